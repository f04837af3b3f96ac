/*
 * A list of string choices pinned to the bottom of the screen, with a cancel button. setItems
 * fills a ListView through an ArrayAdapter. Tapping a row dismisses the dialog and passes the
 * row's text and position to the listener from setItemSelectedListener. That listener is read at
 * click time, so the two setters can be called in either order.
 */
package com.caldalix.common.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.selnebex.common.R;
import com.caldalix.common.listener.ItemSelectedListener;
import com.caldalix.common.util.DpUtil;

public class BottomSheetDialog extends BaseDialog{

    private ListView rootView;
    private ItemSelectedListener listener;

    private Button cancelBtn;

    private BottomSheetDialog(DialogFactory.Builder builder) {
        // Uses the bottom_dialog style instead of BaseDialog's default style.
        super(builder,R.style.bottom_dialog);
    }

    public static BottomSheetDialog getInstance(DialogFactory.Builder builder){
        return new BottomSheetDialog(builder);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_bottom;
    }

    @Override
    public void initEvent() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void initView() {
        rootView= findViewById(R.id.ll_window);
        cancelBtn = findViewById(R.id.btn_cancel);

    }

    @Override
    public void initWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        // Screen width minus 30dp leaves about 15dp on each side. The back key and outside touches
        // both cancel, and the animation style applies to the window as it shows and hides.
        window.getAttributes().width = getContext().getResources().getDisplayMetrics().widthPixels - DpUtil.dp2px(getContext(), 30);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.anim_dialog_bottom);
    }

    public BottomSheetDialog setItemSelectedListener(ItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomSheetDialog setItems(final String[] items) {
        // Each call replaces the adapter and the click listener, so the last items array is the
        // one shown and indexed.
        ArrayAdapter adapter=new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1,items);
        rootView.setAdapter(adapter);

        rootView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dismiss();
                listener.onItemClick(items[i],i);
            }
        });
        return this;
    }

}
