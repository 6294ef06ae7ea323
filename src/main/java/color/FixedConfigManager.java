/*
 * Supplies a fixed custom id and product id as an ITMFConfigManager when no config file is loaded.
 * The environment id joins them as customId_productId, every other config lookup returns null, and
 * isValid always reports false.
 */
package color;

import com.tencent.tmf.base.api.config.ITMFConfigManager;

import org.json.JSONObject;

public class FixedConfigManager implements ITMFConfigManager {
    private String customId;
    private int productId;

    FixedConfigManager(String customId, int productId) {
        this.customId = customId;
        this.productId = productId;
    }

    @Override
    public String getCustomId() {
        return customId;
    }

    @Override
    public String getEnvId() {
        // Example: custom id "default" and product 0 give "default_0", which the initializer
        // passes to createDefaultServiceManager.
        return getCustomId() + "_" + getProductId();
    }

    @Override
    public JSONObject getAllConfig() {
        return null;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public JSONObject getComponentConfig(String s) {
        return null;
    }

    @Override
    public int getProductId() {
        return productId;
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
