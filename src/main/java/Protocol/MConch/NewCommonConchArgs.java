/*
 * Encodes the common conch parameters as JCE tag 0, a list of strings, which is left out on write
 * when null.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The common parameters of a conch command, as strings.
 */
public final class NewCommonConchArgs extends JceStruct {
    static ArrayList<String> cache_newParam;
    public ArrayList<String> newParam = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.newParam = (ArrayList) jceInputStream.read(cache_newParam, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.newParam != null) {
            jceOutputStream.write(this.newParam, 0);
        }
    }

    static {
        cache_newParam = new ArrayList<>();
        // The empty-string entry only tells the reader that list elements are strings.
        cache_newParam.add("");
    }
}
