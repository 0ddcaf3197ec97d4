/*
 * Shows four contract-status fragments in a ViewPager, with four tab labels and a cursor image
 * that slides under the tabs as the pages scroll. loadContentView builds the pager and its
 * adapter, then initIndicator measures the screen and wires up the tabs. The fragment order sets
 * page indices 0 to 3, and both the tab clicks and the cursor math depend on it. A static field
 * points at the most recently created instance.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.contract.manage.status.completed.CompletedFragment;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.driver_request.DriverRequestFragment;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.nopay.NoPayFragment;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.payed.PayedFragment;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ContractManageActivity extends CommonBaseActivity implements
		View.OnClickListener {
	/**
	 * Static handle to the latest created instance. It keeps that activity referenced after it
	 * finishes, until it is destroyed.
	 */
	public static ContractManageActivity instance;
	
	private static final String TAG = "ContractManageActivity";
	private LinearLayout mContentView;
	private ViewPager mListContainer;
	private Fragment mDriverRequestFragment;
	private Fragment mNoPayFragment;
	private Fragment mPayedFragment;
	private Fragment mCompletedFragment;
	private int mCurIndex;
	private LinearLayout.LayoutParams lp;
	private ImageView cursorImg;
	private int offset = 0;
	private int screenWidth = 0;
	private int screen1_4;

	private TextView requestTabTv;
	private TextView noPayTabTv;
	private TextView payedTabTv;
	private TextView completedTabTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the field already points at this activity during anything
		// the base class runs from onCreate.
		instance = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only cleared when it still points here, so a newer instance created before this one is
		// destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}
	@Override
	protected View loadContentView() {
		prepareContentView();
		return mContentView;
	}
	
	private void prepareContentView() {
		mContentView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.ware_contract_manage, null);
		mListContainer = (ViewPager) mContentView
				.findViewById(R.id.ware_contarct_manage_list_container);
		mDriverRequestFragment = new DriverRequestFragment();
		mNoPayFragment = new NoPayFragment();
		mPayedFragment = new PayedFragment();
		mCompletedFragment = new CompletedFragment();
		List<Fragment> fragments = new ArrayList<Fragment>();
		// List order sets the page index: driver request 0, no pay 1, payed 2, completed 3;
		// onClick and the cursor's quarter-width slots assume it.
		fragments.add(mDriverRequestFragment);
		fragments.add(mNoPayFragment);
		fragments.add(mPayedFragment);
		fragments.add(mCompletedFragment);
		
		ContractManageFragmentAdapter fragmentAdapter = new ContractManageFragmentAdapter(
				getSupportFragmentManager(), fragments);
		mListContainer.setAdapter(fragmentAdapter);
		mListContainer.setOnPageChangeListener(new MyOnPageChangeListener());
		mCurIndex = 0;
		mListContainer.setCurrentItem(mCurIndex);
		// initIndicator must run before any scroll callback, because onPageScrolled reads
		// cursorImg, lp and screen1_4, which are set there.
		initIndicator();
	}
	
	private void initIndicator(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// One tab slot is a quarter of the screen width, using integer division, e.g. 1080 px
		// gives 270.
		screen1_4 = screenWidth / 4;
		
		cursorImg = (ImageView) mContentView.findViewById(R.id.cursor);
		// The cast requires the cursor's parent to be a LinearLayout; this same params object is
		// changed and set again on every scroll.
		lp = (LinearLayout.LayoutParams) cursorImg.getLayoutParams();
		requestTabTv = (TextView) mContentView.findViewById(R.id.ware_contract_status_indicator_driver_request);
		noPayTabTv= (TextView)mContentView.findViewById(R.id.ware_contract_status_indicator_no_pay);
		payedTabTv= (TextView)mContentView.findViewById(R.id.ware_contract_status_indicator_payed);
		completedTabTv= (TextView)mContentView.findViewById(R.id.ware_contract_status_indicator_completed);
		requestTabTv.setOnClickListener(this);
		noPayTabTv.setOnClickListener(this);
		payedTabTv.setOnClickListener(this);
		completedTabTv.setOnClickListener(this);
		
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		// 当滑动状态改变时调用
		@Override
		public void onPageScrollStateChanged(int state) {
			Log.d(TAG, "onPageScrollStateChanged | arg0 : " + state);
		}

		// 当当前页面被滑动时调用
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Centers the cursor in its quarter slot; this expects a fixed pixel width, e.g. slot
			// 270 and width 100 give offset 85.
			offset = (screen1_4 - cursorImg.getLayoutParams().width) / 2;
			Log.d(TAG, "onPageScrolled | offset : " + offset);
			// The cursor moves one quarter as far as the page, so it crosses one slot per page
			// when the pager spans the screen; e.g. position 1 with 540 px scrolled gives 135 +
			// 270 + 85 = 490.
			lp.leftMargin = positionOffsetPixels / 4 + screen1_4 * position + offset;
			cursorImg.setLayoutParams(lp);
			// Holds the page at the left edge of the scroll, which during a drag can differ from
			// the page that ends up selected.
			mCurIndex = position;
		}

		// 当新的页面被选中时调用
		@Override
		public void onPageSelected(int position) {
			Log.d(TAG, "onPageSelected | arg0 : " + position);
		}
	}

	@Override
	protected String loadTitle() {
		return getResources().getString(R.string.ware_owner_home_title);
	}

	@Override
	protected int loadLeftTitleImgRes() {
		return R.drawable.base_left_arrow;
	}

	@Override
	protected void onLeftTitleImgClick() {
		// The title's left arrow just closes this screen.
		finish();
	}
	@Override
	public void onClick(View v) {
		// Tabs are matched by identity to page indices in fragment order; the scroll that follows
		// moves the cursor through onPageScrolled.
		if(v == requestTabTv){
			mListContainer.setCurrentItem(0);
		}else if(v == noPayTabTv){
			mListContainer.setCurrentItem(1);
		}else if(v == payedTabTv){
			mListContainer.setCurrentItem(2);
		}else if(v == completedTabTv){
			mListContainer.setCurrentItem(3);
		}
		
		
	}
}
