// Small replacement of the JSON helper the app calls; fastjson does the work.
package com.data.json;

import com.alibaba.fastjson.JSON;

public final class JsonConverter {
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
