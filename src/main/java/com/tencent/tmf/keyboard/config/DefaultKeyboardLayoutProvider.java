/*
 * Builds the row layouts for the letter, number and symbol keyboards as lists of
 * KeyboardLayoutRow, each row carrying a key count and optionally per-key width weights, height
 * weights, padding and margins. Each provide method delegates to a private builder that creates a
 * new list on every call. Within each list a local counter numbers the rows 0, 1, 2, 3 in the
 * order they are added. The number layout also reads the inherited mCurrInputType, so it depends
 * on the input type current at call time.
 */
package com.tencent.tmf.keyboard.config;

import android.content.Context;

import com.tencent.tmf.keyboard.R;
import com.tencent.tmf.keyboard.common.KeyboardInputType;
import com.tencent.tmf.keyboard.common.KeyboardLayoutRow;
import com.tencent.tmf.keyboard.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultKeyboardLayoutProvider extends AbsKeyboardLayoutProvider {

    private List<KeyboardLayoutRow> initLetterKeyboardLayout(Context context) {

        List<KeyboardLayoutRow> rowList = new ArrayList<>();

        // The counter is local to each call, so row indexes restart at 0 for every layout built,
        // and each getAndIncrement hands out the next consecutive index.
        AtomicInteger mAtomicInteger = new AtomicInteger(0);

        KeyboardLayoutRow row = new KeyboardLayoutRow(10);
        row.mRowIndex = mAtomicInteger.getAndIncrement();

        rowList.add(row);


        KeyboardLayoutRow row1 = new KeyboardLayoutRow(9);
        row1.mRowIndex = mAtomicInteger.getAndIncrement();
        // The same 18 dp value, converted to pixels for the device density, is passed as both
        // margin arguments of this nine-key row.
        row1.setMargin(Tools.dip2px(context, 18.0f), Tools.dip2px(context, 18.0f));
        rowList.add(row1);

        KeyboardLayoutRow row2 = new KeyboardLayoutRow(3 * 3);

        // Nine weights, one per key: the outer two are 1.375 times as wide as the seven middle
        // keys, so the row totals 7 + 2 × 1.375 = 9.75 weight units.
        row2.setKeyItemWidthWeight(1.375f, 1, 1, 1, 1, 1, 1, 1, 1.375f);

        // getDimension returns the resource value already converted to pixels.
        float gap = context.getResources().getDimension(R.dimen.default_number_keyboard_horizontal_key_extra_gap);

        // Only the second and the ninth key get the extra gap as padding; the other seven get 0.
        row2.setKeyItemLayoutPadding(0, gap, 0, 0, 0, 0, 0, 0, gap);

        row2.mRowIndex = mAtomicInteger.getAndIncrement();

        rowList.add(row2);

        KeyboardLayoutRow row3 = new KeyboardLayoutRow(4);

        // Weights sum to 1 + 3.86 + 1 + 1.86 = 7.72, so the second key takes 3.86 / 7.72, exactly
        // half the row width.
        row3.setKeyItemWidthWeight(1, 3.86f, 1, 1.86f);

        // Every key except the first gets the same extra gap as padding.
        row3.setKeyItemLayoutPadding(0, gap, gap, gap);
        row3.mRowIndex = mAtomicInteger.getAndIncrement();

        rowList.add(row3);

        return rowList;
    }

    private List<KeyboardLayoutRow> initNumberKeyboardLayout(Context context) {

        KeyboardLayoutRow topRow = new KeyboardLayoutRow(3 + 1);
        // The fourth key has twice the height weight of the other three in this row.
        topRow.setKeyItemLayoutHeightWeight(1, 1, 1, 2);

        // The fourth key is narrower, at 0.711 of a standard key's width.
        topRow.setKeyItemWidthWeight(1, 1, 1, 0.711f);
        topRow.setKeyItemLayoutPadding(0, 0, 0, context.getResources().getDimension(R.dimen.default_number_keyboard_horizontal_key_extra_gap));

        AtomicInteger mAtomicInteger = new AtomicInteger(0);

        topRow.mRowIndex = mAtomicInteger.getAndIncrement();


        List<KeyboardLayoutRow> rowList = new ArrayList<>();

        rowList.add(topRow);

        // The second row has only three keys and none of the fourth-column settings that the first
        // and third rows carry.
        KeyboardLayoutRow row1 = new KeyboardLayoutRow(3);

        row1.mRowIndex = mAtomicInteger.getAndIncrement();
        rowList.add(row1);


        KeyboardLayoutRow row2 = new KeyboardLayoutRow(3 + 1);
        row2.setKeyItemLayoutHeightWeight(1, 1, 1, 2);
        row2.setKeyItemWidthWeight(1, 1, 1, 0.711f);
        row2.setKeyItemLayoutPadding(0, 0, 0, context.getResources().getDimension(R.dimen.default_number_keyboard_horizontal_key_extra_gap));
        row2.mRowIndex = mAtomicInteger.getAndIncrement();
        rowList.add(row2);

        KeyboardLayoutRow row3;


        // The ID-card check runs first, so an input type that passes both checks gets the two-key
        // row, not the one-key row.
        if (KeyboardInputType.isCnIDCardInputType(mCurrInputType)) {
            row3 = new KeyboardLayoutRow(3 - 1);
            row3.mRowIndex = mAtomicInteger.getAndIncrement();
            row3.setMarginScreenPercent(0.2699f, 0);
        } else if (KeyboardInputType.isNumericInputType(mCurrInputType)) {
            row3 = new KeyboardLayoutRow(1);
            row3.mRowIndex = mAtomicInteger.getAndIncrement();
            // A single key with margin fractions 0.2699 and 0.47, which together take 0.7399 of
            // the screen dimension they apply to.
            row3.setMarginScreenPercent(0.2699f, 0.4700f);
        } else {
            // Any other input type gets a plain three-key bottom row with no margins.
            row3 = new KeyboardLayoutRow(3);
            row3.mRowIndex = mAtomicInteger.getAndIncrement();
        }


        rowList.add(row3);


        return rowList;
    }

    private List<KeyboardLayoutRow> initSymbolKeyboardLayout(Context context) {

        List<KeyboardLayoutRow> rowList = new ArrayList<>();

        AtomicInteger mAtomicInteger = new AtomicInteger(0);

        // The first three symbol rows each hold ten keys with no custom weights, padding or
        // margins.
        KeyboardLayoutRow row1 = new KeyboardLayoutRow(10);


        row1.mRowIndex = mAtomicInteger.getAndIncrement();

        rowList.add(row1);

        KeyboardLayoutRow row2 = new KeyboardLayoutRow(10);
        row2.mRowIndex = mAtomicInteger.getAndIncrement();
        rowList.add(row2);

        KeyboardLayoutRow row3 = new KeyboardLayoutRow(10);
        row3.mRowIndex = mAtomicInteger.getAndIncrement();

        rowList.add(row3);

        // The symbol layout reads its own gap dimension instead of the number-keyboard one used
        // above.
        float gap = context.getResources().getDimension(R.dimen.default_symbol_keyboard_horizontal_key_extra_gap);

        KeyboardLayoutRow row4 = new KeyboardLayoutRow(4);

        // Same weights and padding pattern as the letter keyboard's bottom row, so the second key
        // again spans half the width.
        row4.setKeyItemWidthWeight(1, 3.86f, 1, 1.86f);



        row4.setKeyItemLayoutPadding(0, gap, gap, gap);

        row4.mRowIndex = mAtomicInteger.getAndIncrement();
        rowList.add(row4);


        return rowList;
    }

    @Override
    public List<KeyboardLayoutRow> provideLetterKeyboardLayout(Context context) {
        return initLetterKeyboardLayout(context);
    }

    @Override
    public List<KeyboardLayoutRow> provideNumberKeyboardLayout(Context context) {
        return initNumberKeyboardLayout(context);
    }

    @Override
    public List<KeyboardLayoutRow> provideSymbolKeyboardLayout(Context context) {
        return initSymbolKeyboardLayout(context);
    }


}
