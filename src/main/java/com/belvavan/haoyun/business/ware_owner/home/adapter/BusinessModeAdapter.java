/*
 * Spinner adapter over the given mode labels. It uses the platform's simple item layout for the
 * closed spinner and its drop-down layout for the open list.
 */
package com.belvavan.haoyun.business.ware_owner.home.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * @Description: 经营模式（个体/公司）下拉框适配器。条目就是传入的文字，Spinner.getSelectedItem() 返回该文字。
 */
public class BusinessModeAdapter extends ArrayAdapter<String> {

	public BusinessModeAdapter(Context context, String[] modes) {
		super(context, android.R.layout.simple_spinner_item, modes);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

}
