/*
 * Holds the outcome of one package of a server task for reporting. The ids, extra, bid and
 * extension info are fixed at construction, and only status can be changed afterwards. toString
 * prints the shark extra's trace id, or null when there is no extra, and leaves out subTaskId.
 */
package cytenex;

import com.tencent.tmf.shark.api.SharkExtra;

/**
 * What happened to one package of a server task: status 0 for success, else an error code.
 */
public class TaskReport {
    public final long taskId;
    public final long subTaskId;
    public final long seqNo;
    public int status;
    public final SharkExtra extra;
    public final String bid;
    public final TaskExtInfo extInfo;

    public TaskReport(long taskId, long subTaskId, long seqNo, int status, SharkExtra extra, String bid, TaskExtInfo extInfo) {
        this.taskId = taskId;
        this.subTaskId = subTaskId;
        this.seqNo = seqNo;
        this.status = status;
        this.extra = extra;
        this.bid = bid;
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        return "TaskReport{taskId=" + taskId + ", seqNo=" + seqNo + ", status=" + status + ", bid='" + bid
                + "', traceId=" + (extra == null ? null : extra.getTraceId()) + ", ext=" + extInfo + '}';
    }
}
