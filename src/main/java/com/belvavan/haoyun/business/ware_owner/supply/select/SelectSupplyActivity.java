/*
 * Screen that hosts a SupplyListFragment and hands it the extras the screen was started with. The
 * intent's from value, vehicle id and serialized VehVehicle are read into fields. They are then
 * copied, together with a fixed title, into the fragment's arguments, and the fragment is added to
 * the container view. The remaining overrides give the title bar its title, a back arrow that
 * finishes the screen, and right-hand text.
 */
package com.belvavan.haoyun.business.ware_owner.supply.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belvavan.haoyun.business.ware_owner.home.supply.SupplyListFragment;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuctionVehicle;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;

public class SelectSupplyActivity extends CommonBaseActivity {
    private FrameLayout mFragContainer;
    private SupplyListFragment mListFragment;

    private String mFrom;
    private String mVehicleId;
    private VehVehicle veh;
    private WareAuctionVehicle auctionVehicle;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Read before super.onCreate so the fields are filled before the base class's setup runs.
    	parserIntent();
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the list fragment, so one is added only
        // on the first onCreate.
        if (savedInstanceState == null) {
            attachSupplyListFragment();
        }
    }
    
    private void parserIntent(){
    	Intent intent = getIntent();
        mFrom = intent.getStringExtra(SupplyListFragment.EXTRA_FROM);
        mVehicleId = intent.getStringExtra(SupplyListFragment.EXTRA_VEHICLE_ID);
        // The literal key VehVehicle must match the one used when the fragment's arguments are
        // written below.
        veh = (VehVehicle) intent.getSerializableExtra("VehVehicle");
    }
    
    private void attachSupplyListFragment(){
    	mListFragment = new SupplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SupplyListFragment.EXTRA_TITLE_NAME, "选择货源信息");
        bundle.putString(SupplyListFragment.EXTRA_FROM, mFrom);
        bundle.putString(SupplyListFragment.EXTRA_VEHICLE_ID, mVehicleId);
        bundle.putSerializable("VehVehicle", veh);
        mListFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        // Uses add rather than replace, so a second call would stack another fragment in the same
        // container.
        fm.beginTransaction().add(R.id.ware_supply_fragment_container, mListFragment).commit();
    }

	@Override
	protected View loadContentView() {
        mFragContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.ware_supply_list, null);
        return mFragContainer;
	}

	@Override
	protected String loadTitle() {
		return getResources().getString(R.string.ware_owner_home_title);
	}

	@Override
	protected int loadLeftTitleImgRes() {
		return R.drawable.base_left_arrow;
	}

	@Override
	protected void onLeftTitleImgClick() {
        finish();
	}

	@Override
	protected String loadRightTitleText() {
		return "确定";
	}

}
