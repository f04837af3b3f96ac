/*
 * Draws an animated two-layer water wave inside a circle or square, with a fixed status text
 * centred on top. onSizeChanged builds one bitmap of two sine waves around half height. onDraw
 * never redraws the waves: it only moves and stretches that bitmap through the shader's local
 * matrix, using the level, amplitude, cycle and translate ratios. startLoading drives the
 * translate ratio with a repeating animator, and a countdown timer posts to the handler, which
 * raises the level. stopLoading cancels both. onDraw uses mShader and mPaint from createShader, so
 * it relies on onSizeChanged having run first.
 */
package com.caldalix.common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * WaveView是水波纹效果的View
 */

public class WaveView extends View {
    /**
     * Chooses whether onDraw paints a circle sized from the view width or a rectangle covering the
     * view.
     */
    public enum ShapeType {Circle, Square}

    /**
     * Waterline of the baked bitmap as a fraction of height; onDraw shifts by the difference from
     * this value, so a level equal to it means no vertical shift.
     */
    private final float DEFAULT_LEVEL_RATIO = 0.5f;
    /**
     * Fraction of the height filled from the bottom, read on every draw; e.g. 0.8 on a 200 px view
     * moves the waterline from y 100 up to y 40.
     */
    private float mWaveLevelRatio = DEFAULT_LEVEL_RATIO;
    /**
     * Running level the handler adds to on each tick, kept apart from mWaveLevelRatio so the steps
     * accumulate; startLoading resets it to 0.5.
     */
    private float mUserLevel = DEFAULT_LEVEL_RATIO;
    private Context mContext;

    /**
     * Amplitude baked into the bitmap as a fraction of height; onDraw divides mWaveAmplitudeRatio
     * by it to get the vertical scale, so 0.1 doubles the wave height.
     */
    private final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private float mWaveAmplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    /**
     * Horizontal scale factor for the shader; 1 keeps one full wave period per view width.
     */
    private float mWaveCycleRatio = 1;
    /**
     * Horizontal shift as a fraction of width. The bitmap holds exactly one sine period and
     * repeats sideways, so a shift of 1.0 looks the same as 0 and the animated sweep loops without
     * a jump.
     */
    private float mWaveTranslateRatio = 1;

    private Paint mPaint;
    private Paint mBorderPaint;
    private Paint textPaint;
    private Shader mShader;
    private Matrix mShaderMatrix;

    private ObjectAnimator objectAnimator;
    private CountDownTimer countDownTimer;

    private ShapeType mShapeType = ShapeType.Circle;

    private int mAboveColor = Color.parseColor("#00ABF1");	//上波颜色
    private int mBehindColor = Color.parseColor("#87CEFA");	//下波颜色

    /**
     * Duration of the rise from half to full level; the handler divides by it, so it must not be
     * zero.
     */
    private long mLoadingTime = 10*1000;	//默认10秒
    private final static int MSG_UPDATE_LEVEL = 15;

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructs
     * the view.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each countdown tick raises the water from half to full over the loading time.
            if (msg.what == MSG_UPDATE_LEVEL) {
                // With the default 10000 ms each tick adds 0.5 * 1000 / 10000 = 0.05, and Math.min
                // stops the level at 1.
                mUserLevel = Math.min(1f, mUserLevel + (1 - DEFAULT_LEVEL_RATIO) * 1000 / mLoadingTime);
                setWaveLevelRatio(mUserLevel);
            }
            return true;
        }
    });

    public WaveView(Context context) {
        this(context, null);
        mContext = context;
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, to round to the nearest
     * pixel; 18 dp at density 2.75 gives 49.5 + 0.5 = 50 px.
     */
    private int dp2px(Context context, int dpValue) {
        float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void init() {
        mShaderMatrix = new Matrix();
        // Gives every view a 1 px gray border until setBorder is called again.
        setBorder(1, Color.GRAY);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);//定义画笔的颜色
        textPaint.setAntiAlias(true);//打开抗锯齿

        textPaint.setTextSize(dp2px(mContext, 18));//定义字体大小
        textPaint.setStyle(Paint.Style.FILL);//定义画笔的风格
        textPaint.setTextAlign(Paint.Align.CENTER);//定义文字居中

    }

    /**
     * Rebuilds the wave bitmap and the paint that draws it; it must run again whenever the size or
     * colours change, because both are baked into the image.
     */
    private void createShader() {
        final int height = getHeight();
        final int width = getWidth();
        // One full sine period spans the width: i runs from 0 to width, so the phase goes from 0
        // to 2π.
        double defaultAngularFrequency = 2.0f * Math.PI / width;
        float defaultAmplitude = height * DEFAULT_AMPLITUDE_RATIO;
        float defaultWaterLevel = height * DEFAULT_LEVEL_RATIO;

        Bitmap waveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(waveBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        /**
         * 画了两个波浪，相位错开四分之一宽度
         */
        Path behindWavePath = new Path();
        Path aboveWavePath = new Path();
        // Both paths start at the bottom-left, so the filled shape covers everything under the
        // curve.
        aboveWavePath.moveTo(0, height);
        behindWavePath.moveTo(0, height);
        for (int i = 0; i <= width; i++) {
            double aboveHeight = defaultAmplitude * Math.sin(defaultAngularFrequency * i);
            // The behind wave is offset by width / 4 samples, a quarter period; the integer
            // division gives 50 for a width of 201.
            double behindHeight = defaultAmplitude * Math.sin(defaultAngularFrequency * i + defaultAngularFrequency * (width / 4));
            aboveWavePath.lineTo(i, (float) aboveHeight + defaultWaterLevel);//前波浪
            behindWavePath.lineTo(i, (float) behindHeight + defaultWaterLevel);//后波浪
        }
        // Dropping to the bottom edge just past the right side lets the fill close each shape back
        // to its start point.
        aboveWavePath.lineTo(width + 1, height);//右底边
        behindWavePath.lineTo(width + 1, height);//右底边
        // The behind wave is painted first so the above wave covers it where they overlap.
        paint.setColor(mBehindColor);	//第二个波浪颜色
        canvas.drawPath(behindWavePath, paint);
        paint.setColor(mAboveColor);	//第一个波浪颜色
        canvas.drawPath(aboveWavePath, paint);

        // REPEAT sideways lets any translation wrap around; CLAMP vertically repeats the edge rows
        // when the image is shifted up or down.
        mShader = new BitmapShader(waveBitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.CLAMP);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShader(mShader);
    }



    public float getWaveAmplitudeRatio() {
        return mWaveAmplitudeRatio;
    }

    public float getWaveCycleRatio() {
        return mWaveCycleRatio;
    }

    public float getWaveLevelRatio() {
        return mWaveLevelRatio;
    }

    public float getWaveTranslateRatio() {
        return mWaveTranslateRatio;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After this translation the waterline sits at 0.5h + (0.5 - level)h = (1 - level)h. For
        // example, a level of 0.7 with h = 100 puts it at y 30.
        mShaderMatrix.setTranslate(mWaveTranslateRatio * getWidth(), (DEFAULT_LEVEL_RATIO - getWaveLevelRatio()) * getHeight());
        // Scaling about the shifted waterline stretches the wave height without moving the water
        // level.
        mShaderMatrix.postScale(getWaveCycleRatio(), getWaveAmplitudeRatio() / DEFAULT_AMPLITUDE_RATIO, 0, (1 - getWaveLevelRatio()) * getHeight());
        mShader.setLocalMatrix(mShaderMatrix);

        // The stroke width is truncated to whole pixels, and a width of 0 skips drawing the
        // border.
        final int borderWidth = mBorderPaint == null ? 0 : (int)mBorderPaint.getStrokeWidth();
        switch (mShapeType) {
            case Circle:
                if (borderWidth > 0) {
                    // A stroke is centred on its path, so the radius is cut by half the stroke to
                    // keep the border inside the width; the wave circle is cut by the full stroke
                    // so it sits inside the border.
                    canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2.0f - borderWidth / 2.0f, mBorderPaint);
                }
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2.0f - borderWidth, mPaint);
                break;
            case Square:
                if (borderWidth > 0) {
                    canvas.drawRect(borderWidth/2f, borderWidth/2f, getWidth() - borderWidth/2f, getHeight() - borderWidth/2f, mBorderPaint);
                }

                canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth, mPaint);
                break;
            default:
                 break;
        }
        // 画文字
        canvas.drawText("正在通讯...", getWidth()/2, getHeight()/2, textPaint);
    }

    /**
     * 尺寸变化时重新生成波浪着色器
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createShader();
    }

    /**
     * Reuses a single paint; any later call only changes its width and colour.
     */
    public void setBorder(int width, int color) {
        if (mBorderPaint == null) {
            mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBorderPaint.setStyle(Paint.Style.STROKE);
        }
        mBorderPaint.setStrokeWidth(width);
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.mShapeType = shapeType;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(dp2px(mContext, size));
        invalidate();
    }

    /**
     * Like the other ratio setters, this redraws only when the value actually changes.
     */
    public void setWaveAmplitudeRatio(float waveAmplitudeRatio) {
        if (this.mWaveAmplitudeRatio != waveAmplitudeRatio) {
            this.mWaveAmplitudeRatio = waveAmplitudeRatio;
            invalidate();
        }
    }

    /**
     * Colours live in the baked bitmap, so they take effect only after a rebuild; before the first
     * layout they are just stored and picked up by onSizeChanged.
     */
    public void setWaveColor(int behindColor, int aboveColor) {
        this.mBehindColor = behindColor;
        this.mAboveColor = aboveColor;
        if (mShader != null) {
            createShader();
            invalidate();
        }
    }

    public void setWaveCycleRatio(float waveCycleRatio) {
        if (this.mWaveCycleRatio != waveCycleRatio) {
            this.mWaveCycleRatio = waveCycleRatio;
            invalidate();
        }
    }

    public void setWaveLevelRatio(float waveLevelRatio) {
        if (this.mWaveLevelRatio != waveLevelRatio) {
            this.mWaveLevelRatio = waveLevelRatio;
            invalidate();
        }
    }

    /**
     * 波纹起始转换比例，x轴方向起始位置
     */
    public void setWaveTranslateRatio(float waveTranslateRatio) {
        // Values of zero or below are ignored. The animator's 0.0 start frame therefore keeps the
        // previous ratio, which looks the same as 0 when that ratio is 1.0.
        if (this.mWaveTranslateRatio != waveTranslateRatio && waveTranslateRatio > 0) {
            this.mWaveTranslateRatio = waveTranslateRatio;
            invalidate();
        }
    }

    /**
     * 开始，需要指定时长，单位：毫秒
     */
    public void startLoading(long loadingTime) {
        // The animator finds setWaveTranslateRatio and getWaveTranslateRatio by this property
        // name, so renaming either method stops the motion; each second shifts the wave by one
        // full width at constant speed.
        objectAnimator = ObjectAnimator.ofFloat(this, "waveTranslateRatio", 0.0f, 1.0f);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(1000);
        objectAnimator.start();

        // Each start begins from the middle level, whatever the view showed before.
        mUserLevel = DEFAULT_LEVEL_RATIO;
        setWaveLevelRatio(mUserLevel);
        mLoadingTime = loadingTime;
        // The 1000 ms tick interval matches the 1000 in the handler's step formula.
        countDownTimer = new CountDownTimer(mLoadingTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mHandler.sendEmptyMessage(MSG_UPDATE_LEVEL);
            }

            @Override
            public void onFinish() {
            }
        };

        countDownTimer.start();
    }

    /**
     * 停止动画和计时
     */
    public void stopLoading() {
        // The level is left where it stopped; nulling the fields makes a second call do nothing.
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
