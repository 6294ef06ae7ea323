/*
 * Carries only an optional list of UpdateItem entries. The elements have the same layout as the
 * list in SCOfflinePackage, but the list sits at tag 0 instead of tag 1.
 */
package Protocol.OfflinePackage;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCPushCOfflinePackage extends JceStruct {
    public ArrayList<UpdateItem> offlinePackageList = null;
    static ArrayList<UpdateItem> cache_offlinePackageList = new ArrayList<>();

    public void readFrom(JceInputStream jceInputStream) {
        this.offlinePackageList = (ArrayList) jceInputStream.read(cache_offlinePackageList, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<UpdateItem> arrayList = this.offlinePackageList;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
    }

    public SCPushCOfflinePackage() {
    }

    public SCPushCOfflinePackage(ArrayList<UpdateItem> offlinePackageList) {
        this.offlinePackageList = offlinePackageList;
    }

    static {
        // Relies on the field initializer above having already created the list, because static
        // initializers run in textual order. The single default UpdateItem acts only as the
        // element-type sample for readFrom.
        cache_offlinePackageList.add(new UpdateItem());
    }
}
