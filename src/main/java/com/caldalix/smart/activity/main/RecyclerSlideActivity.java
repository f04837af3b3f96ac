package com.caldalix.smart.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b7.e_2;
import b7.f_2;
import b7.g_2;
import b7.h_2;
import b7.i_2;

import com.caldalix.common.util.DpUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.BaseTitleActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 侧边栏滑动删除测试Activity</p>
 */
public class RecyclerSlideActivity extends BaseTitleActivity {

    public SwipeRecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_slide_items;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        recyclerView = (SwipeRecyclerView) findView(R.id.recycler_view);
        // 这里以LinearLayout类型作为例子。
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);// 布局管理器

        // 添加分割线。
        DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);

        // The creator runs per row and appends two items to the right menu. Left menus stay empty.
        h_2 swipeMenuCreator = new h_2() {

            @Override
            public void a(f_2 leftMenu, f_2 rightMenu, int viewType) {

                {
                    i_2 menuItem = new i_2(mActivity);
                    menuItem.c = "备注";
                    menuItem.f = -1;
                    // Both items use 80 dp converted to pixels for the current screen, so they
                    // keep the same physical width on any density.
                    menuItem.e = DpUtil.dp2px(mActivity, 80);
                    menuItem.c(R.color.colorPrimary);
                    menuItem.a(R.color.colorBlack);
                    ((List) rightMenu.d).add(menuItem);
                }

                {
                    i_2 menuItem = new i_2(mActivity);
                    menuItem.c = "删除";
                    menuItem.f = -1;
                    menuItem.e = DpUtil.dp2px(mActivity, 80);
                    menuItem.c(R.color.colorPrimary);
                    menuItem.a(R.color.colorRed);
                    ((List) rightMenu.d).add(menuItem);
                }
            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        e_2 mMenuItemClickListener = new e_2() {
            /**
             * Item的Menu被点击的时候。
             *
             * @param menuBridge 菜单。
             */
            @Override
            public void a(g_2 menuBridge, int adapterPosition) {
                menuBridge.a();
                // adapterPosition identifies which row's menu was tapped.
                o_2.D(mActivity, menuBridge.b + ", " + adapterPosition, 0);
            }
        };
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);

        //set data
        List<String> dataList = new ArrayList<>();
        // This yields rows "item0" to "item99".
        for (int i = 0; i < 100; i++) {
            dataList.add("item" + i);
        }
        ItemAdapter adapter = new ItemAdapter(this, dataList);
        this.recyclerView.setAdapter(adapter);
    }

    public static class ItemAdapter extends RecyclerView.Adapter {

        /**
         * The adapter keeps the caller's list, not a copy. Later changes to that list only show
         * after the adapter is notified.
         */
        public final List<String> items;
        public final LayoutInflater inflater;

        /**
         * Initialize the dataset of the Adapter.
         */
        public ItemAdapter(Context context, List<String> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Create new views (invoked by the layout manager)
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Create a new view, which defines the UI of the list item
            View view = inflater.inflate(R.layout.view_list_item, viewGroup, false);

            return new ItemViewHolder(view);
        }

        /**
         * Replace the contents of a view (invoked by the layout manager)
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // Get element from your dataset at this position and replace the contents of the view
            // with that element
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // reset the scroll position of a reused item
            itemViewHolder.itemView.scrollTo(0, 0);
            // position indexes items directly and must be below items.size().
            itemViewHolder.title.setText(items.get(position));
        }

        /**
         * Return the size of your dataset (invoked by the layout manager)
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView title;

            public ItemViewHolder(View view) {
                super(view);
                // view_list_item must contain a TextView with id title. Otherwise title is null
                // and binding fails.
                title = (TextView) view.findViewById(R.id.title);
            }
        }
    }
}
