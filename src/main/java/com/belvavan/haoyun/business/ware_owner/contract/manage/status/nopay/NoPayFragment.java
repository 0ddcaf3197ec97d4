/*
 * Lists the owner's contracts in statuses 0, 1 and 5 (unpaid) and labels each row's payment state.
 * The list is reloaded from page 0 whenever the tab becomes visible, and again on resume while the
 * tab is in front. Tapping a row opens ContractPayActivity with that contract's details.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.nopay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belvavan.haoyun.business.ware_owner.contract.ContractPayActivity;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.ContractBaseStateFragment;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.adapter.ContractStateItem;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.contract.WareContractResponse;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;

/**
 * 未支付状态的合同
 *
 */
public class NoPayFragment extends ContractBaseStateFragment {
	/**
	 * Tracks the latest visibility hint so onResume reloads only the tab the user is looking at.
	 */
	private boolean isFront = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible sets the base-class isExecue flag and restarts paging from page 0.
		if(isVisibleToUser) {
			isFront = true;
			isExecue = true;
			pageNum = 0;
			loadStateList(0);
		}else if(isVisibleToUser == false) {
			isFront = false;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A reload happens only when the tab is in front and isExecue is false, so a resume right
		// after setUserVisibleHint set the flag does not load a second time.
		if(isFront && !isExecue) {
			pageNum = 0;
			loadStateList(0);
		}
	}
	
	@Override
	protected int[] loadStatusArray() {
		// These are the contract status codes the base class loads for this tab.
		return new int[] {0, 1, 5};
	}
	
	@Override
	protected void setStatus(ContractStateItem item, int contractStatus) {
		if(item != null) {
			// Statuses 0 and 1 are unpaid on both sides, and 5 means the driver has paid but the
			// shipper has not. Any other status leaves the row's labels unchanged.
			switch (contractStatus) {
			case 0:
			case 1:
				item.setDriverStatus("未支付");
				item.setSupplyStatus("未支付");
				break;
				
			case 5:
				item.setDriverStatus("已支付");
				item.setSupplyStatus("未支付");
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The position indexes contractRespList directly; a null entry shows a toast and opens
		// nothing.
		WareContractResponse params = contractRespList.get(position);
		if(params == null) {
			Toast.makeText(getActivity(), "获取WareContractResponse 资源失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String statusStr = params.getStatus();
		// 校验合同状态
		Integer.parseInt(statusStr);
		// 车辆
		VehVehicle veh = params.getVehicle();
		if(veh != null) {
			// 车辆所有者
			veh.getDriver();
		}
		// 车辆载发货物
		WareMerch merch = params.getMerchandise();
		
		Intent it = new Intent(getActivity(), ContractPayActivity.class);
		
		it.putExtra("ContractID", params.getId());
		it.putExtra("ContractNo", params.getContractNo());
		// Here the status is passed on as the raw string.
		it.putExtra("Status", statusStr);
		it.putExtra("WareMerch", merch);
		it.putExtra("VehVehicle", veh);
		// Price must be non-null, since toString is called on it.
		it.putExtra("Price", params.getPrice().toString());
		it.putExtra("CashPledge", params.getCashPledge());
		it.putExtra("LoadDate", params.getLoadingDate());
		it.putExtra("GetDate", params.getGetDate());
		
		startActivity(it);
	}
}
