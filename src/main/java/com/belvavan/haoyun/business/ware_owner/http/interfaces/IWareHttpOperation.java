/*
 * Declares the ware-owner HTTP requests, one method per request, each returning a long. Simple
 * requests take their fields as plain arguments, while registration, merchandise, contract,
 * leave-message and company-info requests take parameter beans. Paging arguments are plain ints
 * whose names differ between methods.
 */
package com.belvavan.haoyun.business.ware_owner.http.interfaces;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareCompanyInfoParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractAddParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractQueryParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareLeaveMessageParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareRegisterParam;

public interface IWareHttpOperation {

	long register(WareRegisterParam registerInfo);
	
	long updateContractStatus(int contractId, int status);
	
	/**
	 * Paging names differ here: this method takes pageNum and pageCount, while most other listing
	 * methods take page and pageNum.
	 */
	long listVehicle(String sourceAddr, String destinationAddr, String status, int pageNum, int pageCount);
	
	long inviteFriend(String mobile);
	
	long listAllLeaves(String driverId, String supplyId, int page, int pageNum);
	
	long listSupplyInfo(String supplyId);
	
	long login(String userName, String password);
	
	long getVerifyCode(String mobile, String type);
	
	long checkSecurityCode(String mobile, String code);
	
	long listAllSession(String wareId);
	
	long getSecurityCode(String phone);
	
	long addMerch(String wareId, WareMerchAddParam param);
	
	long getSupplyInfo();
	
	long listMerch(String wareId);
	
	long addContract(String wareId, WareContractAddParam param);
	
	/**
	 * Status is an int array here, while listAllContracRequest takes a single int, and listVehicle
	 * and listAuctions take a String.
	 */
	long listContracts(String supplyId, int[] status, int page, int pageNum); 
	
	long merchDetail(String wareId, String merchId);
	
	long merchUpdate(String wareId, String merchId, WareMerchAddParam param);
	
	long contractDetail(String id);
	
	long listAllContracRequest(String supplyId, int status, int page, int pageNum);

	long modifyPwd(String mobile, String pwd, String type);
	
	long listNotice(int type, int page, int pageNum);
	
	long contractQuery(WareContractQueryParam queryParam);
	
	long leaveMessage(WareLeaveMessageParam param);
	
	long updateLeaveStatus(String driverId, String supplyId, String direction);
	
	long listAuctions(String sourceAddr, String destinAddr, String status, int page, int pageNum);
	
	/**
	 * Takes the same WareCompanyInfoParam bean that CompanyInfoActivity fills when the user saves
	 * the company form.
	 */
	long updateCompanyInfo(WareCompanyInfoParam infoParam);
	
	long getVersion(int page, int pageNum, int category, int appType);
	
	long listDriver(int page, int pageNum);
	
	long listDriverById(String driverId);
	
	long addFeedback(String userId, String title, String content);

	long getDriverVeh(String driverId, String vehId);
}
