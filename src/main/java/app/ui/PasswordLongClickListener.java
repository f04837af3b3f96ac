/*
 * Long-press handler for a temporary password row that passes the row position and password to
 * onPasswordAction, unless the adapter has no listener or the bean's status is 2, 3 or 4.
 */
package app.ui;

import android.view.View;

import com.caldalix.smart.entity.TempPwdEntity;

public class PasswordLongClickListener implements View.OnLongClickListener {

    public final TempPwdEntity.DataBean bean;
    public final int position;
    public final TempPwdAdapter adapter;

    public PasswordLongClickListener(TempPwdAdapter adapter, TempPwdEntity.DataBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            int status = bean.getStatus();
            boolean ended = status == 2 || status == 3 || status == 4;
            if (!ended) {
                adapter.listener.onPasswordAction(position, bean.getPassword());
            }
        }
        // Returning true marks the long press handled even when nothing was reported.
        return true;
    }
}
