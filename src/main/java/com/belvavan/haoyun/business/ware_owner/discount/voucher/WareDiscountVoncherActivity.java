/*
 * Shows the voucher screen. The loadContentView override inflates the layout, builds a one-entry
 * list in memory and binds it to the ListView through DiscountVoncherAdapter. Tapping any row
 * shows the same short toast, and the left title image closes the screen.
 */
package com.belvavan.haoyun.business.ware_owner.discount.voucher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WareDiscountVoncherActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {

	private LinearLayout mContentView;

	private ListView mVoncherlList;
	private List<Map> mList;
	private DiscountVoncherAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View loadContentView() {
		mContentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ware_owner_discount_voncher, null);

		mVoncherlList = (ListView) mContentView.findViewById(R.id.ware_owner_discount_voncher_list);
		// The list is built before the adapter because the adapter keeps it and reads it on every
		// getCount and getView.
		mList = initListData();

		mVoncherlList.setOnItemClickListener(this);
		mAdapter = new DiscountVoncherAdapter(mList);
		mVoncherlList.setAdapter(mAdapter);
		return mContentView;
	}

	/**
	 * Builds one map with exactly the keys the adapter reads ("sign", "value", "name"), since a
	 * row missing any of them would fail in getView.
	 */
	private List<Map> initListData() {
		List<Map> list = new ArrayList<Map>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("sign", "$");
		map.put("value", "50");
		map.put("name", "优惠劵");
		list.add(map);
		return list;
	}

	@Override
	protected String loadTitle() {
		return "好运168平台";
	}

	@Override
	protected int loadLeftTitleImgRes() {
		return R.drawable.base_left_arrow;
	}

	@Override
	protected void onLeftTitleImgClick() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position and id are ignored, so every voucher row shows the same message.
		Toast.makeText(this, "优惠券只能在支付时使用,有效期XX年XX月XX日失效!", Toast.LENGTH_SHORT).show();
	}

}
