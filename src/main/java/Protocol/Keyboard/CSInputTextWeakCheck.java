package Protocol.Keyboard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Weak-password check (command 1009): a text typed on the safe keyboard, the context of the key
 * layout it was typed on, the longest run of one character allowed, and the number of character
 * kinds (digits, lower case, upper case, symbols) required.
 */
public final class CSInputTextWeakCheck extends JceStruct {
    static byte[] cache_context = new byte[0];
    public byte[] context = null;
    public String text = "";
    public int repeatNum = 0;
    public int strength = 0;

    public void readFrom(JceInputStream jceInputStream) {
        this.context = jceInputStream.read(cache_context, 0, false);
        this.text = jceInputStream.readString(1, false);
        this.repeatNum = jceInputStream.read(this.repeatNum, 2, false);
        this.strength = jceInputStream.read(this.strength, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.context != null) {
            jceOutputStream.write(this.context, 0);
        }
        if (this.text != null) {
            jceOutputStream.write(this.text, 1);
        }
        jceOutputStream.write(this.repeatNum, 2);
        jceOutputStream.write(this.strength, 3);
    }
}
