/*
 * Serializes how a reply is encrypted under JCE tags 0 to 2. The type is an int that is always
 * written; the key and IV byte arrays follow, and each is left out when null.
 */
package Protocol.Keyboard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How a reply is encrypted: 0 plain, 1 SM4 CBC (keys and ivs), 2 SM4 ECB (keys).
 */
public final class EncryptInfo extends JceStruct {
    static byte[] cache_keys = new byte[0];
    public int encryptType = 0;
    public byte[] keys = null;
    public byte[] ivs = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.encryptType = jceInputStream.read(this.encryptType, 0, false);
        this.keys = jceInputStream.read(cache_keys, 1, false);
        // ivs reuses the keys sample, which only marks tag 2 as a byte array and shares no data
        // with keys.
        this.ivs = jceInputStream.read(cache_keys, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.encryptType, 0);
        if (this.keys != null) {
            jceOutputStream.write(this.keys, 1);
        }
        if (this.ivs != null) {
            jceOutputStream.write(this.ivs, 2);
        }
    }
}
