/*
 * Holds one row of the supply picker list as six strings exposed through getters only; the class
 * has no constructor or setter that assigns them.
 */
package com.belvavan.haoyun.business.ware_owner.supply.select;

/**
 * @Description: 选择货源列表的一行：货物类型、重量、体积、价格、出发地、目的地。
 */
public class SelectSupplyItem {

	private String supplyType;
	private String weight;
	private String volumn;
	private String price;
	private String from;
	private String to;

	public String getsupplyType() {
		return supplyType;
	}

	public String getWeight() {
		return weight;
	}

	public String getVolumn() {
		return volumn;
	}

	public String getPrice() {
		return price;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

}
