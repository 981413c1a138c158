/*
 * A TextWatcher calls updateClearIcon after every edit, which puts mClearDrawable in the end slot
 * of the relative compound drawables or removes it. onTouchEvent checks where a touch is released
 * against the icon's strip, mirrored for right-to-left layouts, before letting the normal handling
 * run.
 */
package com.tj.smarthome.view.customize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.tj.smarthome.R;

/**
 * 带清除按钮的输入框
 * Shows the clear icon at the end while the box holds text; tapping the icon empties it.
 * Drawables set on the other sides in XML are kept.
 */
public class ClearEditText extends RegexEditText {

    /**
     * Loaded once and kept, so updateClearIcon can compare it by identity with the current end
     * drawable.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.icon_edittext_input_clear);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Covers text already set during construction, before the watcher existed.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // In the relative array, index 0 is start, 1 is top, 2 is end and 3 is bottom.
        Drawable end = length() > 0 ? mClearDrawable : null;
        // Drawables are only reset when the end icon actually changes, not on every keystroke.
        if (drawables[2] != end) {
            // A start drawable given as plain left or right in XML may be missing from the
            // relative array. It is taken from the absolute array for the current direction so it
            // survives the relative setter.
            Drawable start = drawables[0] != null ? drawables[0]
                    : getCompoundDrawables()[getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 2 : 0];
            setCompoundDrawablesRelativeWithIntrinsicBounds(start, drawables[1], end, drawables[3]);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release over the icon (the strip between the text area and the end padding) clears.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0 && isOnEndDrawable(event.getX())) {
            setText("");
        }
        // The event still reaches the normal handling, so focus and cursor placement work as
        // usual.
        return super.onTouchEvent(event);
    }

    private boolean isOnEndDrawable(float x) {
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // In right-to-left layouts the icon sits on the left, between the left padding and the
            // total left padding, which includes the drawable and its padding.
            return x <= getTotalPaddingLeft() && x >= getPaddingLeft();
        }
        return x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight();
    }
}
