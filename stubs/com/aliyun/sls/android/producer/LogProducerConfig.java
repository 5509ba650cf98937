// Replaces the Aliyun SLS producer's config: where the logs go (here a JSON-lines file in the app's files dir,
// FILE_NAME) and the security token; logs held for want of a token are flushed when a token is set.
package com.aliyun.sls.android.producer;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class LogProducerConfig {
    public static final String FILE_NAME = "sls_producer_logs.jsonl";
    final File file;
    final String project;
    final String endpoint;
    final String logStore;
    int dropUnauthorizedLog;
    volatile String accessKeyId = "";
    LogProducerClient client;

    public LogProducerConfig(Context context, String project, String endpoint, String logStore) throws LogProducerException {
        if (context == null) throw new LogProducerException("context is null");
        this.file = new File(context.getFilesDir(), FILE_NAME);
        this.project = project;
        this.endpoint = endpoint;
        this.logStore = logStore;
    }

    public void setDropDelayLog(int drop) {
        // Logs are written at once: none is ever delayed.
    }

    public void setDropUnauthorizedLog(int drop) {
        dropUnauthorizedLog = drop;
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId == null ? "" : accessKeyId;
        if (client != null && isAuthorized()) client.flush();
    }

    boolean isAuthorized() {
        return !TextUtils.isEmpty(accessKeyId);
    }
}
