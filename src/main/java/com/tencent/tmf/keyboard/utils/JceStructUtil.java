package com.tencent.tmf.keyboard.utils;

/**
 * Decodes JCE bytes into a struct: the same work as conch's JceStructUtil.getJceStruct.
 */
public class JceStructUtil extends com.tencent.tmf.conch.api.JceStructUtil {
}
