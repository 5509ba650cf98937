// Replaces the Aliyun SLS producer's client: each added log is kept as one JSON line in the config's file
// (instead of being sent to SLS) and the callback is told; without a security token a log waits for one,
// or is dropped (error 6) when the config drops unauthorized logs.
package com.aliyun.sls.android.producer;

import com.google.gson.Gson;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<Log> pending = new ArrayList<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) throw new LogProducerException("config is null");
        this.config = config;
        this.callback = callback;
        config.client = this;
    }

    public synchronized void addLog(Log log) {
        if (config.isAuthorized()) {
            write(log);
        } else if (config.dropUnauthorizedLog == 1) {
            callback.onCall(6, "unauthorized: no security token", "", 0, 0);
        } else {
            pending.add(log);
        }
    }

    synchronized void flush() {
        for (Log log : pending) write(log);
        pending.clear();
    }

    private void write(Log log) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("endpoint", config.endpoint);
        line.put("project", config.project);
        line.put("logStore", config.logStore);
        line.put("accessKeyId", config.accessKeyId);
        line.put("contents", log.contents);
        String json = new Gson().toJson(line) + "\n";
        try (FileWriter writer = new FileWriter(config.file, true)) {
            writer.write(json);
            callback.onCall(0, "", UUID.randomUUID().toString(), json.length(), json.length());
        } catch (IOException e) {
            callback.onCall(1, e.toString(), "", 0, 0);
        }
    }
}
