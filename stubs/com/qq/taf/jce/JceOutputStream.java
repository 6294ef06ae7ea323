/*
 * Stand-in for the JCE serialization library (com.qq.taf.jce), which no registry serves.
 *
 * Encoding: each field is a head byte (tag << 4 | type; tags of 15 and over put 0xF in the tag
 * nibble and the tag in the next byte), then its value. Numbers take the smallest of ZERO, INT
 * (4 bytes) and LONG (8 bytes); booleans are numbers 0 and 1. STRING and BYTES carry a 4-byte
 * length, LIST and MAP an INT count at tag 0 and then their items (list items at tag 0, map keys
 * at tag 0 and values at tag 1), and a struct sits between STRUCT_BEGIN and STRUCT_END.
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int ZERO = 0;
    static final int INT = 1;
    static final int LONG = 2;
    static final int STRING = 3;
    static final int BYTES = 4;
    static final int STRUCT_BEGIN = 5;
    static final int STRUCT_END = 6;
    static final int LIST = 7;
    static final int MAP = 8;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Charset charset = StandardCharsets.UTF_8;

    public int setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
        return 0;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void head(int type, int tag) {
        if (tag < 15) {
            out.write(tag << 4 | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void raw(long value, int bytes) {
        for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
            out.write((int) (value >>> shift) & 0xFF);
        }
    }

    public void write(long value, int tag) {
        if (value == 0) {
            head(ZERO, tag);
        } else if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            head(INT, tag);
            raw(value, 4);
        } else {
            head(LONG, tag);
            raw(value, 8);
        }
    }

    public void write(int value, int tag) {
        write((long) value, tag);
    }

    public void write(boolean value, int tag) {
        write(value ? 1L : 0L, tag);
    }

    public void write(String value, int tag) {
        byte[] bytes = value.getBytes(charset);
        head(STRING, tag);
        raw(bytes.length, 4);
        out.write(bytes, 0, bytes.length);
    }

    public void write(byte[] value, int tag) {
        head(BYTES, tag);
        raw(value.length, 4);
        out.write(value, 0, value.length);
    }

    public void write(JceStruct value, int tag) {
        head(STRUCT_BEGIN, tag);
        value.writeTo(this);
        head(STRUCT_END, 0);
    }

    public void write(Collection<?> value, int tag) {
        head(LIST, tag);
        write(value.size(), 0);
        for (Object item : value) {
            write(item, 0);
        }
    }

    public void write(Map<?, ?> value, int tag) {
        head(MAP, tag);
        write(value.size(), 0);
        for (Map.Entry<?, ?> entry : value.entrySet()) {
            write(entry.getKey(), 0);
            write(entry.getValue(), 1);
        }
    }

    public void write(Object value, int tag) {
        if (value instanceof Number) {
            write(((Number) value).longValue(), tag);
        } else if (value instanceof Boolean) {
            write(((Boolean) value).booleanValue(), tag);
        } else if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof byte[]) {
            write((byte[]) value, tag);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else if (value instanceof Collection) {
            write((Collection<?>) value, tag);
        } else if (value instanceof Map) {
            write((Map<?, ?>) value, tag);
        } else {
            throw new IllegalArgumentException("JCE cannot write " + (value == null ? "null" : value.getClass().getName()));
        }
    }
}
