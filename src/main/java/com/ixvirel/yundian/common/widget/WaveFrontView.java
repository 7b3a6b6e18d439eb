/*
 * Draws a circular charging gauge: a wave-filled disc whose water level rises, a ring, a progress
 * arc with a dot at its tip, and a centred icon. createShader paints one wave cycle into a bitmap
 * shader once the size is known. onDraw scales and shifts that shader through mShaderMatrix, using
 * the ratio fields. start(allTime) builds an AnimatorSet that drives those ratios through their
 * setters, each of which invalidates. It also starts a CountDownTimer whose calcPos updates the
 * arc sweep and dot position that onDraw reads; cancel stops both.
 */
package com.ixvirel.yundian.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixvirel.yundian.R;

import java.util.ArrayList;
import java.util.List;

public class WaveFrontView extends View {

    /**
     * Derived in createShader from the view size: one sine cycle spans the width, the amplitude is
     * 5% of the height and the water level is at 50% of the height.
     */
    private double mDefaultAngularFrequency;
    private float mDefaultAmplitude;
    private float mDefaultWaterLevel;
    private float mDefaultWaveLength;
    /**
     * x and y of the dot at the arc's tip; calcPos writes them and onDraw reads them, and both are
     * 0 until the first timer tick.
     */
    private float[] dotPos;
    /**
     * Ratios applied to the default wave in onDraw; initAnimation animates mAmplitudeRatio,
     * mWaterLevelRatio and mWaveShiftRatio, while mWaveLengthRatio changes only through its
     * setter.
     */
    private float mAmplitudeRatio = 0.05f;
    private float mWaveLengthRatio = 1.0f;
    private float mWaterLevelRatio = 0.5f;
    private float mWaveShiftRatio = 0;
    /**
     * Stroke width of the ring, arc and dot paints; it is also the dot radius and the gap used to
     * size the circles in onDraw and calcPos.
     */
    private float paintWidth=20f;
    private int mBehindWaveColor = Color.parseColor("#28ffffff");
    private int mFrontWaveColor = Color.parseColor("#66ffffff");
    private int lineColor = Color.parseColor("#00ff00");
    private int backLineColor = Color.parseColor("#ffffff");
    private int dotColor = Color.parseColor("#00ff00");
    private Paint mViewPaint;
    private Paint linePaint;
    private Paint backLinePaint;
    private Paint dotPaint;
    private Paint circleViewPaint;
    private BitmapShader mWaveShader;
    private Matrix mShaderMatrix;
    /**
     * Icon drawn centred on top of the gauge, decoded once in init.
     */
    private Bitmap chargeBitmap;
    /**
     * Whether to display the waves
     */
    private boolean mShowWave;
    /**
     * The animation
     */
    private AnimatorSet mAnimatorSet;

    /**
     * A new timer is created by each start call; its ticks feed calcPos.
     */
    private CountDownTimer countDownTimer;

    public WaveFrontView(Context context) {
        super(context);
        init();
    }

    public WaveFrontView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveFrontView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds every paint once; the stroke paints share paintWidth, and circleViewPaint fills the
     * disc drawn behind the wave.
     */
    private void init() {
        mShaderMatrix = new Matrix();
        mViewPaint = new Paint();
        mViewPaint.setAntiAlias(true);
        chargeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.charging);
        dotPos = new float[2];
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(paintWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        backLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backLinePaint.setColor(backLineColor);
        backLinePaint.setStrokeWidth(paintWidth);
        backLinePaint.setStyle(Paint.Style.STROKE);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);
        dotPaint.setStrokeWidth(paintWidth);
        circleViewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleViewPaint.setColor(lineColor);
        circleViewPaint.setStyle(Paint.Style.FILL);


    }

    /**
     * Updates all three stroke paints; the circle sizes follow at the next draw, because onDraw
     * reads paintWidth directly.
     */
    public void setPaintWidth(float paintWidths){

        if (linePaint!=null){
            paintWidth= paintWidths;
            linePaint.setStrokeWidth(paintWidth);
            backLinePaint.setStrokeWidth(paintWidth);
            dotPaint.setStrokeWidth(paintWidth);
            Log.e("------linepaint","limian");
        }
        Log.e("------linepaint","waimian");
    }

    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }

    /**
     * ObjectAnimator calls this by the property name "waveShiftRatio", so renaming this getter and
     * setter pair stops the animation; it invalidates only when the value actually changes.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (mWaveShiftRatio != waveShiftRatio) {
            mWaveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return mWaterLevelRatio;
    }

    /**
     * Target of the "waterLevelRatio" animator, so the same naming rule as setWaveShiftRatio
     * applies.
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        if (mWaterLevelRatio != waterLevelRatio) {
            mWaterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getAmplitudeRatio() {
        return mAmplitudeRatio;
    }

    /**
     * Target of the "amplitudeRatio" animator, so the same naming rule as setWaveShiftRatio
     * applies.
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        if (mAmplitudeRatio != amplitudeRatio) {

            mAmplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public float getWaveLengthRatio() {
        return mWaveLengthRatio;
    }

    /**
     * Takes effect at the next draw, when onDraw scales the shader's X axis by this ratio.
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        mWaveLengthRatio = waveLengthRatio;
    }

    public boolean isShowWave() {
        return mShowWave;
    }

    /**
     * onDraw paints nothing unless this is true; start sets it.
     */
    public void setShowWave(boolean showWave) {
        mShowWave = showWave;
    }

    /**
     * The shader is rebuilt only when the view has a nonzero size, because a zero-sized bitmap
     * cannot be created; until then, onSizeChanged builds it later with these colours.
     */
    public void setWaveColor(int backgroundColor, int waveColor) {
        mBehindWaveColor = backgroundColor;
        mFrontWaveColor = waveColor;
        if (getWidth() > 0 && getHeight() > 0) {
            mWaveShader = null;
            createShader();
            invalidate();
        }
    }

    public void setFrontWaveColor(int frontWaveColor) {
        mFrontWaveColor = frontWaveColor;
        if (getWidth() > 0 && getHeight() > 0) {
            mWaveShader = null;
            createShader();
            invalidate();
        }
    }

    public void setBehindWaveColor(int behindWaveColor) {
        mBehindWaveColor = behindWaveColor;
        if (getWidth() > 0 && getHeight() > 0) {
            mWaveShader = null;
            createShader();
            invalidate();
        }
    }

    public void setBackLineColor(int backLineColor) {
        this.backLineColor = backLineColor;
        backLinePaint.setColor(backLineColor);
    }

    /**
     * Also tints the background disc with the same colour at alpha 51 of 255, so the disc stays
     * translucent behind the wave.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
        circleViewPaint.setColor(this.lineColor);
        circleViewPaint.setAlpha(51);

    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
        dotPaint.setColor(dotColor);
    }

    /**
     * Rebuilds the wave bitmap for every new size, because the wavelength, amplitude and water
     * level come from the width and height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createShader();
    }

    /**
     * Create the shader
     */
    private void createShader() {
        // Example: a 400 by 300 view gives one sine cycle over 400 px, an amplitude of 15 px and
        // the water level at y = 150.
        mDefaultAngularFrequency = 2.0f * Math.PI / getWidth();
        mDefaultAmplitude = getHeight() * 0.05f;
        mDefaultWaterLevel = getHeight() * 0.5f;
        mDefaultWaveLength = getWidth();
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint wavePaint = new Paint();
        wavePaint.setStrokeWidth(2);
        wavePaint.setAntiAlias(true);
        // Draw default waves into the bitmap
        // The front wave is the back wave shifted by a quarter wavelength
        wavePaint.setStyle(Paint.Style.STROKE);
        // One column past the bitmap edge, so waveYAxis covers x = 0 to width inclusive and the
        // vertical lines reach the bottom row.
        final int endX = bitmap.getWidth() + 1;
        final int endY = bitmap.getHeight() + 1;
        float[] waveYAxis = new float[endX];
        wavePaint.setColor(mBehindWaveColor);
        for (int beginX = 0; beginX < endX; beginX++) {
            double wx = beginX * mDefaultAngularFrequency;
            // Each column is a vertical line from the wave down to the bottom, so the area below
            // the curve is filled and the area above stays transparent.
            float beginY = (float) (mDefaultWaterLevel + mDefaultAmplitude * Math.sin(wx));
            canvas.drawLine(beginX, beginY, beginX, endY, wavePaint);
            waveYAxis[beginX] = beginY;
        }
        wavePaint.setColor(mFrontWaveColor);
        // The front wave reads the back wave's y a quarter wavelength ahead, wrapping with modulo.
        // With width 400 the shift is 100, so column 0 takes the y at x = 100, where sine is 1 and
        // the curve sits lowest, at y = 165.
        final int wave2Shift = (int) (mDefaultWaveLength / 4);
        for (int beginX = 0; beginX < endX; beginX++) {
            canvas.drawLine(beginX, waveYAxis[(beginX + wave2Shift) % endX], beginX, endY, wavePaint);
        }

        // Load the bitmap into the shader, the repetition of the X direction, and the capping of the Y direction

        mWaveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        mViewPaint.setShader(mWaveShader);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShowWave && mWaveShader != null) {
            // Restores the shader after an earlier draw with mShowWave false removed it.
            if (mViewPaint.getShader() == null) {
                mViewPaint.setShader(mWaveShader);
            }
            // The default wave is in units of 1, whereas mWaveLengthRatio is in units of control, so the waveShader should be scaled on X so that it is multiplied by mDefaultWaveLengthRatio.
            // The default wave amplitude is 0.05, which is in mAmplitudeRatio units, so the waveShader needs to be scaled on Y so that the size of the waveShader span is multiplied by mAmplitudeRatio / 0.05f.
            mShaderMatrix.setScale(mWaveLengthRatio / 1.0f,
                    mAmplitudeRatio / 0.05f, 0,
                    mDefaultWaterLevel);
            // We need to scale first and then translate, because scaling and translation share the same axis (Y axis)
            // Set the translation to determine the height of the water level, repeating the translation of the REPEAT shader
            // The height of the default wave is 0.5, which needs to be subtracted from the water level, so that the shader moves from the center position from top to bottom
            mShaderMatrix.postTranslate(
                    mWaveShiftRatio * getWidth() * 1.0f,
                    (0.5f - mWaterLevelRatio) * getHeight());
            // Example: a water level of 0.8 on a 300 px view translates by (0.5 - 0.8) * 300 =
            // -90, lifting the default line from y = 150 to 60. A shift of 0.25 moves the wave a
            // quarter of the width; because one tile is one cycle, shift 1 looks the same as 0.
            mWaveShader.setLocalMatrix(mShaderMatrix);
            // With a 400 by 300 view and paintWidth 20, the fill radius is 110 and the ring radius
            // is 130. The arc rectangle below is 260 px square, also radius 130, so the arc runs
            // on the ring.
            float radius = getSmallBorder() / 2.0f - paintWidth*2;
            // background fill
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, circleViewPaint);
            // wave
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, mViewPaint);
            //bg
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius + paintWidth, backLinePaint);
            // progress arc
            float coverWidth = getSmallBorder() - paintWidth*2;
            RectF rectF = new RectF();
            rectF.left = (getWidth() - coverWidth) / 2;
            rectF.top = (getHeight() - coverWidth) / 2;
            rectF.right = (getWidth() + coverWidth) / 2;
            rectF.bottom = (getHeight() + coverWidth) / 2;
            // Starts at 90 degrees, the bottom of the circle, and sweeps clockwise by the nowDeg
            // set in calcPos.
            canvas.drawArc(rectF, 90, nowDeg, false, linePaint);
            //charge
            float left = (getWidth() - chargeBitmap.getWidth()) / 2;
            float top = (getHeight() - chargeBitmap.getHeight()) / 2;
            canvas.drawBitmap(chargeBitmap, left, top, new Paint());
            //point
            canvas.drawCircle(dotPos[0], dotPos[1],paintWidth, dotPaint);
        } else {
            // Nothing is drawn in this branch; the shader removed here is put back by the check at
            // the top of the other branch once waves are shown.
            mViewPaint.setShader(null);
        }

    }

    /**
     * Creates a new AnimatorSet for one run of allTime seconds; its three animators start
     * together.
     */
    private void initAnimation(int allTime) {
        List<Animator> animatorSetPlay = new ArrayList<>();
        // horizontal animation
        // translation wave to achieve fluctuating effect
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(this, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1500);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorSetPlay.add(waveShiftAnim);
        // vertical animation
        // water level rises slowly
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(this, "waterLevelRatio", (float) ((3600 - allTime) * 0.0002777777777777778), 1f);
        waterLevelAnim.setDuration(allTime*1000);
        waterLevelAnim.setInterpolator(new LinearInterpolator());
        animatorSetPlay.add(waterLevelAnim);
        // amplitude animation
        // wave grows and then gradually shrinks to simulate waves
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(this, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorSetPlay.add(amplitudeAnim);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animatorSetPlay);
    }

    /**
     * Ends the animator set and stops the timer; either may still be null if start was never
     * called.
     */
    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    /**
     * Runs for allTime seconds. The timer ticks every 100 ms with the milliseconds left, which are
     * turned into seconds for calcPos, and onFinish places the arc at its end.
     */
    public void start(int allTime) {
        initAnimation(allTime);
        setShowWave(true);
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
        countDownTimer = new CountDownTimer(allTime*1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                calcPos(millisUntilFinished / 1000.0);

            }

            @Override
            public void onFinish() {
                calcPos(0);
            }
        };
        countDownTimer.start();

    }

    /**
     * Arc sweep in degrees, set by calcPos; it is 0 until the first tick.
     */
    private float nowDeg;

    /**
     * Maps the remaining seconds onto one full turn over 3600 s, counted back from the end. It
     * writes the dot position and sweep without invalidating; the running animators' setters
     * trigger the redraw.
     */
    private void calcPos(double secondsLeft) {
        // The arc's diameter, as coverWidth in onDraw.
        float diameter = getSmallBorder() - paintWidth*2;
        double time = 3600f - secondsLeft;
        // Example: at time 900, sin is 1 and cos is 0, so the dot sits at the left of the circle
        // (x = centre - radius) and nowDeg is 90, the clockwise sweep from bottom to left. At time
        // 0 the dot is at the bottom.
        double x = getWidth() / 2 - diameter / 2 * (Math.sin(Math.PI * time / 1800f));
        double y = getHeight() / 2 + diameter / 2 * (Math.cos(Math.PI * time / 1800f));
        dotPos[0] = (float) x;
        dotPos[1] = (float) y;
        nowDeg = (float) time / 3600f * 360f;
    }

    /**
     * Returns the smaller side of the view; on a square view both sides are equal.
     */
    private int getSmallBorder() {
        return getWidth() > getHeight() ? getHeight() : getWidth();
    }
}
