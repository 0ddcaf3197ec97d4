/*
 * Holds the contract id, payer id and payer type that PayActivity serializes with Gson into the
 * request body for AliPay.
 */
package com.belvavan.haoyun.business.ware_owner.pay;

public class WareContractAliPayParam {
	private int contractId;
	private String payerId;
	private int payerType;
	public int getContractId() {
		return contractId;
	}
	public void setContractId(int contractId) {
		this.contractId = contractId;
	}
	public String getPayerId() {
		return payerId;
	}
	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}
	public int getPayerType() {
		return payerType;
	}
	public void setPayerType(int payerType) {
		this.payerType = payerType;
	}

}
