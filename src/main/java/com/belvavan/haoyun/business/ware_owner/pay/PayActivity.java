/*
 * Shows a payment screen for one contract and hands the payment to AliPay. loadContentView reads
 * the contract, payer, vehicle, name and price from the launching intent into fields, then builds
 * the view from them. A pay click checks the payer id and asks whether to use a coupon. Either
 * answer posts the runnable r on the handler, and r turns those fields into a Gson request body
 * for AliPay. When AliPay reports success, the button is disabled and, a second later, this screen
 * and the other open contract screens close before a new contract management screen starts.
 */
package com.belvavan.haoyun.business.ware_owner.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvavan.haoyun.base.alipay.AliPay;
import com.belvavan.haoyun.business.ware_owner.contract.ContractPayActivity;
import com.belvavan.haoyun.business.ware_owner.contract.manage.ContractManageActivity;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.nopay.ActivityPayInfo;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.util.DLog;

/*
 * 支付界面
 */
public class PayActivity extends CommonBaseActivity implements View.OnClickListener {
    private static final String TAG = "PayActivity";

    /**
     * Filled from intent extras in loadContentView and read later by prepareContentView, the pay
     * click and r, so they must be set before any of those run.
     */
    private String contractID, payerID;
    private String ContractName, price;
    private VehVehicle veh;
    private int status;
    private double resultPrice;

    private RelativeLayout mContentView;
    private TextView mPayDetail;
    private TextView mPayAmount;
    private TextView mPayTotalAmount;// 总计
    private Button mBtnPay;

    /**
     * Created on the main thread when the activity is built, so anything it runs executes on the
     * UI thread; handleMessage only reposts r, while the click handlers post r directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handler.post(r);
        }
    };

    Runnable r = new Runnable() {

        @Override
        public void run() {
            // Throws NumberFormatException if the ContractID extra is missing or not an integer,
            // and this happens on the main thread.
            int id = Integer.parseInt(contractID);
            AliPay alipay = new AliPay(PayActivity.this);
            WareContractAliPayParam param = new WareContractAliPayParam();
            param.setContractId(id);
            param.setPayerId(payerID);
            // Payer type 2 marks a goods owner and is set both in the JSON body and, as a string,
            // on the AliPay object.
            param.setPayerType(2);// 货主为2
            alipay.setPayerType("2");
            Gson gson = new Gson();
            String body = gson.toJson(param);
            // getOrderInfo and pay receive the same name, body, amount string and contract id.
            alipay.getOrderInfo(ContractName, body, "0.01", id);
            alipay.pay(ContractName, body, "0.01", id);
            alipay.setAlipayResultListener(new AliPay.IAlipayResult() {

                @Override
                public void onResult(int result) {
                    // Only result 1 is treated as success; any other result leaves the button
                    // enabled so the user can try again.
                    if (result == 1) {// 支付成功
                        mBtnPay.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PayActivity.this.finish();
                                // The static instance fields may be null when those screens are
                                // not alive, so each is checked before finish.
                                if (ContractManageActivity.instance != null) {
                                    ContractManageActivity.instance.finish();
                                }
                                if (ContractPayActivity.instance != null) {
                                    ContractPayActivity.instance.finish();
                                }
                                if (ActivityPayInfo.instance != null) {
                                    ActivityPayInfo.instance.finish();
                                }

                                // Starts a new contract management screen to replace the one just
                                // finished.
                                Intent intent = new Intent(PayActivity.this,
                                        ContractManageActivity.class);
                                PayActivity.this.startActivity(intent);
                            }
                        }, 1000);
                    }

                }
            });
        }

    };

    @Override
    protected View loadContentView() {
        // 首先获取参数
        Intent intent = getIntent();
        contractID = intent.getStringExtra("ContractID");
        payerID = intent.getStringExtra("PayerID");
        // Status defaults to -1 when the extra is absent.
        status = intent.getIntExtra("Status", -1);
        veh = (VehVehicle) intent.getSerializableExtra("VehVehicle");
        ContractName = intent.getStringExtra("ContractName");
        price = intent.getStringExtra("Price");

        // Must run after the extras are read because it fills the texts from veh and price.
        prepareContentView();
        return mContentView;
    }

    private void prepareContentView() {
        mContentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ware_pay, null);
        mPayDetail = (TextView) mContentView.findViewById(R.id.ware_pay_detail_txt);
        mPayAmount = (TextView) mContentView.findViewById(R.id.ware_pay_amount);
        mPayTotalAmount = (TextView) mContentView.findViewById(R.id.ware_pay_total_amount);
        mBtnPay = (Button) mContentView.findViewById(R.id.ware_pay_btn_pay);
        mBtnPay.setOnClickListener(this);

        if (veh != null) {
            // Assumes veh.getDriver() is non-null; a vehicle without a driver would throw here.
            mPayDetail.setText("乙方:" + veh.getDriver().getRealName() + " ," + veh.getWeight()
                    + "吨，" + veh.getVolume() + "方");
            mPayAmount.setText("￥" + price);
            mPayTotalAmount.setText("总计￥" + price);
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
        finish();
    }

    @Override
    public void onClick(View v) {
        // The activity is the click listener only for the pay button, so other views are ignored.
        if (v == mBtnPay) {
            DLog.d(TAG, "pay clicked !!");
            // A null or empty payer id stops here with a toast and no dialog; contractID is not
            // checked until r runs.
            if (TextUtils.isEmpty(payerID)) {
                Toast.makeText(PayActivity.this, "支付参数不全", Toast.LENGTH_SHORT).show();
            } else {
                new AlertDialog.Builder(this).setTitle("优惠券").setMessage("是否使用优惠券")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Double.parseDouble throws if the Price extra is null or not
                                // numeric. For example, "120" becomes 70, while "40" stays 40
                                // because it is not over 50.
                                resultPrice = Double.parseDouble(price);
                                if (resultPrice > 50) {
                                    resultPrice -= 50;
                                }
                                handler.post(r);
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.post(r);
                            }
                        }).show();

            }
        }
    }
}
