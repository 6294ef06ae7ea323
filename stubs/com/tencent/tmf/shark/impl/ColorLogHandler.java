/*
 * Part of the shark server stand-in: command 4001 stores an uploaded log file under
 * <tmf.server.dir>/colorlog.
 */
package com.tencent.tmf.shark.impl;

import Protocol.MColorLog.CSColorLogUpload;
import Protocol.MColorLog.SCColorLogUpload;

import com.qq.taf.jce.JceInputStream;

import java.io.File;
import java.nio.file.Files;

class ColorLogHandler implements SharkServer.Handler {

    @Override
    public SharkServer.Reply handle(JceInputStream request, String traceId) throws Exception {
        CSColorLogUpload upload = new CSColorLogUpload();
        upload.readFrom(request);
        File dir = new File(SharkServer.dataDir(), "colorlog");
        dir.mkdirs();
        Files.write(new File(dir, new File(upload.fileName).getName()).toPath(), upload.data == null ? new byte[0] : upload.data);
        return SharkServer.Reply.ok(new SCColorLogUpload());
    }
}
