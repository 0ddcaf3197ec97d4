/*
 * Shows one system notice full-screen: its source label, title and HTML-formatted body, read from
 * the launching intent's extras. The base class builds the screen by calling loadContentView,
 * loadTitle and loadLeftTitleImgRes, so parseIntent must run first.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.system;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;

public class SystemDetailActivity extends CommonBaseActivity {
	private TextView titleTxt;
	private TextView contentTxt;
	private TextView titleAbove;
	private String content;
	private String title;
	private String mFrom;
	private RelativeLayout mContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate because the base class calls
		// loadContentView from there, which needs title, content and mFrom already set.
		parseIntent();
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * 获得传过来的值
	 */
	private void parseIntent() {
		// The keys read here must match the ones SystemFragment puts when an item is tapped.
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("Title");
		content = bundle.getString("Content");
		mFrom=bundle.getString("mFrom");
	}

	@Override
	protected View loadContentView() {
		mContentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.system_detail, null);

		titleAbove = (TextView) mContentView.findViewById(R.id.ware_owner_detail_title);
		titleTxt = (TextView) mContentView.findViewById(R.id.ware_owner_system_title);
		contentTxt = (TextView) mContentView.findViewById(R.id.ware_owner_system_content);
		// Lets a body longer than the view scroll inside the TextView itself.
		contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		titleAbove.setText(mFrom);
		titleTxt.setText(title);
		// The body is rendered as HTML, the same way the list rows render it.
		contentTxt.setText(Html.fromHtml(content));

		return mContentView;
	}

	@Override
	protected String loadTitle() {
		// The title bar shows a fixed resource string, not the notice title.
		return getResources().getString(R.string.ware_owner_home_title);
	}

	@Override
	protected int loadLeftTitleImgRes() {
		return R.drawable.base_left_arrow;
	}

	@Override
	protected void onLeftTitleImgClick() {
		// The back arrow closes this screen and returns to the list underneath.
		finish();
	}

}
