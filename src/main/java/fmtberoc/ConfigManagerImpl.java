/*
 * Parses the TMF config JSON once, in the constructor, from an asset or a file, and serves its
 * fields from then on. If opening, reading or parsing fails, config stays null and the getters
 * fall back to "", 0 or null. Failures are logged through L only when needReportFailInfo is set.
 */
package fmtberoc;

import android.content.Context;

import com.tencent.tmf.base.api.config.ITMFConfigManager;
import com.tencent.tmf.base.api.log.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TMF config read from a JSON asset or file: "customId", "productId", "appKey", and one object
 * per component, named after it. A missing, empty or unreadable config is not valid.
 */
public class ConfigManagerImpl implements ITMFConfigManager {
    private JSONObject config;

    public ConfigManagerImpl(Context context, String assetName, boolean needReportFailInfo) {
        try (InputStream in = context.getAssets().open(assetName)) {
            load(in, needReportFailInfo, assetName);
        } catch (IOException e) {
            report(needReportFailInfo, assetName, e);
        }
    }

    public ConfigManagerImpl(Context context, File file, boolean needReportFailInfo) {
        try (InputStream in = new FileInputStream(file)) {
            load(in, needReportFailInfo, file.getPath());
        } catch (IOException e) {
            report(needReportFailInfo, file.getPath(), e);
        }
    }

    private void load(InputStream in, boolean needReportFailInfo, String name) throws IOException {
        try {
            // The whole stream is decoded as UTF-8 before parsing. A JSON error is reported here,
            // and an I/O error reaches the constructor's catch, which reports it the same way.
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            report(needReportFailInfo, name, e);
        }
    }

    private static void report(boolean needReportFailInfo, String name, Exception e) {
        if (needReportFailInfo) {
            L.error("config {} not read: {}", name, e.toString());
        }
    }

    @Override
    public String getCustomId() {
        // optString gives "" for a missing key, so a parsed config without customId also yields
        // "".
        return config == null ? "" : config.optString("customId");
    }

    @Override
    public int getProductId() {
        return config == null ? 0 : config.optInt("productId");
    }

    @Override
    public String getEnvId() {
        // Joins the two with an underscore: customId "c1" and productId 7 give "c1_7", and without
        // a config the result is "_0".
        return getCustomId() + "_" + getProductId();
    }

    @Override
    public String getAppKey() {
        return config == null ? "" : config.optString("appKey");
    }

    @Override
    public JSONObject getAllConfig() {
        // Null when the config could not be read.
        return config;
    }

    @Override
    public JSONObject getComponentConfig(String component) {
        return config == null ? null : config.optJSONObject(component);
    }

    @Override
    public boolean isValid() {
        // Only a parsed config with a non-empty customId is valid; productId and appKey are not
        // checked.
        return config != null && !getCustomId().isEmpty();
    }
}
