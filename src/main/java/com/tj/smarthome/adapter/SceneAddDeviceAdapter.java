/*
 * Lists scene devices with a checkbox on each row. Each entry's select flag holds its checked
 * state: binding reads it, a row tap flips it and reports the position and new value to
 * AdapterListener, and setAllIsSelect sets it on every row shown.
 */
package com.tj.smarthome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.R;
import com.tj.smarthome.entity.SceneAdapterDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class SceneAddDeviceAdapter extends RecyclerView.Adapter<SceneAddDeviceAdapter.MyViewHolder> {

  private List<SceneAdapterDeviceInfo> mSceneDeviceList = new ArrayList<>();
  private AdapterListener mListener;

  public SceneAddDeviceAdapter(AdapterListener listener) {
    this.mListener = listener;
  }

  /**
   * Replaces the rows with only the entries whose isShow is true; the entry objects are the
   * caller's own, so select changes made here show through the caller's references.
   */
  public void setSceneDeviceList(List<SceneAdapterDeviceInfo> deviceList) {
    mSceneDeviceList.clear();
    for (SceneAdapterDeviceInfo device : deviceList) {
      if (device.isShow()) {
        mSceneDeviceList.add(device);
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Changes only the flags of rows shown, then rebinds each one.
   */
  public void setAllIsSelect(boolean isSelect) {
    for (int i = 0; i < mSceneDeviceList.size(); i++) {
      mSceneDeviceList.get(i).setSelect(isSelect);
      notifyItemChanged(i);
    }
  }

  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_scene_add_device_layout, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    SceneAdapterDeviceInfo device = mSceneDeviceList.get(position);
    holder.checkBox.setChecked(device.isSelect());
    String name = device.getTitleName();
    holder.tvTitleName.setText(name);
    holder.tvDescName.setText(device.getDescName());
    // The last row hides its bottom divider line; because only that row is rebound, an append
    // elsewhere can leave the old last row without one until it rebinds.
    if (position == mSceneDeviceList.size() -1) {
      holder.viewBottomLine.setVisibility(View.GONE);
    } else {
      holder.viewBottomLine.setVisibility(View.VISIBLE);
    }

    // The tap flips the flag captured at bind time and reports this bind's position, which may be
    // out of date if rows have moved since.
    holder.itemView.setOnClickListener(view -> {
      boolean selectStatus = !device.isSelect();
      holder.checkBox.setChecked(selectStatus);
      device.setSelect(selectStatus);
      if (mListener != null) {
        mListener.onItemSelect(position, selectStatus);
      }
    });
  }
  @Override
  public int getItemCount() {
    return mSceneDeviceList != null ? mSceneDeviceList.size() : 0;
  }

  /**
   * Returns the live filtered list, not a copy.
   */
  public List<SceneAdapterDeviceInfo> getSceneDeviceList() {
    return mSceneDeviceList;
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    TextView tvTitleName, tvDescName;
    CheckBox checkBox;
    View viewBottomLine;
    public MyViewHolder(View view) {
      super(view);
      tvTitleName = view.findViewById(R.id.tv_title_name);
      tvDescName = view.findViewById(R.id.tv_desc_name);
      checkBox = view.findViewById(R.id.checkBox);
      viewBottomLine = view.findViewById(R.id.view_bottom_line);
    }
  }

  public interface AdapterListener{
    void onItemSelect(int position, boolean isSelect);
  }
}
