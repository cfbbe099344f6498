package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): the answers of chat, helmet devices and maps that a line of
 * the route table can't give, worked out from the store.
 */
final class DeviceBackend {

    private DeviceBackend() {
    }

    static void register(Map<String, StubServer.Handler> h) {
        // a user found by phone, with state 2 when already my friend
        h.put("/user-service/missuFriendReq/getFriendReq", (s, r, p, me, body) -> {
            JsonObject user = body.getAsJsonObject().deepCopy();
            boolean friend = false;
            for (JsonObject f : s.mine("friend", me)) {
                friend |= Store.text(user.get("userId")).equals(Store.text(f.get("userId")));
            }
            user.addProperty("state", friend ? "2" : "1");
            return user;
        });
        // the users to recommend: neither me nor my friends
        h.put("/user-service/friend/recommend/getPages", (s, r, p, me, body) -> {
            List<String> known = new ArrayList<>(List.of(Store.text(me.get("userId"))));
            s.mine("friend", me).forEach(f -> known.add(Store.text(f.get("userId"))));
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject user : s.store.list("user")) {
                if (!known.contains(Store.text(user.get("userId")))) {
                    others.add(user);
                }
            }
            return StubServer.page(others, p);
        });
        // the friends to pick for a group: those already in it (gId) come checked
        h.put("/user-service/missuRoster/getPages", (s, r, p, me, body) -> {
            JsonArray records = body.getAsJsonObject().getAsJsonArray("records");
            for (int i = 0; i < records.size(); i++) {
                JsonObject friend = records.get(i).getAsJsonObject().deepCopy();
                friend.addProperty("checked", member(s, p.get("gId"), Store.text(friend.get("userId"))) != null);
                records.set(i, friend);
            }
            return body;
        });
        // a group with its owner and the friends picked, as members
        h.put("/user-service/groupBase/addGroup", (s, r, p, me, body) -> {
            JsonObject group = new JsonObject();
            group.addProperty("gname", p.get("gName"));
            group.add("gownerUserId", me.get("userId"));
            group.add("createUserId", me.get("userId"));
            group.add("ownerId", me.get("userId"));
            s.store.add("group", group);
            group.addProperty("gid", Store.text(group.get("id")));
            JsonArray users = JsonParser.parseString(p.get("user")).getAsJsonArray();
            users.add(me);
            join(s, group, users);
            return group;
        });
        // the groups I am a member of
        h.put("/user-service/groupBase/getGroupBaseList", (s, r, p, me, body) -> {
            JsonArray mine = new JsonArray();
            for (JsonObject group : s.store.list("group")) {
                if (member(s, Store.text(group.get("gid")), Store.text(me.get("userId"))) != null) {
                    mine.add(group);
                }
            }
            return mine;
        });
        // a deleted group's members go with it
        h.put("/user-service/groupBase/deleteGroup", (s, r, p, me, body) -> {
            s.store.list("groupMember").removeIf(m -> Store.text(m.get("gId")).equals(p.get("groupId")));
            return body;
        });
        h.put("/user-service/groupMembers/bitchAdd", (s, r, p, me, body) -> {
            join(s, group(s, p.get("gId")), JsonParser.parseString(p.get("user")).getAsJsonArray());
            return new JsonPrimitive("");
        });
        h.put("/user-service/groupMembers/bitchDelete", (s, r, p, me, body) -> {
            JsonObject group = group(s, p.get("gId"));
            for (JsonElement u : JsonParser.parseString(p.get("user")).getAsJsonArray()) {
                s.store.remove("groupMember", member(s, p.get("gId"), Store.text(u.getAsJsonObject().get("userId"))));
            }
            group.addProperty("gmemberCount", members(s, p.get("gId")));
            return new JsonPrimitive("");
        });
        // the weather now of a district by its weather geocode, in the weather service's own form (status 0 when found)
        h.put("/weather/v1/", (s, r, p, me, body) -> {
            JsonObject answer = new JsonObject();
            JsonObject district = s.store.find("weather", "districtId", p.get("district_id"));
            if (district == null) {
                answer.addProperty("status", 1);
                answer.addProperty("message", "district_id not found");
                return answer;
            }
            // Only temp and text go under now, and only id under location. The weather service's
            // answer also has fields such as feels_like, rh and wind under now, and the place's
            // names under location.
            JsonObject now = new JsonObject();
            now.add("temp", district.get("temp"));
            now.add("text", district.get("text"));
            JsonObject location = new JsonObject();
            location.add("id", district.get("districtId"));
            JsonObject result = new JsonObject();
            result.add("location", location);
            result.add("now", now);
            answer.addProperty("status", 0);
            answer.addProperty("message", "success");
            answer.add("result", result);
            return answer;
        });
        // my helmets by number, online state and the package they have now
        StubServer.Handler packages = (s, r, p, me, body) -> {
            JsonObject lists = body.getAsJsonObject();
            for (String list : new String[]{"own", "authorized"}) {
                JsonArray combos = new JsonArray();
                for (JsonElement d : lists.getAsJsonArray(list)) {
                    String number = Store.text(d.getAsJsonObject().get("avDeviceNum"));
                    JsonObject combo = new JsonObject();
                    combo.addProperty("deviceNumber", number);
                    combo.add("avDeviceState", d.getAsJsonObject().get("avDeviceState"));
                    JsonObject now = currentPackage(s, number);
                    combo.add("serviceName", now == null ? new JsonPrimitive("") : now.get("serviceName"));
                    combos.add(combo);
                }
                lists.add(list, combos);
            }
            return lists;
        };
        // what a helmet's package still allows: calls while its video or flow items have some left, uploads while its
        // storage has
        StubServer.Handler enabled = (s, r, p, me, body) -> {
            JsonObject now = currentPackage(s, p.get("deviceNumber"));
            JsonObject enable = new JsonObject();
            enable.addProperty("existPackage", now != null);
            enable.addProperty("flowData", left(now, "流量") || left(now, "视频"));
            enable.addProperty("cloudSpace", left(now, "存储"));
            return enable;
        };
        h.put("/safetyHelmet-service/ServicesUseSummary/getDetails", enabled);
        h.put("/safetyHelmet-service/ServicesUseSummary/getHatDetails", enabled);
        h.put("/av-service/avDevice/queryCloudSpace", packages);
        h.put("/av-service/avDevice/queryOrderPackage", packages);
        // a helmet's settings: its recording and voice switches, and the greeting it plays
        h.put("/safetyHelmet-service/bootLanguage/queryBootLanguage", (s, r, p, me, body) -> {
            JsonObject helmet = s.store.find("avDevice", "avDeviceNum", p.get("deviceNumber"));
            if (helmet == null) {
                throw StubServer.fail(1, "设备不存在");
            }
            JsonObject setting = new JsonObject();
            setting.addProperty("turnOnRecording", helmet.has("turnOnRecording") ? Store.text(helmet.get("turnOnRecording")) : "0");
            setting.addProperty("turnOnVoice", helmet.has("turnOnVoice") ? Store.text(helmet.get("turnOnVoice")) : "0");
            String greeting = "";
            for (JsonObject g : s.store.list("bootLanguage")) {
                if (p.get("deviceNumber").equals(Store.text(g.get("deviceNumber"))) && g.has("languageFileName")) {
                    greeting = Store.text(g.get("languageFileName"));
                }
            }
            setting.addProperty("languageFileName", greeting);
            return setting;
        });
        // where my online helmets are: the last point of each one's track
        h.put("/safetyHelmet-service/equipmentTrajectory/getAllOnLineDevice", (s, r, p, me, body) -> {
            JsonObject devices = s.devices(StubServer.withColl(r, "avDevice"), me);
            JsonArray located = new JsonArray();
            for (String list : new String[]{"own", "authorized"}) {
                for (JsonElement e : devices.getAsJsonArray(list)) {
                    JsonObject helmet = e.getAsJsonObject();
                    String number = Store.text(helmet.get("avDeviceNum"));
                    JsonObject last = null;
                    for (JsonObject point : s.store.list("trajectory")) {
                        if (number.equals(Store.text(point.get("deviceNumber")))) {
                            last = point;
                        }
                    }
                    if ("1".equals(Store.text(helmet.get("avDeviceState"))) && last != null) {
                        JsonObject at = new JsonObject();
                        at.addProperty("deviceNumber", number);
                        at.add("avDeviceNote", helmet.get("avDeviceNote"));
                        at.add("latitude", last.get("latitude"));
                        at.add("longitude", last.get("longitude"));
                        located.add(at);
                    }
                }
            }
            return located;
        });
        // a helmet's cloud videos of a month (yearId, monthId), by day
        h.put("/av-service/avDeviceRecord/getFileDirRecord", (s, r, p, me, body) -> {
            String month = String.format("%s-%02d", p.get("yearId"), (int) StubServer.number(p.get("monthId"), 0));
            JsonObject days = new JsonObject();
            for (JsonObject video : s.store.list("video")) {
                String start = String.valueOf(Store.text(video.get("startTime")));
                if (p.get("avDeviceNum").equals(Store.text(video.get("avDeviceNum"))) && start.startsWith(month)) {
                    String day = start.substring(0, Math.min(10, start.length()));
                    if (!days.has(day)) {
                        days.add(day, new JsonArray());
                    }
                    days.getAsJsonArray(day).add(video);
                }
            }
            return days;
        });
    }

    /** The package a helmet has now: its latest one not yet expired (failureTime), or null. */
    static JsonObject currentPackage(StubServer s, String deviceNumber) {
        JsonObject now = null;
        for (JsonObject used : s.store.list("packageUse")) {
            String until = Store.text(used.get("failureTime"));
            if (deviceNumber.equals(Store.text(used.get("deviceNumber")))
                    && (until == null || until.isEmpty() || until.compareTo(Store.now()) >= 0)) {
                now = used;
            }
        }
        return now;
    }

    /** Whether the package has some left of an item whose name holds the word (its use summaries' balanceValue). */
    static boolean left(JsonObject pack, String item) {
        if (pack == null || !pack.has("servicesUseSummaries")) {
            return false;
        }
        for (JsonElement e : pack.getAsJsonArray("servicesUseSummaries")) {
            JsonObject summary = e.getAsJsonObject();
            if (String.valueOf(Store.text(summary.get("itemName"))).contains(item)
                    && StubServer.number(summary.get("balanceValue")) > 0) {
                return true;
            }
        }
        return false;
    }

    static JsonObject group(StubServer s, String gid) {
        JsonObject group = s.store.find("group", "gid", gid);
        if (group == null) {
            throw StubServer.fail(1, "群组不存在");
        }
        return group;
    }

    static JsonObject member(StubServer s, String gid, String userId) {
        for (JsonObject m : s.store.list("groupMember")) {
            if (Store.text(m.get("gId")).equals(gid) && Store.text(m.get("userId")).equals(userId)) {
                return m;
            }
        }
        return null;
    }

    static int members(StubServer s, String gid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : s.store.list("groupMember")) {
            if (Store.text(m.get("gId")).equals(gid)) {
                found.add(m);
            }
        }
        return found.size();
    }

    /** Adds the users (as the app sends friends: userId, nickName, avatarUrl, mobile) not yet in the group. */
    static void join(StubServer s, JsonObject group, JsonArray users) {
        String gid = Store.text(group.get("gid"));
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (member(s, gid, Store.text(user.get("userId"))) == null) {
                JsonObject m = new JsonObject();
                m.addProperty("gId", gid);
                for (String k : new String[]{"userId", "nickName", "avatarUrl", "mobile"}) {
                    if (user.has(k)) {
                        m.add(k, user.get(k));
                    }
                }
                s.store.add("groupMember", m);
            }
        }
        group.addProperty("gmemberCount", members(s, gid));
    }
}
