/*
 * Shows auction details as key/value rows by reusing WareDriverAdpater's row binding, passing the
 * list with the auction row layout and its title and content text view ids.
 */
package com.belvavan.haoyun.business.ware_owner.auction.detail.adapter;

import android.content.Context;

import com.belvavan.haoyun.business.ware_owner.driver.detail.adapter.WareDriverAdpater;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.model.KeyValue;

import java.util.List;

/**
 * @Description: 竞拍详情列表适配器，每行显示标题（键）和内容（值）。列表按引用保存。
 */
public class AuctionDriverAdapter extends WareDriverAdpater {

	public AuctionDriverAdapter(List<KeyValue> infoList, Context context) {
		super(infoList, R.layout.ware_owner_auction_detail_item, R.id.auction_info_title_txt,
				R.id.auction_info_content_txt);
	}
}
