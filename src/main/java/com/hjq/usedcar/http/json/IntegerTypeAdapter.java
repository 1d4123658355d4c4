/*
 * Narrows the shared numeric read to an Integer and keeps null as null.
 */
package com.hjq.usedcar.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**

 * desc   : 整型类型适配器
 */
public class IntegerTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number number = super.read(reader);
        // intValue truncates toward zero, so 3.9 reads as 3 and -3.9 as -3.
        return number != null ? number.intValue() : null;
    }
}
