/*
 * Narrows the shared numeric read to a Float and keeps null as null.
 */
package com.hjq.usedcar.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**

 * desc   : 单精度类型适配器
 */
@SuppressWarnings("AlibabaUndefineMagicConstant")
public class FloatTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number number = super.read(reader);
        // A null check comes first because JSON null gives null from the parent read and must not
        // be narrowed.
        return number != null ? number.floatValue() : null;
    }
}
