/*
 * Builds a fixed sample list for the message box.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox;

import java.util.ArrayList;
import java.util.List;

public class ModelConstants {
	
	public static List<MessageItem> getMessageItem()
	{
		List<MessageItem> itemList = new ArrayList<MessageItem>();
		
		// All six entries below refer to this one MessageItem, so a change to any entry shows in
		// all of them.
		MessageItem item = new MessageItem();
		item.setDate("2015.04.15"); 
		item.setSummary("这是一条合同，这是一条合同，这是一条合同"); 
		item.setTitle("张三");
		itemList.add(item);
		itemList.add(item);
		itemList.add(item);
		itemList.add(item);
		itemList.add(item);
		itemList.add(item);
		
		
		return itemList;
	}

}
