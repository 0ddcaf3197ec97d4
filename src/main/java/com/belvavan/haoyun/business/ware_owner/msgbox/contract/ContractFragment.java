/*
 * Hosts a list in the message box layout and opens ContractActivity when a row is tapped. The
 * lifecycle overrides only log and defer to BaseFragment. onCreateView inflates the layout on each
 * call and registers this fragment as the list's item click listener.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvavan.haoyun.business.ware_owner.contract.ContractActivity;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.fragment.BaseFragment;

public class ContractFragment extends BaseFragment implements AdapterView.OnItemClickListener
{

	private static final String TAG = "ContractFragment";

	private View mContentView;

	private ListView mContractList;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		Log.d(TAG, "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		prepareContentView(inflater);
		return mContentView;
	}

	private void prepareContentView(LayoutInflater inflater)
	{
		// The null root means the view is not attached here; onCreateView returns it and the
		// fragment framework attaches it.
		mContentView = inflater.inflate(R.layout.ware_msg_box_content_list, null);
		mContractList = (ListView)mContentView.findViewById(R.id.mNewsListView);
		mContractList.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// position and id are ignored, so every row opens the same screen with no extras.
		Intent intent = new Intent(getActivity(),ContractActivity.class);
		startActivity(intent);
	}
	

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		Log.d(TAG, "onDetach");
	}
	
}
