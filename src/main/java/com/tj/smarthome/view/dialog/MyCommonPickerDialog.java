/*
 * Generic bottom wheel picker that the caller configures through chained setters. In onCreate the
 * popup finds the title, buttons and WheelView and applies that configuration in initWheelData.
 * The setters only store fields, so they must run before the popup is created; later changes do
 * not reach the wheel. Confirm reads the wheel's current index, passes it with the matching list
 * element to the OnCommonPickerListener, and dismisses. The popup's dark-theme flag decides which
 * theme method sets the colours and background.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopupext.adapter.ArrayWheelAdapter;
import com.tj.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class MyCommonPickerDialog<T> extends BottomPopupView {

    private WheelView wheelView;
    private OnItemSelectedListener itemSelectedListener;
    /**
     * These defaults apply unless the caller overrides them through the setters below.
     */
    private int itemsVisibleCount = 5;
    private int itemTextSize = 17;
    public int dividerColor = 0xFFD5D5D5;
    public float lineSpace = 2.5f;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public String titleName;

    public MyCommonPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_xpopup_common_picker;
    }

    TextView tvTitleName,btnCancel, btnConfirm;
    /**
     * This is the backing list for the wheel adapter. The confirm handler indexes this same list,
     * so it must hold the items the wheel shows.
     */
    List<T> list = new ArrayList<>();
    /**
     * Applied once in initWheelData, before the adapter is set.
     */
    int currentItem = 0;
    private OnCommonPickerListener<T> commonPickerListener;

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitleName = findViewById(R.id.tv_title_name);
        btnCancel = findViewById(R.id.btnCancel);
        btnConfirm = findViewById(R.id.btnConfirm);
        wheelView = findViewById(R.id.commonWheel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This colour is overwritten by whichever theme method initWheelData calls next.
        btnConfirm.setTextColor(XPopup.getPrimaryColor());
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel is not cyclic, so its current index maps directly onto a position in
                // list.
                int index = wheelView.getCurrentItem();
                if(commonPickerListener!=null) commonPickerListener.onSelectResult(index, list.get(index));
                dismiss();
            }
        });

        initWheelData();
    }

    private void initWheelData() {
        wheelView.setItemsVisibleCount(itemsVisibleCount);
        wheelView.setAlphaGradient(true);
        wheelView.setTextSize(itemTextSize);
        wheelView.setCyclic(false);
        // A transparent divider colour hides the lines around the centre item, whatever divider
        // type is set.
        wheelView.setDividerColor(Color.TRANSPARENT);
        wheelView.setDividerType(WheelView.DividerType.WRAP);
        wheelView.setLineSpacingMultiplier(lineSpace);
        wheelView.setTextColorOut(textColorOut);
        wheelView.setTextColorCenter(textColorCenter);
        wheelView.isCenterLabel(false);
        wheelView.setCurrentItem(currentItem);
        wheelView.setTextColorCenter(getResources().getColor(R.color.account_select_true));
        wheelView.setAdapter(new ArrayWheelAdapter<>(list));
        // The selection listener is optional and is attached only if it was set before creation.
        if (itemSelectedListener != null) wheelView.setOnItemSelectedListener(itemSelectedListener);

        // Both branches set the button colours and a background whose radius comes from
        // popupInfo.borderRadius.
        if (popupInfo.isDarkTheme) applyDarkTheme();
        else applyLightTheme();
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        btnCancel.setTextColor(Color.parseColor("#999999"));
        btnConfirm.setTextColor(Color.parseColor("#ffffff"));
        // Only the first two radii are non-zero, giving rounded top corners for a sheet anchored
        // at the bottom.
        getPopupImplView().setBackground(XPopupUtils.createDrawable(
                Color.parseColor("#232323"), popupInfo.borderRadius, popupInfo.borderRadius, 0, 0));
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        // Besides colours, this branch also writes titleName into the title view.
        tvTitleName.setText(titleName);
        btnCancel.setTextColor(0xff555555);
        btnConfirm.setTextColor(getResources().getColor(R.color.account_select_true));
        getPopupImplView().setBackground(XPopupUtils.createDrawable(
                getResources().getColor(R.color.white), popupInfo.borderRadius, popupInfo.borderRadius, 0, 0));
    }

    /**
     * This writes straight to the view, so unlike setTitleName it works only after onCreate has
     * found tvTitleName.
     */
    public void setTitleText(String titleText){
        tvTitleName.setText(titleText);
    }

    public MyCommonPickerDialog<T> setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public MyCommonPickerDialog<T> setCommonPickerListener(OnCommonPickerListener<T> commonPickerListener) {
        this.commonPickerListener = commonPickerListener;
        return this;
    }

    public MyCommonPickerDialog<T> setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        return this;
    }

    public MyCommonPickerDialog<T> setItemTextSize(int itemTextSize) {
        this.itemTextSize = itemTextSize;
        return this;
    }

    public MyCommonPickerDialog<T> setItemsVisibleCount(int itemsVisibleCount) {
        this.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public MyCommonPickerDialog<T> setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        return this;
    }

    public MyCommonPickerDialog<T> setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
        return this;
    }

    public MyCommonPickerDialog<T> setPickerData(List<T> list) {
        // Stores the caller's list reference itself; the confirm handler reads from this same
        // reference.
        this.list = list;
        return this;
    }

    public interface OnCommonPickerListener<T>{
        void onSelectResult(int position, T t);
    }
}
