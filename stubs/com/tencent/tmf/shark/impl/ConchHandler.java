/*
 * Part of the shark server stand-in: conch. Command 6000 answers a pull with the pending commands
 * in <tmf.server.dir>/conch/*.json whose cmdId the client listens for, each
 * {"taskId", "taskSeqno", "traceId", "cmdId", "conchSeqno", "params": [strings]}, and moves them
 * to conch/delivered/. Command 6001 appends each reported result to conch/results.txt as a JSON
 * line.
 */
package com.tencent.tmf.shark.impl;

import Protocol.MConch.CSConchPull;
import Protocol.MConch.CSConchResult;
import Protocol.MConch.Conch;
import Protocol.MConch.ConchTask;
import Protocol.MConch.NewCommonConchArgs;
import Protocol.MConch.SCConchPull;

import com.qq.taf.jce.JceInputStream;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ConchHandler {

    static File dir() {
        return new File(SharkServer.dataDir(), "conch");
    }

    static SharkServer.Reply pull(JceInputStream in, String traceId) throws Exception {
        CSConchPull request = new CSConchPull();
        request.readFrom(in);
        SCConchPull reply = new SCConchPull();
        reply.tasks = new ArrayList<>();
        File[] files = dir().listFiles((d, name) -> name.endsWith(".json"));
        for (File file : files == null ? new File[0] : files) {
            JSONObject command = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (request.cmdIds == null || !request.cmdIds.contains(command.getInt("cmdId"))) {
                continue;
            }
            ConchTask task = new ConchTask();
            task.taskId = command.getLong("taskId");
            task.taskSeqno = command.optLong("taskSeqno");
            task.traceId = command.optString("traceId");
            task.conch = new Conch();
            task.conch.cmdId = command.getInt("cmdId");
            task.conch.conchSeqno = command.optInt("conchSeqno");
            NewCommonConchArgs args = new NewCommonConchArgs();
            args.newParam = new ArrayList<>();
            JSONArray params = command.optJSONArray("params");
            for (int i = 0; params != null && i < params.length(); i++) {
                args.newParam.add(params.getString(i));
            }
            task.conch.params = args.toByteArray();
            reply.tasks.add(task);
            File delivered = new File(dir(), "delivered");
            delivered.mkdirs();
            Files.move(file.toPath(), new File(delivered, file.getName()).toPath());
        }
        return SharkServer.Reply.ok(reply);
    }

    static SharkServer.Reply report(JceInputStream in, String traceId) throws Exception {
        CSConchResult result = new CSConchResult();
        result.readFrom(in);
        JSONObject line = new JSONObject().put("taskId", result.taskId).put("taskSeqno", result.taskSeqno)
                .put("cmdId", result.cmdId).put("conchSeqno", result.conchSeqno).put("phase", result.phase)
                .put("result", result.result).put("info", result.info);
        dir().mkdirs();
        Files.write(new File(dir(), "results.txt").toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return SharkServer.Reply.ok(null);
    }
}
