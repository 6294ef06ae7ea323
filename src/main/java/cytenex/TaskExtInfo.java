/*
 * Carries the identifiers of one conch push (task id, task sequence number, trace id, command id
 * and conch sequence number) together with a push-triggered update check; toString prints them for
 * logs.
 */
package cytenex;

public class TaskExtInfo {
    public long taskId;
    public long taskSeqno;
    public String traceId = "";
    public int cmdId;
    public int conchSeqno;

    @Override
    public String toString() {
        return "Ext{" +
                "mTaskId=" + taskId +
                ", mTaskSeqno=" + taskSeqno +
                ", mTraceId='" + traceId + '\'' +
                ", cmdId=" + cmdId +
                ", conchSeqno=" + conchSeqno +
                '}';
    }
}
