/*
 * Carries a result code at tag 0 and an optional list of UpdateItem entries at tag 1. Each list
 * element is decoded through UpdateItem.readFrom, which in turn reads that item's nested PatchInfo
 * list, so one readFrom call here walks the whole nested structure.
 */
package Protocol.OfflinePackage;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCOfflinePackage extends JceStruct {
    static ArrayList<UpdateItem> cache_offlinePackageList;
    public int retCode = 0;
    public ArrayList<UpdateItem> offlinePackageList = null;

    public void readFrom(JceInputStream jceInputStream) {
        // retCode is flagged as required. The list is optional, and its element type comes from
        // the one-element cache_offlinePackageList.
        this.retCode = jceInputStream.read(this.retCode, 0, true);
        this.offlinePackageList = (ArrayList) jceInputStream.read(cache_offlinePackageList, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.retCode, 0);
        ArrayList<UpdateItem> arrayList = this.offlinePackageList;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 1);
        }
    }

    public SCOfflinePackage() {
    }

    public SCOfflinePackage(int retCode, ArrayList<UpdateItem> offlinePackageList) {
        this.retCode = retCode;
        this.offlinePackageList = offlinePackageList;
    }

    static {
        ArrayList<UpdateItem> arrayList = new ArrayList<>();
        cache_offlinePackageList = arrayList;
        arrayList.add(new UpdateItem());
    }
}
