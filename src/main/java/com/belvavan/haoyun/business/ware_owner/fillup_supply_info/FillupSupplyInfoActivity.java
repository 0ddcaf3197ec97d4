/*
 * A supply-information screen built on CommonBaseActivity. It provides the inflated
 * fillup_supply_info layout as content, and the title-bar text and left arrow image that other
 * ware-owner screens also use.
 */
package com.belvavan.haoyun.business.ware_owner.fillup_supply_info;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;

/***************************************************************
 *  完善货源信息
 ****************************************************************/
public class FillupSupplyInfoActivity extends CommonBaseActivity implements View.OnClickListener{
	private LinearLayout mContentView;

	@Override
	protected View loadContentView() {
		// Inflated with no parent; the returned view becomes the content that the base activity
		// shows.
		mContentView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.fillup_supply_info, null);
		return mContentView;
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected String loadTitle() {
		// Uses the same title string resource as the feedback screen.
		return getResources().getString(R.string.ware_owner_home_title);
	}

	@Override
	protected int loadLeftTitleImgRes() {
		return R.drawable.base_left_arrow;
	}

	@Override
	protected void onLeftTitleImgClick() {
	}
}
