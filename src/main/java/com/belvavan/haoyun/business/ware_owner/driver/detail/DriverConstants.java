/*
 * Holds fixed sample data for the driver screens: a static array of task summary lines, and a
 * builder that fills a TransportTask with a driver, a vehicle, a route and a price and then
 * returns that task's key-value rows.
 */
package com.belvavan.haoyun.business.ware_owner.driver.detail;

import com.belvavan.haoyun.business.ware_owner.driver.detail.model.TransportTask;
import com.belvavan.haoyun.business.ware_owner.driver.detail.model.Vehicle;
import com.belvavan.haoyun.business.ware_owner.driver.detail.model.Ware_Driver;
import com.belvavan.haoyun.common.model.KeyValue;

import java.util.Arrays;
import java.util.List;

public class DriverConstants {

	private static TransportTask sTask;

	/**
	 * getInfoList wraps this array with Arrays.asList, so the returned list has a fixed size and
	 * any set call writes through to this shared array.
	 */
	private static String[] transportTaskArray = { "从山东到北京 张司机", "从河北到天津 王司机", "从上海到广东 李司机", "从武汉到福建 马司机", "从广州到厦门 任司机", "从西安到北京 孙司机", };

	public static List<String> getInfoList() {
		return Arrays.asList(transportTaskArray);
	}

	public static List<KeyValue> toKeyValue() {
		// Each call replaces the static task, so sTask always holds the task from the latest call.
		sTask = new TransportTask();

		Ware_Driver ware_Driver = new Ware_Driver();
		ware_Driver.setId(1);
		ware_Driver.setName("李龙");
		ware_Driver.setPhoneNum("123456");

		sTask.setDriver(ware_Driver);

		Vehicle v = new Vehicle();
		v.setLoadCapacity("20吨");
		v.setLoadVolume("80方");
		v.setType("运输车");
		sTask.setVehicle(v);

		sTask.setFormAddr("北京");
		sTask.setToAddr("上海");
		sTask.setPrice(1006d);

		return sTask.toKeyValues();
	}
}
