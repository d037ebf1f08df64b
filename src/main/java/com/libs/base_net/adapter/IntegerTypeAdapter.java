package com.libs.base_net.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient int: a JSON number or a numeric string ("12", "12.0"); an empty or non-numeric string
 * reads as 0, JSON null as null (a primitive field then keeps 0).
 */
public class IntegerTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        Double value = DoubleTypeAdapter.readLenient(in);
        // intValue drops the fraction, so "12.7" reads as 12. Values beyond the int range clamp to
        // Integer.MAX_VALUE or MIN_VALUE.
        return value == null ? 0 : value.intValue();
    }
}
