package app.callback;

import com.caldalix.smart.activity.UserManageActivity;
import com.sbingo.guide.GuideView;

public class GuideStepListener implements GuideView.e_2 {

    public final GuideView.b_2 listener;

    /**
     * The activity argument is not kept. Only the guide listener is stored.
     */
    public GuideStepListener(UserManageActivity activity, GuideView.b_2 guideListener) {
        this.listener = guideListener;
    }

}
