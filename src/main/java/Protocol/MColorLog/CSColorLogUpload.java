/*
 * Encodes a log upload as JCE tag 0, the file name, and tag 1, the file bytes, which are left out
 * when null.
 */
package Protocol.MColorLog;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Log upload request: the log file's name and bytes.
 */
public final class CSColorLogUpload extends JceStruct {
    static byte[] cache_data = new byte[0];
    public String fileName = "";
    public byte[] data = null;

    public void readFrom(JceInputStream jceInputStream) {
        // The name is required on read, and writeTo writes it with no null check, unlike data.
        this.fileName = jceInputStream.readString(0, true);
        this.data = jceInputStream.read(cache_data, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.fileName, 0);
        if (this.data != null) {
            jceOutputStream.write(this.data, 1);
        }
    }
}
