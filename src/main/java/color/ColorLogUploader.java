/*
 * Uploads one log file over the shark as a CSColorLogUpload and reports a single code to the
 * callback. The code is -1 without a shark, -2 when the file can't be read, or -3 when no response
 * arrived. Otherwise it is the first non-zero value of the transport code, the data code and the
 * server's ret. callback is used without a null check.
 */
package color;

import Protocol.MColorLog.CSColorLogUpload;
import Protocol.MColorLog.SCColorLogUpload;

import com.tencent.tmf.colorlog.api.IColorLogUploadCallback;
import com.tencent.tmf.shark.api.IShark;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Sends a log file to the server over the shark (command 4001).
 */
public class ColorLogUploader {
    public static final int CMD_UPLOAD_LOG = 4001;
    private static final ColorLogUploader INSTANCE = new ColorLogUploader();

    public static ColorLogUploader getInstance() {
        return INSTANCE;
    }

    public void upload(IShark shark, String filepath, final IColorLogUploadCallback callback) {
        if (shark == null) {
            callback.onResult(-1, "no shark to upload with");
            return;
        }
        // The log is flushed first so that, when filepath is the current log file, its buffered
        // lines are in the bytes read.
        ColorLogCore.flushLogs(true);
        CSColorLogUpload request = new CSColorLogUpload();
        try {
            File file = new File(filepath);
            request.fileName = file.getName();
            request.data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            callback.onResult(-2, "log file not readable: " + e.getMessage());
            return;
        }
        shark.sendShark(CMD_UPLOAD_LOG, request, new SCColorLogUpload(), 0, (cmd, seq, retCode, dataRetCode, response) -> {
            // For example, codes 0 and 0 with ret 7 give 7 and "upload failed".
            int code = retCode != 0 ? retCode : dataRetCode != 0 ? dataRetCode
                    : response == null ? -3 : ((SCColorLogUpload) response).ret;
            callback.onResult(code, code == 0 ? "uploaded" : "upload failed");
        }, 60 * 1000L);
    }
}
