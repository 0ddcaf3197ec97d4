package com.belvavan.haoyun.business.ware_owner.http.interfaces;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareCompanyInfoParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractAddParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractQueryParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareLeaveMessageParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareRegisterParam;

/**
 * HTTP operations for the ware owner side; each call returns a request id that is later matched in
 * IWareHttpOperationCallback.onResult.
 */
public interface IWareHttpOperation {

	long register(WareRegisterParam registerInfo);
	
	long updateContractStatus(int status, int contractId);
	
	long listVehicle(String token, String plateNumber, String time, int page, int count);
	
	long inviteFriend(String token);
	
	long listAllLeaves(String token, String status, int page, int count);
	
	long listSupplyInfo(String token);
	
	long login(String userName, String password);
	
	long getVerifyCode(String token, String phoneNo);
	
	long checkSecurityCode(String code, String phone);
	
	long listAllSession(String token);
	
	long getSecurityCode(String phone);
	
	long addMerch(String token, WareMerchAddParam param);
	
	long getSupplyInfo();
	
	long listMerch(String token);
	
	long addContract(String token, WareContractAddParam param);
	
	/**
	 * Status is an array so several contract states can be queried in one request.
	 */
	long listContracts(String token, int[] status, int page, int count); 
	
	long merchDetail(String token, String id);
	
	long merchUpdate(String token, String id, WareMerchAddParam param);
	
	long contractDetail(String id);
	
	long listAllContracRequest(String token, int id, int status, int state);

	/**
	 * Takes the old and new password alongside a first string argument.
	 */
	long modifyPwd(String parem, String old_pwd, String new_pwd);
	
	long listNotice(int type, int mCurPage, int reqCount);
	
	long contractQuery(WareContractQueryParam queryParam);
	
	long leaveMessage(WareLeaveMessageParam param);
	
	long updateLeaveStatus(String token, String leaveMesssageId, String status);
	
	long listAuctions(String token, String starttime, String endtime, int page, int rows);
	
	long updateCompanyInfo(WareCompanyInfoParam infoParam);
	
	long getVersion(int version_code, int channel, int platform_id, int status);
	
	long listDriver(int status, int page);
	
	long listDriverById(String token);
	
	long addFeedback(String token, String content, String userCategory);

	long getDriverVeh(String token, String header);
}
