/*
 * Displays one freight contract between a goods owner (party A) and a driver (party B), and starts
 * its payment step. onCreate copies the starting Intent's extras into fields, and
 * prepareContentView fills the contract number, the goods block and the provision text from them.
 * Every onResume queries the supply and the driver by id. Both query callbacks only parse the JSON
 * into mSupplyList or mDriverList and post a message code to WorkHandler. WorkHandler runs on the
 * main looper, writes the party blocks and shows or hides the progress dialog. The title bar's
 * right text, 支付, branches on the status extra.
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
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.nopay.ActivityPayInfo;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.nopay.NopayConfirmDialog;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.SupplyInfo;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehDriver;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.util.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ContractPayActivity extends CommonBaseActivity {

    /**
     * 货源信息列表，取第一条显示甲方信息
     */
    private List<SupplyInfo> mSupplyList = new ArrayList<SupplyInfo>();
    /**
     * Filled from the Intent extras; price becomes an empty string when absent, while the other
     * four stay null.
     */
    private String contractID, contractNo, status, cashPledge, price;
    public static final String EXTRA_DATA_MERCH_ID = "CONTRACT_ID";
    private WareMerch merch;
    private VehVehicle veh;
    private LinearLayout mContentView;

    private static final String TAG = "ContractPayActivity";
    private WorkHandler handler;

    /**
     * Written by the driver callback and read by onMsgGetDriverSuccess, which the callback
     * triggers only once the list has at least one entry.
     */
    private List<VehDriver> mDriverList;
    private ProgressDialog pDialog;
    /**
     * Static handle to the current activity, set in onCreate and cleared in onDestroy.
     */
    public static ContractPayActivity instance;
    private TextView mContractContent;
    private TextView contractIDContent, supplyNameContent, driverNameContent, wareInfoContent, supplyInfoContent, driverInfoContent, contractProvision;
    /**
     * Load and arrival dates from the extras, empty when absent and cut to at most 10 characters.
     */
    private String loadDate, getDate;

    /**
     * 初始化 Intent 中传过来的数据。
     */
    private void parserIntent() {
    	// Without an Intent every field keeps its default, so merch and veh stay null and the
    	// screen runs neither lookup.
    	Intent intent = this.getIntent();
        if (null != intent) {
            contractID = intent.getStringExtra("ContractID");
            contractNo = intent.getStringExtra("ContractNo");
            status = intent.getStringExtra("Status");
            // Both casts yield null when the extra is missing, and later code checks merch and veh
            // for null before using them.
            merch = (WareMerch) intent.getSerializableExtra("WareMerch");
            veh = (VehVehicle) intent.getSerializableExtra("VehVehicle");
            // The extra is read twice so that a missing price becomes an empty string rather than
            // null; the two dates follow the same rule.
            price = intent.getStringExtra("Price") == null ? "" : intent.getStringExtra("Price");
            cashPledge = intent.getStringExtra("CashPledge");
            loadDate = intent.getStringExtra("LoadDate") == null ? "" : intent.getStringExtra("LoadDate");
            // Longer values keep only their first 10 characters, for example a value in the form
            // yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd; shorter values pass unchanged.
            if(loadDate.length() > 10){
            	loadDate = loadDate.substring(0, 10);
            }
            getDate = intent.getStringExtra("GetDate") == null ? "" : intent.getStringExtra("GetDate");
            if(getDate.length() > 10){
            	getDate = getDate.substring(0, 10);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        // Extras are parsed before super.onCreate, so merch, veh and the dates are in place before
        // any base-class setup runs.
        parserIntent();
        super.onCreate(savedInstanceState);
        // Messages can only be sent once this handler exists, which the first onResume satisfies.
        // Because it is bound to the main looper, view updates run on the UI thread whatever
        // thread the callbacks arrive on.
        handler = new WorkHandler(Looper.getMainLooper(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only while it still points here, so a newer instance that started
        // before this one was destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected View loadContentView() {
        // Builds the whole view tree and hands its root to the base class; the goods block reads
        // merch, loadDate and getDate, so the extras must already be parsed.
        prepareContentView();
        return mContentView;
    }

    private void prepareContentView() {
        // Inflated without a parent; each text view is looked up once here and kept in a field for
        // the handler to update later.
        mContentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ware_contract, null);
        mContractContent = (TextView) mContentView.findViewById(R.id.ware_contract_content);
        contractIDContent = (TextView) mContentView.findViewById(R.id.ContactID_content);
        supplyNameContent = (TextView) mContentView.findViewById(R.id.supplyName);
        driverNameContent = (TextView) mContentView.findViewById(R.id.DriverName);
        wareInfoContent = (TextView) mContentView.findViewById(R.id.wareInfo);
        driverInfoContent = (TextView) mContentView.findViewById(R.id.driverInfo);
        supplyInfoContent = (TextView) mContentView.findViewById(R.id.supplyInfo);
        contractProvision = (TextView) mContentView.findViewById(R.id.contractProvision);
        // Without a WareMerch extra the title and the goods block keep their empty layout text.
        if (merch != null)
            mContractContent.setText("\"" + merch.getName() + "\"的合同");
        contractIDContent.setText("合同编号：" + contractNo);
        if (merch != null) {
        	supplyInfoContent.setText("货物名称：" + merch.getName() + "\n数量：" + merch.getCount()
                    + "\n包装：" + merch.getShape()
                    + "\n毛重：" + merch.getWeight() + "吨\n体积：" + merch.getVolume()
                    + "立方米\n装车时间："+ loadDate + "\n到货时间：" + getDate
                    + "\n装货地址：" + merch.getSourceAddr()
                    + "\n卸货地址：" + merch.getDestinationAddr() + "\n运费：" + price + "元"
                    +"\n权益保证金额：" + cashPledge+"元");
        }
        InputStream in = null;
       
        // A missing or unreadable asset leaves the provision view with its layout text, and the
        // IOException is only printed.
        try {
			in = this.getAssets().open("contract_privision.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
        if(in != null){
        	String content = FileManager.readFile(in);
        	// Turns each literal backslash-n pair in the asset text into a real line break, so
        	// escaped sequences in the file display as new lines.
        	content = content.replace("\\n", "\n");
        	contractProvision.setText(content);
        }
    }

    @Override
    protected String loadTitle() {
        return "好运168平台";
    }

    @Override
    protected int loadLeftTitleImgRes() {
        return R.drawable.base_left_arrow;
    }

    @Override
    protected void onLeftTitleImgClick() {
        // The back arrow only finishes the activity.
        finish();
    }

    @Override
    protected String loadRightTitleText() {
        return "支付";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The queries run on every resume, so returning from the payment screen or the dialog
        // fetches both parties again.
        getDataSource();
    }

    private void getDataSource() {
        // The dialog is dismissed on the driver result, or on the supply result when veh is null.
        showProgressDialog();
        // When merch is present its getSupply() result is dereferenced, so it must be non-null;
        // its id selects party A.
        if(null != merch)
            getSupply(merch.getSupply().getId());
        // Likewise veh.getDriver() must be non-null when a vehicle was passed; its id selects
        // party B.
        if(null != veh)
            getDriverInfo(veh.getDriver().getId());
        else if(null == merch)
            dismissProgressDialog();
    }

    /**
     * 支付功能
     */
    @Override
    protected void onRightTitleTxtClick() {
        Log.d(TAG, "点击了支付");
        // Status "0" only shows the confirm dialog with the driver's phone, when a vehicle was
        // passed; "1" and "5" open the payment screen, when the goods were passed; any other
        // status, or none, does nothing.
        if ("0".equals(status) && veh != null) {
            NopayConfirmDialog dialog = new NopayConfirmDialog(this);
            // Only the driver's mobile number is handed to the confirm dialog.
            dialog.setPhoneNum(veh.getDriver().getMobilePhone());
            dialog.show();
        } else if (("5".equals(status) || "1".equals(status)) && merch != null) {
            Intent intent = new Intent(this, ActivityPayInfo.class);
            // Appending an empty string passes the same text, so this extra is "1" or "5" here.
            intent.putExtra("contractStatus", (status + ""));
            intent.putExtra("ContractId", contractID);
            // The supply id of the goods serves as the payer id.
            intent.putExtra("PayerID", merch.getSupply().getId());
            intent.putExtra("VehVehicle", veh);
            intent.putExtra("ContractName", merch.getName());
            // The payment screen's Price extra is given the pledge amount cashPledge, not the
            // freight price field.
            intent.putExtra("Price", cashPledge);
            startActivity(intent);
        }
    }

    private void getDriverInfo(String driverId) {
        // A new implementation object is made per call; the callback only parses and posts,
        // leaving all view work to the handler.
        IDriverListInfo driverListImpl = new DriverListInfoImpl();
        driverListImpl.listDriverInfo(driverId, new IBusinessCallback() {
            @Override
            public void onSuccess(String json) {
                // A null or empty body counts as a failure, just like onFail.
                if (null == json || json.length() == 0) {
                    handler.sendEmptyMessage(MSG_GET_DRIVER_FAIL);
                    return;
                }
                Gson mGson = new Gson();
                // Wrapping the body in brackets makes a single JSON object parse as a list, e.g. a
                // body {...} becomes [{...}], a list of one VehDriver.
                mDriverList = mGson.fromJson("[" + json + "]",
                                             new TypeToken<List<VehDriver>>() {
                                             }.getType());
                // An empty list is reported as a failure so that onMsgGetDriverSuccess can always
                // read index 0.
                if (null == mDriverList || mDriverList.size() == 0) {
                    handler.sendEmptyMessage(MSG_GET_DRIVER_FAIL);
                    return;
                }
                handler.sendEmptyMessage(MSG_GET_DRIVER_SUCCESS);
            }

            @Override
            public void onFail(int errCode, String reason) {
                handler.sendEmptyMessage(MSG_GET_DRIVER_FAIL);
            }
        });
    }

    /**
     * Same parse-and-post pattern as getDriverInfo, storing SupplyInfo entries in mSupplyList.
     */
    public void getSupply(String supplyId) {
        ISupplyList supplyListImpl = new SupplyListImpl();
        supplyListImpl.listSupplyInfo(supplyId, new IBusinessCallback() {

            @Override
            public void onSuccess(String json) {
                Log.d(TAG, "listAllMerch | onSuccess : " + json);
                if (null == json || json.length() == 0) {
                    handler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
                    return;
                }
                Gson mGson = new Gson();
                // Same bracket wrapping as the driver query: one object yields a one-entry list.
                mSupplyList = mGson.fromJson("[" + json + "]",
                                             new TypeToken<List<SupplyInfo>>() {
                                             }.getType());
                // Failing on an empty list keeps index 0 valid for onMsgGetSupplySuccess.
                if (null == mSupplyList || mSupplyList.size() == 0) {
                	handler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
                    return;
                }
                handler.sendEmptyMessage(MSG_GET_SUPPLY_SUCCESS);
            }

            @Override
            public void onFail(int errCode, String reason) {
            	handler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
            }
        });
    }
    
    /**
     * Codes the handler switches on by equality; each must stay distinct from the others.
     */
    private static final int MSG_GET_DRIVER_FAIL = 6;
    private static final int MSG_GET_DRIVER_SUCCESS = 5;
    private static final int MSG_SHOW_PROGRESS_DIALOG = 1;
    private static final int MSG_DISMISS_PROGRESS_DIALOG = 2;
    private static final int MSG_GET_SUPPLY_FAIL = 8;
    private static final int MSG_GET_SUPPLY_SUCCESS = 7;
    
    /**
     * Unlike the driver failure, this leaves the progress dialog showing, unless no driver lookup
     * runs.
     */
    private void onMsgGetSupplyFail(Message msg) {
        if (null == veh)
            dismissProgressDialog();
        Toast.makeText(this, "获取货源信息失败", Toast.LENGTH_SHORT).show();
    }
    
    private void onMsgGetSupplySuccess(Message msg) {
        // Supply type "1" is shown as an individual with an ID number; every other value is shown
        // as a company with its contact person.
        if (mSupplyList.get(0).getSupplyType().equals("1")) {
        	supplyNameContent.setText(mSupplyList.get(0).getRealName());
            wareInfoContent.setText("甲方：" + mSupplyList.get(0).getRealName()
                    + "\n身份证号：" + mSupplyList.get(0).getIdentifyNumber()
                    + "\n手机号：" + mSupplyList.get(0).getMobilePhone());
        } else {
        	supplyNameContent.setText(mSupplyList.get(0).getCompanyName());
            wareInfoContent.setText("甲方：" + mSupplyList.get(0).getCompanyName()
                    + "\n联系人：" + mSupplyList.get(0).getRealName()
                    + "\n手机号：" + mSupplyList.get(0).getMobilePhone());
        }
        if (null == veh)
            dismissProgressDialog();
    }

    private void onMsgGetDriverFail(Message msg) {
        dismissProgressDialog();
        Toast.makeText(ContractPayActivity.this, "获取司机信息失败", Toast.LENGTH_SHORT).show();
    }

    private void onMsgGetDriverSuccess(Message msg) {
        String managerType;
        final VehDriver driver = mDriverList.get(0);
        // A missing manage type becomes an empty string, so it falls into the company branch
        // below.
        if (driver.getManageType() == null) {
            managerType = "";
        } else {
            managerType = driver.getManageType();
        }
        String licenseNumber;
        // The driver query starts only when veh is set, so veh is non-null whenever this runs; the
        // fallback keeps the plate line printable regardless.
        if (null != veh) {
            licenseNumber = veh.getLicenseNumber();
        } else {
            licenseNumber = "";
        }
        // Manage type "1" shows the driver as a person; any other value, including a missing one,
        // shows the company name with the driver as contact.
        if (managerType.equals("1")) {

            driverNameContent.setText(mDriverList.get(0).getRealName());
            driverInfoContent.setText("乙方：" + mDriverList.get(0).getRealName()
                                              + "\n身份证号：" + mDriverList.get(0).getIdentifyNumber()
                                              + "\n车牌号：" + licenseNumber
                                              + "\n驾驶证号：" + mDriverList.get(0).getDrivingLicense()
                                              + "\n手机号：" + mDriverList.get(0).getMobilePhone());
        } else {

            driverNameContent.setText(mDriverList.get(0).getCompanyName());
            driverInfoContent.setText("乙方：" + mDriverList.get(0).getCompanyName()
                                              + "联系人：" + mDriverList.get(0).getRealName()
                                              + "\n身份证号：" + mDriverList.get(0).getIdentifyNumber()
                                              + "\n车牌号：" + licenseNumber
                                              + "\n驾驶证号：" + mDriverList.get(0).getDrivingLicense()
                                              + "\n手机号：" + mDriverList.get(0).getMobilePhone());
        }

        // Dismissed after the texts are set, whatever state the supply query is in.
        dismissProgressDialog();
    }

    private void showProgressDialog() {
        // Show and dismiss share the queue with the result messages. A dismiss posted by a fast
        // result is therefore handled after the show that getDataSource queued first.
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
    }

    private void dismissProgressDialog() {
        handler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
    }

    private void onMsgShowProgressDialog(Message msg) {
        // Only the first request creates and shows the dialog; once pDialog exists, later
        // requests, such as one from a later onResume, do not show it again.
        if (null == pDialog) {
            pDialog = ProgressDialog.show(this, "请稍等", "请稍等");
        }
    }

    private void onMsgDismissProgressDialog(Message msg) {
        // The isShowing check makes repeated dismiss requests, one per finished query, harmless.
        if (null != pDialog && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Static and holding the activity weakly, so queued messages do not keep a finished activity
     * in memory; once the activity has been collected, messages are dropped.
     */
    static class WorkHandler extends Handler {
        private WeakReference<ContractPayActivity> outter;

        public WorkHandler(Looper looper, ContractPayActivity act) {
            super(looper);
            this.outter = new WeakReference<ContractPayActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            ContractPayActivity act = outter.get();
            if (null != act) {
                // Codes not listed fall through the switch and are ignored.
                switch (msg.what) {
                    case MSG_SHOW_PROGRESS_DIALOG:
                        act.onMsgShowProgressDialog(msg);
                        break;

                    case MSG_DISMISS_PROGRESS_DIALOG:
                        act.onMsgDismissProgressDialog(msg);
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
                }
            }
        }
    }
}
