/*
 * Carries a request made of four integer settings and an optional list of LPackageItem entries,
 * serialized under JCE tags 0 to 4. writeTo and readFrom use the same tag-to-field mapping, so
 * changing a tag on only one side breaks decoding. Nested items are encoded through LPackageItem's
 * own writeTo and readFrom.
 */
package Protocol.OfflinePackage;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSOfflinePackage extends JceStruct {
    static ArrayList<LPackageItem> cache_itemList;
    public int reqType = 0;
    public int reqSource = 0;
    public int bsdiff = 0;
    public int compressTwice = 0;
    public ArrayList<LPackageItem> itemList = null;

    public void readFrom(JceInputStream jceInputStream) {
        // Only tag 0 is flagged as required. For tags 1 to 3 the current field value is passed in
        // as the fallback, so a fresh instance keeps 0 when one of those tags is absent.
        this.reqType = jceInputStream.read(this.reqType, 0, true);
        this.reqSource = jceInputStream.read(this.reqSource, 1, false);
        this.bsdiff = jceInputStream.read(this.bsdiff, 2, false);
        this.compressTwice = jceInputStream.read(this.compressTwice, 3, false);
        this.itemList = (ArrayList) jceInputStream.read(cache_itemList, 4, false);
    }

    public String toString() {
        return "CSOfflinePackage{reqType=" + this.reqType + ", reqSource=" + this.reqSource + ", bsdiff=" + this.bsdiff + ", compressTwice=" + this.compressTwice + ", itemList=" + this.itemList + '}';
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.reqType, 0);
        jceOutputStream.write(this.reqSource, 1);
        jceOutputStream.write(this.bsdiff, 2);
        jceOutputStream.write(this.compressTwice, 3);
        ArrayList<LPackageItem> arrayList = this.itemList;
        // A null itemList emits nothing for tag 4, which matches the optional read of that tag.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 4);
        }
    }

    public CSOfflinePackage() {
    }

    public CSOfflinePackage(int reqType, int reqSource, int bsdiff, int compressTwice, ArrayList<LPackageItem> itemList) {
        this.reqType = reqType;
        this.reqSource = reqSource;
        this.bsdiff = bsdiff;
        this.compressTwice = compressTwice;
        this.itemList = itemList;
    }

    static {
        ArrayList<LPackageItem> arrayList = new ArrayList<>();
        cache_itemList = arrayList;
        arrayList.add(new LPackageItem());
    }
}
