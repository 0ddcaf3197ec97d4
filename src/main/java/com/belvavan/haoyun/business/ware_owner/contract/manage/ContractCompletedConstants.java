/*
 * Builds demo data for the completed tab: a list of three entries that are all the same
 * ContractItem instance, so changing one entry changes every row.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage;

import java.util.ArrayList;
import java.util.List;

public class ContractCompletedConstants {
	public static List<ContractItem> getMessageItem(){
		List<ContractItem> itemList = new ArrayList<ContractItem>() ;
		ContractItem item = new ContractItem();
		 item.setContractStatus("已成交");
		 item.setContractOwner("长江实业");
		 item.setContractDriver("张司机");
		 item.setContractDate("22：:30");
		 item.setContractSummary("货物顺利到达");
		 
		 itemList.add(item);
		 itemList.add(item);
		 itemList.add(item);
		return itemList;
	}
}
