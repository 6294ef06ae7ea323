/* Stand-in for WindVane (see jsbridge.WVApiPlugin): its configs, here the UC core's with their defaults. */
package android.taobao.windvane.config;

public class WVConfigManager {
    private static final WVConfigManager INSTANCE = new WVConfigManager();
    private final UCConfig ucConfig = new UCConfig();

    public static WVConfigManager getInstance() {
        return INSTANCE;
    }

    public UCConfig getUCConfig() {
        return ucConfig;
    }

    public static class UCConfig {
        public int webMultiPolicy;
        public int gpuMultiPolicy;
        public boolean enableGpuMultiExperiment;
        public int multiProcessFallbackTimeout;
        public int multiProcessStartupTimeout;
        public boolean enableServiceSpeedup;
        public String coreVerExcludes = "";
        public boolean ucPlayer;
        public boolean skipOldExtraKernel;
        public int startupPolicy;
        public String oldCoreVersions = "";
        public long coreInitTimeThreshold;
        public boolean firstUseSw;
        public UCParamData ucParamData;
    }
}
