package com.tj.smarthome.view.customize;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.tj.smarthome.R;

/**
 * 自定义开关按钮
 * A rounded track in the close or open colour with a white thumb that slides from left (off) to
 * right (on). A tap toggles it and calls the listener; a disabled switch is drawn faded and
 * ignores taps.
 */
public class SwitchButton extends View {

    private static final long ANIM_DURATION = 200;

    private int mOpenColor, mCloseColor;
    private boolean mChecked;
    // 0 is fully off, 1 fully on; animates between the two.
    private float mFraction;

    private Paint mTrackPaint, mThumbPaint;
    private final RectF mTrackRect = new RectF();
    private ValueAnimator mAnimator;

    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initialize(context, attrs);
    }

    private void initPaint() {
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setStyle(Paint.Style.FILL);

        mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setColor(Color.WHITE);
    }

    private void initialize(Context context, AttributeSet attrs) {
        boolean enabled = true;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        try {
            mOpenColor = a.getColor(R.styleable.SwitchButton_openColor, ContextCompat.getColor(context, R.color.theme_color));
            mCloseColor = a.getColor(R.styleable.SwitchButton_closeColor, 0xFFDCDCDC);
            mChecked = a.getBoolean(R.styleable.SwitchButton_android_checked, false);
            enabled = a.getBoolean(R.styleable.SwitchButton_android_enabled, true);
        } finally {
            a.recycle();
        }
        mFraction = mChecked ? 1f : 0f;
        setEnabled(enabled);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives 48 x 28 dp.
        int width = resolveSize(dp2px(48) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(dp2px(28) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTrackRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = mTrackRect.height() / 2;
        // The track colour blends from the close colour to the open colour as the thumb moves.
        mTrackPaint.setColor(ColorUtils.blendARGB(mCloseColor, mOpenColor, mFraction));
        canvas.drawRoundRect(mTrackRect, radius, radius, mTrackPaint);

        float gap = dp2px(2);
        float thumbRadius = radius - gap;
        float startX = mTrackRect.left + radius;
        float endX = mTrackRect.right - radius;
        canvas.drawCircle(startX + (endX - startX) * mFraction, mTrackRect.centerY(), thumbRadius, mThumbPaint);
    }

    @Override
    public boolean performClick() {
        // Toggle first so a click listener set by a caller already sees the new state.
        setChecked(!mChecked, true);
        return super.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * @param notify false changes the state without calling the listener (used when binding data)
     */
    public void setChecked(boolean checked, boolean notify) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        if (notify) {
            animateThumb(checked ? 1f : 0f);
            if (mListener != null) {
                mListener.onCheckedChanged(this, checked);
            }
        } else {
            // Data binding (e.g. a recycled list row) shows the state at once, without sliding.
            jumpThumb(checked ? 1f : 0f);
        }
    }

    private void animateThumb(float target) {
        // Not laid out yet (or detached): jump to the end state.
        if (!isAttachedToWindow()) {
            jumpThumb(target);
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    private void jumpThumb(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mFraction = target;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        jumpThumb(mChecked ? 1f : 0f);
        super.onDetachedFromWindow();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    //开关状态改变回调
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
