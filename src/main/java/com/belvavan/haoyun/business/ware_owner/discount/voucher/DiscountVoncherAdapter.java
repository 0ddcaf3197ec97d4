/*
 * Binds a list of maps to ListView rows. A row layout is inflated only when the ListView has no
 * view to reuse, and its text views are cached in a ViewHolder stored as the view's tag. Each map
 * must hold "sign", "value" and "name" entries, because getView calls toString on each one and a
 * missing key throws a NullPointerException.
 */
package com.belvavan.haoyun.business.ware_owner.discount.voucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

import java.util.List;
import java.util.Map;

public class DiscountVoncherAdapter extends BaseAdapter {

	/**
	 * The constructor stores the caller's list as given, so later changes to it show in the rows
	 * once the ListView refreshes.
	 */
	private List<Map> voncherList;

	public DiscountVoncherAdapter(List<Map> voncherList) {
		this.voncherList = voncherList;
	}

	@Override
	public int getCount() {
		return voncherList.size();
	}

	@Override
	public Object getItem(int position) {
		return voncherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id only matches a map while the list keeps its
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();

		Map map = (Map) getItem(position);

		ViewHolder holder = null;
		// Reused views already carry their holder in the tag, so findViewById runs only for newly
		// inflated rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ware_owner_discount_voncher_item, null);
			holder = new ViewHolder();

			holder.signTxt = (TextView) convertView.findViewById(R.id.ware_owner_voncher_dollarsign);
			holder.valueTxt = (TextView) convertView.findViewById(R.id.ware_owner_voncher_value);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.ware_owner_voncher_name);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.ware_owner_voncher_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.signTxt.setText(map.get("sign").toString());
		holder.valueTxt.setText(map.get("value").toString());
		holder.nameTxt.setText(map.get("name").toString());
		return convertView;
	}

	static class ViewHolder {
		private TextView signTxt;
		private TextView valueTxt;
		private TextView nameTxt;
		private TextView timeTxt;
	}

}
