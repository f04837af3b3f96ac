package app.callback;

import com.caldalix.smart.activity.UserManageActivity;
import com.sbingo.guide.GuideView;

public class GuideStepListener implements GuideView.OnClickCallback {

    public final GuideView.Builder listener;

    /**
     * The activity argument is not kept. Only the guide listener is stored.
     */
    public GuideStepListener(UserManageActivity activity, GuideView.Builder guideListener) {
        this.listener = guideListener;
    }

    /** A tap on the guide goes on to the next one. */
    @Override
    public void onClickedGuideView() {
        listener.next();
    }

}
