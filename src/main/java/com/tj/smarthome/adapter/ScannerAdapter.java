/*
 * Shows Bluetooth scan results as a RecyclerView list in which rows can be selected. The
 * constructor subscribes to a ScannerLiveData and merges each emission into the adapter's own
 * device list. An empty emission clears everything, a null updated index merges the whole list by
 * MAC address, and a non-null index refreshes the rows whose address matches that device. Mesh
 * nodes given through setMeshNodes add location and type names to devices when they are first
 * added. Selection is held both in each device's check flag and in mSelectDevices; binding, row
 * taps and setSelectAll keep the two in step and report through OnItemClickListener.
 */
package com.tj.smarthome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.ItemScannerDeviceLayoutBinding;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.viewmodels.ScannerLiveData;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class ScannerAdapter extends RecyclerView.Adapter<ScannerAdapter.MyViewHolder> {

  /**
   * Rows in display order. New rows are objects built here from the scan result, so later
   * emissions change them only through the merge in the observer.
   */
  private final List<ExtendedBluetoothDevice> mDevices = new ArrayList<>();
  /**
   * Checked devices, found with indexOf and so with ExtendedBluetoothDevice's equals;
   * onBindViewHolder adds or removes entries to match each row's check flag.
   */
  private final ArrayList<ExtendedBluetoothDevice> mSelectDevices = new ArrayList<>();
  private OnItemClickListener mOnItemClickListener;

  /**
   * Compared exactly, with case, against each row's address at bind time; the setter does not
   * refresh rows, so a change shows only when rows next bind.
   */
  private String connectDeviceMacAddress = "";

  /**
   * Read only when a device is first added, so nodes set later do not relabel rows already in the
   * list.
   */
  private List<ProvisionedMeshNode> mMeshNodes;

  /**
   * When true the checkbox is hidden, but tapping a row still toggles its selection.
   */
  private boolean mScanBleMeshType;

  public ScannerAdapter(final LifecycleOwner owner, final ScannerLiveData livedata, boolean scanBleMeshType) {
    this.mScanBleMeshType = scanBleMeshType;
    livedata.observe(owner, scannerState -> {
      LogUtils.d("=========="+scannerState.getUpdatedDeviceIndex() +":"+scannerState.getDevices().size()+":"+mDevices.size());
        // An empty scan list resets the rows, the selection and all check flags, and reports a
        // total of 0.
        if (scannerState.getDevices().size() == 0) {
            mDevices.clear();
            mSelectDevices.clear();
            notifyDataSetChanged();
            setSelectAll(false);
          if (mOnItemClickListener != null) {
            mOnItemClickListener.updataTotalNumber(mDevices.size());
          }
        } else {
            final Integer deviceIndex = scannerState.getUpdatedDeviceIndex();
            // Null means "initial list".
            if (deviceIndex == null) {
              // Merges the whole list: a known address only has its RSSI refreshed, and an unknown
              // one is appended as a new row.
              if (scannerState.getDevices().size() > 0) {
                for (ExtendedBluetoothDevice d : scannerState.getDevices()) {
                  boolean isExist = false;
                  for (int i = 0; i < mDevices.size(); i++) {
                    ExtendedBluetoothDevice dd = mDevices.get(i);
                    // Addresses match ignoring case; an existing row keeps its name and mesh
                    // labels and only takes the new RSSI.
                    if (dd.getAddress().equalsIgnoreCase(d.getAddress())) {
                      dd.setRssi(d.getRssi());
                      mDevices.set(i, dd);
                      isExist = true;
                      notifyItemChanged(i);
                      break;
                    }
                  }
                  if (!isExist) {
                    ExtendedBluetoothDevice device = new ExtendedBluetoothDevice(d.getScanResult(),d.getBeacon());
                    device.setBleName(d.getBleName());
                    device.setRssi(d.getRssi());
                    // A new row starts with an empty title; location and type labels are filled in
                    // below only when a mesh node matches.
                    device.setTitleName("");
                    if (mMeshNodes != null) {
                      String macAddress = device.getAddress();
                      if (!TextUtils.isEmpty(device.getBleName()) || !TextUtils.isEmpty(macAddress)) {
                        for (ProvisionedMeshNode node : mMeshNodes) {
                          String bleName = node.getBleName();
                          String nodeMacAddress = node.getMacAddress();
                          nodeMacAddress = TextUtils.isEmpty(nodeMacAddress) ? "" : nodeMacAddress;
                          // A node matches if the device name contains the node's BLE name or the
                          // node MAC contains the device MAC; the first match wins, and the type
                          // label is set only when the node lists device types.
                          if ((device.getBleName() != null && device.getBleName().contains(bleName)) || nodeMacAddress.contains(macAddress)) {
                            device.setUnicastAddress(node.getUnicastAddress());
                            device.setMainLocName(node.getMainLocName());
                            if (node.getDeviceTypeList() != null && node.getDeviceTypeList().size() != 0) {
                              String showName = GeneralUtils.getInstence().getShowDeviceTypeTitle(node.getDeviceTypeList(), node.getOftenLampType(), "/");
                              device.setTypeName(showName);
                            }
                            break;
                          }
                        }
                      }
                    }
                    mDevices.add(device);
                    // Rows are only ever appended, so existing positions stay valid for
                    // notifyItemChanged.
                    notifyItemInserted(mDevices.size()-1);
                  }
                }
              }
            } else if (mDevices.size() > 0) {
                // Check if the device has already been added.
                final ExtendedBluetoothDevice device = scannerState.getDevices().get(deviceIndex);
                // No break here, so every row with a matching address is refreshed.
                for (int i = 0; i < mDevices.size(); i++) {
                  ExtendedBluetoothDevice d = mDevices.get(i);
                  if (d.getAddress().equalsIgnoreCase(device.getAddress())) {
                    d.setRssi(device.getRssi());
                    // An empty name in the update does not overwrite a name already shown.
                    if (!TextUtils.isEmpty(device.getBleName())) {
                      d.setBleName(device.getBleName());
                    }
                    mDevices.set(i, d);
                    notifyItemChanged(i);
                  }
                }
            }
        }
    });
  }

  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_scanner_device_layout, parent, false);
    return new MyViewHolder(view);
  }

  /**
   * Deselecting clears the list first and then zeroes every flag; selecting sets every flag and
   * adds each device that indexOf does not find. Each notifyItemChanged rebinds the row, and
   * binding syncs the list again.
   */
  public void setSelectAll(boolean isSelectAll) {
    if (!isSelectAll) {
      mSelectDevices.clear();
    }
    for (int i = 0; i < mDevices.size(); i++) {
      ExtendedBluetoothDevice device = mDevices.get(i);
      if (isSelectAll) {
        device.setIsCheckBox(1);
      } else {
        device.setIsCheckBox(0);
      }
      mDevices.set(i, device);
      if (isSelectAll) {
        int index = mSelectDevices.indexOf(device);
        if (index != -1) {
          mSelectDevices.set(index, device);
        } else {
          mSelectDevices.add(device);
        }
      }
      notifyItemChanged(i);
    }
  }

  public ArrayList<ExtendedBluetoothDevice> getSelectDevices() {
    ArrayList<ExtendedBluetoothDevice> arrayList = new ArrayList<>();
    arrayList.addAll(mSelectDevices);
    return mSelectDevices;
  }

  public int getSelectNumber() {
    return mSelectDevices.size();
  }

  @Override
  public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
    final ExtendedBluetoothDevice device = mDevices.get(position);
    String bleName = device.getBleName();
    if (mScanBleMeshType) {
      holder.checkBox.setVisibility(View.GONE);
    } else {
      holder.checkBox.setVisibility(View.VISIBLE);
    }
    // Binding brings mSelectDevices into line with this row's flag, adding or removing the device
    // as needed.
    if (device.getIsCheckBox() == 0) {
      holder.checkBox.setChecked(false);
      int index = mSelectDevices.indexOf(device);
      if (index != -1) {
        mSelectDevices.remove(index);
      }
    } else {
      holder.checkBox.setChecked(true);
      int index = mSelectDevices.indexOf(device);
      if (index != -1) {
        mSelectDevices.set(index, device);
      } else {
        mSelectDevices.add(device);
      }
    }
    String mainLocName = device.getMainLocName();
    String typeName = device.getTypeName();
    // Label choice: with both location and type set, the title is location•type; otherwise a name
    // longer than 10 characters is looked up by its characters at indexes 2 to 9 in
    // ProductTypeCode; a shorter name gets the unknown label; with no name the title is hidden.
    if (!TextUtils.isEmpty(mainLocName) && !TextUtils.isEmpty(typeName)) {
      holder.tvBluetoothName.setText(bleName);
      holder.tvTitleName.setVisibility(View.VISIBLE);
      holder.tvTitleName.setText(mainLocName + "•" + typeName);
    } else if (!TextUtils.isEmpty(bleName)) {
      holder.tvBluetoothName.setText(bleName);
      holder.tvTitleName.setVisibility(View.VISIBLE);
      if (bleName.length() > 10) {
        holder.tvTitleName.setText(ProductTypeCode.getProductName(bleName.substring(2,10)));
      } else {
        holder.tvTitleName.setText(R.string.unknown_device);
      }

    } else {
      holder.tvTitleName.setVisibility(View.GONE);
      holder.tvBluetoothName.setText(R.string.unknown_device);
    }

    if (connectDeviceMacAddress.equals(device.getAddress())) {
      holder.tvConnectStatus.setVisibility(View.VISIBLE);
    } else {
      holder.tvConnectStatus.setVisibility(View.GONE);
    }
    holder.tvMacAddress.setText(device.getAddress());
    // The handler keeps the position and device from this bind, toggles the flag and the selection
    // list, then passes the device to onItemClick.
    holder.itemView.setOnClickListener(view -> {
      if (device.getIsCheckBox() == 0) {
        device.setIsCheckBox(1);
        holder.checkBox.setChecked(true);
        mSelectDevices.add(device);
      } else {
        device.setIsCheckBox(0);
        holder.checkBox.setChecked(false);
        int index = mSelectDevices.indexOf(device);
        if (index != -1) {
          mSelectDevices.remove(index);
        }
      }
      mDevices.set(position, device);
      if (mOnItemClickListener != null) {
        mOnItemClickListener.onItemClick(mDevices.get(position));
      }
    });
     // Every bind reports the row's checked state with a null button view, and the current row
     // count.
     if (mOnItemClickListener != null) {
       mOnItemClickListener.onItemCheckedChangeListener(null,device.getIsCheckBox() == 1,position);
       mOnItemClickListener.updataTotalNumber(mDevices.size());
     }
    holder.tvRssi.setText(getRssiName(device.getRssi()));
  }

  /**
   * Maps RSSI in dBm to a strength label plus 120 + rssi percent, capped at 100, with a line break
   * between them. For example, -50 gives strong and 70%, -60 gives medium and 60%, -90 gives weak
   * and 30%, and 0 gives an empty string.
   */
  private String getRssiName(int rssiMs) {
    if (0 == rssiMs) {
      return "";
    }
    String rssiStr = "";
    int rssiResult = 120 + rssiMs;
    if (rssiResult > 100){
      rssiResult = 100;
    }
    if(rssiMs >= -55){
      rssiStr = "信号强" + "\n"+rssiResult+"%";
    } else if(rssiMs<-55 && rssiMs>-80){
      rssiStr = "信号中" + "\n"+rssiResult+"%";
    }else{
      rssiStr = "信号弱" +"\n"+rssiResult+"%";
    }
    return rssiStr;
  }

  @Override
  public int getItemCount() {
    return mDevices.size();
  }

  public boolean isEmpty() {
    return getItemCount() == 0;
  }

  /**
   * Returns the adapter's own list, not a copy, so changes made by callers show in the rows.
   */
  public List<ExtendedBluetoothDevice> getDevices() {
    return mDevices;
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  public void setConnectDeviceAddress(String macAddress) {
    this.connectDeviceMacAddress = macAddress;
  }

  public void setMeshNodes(List<ProvisionedMeshNode> meshNodes) {
    this.mMeshNodes = meshNodes;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.mOnItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener{
    void onItemCheckedChangeListener(CompoundButton buttonView, boolean isChecked, int position);

    void onItemClick(ExtendedBluetoothDevice device);

    void updataTotalNumber(int number);
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    TextView tvTitleName, tvBluetoothName, tvRssi, tvMacAddress;
    ShapeTextView tvConnectStatus;
    CheckBox checkBox;

    private MyViewHolder(final View view) {
      super(view);
      ItemScannerDeviceLayoutBinding binding = ItemScannerDeviceLayoutBinding.bind(view);
      tvTitleName = binding.tvTitleName;
      tvBluetoothName = binding.tvBluetoothName;
      tvMacAddress = binding.tvMacAddress;
      tvRssi = binding.tvRssi;
      checkBox = binding.selectChexkbox;
      tvConnectStatus = binding.tvConnectStatus;
    }
  }
}
