/*
 * Flat, download-ready copy of one server UpdateItem, built by fromUpdateItem when UpdateChecker
 * finds a package with a URL, and kept both in the callback list and in OfflineCache; toString
 * prints every field except seqno and taskId.
 */
package cytenex;

import Protocol.OfflinePackage.UpdateItem;

public class UpdateInfo {
    public String url;
    public String bid;
    public long seqno;
    public long taskId;
    public String md5;
    public int fileSize;
    public String encryptKey;
    public int version;
    public boolean isPatch;
    public int pkgType = 0;
    public String mainPath;
    public boolean compressTwice;
    public boolean fullPackageCompressTwice = false;
    public String fullPackageUrl;
    public int fullPackageSize;
    public String fullPackageMd5;

    /**
     * Copies fields one to one, turning the server's integer flags into booleans where only 1
     * means true, and updateType 2 into isPatch.
     */
    public static UpdateInfo fromUpdateItem(UpdateItem updateItem) {
        UpdateInfo info = new UpdateInfo();
        info.bid = updateItem.strBid;
        info.fullPackageCompressTwice = updateItem.fullPackageCompressTwice == 1;
        info.fullPackageUrl = updateItem.fullPackageUrl;
        info.fullPackageSize = updateItem.fullPackageSize;
        info.fullPackageMd5 = updateItem.fullPackageMd5;
        // A literal "null" string from the server is replaced by an empty string, as is done for
        // md5 below.
        if("null".equals(info.fullPackageMd5)) {
            info.fullPackageMd5 = "";
        }
        info.version = updateItem.version;
        info.isPatch = updateItem.updateType == 2;
        info.compressTwice = updateItem.compressTwice == 1;
        info.url = updateItem.url;
        info.fileSize = updateItem.fileSize;
        info.md5 = updateItem.md5;
        if("null".equals(info.md5)) {
            info.md5 = "";
        }
        info.pkgType = updateItem.pkgType;
        info.encryptKey = updateItem.encryptKey;
        info.mainPath = updateItem.mainPath;
        info.seqno = updateItem.seqno;
        info.taskId = updateItem.taskId;
        return info;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "bid='" + bid + '\'' +
                ", isFullpackageCompressTwice=" + fullPackageCompressTwice +
                ", fullPackageUrl='" + fullPackageUrl + '\'' +
                ", fullPackageSize=" + fullPackageSize +
                ", fullPackageMd5='" + fullPackageMd5 + '\'' +
                ", version=" + version +
                ", isPatch=" + isPatch +
                ", isCompressTwice=" + compressTwice +
                ", url='" + url + '\'' +
                ", fileSize=" + fileSize +
                ", md5='" + md5 + '\'' +
                ", pkgType=" + pkgType +
                ", encryptKey='" + encryptKey + '\'' +
                ", mainPath='" + mainPath + '\'' +
                '}';
    }
}
