/*
 * Stand-in for the HA (high availability) biz-error module, whose collecting server is not here:
 * each error it sends is appended as one JSON line to files/ha/biz_errors.log of the app.
 */
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class BizErrorReporter {
    private static final BizErrorReporter INSTANCE = new BizErrorReporter();

    public static BizErrorReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void send(Context context, BizErrorModule module) throws IOException, JSONException {
        JSONObject line = new JSONObject()
                .put("businessType", module.businessType)
                .put("aggregationType", String.valueOf(module.aggregationType))
                .put("exceptionCode", module.exceptionCode)
                .put("exceptionDetail", module.exceptionDetail)
                .put("exceptionArg1", module.exceptionArg1)
                .put("exceptionArg2", module.exceptionArg2)
                .put("exceptionArg3", module.exceptionArg3)
                .put("thread", module.thread != null ? module.thread.getName() : null);
        File dir = new File(context.getFilesDir(), "ha");
        dir.mkdirs();
        try (Writer writer = new FileWriter(new File(dir, "biz_errors.log"), true)) {
            writer.write(line + "\n");
        }
    }
}
