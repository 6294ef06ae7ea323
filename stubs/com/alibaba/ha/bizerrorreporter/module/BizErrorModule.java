/* Stand-in for the HA biz-error module (see ha.bizerrorreporter.BizErrorReporter): one business error. */
package com.alibaba.ha.bizerrorreporter.module;

public class BizErrorModule {
    public String businessType;
    public AggregationType aggregationType;
    public String exceptionCode;
    public String exceptionDetail;
    public String exceptionArg1;
    public String exceptionArg2;
    public String exceptionArg3;
    public Thread thread;
}
