/*
 * Shows the contracts in the completed tab, reusing the list loading and paging of
 * ContractBaseStateFragment. It supplies the status codes 15, 31 and 63 to request, labels each
 * row's driver and supply state from its code, and opens ContractComplementActivity with a clicked
 * contract's details. The list reloads from page 0 each time the tab becomes visible. On resume it
 * reloads only while the tab is in front and the shared static isExecue flag is false.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.completed;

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

public class CompletedFragment extends ContractBaseStateFragment {
    
    /**
     * True between a visible and a hidden setUserVisibleHint call; onResume reloads only while it
     * is set.
     */
    private boolean isFront = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * load status.
     * 
     * @return status.
     */
    @Override
    protected int[] loadStatusArray() {
        // The base class lists contracts with these status codes for this tab.
        return new int[] { 15, 31, 63 };
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // isExecue is static on the base class, so a true value set by any tab's
        // setUserVisibleHint also blocks this reload.
        if (isFront && ContractBaseStateFragment.isExecue == false) {
            // pageNum belongs to this tab alone.
            pageNum = 0;
            this.loadStateList(0);
        }
        return;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isFront = true;
            // While the shared flag stays true, onResume skips its own reload, so the two paths do
            // not both fetch page 0.
            ContractBaseStateFragment.isExecue = true;
            pageNum = 0;
            this.loadStateList(0);
        } else if (!isVisibleToUser) {
            isFront = false;
            return;
        }
    }
    
    /**
     * set status.
     * 
     * @param stateItem :
     * @param stat:status
     */
    @Override
    protected void setStatus(ContractStateItem stateItem, final int stat) {
        if (stateItem == null) {
            return;
        }
        // Code 15 gives the driver side a different label from the supply side; 31, 63 and 127
        // give both the same label. Any other code leaves the item's labels as they were.
        if (stat == 15) {
            stateItem.setDriverStatus("未完结");
            stateItem.setSupplyStatus("已完结");
        } else if (stat == 31
                || stat == 63
                || stat == 127) {
            stateItem.setDriverStatus("已完结");
            stateItem.setSupplyStatus("已完结");
        }
    }
    
    /**
     * when item of list clicks.
     * 
     * @param parent:parent
     * @param view:view
     * @param position:position
     * @param id:id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes contractRespList directly, so the rows must stay in the same order as
        // that list.
        WareContractResponse contractResp = contractRespList.get(position);
        if (contractResp == null) {
            Toast.makeText(getActivity(),
                    "获取WareContractResponse 资源失败，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            String statusStr = contractResp.getStatus();
            VehVehicle vehicle = contractResp.getVehicle();
            WareMerch merch = contractResp.getMerchandise();
            // The vehicle and merchandise objects travel as intent extras, which putExtra accepts
            // only for Serializable or Parcelable types.
            Intent intent = new Intent(getActivity(),
                    ContractComplementActivity.class);
            intent.putExtra("ContractID", contractResp.getId());
            intent.putExtra("ContractNo", contractResp.getContractNo());
            intent.putExtra("Status", statusStr);
            intent.putExtra("VehVehicle", vehicle);
            intent.putExtra("WareMerch", merch);
            intent.putExtra("Price", contractResp.getPrice());
            intent.putExtra("CashPledge", contractResp.getCashPledge());
            intent.putExtra("GetDate", contractResp.getGetDate());
            intent.putExtra("LoadDate", contractResp.getLoadingDate());
            startActivity(intent);
        }
    }
}
