/*
 * Binds a list of driver contract requests to ListView rows, one row per item. Each row shows the
 * driver's request message, the route, the goods name and the contract date. Inflated rows are
 * reused through a ViewHolder stored as the row's tag, which avoids repeated findViewById calls.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.contract.manage.status.driver_request.DriverRequestContractItem;
import com.belvavan.haoyun.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DriverRequestAdapter extends BaseAdapter {
	private final static String TAG = "DriverRequestAdapter";

	private List<DriverRequestContractItem> contractItems;

	/**
	 * Keeps the caller's list by reference, so the caller's changes appear after
	 * notifyDataSetChanged.
	 */
	public DriverRequestAdapter (List<DriverRequestContractItem> items) {
		this.contractItems = items;
	}

	@Override
	public int getCount() {
		return contractItems.size();
	}

	@Override
	public Object getItem(int position) {
		return contractItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids do not stay stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		ViewHolder holder = null;
		// A null convertView means a fresh row is needed. Otherwise the holder saved in its tag is
		// reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ware_contract_driver_request_item, null);
			holder = new ViewHolder();
			holder.driverName = (TextView) convertView.findViewById(R.id.ware_contract_request_item_driver_name);
			holder.fromTo = (TextView) convertView.findViewById(R.id.ware_contract_request_item_from_to);
			holder.indicator = (ImageView) convertView.findViewById(R.id.ware_contract_request_item_indicator);
			holder.merchName = (TextView) convertView.findViewById(R.id.ware_contract_request_item_merch_name);
			holder.time = (TextView) convertView.findViewById(R.id.ware_contract_request_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DriverRequestContractItem item = (DriverRequestContractItem) getItem(position);
		Log.d(TAG, "item : " + item + " holder : " + holder);
		// If the item is null, a recycled row keeps the text it showed before.
		if (item != null) {
			holder.driverName.setText("承运方" + item.getDriverName() + "给您发了合同申请");
			holder.fromTo.setText(item.getFrom() + " 至 " + item.getTo());
			holder.merchName.setText("货物名称：" + item.getMerchName());

			// The contract time is read as milliseconds since the epoch and shown as
			// year-month-day in the device time zone. Long.parseLong throws on a null or
			// non-numeric value.
			Date date = new Date(Long.parseLong(item.getContractTime()));
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			holder.time.setText(formatter.format(date));
		}

		return convertView;
	}

	class ViewHolder {
		private TextView fromTo;
		private TextView driverName;
		private TextView time;
		private TextView merchName;
		private ImageView indicator;
	}
}
