/*
 * Mutable row for the home supply list, holding id, name, origin, destination, date, price and
 * status, all as text behind getters and setters.
 */
package com.belvavan.haoyun.business.ware_owner.home.supply;

/**
 * @Description: 首页货源列表的一行。stat 为货源状态（"1" 有效，"2" 隐藏）。
 */
public class HomeSupplyItem {

	private String id;
	private String name;
	private String from;
	private String to;
	private String date;
	/**
	 * Price is text; no numeric check is made.
	 */
	private String price;
	/**
	 * Kept as text, so a value other than "1" or "2" is stored unchanged.
	 */
	private String stat;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

}
