/*
 * Encodes the pull request as one optional JCE tag 0, a list of integer command ids, which is left
 * out on write when null.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Conch pull request: the command ids the client has listeners for.
 */
public final class CSConchPull extends JceStruct {
    static ArrayList<Integer> cache_cmdIds;
    public ArrayList<Integer> cmdIds = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.cmdIds = (ArrayList) jceInputStream.read(cache_cmdIds, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.cmdIds != null) {
            jceOutputStream.write(this.cmdIds, 0);
        }
    }

    static {
        cache_cmdIds = new ArrayList<>();
        // The single 0 entry only gives the reader the element type Integer; it is not a command
        // id.
        cache_cmdIds.add(0);
    }
}
