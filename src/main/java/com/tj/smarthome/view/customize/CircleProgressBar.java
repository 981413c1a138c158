/*
 * initialize reads colours, stroke widths, starting progress and text size from XML attributes.
 * onSizeChanged fits the square mOval inside the padding. onDraw paints the background ring, then
 * the progress arc, then the optional percentage, all on that oval. setProgress clamps the value
 * and redraws.
 */
package com.tj.smarthome.view.customize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tj.smarthome.R;

/**
 * 自定义圆形进度条
 * A full ring in the circle colour with an arc on top of it that starts at 12 o'clock and runs
 * clockwise over progress / 100 of the ring. When textSize is given, the percentage is drawn in the
 * centre.
 */
public class CircleProgressBar extends View {

    /**
     * The progress scale: the sweep is 360 × progress / 100 degrees.
     */
    private static final int MAX_PROGRESS = 100;

    private int mProgress;
    private float mArcWidth, mCircleWidth;
    private float mTextSize;
    private Paint mCirclePaint, mArcPaint, mTextPaint;
    /**
     * Reused on every frame, so onDraw allocates no rectangle.
     */
    private final RectF mOval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The paints must exist before initialize sets colours and widths on them.
        initPaint();
        initialize(context, attrs);
    }

    private void initPaint() {
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.STROKE);

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        try {
            mArcPaint.setColor(a.getColor(R.styleable.CircleProgressBar_arcColor,
                    ContextCompat.getColor(context, R.color.theme_color)));
            // Defaults to 8dp; the circle width defaults to the arc width, so both strokes match
            // unless set separately.
            mArcWidth = a.getDimension(R.styleable.CircleProgressBar_arcWidth, dp2px(8));
            mCirclePaint.setColor(a.getColor(R.styleable.CircleProgressBar_circleColor, 0xFFE8E8E8));
            mCircleWidth = a.getDimension(R.styleable.CircleProgressBar_circleWidth, mArcWidth);
            // The XML starting value is clamped to 0..100, the same as setProgress.
            mProgress = clamp(a.getInteger(R.styleable.CircleProgressBar_initProgress, 0));
            mTextPaint.setColor(a.getColor(R.styleable.CircleProgressBar_textColor,
                    ContextCompat.getColor(context, R.color.theme_color)));
            // 0 (not given) draws no text.
            mTextSize = a.getDimension(R.styleable.CircleProgressBar_textSize, 0);
        } finally {
            a.recycle();
        }
        mArcPaint.setStrokeWidth(mArcWidth);
        mCirclePaint.setStrokeWidth(mCircleWidth);
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The widest stroke must stay inside the view, so the oval is inset by half of it.
        float contentW = w - getPaddingLeft() - getPaddingRight();
        float contentH = h - getPaddingTop() - getPaddingBottom();
        // Example: a 200×200 view with no padding, arc width 20 and circle width 10 gives radius
        // (200 − 20) / 2 = 90. The oval runs from 10 to 190, and the 20px stroke centred on it
        // reaches exactly 0 and 200.
        float radius = (Math.min(contentW, contentH) - Math.max(mArcWidth, mCircleWidth)) / 2;
        float cx = getPaddingLeft() + contentW / 2;
        float cy = getPaddingTop() + contentH / 2;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(mOval, mCirclePaint);
        // For example, progress 25 sweeps 90° from the top to 3 o'clock.
        float sweep = 360f * mProgress / MAX_PROGRESS;
        // At 0 progress only the background ring is drawn.
        if (sweep > 0) {
            canvas.drawArc(mOval, -90, sweep, false, mArcPaint);
        }
        if (mTextSize > 0) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting their mean centres the
            // glyphs vertically. For example, ascent −30 and descent 8 put the baseline 11px below
            // the centre.
            float baseline = mOval.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mProgress + "%", mOval.centerX(), baseline, mTextPaint);
        }
    }

    /**
     * @param progress 0 to 100; values outside are clamped
     */
    public void setProgress(int progress) {
        mProgress = clamp(progress);
        // The size is unchanged, so a redraw is enough; onSizeChanged is not needed again.
        invalidate();
    }

    private int clamp(int progress) {
        return Math.max(0, Math.min(MAX_PROGRESS, progress));
    }

    private float dp2px(float dp) {
        // Scales by the display density; for example, 8dp at density 3 gives 24px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
