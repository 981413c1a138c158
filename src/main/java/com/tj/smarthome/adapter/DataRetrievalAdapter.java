/*
 * Backs an alphabetised brand list for a ListView: each row shows cname followed by ename in
 * parentheses, and the first row of each initial also shows a header with that initial. The header
 * decision uses the adapter's own section methods. These map a row to the character code of its
 * initial's first letter, and map back with a linear scan.
 */
package com.tj.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.seldeno.app.data.BrandList;
import com.tj.smarthome.R;

import java.util.List;

public class DataRetrievalAdapter extends BaseAdapter implements SectionIndexer {
    private List<BrandList.Brand> list;
    private Context mContext;

    public List<BrandList.Brand> getList() {
        return list;
    }

    public DataRetrievalAdapter(Context mContext, List<BrandList.Brand> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<BrandList.Brand> list) {
        // Replaces the list reference, then redraws.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null) {
            return this.list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BrandList.Brand data = list.get(position);
        MyViewHolder holder = null;

        // A new row view is inflated only when none is recycled; the holder is kept in the view's
        // tag so recycled views skip the lookups.
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_air_condition_data_retrieval, null);
            holder.tvBrandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.tvTitleName = (TextView) convertView.findViewById(R.id.tv_title_name);
            holder.llTitleLayout = (LinearLayout) convertView.findViewById(R.id.ll_title_layout);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // A header shows only when this row is the first whose uppercased initial matches this
        // row's section. With initials A, A, B, rows 0 and 2 get headers and row 1 does not.
        // Headers mark groups correctly only when equal initials sit next to each other.
        if (position == getPositionForSection(getSectionForPosition(position))) {

            holder.llTitleLayout.setVisibility(View.VISIBLE);
            holder.tvTitleName.setVisibility(View.VISIBLE);
            holder.tvTitleName.setText(data.initial);
        } else {

            holder.llTitleLayout.setVisibility(View.GONE);
            holder.tvTitleName.setVisibility(View.GONE);
        }

        holder.tvBrandName.setText(data.cname + "(" + data.ename + ")");

        convertView.setBackgroundResource(android.R.color.transparent);
        return convertView;
    }

    // 根据section获取列表中的position
    @Override
    public int getPositionForSection(int section) {
        // Linear scan returning the first row whose uppercased initial starts with the section's
        // character code, or −1 when none does.
        for (int i = 0; i < getCount(); i++) {
            if ((list.get(i)).initial.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    // 根据position获取列表中的section
    @Override
    public int getSectionForPosition(int position) {

        return (list.get(position)).initial.charAt(0);
    }

    public class MyViewHolder {
        TextView tvTitleName;
        TextView tvBrandName;
        LinearLayout llTitleLayout;
    }

    @Override
    public Object[] getSections() {
        // Returns no section labels, so anything reading section titles from this adapter gets an
        // empty array.
        return new Object[0];
    }
}
