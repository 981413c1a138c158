/*
 * Stand-in for the Android-PickerView wheel view (com.contrarywind), not served here: a vertical
 * wheel of text items. It draws the current item in the middle (textColorCenter, between two
 * divider lines) with itemsVisibleCount items around it (textColorOut, fading out with
 * alphaGradient). Dragging scrolls it, a fling keeps it turning, a tap brings the tapped item to
 * the middle; once it settles on an item, OnItemSelectedListener gets the index. setCurrentItem
 * moves it without telling the listener. Item text: IPickerViewData.getPickerViewText(), else
 * toString().
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    public enum DividerType {
        /** Divider lines across the whole width. */
        FILL,
        /** Divider lines as wide as the current item's text. */
        WRAP
    }

    private static final int SETTLE_DURATION = 250;
    private static final int FRAME_DELAY = 16;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int itemsVisibleCount = 5;
    private float lineSpacingMultiplier = 2f;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private DividerType dividerType = DividerType.FILL;
    private boolean cyclic;
    private boolean alphaGradient;

    /** Scroll position in items: item i is in the middle at i, fractions are in between. */
    private float position;
    /** True while the scroller runs the final move onto an item (not a fling). */
    private boolean settling;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                position = scroller.getCurrY() / itemHeight();
                clampPosition();
                invalidate();
                postDelayed(this, FRAME_DELAY);
            } else if (!settling) {
                scrollToItem(Math.round(position));
            } else {
                settling = false;
                int index = getCurrentItem();
                position = index;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(index);
                }
            }
        }
    };

    /**
     * The library's WheelView reads its colors, text size, gravity and line spacing from the
     * pickerview attributes in the layout. This stub passes attrs only to View and reads none of
     * them, so only the setters change these values.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(16));
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopScrolling();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                position += distanceY / itemHeight();
                clampPosition();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = Integer.MIN_VALUE / 4;
                int max = Integer.MAX_VALUE / 4;
                if (!cyclic) {
                    min = 0;
                    max = Math.round(Math.max(0, itemCount() - 1) * itemHeight());
                }
                settling = false;
                scroller.fling(0, Math.round(position * itemHeight()), 0, (int) -velocityY, 0, 0, min, max);
                postDelayed(scrollStep, FRAME_DELAY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                scrollToItem(Math.round(position + (e.getY() - getHeight() / 2f) / itemHeight()));
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        clampPosition();
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setCurrentItem(int currentItem) {
        stopScrolling();
        position = currentItem;
        clampPosition();
        invalidate();
    }

    /**
     * The item in the middle (the nearest one while the wheel still moves).
     */
    public int getCurrentItem() {
        int index = Math.round(position);
        int count = itemCount();
        if (count == 0) {
            return index;
        }
        return cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
    }

    public void setItemsVisibleCount(int itemsVisibleCount) {
        this.itemsVisibleCount = itemsVisibleCount;
        requestLayout();
        invalidate();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(sp(size));
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        clampPosition();
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /**
     * Item height as a multiple of the text size.
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    /**
     * Where the label goes; this wheel never shows a label, so there is nothing to place.
     */
    public void isCenterLabel(boolean isCenterLabel) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < itemCount(); i++) {
            textWidth = Math.max(textWidth, textPaint.measureText(itemText(i)));
        }
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight() * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int half = itemsVisibleCount / 2 + 1;
        int first = (int) Math.floor(position) - half;
        int last = (int) Math.ceil(position) + half;
        for (int i = first; i <= last; i++) {
            int index = cyclic ? Math.floorMod(i, count) : i;
            if (index < 0 || index >= count) {
                continue;
            }
            float offset = (i - position) * itemHeight;
            int color = Math.abs(offset) < itemHeight / 2f ? textColorCenter : textColorOut;
            textPaint.setColor(color);
            if (alphaGradient) {
                float fade = 1f - Math.min(1f, Math.abs(offset) / (half * itemHeight));
                textPaint.setAlpha((int) (Color.alpha(color) * fade));
            }
            canvas.drawText(itemText(index), centerX, centerY + offset + baselineShift, textPaint);
        }

        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP) {
            float halfWidth = textPaint.measureText(itemText(getCurrentItem())) / 2f + textPaint.getTextSize() / 2f;
            left = centerX - halfWidth;
            right = centerX + halfWidth;
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(left, top, right, top, dividerPaint);
        canvas.drawLine(left, bottom, right, bottom, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A drag that ends without a fling or tap still has to settle on an item.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            scrollToItem(Math.round(position));
        }
        return handled || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }

    private void scrollToItem(int item) {
        if (!cyclic) {
            item = Math.max(0, Math.min(item, itemCount() - 1));
        }
        removeCallbacks(scrollStep);
        int from = Math.round(position * itemHeight());
        int to = Math.round(item * itemHeight());
        settling = true;
        scroller.startScroll(0, from, 0, to - from, SETTLE_DURATION);
        postDelayed(scrollStep, FRAME_DELAY);
    }

    private void stopScrolling() {
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        settling = false;
    }

    private void clampPosition() {
        int count = itemCount();
        if (!cyclic && count > 0) {
            position = Math.max(0, Math.min(position, count - 1));
        }
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textPaint.getTextSize() * lineSpacingMultiplier;
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                : item == null ? null : item.toString();
        return text == null ? "" : text;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
