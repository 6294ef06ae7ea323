/*
 * Checks the default key layouts. The number keyboard comes shuffled, keeps the same order across
 * calls and holds each of the ten digits once. After shuffling is turned off and the caches
 * cleared, it comes out as 1 through 0. The letter keyboard starts with the qwerty rows and the
 * symbol keyboard types 29 characters. typed joins the lowercase character of each key and skips
 * keys whose character is 0.
 */
package com.tencent.tmf.keyboard.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.tencent.tmf.keyboard.common.KeyPosition;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultKeyPositionProviderTest {

    private static String typed(List<KeyPosition> keys) {
        StringBuilder text = new StringBuilder();
        for (KeyPosition key : keys) {
            // Keys whose lowercase character is 0 type nothing and are left out, so the result
            // holds only characters that keys produce.
            if (key.getLowercase() != 0) {
                text.append(key.getLowercase());
            }
        }
        return text.toString();
    }

    @Test
    public void digitsAreShuffledUntilToldNotToAndKeepAllTen() {
        Context context = RuntimeEnvironment.getApplication();
        DefaultKeyPositionProvider provider = new DefaultKeyPositionProvider();

        String shuffled = typed(provider.provideNumberKeyBoardPositions(context));
        // A second call returns the same order, so the shuffle is kept between calls rather than
        // redone each time.
        assertEquals(shuffled, typed(provider.provideNumberKeyBoardPositions(context)));
        assertNotEquals("1234567890", shuffled);
        // Sorting the characters gives "0123456789" only if the shuffled string holds each digit
        // exactly once.
        assertEquals("0123456789", shuffled.chars().sorted()
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString());

        provider.doShuffle(1, false);
        // The caches are cleared after doShuffle, so the calls below build their layouts fresh
        // instead of returning the order seen above.
        provider.clearCaches();
        assertEquals("1234567890", typed(provider.provideNumberKeyBoardPositions(context)));
        // Only the first 26 typed characters are compared, so any keys typed after the letters do
        // not affect the check.
        assertEquals("qwertyuiopasdfghjklzxcvbnm", typed(provider.provideLetterKeyBoardPositions(context)).substring(0, 26));
        assertEquals(29, typed(provider.provideSymbolKeyBoardPositions(context)).length());
    }
}
