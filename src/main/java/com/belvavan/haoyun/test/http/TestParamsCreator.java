/*
 * Exercises conversions used to build request parameters. testJson2Map fills a ContractParam,
 * turns it into JSON with Gson, then passes that JSON to ParamsCreator.genParamsFormJson and logs
 * both strings so they can be compared by eye. testParamCreate fills a map with keys in unsorted
 * order.
 */
package com.belvavan.haoyun.test.http;

import android.test.AndroidTestCase;
import android.util.Log;

import com.google.gson.Gson;
import com.belvavan.haoyun.base.util.ParamsCreator;

import java.util.HashMap;
import java.util.Map;

public class TestParamsCreator extends AndroidTestCase{

    private static final String TAG = "TestParamsCreator";

    public static void testParamCreate() {

        // HashMap keeps no insertion or key order, so any ordering of these four entries has to
        // come from whatever later reads the map.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("bc", "4");
        maps.put("aa", "2");
        maps.put("b", "3");
        maps.put("a", "1");
        
    }
    
    
    public static void testJson2Map() {
        ContractParam param = new ContractParam();
        param.status = "2";
        param.supplyId = "1";
        param.driverId = "3";
        param.page = 1;
        param.pageNum = 10;

        // Gson writes every field of ContractParam, so page and pageNum appear as JSON numbers and
        // the three ids as JSON strings.
        String json = new Gson().toJson(param);
        Log.d(TAG, "json : " + json);

        String params = ParamsCreator.genParamsFormJson(json);
        Log.d(TAG, "params : " + params);
    }
    
    
    /**
     * The class is static, so instances hold no reference to the test class.
     */
    static class ContractParam {
        public String status;
        public String supplyId;
        public String driverId;
        public int page;
        public int pageNum;
    }
}
