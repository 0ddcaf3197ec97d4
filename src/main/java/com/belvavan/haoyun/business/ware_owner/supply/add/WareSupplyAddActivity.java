/*
 * Shows a scrollable form with one labelled input row per entry of
 * SupplyDetailConstants.toKeyValue(), built by WareSupplyAddListView inside the layout's
 * ScrollView. loadContentView builds the view tree through prepareContentView and returns the
 * inflated root. The title is fixed text, and the left arrow only finishes the screen; nothing
 * here reads the inputs back.
 */
package com.belvavan.haoyun.business.ware_owner.supply.add;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belvavan.haoyun.business.ware_owner.supply.detail.SupplyDetailConstants;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.model.KeyValue;

import java.util.List;

public class WareSupplyAddActivity extends CommonBaseActivity {

    private static final String TAG = "WareSupplyAddActivity";

    private LinearLayout mContentView;
    private ScrollView mListContainer;
    private WareSupplyAddListView mListView;
    private List<KeyValue> addKeyValueList;

    @Override
    protected View loadContentView() {
        prepareContentView();
        return mContentView;
    }

    private void prepareContentView() {
        mContentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ware_owner_supply_add, null);
        mListContainer = (ScrollView) mContentView.findViewById(R.id.ware_owner_supply_add_scroll);
        // ScrollView is a FrameLayout and holds a single child, so the whole list view goes in as
        // that one child, filling it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addKeyValueList = SupplyDetailConstants.toKeyValue();
        mListView = new WareSupplyAddListView(this, addKeyValueList);
        mListContainer.addView(mListView, params);
    }

    @Override
    protected String loadTitle() {
        return "好运168平台";
    }

    @Override
    protected int loadLeftTitleImgRes() {
        return R.drawable.base_left_arrow;
    }

    @Override
    protected void onLeftTitleImgClick() {
        finish();
    }
}
