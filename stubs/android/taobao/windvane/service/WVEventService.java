/*
 * Stand-in for WindVane (see jsbridge.WVApiPlugin): the host's event bus. The host sends each
 * page event (1004 and 1008 resource requests, 1009 JS errors, 1010 failed dynamic resources,
 * 3016 and 3017 UC core events) to the forward listeners, then the backward ones; the first that
 * handles it answers.
 */
package android.taobao.windvane.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WVEventService {
    public static final int WV_FORWARD_EVENT = -1;
    public static final int WV_BACKWARD_EVENT = 1;
    private static final WVEventService INSTANCE = new WVEventService();
    private final List<WVEventListener> forward = new CopyOnWriteArrayList<>();
    private final List<WVEventListener> backward = new CopyOnWriteArrayList<>();

    public static WVEventService getInstance() {
        return INSTANCE;
    }

    public void addEventListener(WVEventListener listener, int type) {
        (type == WV_FORWARD_EVENT ? forward : backward).add(listener);
    }

    public b onEvent(int id) {
        return onEvent(id, null);
    }

    public b onEvent(int id, a event, Object... args) {
        for (List<WVEventListener> listeners : List.of(forward, backward)) {
            for (WVEventListener listener : listeners) {
                b answer = listener.onEvent(id, event, args);
                if (answer != null && answer.a) {
                    return answer;
                }
            }
        }
        return new b(false);
    }
}
