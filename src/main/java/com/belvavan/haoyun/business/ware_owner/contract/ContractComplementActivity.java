/*
 * Displays one freight contract to the goods owner and puts a status-dependent action in the title
 * bar. Contract fields come from intent extras, the clause text comes from an asset file, and the
 * two parties' details come from a supply lookup and a driver lookup that run each time the screen
 * resumes. The lookup callbacks store the parsed lists and post messages to a main-looper handler,
 * which fills the party blocks and shows or hides one shared progress dialog. The right title text
 * opens a phone-number dialog for status "15" or a completion dialog for statuses "23" and "7".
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
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.payed.ComplementConfirmDialog;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.payed.NopayConfirmDialog;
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

public class ContractComplementActivity extends CommonBaseActivity {

    private static final String TAG = "ContractComplementActivity";

    public static final String EXTRA_DATA_MERCH_ID = "CONTRACT_ID";

    private LinearLayout mContentView;
    private TextView mContractContent;
    private TextView contractIDContent;
    private TextView supplyNameContent;
    private TextView driverNameContent;
    private TextView wareInfoContent;
    private TextView driverInfoContent;
    private TextView supplyInfoContent;
    private TextView contractProvision;
    private TextView complementFlag;
    private TextView contractPromptInfo;

    private VehVehicle vehicle;
    private String status;
    private WareMerch merch;
    private String price;
    private String cashPledge;
    private String loadDate;
    private String getDate;
    private String contractID;
    private String contractNo;
    /**
     * Starts as an empty list and is replaced whole by each successful supply parse; the handler
     * reads only element 0.
     */
    private List<SupplyInfo> mSupplyList = new ArrayList<SupplyInfo>();
    /**
     * Stays null until a driver lookup succeeds, and the success handler runs only after a
     * non-empty list has been stored here.
     */
    private List<VehDriver> mDriverList;

    /**
     * Created at most once and then reused, so repeated show messages never stack several dialogs.
     */
    private ProgressDialog pDialog;
    private WorkHandler handler;

    /**
     * Holds the latest created screen so other code can reach it; onDestroy clears it only while
     * it still points at the screen being destroyed.
     */
    public static ContractComplementActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent fields are filled before super.onCreate, so anything the base class runs
        // during creation already sees status, merch and the dates.
        parserIntent();
        instance = this;
        super.onCreate(savedInstanceState);

        // Created after super.onCreate but before onResume, which is the first caller of
        // showProgressDialog and the lookups.
        handler = new WorkHandler(Looper.getMainLooper(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer screen may already have replaced the reference, and destroying an older one must
        // not clear it.
        if (instance == this) {
            instance = null;
        }
    }

    private void parserIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            contractID = intent.getStringExtra("ContractID");
            contractNo = intent.getStringExtra("ContractNo");
            status = intent.getStringExtra("Status");
            merch = (WareMerch) intent.getSerializableExtra("WareMerch");
            vehicle = (VehVehicle) intent.getSerializableExtra("VehVehicle");
            // Price, loading date and arrival date default to "" when absent, so the later length
            // checks and string joins never meet null; cash pledge and status are read as they
            // are.
            price = intent.getStringExtra("Price") == null ? "" : intent.getStringExtra("Price");
            cashPledge = intent.getStringExtra("CashPledge");
            loadDate = intent.getStringExtra("LoadDate") == null ? "" : intent.getStringExtra("LoadDate");
            getDate = intent.getStringExtra("GetDate") == null ? "" : intent.getStringExtra("GetDate");
            // Keeps only the first 10 characters, so a 19-character value made of a 10-character
            // date, a space and an 8-character time is cut down to the date alone.
            if (loadDate.length() > 10) {
                loadDate = loadDate.substring(0, 10);
            }
            if (getDate.length() > 10) {
                getDate = getDate.substring(0, 10);
            }
        }
    }

    /**
     * The base class shows whatever view this returns, so every widget reference is already bound
     * by the time any handler message arrives.
     */
    @Override
    protected View loadContentView() {
        prepareContentView();
        return mContentView;
    }

    /**
     * Status must be present, because it is compared with equals here before any null check.
     * Statuses other than "31", "127" and "63" leave both the flag and the prompt as the layout
     * defines them.
     */
    private void prepareContentView() {
        mContentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ware_contract, null);
        mContractContent = (TextView) mContentView.findViewById(R.id.ware_contract_content);
        contractIDContent = (TextView) mContentView.findViewById(R.id.ContactID_content);
        supplyNameContent = (TextView) mContentView.findViewById(R.id.supplyName);
        driverNameContent = (TextView) mContentView.findViewById(R.id.DriverName);
        wareInfoContent = (TextView) mContentView.findViewById(R.id.wareInfo);
        driverInfoContent = (TextView) mContentView.findViewById(R.id.driverInfo);
        supplyInfoContent = (TextView) mContentView.findViewById(R.id.supplyInfo);
        contractProvision = (TextView) mContentView.findViewById(R.id.contractProvision);
        complementFlag = (TextView) mContentView.findViewById(R.id.complementFlag);
        contractPromptInfo = (TextView) mContentView.findViewById(R.id.contractPromptInfo);
        // Status "31" shows the prompt with its layout text, while "63" shows the same prompt but
        // overwrites it with the deposit-refund notice.
        if (status.equals("31")) {
            complementFlag.setVisibility(View.GONE);
            contractPromptInfo.setVisibility(View.VISIBLE);
        } else if (status.equals("127")) {
            complementFlag.setVisibility(View.VISIBLE);
            contractPromptInfo.setVisibility(View.GONE);
        } else if (status.equals("63")) {
            complementFlag.setVisibility(View.GONE);
            contractPromptInfo.setVisibility(View.VISIBLE);
            contractPromptInfo.setText("您的保证金将在两个工作日内退还到您的账户，请注意查收");
        }
        // Without a WareMerch extra the title and the goods block keep their empty layout text.
        if (merch != null)
            mContractContent.setText("\"" + merch.getName() + "\"的合同");
        contractIDContent.setText("合同编号：" + contractNo);
        if (merch != null)
            supplyInfoContent.setText("货物名称：" + merch.getName() + "\n数量：" + merch.getCount() + "\n包装：" + merch.getShape()
                + "\n毛重：" + merch.getWeight() + "吨\n体积：" + merch.getVolume() + "立方米\n运输费：" + price
                + "元\n装车时间：" + loadDate + "\n到货时间：" + getDate + "\n装货地址：" + merch.getSourceAddr() + "\n卸货地址："
                + merch.getDestinationAddr() + "\n权益保证金额：" + cashPledge + "元");
        // If the asset cannot be opened, the stack trace is printed, the stream stays null and the
        // clause view keeps its layout text.
        InputStream instream = null;
        try {
            instream = getAssets().open("contract_privision.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (instream != null) {
            String contractPrivisonStr = FileManager.readFile(instream);
            // The asset stores line breaks as the two characters backslash and n, and this turns
            // each pair into a real newline before display.
            contractPrivisonStr = contractPrivisonStr.replace("\\n", "\n");
            contractProvision.setText(contractPrivisonStr);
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
        this.finish();
    }

    @Override
    protected String loadRightTitleText() {
        // Status "15" reads as contact the carrier, "31" as already finished, and every other
        // status as finish.
        return status.equals("15") ? "联系承运方" : status.equals("31") ? "已完结" : "完结";
    }

    @Override
    protected void onRightTitleTxtClick() {
        Log.d(TAG, "点击了完结");
        // Only statuses "15" (with a vehicle passed), "23" and "7" react to the tap. Any other
        // status does nothing.
        if (status.equals("15") && vehicle != null) {
            NopayConfirmDialog dialog = new NopayConfirmDialog(this);
            dialog.setPhoneNum(vehicle.getDriver().getMobilePhone());
            dialog.show();
        } else if (status.equals("23") || status.equals("7")) {
            ComplementConfirmDialog dialog = new ComplementConfirmDialog(this);
            // Contract ID must be a decimal integer string; a missing or non-numeric extra makes
            // parseInt throw here when the user taps.
            int id = Integer.parseInt(contractID);
            // The contract's own loading date, as this screen shows it; the goods' date may have
            // changed for a later contract.
            dialog.setLoadTime(loadDate);
            dialog.setContractID(id);
            dialog.show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the party details are fetched again each time the user returns
        // to this screen.
        getDataSource();
    }

    /**
     * Case by case: with goods and a vehicle both lookups run and the driver outcome closes the
     * dialog; with goods only, the supply outcome closes it; with a vehicle only, the driver
     * outcome closes it; with neither, it is closed right away.
     */
    private void getDataSource() {
        showProgressDialog();
        if (merch != null) {
            // The goods object must carry a supply whose id is the key for the supplier lookup.
            getSupply(merch.getSupply().getId());
        }
        if (vehicle != null) {
            getDriverInfo(vehicle.getDriver().getId());
        } else if (merch == null) {
            dismissProgressDialog();
        }
    }

    /**
     * The callback runs on the main looper. It only stores the parsed list and posts a message;
     * UI work happens in the handler.
     */
    private void getDriverInfo(String driverId) {
        IDriverListInfo driverListImpl = new DriverListInfoImpl();
        driverListImpl.listDriverInfo(driverId, new IBusinessCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() != 0) {
                    Gson gson = new Gson();

                    // The response is wrapped in brackets so that a single JSON object parses as a
                    // one-element list, for example {...} becomes [{...}].
                    mDriverList = gson.fromJson("[" + result + "]", new TypeToken<List<VehDriver>>() {
                    }.getType());
                    if (mDriverList == null || mDriverList.size() == 0) {
                        handler.sendEmptyMessage(MSG_GET_DRIVER_FAIL);
                    } else {
                        handler.sendEmptyMessage(MSG_GET_DRIVER_SUCCESS);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_GET_DRIVER_FAIL);
                }

            }

            @Override
            public void onFail(int statusCode, String reasonPhrase) {
                handler.sendEmptyMessage(MSG_GET_DRIVER_FAIL);
            }
        });
    }

    public void getSupply(String supplyId) {
        // Posts a second show message after getDataSource's own, which the single-dialog check in
        // onMsgShowProgressDialog absorbs.
        showProgressDialog();
        ISupplyList merchListImpl = new SupplyListImpl();
        merchListImpl.listSupplyInfo(supplyId, new IBusinessCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "listAllMerch | onSuccess : " + result);
                if (result != null && result.length() != 0) {
                    Gson gson = new Gson();
                    // Parsed the same way as the driver reply: one object becomes a one-element
                    // list and only element 0 is read.
                    mSupplyList = gson.fromJson("[" + result + "]", new TypeToken<List<SupplyInfo>>() {
                    }.getType());
                    if (mSupplyList == null || mSupplyList.size() == 0) {
                        handler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
                    } else {
                        handler.sendEmptyMessage(MSG_GET_SUPPLY_SUCCESS);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
                }
            }

            @Override
            public void onFail(int statusCode, String reasonPhrase) {
                handler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
            }
        });
    }

    /**
     * Message codes are private to this screen's handler; they only need to be distinct from one
     * another.
     */
    private static final int MSG_GET_SUPPLY_FAIL = 8;
    private static final int MSG_GET_SUPPLY_SUCCESS = 7;
    private static final int MSG_GET_DRIVER_SUCCESS = 5;
    private static final int MSG_GET_DRIVER_FAIL = 6;
    private static final int MSG_SHOW_PROGRESS_DIALOG = 1;
    private static final int MSG_DISMISS_PROGRESS_DIALOG = 2;

    private void onMsgGetSupplyFail(Message msg) {
        // When a vehicle was passed, the driver outcome is left to close the dialog, so a failed
        // supply lookup does not hide it while the driver lookup is still pending.
        if (vehicle == null) {
            dismissProgressDialog();
        }
        Toast.makeText(this, "获取货源信息失败", Toast.LENGTH_SHORT).show();
    }

    private void onMsgGetSupplySuccess(Message msg) {
        // Supply type "1" shows the real name and ID number; any other value shows the company
        // name with the real name as the contact.
        if (mSupplyList.get(0).getSupplyType().equals("1")) {
            supplyNameContent.setText(mSupplyList.get(0).getRealName());
            wareInfoContent.setText("甲方：" + mSupplyList.get(0).getRealName() + "\n身份证号：" + mSupplyList.get(0).getIdentifyNumber() + "\n手机号：" + mSupplyList.get(0).getMobilePhone());
        } else {
            supplyNameContent.setText(mSupplyList.get(0).getCompanyName());
            wareInfoContent.setText("甲方：" + mSupplyList.get(0).getCompanyName() + "\n联系人：" + mSupplyList.get(0).getRealName() + "\n手机号：" + mSupplyList.get(0).getMobilePhone());
        }
        // Without a vehicle no driver lookup runs, so the supply outcome closes the dialog.
        if (vehicle == null) {
            dismissProgressDialog();
        }
    }

    /**
     * A driver failure always closes the dialog, because whenever a driver lookup runs, its
     * outcome is the one responsible for closing.
     */
    private void onMsgGetDriverFail(Message msg) {
        dismissProgressDialog();
        Toast.makeText(this, "获取司机信息失败", Toast.LENGTH_SHORT).show();
    }

    private void onMsgGetDriverSuccess(Message msg) {
        VehDriver driver = mDriverList.get(0);
        // A null manage type becomes "", which takes the company branch below instead of throwing
        // in equals.
        String managerType = driver.getManageType() == null ? "" : driver.getManageType();
        // Driver lookups start only when a vehicle exists, so the "" fallback only guards against
        // an empty plate.
        String licensenumber = vehicle != null ? vehicle.getLicenseNumber() : "";
        // Manage type "1" shows the driver's own name; any other value leads with the company name
        // and lists the real name as the contact.
        if (managerType.equals("1")) {
            driverNameContent.setText(mDriverList.get(0).getRealName());
            driverInfoContent.setText("乙方：" + mDriverList.get(0).getRealName() + "\n身份证号：" + mDriverList.get(0).getIdentifyNumber()
                    + "\n车牌号：" + licensenumber + "\n驾驶证号：" + mDriverList.get(0).getDrivingLicense() + "\n手机号：" + mDriverList.get(0).getMobilePhone());
        } else {
            driverNameContent.setText(mDriverList.get(0).getCompanyName());
            driverInfoContent.setText("乙方：" + mDriverList.get(0).getCompanyName() + "\n联系人：" + mDriverList.get(0).getRealName()
                    + "\n身份证号：" + mDriverList.get(0).getIdentifyNumber() + "\n车牌号：" + licensenumber + "\n驾驶证号：" + mDriverList.get(0).getDrivingLicense()
                    + "\n手机号：" + mDriverList.get(0).getMobilePhone());
        }

        // The driver outcome closes the progress dialog. The supply outcome closes it only when no
        // vehicle was passed.
        dismissProgressDialog();

    }


    /**
     * Goes through the handler, so dialog work runs on the main looper and in queue order with the
     * lookup results.
     */
    private void showProgressDialog() {
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
    }

    private void dismissProgressDialog() {
        handler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
    }


    private void onMsgShowProgressDialog(Message msg) {
        // Later show requests reuse the existing dialog object rather than building a new one.
        if (pDialog == null) {
            pDialog = ProgressDialog.show(this, "请稍等", "请稍等");
        }
    }

    private void onMsgDismissProgressDialog(Message msg) {
        // The isShowing check turns repeated dismiss messages, such as one from each lookup
        // outcome, into no-ops.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * Static with a weak reference, so queued messages do not keep a finished screen in memory.
     */
    static class WorkHandler extends Handler {

        private WeakReference<ContractComplementActivity> outter;

        public WorkHandler(Looper looper, ContractComplementActivity act) {
            super(looper);
            outter = new WeakReference<ContractComplementActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the screen has already been collected, every message is dropped without touching
            // any view.
            ContractComplementActivity act = outter.get();
            if (act != null) {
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
                    // Codes not listed above are ignored.
                    default:
                        break;
                }
            }
        }
    }

}
