/*
 * Turns a JSON array into an ArrayList by passing each element back to Gson with the list's
 * element type, so adapters for that element type still apply.
 */
package com.hjq.usedcar.http.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**

 * desc   : 列表类型适配器
 */
public class ListTypeAdapter implements JsonDeserializer<List> {

    @Override
    public List deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonArray()) {
            // A value that is not an array, such as an object or a string, gives null rather than
            // an error.
            return null;
        }
        JsonArray array = json.getAsJsonArray();
        // The target must be parameterized, like List<String>; with a raw List type this cast
        // throws ClassCastException.
        Type objectType = ((ParameterizedType) type).getActualTypeArguments()[0];
        List list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(context.deserialize(array.get(i), objectType));
        }
        return list;
    }
}
