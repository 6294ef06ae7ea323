/*
 * Stand-in for the JCE serialization library (com.qq.taf.jce), which no registry serves.
 * A small tagged binary encoding written for this project's structs; see JceOutputStream.
 */
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    /** A fresh, empty struct of the same type. */
    public JceStruct newInit() {
        try {
            return getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " has no no-argument constructor", e);
        }
    }

    /** Resets reusable state before a struct is read again; plain structs have none. */
    public void recyle() {
    }

    public byte[] toByteArray() {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        return out.toByteArray();
    }
}
