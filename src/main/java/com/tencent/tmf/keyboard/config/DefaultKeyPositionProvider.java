/*
 * Provides the local keyboard's letter, digit and symbol keys, each built once from a character
 * string into a shared cache. The cache is then copied, and the keyboard's function keys are
 * appended to the copy. Access goes through the cache lock, so concurrent calls build the set only
 * once. Whether a set is shuffled is decided when its cache is first filled.
 */
package com.tencent.tmf.keyboard.config;

import android.content.Context;

import com.tencent.tmf.keyboard.common.KeyPosition;
import com.tencent.tmf.keyboard.common.PrimaryKeyCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The keys of the local keyboard: 26 letters in QWERTY order, 10 digits and 29 symbols, each
 * typing its own character. Each set is shuffled when its flag says so, once until clearCaches.
 * No server issued these keys, so their context is empty.
 */
public class DefaultKeyPositionProvider extends AbstractKeyPositionProvider {
    private static final String LETTERS = "qwertyuiopasdfghjklzxcvbnm";
    private static final String DIGITS = "1234567890";
    private static final String SYMBOLS = "!@#$%^&*()-_=+[]{}|;:'\",.<>/?";

    public DefaultKeyPositionProvider() {
        // The empty array stands for keys that no server issued.
        setContext(new byte[0]);
    }

    /**
     * The first call on an empty cache builds and, if asked, shuffles it. Later calls reuse that
     * order until the cache is emptied, and changes to the shuffle flag in between have no effect.
     */
    private static List<KeyPosition> keys(List<KeyPosition> cache, String characters, boolean shuffle) {
        synchronized (cache) {
            if (cache.isEmpty()) {
                for (char c : characters.toCharArray()) {
                    // The second magic character is the upper case form. For digits and symbols,
                    // toUpperCase returns the same character.
                    cache.add(new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_INPUT).setDisplayContent(String.valueOf(c), -1, -1)
                            .setMagicChar(c, Character.toUpperCase(c)).build());
                }
                if (shuffle) {
                    Collections.shuffle(cache);
                }
            }
            // Returning a copy means the function keys appended by the caller never enter the
            // cache. Otherwise they would build up on each call.
            return new ArrayList<>(cache);
        }
    }

    @Override
    public List<KeyPosition> provideLetterKeyBoardPositions(Context context) {
        List<KeyPosition> list = keys(mLetters, LETTERS, mShuffleLetterKeyPosition);
        appFnKeyItemForLetterKeyboard(list, context);
        return list;
    }

    @Override
    public List<KeyPosition> provideNumberKeyBoardPositions(Context context) {
        List<KeyPosition> list = keys(mNumbers, DIGITS, mShuffleNumberKeyPosition);
        appFnKeyItemForNumberKeyboard(list, context);
        return list;
    }

    @Override
    public List<KeyPosition> provideSymbolKeyBoardPositions(Context context) {
        List<KeyPosition> list = keys(mSymbols, SYMBOLS, mShuffleSymbolKeyPosition);
        appFnKeyItemForSymbolKeyboard(list, context);
        return list;
    }
}
