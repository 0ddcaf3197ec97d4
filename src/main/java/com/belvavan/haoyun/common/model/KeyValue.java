/*
 * Mutable key and value strings for one title and content row; the empty constructor leaves both
 * null for later setter calls.
 */
package com.belvavan.haoyun.common.model;

/**
 * @Description: 键值对，用于详情界面的"标题：内容"列表项。
 */
public class KeyValue
{
	private String key;
	private String value;

	public KeyValue()
	{
	}

	public KeyValue(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
