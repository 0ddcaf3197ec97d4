/*
 * Shows a transport contract between a cargo owner and a driver, and lets the cargo owner send it.
 * The cargo, vehicle, dates and prices come from intent extras and are written into the contract
 * text when the view is built. On every resume a progress dialog is shown and the supplier and
 * driver details are fetched. Their callbacks post message codes to a main-looper WorkHandler,
 * which fills the party fields and dismisses the dialog. The send button builds a
 * WareContractAddParam and passes it to a confirmation dialog. A result of 1 closes this screen
 * and the related ones and opens contract management.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.contract.impl.DriverListInfoImpl;
import com.belvavan.haoyun.business.ware_owner.contract.impl.SupplyListImpl;
import com.belvavan.haoyun.business.ware_owner.contract.manage.ContractManageActivity;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.driver_request.SendContractConfirmDialog;
import com.belvavan.haoyun.business.ware_owner.driver.detail.DriverDetailActivity;
import com.belvavan.haoyun.business.ware_owner.home.FlagFrom;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractAddParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.SupplyInfo;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehDriver;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.business.ware_owner.supply.confirm.ConfirmSupplyInfoActivity;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.util.DLog;
import com.belvavan.haoyun.common.util.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ContractActivity extends CommonBaseActivity {
	public static final String EXTRA_DATA_MERCH_ID = "EXTRA_DATA_MERCH_ID";
	/**
	 * EXTRA_DATA_MERCH_PRICE is read into both merchPrice and price. Only price is displayed and
	 * sent; merchPrice only appears in a log line.
	 */
	public static final String EXTRA_DATA_MERCH_PRICE = "EXTRA_DATA_MERCH_PRICE";
	public static final String EXTRA_DATA_PROMISS_PRICE = "EXTRA_DATA_PROMISS_PRICE";
	private static final String TAG = "ContractActivity";
	// 合同内容
	private TextView mContractContent;
	// 订单号
	private TextView contractIDContent;
	// 甲方信息栏
	private TextView supplyNameContent;
	// 乙方信息栏
	private TextView driverNameContent;
	// 甲方详细信息
	private TextView wareInfoContent;
	// 乙方详细信息
	private TextView driverInfoContent;
	// 托运信息
	private TextView supplyInfoContent;
	// 托运合同权益通知
	private TextView contractProvision;
	private LinearLayout mContentView;
	private ProgressDialog pDialog;
	/**
	 * Message codes posted to WorkHandler, which sends each code to its matching onMsg method on
	 * the main thread.
	 */
	private static final int MSG_SHOW_PROGRESS_DIALOG = 0x01;
	private static final int MSG_DISMISS_PROGRESS_DIALOG = 0x02;
	private static final int MSG_ADD_CONTRACT_SUCCESS = 0x03;
	private static final int MSG_ADD_CONTRACT_FAIL = 0x04;
	private static final int MSG_GET_DRIVER_SUCCESS = 0x05;
	private static final int MSG_GET_DRIVER_FAIL = 0x06;
	private static final int MSG_GET_SUPPLY_SUCCESS = 0x07;
	private static final int MSG_GET_SUPPLY_FAIL = 0x08;
	private WorkHandler handler;
	private VehVehicle veh;
	private WareMerch merch;
	/**
	 * Starts empty and is replaced by the parsed supply lookup result.
	 */
	private List<SupplyInfo> mSupplyList = new ArrayList<SupplyInfo>();
	private List<VehDriver> mDriverList;
	private String merchId;
	private String merchPrice;
	private String promissPrice;
	private String merchName;
	private String getDate;
	private String loadDate;
	private FlagFrom mfrom;
	private String price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Extras are read before super.onCreate, so merch, merchName, the dates and the prices are
		// set whenever the base class asks for the content view.
		parserIntent();
		super.onCreate(savedInstanceState);
		// Built after super.onCreate. Its first user is showProgressDialog from onResume, which
		// runs after onCreate returns.
		handler = new WorkHandler(Looper.getMainLooper(), this);
	}

	private void parserIntent() {
		Intent intent = getIntent();
		if (null != intent) {
			merchId = intent.getStringExtra(EXTRA_DATA_MERCH_ID);
			merchPrice = intent.getStringExtra(EXTRA_DATA_MERCH_PRICE);
			promissPrice = intent.getStringExtra(EXTRA_DATA_PROMISS_PRICE);
			//获取上一个界面传递过来的货物名称
			merchName = intent.getStringExtra("MerchName"); 
			// Either extra can be missing and come back null. A null veh is handled later, but
			// prepareContentView dereferences merch directly.
			veh = (VehVehicle) intent.getSerializableExtra("VehVehicle");
			merch = (WareMerch) intent.getSerializableExtra("WareMerch");
			price = intent.getStringExtra(EXTRA_DATA_MERCH_PRICE);
			getDate = intent.getStringExtra("GetDate");
			loadDate = intent.getStringExtra("LoadDate");
		}
	}

	@Override
	protected View loadContentView() {
		prepareContentView();
		return mContentView;
	}

	private void prepareContentView() {
		// The layout is inflated without a parent; loadContentView returns it for the base class
		// to place.
		mContentView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.ware_contract, null);
		mContractContent = (TextView) mContentView
				.findViewById(R.id.ware_contract_content);
		contractIDContent = (TextView) mContentView
				.findViewById(R.id.ContactID_content);
		supplyNameContent = (TextView) mContentView
				.findViewById(R.id.supplyName);
		driverNameContent = (TextView) mContentView
				.findViewById(R.id.DriverName);
		wareInfoContent = (TextView) mContentView.findViewById(R.id.wareInfo);
		driverInfoContent = (TextView) mContentView.findViewById(R.id.driverInfo);
		supplyInfoContent = (TextView) mContentView.findViewById(R.id.supplyInfo);
		contractProvision = (TextView) mContentView.findViewById(R.id.contractProvision);
		// String concatenation turns a missing merchName into the literal text "null".
		mContractContent.setText("\"" + merchName + "\"" + "的合同");
		contractIDContent.setText("");
		// The cargo summary mixes merch fields with the date and price extras. A missing extra
		// appears as "null" in the text.
		supplyInfoContent.setText("货物名称："+merchName+"\n"+"数量："+merch.getCount()+"\n"
				+"包装："+merch.getShape()+"\n"+"毛重："+merch.getWeight()+"吨"+"\n"+"体积："+merch.getVolume()+"立方米"
				+"\n"+"装车时间："+loadDate+"\n"+"到货时间："+getDate+"\n"+"装货地址："+
				merch.getSourceAddr()+"\n"+"卸货地址："+merch.getDestinationAddr()+"\n"+"运输费："+price+"元 "+"\n"+"权益保证金额："+promissPrice+
				"元");
		
		InputStream in = null;
		try {
			//读取合同txt
			in = getAssets().open("contract_privision.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (null != in) {
			String content = FileManager.readFile(in);
			// Turns each two-character backslash-n sequence in the asset into a real line break.
			// For example, the text a\nb becomes two lines.
			content = content.replace("\\n", "\n");
			contractProvision.setText(content);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen fetches both parties again.
		getDataSource();
	}

	private void getDataSource() {

		// The dialog is requested before either lookup starts. The success and failure handlers
		// decide when it is dismissed.
		showProgressDialog();
		if (merch != null) {
			getSupply(merch.getSupply().getId());
		}
		if (veh != null) {
			// The driver id comes from the vehicle passed in, so this lookup runs only when a
			// vehicle extra exists.
			getDriverInfo(veh.getDriver().getId());
		}
	}

	@Override
	protected String loadTitle() {
		return "好运168平台";
	}
	
	
	/*
	 * 添加返回按钮
	 */
	@Override
	protected int loadLeftTitleImgRes() {
		return R.drawable.base_left_arrow;
	}

	@Override
	protected void onLeftTitleImgClick() {
		finish();
	}
	
	/*
	 * 添加右击发送按钮
	 */
	@Override
	protected String loadRightTitleText() {
		return "发送";
	}
	
	@Override
	protected void onRightTitleTxtClick() {
		DLog.d(TAG, "onRightTitleTxtClick ~~");
		// Without a vehicle in the intent the contract goes without one, and the server's refusal
		// is shown.
		String curVechiId = veh == null ? null : veh.getId();
		// The ware owner id is read here only for the log line below; it is not put into addParam.
		String wareId = WareOwnerSettings.WareOwnerInfo
				.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
		Log.d(TAG, "curVechiId : " + curVechiId + " wareId : " + wareId
				+ " merchId : " + merchId + " price : " + merchPrice);

		WareContractAddParam addParam = new WareContractAddParam();

		addParam.setMerchId(merchId);
		addParam.setPrice(price);
		addParam.setCashPledge(promissPrice);
		addParam.setVehId(curVechiId);
		addParam.setLoadingDate(loadDate);
		addParam.setGetDate(getDate);
		// The request id comes from ContractBlackboard, which is filled by some other screen. It
		// is copied only when present, so otherwise addParam keeps whatever default it has.
		String reqId = ContractBlackboard.getCurReqId();
		if (null != reqId) {
			addParam.setReqId(reqId);
		}
		SendContractConfirmDialog dialog = new SendContractConfirmDialog(this);
		dialog.setParam(addParam);
		dialog.show();
		// 确认页面的结果回调
		dialog.setIbackListener(new SendContractConfirmDialog.IbackDialogListener() {
			
			@Override
			public void onResult(int result) {
				// Only result 1 moves on. The open ContractManageActivity instance is finished and
				// a new one started, so a fresh copy is shown. DriverDetailActivity and
				// ConfirmSupplyInfoActivity, if present, are closed as well. Any other result
				// leaves this screen open.
				if (result == 1) {
					finish();
					if (null != ContractManageActivity.instance) {
						ContractManageActivity.instance.finish();
					}
					Intent intent = new Intent(ContractActivity.this, ContractManageActivity.class);
					startActivity(intent);
					if (null != DriverDetailActivity.instance) {
						DriverDetailActivity.instance.finish();
					}
					if (null != ConfirmSupplyInfoActivity.instance) {
						ConfirmSupplyInfoActivity.instance.finish();
					}
				}
				
			}
		});
	}

	/*
	 * 得到司机信息，并在合同上显示
	 */
	private void getDriverInfo(String driverId) {
		// Each call builds its own lookup object with its own callback.
		IDriverListInfo driverListImpl = new DriverListInfoImpl();

		driverListImpl.listDriverInfo(driverId, new IBusinessCallback() {

			@Override
			public void onSuccess(String result) {
				if (null != result && result.length() != 0) {

					// 解析结果
					Gson gson = new Gson();
					// The server result is wrapped in brackets so that a single JSON object parses
					// as a one-element list. For example, {"realName":"a"} becomes
					// [{"realName":"a"}], and mDriverList.get(0) is that driver.
					String json = "[" + result + "]";
					mDriverList = gson.fromJson(json,
							new TypeToken<List<VehDriver>>() {
							}.getType());
					if (null == mDriverList || mDriverList.size() == 0) {
						// The outcome is handed to the handler rather than touching views
						// here.
						handler.sendEmptyMessage(MSG_GET_DRIVER_FAIL);
					} else {
						handler.sendEmptyMessage(MSG_GET_DRIVER_SUCCESS);
					}
				} else {
					handler.sendEmptyMessage(MSG_GET_DRIVER_FAIL);
				}

			}

			@Override
			public void onFail(int errorCode, String message) {
				// Every failure code is treated the same way: the dialog is closed and a toast is
				// shown.
				handler.sendEmptyMessage(MSG_GET_DRIVER_FAIL);
			}
		});
	}
	
	/*
	 * 得到货物端信息，并在合同上显示
	 */
	public void getSupply(String supplyId) {
		ISupplyList merchListImpl = new SupplyListImpl();

		merchListImpl.listSupplyInfo(supplyId,new IBusinessCallback() {
			
			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "listAllMerch | onSuccess : " + result);
				if (null != result && result.length() != 0) {

					// 解析结果
					Gson gson = new Gson();
					// The same bracket wrapping as the driver lookup, so mSupplyList.get(0) is the
					// supplier record.
					String json = "[" + result + "]";
					mSupplyList = gson.fromJson(json,
							new TypeToken<List<SupplyInfo>>() {
							}.getType());
					if (null == mSupplyList || mSupplyList.size() == 0) {
						handler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
					} else {
						handler.sendEmptyMessage(MSG_GET_SUPPLY_SUCCESS);
					}
				} else {
					handler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
				}

			}
			
			@Override
			public void onFail(int errorCode, String message) {
				handler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
				
			}
		});
	}

	private void showProgressDialog() {
		// Posting to the handler rather than showing the dialog here keeps the dialog work on the
		// main thread, whichever thread calls this.
		handler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
	}

	private void dismissProgressDialog() {
		handler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
	}

	static class WorkHandler extends Handler {
		/**
		 * A weak reference lets the activity be collected while messages are still queued. Those
		 * messages are then dropped by the null check in handleMessage.
		 */
		private WeakReference<ContractActivity> outter;

		public WorkHandler(Looper looper, ContractActivity act) {
			super(looper);
			outter = new WeakReference<ContractActivity>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			ContractActivity act = outter.get();
			if (null != act) {

				switch (msg.what) {
				case MSG_SHOW_PROGRESS_DIALOG:
					act.onMsgShowProgressDialog(msg);
					break;
				case MSG_DISMISS_PROGRESS_DIALOG:
					act.onMsgDismissProgressDialog(msg);
					break;
				case MSG_ADD_CONTRACT_SUCCESS:
					act.onMsgAddContractSuccess(msg);
					break;
				case MSG_ADD_CONTRACT_FAIL:
					act.onMsgAddContractFail(msg);
					break;
				case MSG_GET_DRIVER_SUCCESS:
					act.onMsgGetDriverSuccess(msg);
					break;
				case MSG_GET_DRIVER_FAIL:
					act.onMsgGetDriverFail(msg);
					break;
				case MSG_GET_SUPPLY_SUCCESS:
					act.onMsgGetSupplySuccess(msg);
					break;
				case MSG_GET_SUPPLY_FAIL:
					act.onMsgGetSupplyFail(msg);
					break;

				default:
					break;
				}

			}
		}
	}

	private void onMsgShowProgressDialog(Message msg) {
		// The dialog is created once. After it has been dismissed, pDialog is still non-null, so
		// later show messages do not display it again.
		if (pDialog == null) {
			pDialog = ProgressDialog.show(this, "请稍等", "请稍等");
		}
	}

	private void onMsgDismissProgressDialog(Message msg) {
		// The isShowing check makes repeated dismiss messages, such as one from each failing
		// lookup, harmless.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	private void onMsgAddContractSuccess(Message msg) {
		Toast.makeText(this, "您的合同已发送成功，待司机确认后进行支付!", Toast.LENGTH_LONG)
				.show();
	}

	private void onMsgAddContractFail(Message msg) {
		Toast.makeText(this, "发送合同失败", Toast.LENGTH_LONG).show();
	}
	
	private void onMsgGetSupplyFail(Message msg) {
		dismissProgressDialog();
		Toast.makeText(this, "获取货源信息失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Unlike the fail path, success dismisses the progress dialog only when no vehicle was passed,
	 * so that no driver lookup runs; otherwise the driver success or either failure does.
	 */
	private void onMsgGetSupplySuccess(Message msg) {
		// Supplier type "1" shows a person (real name, ID number, phone). Any other type shows the
		// company name, with the real name as the contact.
		if (mSupplyList.get(0).getSupplyType().equals("1") ){
			supplyNameContent.setText(mSupplyList.get(0).getRealName());
			wareInfoContent.setText("甲方："+mSupplyList.get(0).getRealName()+"\n"+"身份证号："+mSupplyList.get(0).getIdentifyNumber()+"\n"+"手机号："+mSupplyList.get(0).getMobilePhone());
			
		} else {
			supplyNameContent.setText(mSupplyList.get(0).getCompanyName());
			wareInfoContent.setText("甲方："+mSupplyList.get(0).getCompanyName()+"\n"+"联系人："+mSupplyList.get(0).getRealName()+"\n"+"手机号："+mSupplyList.get(0).getMobilePhone());
		}
		if (veh == null) {
			dismissProgressDialog();
		}
	}

	private void onMsgGetDriverFail(Message msg) {
		dismissProgressDialog();
		Toast.makeText(this, "获取司机信息失败", Toast.LENGTH_SHORT).show();
	}

	private void onMsgGetDriverSuccess(Message msg) {
		String managerType;
		String licenseNumber;
		VehDriver mDriver = mDriverList.get(0);
		// A null manage type becomes "", so the equals check below cannot throw and that driver
		// takes the company branch.
		if (mDriver.getManageType() == null) {
			managerType = "";
		} else {
			managerType =mDriver.getManageType();
		}
		// The licence plate comes from the vehicle passed in, not from the driver record. If there
		// is no vehicle it is left blank.
		if (veh != null) {
			licenseNumber=veh.getLicenseNumber();
		} else {
			licenseNumber="";
		}
		// Manage type "1" lists the driver as a person. Other types lead with the company name and
		// list the real name as the contact.
		if (managerType.equals("1")){
			driverNameContent.setText(mDriverList.get(0).getRealName());
			driverInfoContent
			.setText("乙方：" + mDriverList.get(0).getRealName() + "\n" + "身份证号："+mDriverList.get(0).getIdentifyNumber()+"\n" +  "车牌号：" + licenseNumber +"\n"+ "驾驶证号：" +
					mDriverList.get(0).getDrivingLicense() + "\n"+ "手机号："+mDriverList.get(0).getMobilePhone());
		} else {
			driverNameContent.setText(mDriverList.get(0).getCompanyName());
			driverInfoContent
			.setText("乙方：" + mDriverList.get(0).getCompanyName() + "\n" + "联系人："+mDriverList.get(0).getRealName()+"\n" +"身份证号："+mDriverList.get(0).getIdentifyNumber()+"\n"+  "车牌号：" + licenseNumber +"\n"+ "驾驶证号：" +
					mDriverList.get(0).getDrivingLicense() + "\n"+ "手机号："+mDriverList.get(0).getMobilePhone());
		}
		// This success handler always dismisses the dialog, whether or not the supplier lookup has
		// already finished.
		dismissProgressDialog();
	}
	
	
}
