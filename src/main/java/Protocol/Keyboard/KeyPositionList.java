/*
 * Encodes one sub-keyboard as JCE tag 0, a list of KeyPositionContent, and tag 1, the
 * full-keyboard flag. The list is left out on write when null; the flag is always written.
 */
package Protocol.Keyboard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The keys of one sub-keyboard, and whether they cover the whole keyboard.
 */
public final class KeyPositionList extends JceStruct {
    /**
     * Sample list filled once in the static block and shared by all reads; its element tells the
     * reader to decode each entry as a KeyPositionContent.
     */
    static ArrayList<KeyPositionContent> cache_positionList;
    public ArrayList<KeyPositionContent> positionList = null;
    public boolean isFullKeyboardPosition = false;

    public void readFrom(JceInputStream jceInputStream) {
        this.positionList = (ArrayList) jceInputStream.read(cache_positionList, 0, false);
        this.isFullKeyboardPosition = jceInputStream.read(this.isFullKeyboardPosition, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.positionList != null) {
            jceOutputStream.write(this.positionList, 0);
        }
        jceOutputStream.write(this.isFullKeyboardPosition, 1);
    }

    static {
        cache_positionList = new ArrayList<>();
        // The reader takes the element type from this one entry, so the sample must not be empty.
        cache_positionList.add(new KeyPositionContent());
    }
}
