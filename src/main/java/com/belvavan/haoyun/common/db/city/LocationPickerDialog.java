/*
 * Dialog that shows a list of location strings in a plain ListView. The caller sets the list and
 * the listener, then calls showLocationPicker, which builds the view and shows the dialog. Tapping
 * a row passes that row's string to the listener and closes the dialog.
 */
package com.belvavan.haoyun.common.db.city;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 位置选择器
 */
public class LocationPickerDialog extends Dialog {

	/**
	 * Optional; when it is null, a tap only closes the dialog.
	 */
	private OnLocationPickListener mPickListener;

	/**
	 * Must be set before showLocationPicker; the click handler also reads this field when a row is
	 * tapped.
	 */
	private List<String> locationList;
	
	public interface  OnLocationPickListener {

		void onSelectLocation(String location);
	}

	public LocationPickerDialog(Context context) {
		super(context);
		// Empty placeholder title; showLocationPicker replaces it.
		setTitle("");
	}

	protected LocationPickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public void setLocationList(List<String> locations) {
		this.locationList = locations;
	}

	public void setLocationPickListener(OnLocationPickListener l) {
		this.mPickListener = l;
	}

	/**
	 * Each call builds a new ListView and replaces the dialog's content view with it.
	 */
	public void showLocationPicker() {
		setTitle("请选择区域");
		// 创建一个数组适配器
		ArrayAdapter<String> adpater = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, locationList);

		ListView listView = new ListView(getContext());
		listView.setAdapter(adpater);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mPickListener != null) {
					// The position indexes locationList, the same list the adapter displays.
					mPickListener.onSelectLocation(locationList.get(position));
				}
				dismiss();
			}
		});
		setContentView(listView);
		show();
	}
}
