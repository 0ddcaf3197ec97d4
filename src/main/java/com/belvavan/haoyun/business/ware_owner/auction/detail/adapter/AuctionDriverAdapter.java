package com.belvavan.haoyun.business.ware_owner.auction.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.model.KeyValue;

import java.util.List;

/**
 * @Description: 竞拍详情列表适配器，每行显示标题（键）和内容（值）。列表按引用保存。
 */
public class AuctionDriverAdapter extends BaseAdapter {

	private List<KeyValue> infoList;
	private LayoutInflater mInflater;

	public AuctionDriverAdapter(List<KeyValue> infoList, Context context) {
		this.infoList = infoList;
		mInflater = LayoutInflater.from(context);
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ware_owner_auction_detail_item, null);
			holder = new ViewHolder();
			holder.titleTxt = (TextView) convertView.findViewById(R.id.auction_info_title_txt);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.auction_info_content_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		KeyValue keyValue = (KeyValue) getItem(position);
		holder.titleTxt.setText(keyValue.getKey());
		holder.contentTxt.setText(keyValue.getValue());
		return convertView;
	}

	static class ViewHolder {
		private TextView titleTxt;
		private TextView contentTxt;
	}

}
