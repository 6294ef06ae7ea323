/* Stand-in for ZCache (see com.taobao.zcache.ZCache): a served resource. */
package com.taobao.zcache.zipapp;

import java.io.InputStream;
import java.util.Map;

public class ZCacheResourceResponse {
    public String mimeType;
    public String encoding;
    public InputStream inputStream;
    public Map<String, String> headers;
}
