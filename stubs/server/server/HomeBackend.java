package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): the answers of the home page, projects and sign-in that a line of
 * the route table can't give, worked out from the store.
 */
final class HomeBackend {

    private static final String MANAGE = "/project-service/project/manage/";
    private static final String TEAM = "/project-service/project/team/";

    private HomeBackend() {
    }

    static void register(Map<String, StubServer.Handler> h) {
        h.put(MANAGE + "getAppHomeList", (s, r, p, me, body) -> blocks(s, me));
        h.put(MANAGE + "getHomeClassification", (s, r, p, me, body) -> classified(s, p, me));
        h.put(MANAGE + "getHomePageData", (s, r, p, me, body) -> {
            JsonArray records = new JsonArray();
            body.getAsJsonObject().getAsJsonArray("records").forEach(o -> records.add(project(s, o.getAsJsonObject(), me)));
            body.getAsJsonObject().add("records", records);
            return body;
        });
        h.put(MANAGE + "getHomePageProjectDetail", (s, r, p, me, body) -> project(s, body.getAsJsonObject(), me));
        h.put(MANAGE + "approval", (s, r, p, me, body) -> approvals(s, p, me));
        h.put("GET /project-service/project/consultation", (s, r, p, me, body) -> {
            double fee = fee(s, p.get("projectId"));
            JsonObject answer = body.getAsJsonObject();
            answer.addProperty("needPay", answer.get("needPay").getAsBoolean() && fee > 0);
            answer.addProperty("fee", Store.text(new JsonPrimitive(fee)));
            return answer;
        });
        h.put("POST /project-service/project/consultation", (s, r, p, me, body) -> consult(s, r, p, me));
        h.put("/project-service/projectComment/getCommentList", (s, r, p, me, body) -> comments(s, body.getAsJsonObject()));
        h.put("/project-service/projectComment/addProjectComment", (s, r, p, me, body) -> comment(s, body.getAsJsonObject()));
        h.put("/project-service/projectReply/queryReplyList", (s, r, p, me, body) -> {
            JsonArray records = new JsonArray();
            body.getAsJsonObject().getAsJsonArray("records").forEach(o -> records.add(author(s, o.getAsJsonObject())));
            body.getAsJsonObject().add("records", records);
            return body;
        });
        h.put("/project-service/projectReply/addProjectReply", (s, r, p, me, body) -> author(s, body.getAsJsonObject()));
        h.put(TEAM + "getMyEnrollProject", (s, r, p, me, body) -> thumbs(s, body));
        h.put(TEAM + "getMyInviteProject", (s, r, p, me, body) -> thumbs(s, body));
        h.put(TEAM + "workerAuditPass", (s, r, p, me, body) -> join(s, body.getAsJsonObject(), me));
        h.put("/project-service/postJob/findDetail", (s, r, p, me, body) -> body.getAsJsonObject().size() == 0 ? body : card(s, body.getAsJsonObject()));
        h.put("/project-service/postJob/queryPostJobDetail", (s, r, p, me, body) -> card(s, body.getAsJsonObject()));
        h.put(MANAGE + "myPost", (s, r, p, me, body) -> {
            JsonObject mine = body.getAsJsonObject();
            if (mine.has("postJob")) {
                mine.add("postJob", card(s, mine.getAsJsonObject("postJob")));
            }
            return mine;
        });
        h.put("/user-service/user/selectTeamRanking", (s, r, p, me, body) -> StubServer.page(brokers(s), p));
    }

    /**
     * A stored project as the app reads it: its cover (the first project photo), the creator's mobile and name, the
     * members taken on (participantNumber) and the places left (vacancy), and whether the signed-in user has applied
     * (isJoin) with the answer to that application (auditPass).
     */
    static JsonObject project(StubServer s, JsonObject stored, JsonObject me) {
        JsonObject p = stored.deepCopy();
        String id = Store.text(p.get("id"));
        if (!p.has("coverImg")) {
            String cover = cover(p);
            if (cover != null) {
                p.addProperty("coverImg", cover);
            }
        }
        JsonObject creator = s.store.find("user", "userId", Store.text(p.get("creator")));
        if (creator != null) {
            p.add("manageMobile", creator.get("mobile"));
            p.add("creatorName", creator.get("nickName"));
            if (!p.has("name")) {
                p.add("name", p.has("companyName") ? p.get("companyName") : creator.get("nickName"));
            }
        }
        int members = 0;
        JsonObject mine = null;
        for (JsonObject t : s.store.list("team")) {
            if (id.equals(Store.text(t.get("projectId")))) {
                members += "1".equals(Store.text(t.get("auditPass"))) ? 1 : 0;
                if (me != null && Store.text(me.get("userId")).equals(Store.text(t.get("workerId")))) {
                    mine = t;
                }
            }
        }
        p.addProperty("participantNumber", members);
        p.addProperty("vacancy", Math.max(0, (int) StubServer.number(p.get("workers")) - members));
        p.addProperty("isJoin", mine == null ? 0 : 1);
        if (mine != null) {
            p.add("auditPass", mine.get("auditPass"));
        }
        return p;
    }

    /** The first of a project's photos (a JSON list of URLs), or null. */
    static String cover(JsonObject project) {
        String photos = Store.text(project.get("projectImg"));
        try {
            JsonArray list = photos == null ? null : JsonParser.parseString(photos).getAsJsonArray();
            return list == null || list.isEmpty() ? null : Store.text(list.get(0));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The projects still recruiting (not finished), newest first. */
    static List<JsonObject> open(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.store.list("project")) {
            if (!"1".equals(Store.text(p.get("finished")))) {
                out.add(0, p);
            }
        }
        return out;
    }

    /**
     * The home page's blocks, in the form IndexRecommendAdapter reads (commentKey "1" projects, "2" brokers, "3"
     * job-seeker cards): the newest projects still recruiting, the brokers with the largest teams, the newest cards.
     */
    static JsonArray blocks(StubServer s, JsonObject me) {
        JsonArray projects = new JsonArray();
        for (JsonObject p : open(s)) {
            if (projects.size() < 5) {
                projects.add(project(s, p, me));
            }
        }
        JsonArray brokers = new JsonArray();
        brokers(s).stream().limit(5).forEach(brokers::add);
        JsonArray cards = new JsonArray();
        List<JsonObject> jobs = new ArrayList<>(s.store.list("postJob"));
        for (int i = jobs.size() - 1; i >= 0 && cards.size() < 6; i--) {
            cards.add(card(s, jobs.get(i)));
        }
        JsonArray blocks = new JsonArray();
        String[][] names = {{"1", "推荐项目"}, {"2", "金牌经纪人"}, {"3", "推荐工人"}};
        JsonArray[] lists = {projects, brokers, cards};
        for (int i = 0; i < names.length; i++) {
            JsonObject block = new JsonObject();
            block.addProperty("id", i + 1);
            block.addProperty("sort", i + 1);
            block.addProperty("commentKey", names[i][0]);
            block.addProperty("commentName", names[i][1]);
            block.addProperty("displayQuantity", lists[i].size());
            block.add("list", lists[i]);
            blocks.add(block);
        }
        return blocks;
    }

    /**
     * A job-seeker card with the name and avatar of the user who posted it, the owner's gender and nation where the
     * owner has them, whether that user is verified, and its publish time (createDate).
     */
    static JsonObject card(StubServer s, JsonObject job) {
        JsonObject card = job.deepCopy();
        JsonObject owner = s.store.find("user", "userId", Store.text(job.get("ownerId")));
        card.addProperty("userId", StubServer.number(job.get("ownerId")));
        card.add("createDate", job.get("createTime"));
        if (owner != null) {
            card.add("userName", owner.get("nickName"));
            card.add("avatarUrl", owner.get("avatarUrl"));
            for (String field : new String[]{"gender", "nation"}) {
                String value = Store.text(owner.get(field));
                if (value != null && !value.isEmpty()) {
                    card.addProperty(field, value);
                }
            }
            card.addProperty("certified", s.mine("idcard", owner).isEmpty() ? "0" : "1");
        }
        return card;
    }

    /**
     * Brokers: users whose invitees form a first-level team (users with their inviterId), the largest team first;
     * totalMoney is the earnings balance the backend keeps on the broker's record.
     */
    static List<JsonObject> brokers(StubServer s) {
        List<JsonObject> brokers = new ArrayList<>();
        for (JsonObject u : s.store.list("user")) {
            String id = Store.text(u.get("userId"));
            int team = 0;
            for (JsonObject o : s.store.list("user")) {
                team += id.equals(Store.text(o.get("inviterId"))) ? 1 : 0;
            }
            if (team > 0) {
                JsonObject b = new JsonObject();
                b.addProperty("userId", id);
                b.add("nickName", u.get("nickName"));
                b.add("avatarUrl", u.get("avatarUrl"));
                b.addProperty("firstNum", team);
                b.addProperty("totalMoney", String.format("%.2f", StubServer.number(u.get("money"))));
                JsonObject higher = s.store.find("user", "userId", Store.text(u.get("inviterId")));
                if (higher != null) {
                    b.add("higherLevelName", higher.get("nickName"));
                }
                brokers.add(b);
            }
        }
        brokers.sort(Comparator.comparingInt((JsonObject b) -> -b.get("firstNum").getAsInt()));
        return brokers;
    }

    /**
     * The project list's tabs (classification 1 recommended: places still open asking for one of the user's skills,
     * 213 when the user has given none; 2 nearby: nearest to the point sent first; 3 newest) with the filters of the
     * list screen: city, scale and crew ranges, environment, pay mode, skills.
     */
    static JsonObject classified(StubServer s, Map<String, String> p, JsonObject me) {
        boolean recommended = "1".equals(p.get("classification"));
        String mine = String.valueOf(Store.text(me.get("baseSkills")));
        if (recommended && (mine.equals("null") || mine.isEmpty())) {
            throw StubServer.fail(213, "个人技能信息缺失");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject stored : open(s)) {
            JsonObject o = project(s, stored, me);
            boolean ok = StubServer.matches(o, List.of("taskAmbient", "wagePayment"), p, false)
                    && StubServer.matches(o, List.of("provincesCities"), p, true)
                    && within(o.get("scaleBudget"), p.get("startScaleBudget"), p.get("endScaleBudget"))
                    && within(o.get("workers"), p.get("startWorkers"), p.get("endWorkers"))
                    && (p.get("skillRequirements") == null || skilled(o, ids(p.get("skillRequirements"))))
                    && (!recommended || o.get("vacancy").getAsInt() > 0 && skilled(o, List.of(mine.split("[,、]"))));
            if (ok) {
                found.add(o);
            }
        }
        double lat = StubServer.number(p.get("latitude"), Double.NaN);
        double lng = StubServer.number(p.get("longitude"), Double.NaN);
        if ("2".equals(p.get("classification")) && !Double.isNaN(lat) && !Double.isNaN(lng)) {
            found.sort(Comparator.comparingDouble(o -> o.has("latitude") && o.has("longitude")
                    ? StubServer.km(lat, lng, StubServer.number(o.get("latitude")), StubServer.number(o.get("longitude")))
                    : Double.MAX_VALUE));
        }
        return StubServer.page(found, p);
    }

    static boolean within(JsonElement value, String from, String to) {
        double v = StubServer.number(value);
        return (from == null || from.isEmpty() || v >= StubServer.number(from, 0))
                && (to == null || to.isEmpty() || v <= StubServer.number(to, Double.MAX_VALUE));
    }

    /** The ids of a JSON list of skills. */
    static List<String> ids(String skills) {
        List<String> ids = new ArrayList<>();
        JsonParser.parseString(skills).getAsJsonArray().forEach(skill -> ids.add(Store.text(skill.getAsJsonObject().get("id"))));
        return ids;
    }

    /** Whether the project asks for one of the skills (by id) in its skillRequirements (a JSON list of skills). */
    static boolean skilled(JsonObject project, List<String> ids) {
        String has = String.valueOf(Store.text(project.get("skillRequirements")));
        for (String id : ids) {
            if (has.contains("\"id\":\"" + id + "\"")) {
                return true;
            }
        }
        return ids.isEmpty();
    }

    /** The fee a project asks for its manager's phone: its paymentNumber, in plant paint. */
    static double fee(StubServer s, String projectId) {
        JsonObject project = s.store.find("project", null, projectId);
        if (project == null) {
            throw StubServer.fail(1, "项目不存在");
        }
        return Math.max(0, StubServer.number(project.get("paymentNumber")));
    }

    /** Pays the project's fee from the user's plant paint (102 when short) and keeps the consultation. */
    static JsonElement consult(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me) {
        double fee = fee(s, p.get("projectId"));
        double balance = StubServer.number(me.get("plantPaint"));
        if (fee > balance) {
            throw StubServer.fail(102, "植物漆不足");
        }
        me.addProperty("plantPaint", balance - fee);
        JsonObject rec = s.add(r, p, me);
        rec.addProperty("amount", fee);
        return rec;
    }

    /** A comment or reply with its author's name and avatar. */
    static JsonObject author(StubServer s, JsonObject stored) {
        JsonObject o = stored.deepCopy();
        JsonObject user = s.store.find("user", "userId", Store.text(o.get("userId")));
        if (user != null) {
            o.add("nickName", user.get("nickName"));
            o.add("avatarUrl", user.get("avatarUrl"));
        }
        return o;
    }

    /** A comment with its author, its number of replies and the latest reply. */
    static JsonObject comment(StubServer s, JsonObject stored) {
        JsonObject c = author(s, stored);
        int replies = 0;
        for (JsonObject reply : s.store.list("projectReply")) {
            if (Store.text(c.get("commentId")).equals(Store.text(reply.get("commentId")))) {
                replies++;
                c.add("projectReplyVo", author(s, reply));
            }
        }
        c.addProperty("replyNumber", replies);
        return c;
    }

    static JsonObject comments(StubServer s, JsonObject page) {
        JsonArray records = new JsonArray();
        page.getAsJsonArray("records").forEach(o -> records.add(comment(s, o.getAsJsonObject())));
        page.add("records", records);
        return page;
    }

    /** Enrolments and invitations with the current name and cover of their project. */
    static JsonElement thumbs(StubServer s, JsonElement list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonObject project = s.store.find("project", null, Store.text(o.get("projectId")));
            if (project != null) {
                o.add("projectName", project.get("projectName"));
                if (cover(project) != null) {
                    o.addProperty("thumb", cover(project));
                }
            }
            out.add(o);
        }
        return out;
    }

    /** A worker who accepts an invitation joins the project's crew. */
    static JsonElement join(StubServer s, JsonObject invite, JsonObject me) {
        String projectId = Store.text(invite.get("projectId"));
        if ("1".equals(Store.text(invite.get("auditPass")))) {
            for (JsonObject t : s.mine("team", me)) {
                if (projectId.equals(Store.text(t.get("projectId")))) {
                    t.addProperty("auditPass", "1");
                    return invite;
                }
            }
            JsonObject member = new JsonObject();
            member.addProperty("projectId", projectId);
            member.add("projectName", invite.get("projectName"));
            member.add("workerId", me.get("userId"));
            member.addProperty("auditPass", "1");
            member.addProperty("positionStatus", "1");
            member.add("user", me.deepCopy());
            member.add("ownerId", me.get("userId"));
            s.store.add("team", member);
        }
        return invite;
    }

    /**
     * The enterprise contracts approved for the signed-in user to publish (approvals naming the user), state "1"
     * until a project is published from one, then "2".
     */
    static JsonObject approvals(StubServer s, Map<String, String> p, JsonObject me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : s.store.list("approval")) {
            if (Store.text(me.get("userId")).equals(Store.text(a.get("userId")))) {
                JsonObject o = a.deepCopy();
                boolean published = s.store.list("project").stream()
                        .anyMatch(project -> Store.text(a.get("approvalId")).equals(Store.text(project.get("approvalId"))));
                o.addProperty("state", published ? "2" : "1");
                mine.add(0, o);
            }
        }
        return StubServer.page(mine, p);
    }
}
