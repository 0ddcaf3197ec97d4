/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), which no package registry
 * serves. It talks to no payment service: every payment answers "not paid" (resultStatus 6001)
 * unless a test's own call to setPaid(true) makes it answer "paid" (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * @Description: 支付宝支付SDK的替身。
 */
public class PayTask
{
	private static volatile boolean sPaid = false;

	private final Activity mActivity;

	public PayTask(Activity activity)
	{
		this.mActivity = activity;
	}

	/**
	 * Only for tests: decides what later calls of pay() answer.
	 */
	public static void setPaid(boolean paid)
	{
		sPaid = paid;
	}

	/**
	 * Pays the given order. Like the SDK call it blocks, so call it off the main thread.
	 * @return the SDK result text, e.g. resultStatus={9000};memo={};result={...}
	 */
	public String pay(String orderInfo)
	{
		if (sPaid)
		{
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
