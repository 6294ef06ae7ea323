/*
 * Stand-in for WindVane (see WVApiPlugin): how a plug-in answers the page that called it, and
 * sends it events. The host hands the answers to the page through a Page.
 */
package android.taobao.windvane.jsbridge;

public class WVCallBackContext {

    /** The page side of a call. */
    public interface Page {
        void onCallback(boolean success, String result);

        void onEvent(String event, String data);
    }

    private final Page page;

    public WVCallBackContext(Page page) {
        this.page = page;
    }

    public void success() {
        success(new WVResult());
    }

    public void success(WVResult result) {
        if (!result.hasResult()) {
            result.setSuccess();
        }
        page.onCallback(true, result.toJsonString());
    }

    public void error() {
        error(new WVResult());
    }

    public void error(WVResult result) {
        if (!result.hasResult()) {
            result.setResult(WVResult.RET_FAIL);
        }
        page.onCallback(false, result.toJsonString());
    }

    public void fireEvent(String event) {
        fireEvent(event, "{}");
    }

    public void fireEvent(String event, String data) {
        page.onEvent(event, data);
    }
}
