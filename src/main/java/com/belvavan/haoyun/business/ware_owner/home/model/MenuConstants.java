/*
 * Builds the side menu: the string constants serve as item titles, and prepareMenuList pairs each
 * with a numeric id and a drawable inside a fresh MenuDataHolder on every call.
 */
package com.belvavan.haoyun.business.ware_owner.home.model;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.model.menu.MenuDataHolder;
import com.belvavan.haoyun.common.model.menu.MenuItem;

/**
 * 设置菜单常量
 */
public class MenuConstants {

	/**
	 * Menu titles; each is passed as the label of one MenuItem below.
	 */
	public static final String IMPROVE_COMPANY_INFO = "完善详细信息";
	public static final String INVITE_FRIENDS = "邀请好友";
	public static final String MSG_BOX = "消息盒子";
	public static final String CONTRACT_MANAGER = "合同管理";
	public static final String COUPON = "优惠券";
	public static final String FEED_BACK = "意见反馈";
	public static final String ABOUT_US = "关于我们";
	public static final String QUIT = "退出登录";

	/** 侧滑菜单设置 **/
	public static MenuDataHolder prepareMenuList() {
		// A new holder per call, so separate callers do not share or grow one list.
		MenuDataHolder menuList = new MenuDataHolder();
		
		// 完善信息
		MenuItem completeInfo = new MenuItem(1,
				R.drawable.menu_infomation, IMPROVE_COMPANY_INFO);
		
		// 邀请好友
		MenuItem invite = new MenuItem(2,
				R.drawable.menu_friend_invite, INVITE_FRIENDS);
		
		// 消息盒子
		MenuItem msgBox = new MenuItem(3,
				R.drawable.menu_msg_box, MSG_BOX);
		
		// 合同管理
		MenuItem contractIte = new MenuItem(4,
				R.drawable.menu_contract, CONTRACT_MANAGER);
		
		// 优惠券
		MenuItem coupon = new MenuItem(5, R.drawable.menu_coupon,
				COUPON);
		
		// 意见反馈
		MenuItem feedbackItem = new MenuItem(6,
				R.drawable.menu_feed_back, FEED_BACK);
		
		// 关于我们
		MenuItem aboutUsItem = new MenuItem(7,
				R.drawable.menu_about, ABOUT_US);
		
		// 退出
		MenuItem quit = new MenuItem(8,
				R.drawable.menu_quit, QUIT);
		
		// Insertion order here is 6, 3, 2, 4, 5, 8, 1, 7 by id, not 1 to 8; reordering these calls
		// changes the holder's item order while each id stays with its item.
		menuList.addItem(feedbackItem);
		menuList.addItem(msgBox);
		menuList.addItem(invite);
		menuList.addItem(contractIte);
		menuList.addItem(coupon);
		menuList.addItem(quit);
		menuList.addItem(completeInfo);
		menuList.addItem(aboutUsItem);
		return menuList;
	}
}
