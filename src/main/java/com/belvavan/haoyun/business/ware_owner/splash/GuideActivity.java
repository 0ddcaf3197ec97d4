/*
 * Shows a swipeable guide made of four inflated pages in a ViewPager. The fourth page holds the
 * only way forward: tapping its bottom container opens the login screen and closes the guide.
 */
package com.belvavan.haoyun.business.ware_owner.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvavan.haoyun.business.ware_owner.login.WareLoginActivity;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页面activity 第一次登陆进行展示
 * */
public class GuideActivity extends BaseActivity {
	



	private ViewPager mViewPager;
	
	private LinearLayout mBottomContainer;
	
	private ViewPagerAdapter mAdapter;
	
	private List<View> views;
	
	/**
	 * 开始页面
	 */
	private Button start_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android throws if a window feature is requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_activity);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		
		/*初始化页面*/
		views = new ArrayList<View>();
		// The page order is fixed here, and the fourth page (index 3) must contain a view with the
		// id mBottomContainer.
		views.add(inflater.inflate(R.layout.guid_view_one, null));
		views.add(inflater.inflate(R.layout.guide_view_two, null));
		views.add(inflater.inflate(R.layout.guide_view_three, null));
		views.add(inflater.inflate(R.layout.guide_view_four, null));
		
		mAdapter = new ViewPagerAdapter(views, this);
		mViewPager = (ViewPager)findViewById(R.id.viewpager);
		mViewPager.setAdapter(mAdapter);
		
		/*初始化下部关于登陆的*/
		mBottomContainer = (LinearLayout)views.get(3).findViewById(R.id.mBottomContainer);
		// The listener hangs on the container found inside the fourth page, so it is reachable
		// only by swiping to the end.
		mBottomContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(GuideActivity.this, WareLoginActivity.class);
				startActivity(i);
				// Finishing removes the guide from the back stack, so pressing back on the login
				// screen does not return here.
				finish();
			}
		});
	}
}
