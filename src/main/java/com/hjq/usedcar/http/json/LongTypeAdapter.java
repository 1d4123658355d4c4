/*
 * Narrows the shared numeric read to a Long and keeps null as null.
 */
package com.hjq.usedcar.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**

 * desc   : 长整型类型适配器
 */
public class LongTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number number = super.read(reader);
        // The value has passed through a double, so 12.7 becomes 12, and 9007199254740993 arrives
        // as 9007199254740992.
        return number != null ? number.longValue() : null;
    }
}
