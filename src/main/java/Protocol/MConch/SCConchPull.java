/*
 * Decodes the pull reply as JCE tag 0, a list of ConchTask. The list is optional on read and left
 * out on write when null.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Conch pull reply: the pending commands for the requested ids.
 */
public final class SCConchPull extends JceStruct {
    static ArrayList<ConchTask> cache_tasks;
    public ArrayList<ConchTask> tasks = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.tasks = (ArrayList) jceInputStream.read(cache_tasks, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tasks != null) {
            jceOutputStream.write(this.tasks, 0);
        }
    }

    static {
        cache_tasks = new ArrayList<>();
        // The blank ConchTask only gives the reader the element type for each entry of tag 0.
        cache_tasks.add(new ConchTask());
    }
}
