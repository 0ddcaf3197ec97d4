/*
 * Mutable row for the home auction list, holding date, driver name, origin, destination, lowest
 * price and slogan as text, each behind a getter and setter.
 */
package com.belvavan.haoyun.business.ware_owner.home.auction;

/**
 * @Description: 首页竞拍列表的一行。date 为竞拍截止时间。
 */
public class HomeAuctionItem {

	/**
	 * Stored as given; nothing here parses or compares the deadline.
	 */
	private String date;
	private String driverName;
	private String from;
	private String to;
	/**
	 * Kept as text, so no number format or currency is applied here.
	 */
	private String lowestPrice;
	private String slogan;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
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

	public String getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

}
