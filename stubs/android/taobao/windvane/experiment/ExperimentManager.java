/* Stand-in for WindVane (see jsbridge.WVApiPlugin): its A/B experiments; none run here. */
package android.taobao.windvane.experiment;

public class ExperimentManager {
    private static final ExperimentManager INSTANCE = new ExperimentManager();

    public static ExperimentManager getInstance() {
        return INSTANCE;
    }

    public String getValue(String key, String defaultValue) {
        return defaultValue;
    }
}
