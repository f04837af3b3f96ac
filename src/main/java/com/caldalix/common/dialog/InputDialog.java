/*
 * A centred dialog with a title, one text field, and cancel and confirm buttons. Construction
 * inflates the layout, focuses the field and schedules the soft keyboard. The fluent setters then
 * adjust the field, and the first show wires the buttons. Cancel hides the keyboard, dismisses,
 * and calls the builder's cancel listener. Confirm only hands the current text to the
 * OnInputListener and leaves closing the dialog to it.
 */
package com.caldalix.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnebex.common.R;
import com.caldalix.common.util.DpUtil;
import com.caldalix.common.util.KeyboardUtil;

/**
 * <pre>
 *     desc   : 输入框的对话框
 * </pre>
 */
public class InputDialog extends BaseDialog {

    private Button cancelBtn;
    private Button confirmBtn;
    private TextView titleTv;
    private OnInputListener listener;
    private EditText inputEdit;

    private InputDialog(DialogFactory.Builder builder) {
        super(builder);
    }

    public static InputDialog getInstance(DialogFactory.Builder builder) {
        return new InputDialog(builder);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_input;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.getInstance().hideSoftInput(getOwnerActivity());
                // The builder's cancel listener, if any, runs after the dialog is dismissed.
                if (builder.getOnCancelListener() != null) {
                    dismiss();
                    builder.getOnCancelListener().onClick(InputDialog.this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm never dismisses: the listener must call dismiss on the dialog it
                // receives. With no listener, the button does nothing.
                if (listener != null) {
                    listener.onInput(InputDialog.this, getInput());
                }
            }
        });
    }

    @Override
    public void initView() {
        titleTv = findViewById(R.id.tv_title);
        cancelBtn = findViewById(R.id.btn_cancel);
        confirmBtn = findViewById(R.id.btn_confirm);
        inputEdit = findViewById(R.id.edt_content);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        // Focus is requested while the constructor runs. The keyboard request runs 100 ms later on
        // the UI thread, when the dialog has normally been shown, because showSoftInput needs the
        // field in a visible window.
        inputEdit.requestFocus();
        inputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputEdit, 0);
            }
        }, 100);

    }

    @Override
    public void initWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        window.getAttributes().width = getContext().getResources().getDisplayMetrics().widthPixels - DpUtil.dp2px(getContext(), 80);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The back key cancels but outside touches do not. isCancelable changes only the back-key
        // part.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns the text exactly as typed, untrimmed; an empty field gives an empty string.
     */
    public String getInput() {
        return inputEdit.getText().toString();
    }

    public InputDialog isCancelable(boolean flag) {
        setCancelable(flag);
        return this;
    }

    public InputDialog isPasswordInput(boolean flag) {
        // false shows characters as typed; true masks them.
        if (!flag) {
            inputEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        return this;
    }

    public InputDialog setDialogTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        return this;
    }

    public InputDialog setHint(CharSequence hint) {
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }
        return this;
    }

    public InputDialog setInputType(int inputType) {
        // 先要获得输入框原来的类型后再赋值,否则EditText的样式会变
        Typeface typeface = inputEdit.getTypeface();
        inputEdit.setInputType(inputType);
        inputEdit.setTypeface(typeface);
        return this;
    }

    /**
     * 设置输入框最大允许输入的长度
     */
    public InputDialog setMaxLength(int maxLength) {
        // Replaces any earlier filters with one LengthFilter. With 6, input stops at six
        // characters, and pasted text is cut to fit.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public InputDialog setOnInputListener(OnInputListener listener) {
        this.listener = listener;
        return this;
    }

    public InputDialog setTextSize(int size) {
        // The size is in dp, so 16 gives 16dp and ignores the user's font scale, unlike sp.
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    public InputDialog setDialogTitle(int title) {
        titleTv.setText(title);
        return this;
    }

    public InputDialog setHint(int hint) {
        inputEdit.setHint(hint);
        return this;
    }


    public interface OnInputListener {
        void onInput(InputDialog dialog, String input);
    }


}
