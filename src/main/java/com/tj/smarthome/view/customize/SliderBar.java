/*
 * A horizontal slider view that draws a rounded gradient bar, a second gradient bar filled up to
 * the current progress, and a white sun near the left end whose size and ray opacity grow with
 * progress. onSizeChanged computes the content bounds and gradient that onDraw needs, and onDraw
 * paints background, progress, then sun in that order, so the sun sits on top. Touch down and move
 * turn the x position into a value clamped to 0..1, notify the optional listener and redraw.
 * setProgress stores a value without clamping it or notifying the listener.
 */
package com.tj.smarthome.view.customize;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tj.smarthome.R;

/**
 * 自定义色温进度条
 * 自定义点击事件
 */
public class SliderBar extends View {
    private int mStartColor, mMiddleColor, mEndColor, mBgColor;
    private int mHeight, mWidth;
    /**
     * mStart and mEnd are the left and right edges of the content area, and mTop is its top edge,
     * all in pixels.
     */
    private int mStart, mEnd, mTop, mTextTop;
    /**
     * mProgress is the fill fraction; mMinSun and mMaxSun bound the sun circle's radius.
     */
    private float mProgress, mMinSun, mMaxSun;
    private Paint mBgPaint, mProgressPaint, mSunPaint;
    /**
     * Besides rounding corners, this radius places the sun's centre and sets the progress bar's
     * minimum right edge.
     */
    private int mRadius;//圆角半径大小
    private int mMinRadio;
    private Rect mTxtRec;
    private LinearGradient mLinearGradient;
    private Canvas mLeftSunCanvas = new Canvas();
    private Canvas mLeftTopSunCanvas = new Canvas();
    private Canvas mLeftDownSunCanvas = new Canvas();
    private Canvas mTopSunCanvas = new Canvas();
    private Canvas mRightTopSunCanvas = new Canvas();
    private Canvas mRightSunCanvas = new Canvas();
    private Canvas mRightDownCanvas = new Canvas();
    private Canvas mDownCanvas = new Canvas();
    /**
     * Right edge of the filled bar, recomputed on every draw.
     */
    private int mProEnd;
    private ProgressChange progressChange;
    /**
     * Receives the clamped progress whenever a touch moves the slider.
     */
    public interface ProgressChange {
        void onProgressChange(float proFloat);
    }

    public SliderBar(Context context) {
        this(context, null);
    }

    public SliderBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SliderBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Paints must exist before initParams, which sets the sun paint's colour.
        initPaint();
        initParams(context, attrs, defStyleAttr);
    }

    private void initPaint() {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStrokeCap(Paint.Cap.SQUARE);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        mSunPaint = new Paint();
        mSunPaint.setAntiAlias(true);
        mSunPaint.setStrokeCap(Paint.Cap.ROUND);
        mSunPaint.setStrokeWidth(8F);
    }


    public void initParams(Context context, AttributeSet attrs, int defStyleAttr) {
        mStartColor = context.getResources().getColor(R.color.seekbar_start);
        mMiddleColor = context.getResources().getColor(R.color.seekbar_middle);
        mEndColor = context.getResources().getColor(R.color.seekbar_end);
        mBgColor = context.getResources().getColor(R.color.black);
        mRadius = 50;
        mMinRadio = mRadius;
        mTxtRec = new Rect();
        // The 1.7 divisor offsets the 1.7x ray start in drawSun. With mRadius 50, mMaxSun is about
        // 17.6 and mMinSun about 11.8, so rays start at most 30 px from the sun's centre.
        mMaxSun = (float) (mRadius * 0.6f / 1.7);
        mMinSun = (float) (mRadius * 0.4f / 1.7);
        mSunPaint.setColor(ContextCompat.getColor(context,R.color.white));
    }

    private float dp2px(int dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        float result = dp;
        result /= scale;
        return (float) (result + 0.5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initWidthAndHeight(w, h);
    }

    protected void initWidthAndHeight(int w, int h) {
        mStart = getPaddingStart();
        mTop = getPaddingTop();
        // mEnd is assigned inside the expression. For a width of 600 with 20 px padding on each
        // side, mEnd is 580 and mWidth is 560.
        mWidth = (mEnd = (getMeasuredWidth() - getPaddingRight())) - mStart;
        mHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Background and progress share this gradient, which spans the whole view, so the filled
        // part shows the same colours as the track beneath it.
        mLinearGradient = new LinearGradient(0, 0, w, h, new int[]{mStartColor, mMiddleColor, mEndColor}
                , new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);

        mBgPaint.setStrokeWidth(mHeight);
        mProgressPaint.setStrokeWidth(mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order matters: each later layer covers the earlier ones.
        drawBg(canvas);
        drawProgress(canvas);
        drawSun(canvas);
    }

    public void setProgress(float proFloat) {
        // Values outside 0..1 are not clamped, so they push the bar past mEnd and the sun past its
        // size bounds.
        this.mProgress = proFloat;
        invalidate();
    }

    /**
     * 画背景&文字
     */
    private void drawBg(Canvas canvas) {
        mBgPaint.setColor(mBgColor);
        mBgPaint.setShader(mLinearGradient);
        canvas.drawRoundRect(mStart + 1, mTop, mEnd - 1, mTop + mHeight, mRadius, mRadius, mBgPaint);
        canvas.drawText("123123",1,1,mSunPaint);
    }

    /**
     * 画位置背景
     */
    private void drawProgress(Canvas canvas) {
        mProgressPaint.setShader(mLinearGradient);
        // With progress 0.5, mStart 20 and mEnd 580, the bar ends at x = 300.
        mProEnd = (int) (mProgress * (mEnd - mStart)) + mStart;
        //处理特殊的样式，让它保持圆角
        if (mProEnd <= mRadius * 2) {
            // A floor of 100 px at the default radius keeps the bar at least one full round end
            // wide and wide enough to hold the sun.
            mProEnd = mRadius * 2;
        }

        canvas.drawRoundRect(mStart, mTop, mProEnd, mTop + mHeight, mRadius, mRadius, mProgressPaint);
    }

    /**
     * 画太阳
     */
    private void drawSun(Canvas canvas) {
            // Radius runs linearly from mMinSun at progress 0 to mMaxSun at progress 1.
            float distance = mProgress * (mMaxSun - mMinSun) + mMinSun;
        //1.画圆
        float initialRadius = distance;
        // 画渐变大小的圆
        final int circleCenterX = mStart + mRadius;
        final int circleCenterY = mTop + mRadius;
        // Opacity runs from 0.8 to 1.0, giving 204 to 255 when scaled to 0..255.
        float alpha = mProgress * 0.2f + 0.8f;
        int intAlpha = (int) (alpha * 255);
        canvas.drawCircle(circleCenterX, circleCenterY, initialRadius, mSunPaint);

        //2.画太阳的光芒
        final float CIR_LEN = 0.3f * initialRadius; //光芒的长度
        final float SunRadius = initialRadius * 1.7f;
        float centerX = mStart + mRadius;
        float centerY = mRadius + mTop;
        canvas.save();
        for (int i = 0; i < 8; i++) {
            //在圆外画8条线，绕着圆心分散
            float angle = 45 * i;
            float radians = (float) Math.toRadians(angle);// 角度的弧度
            // Each ray starts 1.7x the circle radius from the centre, at 45-degree steps, and
            // extends outward by CIR_LEN.
            float startX = (float) (centerX + SunRadius * Math.cos(radians));
            float startY = (float) (centerY + SunRadius * Math.sin(radians));
            float endX = (float) (startX + CIR_LEN * Math.cos(radians)); //圆+长度的终点
            float endY = (float) (startY + CIR_LEN * Math.sin(radians));
            mSunPaint.setAlpha(intAlpha);
            canvas.drawLine(startX, startY, endX, endY, mSunPaint);
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getProgress(event);
                break;
            case MotionEvent.ACTION_UP:
                // The click is performed on the root view, not on this slider.
                getRootView().performClick();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                getRootView().performClick();
                invalidate();
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the move and up events of the gesture.
        return true;
    }

    /**
     * 获取Progress
     * progress范围在0到1之间
     */
    private void getProgress(MotionEvent event) {
        // The raw x includes padding and is divided by mWidth - mRadius. With mWidth 560 this is
        // 510, so x = 255 gives 0.5, and any x of 510 or more clamps to 1.
        mProgress = (float) event.getX() / (float) (mWidth - mRadius);
        if (mProgress < 0) {
            mProgress = 0;
        }
        if (mProgress > 1) {
            mProgress = 1;
        }
        // The listener is optional; without one the slider only redraws.
        if (progressChange!=null){
            progressChange.onProgressChange(mProgress);
        }
        invalidate();
    }
    public void setProgressChange(ProgressChange progressChange) {
        this.progressChange = progressChange;
    }
}
