package com.tj.smarthome.view.customize;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that plays one ripple over its image on startRipple(): a shaded circle grows from
 * the centre to the edge of the view while fading out. Used as tap feedback on the home page
 * switch buttons.
 */
public class RippleImageView extends AppCompatImageView {

    private static final long RIPPLE_DURATION = 400;
    private static final int START_ALPHA = 80;

    private Paint mPaint;
    private ValueAnimator mAnimator;
    // 0..1 while a ripple runs, -1 when none is drawn.
    private float mFraction = -1;

    public RippleImageView(Context context) {
        this(context, null);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF000000);
    }

    /**
     * 开始一次水波纹. A new call restarts the ripple from the centre.
     */
    public void startRipple() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(RIPPLE_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // The last frame clears the ripple.
            mFraction = value >= 1f ? -1 : value;
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFraction < 0) {
            return;
        }
        float maxRadius = Math.max(getWidth(), getHeight()) / 2f;
        mPaint.setAlpha((int) (START_ALPHA * (1 - mFraction)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * mFraction, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mFraction = -1;
        super.onDetachedFromWindow();
    }
}
