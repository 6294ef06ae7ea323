/*
 * Wraps one Conch with its task's identity under JCE tags 0 to 3: the required long taskId,
 * taskSeqno, the trace id string and the nested Conch. The string and the Conch are left out on
 * write when null.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One pending conch command of a server task: the task's id and sequence number, its trace id,
 * and the command.
 */
public final class ConchTask extends JceStruct {
    /**
     * Shared sample that tells the reader to decode tag 3 as a Conch struct; it carries no data of
     * its own.
     */
    static Conch cache_conch = new Conch();
    public long taskId = 0;
    public long taskSeqno = 0;
    public String traceId = "";
    public Conch conch = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.taskId = jceInputStream.read(this.taskId, 0, true);
        this.taskSeqno = jceInputStream.read(this.taskSeqno, 1, false);
        this.traceId = jceInputStream.readString(2, false);
        this.conch = (Conch) jceInputStream.read(cache_conch, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.taskId, 0);
        jceOutputStream.write(this.taskSeqno, 1);
        if (this.traceId != null) {
            jceOutputStream.write(this.traceId, 2);
        }
        if (this.conch != null) {
            jceOutputStream.write(this.conch, 3);
        }
    }
}
