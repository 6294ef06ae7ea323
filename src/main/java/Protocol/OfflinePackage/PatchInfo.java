/*
 * Describes one patch by url, size, md5 text, a compress flag and a source version, under JCE tags
 * 0 to 4. UpdateItem holds a list of these in patchInfoList.
 */
package Protocol.OfflinePackage;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PatchInfo extends JceStruct {
    public String url = "";
    public int filesize = 0;
    public String md5 = "";
    /**
     * Unlike the int compressTwice fields of UpdateItem and CSOfflinePackage, this one is boolean
     * and starts true, so a new PatchInfo writes true unless it is changed.
     */
    public boolean compressTwice = true;
    public int sourceVersion = 0;

    public void readFrom(JceInputStream jceInputStream) {
        this.url = jceInputStream.readString(0, false);
        this.filesize = jceInputStream.read(this.filesize, 1, false);
        this.md5 = jceInputStream.readString(2, false);
        this.compressTwice = jceInputStream.read(this.compressTwice, 3, false);
        this.sourceVersion = jceInputStream.read(this.sourceVersion, 4, false);
    }

    /**
     * A null url or md5 is skipped and its tag is left absent. The numeric and boolean fields are
     * always written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String url = this.url;
        if (url != null) {
            jceOutputStream.write(url, 0);
        }
        jceOutputStream.write(this.filesize, 1);
        String md5 = this.md5;
        if (md5 != null) {
            jceOutputStream.write(md5, 2);
        }
        jceOutputStream.write(this.compressTwice, 3);
        jceOutputStream.write(this.sourceVersion, 4);
    }

    public PatchInfo() {
    }

    public PatchInfo(String url, int filesize, String md5, boolean compressTwice, int sourceVersion) {
        this.url = url;
        this.filesize = filesize;
        this.md5 = md5;
        this.compressTwice = compressTwice;
        this.sourceVersion = sourceVersion;
    }
}
