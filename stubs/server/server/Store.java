package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): the records it keeps in memory, per collection.
 * Each record is a JSON object that gets an "id" and a "createTime" when it is added; a collection
 * may name a key field (such as "addressId" or "userId") that also holds the id, since the app's
 * beans read the id under that name.
 */
public final class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, String> keys = new HashMap<>();
    private long lastId;

    /** Names the field of a collection's records that repeats the id. */
    synchronized void key(String collection, String field) {
        keys.put(collection, field);
    }

    synchronized String keyOf(String collection) {
        return keys.get(collection);
    }

    /** Loads {"collection": [records...], ...}; records keep their ids when they have one. */
    synchronized void seed(String path) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            JsonObject all = JsonParser.parseReader(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    add(e.getKey(), r.getAsJsonObject());
                }
            }
        }
    }

    /** Adds a record: it gets the next id unless it has one, a createTime, and the key field. */
    public synchronized JsonObject add(String collection, JsonObject record) {
        long id;
        if (record.has("id") && isNumber(record.get("id"))) {
            id = record.get("id").getAsLong();
        } else {
            id = lastId + 1;
            record.addProperty("id", id);
        }
        lastId = Math.max(lastId, id);
        if (!record.has("createTime")) {
            record.addProperty("createTime", now());
        }
        String key = keys.get(collection);
        if (key != null && !record.has(key)) {
            record.addProperty(key, id);
        }
        list(collection).add(record);
        return record;
    }

    /** The live list of a collection's records, oldest first. */
    public synchronized List<JsonObject> list(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** The record whose id, key field or the given field equals value, or null. */
    synchronized JsonObject find(String collection, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        String key = keys.get(collection);
        for (JsonObject r : list(collection)) {
            if (value.equals(text(r.get("id"))) || (key != null && value.equals(text(r.get(key))))
                    || (field != null && value.equals(text(r.get(field))))) {
                return r;
            }
        }
        return null;
    }

    synchronized boolean remove(String collection, JsonObject record) {
        return list(collection).remove(record);
    }

    /** A snapshot of every collection, for a look at what a run stored. */
    public synchronized JsonObject dump() {
        JsonObject all = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : collections.entrySet()) {
            JsonArray a = new JsonArray();
            e.getValue().forEach(a::add);
            all.add(e.getKey(), a);
        }
        return all;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A value as the text the app sends: strings unquoted, numbers without a needless ".0". */
    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            if (e.getAsJsonPrimitive().isNumber()) {
                double d = e.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                    return String.valueOf((long) d);
                }
            }
            return e.getAsString();
        }
        return e.toString();
    }

    private static boolean isNumber(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return true;
        }
        return e.isJsonPrimitive() && e.getAsString().matches("-?\\d+");
    }
}
