package Protocol.Keyboard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Key-position request (command 1007): the keyboard's input type (0 letters, 1 numeric, 2 ID card)
 * and the encryptions the client can undo (1 SM4 CBC, 2 SM4 ECB).
 */
public final class CSGetKeyPosition extends JceStruct {
    static ArrayList<Integer> cache_supportEncryptType;
    public int inputType = 0;
    public ArrayList<Integer> supportEncryptType = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.inputType = jceInputStream.read(this.inputType, 0, false);
        this.supportEncryptType = (ArrayList) jceInputStream.read(cache_supportEncryptType, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.inputType, 0);
        if (this.supportEncryptType != null) {
            jceOutputStream.write(this.supportEncryptType, 1);
        }
    }

    static {
        cache_supportEncryptType = new ArrayList<>();
        cache_supportEncryptType.add(0);
    }
}
