/*
 * Builds a vertical column of label-and-input rows, one per KeyValue passed to the constructor,
 * inflating each row from a layout and setting only the label text. Inputs are collected in the
 * same order as the list, so getEditList().get(i) is the field for kvList.get(i).
 */
package com.belvavan.haoyun.business.ware_owner.supply.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class WareSupplyAddListView extends LinearLayout {

    private List<EditText> mEditList = new ArrayList<EditText>();
    private List<TextView> mTxtList = new ArrayList<TextView>();

    public WareSupplyAddListView(Context context, List<KeyValue> list) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        kvList = list;
        addItemList();
    }

    private List<KeyValue> kvList;

    private void addItemList() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (KeyValue kv : kvList) {
            // Inflated without a parent, so the row's sizing comes from the params passed to
            // addView.
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ware_key_txt_value_edt, null);
            EditText valueEdt = (EditText) itemView.findViewById(R.id.ware_key_value_item_edt);
            TextView keyTxt = (TextView) itemView.findViewById(R.id.ware_key_value_item_txt);
            keyTxt.setText(kv.getKey());
            mEditList.add(valueEdt);
            mTxtList.add(keyTxt);
            addView(itemView, params);
        }
    }

    /**
     * Returns the internal list itself, so callers see and can change the same instance.
     */
    public List<EditText> getEditList() {
        return mEditList;
    }

}
