/*
 * Wraps one private SharedPreferences file named HAOYUNSETTING behind a lazily created singleton.
 * setContext must be called first, because it opens the file and creates the shared editor. After
 * that, every getter and setter passes through a single lock object, and each setter stores
 * exactly one key.
 */
package com.belvavan.haoyun.common.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * 本类提供本地设置作为缓持久化存储的功能
 *
 */
public class HaoyunSetting
{
	private static HaoyunSetting mInstance;

	private static final String HAOYUNSETTING = "HAOYUNSETTING";
	
	private SharedPreferences mSP;
	private SharedPreferences.Editor mEditor;

	/**
	 * Serializes reads and commits across threads that share this singleton, so a read never
	 * interleaves with a setter's put and commit.
	 */
	private Object fileLocker = new Object();
    
    // 构造函数
	private HaoyunSetting()
	{
	}
    
	public static synchronized HaoyunSetting getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new HaoyunSetting();
		}
		return mInstance;
	}

	public void setContext(Context context)
	{
		mSP = context.getSharedPreferences(HAOYUNSETTING, Context.MODE_PRIVATE);
		// One editor is kept and reused. Each setter's commit writes its single change to disk
		// synchronously before returning.
		mEditor = mSP.edit();
	}

	public int getInt(String name, int defValue)
	{
		synchronized (fileLocker) {
			return mSP.getInt(name, defValue);
		}
	}

	public String getString(String name, String defV)
	{
		synchronized (fileLocker) {
			return mSP.getString(name, defV);
		}
	}

	public boolean getBoolean(String name, boolean defV)
	{
		synchronized (fileLocker) {
			return mSP.getBoolean(name, defV);
		}
	}
	
	public long getLong(String name, long defV)
	{
		synchronized (fileLocker) {
			return mSP.getLong(name, defV);
		}
	}

	public void setInt(String name, int value)
	{
		synchronized (fileLocker) {
			mEditor.putInt(name, value).commit();
		}
	}

	public void setString(String name, String value)
	{
		synchronized (fileLocker) {
			mEditor.putString(name, value).commit();
		}
	}

	public void setBoolean(String name, boolean value)
	{
		synchronized (fileLocker) {
			mEditor.putBoolean(name, value).commit();
		}
	}
	
	public void setLong(String name, long value)
	{
		synchronized (fileLocker) {
			mEditor.putLong(name, value).commit();
		}
	}
}
