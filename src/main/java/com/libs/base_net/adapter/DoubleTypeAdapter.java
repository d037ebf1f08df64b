package com.libs.base_net.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient double: a JSON number or a numeric string; an empty or non-numeric string reads as 0,
 * JSON null as null.
 */
public class DoubleTypeAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        out.value(value);
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        // JSON null must be consumed with nextNull, or the reader stays on that token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        Double value = readLenient(in);
        // A non-numeric string becomes 0, while JSON null stays null.
        return value == null ? 0D : value;
    }

    /** Reads a number, numeric string or boolean (1/0); null when the text is no number. */
    static Double readLenient(JsonReader in) throws IOException {
        // nextString throws on booleans, so they are read here first: true is 1 and false is 0.
        if (in.peek() == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1D : 0D;
        }
        return parse(in.nextString());
    }

    static Double parse(String text) {
        try {
            // Trimmed so " 12 " parses; an empty string fails to parse and gives null.
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
