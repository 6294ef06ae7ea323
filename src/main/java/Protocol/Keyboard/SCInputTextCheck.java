package Protocol.Keyboard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer of a text check: ret 0 when the texts could be read, and whether they failed the check.
 */
public final class SCInputTextCheck extends JceStruct {
    public int ret = 0;
    public boolean failed = false;

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.failed = jceInputStream.read(this.failed, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.failed, 1);
    }
}
