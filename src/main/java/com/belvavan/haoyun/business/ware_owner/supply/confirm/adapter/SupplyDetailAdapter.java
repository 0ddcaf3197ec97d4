/*
 * Binds a list of label/value pairs to list-view rows, with the key as the title and the value as
 * the content. The adapter keeps the caller's list reference, so new rows appear when the caller
 * appends to that list and calls notifyDataSetChanged. After setFrom(FROM_CONFIRM), the content of
 * the last three rows is drawn black.
 */
package com.belvavan.haoyun.business.ware_owner.supply.confirm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.model.KeyValue;

import java.util.List;

public class SupplyDetailAdapter extends BaseAdapter {

    public static final int FROM_CONFIRM = 1;
    private List<KeyValue> infoList;
    private LayoutInflater mInflater;
    /**
     * Defaults to 0, so the black highlighting stays off until setFrom(FROM_CONFIRM) is called.
     */
    private int mFrom;

    public SupplyDetailAdapter(List<KeyValue> infoList, Context context){
        this.infoList = infoList;
        mInflater = LayoutInflater.from(context);
    }

    public void setFrom(int from){
        mFrom = from;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so rows that are not highlighted keep the layout's
        // own text color without any reset.
        ViewHolder holder = new ViewHolder();
        View view = mInflater.inflate(R.layout.ware_owner_confirm_supply_info_item, null);
        holder.supply_info_title = (TextView)view.findViewById(R.id.supply_info_title_txt);
        holder.supply_info_content = (TextView)view.findViewById(R.id.supply_info_content_txt);
        view.setTag(holder);

        KeyValue keyValue = (KeyValue)getItem(position);
        holder.supply_info_title.setText(keyValue.getKey());
        holder.supply_info_content.setText(keyValue.getValue());

        if(mFrom == FROM_CONFIRM) {
            // 最后三项的内容显示为黑色
            int count = getCount();
            // With seven rows, positions 4, 5 and 6 match; with only two rows, count - 2 is 0, so
            // both rows match.
            if(position == count - 1 || position == count - 2 || position == count - 3) {
                holder.supply_info_content.setTextColor(Color.BLACK);
            }
        }

        return view;
    }

    public final class ViewHolder {
        private TextView supply_info_title;
        private TextView supply_info_content;
    }


}
