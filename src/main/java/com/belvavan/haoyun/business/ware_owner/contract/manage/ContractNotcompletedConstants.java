/*
 * Builds demo data for the not-yet-completed status: a list of three rows that all share one
 * ContractItem, so editing any row edits them all.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage;

import java.util.ArrayList;
import java.util.List;

public class ContractNotcompletedConstants {
	public static List<ContractItem> getMessageItem(){
		List<ContractItem> itemList = new ArrayList<ContractItem>() ;
		ContractItem item = new ContractItem();
		 item.setContractStatus("未成交");
		 item.setContractOwner("长江实业");
		 item.setContractDriver("张司机");
		 item.setContractDate("22：:30");
		 item.setContractSummary("等待司机方确认");
		 
		 itemList.add(item);
		 itemList.add(item);
		 itemList.add(item);
		return itemList;
	}
	
	
	
}
