/*
 * Decodes the key-position reply: the required ret at tag 0, then the optional context,
 * EncryptInfo and encrypted payload at tags 1 to 3. The payload yields a KeyboardPosition only
 * after it is decrypted as encryptInfo says and then JCE-decoded.
 */
package Protocol.Keyboard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Key-position reply: ret 0 on success, the context that later checks send back, and a
 * KeyboardPosition encoded and then encrypted as encryptInfo says.
 */
public final class SCGetKeyPosition extends JceStruct {
    static byte[] cache_context = new byte[0];
    static EncryptInfo cache_encryptInfo = new EncryptInfo();
    public int ret = 0;
    public byte[] context = null;
    public EncryptInfo encryptInfo = null;
    public byte[] encryptedBytes = null;

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required, so a reply without ret fails to decode instead of reading as 0.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.context = jceInputStream.read(cache_context, 1, false);
        this.encryptInfo = (EncryptInfo) jceInputStream.read(cache_encryptInfo, 2, false);
        // The context sample is reused for tag 3; it only marks the field as a byte array.
        this.encryptedBytes = jceInputStream.read(cache_context, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.context != null) {
            jceOutputStream.write(this.context, 1);
        }
        if (this.encryptInfo != null) {
            jceOutputStream.write(this.encryptInfo, 2);
        }
        if (this.encryptedBytes != null) {
            jceOutputStream.write(this.encryptedBytes, 3);
        }
    }
}
