/*
 * Each instance keeps the shark from its config, while the listener map is static and shared by
 * all instances. pull sends the command ids and, on a good reply, passes each returned task to
 * deliver. deliver drops a task that has no conch or that ConchStorage.markHandled rejects, then
 * calls the command's listener, or caches the task so registerConchPush can replay it later.
 * Result reports do not wait for an answer; their reply is only logged.
 */
package conch;

import Protocol.MConch.CSConchPull;
import Protocol.MConch.CSConchResult;
import Protocol.MConch.ConchTask;
import Protocol.MConch.SCConchPull;

import com.tencent.tmf.conch.api.ConchConfig;
import com.tencent.tmf.conch.api.IConchService;
import com.tencent.tmf.conch.impl.log.L;
import com.tencent.tmf.shark.api.IShark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pulls pending conch commands over the shark (command 6000) and hands each to the listener of its
 * command id; reports results back (command 6001). Listeners are process-wide, as the push channel
 * is.
 */
public class ConchManager {
    public static final int CMD_PULL_CONCH = 6000;
    public static final int CMD_REPORT_CONCH = 6001;
    /**
     * Keyed by command id with one listener per id, so registering an id again replaces the
     * earlier listener.
     */
    private static final Map<Integer, IConchService.IConchPushListener> LISTENERS = new ConcurrentHashMap<>();

    private final IShark shark;

    private ConchManager(ConchConfig config) {
        shark = config.mIShark;
    }

    public static ConchManager create(ConchConfig config) {
        return new ConchManager(config);
    }

    public void pullConch() {
        // Pulls only for ids that have a listener at this moment; with none registered, the pull
        // is skipped.
        pull(registeredCmdIds());
    }

    public void pullConch(int cmdId) {
        // Pulls this id even if nothing listens for it; tasks that arrive for it are then put in
        // ConchCache.
        pull(Collections.singletonList(cmdId));
    }

    private void pull(List<Integer> cmdIds) {
        // Nothing is sent when the shark is missing or the id list is empty; the skip is only
        // logged.
        if (shark == null || cmdIds.isEmpty()) {
            L.error("pullConch skipped: " + (shark == null ? "no shark" : "no listener"));
            return;
        }
        CSConchPull request = new CSConchPull();
        request.cmdIds = new ArrayList<>(cmdIds);
        shark.sendShark(CMD_PULL_CONCH, request, new SCConchPull(), 0, (cmd, seq, retCode, dataRetCode, response) -> {
            // A nonzero transport code, a nonzero data code or a missing response drops the whole
            // reply, and no task is delivered.
            if (retCode != 0 || dataRetCode != 0 || response == null) {
                L.error("pullConch failed, retCode=" + retCode + " dataRetCode=" + dataRetCode);
                return;
            }
            List<ConchTask> tasks = ((SCConchPull) response).tasks;
            for (ConchTask task : tasks == null ? Collections.<ConchTask>emptyList() : tasks) {
                deliver(task);
            }
        }, 60 * 1000L);
    }

    private static void deliver(ConchTask task) {
        // markHandled runs before the listener lookup, so a task that ends up cached has already
        // passed this check and is not checked again when it is replayed.
        if (task.conch == null || !ConchStorage.markHandled(task.taskId, task.taskSeqno)) {
            return;
        }
        IConchService.IConchPushListener listener = LISTENERS.get(task.conch.cmdId);
        if (listener == null) {
            // A cached task reaches a listener later, when registerConchPush for this id empties
            // the cache.
            ConchCache.put(task);
            return;
        }
        L.info("conch " + task.conch.cmdId + " of task " + task.taskId + " delivered");
        listener.onRecvPush(pushInfo(task));
    }

    private static IConchService.ConchPushInfo pushInfo(ConchTask task) {
        IConchService.ConchPushInfo info = new IConchService.ConchPushInfo();
        info.mTaskId = task.taskId;
        info.mTaskSeqno = task.taskSeqno;
        info.mTraceId = task.traceId;
        info.mConch = task.conch;
        return info;
    }

    public List<Integer> registeredCmdIds() {
        return new ArrayList<>(LISTENERS.keySet());
    }

    public void registerConchPush(int cmdId, IConchService.IConchPushListener listener) {
        LISTENERS.put(cmdId, listener);
        // Replays cached tasks right after the listener is stored, on the caller's thread.
        for (ConchTask task : ConchCache.take(cmdId)) {
            listener.onRecvPush(pushInfo(task));
        }
    }

    public void registerConchPush(List<Integer> cmdIds, IConchService.IConchPushListener listener) {
        // Registers the same listener object for every id in the list.
        for (int cmdId : cmdIds) {
            registerConchPush(cmdId, listener);
        }
    }

    public void unRegisterConchPush(int cmdId) {
        LISTENERS.remove(cmdId);
    }

    public void unRegisterConchPush(List<Integer> cmdIds) {
        for (int cmdId : cmdIds) {
            unRegisterConchPush(cmdId);
        }
    }

    public void reportConchResult(long taskId, long taskSeqno, int cmdId, int conchSeqno, int phase, int result) {
        reportConchResult(taskId, taskSeqno, cmdId, conchSeqno, phase, result, null);
    }

    /** Arguments in ConchPushReceiver's meaning: the task, the command, the phase and its result. */
    public void reportConchResult(long taskId, long taskSeqno, int cmdId, int conchSeqno, int phase, int result, String info) {
        if (shark == null) {
            L.error("reportConchResult skipped: no shark");
            return;
        }
        CSConchResult request = new CSConchResult();
        request.taskId = taskId;
        request.taskSeqno = taskSeqno;
        request.cmdId = cmdId;
        request.conchSeqno = conchSeqno;
        request.phase = phase;
        request.result = result;
        request.info = info;
        // Passes null as the response object, and the callback only logs retCode.
        shark.sendShark(CMD_REPORT_CONCH, request, null, 0, (cmd, seq, retCode, dataRetCode, response) ->
                L.info("reportConchResult task " + taskId + " retCode=" + retCode), 60 * 1000L);
    }
}
