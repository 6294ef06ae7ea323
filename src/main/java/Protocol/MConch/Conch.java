/*
 * Encodes one conch command as JCE tags 0 to 2: the required command id, its sequence number, and
 * the parameter bytes. params stays an opaque byte array here, and no struct is decoded from it.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One conch command: its command id, its sequence number, and its JCE-encoded parameters.
 */
public final class Conch extends JceStruct {
    /**
     * Empty sample that only marks tag 2 as a byte array.
     */
    static byte[] cache_params = new byte[0];
    public int cmdId = 0;
    public int conchSeqno = 0;
    public byte[] params = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.cmdId = jceInputStream.read(this.cmdId, 0, true);
        this.conchSeqno = jceInputStream.read(this.conchSeqno, 1, false);
        this.params = jceInputStream.read(cache_params, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.cmdId, 0);
        jceOutputStream.write(this.conchSeqno, 1);
        if (this.params != null) {
            jceOutputStream.write(this.params, 2);
        }
    }
}
