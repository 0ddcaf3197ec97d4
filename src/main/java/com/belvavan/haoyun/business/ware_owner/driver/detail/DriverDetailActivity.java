/*
 * Shows one vehicle's details and offers three actions. The intent is read before the base
 * onCreate runs, so the vehicle, merchandise, source tag and request id are set before
 * loadContentView turns the vehicle into label/value rows. The call image opens DriverCallDialog
 * with the driver's mobile number, and the online-contact image opens a chat screen with the
 * driver's name and id. The contract image writes the vehicle id, request id and merchandise to
 * ContractBlackboard, then opens supply selection or supply confirmation depending on which list
 * opened this screen.
 */
package com.belvavan.haoyun.business.ware_owner.driver.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvavan.haoyun.business.ware_owner.contract.ContractBlackboard;
import com.belvavan.haoyun.business.ware_owner.driver.detail.adapter.WareDriverAdpater;
import com.belvavan.haoyun.business.ware_owner.driver.online_contact.WareDriverOnlineContactActivity;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehDriver;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.home.supply.SupplyListFragment;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.business.ware_owner.supply.confirm.ConfirmSupplyInfoActivity;
import com.belvavan.haoyun.business.ware_owner.supply.select.SelectSupplyActivity;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.model.KeyValue;
import com.belvavan.haoyun.common.util.HaoyunHelper;

import java.util.ArrayList;
import java.util.List;

public class DriverDetailActivity extends CommonBaseActivity implements View.OnClickListener {

	private static final String TAG = "DriverDetailActivity";

	public static final String DATA_EXTRA_WAREMERCH = "com.belvavan.haoyun.wareowner.DATA_EXTRA_WAREMERCH";

	public static final String DATA_EXTRA_VEHICLE = "com.belvavan.haoyun.wareowner.DATA_EXTRA_VEHICLE";
	public static final String DATA_EXTRA_REQUEST_ID = "DATA_EXTRA_REQUEST_ID";

	/**
	 * Request code sent with the supply-selection launch from the driver-list route.
	 */
	private static final int CONTRACT_SELECT_REQUEST = 16;

	/**
	 * Accepted values of DATA_EXTRA_FROM; onContractClick chooses its route from them, and any
	 * other value or a missing extra makes the contract image do nothing.
	 */
	public static final String FROM_DRIVER_LIST = "FROM_DRIVER_LIST";
	public static final String FROM_DRIVER_REQUEST_LIST = "FROM_DRIVER_REQUEST_LIST";

	public static final String DATA_EXTRA_FROM = "DATA_EXTRA_FROM";

	private RelativeLayout mContentView;
	private ListView mDetailList;
	private WareDriverAdpater mAdapter;

	private ImageView mImgCall, mImgContract, mImgOnlineContact;

	/**
	 * veh holds the raw extra, while vehicle is assigned from it only when the extra is non-null,
	 * and every later method reads vehicle.
	 */
	private VehVehicle veh;
	private WareMerch merch;
	private VehVehicle vehicle;

	private String mFrom;
	private String reqId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Static reference to the latest instance; onDestroy clears it.
		DriverDetailActivity.instance = this;
		// Reads the extras before super.onCreate so the fields are filled before the base class
		// starts building the screen.
		parserIntent();
		super.onCreate(savedInstanceState);
	}

	private void parserIntent() {
		Intent intent = getIntent();

		// Both extras are cast from Serializable, so an extra of another type throws
		// ClassCastException here.
		veh = (VehVehicle) intent.getSerializableExtra(DATA_EXTRA_VEHICLE);
		merch = (WareMerch) intent.getSerializableExtra(DATA_EXTRA_WAREMERCH);

		Log.d(TAG, "licenseNumber : " + veh.getLicenseNumber());

		if (veh != null) {
			vehicle = veh;
		}

		// mFrom selects the contract route, and reqId is passed on only on the request-list route.
		mFrom = intent.getStringExtra(DATA_EXTRA_FROM);
		reqId = intent.getStringExtra(DATA_EXTRA_REQUEST_ID);
	}

	@Override
	protected View loadContentView() {

		prepareContentView();
		return mContentView;
	}

	private void prepareContentView() {

		mContentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ware_driver_detail, null);

		mDetailList = (ListView) mContentView.findViewById(R.id.ware_driver_detail_list);
		mAdapter = new WareDriverAdpater(getKeyValues());
		mDetailList.setAdapter(mAdapter);

		mImgCall = (ImageView) mContentView.findViewById(R.id.ware_driver_call_img);
		mImgCall.setOnClickListener(this);
		mImgContract = (ImageView) mContentView.findViewById(R.id.ware_driver_contract_img);
		mImgContract.setOnClickListener(this);
		mImgOnlineContact = (ImageView) mContentView.findViewById(R.id.ware_driver_online_contact_img);
		mImgOnlineContact.setOnClickListener(this);

	}

	/**
	 * Builds the detail rows for the adapter; a missing driver yields empty name and phone values,
	 * and the rows are added in a different order than they are created, with the license number
	 * before the brand and the check date before the comment.
	 */
	private List<KeyValue> getKeyValues() {

		List<KeyValue> kvs = new ArrayList<KeyValue>();

		VehDriver driver = vehicle.getDriver();

		KeyValue nameKv = new KeyValue("承运方姓名：", driver == null ? "" : driver.getRealName());

		KeyValue telephoneKv = new KeyValue("联系电话：", driver == null ? "" : driver.getMobilePhone());

		KeyValue vehicleTypeKv = new KeyValue("车辆类型：", HaoyunHelper.vehTypeInt2String(vehicle.getVehicleType()));

		KeyValue weightKv = new KeyValue("可载重量(吨)：", vehicle.getWeight());

		KeyValue maxLoadKv = new KeyValue("最大载重量（吨）：", vehicle.getMaxLoad());

		KeyValue volumnKv = new KeyValue("可载体积（方）：", vehicle.getVolume());

		KeyValue sourceAddrKv = new KeyValue("出发地：", vehicle.getSourceAddr());

		KeyValue destAddrKv = new KeyValue("目的地：", vehicle.getDestinationAddr());

		KeyValue priceKv = new KeyValue("价格：", vehicle.getPrice());

		KeyValue brandKv = new KeyValue("品牌型号：", vehicle.getBrand());

		KeyValue commentKv = new KeyValue("备注：", vehicle.getComment());

		KeyValue licenseNumkv = new KeyValue("车牌号码：", vehicle.getLicenseNumber());

		// Splitting on a space keeps the text before the first space, so a date followed by a time
		// keeps only the date, a value with no space stays whole, and a value with a leading space
		// becomes an empty string.
		String carValidate = vehicle.getCarValidDate();

		if (!TextUtils.isEmpty(carValidate)) {
			try {
				// 只保留日期部分
				carValidate = carValidate.split(" ")[0];
			} catch (Exception e) {
				// A value made only of spaces splits into an empty array, so index 0 throws and
				// the row shows an empty string.
				carValidate = "";
			}

		}

		KeyValue carValidDateKv = new KeyValue("检验有效期:", carValidate);
		KeyValue stateKv = new KeyValue("当前状态", HaoyunHelper.vehEmptyInt2String(vehicle.getEmpty()));

		kvs.add(nameKv);
		kvs.add(telephoneKv);
		kvs.add(vehicleTypeKv);
		kvs.add(weightKv);
		kvs.add(maxLoadKv);
		kvs.add(volumnKv);
		kvs.add(sourceAddrKv);
		kvs.add(destAddrKv);
		kvs.add(priceKv);
		kvs.add(licenseNumkv);
		kvs.add(brandKv);
		kvs.add(carValidDateKv);
		kvs.add(commentKv);
		kvs.add(stateKv);

		return kvs;
	}

	@Override
	protected String loadTitle() {
		return "好运168平台";
	}

	@Override
	public void onClick(View v) {

		// Views are matched by identity against the three images wired in prepareContentView, and
		// any other view is ignored.
		if (v == mImgCall) {
			onCallClick();
		} else if (v == mImgContract) {
			onContractClick();
		} else if (v == mImgOnlineContact) {
			onOnlineContactClick();
		}
	}

	private void onOnlineContactClick() {
		Intent intent = new Intent(this, WareDriverOnlineContactActivity.class);

		// With no driver, both the name and the id extras are sent as empty strings.
		VehDriver driver = vehicle.getDriver();
		intent.putExtra(WareDriverOnlineContactActivity.INTENT_EXTRA_NAME, (driver == null ? "" : driver.getRealName()));
		intent.putExtra(WareDriverOnlineContactActivity.INTENT_EXTRA_DRIVER_ID, (driver == null ? "" : driver.getId()));
		startActivity(intent);
	}

	private void onContractClick() {
		WareOwnerSettings.Supply.getBoolean(WareOwnerSettings.Supply.HAS_SUPPLY_INFO);
		if (mFrom != null) {
			if (mFrom.equals(FROM_DRIVER_LIST)) {
				// From the driver list the user first picks a supply, so the blackboard gets the
				// vehicle id and merchandise with a null request id before SelectSupplyActivity
				// starts.
				Intent intent = new Intent(this, SelectSupplyActivity.class);
				intent.putExtra(SupplyListFragment.EXTRA_FROM, SupplyListFragment.EXTRA_FROM_DRIVER_CONTRACT);
				// 将对应的车辆id添加到黑板
				ContractBlackboard.setBlackBoard((vehicle == null) ? "" : vehicle.getId(), null, merch);
				intent.putExtra("VehVehicle", vehicle);
				startActivityForResult(intent, CONTRACT_SELECT_REQUEST);
			} else if (mFrom.equals(FROM_DRIVER_REQUEST_LIST)) {
				// 直接进入填写货源信息界面
				Intent intent = new Intent(this, ConfirmSupplyInfoActivity.class);
				// 将对应的车辆id添加到黑板
				ContractBlackboard.setBlackBoard((vehicle == null) ? "" : vehicle.getId(), reqId, merch);

				// The merchandise is read back from the blackboard after it is set; if it is
				// absent, the screen only shows a long toast and stays open.
				WareMerch wareMerch = ContractBlackboard.getCurWareMerch();
				if (wareMerch == null) {
					Toast.makeText(this, "未找到货源信息", Toast.LENGTH_LONG).show();
				} else {
					intent.putExtra("From", mFrom);
					intent.putExtra(ConfirmSupplyInfoActivity.EXTRA_WARE_MERTCH, wareMerch);
					intent.putExtra(ConfirmSupplyInfoActivity.ACTIVITY_RESULT_ID, wareMerch.getId());
					intent.putExtra("VehVehicle", vehicle);
					startActivity(intent);
				}
			}
		}
	}

	private void onCallClick() {
		DriverCallDialog dialog = new DriverCallDialog(this);
		VehDriver driver = vehicle.getDriver();
		// With no driver the dialog gets an empty number, which it still displays and would dial
		// as a bare "tel:" URI.
		dialog.setPhoneNum(driver == null ? "" : driver.getMobilePhone());
		dialog.show();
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static field is cleared only if it still points at this instance, so destroying an
		// older screen keeps a newer screen's reference.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null before any screen is created and
	 * after the current one is destroyed, and readers must check it.
	 */
	public static DriverDetailActivity instance;

}
