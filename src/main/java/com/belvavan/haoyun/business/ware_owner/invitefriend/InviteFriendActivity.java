/*
 * Screen whose only content is a centered invite-friend label; the back arrow in its title bar
 * closes it.
 */
package com.belvavan.haoyun.business.ware_owner.invitefriend;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;

/**
 * 
 * 邀请好友界面
 * 
 * 
 */
public class InviteFriendActivity extends CommonBaseActivity {

	@Override
	protected View loadContentView() {
		TextView txt = new TextView(this);
		txt.setGravity(Gravity.CENTER);
		txt.setText("邀请好友");
		return txt;
	}

	@Override
	protected String loadTitle() {
		return "邀请好友";
	}

	@Override
	protected int loadLeftTitleImgRes() {
		return R.drawable.base_left_arrow;
	}

	@Override
	protected void onLeftTitleImgClick() {
		// Finishing returns the user to the previous screen.
		this.finish();
	}
}
