/*
 * Mutable holder of a driver's name for an auction task, set and read through accessors.
 */
package com.belvavan.haoyun.business.ware_owner.auction.detail.model;

/**
 * @Description: 竞拍任务中的司机（示例数据）。
 */
public class Auction_Driver {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
