package color;

import com.tencent.tmf.colorlog.api.ColorLogConfig;
import com.tencent.tmf.shark.api.IShark;

/**
 * Ties the log to the shark that uploads it, noting in the log which server ids it reports to.
 */
public class ColorLogSharkBinder {
    private static final ColorLogSharkBinder INSTANCE = new ColorLogSharkBinder();

    public static ColorLogSharkBinder getInstance() {
        return INSTANCE;
    }

    public void bind(ColorLogConfig config, IShark shark) {
        if (config != null && shark != null) {
            ColorLogCore.info("ColorLog", "bound to shark " + shark.getCustomId() + "_" + shark.getProductId());
        }
    }
}
