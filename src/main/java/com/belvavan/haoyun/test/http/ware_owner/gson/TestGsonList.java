/*
 * Checks Gson list parsing: a TypeToken carries the generic List<Person> type, which a plain class
 * literal cannot, and each parsed Person is logged.
 */
package com.belvavan.haoyun.test.http.ware_owner.gson;

import android.test.AndroidTestCase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TestGsonList extends AndroidTestCase {
	private static final String TAG = "TestGsonList";
	private static final String gsonStr = "[{\"age\":\"73\",\"name\":\"王小清\",\"sex\":\"男\"},{\"age\":\"75\",\"name\":\"毛起\",\"sex\":\"男\"}]";
	private List<Person> personList;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// setUp fills personList with three entries before each test, but testGsonList reassigns
		// the field, so the log shows only the two records from gsonStr.
		personList = new ArrayList<Person>();
		Person person1 = new Person("zhangsan", "13", "male");
		Person person2 = new Person("李斯", "13", "男");
		Person person3 = new Person("王五", "13", "女");
		personList.add(person1);
		personList.add(person2);
		personList.add(person3);

	}

	/**
	 * gson格式转换工具测试
	 */

	public void testGsonList() {

		Gson gson = new Gson();

		personList = gson.fromJson(gsonStr, new TypeToken<List<Person>>() {
		}.getType());

		for (Person p : personList) {

			Log.d(TAG, "testGsonList | p name " + p.toString());

		}

	}

}
