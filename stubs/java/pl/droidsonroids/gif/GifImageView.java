// Stand-in for android-gif-drawable's GifImageView: the served library decodes through an Android-only native
// library that a JVM host cannot load, so here it is a plain ImageView (pictures show, GIFs stand still).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
