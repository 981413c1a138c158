/*
 * Switches the text between the password transformation and HideReturnsTransformationMethod, and
 * puts the matching eye drawable in the end slot while keeping any start, top and bottom
 * drawables. onTouchEvent checks where the finger lifts: a lift over the end drawable's column
 * toggles the state, and the event is then passed on to the parent class as usual.
 */
package com.tj.smarthome.view.customize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.tj.smarthome.R;

/**
 * 密码输入框
 * Starts with the password hidden. The eye icon at the end toggles between hidden
 * (password_off_ic) and shown (password_on_ic), keeping the cursor where it was.
 */
public class PasswordEditText extends RegexEditText {

    /**
     * Loaded once in initialize(); the same two instances are swapped into the end slot on each
     * toggle.
     */
    private Drawable mHideDrawable, mShowDrawable;
    private boolean mPasswordVisible;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        mHideDrawable = ContextCompat.getDrawable(context, R.drawable.password_off_ic);
        mShowDrawable = ContextCompat.getDrawable(context, R.drawable.password_on_ic);
        setPasswordVisible(false);
    }

    private void setPasswordVisible(boolean visible) {
        mPasswordVisible = visible;
        // getSelectionEnd() returns -1 when there is no selection, and the check below skips that
        // case.
        int selection = getSelectionEnd();
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Changing the transformation resets the cursor; put it back.
        if (selection >= 0 && selection <= length()) {
            setSelection(selection);
        }
        // The array order is start, top, end, bottom; only the end entry, index 2, is replaced.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1],
                visible ? mShowDrawable : mHideDrawable, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift toggles, so one press counts once, and its x position is what decides.
        if (event.getAction() == MotionEvent.ACTION_UP && isOnEndDrawable(event.getX())) {
            setPasswordVisible(!mPasswordVisible);
        }
        return super.onTouchEvent(event);
    }

    /**
     * x must lie between the outer edge of the drawable and the padding: on the right, from width
     * minus totalPaddingRight (padding, drawable and drawable padding) up to width minus
     * paddingRight. For example, width 300, paddingRight 10 and total 60 accept x from 240 to 290.
     * In RTL the end slot is on the left, so the left paddings are used instead.
     */
    private boolean isOnEndDrawable(float x) {
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            return x <= getTotalPaddingLeft() && x >= getPaddingLeft();
        }
        return x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight();
    }
}
