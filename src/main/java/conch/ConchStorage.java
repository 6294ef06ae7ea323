package conch;

import android.content.SharedPreferences;

import com.tencent.tmf.core.api.storage.ITMFStorageContext2;

/**
 * Remembers which commands (task id and sequence number) were handed on, so none is handled
 * twice.
 */
public class ConchStorage {
    private static volatile SharedPreferences sPreferences;

    public static void init(ITMFStorageContext2 storageContext) {
        sPreferences = storageContext.getSharedPreference("conch_storage");
    }

    private static String key(long taskId, long taskSeqno) {
        return taskId + "_" + taskSeqno;
    }

    /** Marks the command handled; false when it already was. */
    public static synchronized boolean markHandled(long taskId, long taskSeqno) {
        if (sPreferences.getBoolean(key(taskId, taskSeqno), false)) {
            return false;
        }
        sPreferences.edit().putBoolean(key(taskId, taskSeqno), true).apply();
        return true;
    }
}
