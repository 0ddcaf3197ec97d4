/*
 * Both entry points turn their input into key/value string pairs, and join then sorts the pairs by
 * key and links them as key=value with '&'. The map and the top-level JSON fields therefore
 * produce the same layout.
 */
package com.belvavan.haoyun.base.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * @Description: 生成签名用的参数串：key=value按key升序排列，以&连接，value不做编码。
 */
public class ParamsCreator
{
	private static final Comparator<String[]> KEY_ORDER = new Comparator<String[]>()
	{
		@Override
		public int compare(String[] lhs, String[] rhs)
		{
			// String.compareTo orders by UTF-16 code units, so it is case-sensitive: "Zip" sorts
			// before "age".
			return lhs[0].compareTo(rhs[0]);
		}
	};

	/**
	 * 由查询参数生成参数串。
	 */
	public static String genParams(Map<String, String> params)
	{
		List<String[]> pairs = new ArrayList<String[]>();
		for (Map.Entry<String, String> entry : params.entrySet())
		{
			pairs.add(new String[] { entry.getKey(), entry.getValue() });
		}
		return join(pairs);
	}

	/**
	 * 由JSON对象的顶层字段生成参数串；数字保持原样(16而非16.0)，null字段忽略，嵌套对象与数组取其JSON文本。
	 */
	public static String genParamsFormJson(String json)
	{
		List<String[]> pairs = new ArrayList<String[]>();
		// Throws if the text is not a JSON object, for example a top-level array.
		JsonObject object = JsonParser.parseString(json).getAsJsonObject();
		for (Map.Entry<String, JsonElement> entry : object.entrySet())
		{
			JsonElement value = entry.getValue();
			if (value.isJsonNull())
			{
				continue;
			}
			// A string primitive yields its text without quotes, and a nested object yields
			// compact JSON such as {"a":1}.
			String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
			pairs.add(new String[] { entry.getKey(), text });
		}
		return join(pairs);
	}

	private static String join(List<String[]> pairs)
	{
		// Sorting makes the output independent of map order: {b=2, a=1} gives "a=1&b=2", and no
		// pairs give "".
		Collections.sort(pairs, KEY_ORDER);
		StringBuilder sb = new StringBuilder();
		for (String[] pair : pairs)
		{
			if (sb.length() > 0)
			{
				sb.append('&');
			}
			sb.append(pair[0]).append('=').append(pair[1]);
		}
		return sb.toString();
	}
}
