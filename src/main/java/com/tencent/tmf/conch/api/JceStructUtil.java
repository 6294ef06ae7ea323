package com.tencent.tmf.conch.api;

import com.qq.taf.jce.JceStruct;

/**
 * Decodes JCE bytes, such as a conch command's params, into a struct.
 */
public class JceStructUtil {

    /** Null for null data, or when decoding fails; with newStructOfSameType a fresh struct. */
    public static <T extends JceStruct> T getJceStruct(byte[] data, T jceStruct, boolean newStructOfSameType) {
        if (data == null) {
            return null;
        }
        IConchService.ConchPushInfo info = new IConchService.ConchPushInfo();
        info.mConch = new Protocol.MConch.Conch();
        info.mConch.params = data;
        return ConchService.getJceStruct(info, jceStruct, newStructOfSameType);
    }
}
