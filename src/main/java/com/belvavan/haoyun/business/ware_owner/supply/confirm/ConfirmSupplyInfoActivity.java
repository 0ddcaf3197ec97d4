/*
 * Loads one supply listing by the id in the intent, shows it as key-value rows in a ListView, and
 * lets the user change the load date, unload date and price before opening ContractActivity.
 * Network callbacks report back by sending messages to WorkHandler, which shows or dismisses the
 * progress dialog, fills the rows, or shows a failure toast. If any row was edited, confirming
 * first saves all rows through IMerchUpdate and opens the contract screen only after a success
 * message; otherwise it opens it directly. Rows are read by fixed position, so their order must
 * match what SupplyDetailCheck produces.
 */
package com.belvavan.haoyun.business.ware_owner.supply.confirm;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvavan.haoyun.business.ware_owner.contract.ContractActivity;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchDetail;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchUpdate;
import com.belvavan.haoyun.business.ware_owner.supply.confirm.adapter.SupplyDetailAdapter;
import com.belvavan.haoyun.business.ware_owner.supply.detail.model.SupplyDetailCheck;
import com.belvavan.haoyun.business.ware_owner.supply.detail.model.SupplyDetailInfo;
import com.belvavan.haoyun.business.ware_owner.supply.impl.WareMerchDetailImpl;
import com.belvavan.haoyun.business.ware_owner.supply.impl.WareMerchUpdateImpl;
import com.belvavan.haoyun.business.ware_owner.util.WareInfoUtils;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.check.WareInfoCheckUtil;
import com.belvavan.haoyun.common.model.KeyValue;
import com.belvavan.haoyun.common.util.DLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConfirmSupplyInfoActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "ConfirmSupplyInfoActivity";
    private LinearLayout mContentView;
    private Spinner mPayBondSpinner;
    private ListView mlistInfo;
    /**
     * Rows read by fixed index throughout: 0 name, 1 quantity, 2 shape, 3 weight, 4 volume, 5
     * physical state, 6 source, 7 destination, 8 load date, 9 unload date, 10 price. Starts empty
     * and is filled when the detail arrives; the adapter wraps this same list.
     */
    private List<KeyValue> kvList = new ArrayList<KeyValue>();
    private SupplyDetailAdapter mAdapter;
    private SupplyDetailInfo supplyinfo;
    /**
     * Intent extra key for the merch id that loadMerchDetail fetches.
     */
    public static final String ACTIVITY_RESULT_ID = "ACTIVITY_RESULT_ID";
    /**
     * Intent extra key for the serialized WareMerch that is forwarded, with any saved price and
     * dates, to ContractActivity.
     */
    public static final String EXTRA_WARE_MERTCH = "EXTRA_WARE_MERTCH";
    /**
     * Message codes for WorkHandler; each one selects a single onMsg method run on the main
     * looper.
     */
    private static final int MSG_SHOW_PROGRESS_DIALOG = 0x01;
    private static final int MSG_DISMISS_PROGRESS_DIALOG = 0x02;
    private static final int MSG_CALL_BACK_SUCCESS = 0x03;
    private static final int MSG_CALL_BACK_FAIL = 0x04;
    private static final int MSG_UPDATE_MERCH_SUC = 0x05;
    private static final int MSG_UPDATE_MERCH_FAIL = 0x06;

    private WorkHandler mHandler;
    private VehVehicle vehicle;
    /**
     * Listing passed in through EXTRA_WARE_MERTCH; a successful update writes the new price and
     * dates into it before it goes to the contract screen.
     */
    private WareMerch merch;
    /**
     * Created on the first show request and reused for every later one, including during updates.
     */
    private ProgressDialog pDialog;
    private EditText pay_propotion_edt;
    private String mFrom;
    public static ConfirmSupplyInfoActivity instance;
    /**
     * Set when a date or the price is edited and decides whether confirming saves first; it is
     * reset only in onCreate.
     */
    private boolean isValueChange = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        // mHandler has to exist before loadContentView runs, since loadMerchDetail posts its
        // progress and result messages through it.
        mHandler = new WorkHandler(getMainLooper(), this);
        super.onCreate(savedInstanceState);
        isValueChange = false;
    }

    @Override
    protected View loadContentView() {
        mContentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ware_owner_confirm_supply_info, null);
        // Bond choices come from the bond string array; the selected text is passed to
        // ContractActivity as the promise amount.
        mPayBondSpinner = (Spinner) mContentView.findViewById(R.id.ware_owner_pay_bond);
        ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.bond));
        mPayBondSpinner.setAdapter(aAdapter);
        mlistInfo = (ListView) mContentView.findViewById(R.id.ware_owner_select_supply_info_list);
        pay_propotion_edt = (EditText) mContentView.findViewById(R.id.ware_owner_pay_propotion_edt);
        Intent intent = getIntent();
        // Both extras are only carried along: merch is updated after a save and forwarded, while
        // vehicle is forwarded unchanged.
        merch = (WareMerch) intent.getSerializableExtra(EXTRA_WARE_MERTCH);
        vehicle = (VehVehicle) intent.getSerializableExtra("VehVehicle");
        mFrom = intent.getStringExtra("From");
        if (mFrom.equals("AUCTION_CONTRACT")) {
        }
        // The request starts before mAdapter exists; results only reach kvList through queued
        // handler messages, which run after this method has returned and set mAdapter.
        loadMerchDetail();
        mAdapter = new SupplyDetailAdapter(kvList, this);
        mAdapter.setFrom(SupplyDetailAdapter.FROM_CONFIRM);
        mlistInfo.setAdapter(mAdapter);
        mlistInfo.setOnItemClickListener(this);
        return mContentView;
    }

    /**
     * Validates the two dates, then sends every row back as a WareMerchAddParam. On success the
     * new price and dates are copied into merch and MSG_UPDATE_MERCH_SUC opens the contract
     * screen; on failure a toast is posted. The progress dialog is shown first and dismissed on
     * every exit path.
     */
    private void updateSupplyInfo() {
        showProgressDialog();
        final String loadTime = kvList.get(8).getValue();
        final String unloadTime = kvList.get(9).getValue();
        // checkLoadTime returns 0 when the pair is acceptable; 2 and 3 get their own messages
        // (invalid dates, or dates earlier than the publish date), and any other code falls back
        // to the generic one.
        int checkRet = WareInfoCheckUtil.checkLoadTime(loadTime, unloadTime);

        if (checkRet != 0) {
            String content = "时间输入非法";
            switch (checkRet) {
                case 2: {
                    content = "您输入的货源时间信息不合法";
                    break;
                }
                case 3: {
                    content = "您输入的货源时间信息不能小于发布日期";
                    break;
                }
            }
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
            dismissDialog();
            return;
        }

        IMerchUpdate updateImpl = new WareMerchUpdateImpl();
        // The owner id stored in WareOwnerSettings serves both as the request's owner id and as
        // the param's supply id.
        String wareId = WareOwnerSettings.WareOwnerInfo
                .getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
        WareMerchAddParam updateParam = new WareMerchAddParam();

        // Falls back to an empty id if the detail never loaded.
        String merchId = supplyinfo == null ? "" : supplyinfo.getId();
        // Captured as final so the success callback can copy it into merch.
        final String newPrice = kvList.get(10).getValue();
        updateParam.setId(merchId);
        updateParam.setSupplyId(wareId);
        updateParam.setDest(kvList.get(7).getValue());
        updateParam.setLoadTime(loadTime);
        updateParam.setName(kvList.get(0).getValue());
        String phyState = kvList.get(5).getValue();
        // Row 5 holds the category's label (SupplyDetailCheck), mapped back to its code.
        String state = String.valueOf(WareInfoUtils.changeToStateInt(phyState));
        updateParam.setPhysicalStat(state);
        updateParam.setPrice(newPrice);
        updateParam.setQuantity(kvList.get(1).getValue());
        updateParam.setSource(kvList.get(6).getValue());
        updateParam.setUnloadTime(unloadTime);
        updateParam.setVolume(kvList.get(4).getValue());
        updateParam.setShape(kvList.get(2).getValue());
        updateParam.setWeight(kvList.get(3).getValue());
        updateImpl.updateMerch(wareId, merchId, updateParam, new IBusinessCallback() {

            @Override
            public void onSuccess(String result) {
                dismissDialog();
                // Mirrors the saved values into merch so ContractActivity receives what was just
                // stored, not the listing as first passed in.
                merch.setPrice(newPrice);
                merch.setLoadingDate(loadTime);
                merch.setGetDate(unloadTime);
                // Callbacks run on the main looper; UI work is posted to the handler.
                mHandler.sendEmptyMessage(MSG_UPDATE_MERCH_SUC);
                Log.d(TAG, "updateSupplyInfo | " + result);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissDialog();
                Log.d(TAG, "updateSupplyInfo | " + errorCode);
                mHandler.sendEmptyMessage(MSG_UPDATE_MERCH_FAIL);
            }
        });
    }

    @Override
    protected String loadTitle() {
        return getResources().getString(R.string.ware_owner_home_title);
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
        return "确定";
    }

    @Override
    protected void onRightTitleTxtClick() {
        DLog.d(TAG, "onRightTitleTxtClick ~~");
        // Nothing to confirm until the detail rows have loaded.
        if (kvList.isEmpty()) {
            return;
        }
        // Edited values are saved first; the contract screen then opens from the update success
        // message, so a failed save leaves the user on this screen.
        if (isValueChange) {
            updateSupplyInfo();
        } else {
            gotoContractActivity();
        }
    }

    /**
     * Collects the listing id, the price from row 10 (edited or not), the selected bond, both
     * dates, the name and the carried vehicle and merch, then starts ContractActivity.
     */
    private void gotoContractActivity() {
        Intent intent = new Intent(ConfirmSupplyInfoActivity.this, ContractActivity.class);
        String merchId = supplyinfo == null ? "" : supplyinfo.getId(); // 货源ID
        String merchPrice = supplyinfo == null ? "" : supplyinfo.getPrice(); //货物价格
        String price = (String) mPayBondSpinner.getSelectedItem(); // 承诺金
        intent.putExtra(ContractActivity.EXTRA_DATA_MERCH_ID, merchId);
        intent.putExtra(ContractActivity.EXTRA_DATA_MERCH_PRICE, kvList.get(10).getValue());
        intent.putExtra(ContractActivity.EXTRA_DATA_PROMISS_PRICE, price);
        intent.putExtra("LoadDate", kvList.get(8).getValue());
        intent.putExtra("GetDate", kvList.get(9).getValue());
        intent.putExtra("MerchName", supplyinfo.getName());
        intent.putExtra("VehVehicle", vehicle);
        intent.putExtra("WareMerch", merch);
        startActivity(intent);
    }

    /**
     * Fetches the listing named by ACTIVITY_RESULT_ID and converts the JSON reply into rows. An
     * empty body, a body Gson maps to null, or a listing without an id all count as failure and
     * post MSG_CALL_BACK_FAIL, just as a transport error does.
     */
    private void loadMerchDetail() {
        String merchId = getIntent().getStringExtra(ACTIVITY_RESULT_ID);
        Log.d(TAG, "MerchID=" + merchId);
        if (merchId == null) {
            Toast.makeText(this, "货源信息载入失败", Toast.LENGTH_LONG).show();
        }

        IMerchDetail supplyDetail = new WareMerchDetailImpl();
        // Posted before the request starts, so a dismiss that the callback posts comes after it.
        showProgressDialog();
        supplyDetail.getMerchDetail(merchId, new IBusinessCallback() {
            @Override
            public void onSuccess(String result) {
                dismissDialog();
                Log.d(TAG, "ResponseResult" + result);
                if (TextUtils.isEmpty(result)) {
                    mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
                } else {
                    Gson gson = new Gson();
                    supplyinfo = gson.fromJson(result, SupplyDetailInfo.class);
                    Log.d(TAG, "onSuccess | responseSuplyInfo : " + supplyinfo);
                    if (supplyinfo == null) {
                        mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
                    } else {
                        String id = supplyinfo.getId();
                        if (TextUtils.isEmpty(id)) {
                            mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
                        } else {
                            // SupplyDetailCheck turns the listing into the ordered rows that the
                            // fixed indices in this class depend on.
                            SupplyDetailCheck supplydetail = new SupplyDetailCheck();
                            supplydetail.setSupplyInfo(supplyinfo);
                            Message msg = mHandler.obtainMessage();
                            msg.what = MSG_CALL_BACK_SUCCESS;
                            // Rows travel in msg.obj so kvList is only changed inside the handler.
                            msg.obj = supplydetail.toKeyValues();
                            mHandler.sendMessage(msg);
                        }
                    }
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.d(TAG, "onFail | errorCode " + errorCode);
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_CALL_BACK_FAIL;
                // errorCode rides in arg1, though onGetSupplyInfoFail shows the same toast
                // regardless.
                msg.arg1 = errorCode;
                mHandler.sendMessage(msg);
                dismissDialog();
            }
        });
    }

    /**
     * Both helpers only post a message, so they can be called from any callback; the dialog itself
     * is touched only in the handler.
     */
    private void showProgressDialog() {
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
    }

    private void dismissDialog() {
        mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
    }

    /**
     * ProgressDialog.show creates and shows the dialog on first use; later requests reshow the
     * same instance. Its loading text is also shown while saving.
     */
    private void onMsgShowProgressDialog(Message msg) {
        if (pDialog == null) {
            pDialog = ProgressDialog.show(this, "请稍等", "正在载入货物信息");
        }
        pDialog.show();
    }

    private void onMsgDismissDialog(Message msg) {
        // Guarded so a dismiss with no dialog, or with one already hidden, does nothing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void onGetSupplyInfoFail(Message msg) {
        Toast.makeText(this, "货物信息加载失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Appends the delivered rows to kvList, the list the adapter already holds, and refreshes the
     * ListView.
     */
    @SuppressWarnings("unchecked")
    private void onMsgGetSupplyDetailSuccess(Message msg) {
        Log.d(TAG, "onMsgGetSupplyDetailSuccess");
        List<KeyValue> newKVList = (List<KeyValue>) msg.obj;
        kvList.addAll(newKVList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a date picker set to today; type 1 writes the load date into row 8, any other type
     * writes the unload date into row 9, and then the values are marked changed.
     */
    private void showDatePickerDialog(final int type) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        Date now = new Date();
        c.setTime(now);
        int year = c.get(Calendar.YEAR); //获取年月日
        int month = c.get(Calendar.MONTH);//获取到的月份是从0开始计数
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                Log.d(TAG, "year : " + year + " month : " + monthOfYear + " day : " + dayOfMonth);
                // Converts the picker's 0-based month and pads it to two digits: month index 2
                // becomes 3, then "03".
                int month = monthOfYear + 1;
                String monthOfYearStr = String.valueOf(month);
                if (month < 10) {
                    monthOfYearStr = "0" + month;
                }
                // Builds year-month-day joined by dashes; the day is not padded, so day 5 after
                // that month gives "-03-5".
                String date = new StringBuilder(String.valueOf(year)).append("-")
                        .append(monthOfYearStr).append("-").append(dayOfMonth).toString();

                if (type == 1) {
                    kvList.get(8).setValue(date);
                } else {
                    kvList.get(9).setValue(date);
                }
                isValueChange = true;
                mAdapter.notifyDataSetChanged();
            }
        }, year, month, day);
        dialog.show();
    }

    /**
     * Runs on the handler after a successful save and continues to the contract screen.
     */
    public void onMsgUpdateMerchSuc(Message msg) {
        gotoContractActivity();
    }

    public void onMsgUpdateMerchFail(Message msg) {
        Toast.makeText(this, "保存货源信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes messages to the activity's onMsg methods on the looper given at construction. It
     * holds the activity weakly, so a pending message does not keep a finished activity alive;
     * once the activity is collected, messages are dropped.
     */
    static class WorkHandler extends Handler {
        private WeakReference<ConfirmSupplyInfoActivity> mOutter;

        public WorkHandler(Looper looper, ConfirmSupplyInfoActivity activity) {
            super(looper);
            mOutter = new WeakReference<ConfirmSupplyInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConfirmSupplyInfoActivity act = mOutter.get();
            if (act == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_PROGRESS_DIALOG: {
                    act.onMsgShowProgressDialog(msg);
                    break;
                }
                case MSG_DISMISS_PROGRESS_DIALOG: {
                    act.onMsgDismissDialog(msg);
                    break;
                }
                case MSG_CALL_BACK_FAIL: {
                    act.onGetSupplyInfoFail(msg);
                    break;
                }
                case MSG_CALL_BACK_SUCCESS: {
                    act.onMsgGetSupplyDetailSuccess(msg);
                    break;
                }
                case MSG_UPDATE_MERCH_SUC: {
                    act.onMsgUpdateMerchSuc(msg);
                    break;
                }
                case MSG_UPDATE_MERCH_FAIL: {
                    act.onMsgUpdateMerchFail(msg);
                    break;
                }
            }
        }
    }

    /**
     * List positions are used as kvList indices: 8 and 9 open the load and unload date pickers,
     * and 10 opens the price dialog; other rows ignore taps.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 8: {
                showDatePickerDialog(1);
                break;
            }
            case 9: {
                showDatePickerDialog(2);
                break;
            }
            case 10: {
                showPriceDialog();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Opens PriceConfirmDialog; a changed price marks the values changed and replaces row 10.
     */
    private void showPriceDialog() {
        PriceConfirmDialog dialog = new PriceConfirmDialog(this);
        dialog.setOnPriceChangeListener(new PriceConfirmDialog.OnPriceChangeListener() {
            @Override
            public void onPriceChange(String newPrice) {
                isValueChange = true;
                // The dialog passes digits only and ".0" is appended, so a price entered as "120"
                // is stored as "120.0".
                String origin = newPrice + ".0";
                kvList.get(10).setValue(origin);
                mAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }
}
