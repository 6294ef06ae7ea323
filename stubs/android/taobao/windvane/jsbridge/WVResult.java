/*
 * Stand-in for WindVane (see WVApiPlugin): the answer of a plug-in call, as the JSON the page
 * gets: "ret" and the added data.
 */
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {
    public static final String RET_SUCCESS = "HY_SUCCESS";
    public static final String RET_FAIL = "HY_FAILED";
    public static final String RET_NO_METHOD = "HY_NO_HANDLER";

    private final JSONObject json = new JSONObject();

    public WVResult() {
    }

    public WVResult(String ret) {
        setResult(ret);
    }

    public void setResult(String ret) {
        addData("ret", ret);
    }

    public void setSuccess() {
        setResult(RET_SUCCESS);
    }

    public void addData(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    boolean hasResult() {
        return json.has("ret");
    }

    public String toJsonString() {
        return json.toString();
    }
}
