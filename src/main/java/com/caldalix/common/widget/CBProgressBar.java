/*
 * Draws a ring arc whose sweep is progress over max, and can animate progress linearly up to max
 * and then call a task. The animator field holds the one running animation. startLoading cancels
 * any earlier one first, so at most one task is pending at a time.
 */
package com.caldalix.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A circular progress bar. startLoading fills it up to max over the given time and then runs the
 * given task (a timeout); stopLoading cancels both.
 */
public class CBProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * The full ring equals max; progress is a float on the same scale.
     */
    private int max = 100;
    private float progress;
    private ValueAnimator animator;

    public CBProgressBar(Context context) {
        this(context, null);
    }

    public CBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void startLoading(long millis, final Runnable onEnd) {
        stopLoading();
        // Animates from the current progress, not from zero: with progress 40, max 100 and 6000
        // ms, it fills the remaining 60 in 6 s.
        animator = ValueAnimator.ofFloat(progress, max);
        animator.setDuration(millis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> setProgress((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // Needed because ValueAnimator also calls onAnimationEnd after a cancel; without this
            // flag, stopLoading would still fire the task.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            // Cancelling leaves progress at its last animated value; nothing here resets it to
            // zero.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by the stroke width so the stroke stays inside the view's bounds.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at 12 o'clock (-90 degrees) and sweeps clockwise: progress 25 of max 100 sweeps
        // 90 degrees. A max of 0 draws nothing, so it never divides by zero.
        canvas.drawArc(oval, -90, max == 0 ? 0 : 360f * progress / max, false, paint);
    }
}
