/*
 * Gson adapter that reads numbers, numeric strings and nulls as a number; the Float, Integer and
 * Long adapters call this read and narrow its result.
 */
package com.hjq.usedcar.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**

 * desc   : 双精度类型适配器
 */
public class DoubleTypeAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return reader.nextDouble();
            case STRING:
                try {
                    return Double.parseDouble(reader.nextString());
                } catch (NumberFormatException e) {
                    // Text that does not parse, such as "abc", becomes 0 rather than null; the
                    // literal 0 boxes to an Integer, not a Double.
                    return 0;
                }
            case NULL:
                reader.nextNull();
                return null;
            default:
                // Booleans, arrays and objects are skipped and also read as 0, so only a JSON null
                // yields null.
                reader.skipValue();
                return 0;
        }
    }

    @Override
    public void write(JsonWriter writer, Number number) throws IOException {
        writer.value(number);
    }
}
