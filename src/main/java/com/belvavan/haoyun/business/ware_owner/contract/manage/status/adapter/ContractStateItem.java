/*
 * Holds the display text for one row of the contract status list: creation time, driver and
 * supplier names with their status texts, and the goods name. All fields are plain strings and may
 * be null.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.adapter;

public class ContractStateItem {

	/**
	 * StateAdapter parses this as a count of milliseconds since the epoch, so it must hold a
	 * decimal number.
	 */
	private String contractTime;

	private String driverName;
	private String driverStatus;//由具体状态决定
	private String supplyName; 
	private String supplyStatus;//由具体状态决定
	private String merchName;


	public String getMerchName() {
		return merchName;
	}

	public void setMerchName(String merchName) {
		this.merchName = merchName;
	}

	public String getContractTime() {
		return contractTime;
	}

	public void setContractTime(String contractTime) {
		this.contractTime = contractTime;
	}

	public String getSupplyName() {
		return supplyName;
	}

	public void setSupplyName(String supplyName) {
		this.supplyName = supplyName;
	}

	public String getSupplyStatus () {
		return supplyStatus;
	}

	public void setSupplyStatus (String supplyStatus) {
		this.supplyStatus = supplyStatus;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverStatus () {
		return driverStatus;
	}

	public void setDriverStatus (String driverStatus) {
		this.driverStatus = driverStatus;
	} 

}
