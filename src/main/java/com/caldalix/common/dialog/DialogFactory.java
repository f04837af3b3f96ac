/*
 * Collects dialog settings in a Builder and creates each dialog type from it. A dialog keeps a
 * reference to the builder itself, not a copy. AlertDialog reads the title, message and button
 * text from it on first show and reads the listeners on each click, so builder changes made before
 * those moments are seen. Several dialogs made from one builder share its settings.
 */
package com.caldalix.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class DialogFactory {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Fields left unset stay null. The dialogs here treat null as keeping the layout's text, or as
     * having no listener, in which case the button just dismisses.
     */
    public static class Builder {

        private CharSequence cancelBtnTxt;
        private CharSequence confirmBtnTxt;
        private CharSequence message;
        private DialogInterface.OnClickListener onCancelListener;
        private DialogInterface.OnClickListener onConfirmListener;
        private CharSequence title;
        /**
         * Used as the dialogs' context and to resolve the string resources in the int overloads
         * below.
         */
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The flag decides whether the cancel button is shown and wired; the builder does not
         * store it.
         */
        public AlertDialog createAlertDialog(boolean ifShowCancelBtn) {
            return AlertDialog.getInstance(this,ifShowCancelBtn);
        }

        public BottomSheetDialog createBottomSheetDialog() {
            return BottomSheetDialog.getInstance(this);
        }

        public InputDialog createInputDialog() {
            return InputDialog.getInstance(this);
        }

        public LoadingDialog createLoadingDialog() {
            return LoadingDialog.getInstance(this);
        }

        public MenuDialog createMenuDialog() {
            return MenuDialog.getInstance(this);
        }

        public MultiSelectDialog createMultiSelectDialog() {
            return MultiSelectDialog.getInstance(this);
        }

        public NoticeDialog createNoticeDialog(boolean ifShowCancelBtn) {
            return NoticeDialog.getInstance(this, ifShowCancelBtn);
        }

        public ProgressDialog createProgressDialog(boolean ifShowCancelBtn) {
            return ProgressDialog.getInstance(this, ifShowCancelBtn);
        }

        public ShareTypeDialog createShareTypeDialog() {
            return ShareTypeDialog.getInstance(this);
        }

        public CharSequence getCancelBtnTxt() {
            return cancelBtnTxt;
        }

        public CharSequence getConfirmBtnTxt() {
            return confirmBtnTxt;
        }

        public Context getContext() {
            return context;
        }

        public CharSequence getMessage() {
            return message;
        }

        public DialogInterface.OnClickListener getOnCancelListener() {
            return onCancelListener;
        }

        public DialogInterface.OnClickListener getOnConfirmListener() {
            return onConfirmListener;
        }

        public CharSequence getTitle() {
            return title;
        }

        /**
         * Text and listener are set together, so passing null for either clears it.
         */
        public Builder setCancelButton(CharSequence cancelBtnTxt, DialogInterface.OnClickListener onCancelListener) {
            this.cancelBtnTxt = cancelBtnTxt;
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setConfirmButton(CharSequence confirmBtnTxt, DialogInterface.OnClickListener onConfirmListener) {
            this.confirmBtnTxt = confirmBtnTxt;
            this.onConfirmListener = onConfirmListener;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the resource through context.getText, which keeps styled text, then stores it
         * like the CharSequence overload. An unknown id throws Resources.NotFoundException.
         */
        public Builder setMessage(int message) {
            return setMessage(context.getText(message));
        }

        public Builder setTitle(int title) {
            return setTitle(context.getText(title));
        }

        public Builder setCancelButton(int text, DialogInterface.OnClickListener listener) {
            return setCancelButton(context.getText(text), listener);
        }

        public Builder setConfirmButton(int text, DialogInterface.OnClickListener listener) {
            return setConfirmButton(context.getText(text), listener);
        }

    }
}
