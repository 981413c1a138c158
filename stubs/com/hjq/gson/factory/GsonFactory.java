/*
 * Stand-in for GsonFactory (com.hjq.gson.factory), not served here: one shared instance of the
 * served Gson, used for HTTP responses, local JSON files and stored values. As GsonFactory does,
 * a String field is tolerant of the value's type: a number or boolean is read as its text, and an
 * array or object where a string is expected is skipped (the field stays null), so the
 * app's Gson round-trips between classes whose fields share a name but not a type work.
 */
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GsonFactory {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, new TypeAdapter<String>() {
                @Override
                public void write(JsonWriter out, String value) throws IOException {
                    out.value(value);
                }

                @Override
                public String read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    if (token == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    if (token == JsonToken.BOOLEAN) {
                        return Boolean.toString(in.nextBoolean());
                    }
                    if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                        return in.nextString();
                    }
                    in.skipValue();
                    return null;
                }
            })
            .create();

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        return GSON;
    }
}
