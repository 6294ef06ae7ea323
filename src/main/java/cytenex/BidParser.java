/*
 * Turns a URL's query string into bids: a space-separated _bids value wins, otherwise the single
 * _bid value is used, and any exception returns whatever was collected so far.
 */
package cytenex;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BidParser {
    /**
     * 支持多选
     */
    public static List<String> parseBids(String url) {
        List<String> bids = new ArrayList<String>();
        try {
            String ids = Uri.parse(url).getQueryParameter("_bids");//_bids=xx xx xx
            if (!TextUtils.isEmpty(ids)) {
                // Splitting "a  b" on single spaces yields an empty piece, which the trim and
                // empty check drop, giving [a, b].
                String[] strings = ids.split(" ");
                for (String string : strings) {
                    string = string.trim();
                    if (!TextUtils.isEmpty(string)) {
                        bids.add(string);
                    }
                }
            } else {
                String id = Uri.parse(url).getQueryParameter("_bid");
                if (!TextUtils.isEmpty(id)) {
                    bids.add(id);
                }
            }
        } catch (Exception e) {
        }
        return bids;
    }
}
