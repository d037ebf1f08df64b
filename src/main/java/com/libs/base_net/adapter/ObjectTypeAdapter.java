/*
 * Gson adapter for untyped Object values: read walks the token stream recursively, building nested
 * lists and maps and choosing the narrowest of Integer, Long or Double for each number; write
 * serialises the value through a tree built by a fresh Gson.
 */
package com.libs.base_net.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Untyped values: objects as maps, arrays as lists, whole numbers as Integer or Long (not
 * Double), other numbers as Double.
 */
public class ObjectTypeAdapter extends TypeAdapter<Object> {

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // A new default Gson builds the tree, so this adapter's own reading rules play no part in
        // writing.
        TypeAdapters.JSON_ELEMENT.write(out, new com.google.gson.Gson().toJsonTree(value));
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                // LinkedTreeMap keeps keys in reading order; a repeated key keeps its last value.
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                String text = in.nextString();
                try {
                    long whole = Long.parseLong(text);
                    // The Object casts stop the conditional from promoting both branches to long:
                    // "5" returns Integer 5, while "3000000000" fails the int round-trip and
                    // returns a Long.
                    return whole == (int) whole ? (Object) (int) whole : (Object) whole;
                } catch (NumberFormatException e) {
                    // Fractions and exponents such as "1.5" or "1e3" fail parseLong and become
                    // Double.
                    return Double.parseDouble(text);
                }
            case BOOLEAN:
                return in.nextBoolean();
            default:
                in.nextNull();
                return null;
        }
    }
}
