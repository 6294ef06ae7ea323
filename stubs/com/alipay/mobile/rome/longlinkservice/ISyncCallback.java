/* Stand-in for mPaaS sync (see LongLinkSyncService): a business's receiver of sync messages. */
package com.alipay.mobile.rome.longlinkservice;

public interface ISyncCallback {
}
