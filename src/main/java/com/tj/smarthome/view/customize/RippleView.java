package com.tj.smarthome.view.customize;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.tj.smarthome.R;

/**
 * 水波纹扩散动画（搜索中）
 * While drawing is on, rings spread out from the centre one after another and fade as they grow,
 * until they reach the edge of the view. setDrawStatus(false) stops and clears them.
 */
public class RippleView extends View {

    private static final int RING_COUNT = 3;
    private static final long CYCLE_DURATION = 2400;    //一个波纹从中心到边缘的时间
    private static final int START_ALPHA = 150;

    private Paint mPaint;
    private ValueAnimator mAnimator;
    // 0..1 through one cycle; ring i is ahead by i / RING_COUNT.
    private float mPhase;
    private boolean mDrawing;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mDrawing) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RING_COUNT; i++) {
            float fraction = (mPhase + (float) i / RING_COUNT) % 1f;
            // The ring grows linearly and its opacity falls to 0 at the edge.
            mPaint.setAlpha((int) (START_ALPHA * (1 - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
        }
    }

    /**
     * @param drawStatus true starts the ripples (no-op if already running), false stops them
     */
    public void setDrawStatus(boolean drawStatus) {
        if (drawStatus == mDrawing) {
            return;
        }
        mDrawing = drawStatus;
        if (drawStatus) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(CYCLE_DURATION);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mPhase = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            stopAnimator();
        }
        invalidate();
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The activity is gone; nothing is left running.
        stopAnimator();
        mDrawing = false;
        super.onDetachedFromWindow();
    }
}
