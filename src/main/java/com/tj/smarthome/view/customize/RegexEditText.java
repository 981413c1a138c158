package com.tj.smarthome.view.customize;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.tj.smarthome.R;

import java.util.regex.Pattern;

/**
 * 正则输入框
 * Edit text that rejects any typed or pasted change after which the text would no longer match
 * the pattern given by inputRegex, or by regexType when no inputRegex is set. Deleting is always
 * allowed. Without either attribute it is a plain edit text. Base of ClearEditText and
 * PasswordEditText.
 */
public class RegexEditText extends AppCompatEditText {

    // regexType enum values from attrs.xml
    private static final int TYPE_MOBILE = 0x01;
    private static final int TYPE_CHINESE = 0x02;
    private static final int TYPE_ENGLISH = 0x03;
    private static final int TYPE_COUNT = 0x04;
    private static final int TYPE_NAME = 0x05;
    private static final int TYPE_NONNULL = 0x06;
    private static final int TYPE_NUMBER = 0x07;

    private Pattern mPattern;

    public RegexEditText(Context context) {
        this(context, null);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        // The two-argument super keeps AppCompat's default edit text style.
        super(context, attrs);
        initialize(context, attrs);
    }

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        String regex;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        try {
            regex = a.getString(R.styleable.RegexEditText_inputRegex);
            if (TextUtils.isEmpty(regex)) {
                regex = getTypeRegex(a.getInt(R.styleable.RegexEditText_regexType, 0));
            }
        } finally {
            a.recycle();
        }
        if (!TextUtils.isEmpty(regex)) {
            mPattern = Pattern.compile(regex);
            addRegexFilter();
        }
    }

    /**
     * The patterns accept every prefix of a valid value, so the text can be typed one character at
     * a time (e.g. a mobile number is a 1 followed by up to 10 digits).
     */
    private static String getTypeRegex(int regexType) {
        switch (regexType) {
            case TYPE_MOBILE:
                return "^1\\d{0,10}$";
            case TYPE_CHINESE:
                return "^[\\u4e00-\\u9fa5]*$";
            case TYPE_ENGLISH:
                return "^[a-zA-Z]*$";
            case TYPE_COUNT:
                return "^[1-9]\\d*$";
            case TYPE_NAME:
                return "^[\\u4e00-\\u9fa5a-zA-Z0-9_]*$";
            case TYPE_NONNULL:
                return "^\\S*$";
            case TYPE_NUMBER:
                return "^\\d*$";
            default:
                return null;
        }
    }

    private void addRegexFilter() {
        // Appended so filters from XML (such as maxLength) keep working.
        InputFilter[] oldFilters = getFilters();
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[oldFilters.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (end <= start) {
                    return null;    // 删除操作
                }
                // Text still being composed by the IME (e.g. pinyin letters) is let through; the
                // committed result is checked when it replaces the composing text.
                if (source instanceof Spannable && BaseInputConnection.getComposingSpanStart((Spannable) source) != -1) {
                    return null;
                }
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return mPattern.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
            }
        };
        setFilters(newFilters);
    }
}
