/*
 * Holds the decrypted key layout as three KeyPositionList structs under JCE tags 0 (letters), 1
 * (numbers) and 2 (symbols). Each is left out on write when null, so an encoded layout may carry
 * only some sub-keyboards. readFrom reads the three tags in that same order.
 */
package Protocol.Keyboard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The decrypted body of a key-position reply: one key list per sub-keyboard.
 */
public final class KeyboardPosition extends JceStruct {
    /**
     * One sample shared by all three tags; it only tells the reader which struct type to decode
     * and holds no layout.
     */
    static KeyPositionList cache_keyPosition = new KeyPositionList();
    public KeyPositionList letterKeyPosition = null;
    public KeyPositionList numberKeyPosition = null;
    public KeyPositionList symbolKeyPosition = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.letterKeyPosition = (KeyPositionList) jceInputStream.read(cache_keyPosition, 0, false);
        this.numberKeyPosition = (KeyPositionList) jceInputStream.read(cache_keyPosition, 1, false);
        this.symbolKeyPosition = (KeyPositionList) jceInputStream.read(cache_keyPosition, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.letterKeyPosition != null) {
            jceOutputStream.write(this.letterKeyPosition, 0);
        }
        if (this.numberKeyPosition != null) {
            jceOutputStream.write(this.numberKeyPosition, 1);
        }
        if (this.symbolKeyPosition != null) {
            jceOutputStream.write(this.symbolKeyPosition, 2);
        }
    }
}
