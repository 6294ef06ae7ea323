/*
 * Builds a keyboard layout, writes it into the encryptedBytes of an SCGetKeyPosition reply, and
 * round-trips the reply. It then decodes those inner bytes as a KeyboardPosition, checking that
 * outer and inner fields survive both levels. No encryption is applied here: the inner bytes are
 * just the keyboard's own toByteArray output.
 */
package Protocol.Keyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceInputStream;

import java.util.ArrayList;

import org.junit.Test;

public class KeyboardJceTest {

    @Test
    public void keyPositionReplyAndItsKeyboardRoundTrip() {
        KeyPositionContent key = new KeyPositionContent();
        key.primaryKeyCode = 49;
        key.display = "1";
        // The characters are stored as int codes beyond the Latin range, and the first one is
        // checked back as a char.
        key.lowercaseChar = 0x4E2D;
        key.uppercaseChar = 0x4E2E;
        KeyboardPosition keyboard = new KeyboardPosition();
        keyboard.numberKeyPosition = new KeyPositionList();
        keyboard.numberKeyPosition.positionList = new ArrayList<>();
        keyboard.numberKeyPosition.positionList.add(key);
        keyboard.numberKeyPosition.isFullKeyboardPosition = true;
        SCGetKeyPosition reply = new SCGetKeyPosition();
        reply.context = new byte[] {1, 2};
        reply.encryptInfo = new EncryptInfo();
        reply.encryptInfo.encryptType = 2;
        reply.encryptInfo.keys = new byte[16];
        reply.encryptedBytes = keyboard.toByteArray();

        SCGetKeyPosition readReply = new SCGetKeyPosition();
        readReply.readFrom(new JceInputStream(reply.toByteArray()));
        KeyboardPosition readKeyboard = new KeyboardPosition();
        readKeyboard.readFrom(new JceInputStream(readReply.encryptedBytes));

        assertArrayEquals(new byte[] {1, 2}, readReply.context);
        assertEquals(2, readReply.encryptInfo.encryptType);
        // ivs was never set on the written reply, so it must read back as null.
        assertEquals(null, readReply.encryptInfo.ivs);
        KeyPositionContent readKey = readKeyboard.numberKeyPosition.positionList.get(0);
        assertEquals("1", readKey.display);
        assertEquals('\u4E2D', (char) readKey.lowercaseChar);
        assertTrue(readKeyboard.numberKeyPosition.isFullKeyboardPosition);
        // Only the number keys were set, so letterKeyPosition must read back as null.
        assertEquals(null, readKeyboard.letterKeyPosition);
    }
}
