/*
 * Mutable row for the home carrier list, holding name, vehicle type, volume, weight, origin,
 * destination and creation time, all as text behind getters and setters.
 */
package com.belvavan.haoyun.business.ware_owner.home.driver;

/**
 * @Description: 首页承运方列表的一行。createTime 格式为 yyyy-MM-dd HH:mm:ss。
 */
public class HomeDriverItem {

	private String name;
	private String vehicleType;
	private String volumn;
	/**
	 * Weight and volume stay text; no unit or number is parsed here.
	 */
	private String weight;
	private String from;
	private String to;
	/**
	 * Only stored; nothing here checks the stated format.
	 */
	private String createTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public String getVolumn() {
		return volumn;
	}

	public void setVolumn(String volumn) {
		this.volumn = volumn;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
