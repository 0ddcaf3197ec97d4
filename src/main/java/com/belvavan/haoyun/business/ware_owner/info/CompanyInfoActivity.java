/*
 * Shows and edits the ware owner's company details. Each resume fetches owner info through
 * WareInfoImpl, caches the JSON in WareOwnerSettings, and publishes it with WareOwner.setInstance.
 * The form is then filled from that shared instance. The right title action checks the form and
 * sends a WareCompanyInfoParam through CompanyUpdateImpl, then reloads the info and closes on
 * success. Callbacks never touch views directly: they post messages to WorkHandler on the main
 * looper, which dispatches to the onMsg methods. Those methods show or dismiss the single progress
 * dialog and show toasts.
 */
package com.belvavan.haoyun.business.ware_owner.info;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belvavan.haoyun.business.ware_owner.home.WareOwner;
import com.belvavan.haoyun.business.ware_owner.home.adapter.BusinessModeAdapter;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareCompanyInfoParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.info.impl.CompanyUpdateImpl;
import com.belvavan.haoyun.business.ware_owner.info.impl.WareInfoImpl;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.check.PersionInfoCheckUtils;

import java.lang.ref.WeakReference;

public class CompanyInfoActivity extends CommonBaseActivity{

	private static final String TAG = "CompanyInfoActivity";

	/**
	 * These two values travel in Message.arg1, not in what, so they do not clash with the MSG
	 * constants that share the numbers 1 and 2.
	 */
	private static final int UPDATE_USER_INFO_RESUME = 1;

	private static final int UPDATE_USER_INFO_SAVE_SUC = 2;

	private EditText mNameTxt;

	private EditText companyNameTxt;

    private EditText mPhoneTxt;

    private Spinner mBusinessModeTxt;

    private EditText mIdentityNumTxt;

    private EditText mCompanyAddressTxt;

    private EditText mFixedPhoneTxt;





    private String realName;

    private String companyName;

    private String phone;

    private String businessMode;

    private String identityNum;

    private String companyAddr;

    private String fixedPhone;

    
    /**
     * Read from settings in initCompanyInfo.
     */
    private String url;

    
    /**
     * Owner id read from settings and sent as the id of the update param.
     */
    private String id;


    private LinearLayout mCompanyInfoView;


    /**
     * Spinner labels loaded from the business_mode array; the label is compared against "公司" and
     * "个体" when saving.
     */
    private String[] companyModeArr;

    private ArrayAdapter mAdapter;

    private static final int MSG_SHOW_PROGRESS_DIALOG = 1;

    private static final int MSG_DISMISS_PROGRESS_DIALOG = 2;

    private static final int MSG_CALL_BACK_SUCCESS = 3;

    private static final int MSG_CALL_BACK_FAIL = 4;

    private static final int MSG_GET_INFO_SUCCESS = 5;

    private static final int MSG_GET_INFO_FAIL = 6;

    private WorkHandler mHandler;

    /**
     * At most one dialog exists at a time; it is set to null on dismiss, so the next show request
     * creates a fresh one.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is bound to the main looper, so callbacks arriving on any thread reach views
        // on the UI thread.
        mHandler = new WorkHandler(getMainLooper(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the form in step with the server after returning from
        // another screen.
        loadUserInfo(UPDATE_USER_INFO_RESUME);
    }

    /**
     * The from value rides along in arg1 to onMsgGetInfoSuc, which uses it to decide between
     * refreshing the form (resume) and closing the screen (after a save).
     */
    private void loadUserInfo(final int from) {
        showProgressDialog(from); 
        ISupplyInfo supplyImpl = new WareInfoImpl();
        supplyImpl.getSupplyInfo(new IBusinessCallback(){
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "getSupplyInfo : " + result);
                if (TextUtils.isEmpty(result)) {
                    mHandler.sendEmptyMessage(MSG_GET_INFO_FAIL);
                } else {
                    // The raw JSON is cached first, so onFail can rebuild the owner from it when a
                    // later fetch fails.
                    WareOwnerSettings.WareOwnerInfo.setString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_INFO, result);
                    Gson gson = new Gson();
                    WareOwner owner;
                    try {
                        owner = gson.fromJson(result, WareOwner.class);
                    } catch (JsonSyntaxException e) {
                        mHandler.sendEmptyMessage(MSG_GET_INFO_FAIL);
                        return;
                    }
                    // Publishing the owner globally is what lets updateInfo fill the form without
                    // being given the data.
                    WareOwner.setInstance(owner);
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_GET_INFO_SUCCESS;
                    msg.arg1 = from;
                    mHandler.sendMessage(msg);
                }
            }
            @Override
            public void onFail(int errorCode, String message) {
                // fall back to the cached owner info
                String wareInfo = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_INFO);
                if (!TextUtils.isEmpty(wareInfo)) {
                    Gson gson = new Gson();
                    WareOwner owner = gson.fromJson(wareInfo, WareOwner.class);
                    WareOwner.setInstance(owner);
                }
                Log.d(TAG, "getSupplyInfo : errorCode " + errorCode );
                // The failure message is posted even after the cache restored an owner, so the
                // screen still closes through onMsgGetInfoFail.
                mHandler.sendEmptyMessage(MSG_GET_INFO_FAIL);
            }
        });
    }

	@Override
	protected View loadContentView() {

		// Inflated without a parent; the base class receives the root view as the return value.
		mCompanyInfoView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.ware_owner_company_info, null);

		mNameTxt = (EditText) mCompanyInfoView.findViewById(R.id.ware_owner_real_name_edt);
        // Name and phone are shown read-only, yet they are still read back and required when
        // saving.
        mNameTxt.setEnabled(false);
        companyNameTxt = (EditText) mCompanyInfoView.findViewById(R.id.ware_owner_company_info_name_edt_txt);

        mPhoneTxt = (EditText) mCompanyInfoView.findViewById(R.id.ware_owner_phone_edt);
        mPhoneTxt.setEnabled(false);
        mBusinessModeTxt = (Spinner) mCompanyInfoView.findViewById(R.id.ware_owner_company_business_mode_edt);

        mIdentityNumTxt = (EditText) mCompanyInfoView.findViewById(R.id.ware_owner_company_info_identityNum_edt);
        
        mCompanyAddressTxt = (EditText) mCompanyInfoView.findViewById(R.id.ware_owner_company_info_addr_edt);

        mFixedPhoneTxt = (EditText) mCompanyInfoView.findViewById(R.id.ware_owner_company_fixedPhone_edt);
        // Restricts the fixed phone to digits and hyphens; for example, "010-88886666" is
        // accepted, and typed letters are dropped.
        mFixedPhoneTxt.setKeyListener(new NumberKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] accept = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '-' };
                return accept;
            }

        });
        companyModeArr = getResources().getStringArray(R.array.business_mode);
        mAdapter = new BusinessModeAdapter(this, companyModeArr);
        mBusinessModeTxt.setAdapter(mAdapter);
        // Fills the form from whatever owner instance already exists, which may be from an earlier
        // load; onResume then refreshes it.
        updateInfo();
        return mCompanyInfoView;
	}
	
	/**
	 * Copies the shared owner into the form and does nothing when no owner has been loaded yet.
	 */
	private void updateInfo() { 
	    WareOwner owner = WareOwner.getInstance();
        if (owner!=null) {
            String address = owner.getCompanyAddress();
            mNameTxt.setText(owner.getRealName());
            mPhoneTxt.setText(owner.getMobilePhone());
            // Supply type 2 selects spinner position 1; any other type leaves the spinner at its
            // default position.
            if (owner.getSupplyType() == 2) {
                mBusinessModeTxt.setSelection(1);
            }
            mIdentityNumTxt.setText(owner.getIdentifyNumber());
            // Fixed phone and company name are filled only when an address exists, so an owner
            // without an address leaves those fields as they were.
            if (!TextUtils.isEmpty(address)) {
                mCompanyAddressTxt.setText(address);
                mFixedPhoneTxt.setText(owner.getTelephone());
                companyNameTxt.setText(owner.getCompanyName());
            } 
        }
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

    /**
     * Reads the company info from the form and the stored owner settings
     */
    private void initCompanyInfo(){
            realName = mNameTxt.getText().toString();
            companyName = companyNameTxt.getText().toString();
            phone = mPhoneTxt.getText().toString();
            businessMode = String.valueOf(mBusinessModeTxt.getSelectedItem());
            identityNum = mIdentityNumTxt.getText().toString();
            companyAddr = mCompanyAddressTxt.getText().toString();
            fixedPhone = mFixedPhoneTxt.getText().toString();
            url = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_URL);
            id = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
    }

	@Override
	protected void onRightTitleTxtClick() {
		initCompanyInfo();
        // All seven values must be non-empty before anything else is checked; the spinner value is
        // its selected item turned into text.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(companyName) || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(businessMode) || TextUtils.isEmpty(identityNum) || TextUtils.isEmpty(companyAddr)
                || TextUtils.isEmpty(fixedPhone)) {
            Toast.makeText(this, "请完善所有公司信息", Toast.LENGTH_LONG).show();
        } else {
            // checkAddress returns 0 when the address passes; code 2 gets the too-long message.
            int checkAddr = PersionInfoCheckUtils.checkAddress(companyAddr);
            if (checkAddr != 0) {
                String toastContent = "";
                switch (checkAddr) {
                    case 2:
                        toastContent = "您输入的公司地址太长";
                        break;
                }
                Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
            } else {
                // The business mode is mapped to a code: "公司" sends "2", and any other label sends
                // "1".
                String bizCode = "1";
                if (businessMode.equals("公司")) {
                    bizCode = "2";
                }
                if (businessMode.equals("公司")) {
                    // The ID length depends on the mode: "公司" needs 15 characters and "个体" needs
                    // 18, while other labels skip the check. For example, an 18-character number
                    // saved as "公司" is rejected.
                    if (mIdentityNumTxt.getText().toString().length() != 15) {
                        Toast.makeText(this, "输入的证件号位数不对", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if(businessMode.equals("个体")){
                    if (mIdentityNumTxt.getText().toString().length() != 18) {
                        Toast.makeText(this, "输入的证件号位数不对", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                WareCompanyInfoParam param = new WareCompanyInfoParam();
                param.setCompanyAddress(companyAddr);
                param.setSupplyType(bizCode);
                param.setCompanyName(companyName);
                param.setIdentifyNum(identityNum);
                param.setMobilephone(phone);
                param.setRealName(realName);
                param.setTelePhone(fixedPhone);
                param.setId(id); 
                // Both callbacks dismiss the dialog before posting the outcome, so the toast
                // appears after the dialog is gone.
                ICompanyUpdate update = new CompanyUpdateImpl();
                update.updateCompanyInfo(param, new IBusinessCallback() {

                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, "onSucess |result " + result);
                        dismissProgressDialog();
                        mHandler.sendEmptyMessage(MSG_CALL_BACK_SUCCESS);
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        Log.d(TAG, "AddCompanyInfoFail | errorCode  " + errorCode);
                        dismissProgressDialog();
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_CALL_BACK_FAIL;
                        msg.arg1 = errorCode;
                        mHandler.sendMessage(msg);
                    }
                });
                // The saving dialog is requested after the request is issued; like every dialog
                // change, it runs when the handler processes the message.
                showProgressDialog(UPDATE_USER_INFO_SAVE_SUC);
            }
        }
	}

    private void showProgressDialog(final int from) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SHOW_PROGRESS_DIALOG;
        msg.arg1 = from;
        mHandler.sendMessage(msg);
    }

    private void dismissProgressDialog() {
        mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
    }

    private void onMsgShowDialog(Message msg) {
        String title = "正在保存信息";
        // The resume load gets the refreshing title; a save and the reload after a save both get
        // the saving title.
        if (msg.arg1 == UPDATE_USER_INFO_RESUME) {
            title = "正在刷新信息";
        }
        // A dialog is created when none is up; if one already exists, the title passed now is
        // ignored.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, title, "请稍等");
        }
    }

    private void onMsgDismissDialog(Message msg) {
        // Dismissing only when a dialog is showing makes repeated dismiss messages harmless.
        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void onMsgCallbackFail(Message msg) {
        //TODO: error display
        if (msg.arg1 == 404) {
            Toast.makeText(this, "公司信息不存在，请核对公司名称", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "操作异常，请稍后再试", Toast.LENGTH_LONG).show();
        }
    }

    public void onMsgCallbackSuccess(Message msg) {
        Toast.makeText(this, "您已保存成功", Toast.LENGTH_LONG).show();
        // Reloading with UPDATE_USER_INFO_SAVE_SUC sends the success path to finish(), so the
        // screen closes once the fresh info is stored.
        loadUserInfo(UPDATE_USER_INFO_SAVE_SUC);
    }

    public void onMsgGetInfoFail(Message msg) {
        // Both resume and post-save loads end here on failure, so a failed refresh also closes the
        // screen.
        dismissProgressDialog();
        Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
        finish();
    }

    public void onMsgGetInfoSuc(Message msg) {
        int from = msg.arg1;
        dismissProgressDialog();
        // A resume load repaints the form; any other origin, namely a save, shows the toast and
        // closes.
        if (from == UPDATE_USER_INFO_RESUME) {
            updateInfo();
        } else {
            Toast.makeText(this, "您已保存成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Holding the activity weakly keeps queued messages from keeping a finished activity alive;
     * messages that arrive after it is gone are dropped.
     */
    static class WorkHandler extends Handler {
        private WeakReference<CompanyInfoActivity> mOutter;

        public WorkHandler(Looper looper, CompanyInfoActivity cActivity) {
            super(looper);
            mOutter = new WeakReference<CompanyInfoActivity>(cActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            CompanyInfoActivity activity = mOutter.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_SHOW_PROGRESS_DIALOG:
                        activity.onMsgShowDialog(msg);
                        break;
                    case MSG_DISMISS_PROGRESS_DIALOG:
                        activity.onMsgDismissDialog(msg);
                        break;
                    case MSG_CALL_BACK_SUCCESS:
                        activity.onMsgCallbackSuccess(msg);
                        break;
                    case MSG_CALL_BACK_FAIL:
                        activity.onMsgCallbackFail(msg);
                        break;
                    case MSG_GET_INFO_SUCCESS:
                        activity.onMsgGetInfoSuc(msg);
                        break;
                    case MSG_GET_INFO_FAIL:
                        activity.onMsgGetInfoFail(msg);
                        break;
                }
            }
        }
    }

}
