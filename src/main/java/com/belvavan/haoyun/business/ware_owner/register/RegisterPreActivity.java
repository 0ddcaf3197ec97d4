/*
 * Shows the registration terms with an agree and a disagree button. Agreeing opens
 * RegisterActivity and closes this screen, and disagreeing only closes it.
 */
package com.belvavan.haoyun.business.ware_owner.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;

public class RegisterPreActivity extends CommonBaseActivity implements View.OnClickListener{

	private Button 									mLeftBtn ;
	private Button 									mRightBtn ;
	private TextView 								mContentText ;
	private RelativeLayout 							mPreContentContainer ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected View loadContentView() {
		prepareRegisterPreView() ;
		return mPreContentContainer;
	}
	private void prepareRegisterPreView() {
		mPreContentContainer = (RelativeLayout) LayoutInflater.from(this).
				inflate(R.layout.ware_register_pre, null) ;
		mContentText = (TextView) mPreContentContainer.findViewById(R.id.register_pre_content) ;
		// The terms text is set in code here, not taken from the layout.
		mContentText.setText("1. 100% 实名制 \n2. 任何沟通都是合约的一部分 \n3.信用是无价的 ") ;
		mLeftBtn = (Button) mPreContentContainer.findViewById(R.id.register_pre_left_btn) ;
		mLeftBtn.setOnClickListener(this);
		mLeftBtn.setText("同意") ;
		mRightBtn = (Button) mPreContentContainer.findViewById(R.id.register_pre_right_btn) ;
		mRightBtn.setOnClickListener(this);
		mRightBtn.setText("不同意") ;
	}
	@Override
	protected String loadTitle() {
		return "好运168注册条款";
	}

	@Override
	public void onClick(View v) {
		if(v == mLeftBtn) {
			Intent intent = new Intent(this, RegisterActivity.class) ;
			startActivity(intent) ;
			// Finishing after the launch removes the terms screen, so Back from the form does not
			// come back here.
			finish() ;
		} else if(v == mRightBtn) {
			finish() ;
		}
		
	}
	

	@Override
	protected int loadLeftTitleImgRes() {
		return 0;
	}

	@Override
	protected void onLeftTitleImgClick() {
		finish() ;
	}

}
