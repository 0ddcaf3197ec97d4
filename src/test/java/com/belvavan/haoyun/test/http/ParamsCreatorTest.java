/*
 * Checks that ParamsCreator turns a map or a JSON object into key=value pairs sorted by key and
 * joined with "&".
 */
package com.belvavan.haoyun.test.http;

import static org.junit.Assert.assertEquals;

import com.belvavan.haoyun.base.util.ParamsCreator;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The signed parameter string, with the values of the first commit's TestParamsCreator. */
public class ParamsCreatorTest {

	@Test
	public void mapPairsAreSortedByKeyAndJoined() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("bc", "4");
		maps.put("aa", "2");
		maps.put("b", "3");
		maps.put("a", "1");
		// The expected order a, aa, b, bc shows keys compared as strings, so a prefix sorts before
		// its longer keys whatever order the map holds them in.
		assertEquals("a=1&aa=2&b=3&bc=4", ParamsCreator.genParams(maps));
	}

	@Test
	public void jsonFieldsKeepNumbersAsWrittenAndRawText() {
		TestParamsCreator.ContractParam param = new TestParamsCreator.ContractParam();
		param.status = "2";
		param.supplyId = "1";
		param.driverId = "3";
		param.page = 1;
		param.pageNum = 10;
		assertEquals("driverId=3&page=1&pageNum=10&status=2&supplyId=1",
				ParamsCreator.genParamsFormJson(new Gson().toJson(param)));
		// The number 16 must come out with no decimal part, and the space and Chinese text are not
		// encoded.
		assertEquals("name=北京 上海&status=16", ParamsCreator.genParamsFormJson("{\"status\":16,\"name\":\"北京 上海\"}"));
	}
}
