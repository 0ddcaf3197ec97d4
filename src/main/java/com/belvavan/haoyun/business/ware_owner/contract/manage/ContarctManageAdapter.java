/*
 * Binds a list of ContractItem to list rows, each showing status, both parties, a date and a
 * summary. It stores the given list reference and does not copy it, so getCount and getItem always
 * read that list directly. getView inflates a row only when no recycled view is passed in, and
 * keeps the looked-up TextViews in a ViewHolder stored as the view's tag.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

import java.util.List;

public class ContarctManageAdapter extends BaseAdapter {
	private List<ContractItem> contractList;
	/**
	 * A null list makes getCount throw, so callers must pass a list, even an empty one.
	 */
	public ContarctManageAdapter(List<ContractItem> itemList){
		contractList = itemList;
	}

	@Override
	public int getCount() {
		return contractList.size();
	}

	@Override
	public Object getItem(int position) {
		return contractList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id names a different item once the list is reordered
		// or changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		ViewHolder holder;
		// A recycled view already carries its ViewHolder in its tag, so inflating and findViewById
		// run only for new rows.
		if (null == convertView) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.ware_contract_manage_list_item, null);
			holder = new ViewHolder();
			holder.mTxtStatus = (TextView) convertView
					.findViewById(R.id.ware_contract_status);
			holder.mTxtOwner = (TextView) convertView
					.findViewById(R.id.ware_contarct_owner);
			holder.mTxtDriver = (TextView) convertView
					.findViewById(R.id.ware_contract_driver);
			holder.mTxtDate = (TextView) convertView
					.findViewById(R.id.ware_contract_deal_time);
			holder.mTxtSummary = (TextView) convertView
					.findViewById(R.id.ware_contract_additional_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is set again on each call, because a recycled row still holds the text of
		// whatever item it showed before.
		ContractItem item = (ContractItem) getItem(position);

		holder.mTxtStatus.setText(item.getContractStatus());
		// The owner label is followed by two extra spaces, and the date gets a trailing "    >"
		// marker.
		holder.mTxtOwner.setText("甲方：" + "  " + item.getContractOwner());
		holder.mTxtDriver.setText("乙方: " + item.getContractDriver());
		holder.mTxtDate.setText(item.getContractDate()+"    >");
		holder.mTxtSummary.setText(item.getContractSummary());
		return convertView;
	}

	static class ViewHolder {
		private TextView mTxtStatus;
		private TextView mTxtOwner;
		private TextView mTxtDriver;
		private TextView mTxtDate;
		private TextView mTxtSummary;
	}

}
