/*
 * Immutable pair of a bid and a target version, used to build the package list handed to an update
 * check.
 */
package com.tencent.tmf.weboffline.api.entitiy;

public class OfflinePkg {

	private String bid;
	private int targetVersion;

	/**
	 * Leaves targetVersion at the int default 0.
	 */
	public OfflinePkg(String bid) {
		this.bid = bid;
	}

	public OfflinePkg(String bid, int targetVersion) {
	    this.bid = bid;
		this.targetVersion = targetVersion;
    }

	public String getBid() {
		return bid;
	}

	public int getTargetVersion() {
		return targetVersion;
	}

	@Override
	public String toString() {
		return "OfflinePkg{bid='" + this.bid + '\'' + ", targetVersion="
				+ this.targetVersion + '}';
	}
}
