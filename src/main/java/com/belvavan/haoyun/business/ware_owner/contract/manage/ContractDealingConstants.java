/*
 * Builds demo data for the in-progress status: one ContractItem added three times, so all three
 * rows share a single instance.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage;

import java.util.ArrayList;
import java.util.List;

public class ContractDealingConstants {
	public static List<ContractItem> getMessageItem(){
		List<ContractItem> itemList = new ArrayList<ContractItem>() ;
		ContractItem item = new ContractItem();
		 item.setContractStatus("进行中");
		 item.setContractOwner("长江实业");
		 item.setContractDriver("张司机");
		 item.setContractDate("22：:30");
		 item.setContractSummary("司机方已付款，等待成交");
		 
		 itemList.add(item);
		 itemList.add(item);
		 itemList.add(item);
		return itemList;
	}

}
