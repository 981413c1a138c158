/*
 * Paints a filled bar behind the button's text whose width follows a progress value between a
 * minimum and a maximum. The constructor reads colors, corner radius, inset margin, progress and
 * range from XML attributes into two rounded drawables. setProgress swaps in the colored
 * background and requests a redraw, and onDraw draws the fill before the button's own content.
 * Once a frame is drawn at the maximum, further setProgress calls are ignored until reset is
 * called.
 */
package com.tj.smarthome.view.customize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.tj.smarthome.R;

public class ProgressButton extends AppCompatButton {

    /**
     * Latched true by onDraw when a drawn frame shows progress equal to the maximum; only reset
     * clears it.
     */
    private boolean mFinish;
    private int mMaxProgress, mMinProgress;   //进度最大值、最小值
    private int mProgress;      //进度大小

    private float mCornerRadius = 0;//圆角
    private float mProgressMargin = 0;  //进度条和按钮的距离

    private GradientDrawable mDrawableProgress;
    private GradientDrawable mDrawableProgressBackground;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // These defaults are set before the attributes are read, so XML minProgress and
        // maxProgress override the 0 to 100 range.
        mMaxProgress = 100;
        mMinProgress = 0;
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {

        //drawable for backgroud
        mDrawableProgressBackground = new GradientDrawable();
        //drawable for progress
        mDrawableProgress = new GradientDrawable();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        try {
            mProgressMargin = a.getDimension(R.styleable.ProgressButton_progressMargin, mProgressMargin);
            mCornerRadius = a.getDimension(R.styleable.ProgressButton_pbCornerRadius, mCornerRadius);

            int backcolor = a.getColor(R.styleable.ProgressButton_progressBackColor, 0xFFC6C6C6);
            mDrawableProgressBackground.setColor(backcolor);
            int color = a.getColor(R.styleable.ProgressButton_progressColor, 0xFF00B467);
            mDrawableProgress.setColor(color);
            // Falls back to the field's current value, which is 0 here.
            mProgress = a.getInteger(R.styleable.ProgressButton_progress, mProgress);
            mMinProgress = a.getInteger(R.styleable.ProgressButton_minProgress, mMinProgress);
            mMaxProgress = a.getInteger(R.styleable.ProgressButton_maxProgress, mMaxProgress);
        } finally {
            a.recycle();
        }
        mDrawableProgressBackground.setCornerRadius(mCornerRadius);

        // The fill is inset by mProgressMargin on every side, so its radius shrinks by the same
        // amount to stay concentric with the background corners.
        mDrawableProgress.setCornerRadius(mCornerRadius - mProgressMargin);
        // Until the first setProgress the button shows this resource background instead of
        // mDrawableProgressBackground.
        setBackgroundResource(R.drawable.custom_progress_bar_bg);
        mFinish = false;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is filled when progress is at or below the minimum or above the maximum.
        if (mProgress > mMinProgress && mProgress <= mMaxProgress) {
            float p = this.mProgress - mMinProgress;
            // p is a float, so this division is fractional; for example min 0, max 100, progress
            // 40 gives 0.4, and a 300 px wide button gets a right edge of 120 px.
            float used = p / (this.mMaxProgress - mMinProgress);
            p = (float) this.getMeasuredWidth() * used;
            // A small value is widened to one diameter so the fill still shows as a full rounded
            // end; with a radius of 20 the fill is at least 40 px wide.
            if (p < mCornerRadius * 2) {
                p = mCornerRadius * 2;//最小为圆形
            }
            mDrawableProgress.setBounds((int) (mProgressMargin),(int) mProgressMargin, (int) (p - mProgressMargin), (int) (this.getMeasuredHeight() - (int)mProgressMargin));
            mDrawableProgress.draw(canvas);
            if (mProgress==mMaxProgress){
                mFinish = true;
            }
        }
        // Called after the fill is drawn, so the button's text is painted on top of it.
        super.onDraw(canvas);
    }

    /**
     * Ignored once the finished latch is set; otherwise it stores the value and switches to the
     * colored background.
     */
    public void setProgress(int progress) {
        if(!mFinish){
            this.mProgress = progress;
            setBackgroundDrawable(mDrawableProgressBackground);
            invalidate();
        }
    }

    /**
     * Clears the latch and restores the initial background so setProgress works again.
     */
    public void reset(){
        mFinish = false;
        mProgress = mMinProgress;
        setBackgroundResource(R.drawable.custom_progress_bar_bg);
    }

    /**
     * The new bound is only used at the next onDraw.
     */
    public void setMaxProgress(int pg){
        this.mMaxProgress = pg;
    }

    public void setMinProgress(int pg){
        this.mMinProgress = pg;
    }

}
