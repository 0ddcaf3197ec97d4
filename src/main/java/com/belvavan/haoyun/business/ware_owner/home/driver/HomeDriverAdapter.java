/*
 * Binds the fragment's HomeDriverItem list to rows of ware_home_driver_list_item, reusing recycled
 * rows through a ViewHolder stored in each row's tag. The list is held by reference, so
 * notifyDataSetChanged reflects changes made by the fragment. Each row shows the name, vehicle
 * type, volume, weight and route, plus a coarse age computed from the item's time string.
 */
package com.belvavan.haoyun.business.ware_owner.home.driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 货主首页司机列表适配器
 *
 */
public class HomeDriverAdapter extends BaseAdapter {
	
	private List<HomeDriverItem> driverList;
	
	public HomeDriverAdapter(List<HomeDriverItem> itemList){
		this.driverList = itemList;
	}

	@Override
	public int getCount() {
		return driverList.size();
	}

	@Override
	public Object getItem(int position) {
		return driverList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		
		HomeDriverItem item = (HomeDriverItem) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ware_home_driver_list_item, null);
			holder = new ViewHolder();
			holder.nameTxt = (TextView) convertView
					.findViewById(R.id.ware_home_driver_list_item_name);
			holder.vehicleTypeTxt = (TextView) convertView
					.findViewById(R.id.ware_home_driver_list_item_vehicle_type);
			holder.volumnTxt = (TextView) convertView
					.findViewById(R.id.ware_home_driver_list_item_volume);
			holder.weightTxt = (TextView) convertView
					.findViewById(R.id.ware_home_driver_list_item_weight);
			holder.fromToTxt = (TextView) convertView
					.findViewById(R.id.ware_home_driver_list_item_from_to);
			holder.createTimeTxt = (TextView) convertView
					.findViewById(R.id.createTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTxt.setText(item.getName());
		holder.vehicleTypeTxt.setText(item.getVehicleType());
		holder.volumnTxt.setText(item.getVolumn() + "方");
		holder.weightTxt.setText(item.getWeight() + "吨");
		holder.fromToTxt.setText(item.getFrom() + "\t至\t" + item.getTo());
		if (item.getCreateTime() != null) {
			 // The current time is formatted and parsed back with the same pattern, so both sides
			 // are compared at whole-second precision in the default time zone.
			 DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
			long cutTime = System.currentTimeMillis() ;
			String curTimeStr = df.format(new Date(cutTime));
			long months=0;
			long days=0;
			long hours=0;
			long minutes =0;
			try {
				Date d1 = df.parse(item.getCreateTime());
				Date d2 = df.parse(curTimeStr);
				long diff = d2.getTime() - d1.getTime() ;
				// Each unit is a whole-number division of the same difference, and a month counts
				// as 30 days. For 90 minutes, minutes is 90 and hours is 1, giving "1小时内". For 45
				// days, days is 45 and months is 1, giving "1月内". A parse failure or a future time
				// leaves minutes at 0 or below, which shows "1分内".
				months = diff / (30L * 24 * 60 * 60 * 1000);
				days = diff / (24 * 60 * 60 * 1000);
				hours = diff / (60 * 60 * 1000);
				minutes = diff / (60 * 1000);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Records 12 months or older show no age.
			if (minutes  <= 0) {
				holder.createTimeTxt.setText("1分内");
			}else if(minutes > 0 && minutes<60){
				holder.createTimeTxt.setText(minutes + "分内");
			}else if (hours > 0 && hours < 24 ) {
				holder.createTimeTxt.setText(hours+"小时内");
			}else if (days > 0 && days < 30) {
				holder.createTimeTxt.setText(days+"天内");
			}else if (months > 0 && months < 12) {
				holder.createTimeTxt.setText(months+"月内");
			}else {
				holder.createTimeTxt.setText("");
			}
		}
			
		return convertView;
	}

	/**
	 * Caches the row's TextViews so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		private TextView nameTxt;
		private TextView vehicleTypeTxt;
		private TextView volumnTxt;
		private TextView weightTxt;
		private TextView fromToTxt;
		private TextView createTimeTxt;
		
	}

}
