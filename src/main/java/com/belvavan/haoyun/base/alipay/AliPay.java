/*
 * Keeps the activity, payer type and listener in fields and reads them only when pay runs, so set
 * them first. pay builds the order string on the calling thread and runs the SDK's PayTask on a
 * new thread. The result status is mapped to RESULT_PAID or RESULT_UNPAID, and that code is posted
 * through the main-thread handler to the toast and the listener.
 */
package com.belvavan.haoyun.base.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

/**
 * @Description: 支付宝支付：生成订单信息，在后台线程调用支付SDK，结果在主线程提示并回调。
 */
public class AliPay
{
	/** 支付成功. */
	public static final int RESULT_PAID = 1;
	/** 支付未完成. */
	public static final int RESULT_UNPAID = 0;

	private static final String STATUS_SUCCESS = "9000";

	private Activity mActivity;
	private String mPayerType;
	private IAlipayResult mListener;
	/**
	 * Bound to the main looper, so the toast and the callback run on the UI thread whichever
	 * thread built this object.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public AliPay(Activity activity)
	{
		this.mActivity = activity;
	}

	/**
	 * 支付方类型，货主为2.
	 */
	public void setPayerType(String payerType)
	{
		this.mPayerType = payerType;
	}

	public void setAlipayResultListener(IAlipayResult listener)
	{
		this.mListener = listener;
	}

	/**
	 * 生成订单信息.
	 */
	public String getOrderInfo(String subject, String body, String price, int contractId)
	{
		// Values go in as given inside double quotes; contractId 7 and price "0.01" give
		// out_trade_no="7"…&total_fee="0.01", and an unset payer type becomes payer_type="null".
		return "out_trade_no=\"" + contractId + "\"" + "&subject=\"" + subject + "\"" + "&body=\"" + body
				+ "\"" + "&total_fee=\"" + price + "\"" + "&payer_type=\"" + mPayerType + "\"";
	}

	/**
	 * 发起支付，不阻塞调用线程；结果通过IAlipayResult在主线程返回.
	 */
	public void pay(String subject, String body, String price, int contractId)
	{
		final String orderInfo = getOrderInfo(subject, body, price, contractId);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				PayTask task = new PayTask(mActivity);
				String result = task.pay(orderInfo);
				// A missing status (null) or any value other than STATUS_SUCCESS counts as unpaid.
				final int code = STATUS_SUCCESS.equals(getResultStatus(result)) ? RESULT_PAID : RESULT_UNPAID;
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// 告诉用户支付结果；支付成功后的界面跳转由调用方处理.
						Toast.makeText(mActivity, code == RESULT_PAID ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
						if (mListener != null)
						{
							mListener.onResult(code);
						}
					}
				});
			}
		}).start();
	}

	private static String getResultStatus(String result)
	{
		String prefix = "resultStatus={";
		int start = result.indexOf(prefix);
		if (start < 0)
		{
			return null;
		}
		start += prefix.length();
		// For "resultStatus={1234};memo={}", start points just past the opening brace, so the text
		// up to the next '}' is returned: "1234".
		return result.substring(start, result.indexOf('}', start));
	}

	/**
	 * 支付结果回调，1为支付成功.
	 */
	public interface IAlipayResult
	{
		void onResult(int result);
	}
}
