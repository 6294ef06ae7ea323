/* Stand-in for mPaaS sync (see LongLinkSyncService): a received sync message. */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

public class SyncMessage {
}
