/*
 * Holds two integer verify-type constants, 0 and 1, as static fields.
 */
package Protocol.OfflinePackage;

import java.io.Serializable;

public final class EVerifyType implements Serializable {
    public static final int E_VERIFY_TYPE_FULL = 0;
    public static final int E_VERIFY_TYPE_NEED = 1;
}
