/*
 * Holds one transport offer, pairing a driver, a vehicle, a start and end address and a price, and
 * flattens it into label/value pairs for display. Callers fill it through the setters, then call
 * toKeyValues, which reads the driver and vehicle objects and the plain fields in a fixed order.
 */
package com.belvavan.haoyun.business.ware_owner.driver.detail.model;

import com.belvavan.haoyun.common.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class TransportTask {
    private Ware_Driver ware_Driver;
    private Vehicle vehicle;
    private String formAddr;
    private String toAddr;
    private double price;

    /**
     * Label constants used as the keys of the pairs built by toKeyValues; their text is shown
     * as-is next to each value.
     */
    private static final String KEY_VEHICLE_LOAD_VOLUME = "可载体积：";
    private static final String KEY_VEHICLE_LOAD_CAPACITY = "可载重量：";
    private static final String KEY_VEHICLE_TYPE = "车辆类型：";
    private static final String KEY_DRIVER_NAME = "姓名：";
    private static final String KEY_DRIVER_PHONE_NUM = "电话：";
    private static final String KEY_FORM_ADDRESS = "出发地：";
    private static final String KEY_TO_ADDRESS = "目的地：";
    private static final String KEY_PRICE = "价格";

    /**
     * Builds eight pairs in this order: driver name, phone, vehicle type, load capacity, load
     * volume, start address, destination and price. Driver and vehicle must be set first, because
     * both are dereferenced here; null address fields pass through as null values.
     */
    public List<KeyValue> toKeyValues() {
        List<KeyValue> keyValues = new ArrayList<KeyValue>();
        KeyValue driverName = new KeyValue();
        driverName.setKey(KEY_DRIVER_NAME);
        driverName.setValue(ware_Driver.getName());

        keyValues.add(driverName);

        KeyValue driverPhone = new KeyValue(KEY_DRIVER_PHONE_NUM, ware_Driver.getPhoneNum());
        keyValues.add(driverPhone);

        KeyValue vehicleType = new KeyValue(KEY_VEHICLE_TYPE, vehicle.getType());
        keyValues.add(vehicleType);

        KeyValue vehicleCapcity = new KeyValue(KEY_VEHICLE_LOAD_CAPACITY, vehicle.getLoadCapacity());
        keyValues.add(vehicleCapcity);

        KeyValue vehicleVolume = new KeyValue(KEY_VEHICLE_LOAD_VOLUME, vehicle.getLoadVolume());
        keyValues.add(vehicleVolume);

        KeyValue fromAddrKV = new KeyValue(KEY_FORM_ADDRESS, formAddr);
        keyValues.add(fromAddrKV);

        KeyValue toAddrKV = new KeyValue(KEY_TO_ADDRESS, toAddr);
        keyValues.add(toAddrKV);

        // Price becomes text via Double.toString, so 150 gives "150.0" and 1e7 gives "1.0E7".
        KeyValue priceKV = new KeyValue(KEY_PRICE, Double.toString(price));
        keyValues.add(priceKV);
        return keyValues;
    }

    public Ware_Driver getDriver() {
        return ware_Driver;
    }

    public void setDriver(Ware_Driver ware_Driver) {
        this.ware_Driver = ware_Driver;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public String getFormAddr() {
        return formAddr;
    }

    public void setFormAddr(String formAddr) {
        this.formAddr = formAddr;
    }

    public String getToAddr() {
        return toAddr;
    }

    public void setToAddr(String toAddr) {
        this.toAddr = toAddr;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
