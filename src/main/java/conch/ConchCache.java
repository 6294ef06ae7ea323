/*
 * A static file store with one file per task, named cmdId_taskId_taskSeqno and holding the task's
 * serialized bytes. put and take are synchronized on the class. init must run before either one,
 * because sDir is null until then.
 */
package conch;

import Protocol.MConch.ConchTask;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tmf.core.api.storage.ITMFStorageContext2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Commands pulled before any listener registered for their id, kept as files until one does.
 */
public class ConchCache {
    private static volatile File sDir;

    public static void init(ITMFStorageContext2 storageContext) {
        sDir = new File(storageContext.getFilePath(), "conch_cache");
    }

    public static synchronized void put(ConchTask task) {
        sDir.mkdirs();
        try {
            // A task with the same command id, task id and sequence number overwrites the earlier
            // file.
            Files.write(new File(sDir, task.conch.cmdId + "_" + task.taskId + "_" + task.taskSeqno).toPath(), task.toByteArray());
        } catch (IOException e) {
            com.tencent.tmf.conch.impl.log.L.error("cache conch failed: " + e);
        }
    }

    /** The cached commands for this id, removed from the cache. */
    public static synchronized List<ConchTask> take(int cmdId) {
        List<ConchTask> tasks = new ArrayList<>();
        // The trailing underscore keeps ids apart: for cmdId 12 the prefix "12_" matches 12_7_1
        // but not 123_7_1.
        File[] files = sDir.listFiles((dir, name) -> name.startsWith(cmdId + "_"));
        for (File file : files == null ? new File[0] : files) {
            try {
                ConchTask task = new ConchTask();
                task.readFrom(new JceInputStream(Files.readAllBytes(file.toPath())));
                tasks.add(task);
            } catch (IOException e) {
                com.tencent.tmf.conch.impl.log.L.error("read cached conch failed: " + e);
            }
            // The file is deleted even when reading it failed, so an unreadable file is dropped
            // rather than retried.
            file.delete();
        }
        return tasks;
    }
}
