/*
 * Shows the vehicle and driver details of one auction bid as a labelled list, and lets the
 * warehouse owner call the driver or start a contract. The WareAuction arrives as a serializable
 * intent extra and is read before the base class builds the view. It then feeds getKeyValues,
 * whose rows the adapter renders. The call button opens a DriverCallDialog with the driver's
 * mobile number. The contract button stores the vehicle and auction ids on ContractBlackboard and
 * opens SelectSupplyActivity with the vehicle converted to a VehVehicle. A status check posts its
 * result through HomeHandler to the main thread, where flag picks which of those two actions to
 * repeat.
 */
package com.belvavan.haoyun.business.ware_owner.auction.detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvavan.haoyun.business.ware_owner.auction.detail.adapter.AuctionDriverAdapter;
import com.belvavan.haoyun.business.ware_owner.contract.ContractBlackboard;
import com.belvavan.haoyun.business.ware_owner.driver.detail.DriverCallDialog;
import com.belvavan.haoyun.business.ware_owner.home.auction.CheckStatusImp;
import com.belvavan.haoyun.business.ware_owner.home.supply.SupplyListFragment;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuction;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuctionDriver;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuctionVehicle;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.business.ware_owner.supply.select.SelectSupplyActivity;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.model.KeyValue;
import com.belvavan.haoyun.common.util.HaoyunHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AuctionDriverDetailActivity extends CommonBaseActivity  implements View.OnClickListener{

	public static final String TAG = "AuctionDriverDetailActivity";
	
	/**
	 * Intent key under which callers must put the WareAuction; without it the screen toasts and
	 * closes.
	 */
	public static final String DATA_EXTRA_AUCTION_VEHICLE = "com.belvavan.haoyun.wareowner.DATA_EXTRA_AUCTION_VEHICLE";
	/**
	 * Row labels for the detail list, shown to the user as they stand; getKeyValues adds them in a
	 * fixed order.
	 */
	private static final String KEY_DRIVER_NAME = "司机姓名";
	private static final String KEY_VEHICLE_TYPE = "车型";
	private static final String KEY_VEHICLE_LICENSE_ID = "车牌号码";
	private static final String KEY_VEHICLE_LOAD_CAPACITY = "可载重量";
	private static final String KEY_VEHICLE_MAX_LOAD_CAPACITY = "最大载重";
	private static final String KEY_VEHICLE_LOAD_VOLUME = "可载体积";
	private static final String KEY_FORM_ADDRESS = "出发";
	private static final String KEY_TO_ADDRESS = "目的地";
	
	private RelativeLayout  mContentView;
	private WareAuction  auction;
	private ListView  mDetailList;
	private AuctionDriverAdapter   mAdapter;
	private ImageView  mBtnCall;
	private ImageView  mBtnContract;
	
	/** Handler for the home page*/
    private HomeHandler mHandler;
    
    /** Progress for the waiting time*/
    private ProgressDialog mProgressDialog;
    /**
     * The button handlers set this to "call" or "Contract" so a later status-check success knows
     * which action to repeat; any value other than "call" leads to the contract path.
     */
    private String flag = "";
    /** message code indicates the vehicle status has been received*/
    private static final int GET_VEHICLE_SUC = 1;
    
    /** message code indicates failed to check the vehicle status*/
    private static final int GET_VEHICLE_FAILED = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate because the base class is expected to call loadContentView,
		// which reads auction; if the extra is missing this toasts and calls finish(), and
		// onCreate still continues with an empty list.
		parserIntent();
		
		super.onCreate(savedInstanceState);
		 // Bound to the main looper so results from the status-check callback are handled on the
		 // UI thread, where dialogs can be shown and activities started.
		 mHandler = new HomeHandler(Looper.getMainLooper(), this);
	}

	
	/**
	 * Reads the auction extra into the auction field. finish() only marks the activity to close,
	 * so the code after it must still cope with a null auction.
	 */
	private void  parserIntent(){
		
		Intent i = getIntent();
		auction = (WareAuction) i.getSerializableExtra(DATA_EXTRA_AUCTION_VEHICLE);
		
		if(auction == null){
			Toast.makeText(this, "获取司机信息失败", Toast.LENGTH_LONG).show();
			finish();
		}
		
	}
	
	@Override
	protected View loadContentView() {
		// The base class calls this during its onCreate, after parserIntent has already filled
		// auction.
		prepareContentView();
		return mContentView;
	}

	
	private void  prepareContentView(){
		
		mContentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ware_owner_auction_detail, null);
		
		mDetailList  = (ListView) mContentView.findViewById(R.id.auction_driver_detail_list);
		mBtnCall = (ImageView) mContentView.findViewById(R.id.ware_owner_call_img);
		mBtnContract = (ImageView) mContentView.findViewById(R.id.ware_owner_contract_img);
		mBtnCall.setOnClickListener(this);
		mBtnContract.setOnClickListener(this);
		// The rows are computed once here, so later changes to auction do not show unless a new
		// list is built.
		mAdapter  = new AuctionDriverAdapter(getKeyValues(), this);
		
		mDetailList.setAdapter(mAdapter);
		
	}
	
	/**
	 * Builds the detail rows shown in the list; none without an auction. Assumes its vehicle and
	 * the vehicle's driver are non-null, else this throws.
	 */
	public  List<KeyValue>   getKeyValues(){
		
		List<KeyValue>  keyValues = new ArrayList<KeyValue>();
		if(auction == null){//没有竞拍信息时界面已结束
			return keyValues;
		}
		
		// Rows are added in this order: driver, plate, type, load, max load, volume, origin,
		// destination.
		WareAuctionVehicle  vehicle = auction.getVehicle();
		/* 司机姓名*/
		KeyValue  driverName = new KeyValue(KEY_DRIVER_NAME, vehicle.getDriver().getRealName());
		keyValues.add(driverName);
		
		KeyValue  licenseID = new KeyValue(KEY_VEHICLE_LICENSE_ID, vehicle.getLicenseNumber());
		keyValues.add(licenseID);
		
		int  type = vehicle.getVehicleType();
		// Turns the numeric vehicle type code into its display name through HaoyunHelper.
		String typeStr = HaoyunHelper.vehTypeInt2String(type);
		KeyValue  vehicleType = new KeyValue(KEY_VEHICLE_TYPE, typeStr);
		keyValues.add(vehicleType);
		
		KeyValue  vehicleCapcity = new KeyValue(KEY_VEHICLE_LOAD_CAPACITY, vehicle.getWeight());
		keyValues.add(vehicleCapcity);
		
		KeyValue  maxLoad = new KeyValue(KEY_VEHICLE_MAX_LOAD_CAPACITY, vehicle.getMaxLoad());
		keyValues.add(maxLoad);
		
		KeyValue  vehicleVolume = new KeyValue(KEY_VEHICLE_LOAD_VOLUME, vehicle.getVolume());
		keyValues.add(vehicleVolume);
		
		KeyValue  fromAddrKV = new KeyValue(KEY_FORM_ADDRESS, auction.getSourceAddress());
		keyValues.add(fromAddrKV);
		
		KeyValue  toAddrKV = new KeyValue(KEY_TO_ADDRESS, auction.getDestinationAddress());
		keyValues.add(toAddrKV);
		
		
		return keyValues;
	}

	@Override
	protected String loadTitle() {
		return  getResources().getString(R.string.ware_owner_home_title);
	}

	@Override
	protected int loadLeftTitleImgRes() {
		
		return R.drawable.base_left_arrow;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ware_owner_call_img:
				onCallClick();
				break;
			case R.id.ware_owner_contract_img:
				onContractClick();
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Shows the driver's number directly. A missing driver gives an empty number instead of a
	 * lookup on null.
	 */
	private void  onCallClick(){
		flag = "call";
		 DriverCallDialog   dialog = new  DriverCallDialog(this);
		 WareAuctionDriver  driver = auction.getVehicle().getDriver();
		 dialog.setPhoneNum(driver == null ? "" : driver.getMobilePhone());
		 dialog.show();
		
	}

	/**
	 * Opens supply selection in auction-contract mode, passing the ids through ContractBlackboard
	 * and the converted vehicle as the "VehVehicle" extra.
	 */
	private void  onContractClick(){

			flag = "Contract";
			WareOwnerSettings.Supply.getBoolean(WareOwnerSettings.Supply.HAS_SUPPLY_INFO);
				Intent i = new Intent();
				i.setClass(this, SelectSupplyActivity.class);
				i.putExtra(SupplyListFragment.EXTRA_FROM, SupplyListFragment.EXTRA_FROM_AUCTION_CONTRACT);			
				
				// The auction id is recorded for the contract screen, which sends it as reqId.
				ContractBlackboard.setBlackBoard(auction.getVehicle().getId(), auction.getId(), null);
				
				WareAuctionVehicle waVehicle = auction.getVehicle();
				VehVehicle  veh = WareAuctionVehicle.changeToVehVehicle(waVehicle);
				i.putExtra("VehVehicle", veh);
				startActivity(i);

		
	}

	/**
	 * Asks CheckStatusImp about this driver and vehicle pair. A non-empty JSON reply becomes
	 * GET_VEHICLE_SUC carrying the JSON, while an empty reply or a failure becomes
	 * GET_VEHICLE_FAILED; both are posted to mHandler.
	 */
	private void  CheckStatus(){
		CheckStatusImp checkStatus = new CheckStatusImp();
		
		WareAuctionVehicle  vehicle = auction.getVehicle();
		String vehId = vehicle.getId();
		String driverId = vehicle.getDriver().getId();
		checkStatus.checkStatus( driverId,vehId, new IBusinessCallback() {
			@Override
			public void onSuccess(String json) {
				// An empty body counts as failure, since onMsgGetVehSuc would have nothing to
				// parse.
				if(json!= null  && !TextUtils.isEmpty(json)){
					Message msg = new Message();
					msg.what = GET_VEHICLE_SUC;
					msg.obj = json;
					mHandler.sendMessage(msg);
				}
				else{
					mHandler.sendEmptyMessage(GET_VEHICLE_FAILED);
				}
			}
			@Override
			public void onFail(int errorCode, String message) {
				
				Message msg = new Message();
				msg.what = GET_VEHICLE_FAILED;
				// The error code travels in arg1, though the failure handler shows only a generic
				// toast.
				msg.arg1 = errorCode;
				mHandler.sendMessage(msg);
			}
		});
	}

	@Override
	protected void onLeftTitleImgClick() {
		finish();
	}

	
	/**
	 * Parses the JSON into a VehVehicle and acts only when its status is the string "1"; any other
	 * status does nothing. It then repeats the action chosen by flag: the call dialog for "call",
	 * and the contract flow for anything else.
	 */
	private void  onMsgGetVehSuc(Message msg){
		//服务器返回的车辆信息
		Gson  gson = new Gson();
		VehVehicle vehicle = gson.fromJson(msg.obj.toString(), VehVehicle.class);
		if(vehicle.getStatus().equals("1")){
			if(flag.equals("call")){
				 DriverCallDialog   dialog = new  DriverCallDialog(this);
				 WareAuctionDriver  driver = auction.getVehicle().getDriver();
				 dialog.setPhoneNum(driver == null ? "" : driver.getMobilePhone());
				 dialog.show();
				
				
			}else{
			
			WareOwnerSettings.Supply.getBoolean(WareOwnerSettings.Supply.HAS_SUPPLY_INFO);
				Intent i = new Intent();
				i.setClass(this, SelectSupplyActivity.class);
				i.putExtra(SupplyListFragment.EXTRA_FROM, SupplyListFragment.EXTRA_FROM_AUCTION_CONTRACT);			
				
				ContractBlackboard.setBlackBoard(auction.getVehicle().getId(), auction.getId(), null);
				
				VehVehicle  veh = WareAuctionVehicle.changeToVehVehicle(auction.getVehicle());
				i.putExtra("VehVehicle", veh);
				startActivity(i);
		}
		}
	}
	
	private void  onMsgGetVehFailed(Message msg){
		Toast.makeText(this, "验证车辆状态失败，请检查网络重试", Toast.LENGTH_SHORT).show();
	}

    /**
     * Static and holding only a weak reference, so queued messages do not keep a closed activity
     * alive; messages that arrive after it has been collected are dropped.
     */
    static class HomeHandler extends Handler{
    	
        private WeakReference<AuctionDriverDetailActivity> outter;
        public HomeHandler(Looper looper, AuctionDriverDetailActivity act){
        	super(looper);
        	outter = new WeakReference<AuctionDriverDetailActivity>(act);
        }
        @Override
        public void handleMessage(Message msg) {
        	AuctionDriverDetailActivity act = outter.get();
            if(act != null){
                switch (msg.what) {
                    case GET_VEHICLE_SUC:
                        act.onMsgGetVehSuc(msg);
                        break;
                    case GET_VEHICLE_FAILED:
                        act.onMsgGetVehFailed(msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
