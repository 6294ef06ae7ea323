/*
 * Implements the pop and push bridge actions for page navigation and forwards any other action
 * name to the configured INavigatorAdapter by reflection. Each path first consults the adapter
 * from EmasHybrid's config. pop hands non-empty data to the adapter, and push lets the adapter
 * claim the request before falling back to a VIEW intent limited to this app's package and a
 * hybrid category. Without an adapter, pop finishes the hosting Activity and unknown actions get
 * no callback. execute returns true for every action.
 */
package com.melmeno.hybrid.api.navigator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.i;
import android.text.TextUtils;

import com.melmeno.hybrid.EmasHybrid;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

public class EHApiNavigator extends WVApiPlugin {

    private static final String POP = "pop";
    private static final String PUSH = "push";

    private static final String[] METHODS = {POP, PUSH};

    public static Object getMethods() {
        return METHODS;
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (POP.equals(action)) {
            pop(params, callback);
        } else if (PUSH.equals(action)) {
            push(params, callback);
        } else if (EmasHybrid.getInstance().getConfig() != null
                && EmasHybrid.getInstance().getConfig().getNavigatorAdapter() != null) {
            // Reflection lets an adapter expose extra actions: an action named, say, "open" calls
            // a public open(String) declared on the adapter's own class with the raw params.
            // getDeclaredMethod ignores inherited methods, and a non-public match is reported the
            // same as a missing one.
            INavigatorAdapter navigatorAdapter = EmasHybrid.getInstance().getConfig().getNavigatorAdapter();
            if (navigatorAdapter != null) {
                try {
                    final Method method = navigatorAdapter.getClass().getDeclaredMethod(action, new Class[]{String.class});
                    if (!Modifier.isPublic(method.getModifiers())) {
                        throw new NoSuchMethodException(action);
                    }
                    method.setAccessible(true);
                    // The method's return value is ignored, and success is sent once invoke
                    // returns. An exception thrown inside the adapter arrives as
                    // InvocationTargetException and is reported as HY_FAILED.
                    method.invoke(navigatorAdapter, params);
                    callback.success();
                }catch (NoSuchMethodException e) {
                    WVResult result = new WVResult();
                    result.addData("msg", WVResult.RET_NO_METHOD);
                    callback.error(result);
                } catch (IllegalAccessException e) {
                    WVResult result = new WVResult();
                    result.addData("msg", "HY_FAILED");
                    callback.error(result);
                } catch (InvocationTargetException e) {
                    WVResult result = new WVResult();
                    result.addData("msg", "HY_FAILED");
                    callback.error(result);
                }
            }
        }
        return true;
    }

    /**
     * pop(){}
     * pop(String data){}
     * @param callback
     */
    private void pop(String data, WVCallBackContext callback) {
        // With no adapter, data is ignored and the Activity is finished. If the context is not an
        // Activity, nothing is finished and no callback is sent.
        if (EmasHybrid.getInstance().getConfig() == null
                || EmasHybrid.getInstance().getConfig().getNavigatorAdapter() == null) {
            if (mContext instanceof Activity) {
                callback.success();
                ((Activity) mContext).finish();
            }
            return;
        }
        // Non-empty data goes to the adapter, whose boolean chooses between success and
        // HY_PARAM_ERR. Empty data falls back to finishing the Activity, as when no adapter is
        // set.
        if (!TextUtils.isEmpty(data)) {
            if (EmasHybrid.getInstance().getConfig().getNavigatorAdapter().pop(data)) {
                callback.success();
            } else {
                WVResult result = new WVResult();
                result.addData("msg", "HY_PARAM_ERR");
                callback.error(result);
            }
        } else {
            if (mContext instanceof Activity) {
                callback.success();
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * push(String data) params json {url:xxx}
     * @param data
     * @param callback
     */
    private void push(String data, WVCallBackContext callback) {
        // Empty or null data fails at once with HY_PARAM_ERR. In this method every callback use is
        // null-checked, unlike in pop.
        if (!TextUtils.isEmpty(data)) {
            if (EmasHybrid.getInstance().getConfig() != null
                    && EmasHybrid.getInstance().getConfig().getNavigatorAdapter() != null) {
                // An adapter returning true consumes the request. A false result, or no adapter,
                // falls through to the intent route below with the same data.
                if (EmasHybrid.getInstance().getConfig().getNavigatorAdapter().push(data)) {
                    if (callback != null) {
                        callback.success();
                    }
                    return;
                }
            }

            try {
                JSONObject json = new JSONObject(data);
                String url = json.optString("url");

                if (!TextUtils.isEmpty(url)) {
                    Uri uriInit = Uri.parse(url);
                    String scheme = uriInit.getScheme();
                    Uri.Builder builder = uriInit.buildUpon();
                    if (TextUtils.isEmpty(scheme)) {
                        builder.scheme("http");
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(builder.build());
                    // The category and setPackage limit resolution to activities in this app whose
                    // intent filter declares the hybrid category, so no other app receives the
                    // URL.
                    intent.addCategory("com.melmeno.android.intent.category.HYBRID");
                    intent.setPackage(mContext.getPackageName());
                    // Checking resolveActivity first makes an unmatched route report an error
                    // instead of having startActivity throw ActivityNotFoundException.
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(intent);

                        if (callback != null) {
                            callback.success();
                        }
                    } else { // 没有配置与路由匹配的Activity
                        i.e("EmasHybrid", "please check your Hybrid activity at manifest");
                        if (callback != null) {
                            // This path sends error with no result data, unlike the HY_PARAM_ERR
                            // and HY_FAILED paths.
                            callback.error();
                        }
                    }
                } else {
                    WVResult result = new WVResult();
                    result.addData("msg", "HY_PARAM_ERR");
                    if (callback != null) {
                        callback.error(result);
                    }
                }

            } catch (Exception e) {
                // Every exception here, including malformed JSON, reaches the page as HY_FAILED
                // rather than HY_PARAM_ERR.
                if (e instanceof ActivityNotFoundException) {
                    i.e("EmasHybrid", "please check w");
                }
                WVResult result = new WVResult();
                result.addData("msg", "HY_FAILED");
                if (callback != null) {
                    callback.error(result);
                }
            }
        } else {
            WVResult result = new WVResult();
            result.addData("msg", "HY_PARAM_ERR");
            if (callback != null) {
                callback.error(result);
            }
        }
    }
}
