/*
 * Binds a list of KeyValue entries to rows with two text views, one for the key and one for the
 * value. The public constructor uses the driver-detail row, and subclasses pass their own layout
 * and view ids. getView uses those ids when it inflates and binds a row.
 */
package com.belvavan.haoyun.business.ware_owner.driver.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.model.KeyValue;

import java.util.List;

/**
 * @Description: 承运方详情列表适配器，每行显示一个键和值。列表按引用保存。
 */
public class WareDriverAdpater extends BaseAdapter {

	/**
	 * Held by reference, so the caller's changes appear once the list view is told that the data
	 * changed.
	 */
	private List<KeyValue> infoList;
	private int itemLayout;
	private int keyId;
	private int valueId;

	public WareDriverAdpater(List<KeyValue> infoList) {
		this(infoList, R.layout.ware_driver_detail_item, R.id.tvKey, R.id.tvValue);
	}

	/**
	 * 其他详情列表用自己的行布局及键、值控件.
	 */
	protected WareDriverAdpater(List<KeyValue> infoList, int itemLayout, int keyId, int valueId) {
		this.infoList = infoList;
		this.itemLayout = itemLayout;
		this.keyId = keyId;
		this.valueId = valueId;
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the row root's layout_ attributes from the XML.
			convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, null);
			holder = new ViewHolder();
			holder.keyTxt = (TextView) convertView.findViewById(keyId);
			holder.valueTxt = (TextView) convertView.findViewById(valueId);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so no view lookup is repeated.
			holder = (ViewHolder) convertView.getTag();
		}

		KeyValue keyValue = (KeyValue) getItem(position);
		holder.keyTxt.setText(keyValue.getKey());
		holder.valueTxt.setText(keyValue.getValue());
		return convertView;
	}

	static class ViewHolder {
		private TextView keyTxt;
		private TextView valueTxt;
	}

}
