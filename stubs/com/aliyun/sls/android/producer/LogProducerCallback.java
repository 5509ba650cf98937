// Replaces the Aliyun SLS producer's callback: told the outcome of each log the client handles.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int errorCode, String errorMessage, String requestId, int bytesSent, int compressedSize);
}
