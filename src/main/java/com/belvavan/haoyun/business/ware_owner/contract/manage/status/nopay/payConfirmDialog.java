/*
 * Asks the user to confirm paying a contract and, on confirm, starts PayActivity with the contract
 * data held in this dialog. Callers fill the fields through the setters before the confirm click,
 * which reads them all at once and puts each into an Intent extra. Cancel only dismisses. The
 * context given to the constructor must be an Activity, because the confirm click casts it to one
 * to start the screen.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.nopay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.pay.PayActivity;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

public class payConfirmDialog extends CommonBaseDialog {
	private Context context;
	
	private LinearLayout mContentView;
	private TextView mContentTxt;
	
	private int status;
	private String contractID;
	private String payerId;
	private VehVehicle veh;
	private String contractName;
	private String price;

	public payConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View loadContentView() {
		prepareContentView();
		return mContentView;
	}
	
	private void prepareContentView() {
		// The shared dialog layout is reused, and only its title view is given the question text.
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ware_common_base_dialog, null);
		
		mContentTxt = (TextView) mContentView.findViewById(R.id.ware_common_base_dialog_title);
		
		mContentTxt.setText("是否确认支付合同");
	}

	@Override
	protected String getLeftButtonText() {
		return "取消";
	}

	@Override
	protected String getRightButtonText() {
		return "确认";
	}

	@Override
	protected void onLeftButtonClick() {
		dismiss();
	}

	@Override
	protected void onRightButtonClick() {
		// Fields never set go out as their defaults: 0 for the status and null for the strings and
		// the vehicle.
		Intent intent = new Intent(context,PayActivity.class);
		intent.putExtra("Status", status);
		intent.putExtra("ContractID", contractID);
		intent.putExtra("PayerID", payerId);
		intent.putExtra("VehVehicle", veh);
		intent.putExtra("ContractName", contractName);
		intent.putExtra("Price", price);
		((Activity) context).startActivity(intent);
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	public void setContractId(String contractID){
		this.contractID = contractID;
	}
	
	public void setPayerID(String payerId){
		this.payerId = payerId;
	}
	public void setVehVehicle(VehVehicle veh){
		this.veh = veh;
	}
	public void setContractName(String name){
		this.contractName = name;
	}
	public void setPrice(String price){
		this.price = price;
	}
}
