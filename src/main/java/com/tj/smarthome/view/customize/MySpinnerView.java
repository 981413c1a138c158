/*
 * Holds the entry list and the selected index as state shared by the shown text, the popup and its
 * adapter. initialize() reads the attributes once, setting the spinner's own look and the row
 * styling that SpinnerAdapter uses later. A tap goes to the interceptor or to showSelectPopup(),
 * which builds the PopupWindow on first use, refreshes the rows and places it. A row tap comes
 * back through onItemClick(), which updates the index and text, closes the popup and notifies.
 * setListBean() and setSelectedIndex() may come in either order, because showSelectedText() checks
 * the index against the list on every call.
 */
package com.tj.smarthome.view.customize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.R;
import com.tj.smarthome.databinding.SpinnerListItemBinding;

import java.util.List;

/**
 * 自定义下拉选择框
 * Text view that shows the name of the selected entry (or the hint when nothing is selected) with
 * an arrow at its end. A tap opens a popup list just below it (above it with popup_bottom_gravity);
 * picking a row selects it, closes the popup and calls the item listener.
 */
public class MySpinnerView extends AppCompatTextView {

    /**
     * Row colours: the normal colour defaults to the spinner's resolved text colour, the select
     * colour to theme_color.
     */
    private int mItemNormalColor, mItemSelectColor;
    private float mItemTextSize;
    /**
     * Row paddings: left and right default to the spinner's own resolved padding, so row text
     * lines up with the spinner text; top and bottom default to 10dp.
     */
    private int mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom;
    private boolean mShowSelectImage;
    /**
     * True puts the popup above the spinner instead of below it; showSelectPopup() reads it on
     * every show.
     */
    private boolean mPopupBottomGravity;
    /**
     * Padding inside the popup's list; clipToPadding is turned off, so rows scroll through this
     * space.
     */
    private int mPopupPaddingTop, mPopupPaddingBottom;

    /**
     * The caller's list itself is kept, not a copy, and may be null until setListBean() is called.
     */
    private List<? extends MySpinnerBean> mListBean;
    /**
     * Can point past the end of the list; showSelectedText() and showSelectPopup() check the
     * range, while onBindViewHolder only compares positions with it.
     */
    private int mSelectedIndex = -1;    //-1 为未选中

    /**
     * Both stay null until the first showSelectPopup() and are reused for every later show.
     */
    private PopupWindow mPopupWindow;
    private SpinnerAdapter mAdapter;

    private OnItemSelectedListener mItemSelectedListener;
    private OnInterceptorListener mInterceptorListener;

    public MySpinnerView(@NonNull Context context) {
        this(context, null);
    }

    public MySpinnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MySpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * Each spinner value starts from what the TextView already has (text colour, size, padding),
     * and spinner_* attributes override it. The item_* defaults are then taken from those resolved
     * values, so rows match the spinner unless they are set. For example, spinner_padding_left of
     * 16dp with no item_padding_left gives rows 16dp of left padding.
     */
    private void initialize(Context context, AttributeSet attrs) {
        int textColor = getCurrentTextColor();
        float textSize = getTextSize();
        int arrowColor = Color.GRAY;
        int arrowPadding = dp2px(6);
        String hintText = null;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySpinnerView);
        try {
            textColor = a.getColor(R.styleable.MySpinnerView_spinner_text_color, textColor);
            textSize = a.getDimension(R.styleable.MySpinnerView_spinner_text_size, textSize);
            arrowColor = a.getColor(R.styleable.MySpinnerView_spinner_arrow_color, arrowColor);
            arrowPadding = a.getDimensionPixelSize(R.styleable.MySpinnerView_spinner_arrow_padding, arrowPadding);
            hintText = a.getString(R.styleable.MySpinnerView_spinner_hint_text);
            paddingLeft = a.getDimensionPixelSize(R.styleable.MySpinnerView_spinner_padding_left, paddingLeft);
            paddingTop = a.getDimensionPixelSize(R.styleable.MySpinnerView_spinner_padding_top, paddingTop);
            paddingRight = a.getDimensionPixelSize(R.styleable.MySpinnerView_spinner_padding_right, paddingRight);
            paddingBottom = a.getDimensionPixelSize(R.styleable.MySpinnerView_spinner_padding_bottom, paddingBottom);

            mItemNormalColor = a.getColor(R.styleable.MySpinnerView_item_normal_color, textColor);
            mItemSelectColor = a.getColor(R.styleable.MySpinnerView_item_select_color,
                    ContextCompat.getColor(context, R.color.theme_color));
            mItemTextSize = a.getDimension(R.styleable.MySpinnerView_item_text_size, textSize);
            mItemPaddingLeft = a.getDimensionPixelSize(R.styleable.MySpinnerView_item_padding_left, paddingLeft);
            mItemPaddingTop = a.getDimensionPixelSize(R.styleable.MySpinnerView_item_padding_top, dp2px(10));
            mItemPaddingRight = a.getDimensionPixelSize(R.styleable.MySpinnerView_item_padding_right, paddingRight);
            mItemPaddingBottom = a.getDimensionPixelSize(R.styleable.MySpinnerView_item_padding_bottom, dp2px(10));
            mShowSelectImage = a.getBoolean(R.styleable.MySpinnerView_item_show_select_image, false);
            mPopupBottomGravity = a.getBoolean(R.styleable.MySpinnerView_popup_bottom_gravity, false);
            mPopupPaddingTop = a.getDimensionPixelSize(R.styleable.MySpinnerView_popup_padding_top, 0);
            mPopupPaddingBottom = a.getDimensionPixelSize(R.styleable.MySpinnerView_popup_padding_bottom, 0);
        } finally {
            a.recycle();
        }

        setTextColor(textColor);
        // getDimension already returned pixels, so the PX unit keeps the size from being scaled a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (hintText != null) {
            setHint(hintText);
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // A background from XML or a style is kept; the selector is used only when there is none.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.spinner_background_selector);
        }

        // The arrow sits at the end, tinted with the arrow colour.
        Drawable arrow = ContextCompat.getDrawable(context, R.drawable.spinner_arrow_drawable).mutate();
        // The drawable was mutated first, so this tint stays on this spinner's copy and other
        // users of the drawable keep their colour.
        arrow.setTint(arrowColor);
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow, null);
        setCompoundDrawablePadding(arrowPadding);

        // setClickable(false) from the callers turns the tap off; the listener stays.
        super.setOnClickListener(v -> {
            if (mInterceptorListener != null) {
                mInterceptorListener.onInterceptor();
            } else {
                showSelectPopup();
            }
        });
    }

    /**
     * Replaces the entries. The selected index is kept, so it may be set before or after the list.
     */
    public void setListBean(List<? extends MySpinnerBean> listBean) {
        // The index is not reset: if it lies past the end of the new list, the text goes blank but
        // mSelectedIndex keeps its value.
        mListBean = listBean;
        showSelectedText();
        // The adapter exists only after the popup has been shown once; before that, the rows are
        // built fresh on the first show.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects an entry without calling the item listener. -1 clears the selection and shows the hint.
     */
    public void setSelectedIndex(int selectedIndex) {
        // No range check is made here; showSelectedText() shows the hint for any index outside the
        // list.
        mSelectedIndex = selectedIndex;
        showSelectedText();
    }

    private void showSelectedText() {
        if (mListBean != null && mSelectedIndex >= 0 && mSelectedIndex < mListBean.size()) {
            setText(mListBean.get(mSelectedIndex).getName());
        } else {
            // Empty text lets the TextView show its hint.
            setText("");
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    /**
     * With an interceptor set, a tap calls it instead of opening the popup; it may then call
     * showSelectPopup() itself.
     */
    public void setOnInterceptorListener(OnInterceptorListener listener) {
        mInterceptorListener = listener;
    }

    /**
     * Opens the list. An empty list opens nothing and reports position -1 to the item listener.
     */
    public void showSelectPopup() {
        // On this path mSelectedIndex is left unchanged; the listener gets it as the original
        // index, -1 as the new one, and an empty name.
        if (mListBean == null || mListBean.isEmpty()) {
            if (mItemSelectedListener != null) {
                mItemSelectedListener.onItemSelected(mSelectedIndex, -1, "");
            }
            return;
        }
        if (mPopupWindow == null) {
            createPopupWindow();
        }
        // Rows are rebound on every show, since the list or the selection may have changed while
        // the popup was closed.
        mAdapter.notifyDataSetChanged();
        // The width follows the spinner's current width, which may differ from the width when the
        // window was built.
        mPopupWindow.setWidth(getWidth());

        View content = mPopupWindow.getContentView();
        // The content is measured at the spinner's width with unbounded height to find the popup's
        // height, popup padding included. showAsDropDown offsets from the anchor's bottom edge, so
        // moving up by both heights places the popup above. For example, a 40 px spinner and a 200
        // px list give yoff -240.
        if (mPopupBottomGravity) {
            // The popup's bottom edge meets the spinner's top edge.
            content.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mPopupWindow.showAsDropDown(this, 0, -(getHeight() + content.getMeasuredHeight()), Gravity.START);
        } else {
            mPopupWindow.showAsDropDown(this, 0, 0, Gravity.START);
        }
        // Brings the selected row into view; skipped when nothing is selected or the index is past
        // the list's end.
        if (mSelectedIndex >= 0 && mSelectedIndex < mListBean.size()) {
            ((RecyclerView) content).scrollToPosition(mSelectedIndex);
        }
    }

    /**
     * The window is focusable (the last constructor argument), and with setOutsideTouchable a
     * touch outside it closes it.
     */
    private void createPopupWindow() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPadding(0, mPopupPaddingTop, 0, mPopupPaddingBottom);
        recyclerView.setClipToPadding(false);
        mAdapter = new SpinnerAdapter();
        recyclerView.setAdapter(mAdapter);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp2px(6));

        // This width is only the starting value; showSelectPopup() sets it again before each show.
        mPopupWindow = new PopupWindow(recyclerView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(background);
        mPopupWindow.setElevation(dp2px(4));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.MySpinnerWindowStyle);
    }

    /**
     * Runs even when the tapped row is already selected, so the listener can get the same index
     * twice. The popup is closed before the listener is called.
     */
    private void onItemClick(int position) {
        int originalIndex = mSelectedIndex;
        mSelectedIndex = position;
        String name = mListBean.get(position).getName();
        setText(name);
        mPopupWindow.dismiss();
        if (mItemSelectedListener != null) {
            mItemSelectedListener.onItemSelected(originalIndex, position, name);
        }
    }

    /**
     * Closes a popup that is still open, so it does not outlive the view's window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The result is truncated: for example, 6dp at a density of 2.625 is 15.75, which gives 15 px.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Popup rows from spinner_list_item: the selected row takes the select colour and, with
     * item_show_select_image, the tick icon.
     */
    private class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the root RecyclerView layout
            // params, and the next line changes those params.
            SpinnerListItemBinding binding = SpinnerListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Rows fill the popup's width, so the whole row takes the tap.
            binding.getRoot().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The padding goes on spinnerLlLayout, the view that also takes the row tap.
            binding.spinnerLlLayout.setPadding(mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom);
            binding.spinnerTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemTextSize);
            // The tick image is set once per holder; binding only switches its visibility.
            binding.spinnerIvStatus.setImageResource(R.drawable.spinner_item_select_icon);
            return new ItemHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            boolean selected = position == mSelectedIndex;
            holder.binding.spinnerTvContent.setText(mListBean.get(position).getName());
            holder.binding.spinnerTvContent.setTextColor(selected ? mItemSelectColor : mItemNormalColor);
            // INVISIBLE rather than GONE, so the icon keeps its space in the row whether or not
            // the row is selected.
            holder.binding.spinnerIvStatus.setVisibility(mShowSelectImage && selected ? View.VISIBLE : View.INVISIBLE);
            // The position is read when the tap happens rather than taken from binding, since the
            // list may have been refreshed since then; NO_POSITION, which occurs during a pending
            // update, is ignored.
            holder.binding.spinnerLlLayout.setOnClickListener(v -> {
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return mListBean == null ? 0 : mListBean.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            final SpinnerListItemBinding binding;

            ItemHolder(SpinnerListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * An entry of the list; getName() is the text shown.
     */
    public interface MySpinnerBean {
        String getName();
    }

    //选中回调：原选中位置、新选中位置(-1 为列表为空)、选中的文本
    public interface OnItemSelectedListener {
        /**
         * originalIndex is the index from before the change and may be -1 or out of range;
         * itemName is empty when selectedIndex is -1.
         */
        void onItemSelected(int originalIndex, int selectedIndex, String itemName);
    }

    //点击拦截：设置后点击不再直接弹出列表
    public interface OnInterceptorListener {
        void onInterceptor();
    }
}
