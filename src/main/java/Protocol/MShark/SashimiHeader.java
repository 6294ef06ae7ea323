package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP part of a shark HTTP entity: the API name (the path) and the header, cookie and query
 * maps of a request, or the header of a response.
 */
public final class SashimiHeader extends JceStruct {
    static Map<String, String> cache_map;
    public String apiName = "";
    public Map<String, String> header = null;
    public Map<String, String> cookies = null;
    public Map<String, String> query = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.apiName = jceInputStream.readString(0, false);
        this.header = (Map) jceInputStream.read(cache_map, 1, false);
        this.cookies = (Map) jceInputStream.read(cache_map, 2, false);
        this.query = (Map) jceInputStream.read(cache_map, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.apiName != null) {
            jceOutputStream.write(this.apiName, 0);
        }
        if (this.header != null) {
            jceOutputStream.write(this.header, 1);
        }
        if (this.cookies != null) {
            jceOutputStream.write(this.cookies, 2);
        }
        if (this.query != null) {
            jceOutputStream.write(this.query, 3);
        }
    }

    static {
        cache_map = new HashMap<>();
        cache_map.put("", "");
    }
}
