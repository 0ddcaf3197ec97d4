/*
 * Inflates the base_menu_view layout into this RelativeLayout and keeps its list and user-name
 * label. Callers attach their own adapter through getListView and set the shown name with
 * setUserName.
 */
package com.belvavan.haoyun.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

public class BaseMenuView extends RelativeLayout
{
	private ListView mListView;
	private TextView mNameTxt;

	public BaseMenuView(Context context)
	{
		this(context, null);
	}

	/**
	 * The one-argument constructor passes null attrs here, so creation from code and from XML
	 * share this setup.
	 */
	public BaseMenuView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.base_menu_view, this);
		mListView = (ListView) findViewById(R.id.base_menu_list);
		mNameTxt = (TextView) findViewById(R.id.base_menu_title_userName);
	}

	public ListView getListView()
	{
		return mListView;
	}

	public void setUserName(String user)
	{
		mNameTxt.setText(user);
	}
}
