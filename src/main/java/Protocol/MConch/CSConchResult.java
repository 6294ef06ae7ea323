/*
 * Reports how one conch command ran under JCE tags 0 to 6: the task id and sequence number, the
 * command id and its sequence number, the phase, the result and a free text. Every numeric field
 * is always written, and info is left out when null.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The result of one conch command: which task and command, the phase reached and its result, and
 * a free text (the trace id).
 */
public final class CSConchResult extends JceStruct {
    /**
     * taskId and taskSeqno are longs, so they are encoded as 64-bit JCE values, unlike the int
     * fields that follow.
     */
    public long taskId = 0;
    public long taskSeqno = 0;
    public int cmdId = 0;
    public int conchSeqno = 0;
    public int phase = 0;
    public int result = 0;
    public String info = "";

    public void readFrom(JceInputStream jceInputStream) {
        // Only taskId is required. A missing tag 0 fails the decode, while a missing later tag
        // keeps the field's current value.
        this.taskId = jceInputStream.read(this.taskId, 0, true);
        this.taskSeqno = jceInputStream.read(this.taskSeqno, 1, false);
        this.cmdId = jceInputStream.read(this.cmdId, 2, false);
        this.conchSeqno = jceInputStream.read(this.conchSeqno, 3, false);
        this.phase = jceInputStream.read(this.phase, 4, false);
        this.result = jceInputStream.read(this.result, 5, false);
        this.info = jceInputStream.readString(6, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.taskId, 0);
        jceOutputStream.write(this.taskSeqno, 1);
        jceOutputStream.write(this.cmdId, 2);
        jceOutputStream.write(this.conchSeqno, 3);
        jceOutputStream.write(this.phase, 4);
        jceOutputStream.write(this.result, 5);
        if (this.info != null) {
            jceOutputStream.write(this.info, 6);
        }
    }
}
