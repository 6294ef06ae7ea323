/*
 * Checks BidParser.parseBids: space-separated _bids values take precedence over _bid, a lone _bid
 * gives a one-item list, and a URL with neither gives an empty list.
 */
package cytenex;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BidParserTest {

    @Test
    public void readsSpaceSeparatedBidsBeforeSingleBid() {
        // Two encoded spaces between a and b and a trailing one yield no empty entries.
        assertEquals(Arrays.asList("a", "b"), BidParser.parseBids("https://x.example/p?_bids=a%20%20b%20&_bid=c"));
        assertEquals(Collections.singletonList("c"), BidParser.parseBids("https://x.example/p?_bid=c"));
        assertEquals(Collections.emptyList(), BidParser.parseBids("https://x.example/p"));
    }
}
