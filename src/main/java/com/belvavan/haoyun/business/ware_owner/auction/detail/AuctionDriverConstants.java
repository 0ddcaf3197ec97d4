/*
 * Builds a fixed sample auction task with preset driver, vehicle and departure values, then
 * flattens it into display key/value rows.
 */
package com.belvavan.haoyun.business.ware_owner.auction.detail;

import com.belvavan.haoyun.business.ware_owner.auction.detail.model.AuctionTask;
import com.belvavan.haoyun.business.ware_owner.auction.detail.model.Auction_Driver;
import com.belvavan.haoyun.business.ware_owner.auction.detail.model.AuctionVehicleDetail;
import com.belvavan.haoyun.common.model.KeyValue;

import java.util.List;

public class AuctionDriverConstants {
	
	public static AuctionTask  auctionTask;
	
	/**
	 * Each call replaces the shared static auctionTask with a new object, so anyone holding the
	 * field sees the new task; the rows come from its toKeyValues.
	 */
	public static List<KeyValue>  toKeyValue(){
		
		auctionTask = new AuctionTask();
		
		Auction_Driver  d = new Auction_Driver();
		d.setName("张三");
		auctionTask.setDriver(d);
		AuctionVehicleDetail  v = new AuctionVehicleDetail("张三", "津D\ue65e00234", "半挂", "10吨", "10方", "北京", "10吨");
		auctionTask.setVehicle(v);
		auctionTask.setFormAddr("北京");
		
		
		return auctionTask.toKeyValues();
	}

}
