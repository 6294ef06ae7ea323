package cytenex;

/**
 * Reports the update, download and delete of each package of a server task, to the offline log.
 */
public class TaskReporter {
    private static final TaskReporter INSTANCE = new TaskReporter();

    public static TaskReporter getInstance() {
        return INSTANCE;
    }

    public void reportUpdate(TaskReport report) {
        OfflineLog.logInfo("task report: update {}", report);
    }

    public void reportDownload(TaskReport report) {
        OfflineLog.logInfo("task report: download {}", report);
    }

    public void reportDelete(TaskReport report) {
        OfflineLog.logInfo("task report: delete {}", report);
    }
}
