/*
 * Carries the two entries of a double-entry check as JCE tags 0 to 5: the two contexts, the two
 * texts, then the repeat limit and the character-kind count. readFrom and writeTo use the same
 * tags in the same ascending order. Null arrays and strings are left out on write, while both ints
 * are always written.
 */
package Protocol.Keyboard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Double-entry check (command 1010): two texts typed on the safe keyboard with the contexts they
 * were typed on, and the weak-password rules the first must meet.
 */
public final class CSInputTextDoubleCheck extends JceStruct {
    /**
     * Shared empty sample that only tells the reader to decode tags 0 and 1 as byte arrays; both
     * contexts use it.
     */
    static byte[] cache_context = new byte[0];
    public byte[] context1 = null;
    public byte[] context2 = null;
    public String text1 = "";
    public String text2 = "";
    public int repeatNum = 0;
    public int strength = 0;

    public void readFrom(JceInputStream jceInputStream) {
        this.context1 = jceInputStream.read(cache_context, 0, false);
        this.context2 = jceInputStream.read(cache_context, 1, false);
        this.text1 = jceInputStream.readString(2, false);
        this.text2 = jceInputStream.readString(3, false);
        // An absent int tag keeps the field's current value, 0 on a fresh object, because that
        // value is passed as the default.
        this.repeatNum = jceInputStream.read(this.repeatNum, 4, false);
        this.strength = jceInputStream.read(this.strength, 5, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.context1 != null) {
            jceOutputStream.write(this.context1, 0);
        }
        if (this.context2 != null) {
            jceOutputStream.write(this.context2, 1);
        }
        if (this.text1 != null) {
            jceOutputStream.write(this.text1, 2);
        }
        if (this.text2 != null) {
            jceOutputStream.write(this.text2, 3);
        }
        jceOutputStream.write(this.repeatNum, 4);
        jceOutputStream.write(this.strength, 5);
    }
}
