// Stand-in for the GuideView library: a dimmed overlay that rings a target view and shows a custom view beside it.
package com.sbingo.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends RelativeLayout {

    /** Where the custom view goes, seen from the target. */
    public enum Direction {
        LEFT_BOTTOM
    }

    /** The outline of the hole cut around the target. */
    public enum Shape {
        CIRCULAR
    }

    /** Handed the guide's taps. */
    public interface OnClickCallback {
        void onClickedGuideView();
    }

    /** Shows its guides one after another: a tap on one shows the next. */
    public static class Builder {
        public final Context context;
        public final String versionName;
        public final List<GuideView> guideViews = new ArrayList<>();

        public Builder(Context context, String versionName) {
            this.context = context;
            this.versionName = versionName;
        }

        private int current;

        public void show() {
            showFrom(0);
        }

        /** Takes the guide on screen away and shows the next one. */
        public void next() {
            if (current < guideViews.size()) {
                guideViews.get(current).hide();
            }
        }

        private void showFrom(final int index) {
            current = index;
            if (index >= guideViews.size()) {
                return;
            }
            GuideView view = guideViews.get(index);
            view.next = () -> showFrom(index + 1);
            if (!view.show()) {
                showFrom(index + 1);
            }
        }
    }

    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.LEFT_BOTTOM;
    private Shape shape = Shape.CIRCULAR;
    private String versionName = "";
    private int offsetX;
    private int offsetY;
    private OnClickCallback clickListener;
    private boolean showOnce;
    private Runnable next;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        paint.setColor(0xB3000000);
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClickedGuideView();
            } else {
                hide();
            }
        });
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setCustomGuideView(View customGuideView) {
        this.customGuideView = customGuideView;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setClickListener(OnClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setShowOnce(boolean showOnce) {
        this.showOnce = showOnce;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("guide_view", Context.MODE_PRIVATE);
    }

    private String shownKey() {
        return getContext().getClass().getName() + "_" + versionName;
    }

    /** Puts the guide over the whole window; false when it was shown before and shows only once. */
    boolean show() {
        if (showOnce && prefs().getBoolean(shownKey(), false)) {
            return false;
        }
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView);
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (targetView != null) {
            // the target may not be laid out yet: place the guide again once it is
            targetView.post(this::requestLayout);
        }
        if (showOnce) {
            prefs().edit().putBoolean(shownKey(), true).apply();
        }
        return true;
    }

    void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        if (next != null) {
            next.run();
        }
    }

    /** The target's bounds in this view's coordinates; empty without a target. */
    private Rect targetRect() {
        Rect rect = new Rect();
        if (targetView != null && targetView.getWidth() > 0) {
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            rect.set(target[0] - self[0], target[1] - self[1], target[0] - self[0] + targetView.getWidth(),
                    target[1] - self[1] + targetView.getHeight());
        }
        return rect;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (customGuideView == null || customGuideView.getParent() != this) {
            return;
        }
        Rect target = targetRect();
        int width = r - l;
        int height = b - t;
        // LEFT_BOTTOM: the custom view takes the area left of and below the target
        int right = target.isEmpty() ? width : Math.min(width, target.left + offsetX);
        int top = target.isEmpty() ? 0 : Math.min(height, target.bottom + offsetY);
        customGuideView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, right), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - top, MeasureSpec.EXACTLY));
        customGuideView.layout(0, top, Math.max(0, right), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // dims everything but a circle around the target
        path.reset();
        Rect target = targetRect();
        if (!target.isEmpty()) {
            path.addCircle(target.exactCenterX(), target.exactCenterY(),
                    Math.max(target.width(), target.height()) / 2f, Path.Direction.CW);
        }
        path.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(path, paint);
    }
}
