/*
 * A WindVane plug-in that accepts three actions, reads key and value from the JSON params, and
 * stores through the configured IStorageAdapter when one exists, otherwise in the default shared
 * preferences. Unknown actions return false. Every known action returns true after answering the
 * callback exactly once, with success or with an error whose msg is a code.
 */
package com.melmeno.hybrid.api.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.melmeno.hybrid.EmasHybrid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setItem {key, value}, getItem {key} (answers data) and removeItem {key}, kept by the
 * IStorageAdapter of the config, else in the app's shared preferences.
 */
public class EHApiStorage extends WVApiPlugin {

    private static final String SET_ITEM = "setItem";
    private static final String GET_ITEM = "getItem";
    private static final String REMOVE_ITEM = "removeItem";

    /**
     * The action names this plug-in answers to, handed out by getMethods.
     */
    private static final String[] METHODS = {SET_ITEM, GET_ITEM, REMOVE_ITEM};

    public static Object getMethods() {
        return METHODS;
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (!SET_ITEM.equals(action) && !GET_ITEM.equals(action) && !REMOVE_ITEM.equals(action)) {
            return false;
        }
        String key;
        String value;
        try {
            JSONObject json = new JSONObject(params);
            // optString gives "" for an absent field, so a missing key fails the check below and a
            // missing value is stored as "".
            key = json.optString("key");
            value = json.optString("value");
        } catch (JSONException e) {
            // Unparseable params leave key null, which TextUtils.isEmpty also rejects, giving
            // HY_PARAM_ERR.
            key = null;
            value = null;
        }
        if (TextUtils.isEmpty(key)) {
            WVResult result = new WVResult();
            result.addData("msg", "HY_PARAM_ERR");
            callback.error(result);
            return true;
        }
        // Looked up on every call, so the adapter of whichever config is current at that moment is
        // used.
        IStorageAdapter adapter = EmasHybrid.getInstance().getConfig() != null
                ? EmasHybrid.getInstance().getConfig().getStorageAdapter() : null;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (SET_ITEM.equals(action)) {
            if (adapter != null) {
                adapter.setItem(key, value);
            } else {
                preferences.edit().putString(key, value).apply();
            }
            callback.success();
        } else if (REMOVE_ITEM.equals(action)) {
            if (adapter != null) {
                adapter.removeItem(key);
            } else {
                preferences.edit().remove(key).apply();
            }
            callback.success();
        } else {
            // Both stores give null for an absent key, and that is reported as HY_FAILED rather
            // than as empty data.
            String item = adapter != null ? adapter.getItem(key) : preferences.getString(key, null);
            WVResult result = new WVResult();
            if (item == null) {
                result.addData("msg", "HY_FAILED");
                callback.error(result);
            } else {
                result.addData("data", item);
                callback.success(result);
            }
        }
        return true;
    }
}
