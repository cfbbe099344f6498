package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in (see StubServer): the answers of the mine tab: profile, skills, real name, reviews, team, deposit, plant paint, stake, business school, cloud shop that a line of
 * the route table can't give, worked out from the store.
 */
final class MineBackend {

    /** The background of the promotion posters (a plain picture that this server serves). */
    static final String POSTER = "poster.png";

    private MineBackend() {
    }

    static void register(Map<String, StubServer.Handler> h) {
        // the name is the one the profile shows (realName, stored by the line), and the one the mine tab shows
        h.put("/user-service/user/name", (s, r, p, me, body) -> {
            me.addProperty("nickName", p.get("name"));
            return body;
        });
        h.put("/user-service/user/user/typeSkill", MineBackend::skills);
        // a card both of whose pictures were recognized is the user's certified ID card, with its pictures
        h.put("/user-service/userIdCardInfo/uploadIdCard", (s, r, p, me, body) -> {
            if (body.getAsJsonObject().has("name")) {
                List<JsonObject> cards = s.mine("idcard", me);
                JsonObject card = cards.get(cards.size() - 1);
                card.addProperty("certified", "1");
                card.add("frontImage", card.get("headIdCard"));
                card.add("backImage", card.get("tailIdCard"));
            }
            return body;
        });
        h.put("/evaluate-service/evaluate/getWorkerEvaluateForPage", MineBackend::reviews);
        h.put("/evaluate-service/evaluate/addWorkerEvaluate", (s, r, p, me, body) -> {
            body.getAsJsonObject().add("evaluateTime", body.getAsJsonObject().get("createTime"));
            return body;
        });
        h.put("/user-service/user/shareAppPoster", (s, r, p, me, body) -> poster(s, me, s.base + "/invite?inviterId="));
        h.put("/user-service/team/selectTeam", MineBackend::team);
        h.put("/user-service/user/deposit", (s, r, p, me, body) -> {
            JsonObject paid = paidDeposit(s, me);
            JsonObject deposit = new JsonObject();
            deposit.addProperty("hasPaid", paid != null);
            deposit.addProperty("amount", paid != null ? StubServer.number(paid.get("amount")) : depositDue(s));
            return deposit;
        });
        h.put("/user-service/user/findLabourContractor", (s, r, p, me, body) -> {
            JsonObject deposit = new JsonObject();
            deposit.addProperty("flat", paidDeposit(s, me) != null ? "1" : "0");
            deposit.addProperty("amout", depositDue(s));
            return deposit;
        });
        h.put("/user-service/user/depositRefund", (s, r, p, me, body) -> {
            JsonObject paid = paidDeposit(s, me);
            if (paid == null) {
                throw StubServer.fail(1, "没有可退还的押金");
            }
            paid.addProperty("payState", 2);
            return new JsonPrimitive("");
        });
        h.put("/fortune-service/fortune/plant/collect", (s, r, p, me, body) -> {
            double num = StubServer.number(p.get("plantNum"), -1);
            for (JsonObject bubble : s.mine("plantBubble", me)) {
                if (StubServer.number(bubble.get("amount")) == num) {
                    s.store.remove("plantBubble", bubble);
                    return paint(s, me, num, "收取植物漆", "collect");
                }
            }
            throw StubServer.fail(1, "植物漆已收取");
        });
        h.put("/fortune-service/stake/info", MineBackend::round);
        h.put("/fortune-service/stake", MineBackend::bet);
        h.put("/fortune-service/stake/winning/info", MineBackend::draw);
        h.put("/fortune-service/stake/lottery/records", (s, r, p, me, body) -> {
            List<JsonObject> drawn = new ArrayList<>();
            for (JsonObject round : s.store.list("stake")) {
                if (round.has("lotteryResult")) {
                    drawn.add(0, round);
                }
            }
            return StubServer.page(drawn, p);
        });
        h.put("/businessSchool-service/course/findCourseById", MineBackend::course);
        h.put("/businessSchool-service/courseEnroll/insertCourseEnroll", (s, r, p, me, body) -> {
            JsonObject course = s.store.find("course", null, p.get("courseId"));
            if (course == null) {
                throw StubServer.fail(1, "课程不存在");
            }
            if (!mineOf(s, "enroll", me, p.get("courseId")).isEmpty()) {
                throw StubServer.fail(1, "您已报名该课程");
            }
            double quota = StubServer.number(Store.text(course.get("payQuota")), 0);
            if (quota > 0) {
                if (quota > StubServer.number(me.get("plantPaint"))) {
                    throw StubServer.fail(102, "植物漆不足");
                }
                paint(s, me, -quota, "报名课程：" + Store.text(course.get("courseName")), "course");
            }
            return s.add(r, p, me);
        });
        h.put("/businessSchool-service/courseReward/insertCourseReward", (s, r, p, me, body) -> {
            double amount = StubServer.number(p.get("actualRewardMoney"), 0);
            if (amount <= 0 || amount > StubServer.number(me.get("plantPaint"))) {
                throw amount <= 0 ? StubServer.fail(1, "金额有误") : StubServer.fail(102, "植物漆不足");
            }
            paint(s, me, -amount, "打赏课程", "course");
            return s.add(r, p, me);
        });
        h.put("/businessSchool-service/courseCollection/insertCourseCollection", (s, r, p, me, body) -> {
            List<JsonObject> kept = mineOf(s, "collect", me, p.get("courseId"));
            if (kept.isEmpty()) {
                return s.add(r, p, me);
            }
            kept.forEach(c -> s.store.remove("collect", c));
            return new JsonPrimitive("");
        });
        h.put("/businessSchool-service/BusinessSchoolCourse/selectCourseTeacher", (s, r, p, me, body) -> {
            List<JsonObject> teacher = s.mine("teacher", me);
            return teacher.isEmpty() ? new JsonPrimitive("") : teacher.get(0);
        });
        h.put("/av-service/oacloudstore/add", (s, r, p, me, body) -> {
            me.addProperty("isStore", 1);
            return body;
        });
        h.put("/av-service/oacloudstore/findDetailById", (s, r, p, me, body) -> {
            List<JsonObject> store = s.mine("cloudStore", me);
            if (store.isEmpty()) {
                throw StubServer.fail(1, "店铺未开通");
            }
            JsonObject detail = new JsonObject();
            detail.add("id", store.get(0).get("id"));
            detail.addProperty("amount", StubServer.number(store.get(0).get("amount")));
            double frozen = 0;
            for (JsonObject income : s.mine("shopIncome", me)) {
                frozen += "0".equals(Store.text(income.get("state"))) ? StubServer.number(income.get("amount")) : 0;
            }
            detail.addProperty("frozenAmount", frozen);
            double withdrawn = 0;
            for (JsonObject w : s.mine("shopWithdraw", me)) {
                withdrawn += StubServer.number(w.get("amount"));
            }
            detail.addProperty("cashAmount", withdrawn);
            return detail;
        });
        h.put("/av-service/oacloudstore/getCode", (s, r, p, me, body) -> {
            if (s.mine("cloudStore", me).isEmpty()) {
                throw StubServer.fail(1, "店铺未开通");
            }
            return poster(s, me, s.base + "/shop?userId=");
        });
        // the grade of the user's industrious index, and the user's place among friends by it
        h.put("/user-service/user/findIndustriousGrade", MineBackend::grade);
        h.put("/user-service/user/friends/rank", (s, r, p, me, body) -> {
            JsonArray board = new JsonArray();
            ranking(s, me).forEach(board::add);
            return board;
        });
        h.put("/user-service/user/rank", (s, r, p, me, body) -> {
            for (JsonObject row : ranking(s, me)) {
                if (row.get("userId").equals(me.get("userId"))) {
                    return row;
                }
            }
            throw new IllegalStateException("the user is not in the ranking");
        });
        // only an approved teacher (isState 0) publishes a course
        h.put("/businessSchool-service/BusinessSchoolCourse/insertBusinessSchoolCourse", (s, r, p, me, body) -> {
            List<JsonObject> teacher = s.mine("teacher", me);
            if (teacher.isEmpty() || !"0".equals(Store.text(teacher.get(0).get("isState")))) {
                throw StubServer.fail(1, teacher.isEmpty() ? "请先进行讲师认证" : "讲师认证审核通过后才能发布课程");
            }
            return s.add(r, p, me);
        });
    }

    /** The skill table by trade, with the user's saved skills ticked ("1") and the free text. */
    static JsonElement skills(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        Set<String> mine = new HashSet<>(List.of(String.valueOf(Store.text(me.get("baseSkills"))).split("、")));
        JsonObject out = new JsonObject();
        out.add("baseSkills", body.deepCopy());
        for (Map.Entry<String, JsonElement> trade : out.getAsJsonObject("baseSkills").entrySet()) {
            for (JsonElement skill : trade.getValue().getAsJsonArray()) {
                skill.getAsJsonObject().addProperty("checked", mine.contains(Store.text(skill.getAsJsonObject().get("id"))) ? "1" : "0");
            }
        }
        out.add("otherSkill", me.get("otherSkill"));
        return out;
    }

    /** A worker's reviews (the signed-in user's when no workerId is sent), a page of them with the average scores. */
    static JsonElement reviews(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        String worker = p.getOrDefault("workerId", "").isEmpty() ? Store.text(me.get("userId")) : p.get("workerId");
        List<JsonObject> all = new ArrayList<>();
        double skill = 0;
        double attitude = 0;
        for (JsonObject e : s.store.list("workerEvaluate")) {
            if (worker.equals(Store.text(e.get("workerId")))) {
                all.add(0, e);
                skill += StubServer.number(e.get("skillScore"));
                attitude += StubServer.number(e.get("workingAttitudeScore"));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("workerSkillAvgScore", all.isEmpty() ? 0 : skill / all.size());
        out.addProperty("workerAttitudeAvgScore", all.isEmpty() ? 0 : attitude / all.size());
        out.addProperty("managerEvaluateScore", all.isEmpty() ? 0 : (skill + attitude) / (2 * all.size()));
        out.add("evaluateVOS", StubServer.page(all, p));
        return out;
    }

    /** The user's promotion card: name, head picture, the poster behind them, the QR link and how many they invited. */
    static JsonObject poster(StubServer s, JsonObject me, String link) {
        if (!s.files.containsKey(POSTER)) {
            s.files.put(POSTER, picture(720, 1281, 0xE8F0FE));
        }
        String userId = Store.text(me.get("userId"));
        JsonObject card = new JsonObject();
        card.add("userName", me.get("nickName"));
        card.add("mobile", me.get("mobile"));
        card.add("headAddress", me.get("avatarUrl"));
        card.addProperty("posterModel", s.base + "/files/" + POSTER);
        card.addProperty("qrCodeContent", link + userId);
        card.addProperty("numberOfInvitations", invited(s, new HashSet<>(List.of(userId))).size());
        return card;
    }

    static byte[] picture(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** The users that one of the given users invited. */
    static List<JsonObject> invited(StubServer s, Set<String> inviters) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.store.list("user")) {
            if (inviters.contains(Store.text(u.get("inviterId")))) {
                out.add(u);
            }
        }
        return out;
    }

    /**
     * My team by level: 2 the users I invited, 3 those they invited; each with what they brought me (my rebates from
     * them) and, when they are my friends, their friend id.
     */
    static JsonElement team(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        String userId = Store.text(me.get("userId"));
        List<JsonObject> level = invited(s, new HashSet<>(List.of(userId)));
        if ("3".equals(p.get("level"))) {
            Set<String> first = new HashSet<>();
            level.forEach(u -> first.add(Store.text(u.get("userId"))));
            level = invited(s, first);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : level) {
            String member = Store.text(u.get("userId"));
            JsonObject row = new JsonObject();
            for (String k : List.of("userId", "nickName", "avatarUrl", "createTime")) {
                row.add(k, u.get(k));
            }
            row.addProperty("isPartner", Boolean.parseBoolean(Store.text(u.get("partner"))) ? "1" : "0");
            double money = 0;
            for (JsonObject rebate : s.mine("plantRebate", me)) {
                money += member.equals(Store.text(rebate.get("userId"))) ? StubServer.number(rebate.get("money")) : 0;
            }
            row.addProperty("money", String.valueOf(money));
            for (JsonObject f : s.mine("friend", me)) {
                if (member.equals(Store.text(f.get("userId")))) {
                    row.addProperty("friendUserId", member);
                }
            }
            rows.add(row);
        }
        return StubServer.page(rows, p);
    }

    /** The deposit the user paid and didn't take back (a depositOrder paid, state 1), or null. */
    static JsonObject paidDeposit(StubServer s, JsonObject me) {
        for (JsonObject order : s.mine("depositOrder", me)) {
            if ("1".equals(Store.text(order.get("payState")))) {
                return order;
            }
        }
        return null;
    }

    /** The deposit a contractor pays, the operator's setting (depositConfig.amount). */
    static double depositDue(StubServer s) {
        List<JsonObject> config = s.store.list("depositConfig");
        return config.isEmpty() ? 0 : StubServer.number(config.get(config.size() - 1).get("amount"));
    }

    /** Moves plant paint into (or out of) the user's balance, and records it for the paint history. */
    static JsonObject paint(StubServer s, JsonObject me, double amount, String remark, String type) {
        me.addProperty("plantPaint", StubServer.number(me.get("plantPaint")) + amount);
        JsonObject rec = new JsonObject();
        rec.addProperty("ownerId", Store.text(me.get("userId")));
        rec.addProperty("type", type);
        rec.addProperty("remark", remark);
        rec.addProperty("plantNum", amount);
        rec.addProperty("plantPaint", amount);
        rec.addProperty("collectionTime", Store.now());
        rec.addProperty("updateTime", Store.now());
        return s.store.add("plantRecord", rec);
    }

    /** My records of a collection for a course. */
    static List<JsonObject> mineOf(StubServer s, String coll, JsonObject me, String courseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.mine(coll, me)) {
            if (String.valueOf(courseId).equals(Store.text(o.get("courseId")))) {
                out.add(o);
            }
        }
        return out;
    }

    /** A course as the user sees it: enrolled, liked, favourite, with its counts of likes and enrolments. */
    static JsonElement course(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        JsonObject course = body.deepCopy().getAsJsonObject();
        String id = Store.text(course.get("id"));
        course.addProperty("enroll", !mineOf(s, "enroll", me, id).isEmpty());
        course.addProperty("collection", !mineOf(s, "collect", me, id).isEmpty());
        course.addProperty("giveUpAll", !mineOf(s, "courseLike", me, id).isEmpty());
        int likes = 0;
        for (JsonObject like : s.store.list("courseLike")) {
            likes += id.equals(Store.text(like.get("courseId"))) ? 1 : 0;
        }
        course.addProperty("giveUp", likes);
        int enrolled = 0;
        for (JsonObject e : s.store.list("enroll")) {
            enrolled += id.equals(Store.text(e.get("courseId"))) ? 1 : 0;
        }
        course.addProperty("enrollNumber", String.valueOf(enrolled));
        return course;
    }

    /** My bets on a round of the lucky 2+1 game. */
    static List<JsonObject> bets(StubServer s, JsonObject me, String round) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.store.list("stakeBet")) {
            if (round.equals(Store.text(b.get("stakeId"))) && (me == null || Store.text(me.get("userId")).equals(Store.text(b.get("ownerId"))))) {
                out.add(b);
            }
        }
        return out;
    }

    /** The running round as the user sees it: whether they bet, their stakes by side, how many take part. */
    static JsonElement round(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        if (!body.isJsonObject() || !body.getAsJsonObject().has("id")) {
            return body;
        }
        JsonObject round = body.deepCopy().getAsJsonObject();
        String id = Store.text(round.get("id"));
        JsonArray mine = new JsonArray();
        for (JsonObject b : bets(s, me, id)) {
            JsonParser.parseString(Store.text(b.get("stakeInfos"))).getAsJsonArray().forEach(mine::add);
        }
        round.addProperty("staked", mine.size() > 0);
        round.add("stakeParticipateInfos", mine);
        Set<String> players = new HashSet<>();
        bets(s, null, id).forEach(b -> players.add(Store.text(b.get("ownerId"))));
        round.addProperty("userNum", players.size());
        return round;
    }

    /** A bet on the round: stakes by side (stakeInfos), taken from the plant-paint balance until the draw. */
    static JsonElement bet(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        JsonObject round = s.store.find("stake", null, p.get("id"));
        if (round == null || round.has("lotteryResult") || Store.now().compareTo(Store.text(round.get("estimateLotteryTime"))) >= 0) {
            throw StubServer.fail(211, "本期游戏已结束");
        }
        if (!bets(s, me, Store.text(round.get("id"))).isEmpty()) {
            throw StubServer.fail(1, "您已投注本期");
        }
        double total = 0;
        for (JsonElement stake : JsonParser.parseString(p.get("stakeInfos")).getAsJsonArray()) {
            total += StubServer.number(Store.text(stake.getAsJsonObject().get("plantPaint")), 0);
        }
        if (total <= 0) {
            throw StubServer.fail(1, "请输入投注数量");
        }
        if (total > StubServer.number(me.get("plantPaint"))) {
            throw StubServer.fail(102, "植物漆不足");
        }
        paint(s, me, -total, "幸运2+1第" + Store.text(round.get("id")) + "期投注", "stake");
        JsonObject bet = new JsonObject();
        bet.add("stakeId", round.get("id"));
        bet.addProperty("stakeInfos", p.get("stakeInfos"));
        bet.addProperty("ownerId", Store.text(me.get("userId")));
        return s.store.add("stakeBet", bet);
    }

    /**
     * The draw of a round, once its time has come: one of left, middle and right comes up at random (the first ask
     * draws it). A stake on the side that came up is paid back twice; the others are lost. Answers the sides (1 the one
     * that came up) and the user's result: flag 1 won, 2 lost, 0 no change, with the plant paint won or lost.
     */
    static JsonElement draw(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        JsonObject round = s.store.find("stake", null, p.get("id"));
        if (round == null) {
            throw StubServer.fail(1, "本期游戏不存在");
        }
        if (Store.now().compareTo(Store.text(round.get("estimateLotteryTime"))) < 0) {
            throw StubServer.fail(1, "尚未开奖");
        }
        String[] sides = {"left", "middle", "right"};
        if (!round.has("lotteryResult")) {
            String side = sides[StubServer.RANDOM.nextInt(3)];
            round.addProperty("winner", side);
            round.add("lotteryResult", round.get(side.equals("middle") ? "middelName" : side + "Name"));
            round.addProperty("lotteryTime", Store.now());
        }
        String winner = Store.text(round.get("winner"));
        JsonObject result = new JsonObject();
        for (String side : sides) {
            result.addProperty(side, side.equals(winner) ? "1" : "0");
        }
        double net = 0;
        for (JsonObject bet : bets(s, me, Store.text(round.get("id")))) {
            double won = 0;
            double staked = 0;
            for (JsonElement stake : JsonParser.parseString(Store.text(bet.get("stakeInfos"))).getAsJsonArray()) {
                double amount = StubServer.number(Store.text(stake.getAsJsonObject().get("plantPaint")), 0);
                staked += amount;
                won += winner.equals(Store.text(stake.getAsJsonObject().get("stakeInfo"))) ? amount : 0;
            }
            if (!bet.has("settled")) {
                bet.addProperty("settled", true);
                if (won > 0) {
                    paint(s, me, 2 * won, "幸运2+1第" + Store.text(round.get("id")) + "期中奖", "stake");
                }
            }
            net += 2 * won - staked;
        }
        result.addProperty("flag", net > 0 ? "1" : net < 0 ? "2" : "0");
        result.addProperty("plantPaint", String.valueOf((long) Math.abs(net)));
        return result;
    }

    /**
     * The user's grade: the highest of the grade table (industriousGrade: grade, and the threshold of industrious index
     * it takes) that the user's index reaches, with the threshold of the next grade; popUp "1" when the grade rose since
     * the last answer (kept on the user as answeredGrade), else "0".
     */
    static JsonElement grade(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        double industrious = StubServer.number(me.get("industrious"));
        JsonObject reached = null;
        JsonObject next = null;
        for (JsonObject g : s.store.list("industriousGrade")) {
            double threshold = StubServer.number(g.get("threshold"));
            if (threshold <= industrious && (reached == null || threshold > StubServer.number(reached.get("threshold")))) {
                reached = g;
            } else if (threshold > industrious && (next == null || threshold < StubServer.number(next.get("threshold")))) {
                next = g;
            }
        }
        String grade = reached == null ? "0" : Store.text(reached.get("grade"));
        String last = Store.text(me.get("answeredGrade"));
        me.addProperty("answeredGrade", grade);
        JsonObject out = new JsonObject();
        out.addProperty("grade", grade);
        out.addProperty("industrious", String.valueOf((long) industrious));
        out.addProperty("nextThreshold", next == null ? "" : Store.text(next.get("threshold")));
        out.addProperty("popUp", last != null && StubServer.number(grade, 0) > StubServer.number(last, 0) ? "1" : "0");
        return out;
    }

    /** The user and the user's friends, most industrious index first, each with its rank (1 + how many have more). */
    static List<JsonObject> ranking(StubServer s, JsonObject me) {
        List<JsonObject> users = new ArrayList<>(List.of(me));
        for (JsonObject f : s.mine("friend", me)) {
            JsonObject u = s.store.find("user", "userId", Store.text(f.get("userId")));
            if (u != null && !users.contains(u)) {
                users.add(u);
            }
        }
        users.sort(Comparator.comparingDouble(u -> -StubServer.number(u.get("industrious"))));
        List<JsonObject> board = new ArrayList<>();
        for (JsonObject u : users) {
            double industrious = StubServer.number(u.get("industrious"));
            JsonObject row = new JsonObject();
            for (String k : List.of("userId", "avatarUrl", "nickName")) {
                row.add(k, u.get(k));
            }
            row.addProperty("industrious", (long) industrious);
            row.addProperty("rank", 1 + users.stream().filter(o -> StubServer.number(o.get("industrious")) > industrious).count());
            board.add(row);
        }
        return board;
    }
}
