// Replaces the Aliyun SLS producer's exception: the config cannot be made (no context).
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
