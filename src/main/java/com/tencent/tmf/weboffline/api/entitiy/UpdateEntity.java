/*
 * Public snapshot of one update result, built either from a protocol UpdateItem or from an
 * internal UpdateInfo. notifyUpdateResult uses the second form before handing lists to callbacks.
 */
package com.tencent.tmf.weboffline.api.entitiy;

import Protocol.OfflinePackage.UpdateItem;

import cytenex.UpdateInfo;

public class UpdateEntity {

	public static final int E_UPDATE_TYPE_NORMAL = 1;
	public static final int E_UPDATE_TYPE_INCR = 2;
	public static final int E_PKG_TYPE_MAIN = 0;
	public static final int E_PKG_TYPE_COMMON = 1;
	public String bid = "";
	public int version = 0;
	public int updateType = 0;
	public int pkgType = 0;

	public UpdateEntity(UpdateItem item){
		bid = item.strBid;
		version = item.version;
		updateType = item.updateType;
		pkgType = item.pkgType;
	}

	public UpdateEntity(UpdateInfo updateInfo) {
		this.bid = updateInfo.bid;
		this.version = updateInfo.version;
		// A patch maps to E_UPDATE_TYPE_INCR (2) and anything else to E_UPDATE_TYPE_NORMAL (1), so
		// this constructor never leaves the field default 0.
		this.updateType = (updateInfo.isPatch ? 2 : 1);
		this.pkgType = updateInfo.pkgType;
	}


	@Override
	public String toString() {
		return "UpdateEntity{" + "bid='" + this.bid + '\'' + ", version="
				+ this.version + ", updateType=" + this.updateType
				+ ", pkgType=" + this.pkgType + '}';
	}

}
