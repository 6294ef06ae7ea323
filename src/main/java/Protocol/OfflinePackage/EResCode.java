/*
 * Holds integer result codes: 0 marks success, and 10001 to 10005 name failures. The class has
 * only constants and no instance state.
 */
package Protocol.OfflinePackage;

import java.io.Serializable;

public final class EResCode implements Serializable {
    public static final int E_RES_Bid_Not_Exist = 10003;
    public static final int E_RES_CALLPushProxyFailed = 10004;
    public static final int E_RES_CloudPush_Get_Failed = 10002;
    public static final int E_RES_GuidInfo_Get_Failed = 10001;
    public static final int E_RES_InvalidBillStatus = 10005;
    public static final int E_RES_SUCCESS = 0;
}
