/*
 * Stand-in for the Tuya home SDK (see TuyaHomeSdk): the cloud API. It answers
 * "tuya.m.smart.operate.all.log" from the data points the devices reported, with params devId,
 * dpIds (comma-separated), startTime and endTime (ms, both optional), sortType (ASC, DESC),
 * offset and limit: {"total","hasNext","dps":[{"dpId","value","timeStamp","timeStr"}]}.
 */
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TuyaRequest {
    @SuppressWarnings("unchecked")
    public <T> void requestWithApiName(String apiName, String version, Map<String, Object> params, Class<T> type,
            ITuyaDataCallback<T> callback) {
        // Only this API name is answered here, and the version is not checked. Any other name
        // gives API_NOT_EXIST, whereas the SDK's generic request passes any API name and version
        // on to the Tuya cloud.
        if (!"tuya.m.smart.operate.all.log".equals(apiName)) {
            callback.onError("API_NOT_EXIST", "no such API: " + apiName + " " + version);
            return;
        }
        List<String> dpIds = Arrays.asList(String.valueOf(params.get("dpIds")).split(","));
        long start = params.get("startTime") != null ? ((Number) params.get("startTime")).longValue() : Long.MIN_VALUE;
        long end = params.get("endTime") != null ? ((Number) params.get("endTime")).longValue() : Long.MAX_VALUE;
        JSONArray matched = new JSONArray();
        for (Object item : TuyaCloud.log) {
            JSONObject entry = (JSONObject) item;
            long time = entry.getLongValue("timeStamp");
            if (entry.getString("devId").equals(params.get("devId")) && dpIds.contains(entry.getString("dpId"))
                    && time >= start && time <= end) {
                matched.add(entry);
            }
        }
        Comparator<Object> byTime = Comparator.comparingLong(entry -> ((JSONObject) entry).getLongValue("timeStamp"));
        matched.sort("ASC".equals(params.get("sortType")) ? byTime : byTime.reversed());
        int offset = params.get("offset") != null ? ((Number) params.get("offset")).intValue() : 0;
        int limit = params.get("limit") != null ? ((Number) params.get("limit")).intValue() : matched.size();
        JSONArray page = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (int i = offset; i < Math.min(matched.size(), offset + limit); i++) {
            JSONObject entry = (JSONObject) matched.getJSONObject(i).clone();
            entry.remove("devId");
            entry.put("timeStr", format.format(new Date(entry.getLongValue("timeStamp"))));
            page.add(entry);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("total", matched.size());
        answer.put("hasNext", offset + limit < matched.size());
        answer.put("dps", page);
        String text = answer.toJSONString();
        callback.onSuccess(type == String.class ? (T) text : JSON.parseObject(text, type));
    }
}
