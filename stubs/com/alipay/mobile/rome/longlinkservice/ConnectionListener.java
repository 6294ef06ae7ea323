/* Stand-in for mPaaS sync (see LongLinkSyncService): a listener of the link's state. */
package com.alipay.mobile.rome.longlinkservice;

public interface ConnectionListener {
}
