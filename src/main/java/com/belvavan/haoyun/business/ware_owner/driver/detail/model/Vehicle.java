/*
 * Mutable holder of a vehicle's type, load capacity and load volume for a transport task, each
 * kept as text behind a getter and setter.
 */
package com.belvavan.haoyun.business.ware_owner.driver.detail.model;

/**
 * @Description: 运输任务中的车辆（示例数据）：车型、可载重量、可载体积。
 */
public class Vehicle {

	private String type;
	private String loadCapacity;
	private String loadVolume;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLoadCapacity() {
		return loadCapacity;
	}

	public void setLoadCapacity(String loadCapacity) {
		this.loadCapacity = loadCapacity;
	}

	public String getLoadVolume() {
		return loadVolume;
	}

	public void setLoadVolume(String loadVolume) {
		this.loadVolume = loadVolume;
	}

}
