/*
 * Carries one cargo listing's details as strings, filled either field by field through setters or
 * all at once through the eleven-argument constructor, and printed whole by toString. Neither id
 * nor comment is assigned by any constructor or setter here, and physicalStat is assigned only by
 * the constructor.
 */
package com.belvavan.haoyun.business.ware_owner.supply.detail.model;

/**
 * @Description: 货源详细信息
 */
public class SupplyDetailInfo {

	private String id; // 货源id
	private String name; // 货物名称
	private String count; // 数量
	private String shape; // 包装
	private String weight; // 重量
	private String volume; // 体积
	/**
	 * Kept as a string; the range 1..6 in the trailing note is not checked anywhere in this class.
	 */
	private String physicalStat; // 货物品类 1..6
	private String sourceAddr; // 出发地
	private String destinationAddr; // 目的地
	private String loadingDate; // 装车时间
	private String getDate; // 到货时间
	private String price; // 预估费用
	private String comment; // 备注

	/**
	 * Leaves every field null, for callers that fill the object through setters.
	 */
	public SupplyDetailInfo() {

	}

	/**
	 * 参数顺序与详情页各行的顺序一致
	 */
	public SupplyDetailInfo(String name, String count, String shape, String weight, String volume,
			String physicalStat, String sourceAddr, String destinationAddr, String loadingDate,
			String getDate, String price) {
		// Each argument is stored as given, so a null or empty argument simply becomes that
		// field's value.
		this.name = name;
		this.count = count;
		this.shape = shape;
		this.weight = weight;
		this.volume = volume;
		this.physicalStat = physicalStat;
		this.sourceAddr = sourceAddr;
		this.destinationAddr = destinationAddr;
		this.loadingDate = loadingDate;
		this.getDate = getDate;
		this.price = price;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getPhysicalStat() {
		return physicalStat;
	}

	public String getSourceAddr() {
		return sourceAddr;
	}

	public void setSourceAddr(String sourceAddr) {
		this.sourceAddr = sourceAddr;
	}

	public String getDestinationAddr() {
		return destinationAddr;
	}

	public void setDestinationAddr(String destinationAddr) {
		this.destinationAddr = destinationAddr;
	}

	public String getLoadingDate() {
		return loadingDate;
	}

	public void setLoadingDate(String loadingDate) {
		this.loadingDate = loadingDate;
	}

	public String getGetDate() {
		return getDate;
	}

	public void setGetDate(String getDate) {
		this.getDate = getDate;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getComment() {
		return comment;
	}

	@Override
	public String toString() {
		// Nulls print as the text null, so an object built with the long constructor shows id=null
		// and comment=null.
		return "SupplyDetailInfo [id=" + id + ", name=" + name + ", count=" + count + ", shape=" + shape
				+ ", weight=" + weight + ", volume=" + volume + ", physicalStat=" + physicalStat
				+ ", sourceAddr=" + sourceAddr + ", destinationAddr=" + destinationAddr
				+ ", loadingDate=" + loadingDate + ", getDate=" + getDate + ", price=" + price
				+ ", comment=" + comment + "]";
	}
}
