/*
 * Holds integer update-type constants with the values 0, 1 and 2 as plain static fields.
 */
package Protocol.OfflinePackage;

import java.io.Serializable;

public final class EUpdateType implements Serializable {
    public static final int E_UPDATE_TYPE_INCR = 2;
    public static final int E_UPDATE_TYPE_NO = 0;
    public static final int E_UPDATE_TYPE_NORMAL = 1;
}
