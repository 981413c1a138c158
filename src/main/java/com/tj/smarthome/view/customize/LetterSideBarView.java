package com.tj.smarthome.view.customize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tj.smarthome.R;

/**
 * 字母索引侧边栏
 * A to Z and # stacked in equal rows over the view's height. Touching or dragging over a row
 * highlights its letter and reports it (on the press and on each change of row); setchoose() highlights a letter from
 * outside (e.g. while the list scrolls) without reporting it.
 */
public class LetterSideBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private int mChoose = -1;   //选中的字母位置，-1 为无
    private int mNormalColor, mSelectColor;
    private Paint mPaint;

    private OnTouchingLetterChangedListener mListener;

    public LetterSideBarView(Context context) {
        this(context, null);
    }

    public LetterSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNormalColor = Color.GRAY;
        mSelectColor = ContextCompat.getColor(context, R.color.theme_color);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content width is one letter wide plus the padding.
        int width = resolveSize((int) (mPaint.getTextSize() * 1.5f) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getRowHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            boolean selected = i == mChoose;
            mPaint.setColor(selected ? mSelectColor : mNormalColor);
            mPaint.setFakeBoldText(selected);
            // Each letter is centred vertically in its row.
            float rowCenterY = getPaddingTop() + rowHeight * i + rowHeight / 2;
            canvas.drawText(LETTERS[i], centerX, rowCenterY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    private float getRowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, with 27 rows of 20 px and no padding, y = 45 is row 2, "C".
                int index = (int) ((event.getY() - getPaddingTop()) / getRowHeight());
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // A press always reports, even on the letter setchoose() already highlighted; a
                // drag reports only when it reaches another row.
                if (index != mChoose || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mChoose = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                // Keeps the list's parent from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 选中字母（不回调）. Letters are matched ignoring case; anything not in the bar clears the
     * highlight.
     */
    public void setchoose(String letter) {
        int index = -1;
        if (letter != null) {
            for (int i = 0; i < LETTERS.length; i++) {
                if (LETTERS[i].equalsIgnoreCase(letter)) {
                    index = i;
                    break;
                }
            }
        }
        if (index != mChoose) {
            mChoose = index;
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    //字母改变回调
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
