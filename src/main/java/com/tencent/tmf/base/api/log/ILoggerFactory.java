/*
 * Returns a Logger for a given name, used as its tag.
 */
package com.tencent.tmf.base.api.log;

import com.tencent.tmf.base.api.log.logger.Logger;

public interface ILoggerFactory {
    Logger getLogger(String name);
}
