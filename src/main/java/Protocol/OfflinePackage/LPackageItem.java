/*
 * Holds one package entry as a string id, an integer id and a version, encoded under JCE tags 0 to
 * 2. It is the element type of CSOfflinePackage.itemList.
 */
package Protocol.OfflinePackage;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LPackageItem extends JceStruct {
    public String strBid = "";
    public int bid = 0;
    public int version = 0;

    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is optional; for tags 1 and 2 the current field value is the fallback when the
        // tag is missing.
        this.strBid = jceInputStream.readString(0, false);
        this.bid = jceInputStream.read(this.bid, 1, false);
        this.version = jceInputStream.read(this.version, 2, false);
    }

    public String toString() {
        return "LPackageItem{strBid='" + this.strBid + "', bid=" + this.bid + ", version=" + this.version + '}';
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        String strBid = this.strBid;
        // A null strBid skips tag 0, so the stream then starts at tag 1.
        if (strBid != null) {
            jceOutputStream.write(strBid, 0);
        }
        jceOutputStream.write(this.bid, 1);
        jceOutputStream.write(this.version, 2);
    }

    public LPackageItem() {
    }

    public LPackageItem(String strBid, int bid, int version) {
        this.strBid = strBid;
        this.bid = bid;
        this.version = version;
    }
}
