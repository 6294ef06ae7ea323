/*
 * Checks the offline-package JCE structs. A request and a reply with nested items and patches are
 * written and read back, the reader must skip fields of each kind it does not read, and a missing
 * required tag must fail while missing optional tags keep their defaults.
 */
package Protocol.OfflinePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class OfflinePackageJceTest {

    /**
     * Writes from into a JceOutputStream and reads those bytes into the fresh struct into.
     * Returning into lets each call get back the read struct with its own type.
     */
    static <T extends JceStruct> T roundTrip(JceStruct from, T into) {
        JceOutputStream out = new JceOutputStream();
        from.writeTo(out);
        into.readFrom(new JceInputStream(out.toByteArray()));
        return into;
    }

    @Test
    public void requestRoundTripsWithItsItemList() {
        CSOfflinePackage request = new CSOfflinePackage(1, 2, 1, 0, new ArrayList<>(Arrays.asList(
                new LPackageItem("bidA", 0, 3), new LPackageItem("bidB", 7, 0))));

        CSOfflinePackage read = roundTrip(request, new CSOfflinePackage());

        // Comparing the toString output checks, in one assertion, every field that toString
        // prints.
        assertEquals(request.toString(), read.toString());
        assertEquals("bidB", read.itemList.get(1).strBid);
    }

    @Test
    public void replyRoundTripsNestedUpdateItemsAndPatches() {
        UpdateItem item = new UpdateItem("bidA", 0, 4, 0, 2, "http://h/full.zip", "f0", 100, 1, "http://h/p.zip",
                20, "p0", 0, 1, "index.html", "http://h/", 0, "key", new ArrayList<>(Arrays.asList(
                new PatchInfo("http://h/3_4.patch", 20, "p0", false, 3))), 1L << 40, 9, null);
        // The second item is default-constructed; its strBid reads back as "", not null.
        SCOfflinePackage reply = new SCOfflinePackage(0, new ArrayList<>(Arrays.asList(item, new UpdateItem())));

        SCOfflinePackage read = roundTrip(reply, new SCOfflinePackage());

        assertEquals(2, read.offlinePackageList.size());
        UpdateItem first = read.offlinePackageList.get(0);
        PatchInfo patch = first.patchInfoList.get(0);
        assertEquals("http://h/3_4.patch", patch.url);
        assertEquals(3, patch.sourceVersion);
        assertTrue(!patch.compressTwice);
        // The patch lists are cleared on both sides after the patch checks, so the toString
        // comparison covers the remaining fields.
        first.patchInfoList = item.patchInfoList = null;
        assertEquals(item.toString(), first.toString());
        assertEquals(1L << 40, first.taskId);
        assertNull(first.rootDirectory);
        assertEquals("", read.offlinePackageList.get(1).strBid);
    }

    @Test
    public void readerPassesOverEveryFieldItDoesNotRead() {
        // Writes six fields with tags 0 to 5: a string, bytes, a list, a map, a nested struct and
        // an int. Reading tag 5 directly requires the reader to skip over each of the five earlier
        // kinds.
        JceOutputStream out = new JceOutputStream();
        out.write("bidA", 0);
        out.write(new byte[] {1, 2, 3}, 1);
        out.write(new ArrayList<>(Arrays.asList("a", "bc")), 2);
        out.write(java.util.Collections.singletonMap("k", new byte[] {9}), 3);
        out.write(new PatchInfo("http://h/3_4.patch", 20, "p0", false, 3), 4);
        out.write(42, 5);

        assertEquals(42, new JceInputStream(out.toByteArray()).read(0, 5, true));
    }

    @Test
    public void missingRequiredTagFailsAndMissingOptionalTagsKeepDefaults() {
        // A BidList's bytes lack a tag that SCOfflinePackage requires, so reading them must throw.
        assertThrows(RuntimeException.class, () -> roundTrip(new BidList(), new SCOfflinePackage()));

        PatchInfo empty = new PatchInfo();
        empty.url = null;
        empty.md5 = null;
        JceOutputStream out = new JceOutputStream();
        // Only tag 1 is written. The read PatchInfo gets filesize 5 from it, and its unwritten
        // fields keep their defaults: compressTwice true and url null.
        out.write(5, 1);
        PatchInfo read = new PatchInfo();
        read.readFrom(new JceInputStream(out.toByteArray()));
        assertEquals(5, read.filesize);
        assertTrue(read.compressTwice);
        assertNull(read.url);
    }
}
