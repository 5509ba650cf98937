// Small replacement of the JSON helper's parameter map; fastjson writes it.
package com.data.json;

import java.util.LinkedHashMap;

public class ParamMap extends LinkedHashMap<String, Object> {
    public String toJson() {
        return JsonConverter.toJson(this);
    }
}
