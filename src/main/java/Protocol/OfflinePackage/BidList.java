/*
 * Wraps one optional list of string identifiers under JCE tag 0, encoded by writeTo and decoded by
 * readFrom; the static one-element list tells the decoder which element type to expect.
 */
package Protocol.OfflinePackage;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BidList extends JceStruct {
    public ArrayList<String> bidList = null;
    static ArrayList<String> cache_bidList;

    public BidList() {
    }

    public JceStruct newInit() {
        return new BidList();
    }

    public void readFrom(JceInputStream jceInputStream) {
        // cache_bidList only tells the decoder that the list holds strings; the result, cast raw,
        // replaces bidList.
        this.bidList = (ArrayList) jceInputStream.read(cache_bidList, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<String> arrayList = this.bidList;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
    }

    static {
        ArrayList<String> arrayList = new ArrayList<>();
        cache_bidList = arrayList;
        arrayList.add("");
    }
}
