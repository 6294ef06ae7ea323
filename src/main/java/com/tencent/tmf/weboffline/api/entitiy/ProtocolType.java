/*
 * Two int constants, 0 and 1, naming protocol types.
 */
package com.tencent.tmf.weboffline.api.entitiy;

public class ProtocolType {
	public static final int PROTOCOL_TYPE_CONCH = 0;
	public static final int PROTOCOL_TYPE_SHARK = 1;
}
