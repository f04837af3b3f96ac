/*
 * Shows 100 text rows, item0 to item99, in a SwipeRecyclerView where each row swipes open two
 * right-side menu buttons. initViews sets the layout manager, divider, menu creator and menu click
 * listener, then the ItemAdapter. The adapter inflates view_list_item rows and binds each string
 * to the row's title view. Tapping a menu button closes the menu and toasts that button's index
 * and the row's adapter position.
 */
package com.caldalix.smart.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalix.common.util.DpUtil;
import com.caldalix.common.util.ToastUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.BaseTitleActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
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
    public void initListeners() {

    }

    @Override
    public void initViews() {
        recyclerView = findView(R.id.recycler_view);
        // 这里以LinearLayout类型作为例子。
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);// 布局管理器

        // 添加分割线。
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);

        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                {
                    // Added first, so menuBridge.getPosition() reports this button as 0 and the
                    // red one as 1; the creator runs for each row view type.
                    SwipeMenuItem menuItem = new SwipeMenuItem(context);
                    menuItem.setText("备注");
                    menuItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    // dp2px turns 80 dp into pixels for the screen's density, so both buttons keep
                    // the same physical width.
                    menuItem.setWidth(DpUtil.dp2px(context, 80));
                    menuItem.setTextColorResource(R.color.colorPrimary);
                    menuItem.setBackgroundColorResource(R.color.colorBlack);
                    rightMenu.addMenuItem(menuItem);
                }

                {
                    SwipeMenuItem menuItem = new SwipeMenuItem(context);
                    menuItem.setText("删除");
                    menuItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    menuItem.setWidth(DpUtil.dp2px(context, 80));
                    menuItem.setTextColorResource(R.color.colorPrimary);
                    menuItem.setBackgroundColorResource(R.color.colorRed);
                    rightMenu.addMenuItem(menuItem);
                }
            }
        };
        // Set before setAdapter, which this library requires for menu creators and menu click
        // listeners.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {
            /**
             * Item的Menu被点击的时候。
             *
             * @param menuBridge 菜单。
             */
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu closes before the toast, so the row slides back. Example: tapping the
                // second button on row 7 shows "1, 7".
                menuBridge.closeMenu();
                ToastUtil.show(context, menuBridge.getPosition() + ", " + adapterPosition, Toast.LENGTH_SHORT);
            }
        };
        recyclerView.setOnItemMenuClickListener(menuItemClickListener);

        //set data
        List<String> dataList = new ArrayList<>();
        // The list is built once here and handed to the adapter, which shows it as given.
        for (int i = 0; i < 100; i++) {
            dataList.add("item" + i);
        }
        ItemAdapter adapter = new ItemAdapter(this, dataList);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Extends the raw RecyclerView.Adapter, so onBindViewHolder casts each holder back to
     * ItemViewHolder; the size of items is the row count.
     */
    public static class ItemAdapter extends RecyclerView.Adapter {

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

            /**
             * Looks up the title TextView once per holder, so binding a reused row does not search
             * the view tree again.
             */
            public ItemViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
            }
        }
    }
}
