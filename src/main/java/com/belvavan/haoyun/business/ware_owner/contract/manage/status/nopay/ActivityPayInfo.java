/*
 * Shows the fixed payment notice before a contract is paid. onCreate copies the contract details
 * from the launching intent into fields, and the "支付" title action forwards them to PayActivity.
 * The static instance points at the live activity while it exists.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.nopay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.pay.PayActivity;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;

public class ActivityPayInfo extends CommonBaseActivity {
	// 日志TAG
	private static final String TAG = "ActivityPayInfo";

	// 主视图
	private LinearLayout mContentView;
	private TextView mText;
	
	private ProgressDialog pDialog;
	
	//合同状态值
	private int status;
	
	//合同ID
	private String contractID;
	
	//车辆信息
	private VehVehicle veh;
	
	//合同名称
	private String contractName;
	
	//付款方ID
	private String payerId;
	
	//保证金
	private String cashPledge;
	
	/**
	 * Set in onCreate and cleared in onDestroy, so other code can reach the current screen.
	 */
	public static ActivityPayInfo instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		// 业务参数
		Intent intent = getIntent();
		// The "contractStatus" extra must be present and numeric. Integer.parseInt throws
		// NumberFormatException on null or on text like "abc", while "5" gives 5.
		String tmpStatus = intent.getStringExtra("contractStatus");
		status = Integer.parseInt(tmpStatus);
		contractID = intent.getStringExtra("ContractId");
		veh = (VehVehicle) intent.getSerializableExtra("VehVehicle");
		contractName = intent.getStringExtra("ContractName");
		payerId = intent.getStringExtra("PayerID");
		cashPledge = intent.getStringExtra("Price");
				
		// The extras are read before super.onCreate, so the fields are already set when the
		// base-class setup runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This guard keeps an older instance being destroyed from clearing the reference to a
		// newer one.
		if (instance == this) {
			instance = null;
		}
	}
	
	@Override
	protected View loadContentView() {
		// 准备视图
		prepareView();
		return mContentView;
	}
	
	private void prepareView() {
		mContentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_pay_info, null);
		mText = (TextView) mContentView.findViewById(R.id.mText);
		// Hard-coded nine-point notice; each point starts on a new line, indented by two tabs.
		mText.setText("\n"
				+ "\t\t1.注册需要100%实名制。请将自己的名字和手机号正确无误的填写进行注册。\n"
				+ "\t\t2.“好运168”为全开放平台，无会员费。\n"
				+ "\t\t3.诚信是商业经营的第一财富，是所有经营者的生命之源。跟客户签订合同时您需要将所有细节都想到，并进行准确约定。一旦签订合同，您必须履行合同。否则平台需将您的权益保证金支付给对方作为违约补偿使用。\n"
				+ "\t\t4.在合同洽谈拖成中，您有权利提出司机为承载您的货物进行保险的要求，保险受益人为您的公司，以确保货物在运输过程中没有任何风险。\n"
				+ "\t\t5.权益保证金：也叫违约保证金，平台收取甲乙双方同等金额的不少于500元的保证金，目的是确保甲乙双方在签订合同后不随意违约的一种防范措施。双方签订合同后一旦有任何一方不执行合同，他的保证金将被用来补偿另一方。双方需要对违约金处理做出一致认可的方案给平台以便平台对保证金进行处理。如果双方在违约及违约金处理方面有矛盾，可以要求平台给予中立的意见，但双方必须提供视频和图片证据给平台，并且愿意接受平台的中立的判断。否则，双方需要诉诸法院进行裁决，平台将根据法院判决对双方的保证金进行处理。甲、乙双方在顺利完成运输后，经甲乙双方对平台进行确认，丙方于两个工作日内将甲乙双方的权益保证金如数退回。\n"
				+ "\t\t6.权益保证金涉及范围：平台收取的权益保证金只限于使用在一方因不执行合同时给对方造成的机会成本的补偿。在执行合同过程中，双方对于晚到、晚装和其他情况下的费用争议不在此保证金覆盖范围之列。\n"
				+ "\t\t7.所有在平台上的运输合同洽谈以平台标准合同文本为共同认可的基础条款。平台上一切沟通信息都是合同要约的一部分， 这些信息是标准合同文本的补充， 即所有与合同文本有不同之处以沟通过程中双方的确认为最终版本。\n"
				+ "\t\t8.在平台运营初期，除保证金以外的任何费用的支付将由甲乙双方通过平台以外的其他渠道来完成。\n"
				+ "\t\t9.平台上所有参与者既是我们生态系统的建设者，也是享用者。");
	}
	
	@Override
	protected String loadTitle() {
		return "支付提示";
	}
	
	@Override
	protected int loadLeftTitleImgRes() {
		return R.drawable.base_left_arrow;
	}
	
	@Override
	protected void onLeftTitleImgClick() {
		finish();
	}
	
	@Override
	protected String loadRightTitleText() {
		return "支付";
	}
	
	/**
	 * Keys differ from the incoming ones: status goes out as an int under "Status", "ContractId"
	 * comes in but "ContractID" goes out, and the cashPledge field read from "Price" is sent back
	 * as "Price".
	 */
	@Override
	protected void onRightTitleTxtClick() {
		Intent it = new Intent(this, PayActivity.class);
		it.putExtra("Status", status);
		it.putExtra("ContractID", contractID);
		it.putExtra("PayerID", payerId);
		it.putExtra("VehVehicle", veh);
		it.putExtra("ContractName", contractName);
		it.putExtra("Price", cashPledge);
		startActivity(it);
	}
}
