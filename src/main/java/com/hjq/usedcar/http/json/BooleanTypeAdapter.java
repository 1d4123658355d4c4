/*
 * Gson adapter that reads booleans, the numbers 1 and 0, and strings into a Boolean, so a field
 * sent in any of these forms still maps; writing passes the value through.
 */
package com.hjq.usedcar.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**

 * desc   : 布尔类型适配器
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                // Only exactly 1 is true, so 0 and 2 are both false; a fractional number such as
                // 1.5 makes nextInt throw.
                return (reader.nextInt() == 1);
            case STRING:
                return Boolean.parseBoolean(reader.nextString());
            case NULL:
                reader.nextNull();
                return null;
            default:
                // Arrays and objects are consumed whole so the reader stays in step, and they read
                // as null.
                reader.skipValue();
                return null;
        }
    }

    @Override
    public void write(JsonWriter writer, Boolean bool) throws IOException {
        writer.value(bool);
    }
}
