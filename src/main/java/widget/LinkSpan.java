package widget;

import android.text.style.ClickableSpan;
import android.view.View;

import com.caldalix.smart.activity.HelpActivity;

/** A link in a text that opens its web page in HelpActivity. */
public class LinkSpan extends ClickableSpan {

    public final String title;
    public final String url;

    public LinkSpan(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        HelpActivity.start(widget.getContext(), url, title);
    }
}
