/*
 * A centred list of text buttons built at run time from a string array. setItems clears the
 * container and adds one full-width button per item, with a one-pixel divider between neighbours.
 * Each button dismisses the dialog and reports its text and index to the listener from
 * setItemSelectedListener, which is read at click time.
 */
package com.caldalix.common.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnebex.common.R;
import com.caldalix.common.listener.ItemSelectedListener;
import com.caldalix.common.util.DpUtil;

public class MenuDialog extends BaseDialog {

    private LinearLayout rootView;
    private ItemSelectedListener listener;

    private MenuDialog(DialogFactory.Builder builder) {
        super(builder);
    }

    public static MenuDialog getInstance(DialogFactory.Builder builder) {
        return new MenuDialog(builder);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_menu;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        rootView = findViewById(R.id.ll_window);
    }

    @Override
    public void initWindow(Window window) {
        // The back key and outside touches both cancel the menu without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.CENTER);
        window.getAttributes().width = getContext().getResources().getDisplayMetrics().widthPixels - DpUtil.dp2px(getContext(), 80);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public MenuDialog setItemSelectedListener(ItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public MenuDialog setItems(String[] items) {
        // Clearing first lets setItems be called again to replace the whole menu.
        rootView.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final Button button = new Button(getContext());
            // The index doubles as the view id, and the click handler returns it as the item
            // position.
            button.setId(i);
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setGravity(Gravity.CENTER);
            button.setText(items[i]);
            button.setTextSize(16);
            // Keeps item text in its given case instead of the capitals some themes apply to
            // buttons.
            button.setAllCaps(false);
            button.setTextColor(Color.parseColor("#575757"));

            TextView line = new TextView(getContext());
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            line.setHeight(1);
            line.setBackgroundColor(Color.parseColor("#575757"));
            rootView.addView(button);
            // Dividers go only between buttons: three items give button, line, button, line,
            // button.
            if (items.length > 1 && i < items.length - 1) {
                rootView.addView(line);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuDialog.this.dismiss();
                    // The text and id are read back from the clicked button, so they match what
                    // setItems set.
                    listener.onItemClick(button.getText().toString(), button.getId());

                }
            });
        }

        return this;
    }

}
