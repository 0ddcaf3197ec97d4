/*
 * Copies a bundled SQLite city database from the app assets to a fixed path on external storage
 * when that file is missing, then reads province and city names from it. getProSet reads the
 * provinces table once into the static sProvinces cache, and getCitySet uses that cache to turn a
 * province name into its _id before it queries the citys table. Both methods return null when the
 * database file is still missing after the copy attempt. Each query opens its own database handle
 * and closes it afterwards.
 */
package com.belvavan.haoyun.common.db.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.belvavan.haoyun.common.util.FileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LocationHelper {

	/**
	 * Used both as the asset name and as the file name of the copy, so the two must match.
	 */
	private static final String DB_NAME = "db_city.db";

	/**
	 * Built once when the class loads, from the external storage root at that moment.
	 */
	private static final String DB_FILE_PATH = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "haoyun168"
			+ File.separator + "db" + File.separator + DB_NAME;

	/**
	 * Filled by the first getProSet call that finds rows and never cleared, so later changes to
	 * the provinces table are not seen while the process lives.
	 */
	private static List<Province> sProvinces = new ArrayList<Province>();

	/**
	 * Returns province names in the order the query yields them; only the first call with an empty
	 * cache touches the database, and later calls rebuild the list from sProvinces.
	 */
	public static List<String> getProSet(Context context) {
		if (!checkDBFileExits(context)) {
			return null;
		}

		List<String> proList = new ArrayList<String>();

		// An empty provinces table leaves the cache empty, so the next call queries again.
		if (sProvinces.size() <= 0) {

			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(
					DB_FILE_PATH), null);

			Cursor cursor = db.query("provinces", null, null, null, null, null,
					null);
			while (cursor.moveToNext()) {
				String pro = cursor.getString(cursor.getColumnIndexOrThrow("name"));
				int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

				Province p = new Province(id, pro);
				sProvinces.add(p);
				proList.add(pro);
			}

			cursor.close();

			db.close();
		} else {
			for (Province p : sProvinces) {
				proList.add(p.getName());
			}
		}

		return proList;
	}

	/**
	 * Makes sure the database file exists, copying it from assets if it is absent, and reports
	 * whether the file exists after that attempt.
	 */
	private static boolean checkDBFileExits(Context context) {
		File file = new File(DB_FILE_PATH);

		// The parent folders must exist before the copy can write the file.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		// An existing file is kept as it is and is never overwritten from assets.
		if (!file.exists()) {
			InputStream instream = null;

			try {
				instream = context.getAssets().open(DB_NAME);
			} catch (IOException e) {
				// A failed open leaves instream null, so the copy is skipped and the method
				// returns false.
				e.printStackTrace();
			}

			if (instream != null) {
				FileManager.copyAssetFile(instream, DB_FILE_PATH);
			}
		}

		return file.exists();
	}

	/**
	 * 查询指定省份下的城市列表
	 * 
	 * @param context
	 * @param provinceName
	 *            省份名称
	 * @return 城市列表，数据库不可用或省份不存在时返回null
	 */
	public static List<String> getCitySet(Context context, String provinceName) {
		if (!checkDBFileExits(context))
			return null;

		// Fills the cache so the name lookup below works even if getProSet has not been called
		// yet.
		if (sProvinces.size() == 0) {
			getProSet(context);
		}

		// -1 means not found; names must match exactly and the first match wins, and a null
		// provinceName matches nothing and leads to null.
		int proId = -1;
		for (Province pro : sProvinces) {
			if (pro.getName().equals(provinceName)) {
				proId = pro.getId();
				break;
			}
		}

		if (proId != -1) {
			List<String> citySet = new ArrayList<String>();

			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(
					DB_FILE_PATH), null);
			// Cities are matched on the province _id minus one, e.g. a province whose _id is 3
			// selects city rows with province_id=2.
			proId -= 1;
			Cursor cursor = db.query("citys", null, "province_id="
					+ proId, null, null, null, null);

			while (cursor.moveToNext()) {
				String pro = cursor.getString(cursor.getColumnIndexOrThrow("name"));
				citySet.add(pro);
			}

			cursor.close();

			db.close();
			
			// 四个直辖市去掉第一项
			if (provinceName.equals("北京") || provinceName.equals("天津") 
					|| provinceName.equals("上海") ||provinceName.equals("重庆")) {
				citySet.remove(0);
			}

			return citySet;
		}

		// An unknown province gives null rather than an empty list.
		return null;
	}

}
