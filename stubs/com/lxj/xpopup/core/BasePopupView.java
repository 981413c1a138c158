/*
 * Stand-in for the XPopup library (com.lxj.xpopup), not served here: the base of every popup.
 *
 * A popup is a full-size overlay FrameLayout that show() adds to the activity's content view and
 * dismiss() takes out again, with no animation. The overlay dims the screen (hasShadowBg), takes
 * every touch (a tap outside the content reports onClickOutside and dismisses when
 * dismissOnTouchOutside is on) and handles back, both as a key event while it has focus and as an
 * OnBackPressedCallback of the activity. It holds one container for the implementation layout
 * (getImplLayoutId()), placed by the subclass type (centred, at the bottom, at an anchor or full
 * size).
 *
 * The first show() inflates the layout and then calls onCreate(). The popup is a LifecycleOwner:
 * CREATED once created, STARTED and RESUMED while shown, back to CREATED after dismiss(), and
 * DESTROYED when destroyed, which is right after dismiss() with isDestroyOnDismiss(true), or when
 * the activity is destroyed. A destroyed popup that is shown again is created again (new layout,
 * onCreate() again).
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    /** The inflated implementation layout. */
    protected View contentView;
    /** Holds contentView; the subclasses in this package place it. */
    final FrameLayout popupContainer;

    private LifecycleRegistry lifecycleRegistry;
    private boolean isCreated;
    private boolean isShow;
    private boolean touchDownOutside;
    private OnBackPressedCallback backPressedCallback;
    private final LifecycleEventObserver activityObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismiss();
            destroy();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        lifecycleRegistry = new LifecycleRegistry(this);
        popupContainer = new PopupContainer(context);
        addView(popupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract int getImplLayoutId();

    /**
     * Builds the implementation view; the built-in popups build theirs in code instead.
     */
    protected View createImplView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
    }

    /**
     * Called once the implementation layout is inflated and in place, before the popup is shown.
     */
    protected void onCreate() {
    }

    /**
     * Called after the popup has left the screen.
     */
    protected void onDismiss() {
    }

    /**
     * Called when the popup is destroyed (its lifecycle is DESTROYED by then).
     */
    protected void onDestroy() {
    }

    /**
     * Largest width (px) of the implementation layout; 0 means no limit.
     */
    protected int getMaxWidth() {
        return 0;
    }

    /**
     * Largest height (px) of the implementation layout; 0 means no limit.
     */
    protected int getMaxHeight() {
        return 0;
    }

    /**
     * Theme hooks for subclasses that style themselves; the base draws nothing of its own.
     */
    protected void applyDarkTheme() {
    }

    protected void applyLightTheme() {
    }

    public View getContentView() {
        return contentView;
    }

    public View getPopupImplView() {
        return contentView;
    }

    public boolean isShow() {
        return isShow;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public BasePopupView show() {
        if (isShow) {
            return this;
        }
        Activity activity = findActivity();
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context to show");
        }
        if (!isCreated) {
            create(activity);
        }
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        isShow = true;
        if (activity instanceof ComponentActivity) {
            backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressedInPopup();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backPressedCallback);
        }
        if (popupInfo.isRequestFocus) {
            takeFocus();
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        return this;
    }

    public void dismiss() {
        if (!isShow) {
            return;
        }
        isShow = false;
        View focused = findFocus();
        if (focused instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        if (backPressedCallback != null) {
            backPressedCallback.remove();
            backPressedCallback = null;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    private void create(Activity activity) {
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        popupContainer.removeAllViews();
        contentView = createImplView(popupContainer);
        if (popupInfo.popupWidth > 0) {
            contentView.getLayoutParams().width = popupInfo.popupWidth;
        }
        if (popupInfo.popupHeight > 0) {
            contentView.getLayoutParams().height = popupInfo.popupHeight;
        }
        popupContainer.addView(contentView);
        isCreated = true;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(activityObserver);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        onCreate();
    }

    private void destroy() {
        if (!isCreated) {
            return;
        }
        isCreated = false;
        Activity activity = findActivity();
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(activityObserver);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
    }

    private void onBackPressedInPopup() {
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (popupInfo.isDismissOnBackPressed && (callback == null || !callback.onBackPressed(this))) {
            dismiss();
        }
    }

    private void takeFocus() {
        setFocusableInTouchMode(true);
        requestFocus();
        if (popupInfo.autoFocusEditText) {
            EditText editText = findEditText(contentView);
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText editText = findEditText(group.getChildAt(i));
                if (editText != null) {
                    return editText;
                }
            }
        }
        return null;
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the popup (or a view in it) has focus, back goes to the popup, not the activity.
        if (isShow && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                onBackPressedInPopup();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the content does not take end up here; those outside it count as outside taps.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownOutside = !isInContent(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (touchDownOutside && !isInContent(event)) {
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onClickOutside(this);
                }
                if (popupInfo.isDismissOnTouchOutside) {
                    dismiss();
                }
            }
            touchDownOutside = false;
        }
        return true;
    }

    private boolean isInContent(MotionEvent event) {
        return event.getX() >= popupContainer.getLeft() && event.getX() < popupContainer.getRight()
                && event.getY() >= popupContainer.getTop() && event.getY() < popupContainer.getBottom();
    }

    /**
     * Measures the implementation layout within getMaxWidth()/getMaxHeight(); a MATCH_PARENT
     * layout takes the whole allowed size, a fixed size stays as it is.
     */
    private class PopupContainer extends FrameLayout {
        PopupContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams params = getChildCount() > 0 ? getChildAt(0).getLayoutParams() : null;
            int childWidth = params == null ? 0 : params.width;
            int childHeight = params == null ? 0 : params.height;
            super.onMeasure(limit(widthMeasureSpec, childWidth, getMaxWidth()),
                    limit(heightMeasureSpec, childHeight, getMaxHeight()));
        }

        private int limit(int measureSpec, int childSize, int maxSize) {
            if (childSize > 0) {
                // A fixed size (from the layout or popupWidth/popupHeight) is kept as it is.
                return measureSpec;
            }
            int mode = MeasureSpec.getMode(measureSpec);
            int size = MeasureSpec.getSize(measureSpec);
            if (maxSize > 0 && (mode == MeasureSpec.UNSPECIFIED || size > maxSize)) {
                size = maxSize;
                if (mode == MeasureSpec.UNSPECIFIED) {
                    mode = MeasureSpec.AT_MOST;
                }
            }
            if (childSize == LayoutParams.MATCH_PARENT && mode == MeasureSpec.AT_MOST) {
                mode = MeasureSpec.EXACTLY;
            }
            return MeasureSpec.makeMeasureSpec(size, mode);
        }
    }
}
