/*
 * Holds one auction entry's driver, vehicle and departure city, and flattens them into labelled
 * key/value rows for display. toKeyValues reads through the driver and vehicle objects given to
 * the setters, so both must be set before it is called, or it throws NullPointerException. The
 * rows always come out in the same order: driver name, licence plate, vehicle type, load weight,
 * load volume and departure city.
 */
package com.belvavan.haoyun.business.ware_owner.auction.detail.model;

import com.belvavan.haoyun.common.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class AuctionTask {
	// 司机姓名
	private static final String KEY_DRIVER_NAME = "司机姓名";

	// 车牌号
	private static final String KEY_VEHICLE_LICENSE_ID = "车牌号码";

	// 车型
	private static final String KEY_VEHICLE_TYPE = "车型";

	// 可载重量
	private static final String KEY_VEHICLE_LOAD_CAPACITY = "可载重量";

	// 可载体积
	private static final String KEY_VEHICLE_LOAD_VOLUME = "可载体积";

	// 出发城市
	private static final String KEY_FORM_ADDRESS = "出发城市";

	private Auction_Driver ware_Driver;

	private AuctionVehicleDetail vehicle;

	private String formAddr;

	public List<KeyValue> toKeyValues() {
		List<KeyValue> keyValues = new ArrayList<KeyValue>();

		// 司机姓名
		KeyValue driverName = new KeyValue();
		driverName.setKey(KEY_DRIVER_NAME);
		driverName.setValue(ware_Driver.getName());
		keyValues.add(driverName);

		// 车牌号码
		KeyValue licenseID = new KeyValue(KEY_VEHICLE_LICENSE_ID,
				vehicle.getLicenseID());
		keyValues.add(licenseID);

		// 车型
		KeyValue vehicleType = new KeyValue(KEY_VEHICLE_TYPE,
				vehicle.getType());
		keyValues.add(vehicleType);

		// 可载重量
		KeyValue vehicleCapcity = new KeyValue(KEY_VEHICLE_LOAD_CAPACITY,
				vehicle.getLoadCapacity());
		keyValues.add(vehicleCapcity);

		// 可载体积
		KeyValue vehicleVolume = new KeyValue(KEY_VEHICLE_LOAD_VOLUME,
				vehicle.getLoadVolume());
		keyValues.add(vehicleVolume);

		// 出发城市
		KeyValue fromAddrKV = new KeyValue(KEY_FORM_ADDRESS, formAddr);
		keyValues.add(fromAddrKV);
		return keyValues;
	}

	public Auction_Driver getDriver() {
		return ware_Driver;
	}

	public void setDriver(Auction_Driver ware_Driver) {
		this.ware_Driver = ware_Driver;
	}

	public AuctionVehicleDetail getVehicle() {
		return vehicle;
	}

	public void setVehicle(AuctionVehicleDetail vehicle) {
		this.vehicle = vehicle;
	}

	public String getFormAddr() {
		return formAddr;
	}

	public void setFormAddr(String formAddr) {
		this.formAddr = formAddr;
	}

}
