/*
 * Stand-in for the TitleBar library (com.hjq.bar), not served here: a FrameLayout with a centred
 * title, a left view (back arrow by default, or icon/text) and a right view (icon/text), a bottom
 * line, and clicks on the three parts reported to an OnTitleBarListener.
 */
package com.hjq.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Builds a title bar out of a centred title view, left and right side views and a bottom line, and
 * passes clicks on the three views to the one listener that is set. A side view with neither text
 * nor icon is hidden. The style is always the fixed light one.
 */
public class TitleBar extends FrameLayout {

    private final TextView mTitleView;
    private final TextView mLeftView;
    private final TextView mRightView;
    private final View mLineView;
    private final ITitleBarStyle mCurrentStyle = new LightBarStyle();
    private OnTitleBarListener mListener;

    public TitleBar(Context context, AttributeSet attrs) {
        // In this stub the layout attributes go only to the FrameLayout constructor, so a title,
        // icon or style set in XML has no effect. The library's TitleBar reads such attributes
        // from the layout.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int horizontalPadding = Math.round(12 * density);
        setMinimumHeight(Math.round(48 * density));

        // The title is added first, so the left and right views lie above it and get the clicks
        // where a long title overlaps them.
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));

        mLeftView = newSideView(context, horizontalPadding, density);
        addView(mLeftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        mRightView = newSideView(context, horizontalPadding, density);
        addView(mRightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        mLineView = new View(context);
        mLineView.setBackgroundColor(0xFFECECEC);
        addView(mLineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, Math.round(0.5f * density)), Gravity.BOTTOM));

        mTitleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTitleClick(this);
            }
        });
        mLeftView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftClick(this);
            }
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightClick(this);
            }
        });

        setLeftIcon(new BackArrowDrawable(density));
        refreshSideView(mRightView);
    }

    private static TextView newSideView(Context context, int horizontalPadding, float density) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setTextColor(0xFF666666);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setCompoundDrawablePadding(Math.round(4 * density));
        view.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        return view;
    }

    /** A side view with neither text nor icon is gone, so it takes no clicks. */
    private static void refreshSideView(TextView view) {
        boolean hasIcon = false;
        for (Drawable drawable : view.getCompoundDrawables()) {
            if (drawable != null) {
                hasIcon = true;
                break;
            }
        }
        view.setVisibility(hasIcon || !TextUtils.isEmpty(view.getText()) ? VISIBLE : GONE);
    }

    private Drawable getDrawableOrNull(int id) {
        return id == 0 ? null : AppCompatResources.getDrawable(getContext(), id);
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setTitleColor(int color) {
        mTitleView.setTextColor(color);
        return this;
    }

    /** Size in sp. */
    public TitleBar setTitleSize(float size) {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public TitleBar setLeftIcon(int id) {
        return setLeftIcon(getDrawableOrNull(id));
    }

    /** A null icon removes the icon (and hides the left view if it has no text either). */
    public TitleBar setLeftIcon(Drawable drawable) {
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        refreshSideView(mLeftView);
        return this;
    }

    public TitleBar setRightIcon(int id) {
        return setRightIcon(getDrawableOrNull(id));
    }

    public TitleBar setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        refreshSideView(mRightView);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        mRightView.setText(text);
        refreshSideView(mRightView);
        return this;
    }

    public TitleBar setLineVisible(boolean visible) {
        mLineView.setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public ITitleBarStyle getCurrentStyle() {
        return mCurrentStyle;
    }

    /** The light style every bar uses here. */
    private static final class LightBarStyle implements ITitleBarStyle {

        @Override
        public Drawable getRightTitleBackground(Context context) {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x0C000000));
            drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            return drawable;
        }
    }

    /** The default left icon: a dark "<" chevron, 24dp square. */
    private static final class BackArrowDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final int mSize;

        BackArrowDrawable(float density) {
            mSize = Math.round(24 * density);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * density);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(0xFF333333);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            mPath.reset();
            mPath.moveTo(bounds.left + bounds.width() * 0.62f, bounds.top + bounds.height() * 0.2f);
            mPath.lineTo(bounds.left + bounds.width() * 0.3f, bounds.exactCenterY());
            mPath.lineTo(bounds.left + bounds.width() * 0.62f, bounds.top + bounds.height() * 0.8f);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
