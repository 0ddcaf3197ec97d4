/*
 * Inflates the auction list layout into itself, exposes its ListView and pull-to-refresh layout as
 * public fields, and sets an adapter over the item list it is given. A tap opens
 * AuctionDriverDetailActivity with the WareAuction at the tapped position, taken from a separate
 * list set through setAuctionData, which must line up row for row with the items.
 */
package com.belvavan.haoyun.business.ware_owner.home.auction;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvavan.haoyun.business.ware_owner.auction.detail.AuctionDriverDetailActivity;
import com.belvavan.haoyun.business.ware_owner.home.FlagFrom;
import com.belvavan.haoyun.business.ware_owner.home.WareHomeActivity;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuction;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.view.PullToRefreshLayout;

import java.util.List;

public class HomeAuctionView extends RelativeLayout implements AdapterView.OnItemClickListener {
	
	protected Context mContext;

	public ListView auctionList;
    public PullToRefreshLayout refreshLayout; // 下拉刷新相关
	private List<HomeAuctionItem> listAuctionItems;

	private HomeAuctionAdapater adapter;

	/**
	 * Indexed by the same positions as listAuctionItems; while it is null, a tap opens the detail
	 * screen without the auction extra.
	 */
	private List<WareAuction> auctionDataList;

	public HomeAuctionView(Context context, List<HomeAuctionItem> itemList) {
		super(context);
		mContext = context;
		listAuctionItems = itemList;
		LayoutInflater.from(getContext()).inflate(R.layout.ware_home_auction,	this);
		auctionList = (ListView) findViewById(R.id.ware_home_auction_list);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

		adapter = new HomeAuctionAdapater(listAuctionItems);
		auctionList.setAdapter(adapter);
		auctionList.setOnItemClickListener(this);
	}

	public void setAuctionData(List<WareAuction> aListData) {
		auctionDataList = aListData;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Context act = getContext();
		// Inside WareHomeActivity a tap goes ahead only if checkUpdateSupplyInfo returns true;
		// other hosts skip this check.
		if (act instanceof WareHomeActivity) {
			WareHomeActivity homeAct = (WareHomeActivity) act;
			if (!homeAct.checkUpdateSupplyInfo()) {
				return;
			}
		}

		// Sets the shared static FlagFrom.from before the detail screen starts.
		FlagFrom.from = "From Auction";
		Context context = parent.getContext();
		Intent intent = new Intent(context, AuctionDriverDetailActivity.class);
		if (auctionDataList != null) {
			// The ListView position is used as-is as the index into auctionDataList.
			WareAuction auction = auctionDataList.get(position);
			intent.putExtra(AuctionDriverDetailActivity.DATA_EXTRA_AUCTION_VEHICLE, auction);
		}
		context.startActivity(intent);

	}

	public HomeAuctionAdapater getAuctionAdapter() {
		return adapter;
	}
}
