/*
 * Binds HomeAuctionItem rows to the auction ListView, holding the caller's list by reference, so
 * changes made to it appear after notifyDataSetChanged. Rows reuse recycled views, with their text
 * fields cached in a ViewHolder stored in the view tag.
 */
package com.belvavan.haoyun.business.ware_owner.home.auction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

import java.util.List;

public class HomeAuctionAdapater extends BaseAdapter {

	private List<HomeAuctionItem> auctionList;

	public HomeAuctionAdapater(List<HomeAuctionItem> itemList) {
		this.auctionList = itemList;
	}

	@Override
	public int getCount() {
		return auctionList.size();
	}

	@Override
	public Object getItem(int position) {
		return auctionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext() ;
		HomeAuctionItem item = (HomeAuctionItem) getItem(position);
		ViewHolder holder ;
		// A row is inflated only when no recycled view is offered; its five TextViews are looked
		// up once and kept in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ware_home_auction_list_item, null) ;
			holder = new ViewHolder() ;
			holder.dateTxt = (TextView) convertView.findViewById(R.id.ware_home_auction_list_item_date_txt);
			holder.driverNameTxt = (TextView) convertView.findViewById(R.id.ware_home_auction_list_item_driver_name);
			holder.fromToTxt = (TextView) convertView.findViewById(R.id.ware_home_auction_list_item_from_to);
			holder.lowestPriceTxt = (TextView) convertView.findViewById(R.id.ware_home_auction_list_item_lowest_price);
			holder.sloganTxt = (TextView) convertView.findViewById(R.id.ware_home_auction_list_item_slogan);
			convertView.setTag(holder) ;
		} else{
			holder = (ViewHolder) convertView.getTag() ;
		}
		// Every field is set on each bind, so a recycled view never keeps the previous row's text;
		// the date follows a fixed label and a line break.
		holder.dateTxt.setText("有效日期至\n" + item.getDate());
		holder.driverNameTxt.setText(item.getDriverName());
		holder.fromToTxt.setText(item.getFrom() + " - " + item.getTo());
		holder.lowestPriceTxt.setText(item.getLowestPrice());
		holder.sloganTxt.setText(item.getSlogan());
		return convertView;
	}

	static class ViewHolder
	{
		private TextView dateTxt;

		private TextView sloganTxt;

		private TextView driverNameTxt;

		private TextView fromToTxt;

		private TextView lowestPriceTxt;
	}
}
