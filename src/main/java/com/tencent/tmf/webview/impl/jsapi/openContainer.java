/*
 * Abstract base for container-opening APIs that leaves handle to subclasses; they can keep the
 * parsed url and title options in mOpenParam. method uses openContainer.class, so each subclass
 * answers to openContainer unless it overrides it.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.webview.api.JsApi;

/**
 * open container
 */
public abstract class openContainer extends JsApi {
	public class openParam {
		public String url;
		public innerParam params;
	}

	public class innerParam {
		public String defaultTitle;
		public boolean showsContainerTitle;
	}

	public openParam mOpenParam;

	@Override
	public String method() {
		return openContainer.class.getSimpleName();
	}
}
