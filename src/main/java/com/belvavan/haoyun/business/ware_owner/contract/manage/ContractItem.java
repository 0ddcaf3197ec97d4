/*
 * Mutable row for the old contract list, holding status, owner, driver, date and summary as text,
 * each behind its own getter and setter.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage;

/**
 * @Description: 旧合同管理列表的一行（示例数据）。
 */
public class ContractItem {

	/**
	 * Status is kept as free text, not as a numeric code.
	 */
	private String contractStatus;
	private String contractOwner;
	private String contractDriver;
	/**
	 * Stored as text; no date format is checked or parsed here.
	 */
	private String contractDate;
	private String contractSummary;

	public String getContractStatus() {
		return contractStatus;
	}

	public void setContractStatus(String contractStatus) {
		this.contractStatus = contractStatus;
	}

	public String getContractOwner() {
		return contractOwner;
	}

	public void setContractOwner(String contractOwner) {
		this.contractOwner = contractOwner;
	}

	public String getContractDriver() {
		return contractDriver;
	}

	public void setContractDriver(String contractDriver) {
		this.contractDriver = contractDriver;
	}

	public String getContractDate() {
		return contractDate;
	}

	public void setContractDate(String contractDate) {
		this.contractDate = contractDate;
	}

	public String getContractSummary() {
		return contractSummary;
	}

	public void setContractSummary(String contractSummary) {
		this.contractSummary = contractSummary;
	}

}
