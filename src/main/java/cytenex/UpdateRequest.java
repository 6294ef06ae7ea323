/*
 * Pairs an outgoing request with per-bid local last-modified times.
 */
package cytenex;

import com.qq.taf.jce.JceStruct;

import java.util.Map;

public class UpdateRequest {
    public Map<String, Long> lastModified;
    public JceStruct request;
}
