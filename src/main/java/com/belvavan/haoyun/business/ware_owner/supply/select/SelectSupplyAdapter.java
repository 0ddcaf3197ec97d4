/*
 * Adapter that shows a list of SelectSupplyItem rows, each with a type, weight, volume, price and
 * a from-to route. The list is kept by reference, so changes the caller makes appear once the view
 * is told the data changed. getView reuses recycled rows by keeping their TextViews in a
 * ViewHolder stored as the row's tag.
 */
package com.belvavan.haoyun.business.ware_owner.supply.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

import java.util.List;

public class SelectSupplyAdapter extends BaseAdapter {

    private List<SelectSupplyItem> supplyList;

    public SelectSupplyAdapter(List<SelectSupplyItem> itemList) {
        this.supplyList = itemList;
    }

    @Override
    public int getCount() {
        return supplyList.size();
    }

    @Override
    public Object getItem(int position) {
        return supplyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id does not follow its item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        SelectSupplyItem item = (SelectSupplyItem) getItem(position);
        ViewHolder holder ;
        // Only a fresh row is inflated and searched for its views; a recycled row brings its
        // holder in its tag, so every row built here must set that tag.
        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ware_owner_select_supply_info_item, null);
            holder.supplyType = (TextView) convertView.findViewById(R.id.ware_owner_select_list_item_supply_type);
            holder.weight = (TextView) convertView.findViewById(R.id.ware_owner_select_supply_list_item_weight);
            holder.volumn = (TextView) convertView.findViewById(R.id.ware_owner_select_supply_list_item_volumn);
            holder.price = (TextView) convertView.findViewById(R.id.ware_owner_select_supply_list_item_price);
            holder.formTo = (TextView) convertView.findViewById(R.id.ware_owner_select_supply_list_item_from_to);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }   
		holder.supplyType.setText(item.getsupplyType());
		holder.weight.setText(item.getWeight());
		holder.volumn.setText(item.getVolumn());
		holder.price.setText(item.getPrice());
		// Origin and destination are joined with 至, so 上海 and 北京 give 上海至北京; a null end prints as
		// null.
		holder.formTo.setText(item.getFrom()+"至"+item.getTo());
        return convertView;
    }

    static class ViewHolder
    {
        public TextView supplyType;
        public TextView weight;
        public TextView volumn;
        public TextView price;
        public TextView formTo;
    }
}
