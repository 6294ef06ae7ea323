package cytenex;

import com.tencent.tmf.shark.api.SharkExtra;

import java.util.List;
import java.util.Map;

/**
 * The result of one update check: a code, the updates for code 10 with the local zips' last
 * modified times, and the shark extra of the reply.
 */
public interface UpdateCheckCallback {
    void onCheckResult(int code, List<UpdateInfo> updates, Map<String, Long> lastModified, SharkExtra extra);
}
