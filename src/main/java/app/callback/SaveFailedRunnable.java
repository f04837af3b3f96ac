/*
 * Runnable that shows the down_img_failed toast on the activity held by its ShowPhotoSaveCallback
 * owner.
 */
package app.callback;

import com.caldalix.smart.R;

public class SaveFailedRunnable implements Runnable {
    public final ShowPhotoSaveCallback owner;
    public SaveFailedRunnable(ShowPhotoSaveCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showToast(R.string.down_img_failed);
    }
}
