/*
 * Gson adapter reading long fields leniently: JSON null stays null, whole-number text parses
 * exactly, and any other text falls back to a truncated double, or to 0 when it is not numeric.
 */
package com.libs.base_net.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient long: as {@link IntegerTypeAdapter}, for long values.
 */
public class LongTypeAdapter extends TypeAdapter<Long> {

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        out.value(value);
    }

    @Override
    public Long read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString().trim();
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            // Fallback cases: "12.7" gives 12, "" gives 0, and "1e19" is beyond the long range, so
            // longValue clamps it to Long.MAX_VALUE.
            Double value = DoubleTypeAdapter.parse(text);
            return value == null ? 0L : value.longValue();
        }
    }
}
