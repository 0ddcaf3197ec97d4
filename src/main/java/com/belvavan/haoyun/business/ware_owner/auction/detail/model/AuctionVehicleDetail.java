/*
 * Holds one vehicle's details for an auction view and cannot be changed after construction. The
 * constructor sets all seven values, and getters expose licence, type, load capacity and load
 * volume.
 */
package com.belvavan.haoyun.business.ware_owner.auction.detail.model;

/**
 * @Description: 竞拍车辆详情（示例数据）：司机姓名、车牌号、车型、可载重量、可载体积、所在城市、最大载重。
 */
public class AuctionVehicleDetail {

	private String driverName;
	private String licenseID;
	private String type;
	private String loadCapacity;
	private String loadVolume;
	private String city;
	private String maxLoad;

	/**
	 * Arguments are stored as given in this order; nothing is parsed, so capacity and volume stay
	 * text.
	 */
	public AuctionVehicleDetail(String driverName, String licenseID, String type,
			String loadCapacity, String loadVolume, String city, String maxLoad) {
		this.driverName = driverName;
		this.licenseID = licenseID;
		this.type = type;
		this.loadCapacity = loadCapacity;
		this.loadVolume = loadVolume;
		this.city = city;
		this.maxLoad = maxLoad;
	}

	public String getLicenseID() {
		return licenseID;
	}

	public String getType() {
		return type;
	}

	public String getLoadCapacity() {
		return loadCapacity;
	}

	public String getLoadVolume() {
		return loadVolume;
	}

}
