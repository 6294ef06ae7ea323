/*
 * Describes one offline package update: identifiers, version and expiry, full-package and download
 * details, a list of PatchInfo entries, and task numbers. The fields map to JCE tags 0 to 21 in
 * declaration order. readFrom and writeTo walk the same tags in ascending order, and nested
 * PatchInfo values are encoded through their own methods. Instances are the elements of the lists
 * in SCOfflinePackage and SCPushCOfflinePackage. Every tag is optional, so when a tag is missing,
 * the matching numeric field keeps the value it held before the call.
 */
package Protocol.OfflinePackage;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UpdateItem extends JceStruct {
    /**
     * A one-element sample list whose job is to tell the decoder that tag 18 holds PatchInfo
     * values. It is static, so all instances share it.
     */
    static ArrayList<PatchInfo> cache_patchInfoList;
    public String strBid = "";
    public int bid = 0;
    public int version = 0;
    public int expire = 0;
    public int updateType = 0;
    public String fullPackageUrl = "";
    public String fullPackageMd5 = "";
    public int fullPackageSize = 0;
    /**
     * fullPackageCompressTwice and compressTwice are int here, while PatchInfo.compressTwice is
     * boolean, so a value cannot move between them without conversion.
     */
    public int fullPackageCompressTwice = 0;
    public String url = "";
    public int fileSize = 0;
    public String md5 = "";
    public int compressTwice = 0;
    public int pkgType = 0;
    public String mainPath = "";
    public String fbBaseUrl = "";
    public int resCode = 0;
    public String encryptKey = "";
    public ArrayList<PatchInfo> patchInfoList = null;
    /**
     * taskId and seqno are long, so they use the long overloads of read and write; turning them
     * into int would change which overload is picked.
     */
    public long taskId = 0;
    public long seqno = 0;
    /**
     * Unlike the other strings, rootDirectory has no initializer. On a new UpdateItem it is null,
     * and writeTo leaves tag 21 out.
     */
    public String rootDirectory;

    public UpdateItem() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        // String tags are read with readString, which takes no fallback, while numeric tags pass
        // the current field as their fallback value.
        this.strBid = jceInputStream.readString(0, false);
        this.bid = jceInputStream.read(this.bid, 1, false);
        this.version = jceInputStream.read(this.version, 2, false);
        this.expire = jceInputStream.read(this.expire, 3, false);
        this.updateType = jceInputStream.read(this.updateType, 4, false);
        this.fullPackageUrl = jceInputStream.readString(5, false);
        this.fullPackageMd5 = jceInputStream.readString(6, false);
        this.fullPackageSize = jceInputStream.read(this.fullPackageSize, 7, false);
        this.fullPackageCompressTwice = jceInputStream.read(this.fullPackageCompressTwice, 8, false);
        this.url = jceInputStream.readString(9, false);
        this.fileSize = jceInputStream.read(this.fileSize, 10, false);
        this.md5 = jceInputStream.readString(11, false);
        this.compressTwice = jceInputStream.read(this.compressTwice, 12, false);
        this.pkgType = jceInputStream.read(this.pkgType, 13, false);
        this.mainPath = jceInputStream.readString(14, false);
        this.fbBaseUrl = jceInputStream.readString(15, false);
        this.resCode = jceInputStream.read(this.resCode, 16, false);
        this.encryptKey = jceInputStream.readString(17, false);
        // The raw ArrayList cast hides the element type; cache_patchInfoList is what makes the
        // decoder build PatchInfo objects for tag 18.
        this.patchInfoList = (ArrayList) jceInputStream.read(cache_patchInfoList, 18, false);
        this.taskId = jceInputStream.read(this.taskId, 19, false);
        this.seqno = jceInputStream.read(this.seqno, 20, false);
        // Tags are read in ascending order, matching the order in which writeTo emits them. A new
        // field would take tag 22 and go at the end of both methods.
        this.rootDirectory = jceInputStream.readString(21, false);
    }

    public String toString() {
        // String fields are wrapped in single quotes and numbers are printed bare; a null string
        // shows as null inside the quotes.
        return "UpdateItem{strBid='" + this.strBid + "', bid=" + this.bid + ", version=" + this.version + ", expire=" + this.expire + ", updateType=" + this.updateType + ", fullPackageUrl='" + this.fullPackageUrl + "', fullPackageMd5='" + this.fullPackageMd5 + "', fullPackageSize=" + this.fullPackageSize + ", fullPackageCompressTwice=" + this.fullPackageCompressTwice + ", url='" + this.url + "', fileSize=" + this.fileSize + ", md5='" + this.md5 + "', compressTwice=" + this.compressTwice + ", pkgType=" + this.pkgType + ", mainPath='" + this.mainPath + "', fbBaseUrl='" + this.fbBaseUrl + "', resCode=" + this.resCode + ", encryptKey='" + this.encryptKey + "', patchInfoList=" + this.patchInfoList + ", taskId=" + this.taskId + ", seqno=" + this.seqno + ", rootDirectory='" + this.rootDirectory + "'}";
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Each string is copied to a local and written only when non-null, so a null field leaves
        // its tag absent. For example, an item with a null md5 and a set rootDirectory carries
        // tags 0 to 10 and 12 to 21.
        String strBid = this.strBid;
        if (strBid != null) {
            jceOutputStream.write(strBid, 0);
        }
        jceOutputStream.write(this.bid, 1);
        jceOutputStream.write(this.version, 2);
        jceOutputStream.write(this.expire, 3);
        jceOutputStream.write(this.updateType, 4);
        String fullPackageUrl = this.fullPackageUrl;
        if (fullPackageUrl != null) {
            jceOutputStream.write(fullPackageUrl, 5);
        }
        String fullPackageMd5 = this.fullPackageMd5;
        if (fullPackageMd5 != null) {
            jceOutputStream.write(fullPackageMd5, 6);
        }
        jceOutputStream.write(this.fullPackageSize, 7);
        jceOutputStream.write(this.fullPackageCompressTwice, 8);
        String url = this.url;
        if (url != null) {
            jceOutputStream.write(url, 9);
        }
        jceOutputStream.write(this.fileSize, 10);
        String md5 = this.md5;
        if (md5 != null) {
            jceOutputStream.write(md5, 11);
        }
        jceOutputStream.write(this.compressTwice, 12);
        jceOutputStream.write(this.pkgType, 13);
        String mainPath = this.mainPath;
        if (mainPath != null) {
            jceOutputStream.write(mainPath, 14);
        }
        String fbBaseUrl = this.fbBaseUrl;
        if (fbBaseUrl != null) {
            jceOutputStream.write(fbBaseUrl, 15);
        }
        jceOutputStream.write(this.resCode, 16);
        String encryptKey = this.encryptKey;
        if (encryptKey != null) {
            jceOutputStream.write(encryptKey, 17);
        }
        // A null patchInfoList leaves tag 18 out, while an empty list is still written.
        ArrayList<PatchInfo> arrayList = this.patchInfoList;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 18);
        }
        jceOutputStream.write(this.taskId, 19);
        jceOutputStream.write(this.seqno, 20);
        String rootDirectory = this.rootDirectory;
        if (rootDirectory != null) {
            jceOutputStream.write(rootDirectory, 21);
        }
    }

    /**
     * Assigns all 22 fields in tag order without copying or null checks, so the caller's
     * patchInfoList object becomes this item's list.
     */
    public UpdateItem(String strBid, int bid, int version, int expire, int updateType, String fullPackageUrl, String fullPackageMd5, int fullPackageSize, int fullPackageCompressTwice, String url, int fileSize, String md5, int compressTwice, int pkgType, String mainPath, String fbBaseUrl, int resCode, String encryptKey, ArrayList<PatchInfo> patchInfoList, long taskId, long seqno, String rootDirectory) {
        this.strBid = strBid;
        this.bid = bid;
        this.version = version;
        this.expire = expire;
        this.updateType = updateType;
        this.fullPackageUrl = fullPackageUrl;
        this.fullPackageMd5 = fullPackageMd5;
        this.fullPackageSize = fullPackageSize;
        this.fullPackageCompressTwice = fullPackageCompressTwice;
        this.url = url;
        this.fileSize = fileSize;
        this.md5 = md5;
        this.compressTwice = compressTwice;
        this.pkgType = pkgType;
        this.mainPath = mainPath;
        this.fbBaseUrl = fbBaseUrl;
        this.resCode = resCode;
        this.encryptKey = encryptKey;
        this.patchInfoList = patchInfoList;
        this.taskId = taskId;
        this.seqno = seqno;
        this.rootDirectory = rootDirectory;
    }

    static {
        ArrayList<PatchInfo> arrayList = new ArrayList<>();
        cache_patchInfoList = arrayList;
        arrayList.add(new PatchInfo());
    }
}
