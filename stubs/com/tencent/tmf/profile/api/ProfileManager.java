/*
 * Stand-in for the TMF profile module, which no registry serves: a key-value profile of the app's
 * settings that the server would collect, kept in memory.
 */
package com.tencent.tmf.profile.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileManager {
    private static final KeyValueProfileService SERVICE = new KeyValueProfileService();

    public static KeyValueProfileService getKeyValueProfileService() {
        return SERVICE;
    }

    public static class KeyValueProfileService {
        private final Map<Integer, Integer> values = new ConcurrentHashMap<>();

        public void setKVProfileInt(int key, int value) {
            values.put(key, value);
        }
    }
}
