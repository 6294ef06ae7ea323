/*
 * Stand-in for the JCE serialization library (com.qq.taf.jce), which no registry serves.
 * Reads what JceOutputStream writes. Fields are looked up by tag in ascending order: an absent
 * optional field leaves the caller's default (null for strings), an absent required one throws.
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes only this stub's own format, which has its own type codes and fixed 4- and 8-byte
 * numbers. Bytes written by the real JCE library, which numbers its types differently and also
 * packs bytes, shorts, floats and doubles, do not decode here.
 */
public class JceInputStream {
    private final ByteBuffer in;
    private Charset charset = StandardCharsets.UTF_8;

    public JceInputStream(byte[] data) {
        in = ByteBuffer.wrap(data);
    }

    /**
     * An unknown charset name throws right here because Charset.forName rejects it, while the JCE
     * library only stores the name.
     */
    public int setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
        return 0;
    }

    /** Moves to the field with this tag and returns its type, or -1 with the position unchanged. */
    private int seek(int tag, boolean required) {
        while (in.hasRemaining()) {
            int start = in.position();
            int head = in.get() & 0xFF;
            int type = head & 0x0F;
            int fieldTag = head >>> 4;
            if (fieldTag == 15) {
                fieldTag = in.get() & 0xFF;
            }
            if (type == JceOutputStream.STRUCT_END || fieldTag > tag) {
                in.position(start);
                break;
            }
            if (fieldTag == tag) {
                return type;
            }
            skip(type);
        }
        if (required) {
            // This stub throws IllegalStateException here, where the JCE library throws its own
            // JceDecodeException.
            throw new IllegalStateException("JCE: required field " + tag + " is missing");
        }
        return -1;
    }

    private void skip(int type) {
        switch (type) {
            case JceOutputStream.ZERO:
                break;
            case JceOutputStream.INT:
                in.position(in.position() + 4);
                break;
            case JceOutputStream.LONG:
                in.position(in.position() + 8);
                break;
            case JceOutputStream.STRING:
            case JceOutputStream.BYTES:
                int length = in.getInt();
                in.position(in.position() + length);
                break;
            case JceOutputStream.STRUCT_BEGIN:
                skipStruct();
                break;
            case JceOutputStream.LIST:
                for (long n = readNumber(0, 0, true); n > 0; n--) {
                    skip(seek(0, true));
                }
                break;
            case JceOutputStream.MAP:
                for (long n = readNumber(0, 0, true); n > 0; n--) {
                    skip(seek(0, true));
                    skip(seek(1, true));
                }
                break;
            default:
                throw new IllegalStateException("JCE: unknown type " + type);
        }
    }

    private void skipStruct() {
        while (true) {
            int head = in.get() & 0xFF;
            if ((head >>> 4) == 15) {
                in.get();
            }
            if ((head & 0x0F) == JceOutputStream.STRUCT_END) {
                return;
            }
            skip(head & 0x0F);
        }
    }

    private long readNumber(long value, int tag, boolean required) {
        int type = seek(tag, required);
        switch (type) {
            case -1:
                return value;
            case JceOutputStream.ZERO:
                return 0;
            case JceOutputStream.INT:
                return in.getInt();
            case JceOutputStream.LONG:
                return in.getLong();
            default:
                throw new IllegalStateException("JCE: field " + tag + " is not a number");
        }
    }

    public int read(int value, int tag, boolean required) {
        return (int) readNumber(value, tag, required);
    }

    public long read(long value, int tag, boolean required) {
        return readNumber(value, tag, required);
    }

    public boolean read(boolean value, int tag, boolean required) {
        return readNumber(value ? 1 : 0, tag, required) != 0;
    }

    private byte[] bytes() {
        byte[] data = new byte[in.getInt()];
        in.get(data);
        return data;
    }

    public String readString(int tag, boolean required) {
        int type = seek(tag, required);
        return type == -1 ? null : new String(bytes(), charset);
    }

    /** The prototype only picks the type: an absent field reads as null. */
    public byte[] read(byte[] prototype, int tag, boolean required) {
        int type = seek(tag, required);
        return type == -1 ? null : bytes();
    }

    public JceStruct read(JceStruct prototype, int tag, boolean required) {
        if (seek(tag, required) == -1) {
            return null;
        }
        JceStruct struct = prototype.newInit();
        struct.readFrom(this);
        skipStruct();
        return struct;
    }

    /**
     * Reads a value shaped like the prototype: a list decodes its items against the prototype's
     * first element, a map against its first entry.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object read(Object prototype, int tag, boolean required) {
        if (prototype instanceof Integer) {
            return read(((Integer) prototype).intValue(), tag, required);
        } else if (prototype instanceof Long) {
            return read(((Long) prototype).longValue(), tag, required);
        } else if (prototype instanceof Boolean) {
            return read(((Boolean) prototype).booleanValue(), tag, required);
        } else if (prototype instanceof String) {
            return readString(tag, required);
        } else if (prototype instanceof byte[]) {
            return read((byte[]) null, tag, required);
        } else if (prototype instanceof JceStruct) {
            return read((JceStruct) prototype, tag, required);
        } else if (prototype instanceof Collection) {
            if (seek(tag, required) == -1) {
                return null;
            }
            Object itemPrototype = ((Collection) prototype).iterator().next();
            ArrayList list = new ArrayList();
            for (long n = readNumber(0, 0, true); n > 0; n--) {
                list.add(read(itemPrototype, 0, true));
            }
            return list;
        } else if (prototype instanceof Map) {
            if (seek(tag, required) == -1) {
                return null;
            }
            Map.Entry entry = (Map.Entry) ((Map) prototype).entrySet().iterator().next();
            HashMap map = new HashMap();
            for (long n = readNumber(0, 0, true); n > 0; n--) {
                Object key = read(entry.getKey(), 0, true);
                map.put(key, read(entry.getValue(), 1, true));
            }
            return map;
        }
        throw new IllegalArgumentException("JCE cannot read " + (prototype == null ? "null" : prototype.getClass().getName()));
    }
}
