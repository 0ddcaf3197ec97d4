/*
 * Binds a list of HomeSupplyItem to ListView rows: getView inflates the row layout only for a view
 * that is not being recycled, caches its five TextViews in a ViewHolder stored as the view tag,
 * and fills them from the item at each position. The list is held by reference, so the owner edits
 * that list and then calls notifyDataSetChanged to refresh the rows.
 */
package com.belvavan.haoyun.business.ware_owner.home.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

import java.util.List;

/**
 * 填充货源列表适配器
 */
public class HomeSupplyAdapter extends BaseAdapter {
	private List<HomeSupplyItem> supplyList;

	/**
	 * 填充货源列表适配器构造器
	 * 
	 * @param itemList
	 *            货源列表
	 */
	public HomeSupplyAdapter(List<HomeSupplyItem> itemList) {
		// Stored by reference, not copied; a null list makes getCount throw.
		supplyList = itemList;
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
		// Row id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();

		HomeSupplyItem item = (HomeSupplyItem) getItem(position);
		ViewHolder holder = null;
		// Only a new row pays for inflation and findViewById; recycled rows reuse the holder from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ware_home_supply_item, null);
			holder.merchName = (TextView) convertView
					.findViewById(R.id.ware_home_supply_item_type);
			holder.sourceAddr = (TextView) convertView
					.findViewById(R.id.ware_home_supply_item_sourceAddr);
			holder.destinAddr = (TextView) convertView
					.findViewById(R.id.ware_home_supply_item_destinAddrr);
			holder.timedate = (TextView) convertView
					.findViewById(R.id.ware_home_supply_item_date);
			holder.price = (TextView) convertView
					.findViewById(R.id.ware_home_supply_item_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.merchName.setText(item.getName());
		holder.sourceAddr.setText(item.getFrom());
		holder.destinAddr.setText(item.getTo());
		holder.timedate.setText(item.getDate());
		holder.price.setText(item.getPrice());

		return convertView;
	}

	static class ViewHolder {
		public TextView merchName;
		public TextView sourceAddr;
		public TextView destinAddr;
		public TextView timedate;
		public TextView price;
	}
}
