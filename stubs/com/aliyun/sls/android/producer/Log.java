// Replaces the Aliyun SLS producer's Log: the key/value pairs of one log, in the order they were put.
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.List;

public class Log {
    final List<Object[]> contents = new ArrayList<>();

    public void putContent(String key, Object value) {
        contents.add(new Object[]{key, value});
    }
}
