/*
 * Wraps the supply list screen as a RelativeLayout: the constructor inflates the layout into
 * itself, looks up the title, empty-state text, list and pull-to-refresh widgets, and attaches a
 * HomeSupplyAdapter over the caller's list. Callers reach the list, refresh layout and adapter
 * through this view and toggle the empty-state text.
 */
package com.belvavan.haoyun.business.ware_owner.home.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.view.PullToRefreshLayout;

import java.util.List;

/**
 * 货源列表
 */
public class HomeSupplyView extends RelativeLayout {
	private HomeSupplyAdapter adapter;
	private List<HomeSupplyItem> supplyItems;
	/** 列表 */
	public ListView mSupplyList;
	/** 下拉刷新组件 */
	public PullToRefreshLayout refreshLayout;
	private TextView supplyTitleText;
	private TextView noContentTxt;

	public HomeSupplyView(Context context, List<HomeSupplyItem> items) {
		super(context);
		// Must be set before initView, which hands this list to the adapter; the caller keeps
		// editing the same list object.
		supplyItems = items;
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.ware_home_supply,
				this);
		noContentTxt = (TextView) findViewById(R.id.home_supply_no_content);
		supplyTitleText = (TextView) findViewById(R.id.ware_home_supply_title);
		mSupplyList = (ListView) findViewById(R.id.ware_home_supply_list);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		adapter = new HomeSupplyAdapter(supplyItems);
		mSupplyList.setAdapter(adapter);
	}

	public void setSupplyTitle(String title) {
		supplyTitleText.setText(title);
	}

	public ListView getContentList() {
		return mSupplyList;
	}

	public HomeSupplyAdapter getAdapter() {
		return adapter;
	}

	public void showNoContentView() {
		// The null check covers layouts without this text view; the call then does nothing.
		if (noContentTxt != null) {
			noContentTxt.setVisibility(View.VISIBLE);
		}
	}

	public void dismissNoContentView() {
		if (noContentTxt != null) {
			noContentTxt.setVisibility(View.GONE);
		}
	}

}
