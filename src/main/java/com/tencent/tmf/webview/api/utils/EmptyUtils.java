/*
 * A single static test that treats null, and zero-length values of several kinds, as empty.
 */
package com.tencent.tmf.webview.api.utils;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null, or an empty text, array, collection or map.
 */
public class EmptyUtils {

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        } else if (object instanceof CharSequence) {
            // A string of spaces has a nonzero length, so it counts as non-empty.
            return ((CharSequence) object).length() == 0;
        } else if (object.getClass().isArray()) {
            // Works through reflection, so it covers primitive and object arrays alike; for
            // example, new int[0] is empty.
            return Array.getLength(object) == 0;
        } else if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        } else if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        } else if (object instanceof SparseArray) {
            return ((SparseArray<?>) object).size() == 0;
        }
        // Any other non-null type, such as an Integer holding 0, counts as non-empty.
        return false;
    }
}
