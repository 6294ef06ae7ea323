/*
 * Tells the page whether an app with a given Android package name is installed. handle checks the
 * parsed package name and scans the installed package list for an exact match. It always answers
 * with a JSON object that echoes the name in its url field and carries the installed flag.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.api.utils.GsonHelper;

import java.util.List;

public class isAppInstalled extends JsApi {
	protected class resultData {
		public String url;
		public boolean installed;
	}

	protected class innerParam {
		public String packageName_android;
	}

	protected innerParam mParams;

	@Override
	public String method() {
		return isAppInstalled.class.getSimpleName();
	}

	/**
	 * Makes a linear scan over every installed package, returning false for an empty list and
	 * skipping empty entries. The comparison is exact and case-sensitive, e.g. com.example.App
	 * does not match com.example.app.
	 */
	private boolean isAppInstalled(Context context, String packageName) {
		boolean installed = false;
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		if (EmptyUtils.isEmpty(pinfo)) {
			return false;
		}
		for (PackageInfo info : pinfo) {
			if (EmptyUtils.isEmpty(info)) {
				continue;
			}
			if (TextUtils.equals(packageName, info.packageName)) {
				installed = true;
				break;
			}
		}
		return installed;
	}

	@Override
	public void handle(BaseTMFWeb webView, JsCallParam jsCallParam) {
		mParams = BaseParam.fromJson(jsCallParam.paramStr, innerParam.class);
		resultData reault = new resultData();
		// With a missing name the response is still sent, with url null and installed false, next
		// to the parameter error.
		if (EmptyUtils.isEmpty(mParams) || TextUtils.isEmpty(mParams.packageName_android)) {
			jsCallParam.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
			jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
		} else {
			reault.url = mParams.packageName_android;
			reault.installed = isAppInstalled(webView.getContext(), mParams.packageName_android);
		}
		jsCallParam.mCallback.callback(webView, GsonHelper.getInstance().toJson(reault));
	}
}
