/*
 * Mutable holder of a driver's id, name and phone number for a transport task; the id can be set
 * but has no getter.
 */
package com.belvavan.haoyun.business.ware_owner.driver.detail.model;

/**
 * @Description: 运输任务中的司机（示例数据）：编号、姓名、电话。
 */
public class Ware_Driver {

	private long id;
	private String name;
	private String phoneNum;

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

}
