/*
 * Encodes one key as JCE tags 0 to 3: the primary key code, the display string, and the lower- and
 * upper-case characters as ints. Every int is always written, and the display is left out when
 * null. readFrom keeps an int's current value when its tag is absent, and it reads the tags in the
 * same order writeTo writes them.
 */
package Protocol.Keyboard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One key: its primary key code, the text it shows, and the magic characters it types.
 */
public final class KeyPositionContent extends JceStruct {
    public int primaryKeyCode = 0;
    public String display = "";
    public int lowercaseChar = 0;
    public int uppercaseChar = 0;

    public void readFrom(JceInputStream jceInputStream) {
        this.primaryKeyCode = jceInputStream.read(this.primaryKeyCode, 0, false);
        this.display = jceInputStream.readString(1, false);
        this.lowercaseChar = jceInputStream.read(this.lowercaseChar, 2, false);
        this.uppercaseChar = jceInputStream.read(this.uppercaseChar, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.primaryKeyCode, 0);
        if (this.display != null) {
            jceOutputStream.write(this.display, 1);
        }
        jceOutputStream.write(this.lowercaseChar, 2);
        jceOutputStream.write(this.uppercaseChar, 3);
    }
}
