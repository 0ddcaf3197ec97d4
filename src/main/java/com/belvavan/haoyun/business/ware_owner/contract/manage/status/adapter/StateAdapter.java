/*
 * Draws contract status rows for the list fragment, one ContractStateItem per row. It reads
 * straight from the list it was given, so the owner changes that list and then calls
 * notifyDataSetChanged. Rows are reused through a ViewHolder kept as the view's tag. Each row
 * shows the driver and supplier names with their statuses, the goods name and the creation time
 * down to the second.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StateAdapter extends BaseAdapter {
	private List<ContractStateItem> stateItems;

	/**
	 * The list is shared with the fragment, not copied, so it must only be changed on the UI
	 * thread.
	 */
	public StateAdapter (List<ContractStateItem> items) {
		this.stateItems = items;
	}

	@Override
	public int getCount() {
		return stateItems.size();
	}

	@Override
	public Object getItem(int position) {
		return stateItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		ViewHolder holder = null;
		// Only a fresh row is inflated and looked up. A recycled row gets its holder back from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ware_contract_state_item, null);
			holder.driverNameTxt = (TextView) convertView.findViewById(R.id.ware_contract_state_item_driver_name);
			holder.driverStatusTxt = (TextView) convertView.findViewById(R.id.ware_contract_state_item_driver_state);
			holder.indicatorImg = (ImageView) convertView.findViewById(R.id.ware_contract_state_item_indicator);
			holder.merchTxt = (TextView) convertView.findViewById(R.id.ware_contract_state_item_merch_name);
			holder.supplyNameTxt = (TextView) convertView.findViewById(R.id.ware_contract_state_item_supply_name);
			holder.supplyStatusTxt = (TextView) convertView.findViewById(R.id.ware_contract_state_item_supply_state);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.ware_contract_state_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// There is no null check, so every list entry must be a non-null item.
		ContractStateItem item = (ContractStateItem) getItem(position);
		holder.driverNameTxt.setText(item.getDriverName());
		holder.driverStatusTxt.setText(item.getDriverStatus());
		// A null merch name is printed as "null" before the suffix.
		holder.merchTxt.setText(item.getMerchName() + "的合同");
		holder.supplyNameTxt.setText(item.getSupplyName());
		holder.supplyStatusTxt.setText(item.getSupplyStatus());

		// The time must be a millisecond count. Long.valueOf throws NumberFormatException when it
		// is null or not numeric.
		Date date = new Date(Long.valueOf(item.getContractTime()));
		// A new formatter is made for each row; SimpleDateFormat uses the device's default time
		// zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		holder.timeTxt.setText(formatter.format(date));

		return convertView;
	}

	class ViewHolder {
		private TextView driverNameTxt;
		private TextView driverStatusTxt;
		private TextView supplyNameTxt;
		private TextView supplyStatusTxt;
		private TextView merchTxt;
		private ImageView indicatorImg;
		private TextView timeTxt;
	}
}
