/*
 * Immutable id and name pair for one province, both fixed by the constructor.
 */
package com.belvavan.haoyun.common.db.city;

/**
 * @Description: 省份，对应城市库provinces表的一行。
 */
public class Province
{
	private int id;
	private String name;

	public Province(int id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
}
