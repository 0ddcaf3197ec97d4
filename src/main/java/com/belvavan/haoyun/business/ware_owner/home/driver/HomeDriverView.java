/*
 * Inflates the ware_home_driver layout and exposes its ListView and PullToRefreshLayout as public
 * fields for DriverListFragment to drive. A row click opens DriverDetailActivity for the vehicle
 * at the same position in the list passed to setVehVehicleList. That list must stay in the same
 * order as the adapter rows.
 */
package com.belvavan.haoyun.business.ware_owner.home.driver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvavan.haoyun.business.ware_owner.driver.detail.DriverDetailActivity;
import com.belvavan.haoyun.business.ware_owner.home.WareHomeActivity;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.view.PullToRefreshLayout;

import java.util.List;

public class HomeDriverView extends RelativeLayout implements AdapterView.OnItemClickListener {
	
	private HomeDriverAdapter adapter ;
	
	private boolean isRefresh = false ;
	
	public ListView mDriverList;
	public PullToRefreshLayout refreshLayout ;
	private List<VehVehicle> vehList ;
	
	public HomeDriverView(Context context, List<HomeDriverItem> driverList) {
		super(context);

		LayoutInflater.from(getContext()).inflate(R.layout.ware_home_driver, this);
	    refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		mDriverList = (ListView) findViewById(R.id.ware_home_driver_list);
		mDriverList.setOnItemClickListener(this);
		
	}

	public ListView getListView(){
		return mDriverList;
	}
	
	/**
	 * The reference is stored, not copied, so rows the fragment appends later become clickable
	 * without calling this again.
	 */
	public void setVehVehicleList(List<VehVehicle> vehList){
		this.vehList = vehList ;
	}
	public void setIsRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
	
	/**
	 * When hosted by WareHomeActivity, a false checkUpdateSupplyInfo blocks the click. Otherwise,
	 * and only when not refreshing, a status of "1" attaches the vehicle and its source, another
	 * status shows the frozen-driver toast, and an empty status shows the status-error toast. If
	 * no vehicle list is set, the detail screen opens without extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Context act = getContext() ;
		if(act instanceof WareHomeActivity){
			WareHomeActivity homeAct = (WareHomeActivity)act ;
			if (!homeAct.checkUpdateSupplyInfo()) {
				return;
			}
		}
		if(!isRefresh){
		Context context = parent.getContext();
		final String STATUS = "1" ;
		Intent intent = new Intent(context,DriverDetailActivity.class);
		if (vehList != null) {
			VehVehicle veh = vehList.get(position);
			String status = veh.getStatus();
			if (!TextUtils.isEmpty(status)) {
				if (status.equals(STATUS)) {
					intent.putExtra(DriverDetailActivity.DATA_EXTRA_VEHICLE, veh);
					intent.putExtra(DriverDetailActivity.DATA_EXTRA_FROM, DriverDetailActivity.FROM_DRIVER_LIST);
				}else {
					String toastContent = "您选择的司机已经冻结，请选择其他的司机";
	    		    Toast.makeText(context, toastContent, Toast.LENGTH_LONG).show();
	    		    return ;
				}
			}else {
				String toastContent = "您选择的司机状态错误，请选择其他的司机";
    		    Toast.makeText(context, toastContent, Toast.LENGTH_LONG).show();
    		    return ;
			}
		}
		 context.startActivity(intent);
		}
	}
	public HomeDriverAdapter getDriverAdapter(){
		return adapter ;
	}

}
