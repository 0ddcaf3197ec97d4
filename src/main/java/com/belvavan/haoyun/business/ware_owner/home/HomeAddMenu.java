/*
 * A black RelativeLayout whose children come from ware_home_add_menu inflated directly into
 * itself.
 */
package com.belvavan.haoyun.business.ware_owner.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.belvavan.haoyun.common.R;

/**
 * 主页点击加号出来的界面
 *
 */
public class HomeAddMenu extends RelativeLayout {

	public HomeAddMenu(Context context) {
		// Delegates with null attributes, so code-built and XML-built instances get the same
		// background and children.
		this(context, null);
	}

	public HomeAddMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		LayoutInflater.from(getContext()).inflate(R.layout.ware_home_add_menu, this);

	}

}
