/*
 * Holds the signed-in shipper's profile and keeps one shared instance in a static field. Callers
 * store a profile with setInstance, and hasCompleteInfo checks that instance's company name,
 * address and id number.
 */
package com.belvavan.haoyun.business.ware_owner.home;

import android.text.TextUtils;

/**
 * @Description: 当前登录的货主信息（GET supply/{id} 的响应）
 */
public class WareOwner {

	/** 当前货主；静态字段，Gson 不会序列化 */
	private static volatile WareOwner sInstance;

	private String id; // 货主id
	private String realName; // 联系人姓名
	private String mobilePhone; // 手机号
	private int supplyType; // 1 个体, 2 公司
	private String identifyNumber; // 身份证号/营业执照号
	private String companyName; // 公司名称
	private String companyAddress; // 公司地址
	private String telephone; // 固定电话

	public static WareOwner getInstance() {
		return sInstance;
	}

	public static void setInstance(WareOwner owner) {
		sInstance = owner;
	}

	/**
	 * 货主是否已完善公司信息；没有货主信息时返回 false
	 */
	public static boolean hasCompleteInfo() {
		// Read once into a local so that all three checks see the same object even if setInstance
		// runs meanwhile; TextUtils.isEmpty treats null and "" alike.
		WareOwner owner = sInstance;
		return owner != null && !TextUtils.isEmpty(owner.companyName)
				&& !TextUtils.isEmpty(owner.companyAddress)
				&& !TextUtils.isEmpty(owner.identifyNumber);
	}

	public String getRealName() {
		return realName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public int getSupplyType() {
		return supplyType;
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getTelephone() {
		return telephone;
	}
}
