/* Stand-in for the HA biz-error module (see ha.bizerrorreporter.BizErrorReporter): how errors group. */
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    CONTENT
}
