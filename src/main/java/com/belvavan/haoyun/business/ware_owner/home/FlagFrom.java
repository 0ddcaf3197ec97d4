/*
 * Static fields shared across screens: an origin string, empty by default, and an auction vehicle.
 */
package com.belvavan.haoyun.business.ware_owner.home;

import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuctionVehicle;

public class FlagFrom {
	public static String from="";
	public static WareAuctionVehicle auctionVehicle;
}
