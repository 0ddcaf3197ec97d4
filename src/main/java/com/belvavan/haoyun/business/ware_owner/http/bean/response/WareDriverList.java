/*
 * Empty type with only a no-argument constructor and no fields or behavior.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response;

/**
 * 车队司机
 */
public class WareDriverList{

    public WareDriverList(){

    }

}
