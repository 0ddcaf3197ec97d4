/*
 * Lists contracts in statuses 3, 7 and 23 on a tab and opens a completion screen for a tapped
 * contract. The inherited paging state, list loading and response list come from the base
 * fragment; this class supplies the status codes, their labels and when to reload. A reload from
 * page 0 happens when the tab becomes visible, and on resume only while it is in front and
 * isExecue is false.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.payed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belvavan.haoyun.business.ware_owner.contract.ContractComplementActivity;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.ContractBaseStateFragment;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.adapter.ContractStateItem;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.contract.WareContractResponse;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;

public class PayedFragment extends ContractBaseStateFragment {
	private boolean isFront = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected int[] loadStatusArray() {
		// setStatus below gives labels for exactly these three codes; any other code leaves the
		// item's labels unchanged.
		return new int[]{3,7,23};
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible restarts at page 0 and sets isExecue, so onResume does not load the
		// list again while that flag is still set.
		if (isVisibleToUser) {
			isFront  = true;
			isExecue = true;
			pageNum = 0;
			loadStateList(pageNum);
		}else if(isVisibleToUser == false){
			isFront = false;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(isFront && !isExecue){
			pageNum = 0;
			loadStateList(pageNum);
		}
	}


	@Override
	protected void setStatus(ContractStateItem stateItem, int status) {
		if(stateItem!=null){
			if(status == 3){
				stateItem.setSupplyStatus("已支付");
				stateItem.setDriverStatus("未支付");
			}
			if(status == 7){
				stateItem.setSupplyStatus("已支付");
				stateItem.setDriverStatus("已支付");
			}
			if(status == 23){
				stateItem.setSupplyStatus("未完结");
				stateItem.setDriverStatus("已完结");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The position indexes contractRespList directly; a null entry shows a toast and opens
		// nothing.
		WareContractResponse contractResp = contractRespList.get(position);
		if (contractResp == null) {
			Toast.makeText(getActivity(), "获取WareContractResponse 资源失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}

		String statusStr = contractResp.getStatus();
		VehVehicle vehicle = contractResp.getVehicle();
		WareMerch merch = contractResp.getMerchandise();

		Intent intent = new Intent(getActivity(), ContractComplementActivity.class);
		intent.putExtra("ContractID", contractResp.getId());
		intent.putExtra("ContractNo", contractResp.getContractNo());
		intent.putExtra("CashPledge", contractResp.getCashPledge());
		// Status goes on as the raw string from the response, not the int used for the labels.
		intent.putExtra("Status", statusStr);
		intent.putExtra("VehVehicle", vehicle);
		intent.putExtra("WareMerch", merch);
		intent.putExtra("Price", contractResp.getPrice());
		intent.putExtra("LoadDate", contractResp.getLoadingDate());
		intent.putExtra("GetDate", contractResp.getGetDate());
		startActivity(intent);
	}

}
