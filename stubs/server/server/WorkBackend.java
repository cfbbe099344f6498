/*
 * Registers route handlers, keyed by path and sometimes prefixed with GET or POST, that compute
 * their answers from the records in the shared store. Each handler receives the server, the route,
 * the parameters, the signed-in user and the body. Most handlers first check that the user owns or
 * belongs to the project, through own, member or isMember, and fail with code 1 if not. Records
 * are changed in place in the store. A worker's pay figures are not stored: wages recomputes them
 * on each call from clock records, accepted task splits, payments, deductions, advances and
 * transfers.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Part of the backend stand-in (see StubServer): the answers of the work tab: projects, crews, clock-in, tasks and salaries that a line of
 * the route table can't give, worked out from the store.
 *
 * The records it reads and keeps: project (creator, type "1" for an enterprise project with its approvalId), team (one
 * per application: workerId, auditPass -1 pending, 1 approved, 0 refused; positionStatus 1 on duty, 2 off duty), invite
 * (an accepted one makes a team record), task (status -1 rework, 0 working, 1 waiting for acceptance, 2 done; workerIds
 * of an enterprise package, else the project's crew; separate: the accepted split of its money), clock (a day's
 * spot work), timeTicket (units of work on a task), remit (an enterprise's pay or deduction request: type salary or
 * deduction, state 0 pending, 1 rejected, 2 done), salaryOrder (a personal payment, paid at payState 2), deduction
 * (a personal project's deduction), advance (state 0 pending, 1 rejected, 2 paid), transfer, budgetReturn (state 0
 * asked, 1 rejected, 2 granted, 3 spent on a rework package), smsBalance / companySms (bought messages) and smsSend.
 */
final class WorkBackend {

    private WorkBackend() {
    }

    private static final String P = "/project-service";

    static void register(Map<String, StubServer.Handler> h) {
        h.put(P + "/project/manage/getProjectData", WorkBackend::projects);
        h.put(P + "/project/manage/addProject", (s, r, p, me, body) -> published(s, body.getAsJsonObject(), me));
        h.put(P + "/project/manage/updateProject", (s, r, p, me, body) -> {
            JsonObject project = own(s, p, me);
            StubServer.merge(project, s.fields(r, p, me));
            return published(s, project, me);
        });
        h.put(P + "/project/manage/finishProject", (s, r, p, me, body) -> {
            own(s, p, me).addProperty("finished", 1);
            return new JsonPrimitive("");
        });
        h.put(P + "/project/home/getManagerHomePageData", WorkBackend::taskCounts);
        h.put(P + "/project/home/getWorkHomePageData", WorkBackend::taskCounts);
        h.put(P + "/project/team/getTeamPageData", WorkBackend::teamPage);
        h.put(P + "/project/team/getTeamPageDataByProjectId", WorkBackend::teamPage);
        h.put(P + "/project/team/contractorAuditPass", (s, r, p, me, body) -> {
            own(s, p, me);
            JsonObject t = member(s, p.get("projectId"), p.get("workerId"), false);
            t.addProperty("auditPass", Integer.parseInt(p.get("auditPass")));
            t.addProperty("positionStatus", 1);
            return new JsonPrimitive("");
        });
        h.put(P + "/project/team/editPersonalNotes", (s, r, p, me, body) -> {
            own(s, p, me);
            member(s, p.get("projectId"), p.get("workerId"), true).addProperty("personalNotes", p.getOrDefault("personalNotes", ""));
            return new JsonPrimitive("");
        });
        h.put(P + "/project/team/removePersonnel", (s, r, p, me, body) -> {
            own(s, p, me);
            member(s, p.get("projectId"), p.get("workerId"), true).addProperty("positionStatus", Integer.parseInt(p.get("positionStatus")));
            return new JsonPrimitive("");
        });
        h.put(P + "/project/team/queryWorkerTask", (s, r, p, me, body) -> {
            long open = tasks(s, p.get("projectId")).stream()
                    .filter(t -> !"2".equals(Store.text(t.get("status"))) && taskWorkers(s, t).contains(p.get("workerId"))).count();
            if (open > 0) {
                throw StubServer.fail(1, "该工人还有" + open + "个未完成的任务");
            }
            return new JsonPrimitive("");
        });
        h.put(P + "/project/team/getInviteWorkers", WorkBackend::inviteWorkers);
        h.put(P + "/project/team/getWorkersDetailInfo", (s, r, p, me, body) -> {
            JsonObject user = user(s, p.get("workerId"));
            if (user == null) {
                throw StubServer.fail(1, "用户不存在");
            }
            JsonObject worker = worker(s, user, p.get("projectId"));
            worker.getAsJsonObject("user").addProperty("baseSkillValues", skills(s, user));
            return worker;
        });
        h.put(P + "/companySms/getNoteNumberw", (s, r, p, me, body) -> new JsonPrimitive(smsLeft(s, me, null) > 0));
        h.put(P + "/companySms/selectCompanySms", (s, r, p, me, body) -> new JsonPrimitive(smsLeft(s, me, p.get("enterpriseId")) > 0));
        h.put(P + "/project/team/projectTeamGroup", WorkBackend::sendSms);
        h.put(P + "/project/team/getPage", WorkBackend::smsRecords);
        h.put(P + "/project/manage/getDisclosureCard", (s, r, p, me, body) -> {
            JsonArray images = new JsonArray();
            where(s, "disclosure", o -> same(o, "projectId", p.get("projectId"))).forEach(o -> images.add(o.get("disclosureCard")));
            String worker = p.getOrDefault("workerId", id(me));
            JsonObject card = new JsonObject();
            card.addProperty("disclosureDetails", images.toString());
            card.addProperty("signatureStatus", signature(s, p.get("projectId"), worker) != null);
            return card;
        });
        h.put(P + "/project/manage/getDisclosureCardByWorker", (s, r, p, me, body) -> {
            JsonArray users = new JsonArray();
            for (JsonObject t : members(s, p.get("projectId"))) {
                JsonObject u = user(s, Store.text(t.get("workerId")));
                JsonObject signed = signature(s, p.get("projectId"), Store.text(t.get("workerId")));
                JsonObject row = new JsonObject();
                row.add("workerId", t.get("workerId"));
                row.addProperty("name", name(u));
                row.add("mobile", u.get("mobile"));
                row.add("avatarUrl", u.get("avatarUrl"));
                row.addProperty("signatureStatus", signed == null ? 0 : 1);
                if (signed != null) {
                    row.add("signatureTime", signed.get("createTime"));
                }
                users.add(row);
            }
            JsonObject body2 = new JsonObject();
            body2.add("projectTeamDisclosureList", users);
            return body2;
        });
        h.put(P + "/projectDisclosure/reminderSignDisclosure", WorkBackend::remind);
        h.put(P + "/project/team/risk/tip", (s, r, p, me, body) -> risk(s, p.get("workerId")));
        h.put(P + "/project/spot/set/find", (s, r, p, me, body) -> {
            List<JsonElement> sets = new ArrayList<>();
            body.getAsJsonArray().forEach(sets::add);
            sets.sort((a, b) -> Boolean.compare(isDefault(b), isDefault(a)));
            JsonArray sorted = new JsonArray();
            sets.forEach(sorted::add);
            return sorted;
        });
        h.put(P + "/project/spot/set/default", (s, r, p, me, body) -> {
            JsonObject set = s.store.find("clockSet", null, p.get("id"));
            if (set == null) {
                throw StubServer.fail(1, "记录不存在");
            }
            where(s, "clockSet", o -> same(o, "projectId", Store.text(set.get("projectId")))).forEach(o -> o.addProperty("isDefault", "0"));
            set.addProperty("isDefault", "1");
            return set;
        });
        h.put(P + "/project/spot/addWorkerClock", (s, r, p, me, body) -> clock(s, p, me, List.of(p.get("workerId"))));
        h.put(P + "/project/spot/saveSpotWorks", (s, r, p, me, body) -> {
            List<String> ids = new ArrayList<>();
            JsonParser.parseString(p.get("workerId")).getAsJsonArray().forEach(e -> ids.add(Store.text(e.getAsJsonObject().get("workerId"))));
            return clock(s, p, me, ids);
        });
        h.put(P + "/project/spot/getClockWorkerListByDate", (s, r, p, me, body) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : members(s, p.get("projectId"))) {
                if (same(t, "positionStatus", "2")) {
                    continue;
                }
                String worker = Store.text(t.get("workerId"));
                JsonObject row = clockRow(s, p.get("projectId"), worker, c -> same(c, "clockDate", p.get("date")));
                row.addProperty("clockDate", p.get("date"));
                rows.add(row);
            }
            return rows;
        });
        h.put(P + "/project/spot/getClockWorkerListByDateNew", (s, r, p, me, body) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : members(s, p.get("projectId"))) {
                String worker = Store.text(t.get("workerId"));
                Predicate<JsonObject> upTo = c -> String.valueOf(Store.text(c.get("clockDate"))).compareTo(p.getOrDefault("date", "9")) <= 0;
                if (!where(s, "clock", c -> same(c, "projectId", p.get("projectId")) && same(c, "workerId", worker) && upTo.test(c)).isEmpty()) {
                    rows.add(clockRow(s, p.get("projectId"), worker, upTo));
                }
            }
            return rows;
        });
        h.put(P + "/project/contract/getMyTaskById", (s, r, p, me, body) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : tasks(s, p.get("projectId"))) {
                boolean status = p.getOrDefault("status", "").isEmpty() || same(t, "status", p.get("status"));
                if (status && (!"worker".equals(p.get("type")) || taskWorkers(s, t).contains(id(me)))) {
                    rows.add(task(s, t));
                }
            }
            return rows;
        });
        h.put(P + "/project/contract/getTaskDetail", (s, r, p, me, body) -> task(s, body.getAsJsonObject()));
        h.put(P + "/project/task/addTask", (s, r, p, me, body) -> saveTask(s, p, me, null));
        h.put(P + "/project/task/updateTask", (s, r, p, me, body) -> saveTask(s, p, me, found(s, "task", p.get("id"))));
        h.put(P + "/project/task/addMerchantTask", (s, r, p, me, body) -> saveTask(s, p, me, null));
        h.put(P + "/project/task/updateMerchantTask", (s, r, p, me, body) -> saveTask(s, p, me, found(s, "task", p.get("id"))));
        h.put(P + "/project/task/initiateToCheck", (s, r, p, me, body) -> {
            JsonObject t = found(s, "task", p.get("taskId"));
            if (!taskWorkers(s, t).contains(id(me)) || !(same(t, "status", "0") || same(t, "status", "-1"))) {
                throw StubServer.fail(1, "该任务不能提交验收");
            }
            t.addProperty("status", "1");
            t.addProperty("submitCheckTime", Store.now());
            progress(t, name(me) + "提交验收");
            return new JsonPrimitive("");
        });
        h.put(P + "/project/task/checkTask", (s, r, p, me, body) -> {
            JsonObject t = found(s, "task", p.get("taskId"));
            own(s, Map.of("projectId", Store.text(t.get("projectId"))), me);
            if (!same(t, "status", "1")) {
                throw StubServer.fail(1, "任务不在待验收状态");
            }
            if ("0".equals(p.get("isPass"))) {
                t.addProperty("status", "-1");
                t.addProperty("checkFailReason", p.getOrDefault("checkFailReason", ""));
                t.addProperty("picture", p.getOrDefault("picture", ""));
                t.addProperty("acceptanceTime", Store.now());
                progress(t, "验收不通过：" + p.getOrDefault("checkFailReason", ""));
                return new JsonPrimitive("");
            }
            throw StubServer.fail(1, "请验收分账");
        });
        h.put("GET " + P + "/project/task/salary/separate", (s, r, p, me, body) -> {
            JsonObject t = found(s, "task", p.get("taskId"));
            JsonArray workers = new JsonArray();
            for (String worker : taskWorkers(s, t)) {
                JsonObject u = user(s, worker);
                Wages w = wages(s, Store.text(t.get("projectId")), worker);
                JsonObject m = new JsonObject();
                m.addProperty("workerId", worker);
                m.addProperty("workName", name(u));
                m.add("workerAvatarUrl", u.get("avatarUrl"));
                m.addProperty("totalSalary", w.total());
                m.addProperty("paidSalary", w.paid);
                m.addProperty("notPaySalary", w.notPay());
                m.addProperty("amount", 0);
                workers.add(m);
            }
            JsonObject answer = new JsonObject();
            answer.add("workers", workers);
            return answer;
        });
        h.put("POST " + P + "/project/task/salary/separate", WorkBackend::accept);
        h.put(P + "/project/task/record/work/task/list", (s, r, p, me, body) -> {
            JsonArray items = new JsonArray();
            for (JsonObject t : tasks(s, p.get("projectId"))) {
                if ((same(t, "status", "0") || same(t, "status", "-1")) && taskWorkers(s, t).contains(id(me))) {
                    JsonObject item = new JsonObject();
                    item.add("taskId", t.get("id"));
                    item.add("taskName", t.get("name"));
                    items.add(item);
                }
            }
            return items;
        });
        h.put("GET " + P + "/project/task/record/work", (s, r, p, me, body) -> {
            JsonArray rows = new JsonArray();
            JsonObject t = found(s, "task", p.get("taskId"));
            for (String worker : taskWorkers(s, t)) {
                JsonObject u = user(s, worker);
                JsonObject row = new JsonObject();
                row.addProperty("workerId", worker);
                row.addProperty("workerName", name(u));
                row.add("workerMobile", u.get("mobile"));
                row.add("workerAvatarUrl", u.get("avatarUrl"));
                row.addProperty("totalWorkingTime", round(sum(where(s, "timeTicket", o -> same(o, "taskId", p.get("taskId")) && same(o, "workerId", worker)), "workingTime")));
                rows.add(row);
            }
            return rows;
        });
        h.put("POST " + P + "/project/task/record/work", (s, r, p, me, body) -> {
            JsonObject t = found(s, "task", p.get("taskId"));
            if (!taskWorkers(s, t).contains(id(me)) || !taskWorkers(s, t).contains(p.get("workerId"))) {
                throw StubServer.fail(1, "您不是该任务的施工人员");
            }
            JsonObject ticket = s.add(r, p, me);
            ticket.addProperty("recorderName", name(me));
            ticket.addProperty("workerName", name(user(s, p.get("workerId"))));
            ticket.addProperty("updateTime", Store.text(ticket.get("createTime")));
            ticket.addProperty("recordType", 0);
            return ticket;
        });
        h.put(P + "/project/deduction/return/reworkTaskPage", (s, r, p, me, body) -> StubServer.page(
                where(s, "budgetReturn", o -> same(o, "projectId", p.get("projectId")) && same(o, "state", "2")), p));
        h.put(P + "/projectFloorDetail/getList", (s, r, p, me, body) -> unused(s, body, "floors"));
        h.put(P + "/projectFacadeTask/getAddFacadeList", (s, r, p, me, body) -> unused(s, body, "facades"));
        salaries(h);
    }

    /** The money routes of 工资管理. */
    private static void salaries(Map<String, StubServer.Handler> h) {
        h.put(P + "/salary/summary", (s, r, p, me, body) -> summary(s, p.get("projectId"), me));
        h.put(P + "/salary/getProjectUserMoney", (s, r, p, me, body) -> summary(s, p.get("projectId"), me));
        h.put(P + "/salary/total", (s, r, p, me, body) -> crewPage(s, p, me, (u, w) -> {
            JsonObject row = new JsonObject();
            row.addProperty("workerName", name(u));
            row.add("workerAvatarUrl", u.get("avatarUrl"));
            row.addProperty("amount", w.total());
            return row;
        }));
        h.put(P + "/salary/not/pay", (s, r, p, me, body) -> crewPage(s, p, me, (u, w) -> {
            if (w.notPay() <= 0) {
                return null;
            }
            JsonObject row = new JsonObject();
            row.addProperty("workerName", name(u));
            row.add("avatarUrl", u.get("avatarUrl"));
            row.addProperty("amount", w.notPay());
            return row;
        }));
        h.put(P + "/projectUserSalarySummary/findPageByProjectId", (s, r, p, me, body) -> crewPage(s, p, me, (u, w) -> {
            JsonObject row = new JsonObject();
            row.add("userId", u.get("userId"));
            row.addProperty("userName", name(u));
            row.add("userPhone", u.get("mobile"));
            row.add("avatarUrl", u.get("avatarUrl"));
            row.addProperty("totalSalary", w.total());
            row.addProperty("taskSalary", w.task);
            row.addProperty("spotSalary", w.spot);
            row.addProperty("paidSalary", w.paid);
            row.addProperty("notPaySalary", w.notPay());
            row.addProperty("auditingSalary", w.auditing);
            row.addProperty("advanceSalary", w.advance);
            row.addProperty("deductionSalary", w.deducted);
            return row;
        }));
        h.put(P + "/salary/advance/page", (s, r, p, me, body) -> crewPage(s, p, me, (u, w) -> {
            String worker = Store.text(u.get("userId"));
            JsonObject row = new JsonObject();
            row.addProperty("workerName", name(u));
            row.add("avatarUrl", u.get("avatarUrl"));
            row.addProperty("advanceAmount", w.advanced);
            row.addProperty("enableAdvance", where(s, "advance", o -> same(o, "projectId", p.get("projectId"))
                    && same(o, "workerId", worker) && same(o, "state", "0")).isEmpty());
            return row;
        }));
        h.put(P + "/salary/advance/add", (s, r, p, me, body) -> {
            own(s, p, me);
            member(s, p.get("projectId"), p.get("workerId"), true);
            if (StubServer.number(p.get("amount"), 0) <= 0) {
                throw StubServer.fail(1, "请输入预支金额");
            }
            if (!where(s, "advance", o -> same(o, "projectId", p.get("projectId")) && same(o, "workerId", p.get("workerId"))
                    && same(o, "state", "0")).isEmpty()) {
                throw StubServer.fail(1, "该工人还有待审核的预支");
            }
            JsonObject advance = s.add(r, p, me);
            advance.addProperty("state", "0");
            return advance;
        });
        h.put(P + "/salary/advance/detail/page", (s, r, p, me, body) -> {
            String worker = p.getOrDefault("workerId", id(me));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : where(s, "advance", o -> same(o, "projectId", p.get("projectId")) && same(o, "workerId", worker) && !same(o, "state", "1"))) {
                JsonObject row = new JsonObject();
                row.add("payTime", a.has("payTime") ? a.get("payTime") : a.get("createTime"));
                row.addProperty("amount", StubServer.number(a.get("amount")));
                rows.add(row);
            }
            return StubServer.page(rows, p);
        });
        h.put(P + "/salary/selectSalaryPay", (s, r, p, me, body) -> new JsonPrimitive(!requests(s, p, "salary").isEmpty()));
        h.put(P + "/salary/selectProjectDeduction", (s, r, p, me, body) -> new JsonPrimitive(!requests(s, p, "deduction").isEmpty()));
        h.put(P + "/salary/enterprise/apply/pay", (s, r, p, me, body) -> request(s, r, p, me, "salary"));
        h.put(P + "/salary/enterprise/apply/deduct", (s, r, p, me, body) -> request(s, r, p, me, "deduction"));
        h.put(P + "/salary/person/deduction", (s, r, p, me, body) -> {
            own(s, p, me);
            checkAmount(s, p);
            return s.add(r, p, me);
        });
        h.put(P + "/salary/auditing", (s, r, p, me, body) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : where(s, "remit", o -> same(o, "projectId", p.get("projectId")) && !same(o, "state", "2"))) {
                JsonObject row = new JsonObject();
                row.add("id", o.get("id"));
                row.addProperty("workerName", name(user(s, Store.text(o.get("workerId")))));
                row.add("type", o.get("type"));
                row.addProperty("amount", StubServer.number(o.get("amount")));
                row.addProperty("state", (int) StubServer.number(o.get("state")));
                row.add("rejectReason", o.get("rejectReason"));
                rows.add(row);
            }
            return StubServer.page(rows, p);
        });
        h.put(P + "/salary/reject", (s, r, p, me, body) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : where(s, "remit", o -> same(o, "projectId", p.get("projectId")) && same(o, "state", "1"))) {
                JsonObject u = user(s, Store.text(o.get("workerId")));
                JsonObject row = new JsonObject();
                row.addProperty("workerName", name(u));
                row.add("workerAvatarUrl", u.get("avatarUrl"));
                row.add("rejectReason", o.get("rejectReason"));
                row.add("updateTime", o.has("updateTime") ? o.get("updateTime") : o.get("createTime"));
                row.addProperty("amount", StubServer.number(o.get("amount")));
                rows.add(row);
            }
            return StubServer.page(rows, p);
        });
        h.put(P + "/salary/deduction", (s, r, p, me, body) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : deductions(s, p.get("projectId"), null)) {
                JsonObject row = new JsonObject();
                row.addProperty("workerName", name(user(s, Store.text(o.get("workerId")))));
                row.add("deductionReason", o.get("reason"));
                row.add("time", o.get("createTime"));
                row.addProperty("amount", StubServer.number(o.get("amount")));
                rows.add(row);
            }
            return StubServer.page(rows, p);
        });
        h.put(P + "/salary/deduction/summary", (s, r, p, me, body) -> budgetReturns(s, p.get("projectId")));
        h.put(P + "/project/deduction/return/apply", (s, r, p, me, body) -> {
            own(s, p, me);
            double amount = StubServer.number(p.get("amount"), 0);
            if (amount <= 0 || amount > budgetReturns(s, p.get("projectId")).get("availableDeduction").getAsDouble()) {
                throw StubServer.fail(1, "可返预算金额不足");
            }
            JsonObject back = s.add(r, p, me);
            back.addProperty("state", 0);
            back.addProperty("managerId", id(me));
            return back;
        });
        h.put(P + "/salary/paid", (s, r, p, me, body) -> {
            boolean manager = creator(project(s, p.get("projectId")), me);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : payments(s, p.get("projectId"), manager ? null : id(me))) {
                JsonObject row = new JsonObject();
                row.addProperty("payerName", name(user(s, Store.text(project(s, p.get("projectId")).get("creator")))));
                row.addProperty("receiverName", name(user(s, Store.text(o.get("workerId")))));
                row.add("payTime", o.has("payTime") ? o.get("payTime") : o.get("createTime"));
                row.addProperty("amount", StubServer.number(o.get("amount")));
                rows.add(row);
            }
            return StubServer.page(rows, p);
        });
        h.put(P + "/remit/detail/getRemitDetailPage", (s, r, p, me, body) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : payments(s, p.get("projectId"), p.get("userId"))) {
                JsonObject row = new JsonObject();
                row.add("paySuccessTime", o.has("payTime") ? o.get("payTime") : o.get("createTime"));
                row.add("remark", o.get("remark"));
                row.addProperty("amount", StubServer.number(o.get("amount")));
                rows.add(row);
            }
            return StubServer.page(rows, p);
        });
        h.put(P + "/salary/spot", WorkBackend::spotSalary);
        h.put(P + "/salary/task", (s, r, p, me, body) -> {
            String worker = p.getOrDefault("workerId", id(me));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : tasks(s, p.get("projectId"))) {
                double amount = 0;
                boolean share = false;
                for (JsonElement e : separate(t)) {
                    if (worker.equals(Store.text(e.getAsJsonObject().get("workerId")))) {
                        amount += StubServer.number(e.getAsJsonObject().get("amount"));
                        share = true;
                    }
                }
                if (share) {
                    JsonObject row = new JsonObject();
                    row.add("taskName", t.get("name"));
                    row.addProperty("workingTime", sum(where(s, "timeTicket", o -> same(o, "taskId", Store.text(t.get("id"))) && same(o, "workerId", worker)), "workingTime"));
                    row.addProperty("amount", round(amount));
                    rows.add(row);
                }
            }
            return StubServer.page(rows, p);
        });
        h.put("GET " + P + "/salary/press", (s, r, p, me, body) -> {
            JsonObject press = new JsonObject();
            press.addProperty("notPayAmount", wages(s, p.get("projectId"), id(me)).notPay());
            return press;
        });
        h.put(P + "/salary/transfer", (s, r, p, me, body) -> {
            String from = id(me);
            if (from.equals(p.get("inWorkerId"))) {
                throw StubServer.fail(1, "不能给自己转账");
            }
            member(s, p.get("projectId"), from, true);
            member(s, p.get("projectId"), p.get("inWorkerId"), true);
            double money = StubServer.number(p.get("money"), 0);
            if (money <= 0 || money > wages(s, p.get("projectId"), from).notPay()) {
                throw StubServer.fail(1, "可转账金额不足");
            }
            JsonObject transfer = new JsonObject();
            transfer.addProperty("projectId", p.get("projectId"));
            transfer.addProperty("outWorkerId", from);
            transfer.addProperty("inWorkerId", p.get("inWorkerId"));
            transfer.addProperty("money", money);
            transfer.addProperty("ownerId", from);
            return s.store.add("transfer", transfer);
        });
        StubServer.Handler transfers = (s, r, p, me, body) -> {
            boolean manager = r.key.contains("manager");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : where(s, "transfer", o -> same(o, "projectId", p.get("projectId"))
                    && (manager || same(o, "outWorkerId", id(me)) || same(o, "inWorkerId", id(me))))) {
                JsonObject row = o.deepCopy();
                row.addProperty("outWorkerName", name(user(s, Store.text(o.get("outWorkerId")))));
                row.addProperty("inWorkerName", name(user(s, Store.text(o.get("inWorkerId")))));
                row.addProperty("transferType", same(o, "outWorkerId", id(me)) ? 0 : 1);
                rows.add(row);
            }
            return StubServer.page(rows, p);
        };
        h.put(P + "/salary/transfer/manager/records", transfers);
        h.put(P + "/salary/transfer/worker/records", transfers);
    }

    // ---- projects and crews

    static String id(JsonObject me) {
        return Store.text(me.get("userId"));
    }

    static boolean same(JsonObject o, String field, String value) {
        return value != null && value.equals(Store.text(o.get(field)));
    }

    static List<JsonObject> where(StubServer s, String coll, Predicate<JsonObject> test) {
        return s.store.list(coll).stream().filter(test).collect(Collectors.toList());
    }

    static JsonObject found(StubServer s, String coll, String id) {
        JsonObject o = s.store.find(coll, null, id);
        if (o == null) {
            throw StubServer.fail(1, "记录不存在");
        }
        return o;
    }

    static JsonObject project(StubServer s, String id) {
        JsonObject p = s.store.find("project", null, id);
        if (p == null) {
            throw StubServer.fail(1, "项目不存在");
        }
        return p;
    }

    static boolean creator(JsonObject project, JsonObject me) {
        return same(project, "creator", id(me));
    }

    /** The project named by projectId, when the signed-in user created it; else the answer that only its creator may. */
    static JsonObject own(StubServer s, Map<String, String> params, JsonObject me) {
        JsonObject p = project(s, params.get("projectId"));
        if (!creator(p, me)) {
            throw StubServer.fail(1, "只有项目创建者可以操作");
        }
        return p;
    }

    static JsonObject user(StubServer s, String userId) {
        JsonObject u = s.store.find("user", "userId", userId);
        return u == null ? new JsonObject() : u;
    }

    /** The name the lists show: the real name once the user has one, else the nickname. */
    static String name(JsonObject user) {
        String real = Store.text(user.get("realName"));
        return real == null || real.isEmpty() ? String.valueOf(Store.text(user.get("nickName"))) : real;
    }

    /** The project's team records (an accepted invitation is one: see HomeBackend.join). */
    static List<JsonObject> team(StubServer s, String projectId) {
        return where(s, "team", o -> same(o, "projectId", projectId));
    }

    /** The approved members of a project. */
    static List<JsonObject> members(StubServer s, String projectId) {
        return team(s, projectId).stream().filter(o -> same(o, "auditPass", "1")).collect(Collectors.toList());
    }

    /** A worker's team record in the project (approved only, when asked). */
    static JsonObject member(StubServer s, String projectId, String workerId, boolean approved) {
        for (JsonObject t : approved ? members(s, projectId) : team(s, projectId)) {
            if (same(t, "workerId", workerId)) {
                return t;
            }
        }
        throw StubServer.fail(1, "该工人不在项目中");
    }

    static boolean isMember(StubServer s, String projectId, String userId) {
        return members(s, projectId).stream().anyMatch(o -> same(o, "workerId", userId));
    }

    /** A project as the work tab reads it: whether I created it, and how many applications wait for my review. */
    static JsonObject published(StubServer s, JsonObject project, JsonObject me) {
        JsonObject p = project.deepCopy();
        boolean mine = creator(project, me);
        p.addProperty("isCreator", mine);
        p.addProperty("auditNumber", mine ? (int) team(s, Store.text(project.get("id"))).stream()
                .filter(o -> same(o, "auditPass", "-1")).count() : 0);
        if (!project.has("type")) {
            project.addProperty("type", project.has("approvalId") && !Store.text(project.get("approvalId")).isEmpty() ? "1" : "0");
            p.add("type", project.get("type"));
        }
        if (!project.has("coverImg") && project.has("projectImg")) {
            try {
                JsonArray images = JsonParser.parseString(Store.text(project.get("projectImg"))).getAsJsonArray();
                if (images.size() > 0) {
                    project.add("coverImg", images.get(0));
                    p.add("coverImg", images.get(0));
                }
            } catch (RuntimeException notAList) {
                // no cover
            }
        }
        return p;
    }

    /** The projects I created or work in, newest first, searched by name. */
    static JsonElement projects(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>(s.store.list("project"));
        java.util.Collections.reverse(all);
        for (JsonObject project : all) {
            String name = String.valueOf(Store.text(project.get("projectName")));
            if ((creator(project, me) || isMember(s, Store.text(project.get("id")), id(me)))
                    && name.contains(p.getOrDefault("projectName", ""))) {
                out.add(published(s, project, me));
            }
        }
        return out;
    }

    /** A team record as the crew lists read it: the worker's current user record and place. */
    static JsonObject row(StubServer s, JsonObject team) {
        JsonObject row = team.deepCopy();
        JsonObject u = user(s, Store.text(team.get("workerId"))).deepCopy();
        u.remove("wxCode");
        if (u.size() > 0 || !team.has("user")) {
            row.add("user", u);
        }
        u = row.has("user") ? row.getAsJsonObject("user") : u;
        String place = text(u, "province") + text(u, "city");
        if (!place.isEmpty() || !row.has("nativePlace")) {
            row.addProperty("nativePlace", place);
        }
        return row;
    }

    static String text(JsonObject o, String field) {
        String v = Store.text(o.get(field));
        return v == null ? "" : v;
    }

    /** The applications to review (type audit), or the crew (approved, by position), searched by name or mobile. */
    static JsonElement teamPage(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        List<String> projects = new ArrayList<>();
        if (p.getOrDefault("projectId", "").isEmpty()) {
            where(s, "project", o -> creator(o, me)).forEach(o -> projects.add(Store.text(o.get("id"))));
        } else {
            JsonObject project = project(s, p.get("projectId"));
            if (!creator(project, me) && ("audit".equals(p.get("type")) || !isMember(s, p.get("projectId"), id(me)))) {
                throw StubServer.fail(1, "您不是该项目的成员");
            }
            projects.add(p.get("projectId"));
        }
        String audit = "audit".equals(p.get("type")) ? "-1" : p.getOrDefault("auditPass", "1");
        List<JsonObject> rows = new ArrayList<>();
        for (String projectId : projects) {
            for (JsonObject t : team(s, projectId)) {
                JsonObject row = row(s, t);
                JsonObject u = row.getAsJsonObject("user");
                boolean found = (name(u) + text(u, "nickName")).contains(p.getOrDefault("workerName", ""))
                        && text(u, "mobile").contains(p.getOrDefault("mobile", ""));
                boolean position = p.getOrDefault("positionStatus", "").isEmpty() || same(t, "positionStatus", p.get("positionStatus"));
                if (same(t, "auditPass", audit) && position && found) {
                    rows.add(row);
                }
            }
        }
        return StubServer.page(rows, p);
    }

    /** The skills named by a user's baseSkills ids, joined with 、. */
    static String skills(StubServer s, JsonObject user) {
        List<String> names = new ArrayList<>();
        for (String skill : text(user, "baseSkills").split("[,、]")) {
            JsonObject found = s.store.find("skill", null, skill);
            if (found != null) {
                names.add(text(found, "value"));
            }
        }
        return String.join("、", names);
    }

    /**
     * A user as the recruit screens read one: name, place and skills, and the relation to the project (auditPass 2
     * invited, 3 refused the invitation, 4 in the project, 0 none).
     */
    static JsonObject worker(StubServer s, JsonObject user, String projectId) {
        String userId = Store.text(user.get("userId"));
        int relation = isMember(s, projectId, userId) ? 4 : 0;
        for (JsonObject invite : where(s, "invite", o -> same(o, "projectId", projectId) && same(o, "workerId", userId))) {
            relation = relation == 4 ? 4 : same(invite, "auditPass", "0") ? 3 : same(invite, "auditPass", "-1") ? 2 : relation;
        }
        JsonObject u = user.deepCopy();
        u.remove("wxCode");
        u.addProperty("baseSkill", skills(s, user));
        u.addProperty("otherSkill", text(user, "otherSkill").isEmpty() ? "" : "、" + text(user, "otherSkill"));
        JsonObject w = new JsonObject();
        w.addProperty("userId", userId);
        w.addProperty("realName", name(user));
        w.add("avatarUrl", user.get("avatarUrl"));
        w.addProperty("nativePlace", text(user, "province") + text(user, "city"));
        w.addProperty("auditPass", relation);
        w.addProperty("isJoin", relation == 0 ? 0 : 1);
        w.add("user", u);
        return w;
    }

    /** Users to recruit, by mobile, name, skills (any of baseSkillIds), sex (1, 2; 3 any), age range and region. */
    static JsonElement inviteWorkers(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        own(s, p, me);
        Set<String> wanted = new java.util.HashSet<>();
        if (!p.getOrDefault("baseSkillIds", "").isEmpty()) {
            JsonParser.parseString(p.get("baseSkillIds")).getAsJsonArray().forEach(e -> wanted.add(Store.text(e)));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : s.store.list("user")) {
            if (same(u, "userId", id(me))) {
                continue;
            }
            Set<String> has = new java.util.HashSet<>(Arrays.asList(text(u, "baseSkills").split("[,、]")));
            double age = StubServer.number(Store.text(u.get("age")), -1);
            boolean ok = (p.getOrDefault("mobile", "").isEmpty() || same(u, "mobile", p.get("mobile")))
                    && (name(u) + text(u, "nickName")).contains(p.getOrDefault("workerName", ""))
                    && (wanted.isEmpty() || wanted.stream().anyMatch(has::contains))
                    && (!Set.of("1", "2").contains(p.getOrDefault("sex", "")) || same(u, "gender", p.get("sex")))
                    && (!p.containsKey("minAge") || age >= StubServer.number(p.get("minAge"), 0))
                    && (!p.containsKey("maxAge") || (age >= 0 && age <= StubServer.number(p.get("maxAge"), 200)))
                    && (!p.containsKey("province") || same(u, "province", p.get("province")))
                    && (!p.containsKey("city") || same(u, "city", p.get("city")));
            if (ok) {
                rows.add(worker(s, u, p.get("projectId")));
            }
        }
        return StubServer.page(rows, p);
    }

    /**
     * Messages left to send: bought (a company's companySms, or the user's smsBalance and paid packages, whose count
     * is the package's remake) less those sent.
     */
    static double smsLeft(StubServer s, JsonObject me, String enterpriseId) {
        if (enterpriseId != null) {
            return sum(where(s, "companySms", o -> same(o, "enterpriseId", enterpriseId)), "number")
                    - sum(where(s, "smsSend", o -> same(o, "enterpriseId", enterpriseId)), "number");
        }
        return bought(s, me).stream().mapToDouble(o -> StubServer.number(o.get("smsNumber"))).sum()
                - sum(where(s, "smsSend", o -> same(o, "ownerId", id(me)) && !o.has("enterpriseId")), "number");
    }

    /** The user's message packages: the balance given, then the paid orders, each with its count. */
    static List<JsonObject> bought(StubServer s, JsonObject me) {
        List<JsonObject> packages = new ArrayList<>();
        for (JsonObject o : where(s, "smsBalance", o -> same(o, "ownerId", id(me)))) {
            JsonObject b = o.deepCopy();
            b.add("smsNumber", o.get("number"));
            packages.add(b);
        }
        for (JsonObject o : where(s, "smsOrder", o -> same(o, "ownerId", id(me)) && same(o, "payState", "2"))) {
            JsonObject deploy = s.store.find("deploy", "deployId", Store.text(o.get("deployId")));
            JsonObject b = o.deepCopy();
            b.addProperty("smsNumber", deploy == null ? 0 : StubServer.number(deploy.get("remake")));
            b.add("deployName", deploy == null ? null : deploy.get("deployName"));
            packages.add(b);
        }
        return packages;
    }

    /** Sends the chosen template to the chosen users, one message each, from the balance of the project's payer. */
    static JsonElement sendSms(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        JsonObject project = own(s, p, me);
        int count = JsonParser.parseString(p.get("userIds")).getAsJsonArray().size();
        String enterprise = same(project, "type", "1") ? Store.text(project.get("merchantId")) : null;
        if (count == 0) {
            throw StubServer.fail(1, "请添加成员");
        }
        if (smsLeft(s, me, enterprise) < count) {
            throw StubServer.fail(1, "短信数量余额不足");
        }
        JsonObject sent = s.add(r, p, me);
        sent.addProperty("number", count);
        if (enterprise != null) {
            sent.addProperty("enterpriseId", enterprise);
        }
        return new JsonPrimitive("");
    }

    /** The bought packages with the messages used from each, oldest first. */
    static JsonElement smsRecords(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        double used = sum(where(s, "smsSend", o -> same(o, "ownerId", id(me)) && !o.has("enterpriseId")), "number");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bought(s, me)) {
            double number = StubServer.number(b.get("smsNumber"));
            JsonObject row = new JsonObject();
            row.addProperty("smsNumber", (long) number);
            row.addProperty("useNumber", (long) Math.min(number, used));
            row.add("createDate", b.get("createTime"));
            row.addProperty("deployName", b.has("deployName") ? text(b, "deployName") : "");
            used = Math.max(0, used - number);
            rows.add(row);
        }
        java.util.Collections.reverse(rows);
        return StubServer.page(rows, p);
    }

    static JsonObject signature(StubServer s, String projectId, String workerId) {
        List<JsonObject> signed = where(s, "disclosureSign", o -> same(o, "projectId", projectId) && same(o, "ownerId", workerId));
        return signed.isEmpty() ? null : signed.get(signed.size() - 1);
    }

    /**
     * The creator's reminder to sign the project's agreement: a message (the collection that the app's message route
     * reads) to each worker named in disclosureSign who hasn't signed it yet.
     */
    static JsonElement remind(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        JsonObject project = own(s, p, me);
        for (JsonElement named : JsonParser.parseString(p.get("disclosureSign")).getAsJsonArray()) {
            String worker = Store.text(named.getAsJsonObject().get("workerId"));
            if (worker != null && signature(s, p.get("projectId"), worker) == null) {
                JsonObject message = new JsonObject();
                message.addProperty("ownerId", worker);
                message.addProperty("userId", worker);
                message.addProperty("msgType", "disclosure");
                message.addProperty("msgTime", Store.now());
                message.addProperty("projectId", p.get("projectId"));
                message.addProperty("content", "请签订项目" + Store.text(project.get("projectName")) + "的合作协议");
                s.store.add("pushMessage", message);
            }
        }
        return new JsonPrimitive("");
    }

    /** The risk of taking a worker on: the complaints that name the worker among their userIds (complain/add). */
    static JsonObject risk(StubServer s, String workerId) {
        int complaints = where(s, "complain", o -> Arrays.asList(String.valueOf(Store.text(o.get("userIds"))).split(",")).contains(workerId)).size();
        JsonObject tip = new JsonObject();
        tip.addProperty("isRisk", complaints > 0);
        tip.addProperty("tips", complaints > 0 ? "该工人有" + complaints + "次投诉记录，是否继续？" : "");
        return tip;
    }

    // ---- clock-in

    static boolean isDefault(JsonElement set) {
        return "1".equals(Store.text(set.getAsJsonObject().get("isDefault")));
    }

    /** Clocks the workers in for the day with the template: a day's wage (workDay x daily wage) and hours. */
    static JsonElement clock(StubServer s, Map<String, String> p, JsonObject me, List<String> workers) {
        own(s, p, me);
        JsonObject set = found(s, "clockSet", p.get("spotWorkSetId"));
        if (p.get("clockDate").compareTo(Store.now().substring(0, 10)) > 0) {
            throw StubServer.fail(1, "该日期暂不能打卡!");
        }
        for (String worker : workers) {
            member(s, p.get("projectId"), worker, true);
            if (!where(s, "clock", o -> same(o, "projectId", p.get("projectId")) && same(o, "workerId", worker)
                    && same(o, "clockDate", p.get("clockDate"))).isEmpty()) {
                throw StubServer.fail(1, name(user(s, worker)) + "当日已打卡");
            }
        }
        for (String worker : workers) {
            double workDay = StubServer.number(p.get("workDay"), 1);
            JsonObject c = new JsonObject();
            c.addProperty("projectId", p.get("projectId"));
            c.addProperty("workerId", worker);
            c.addProperty("contractorId", id(me));
            c.addProperty("clockDate", p.get("clockDate"));
            c.addProperty("workDay", workDay);
            c.addProperty("spotWorkSetId", p.get("spotWorkSetId"));
            c.addProperty("dayWage", StubServer.number(set.get("dailyWage")));
            c.addProperty("workHour", workDay * StubServer.number(set.get("dailyWorkingHours")));
            c.addProperty("actualDayWage", round(workDay * StubServer.number(set.get("dailyWage"))));
            c.addProperty("ownerId", id(me));
            s.store.add("clock", c);
        }
        return new JsonPrimitive("");
    }

    /** A worker's row of a clock-in list: the user, and the wage and hours of the clock records chosen. */
    static JsonObject clockRow(StubServer s, String projectId, String worker, Predicate<JsonObject> which) {
        List<JsonObject> clocks = where(s, "clock", c -> same(c, "projectId", projectId) && same(c, "workerId", worker) && which.test(c));
        JsonObject u = user(s, worker).deepCopy();
        u.remove("wxCode");
        JsonObject row = new JsonObject();
        row.addProperty("projectId", projectId);
        row.addProperty("workerId", worker);
        row.add("user", u);
        row.addProperty("actualDayWage", round(sum(clocks, "actualDayWage")));
        row.addProperty("workHour", (int) sum(clocks, "workHour"));
        row.addProperty("dayWage", clocks.isEmpty() ? 0 : StubServer.number(clocks.get(0).get("dayWage")));
        row.addProperty("totalWages", round(sum(clocks, "actualDayWage")));
        row.addProperty("totalWorkingHours", (int) Math.round(sum(clocks, "workHour")));
        return row;
    }

    /** A worker's spot work grouped by template: wage, hours, days and the days' rows. */
    static JsonElement spotSalary(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        String worker = p.getOrDefault("workerId", id(me));
        Map<String, List<JsonObject>> bySet = new LinkedHashMap<>();
        for (JsonObject c : where(s, "clock", c -> same(c, "projectId", p.get("projectId")) && same(c, "workerId", worker))) {
            bySet.computeIfAbsent(text(c, "spotWorkSetId"), k -> new ArrayList<>()).add(c);
        }
        JsonArray out = new JsonArray();
        for (List<JsonObject> clocks : bySet.values()) {
            JsonObject set = s.store.find("clockSet", null, text(clocks.get(0), "spotWorkSetId"));
            JsonObject parent = new JsonObject();
            parent.addProperty("dailyWage", set == null ? text(clocks.get(0), "dayWage") : text(set, "dailyWage"));
            parent.addProperty("dailyHour", set == null ? "" : text(set, "dailyWorkingHours"));
            parent.addProperty("totalAmount", String.valueOf(round(sum(clocks, "actualDayWage"))));
            parent.addProperty("totalWorkDay", String.valueOf(sum(clocks, "workDay")));
            JsonArray days = new JsonArray();
            for (JsonObject c : clocks) {
                JsonObject day = new JsonObject();
                day.add("clockDate", c.get("clockDate"));
                day.addProperty("workDay", text(c, "workDay"));
                day.addProperty("amount", text(c, "actualDayWage"));
                days.add(day);
            }
            parent.add("details", days);
            out.add(parent);
        }
        return out;
    }

    // ---- tasks

    static List<JsonObject> tasks(StubServer s, String projectId) {
        List<JsonObject> all = where(s, "task", o -> same(o, "projectId", projectId));
        java.util.Collections.reverse(all);
        return all;
    }

    /** Who works on a task: the workers of an enterprise package, else the project's crew. */
    static List<String> taskWorkers(StubServer s, JsonObject task) {
        List<String> ids = new ArrayList<>();
        if (task.has("workerIds")) {
            JsonParser.parseString(text(task, "workerIds")).getAsJsonArray().forEach(e -> ids.add(Store.text(e)));
        } else {
            members(s, Store.text(task.get("projectId"))).forEach(t -> ids.add(Store.text(t.get("workerId"))));
        }
        return ids;
    }

    /** A task as the app reads it, with its project's name and its workers (as JSON text). */
    static JsonObject task(StubServer s, JsonObject task) {
        JsonObject t = task.deepCopy();
        JsonArray workers = new JsonArray();
        for (String worker : taskWorkers(s, task)) {
            JsonObject u = user(s, worker);
            JsonObject w = new JsonObject();
            w.addProperty("userId", worker);
            w.addProperty("nickName", name(u));
            w.add("avatarUrl", u.get("avatarUrl"));
            w.add("mobile", u.get("mobile"));
            workers.add(w);
        }
        t.addProperty("workers", workers.toString());
        t.add("projectName", project(s, Store.text(task.get("projectId"))).get("projectName"));
        t.remove("separate");
        return t;
    }

    static void progress(JsonObject task, String remark) {
        if (!task.has("taskProgressList")) {
            task.add("taskProgressList", new JsonArray());
        }
        JsonObject step = new JsonObject();
        step.addProperty("remark", remark);
        step.addProperty("timestamp", System.currentTimeMillis());
        task.getAsJsonArray("taskProgressList").add(step);
    }

    static JsonArray separate(JsonObject task) {
        return task.has("separate") ? task.getAsJsonArray("separate") : new JsonArray();
    }

    /**
     * Creates or edits a task: a personal one (area x unit price), or an enterprise package by floors (usable area
     * at each floor's price), by facades (area at the contract's unit price), or a rework paid from a granted budget
     * return, with the package's workers.
     */
    static JsonElement saveTask(StubServer s, Map<String, String> p, JsonObject me, JsonObject task) {
        String projectId = task == null ? p.get("projectId") : Store.text(task.get("projectId"));
        JsonObject project = own(s, Map.of("projectId", projectId), me);
        JsonObject t = task == null ? new JsonObject() : task;
        for (String field : List.of("name", "craft", "endDate", "position")) {
            if (p.containsKey(field)) {
                t.addProperty(field, p.get(field));
            }
        }
        if (p.containsKey("unitPrice")) {
            double area = StubServer.number(p.get("area"), 0);
            double price = StubServer.number(p.get("unitPrice"), 0);
            t.addProperty("area", area);
            t.addProperty("unitPrice", price);
            t.addProperty("totalMoney", BigDecimal.valueOf(area).multiply(BigDecimal.valueOf(price)).setScale(2, RoundingMode.HALF_UP).doubleValue());
        } else {
            t.add("approvalId", project.get("approvalId"));
            double area = 0;
            double money = 0;
            if (p.containsKey("floors")) {
                JsonArray floors = JsonParser.parseString(p.get("floors")).getAsJsonArray();
                for (JsonElement e : floors) {
                    area += StubServer.number(e.getAsJsonObject().get("usable"));
                    money += StubServer.number(e.getAsJsonObject().get("usable")) * StubServer.number(e.getAsJsonObject().get("size"));
                }
                t.addProperty("type", 0);
                t.addProperty("taskFloors", floors.toString());
                t.addProperty("unitNbr", floors.size() == 0 ? "" : text(unitOf(s, floors.get(0)), "unitNbr"));
            } else if (p.containsKey("facades")) {
                JsonArray facades = JsonParser.parseString(p.get("facades")).getAsJsonArray();
                JsonObject approval = s.store.find("approval", "approvalId", text(project, "approvalId"));
                double price = approval == null ? 0 : StubServer.number(approval.get("size"));
                for (JsonElement e : facades) {
                    area += StubServer.number(e.getAsJsonObject().get("area"));
                }
                money = area * price;
                t.addProperty("type", 1);
                t.addProperty("taskFloors", facades.toString());
            } else if (p.containsKey("returnId")) {
                JsonObject back = found(s, "budgetReturn", p.get("returnId"));
                if (!same(back, "state", "2") || !same(back, "projectId", projectId)) {
                    throw StubServer.fail(1, "该返预算不可用");
                }
                back.addProperty("state", 3);
                money = StubServer.number(back.get("amount"));
                t.addProperty("type", 2);
                t.addProperty("returnId", p.get("returnId"));
            }
            t.addProperty("area", round(area));
            t.addProperty("unitPrice", area == 0 ? 0 : round(money / area));
            t.addProperty("totalMoney", round(money));
            if (p.containsKey("workerIds")) {
                for (JsonElement e : JsonParser.parseString(p.get("workerIds")).getAsJsonArray()) {
                    member(s, projectId, Store.text(e), true);
                }
                t.addProperty("workerIds", p.get("workerIds"));
            }
        }
        if (task == null) {
            t.addProperty("projectId", projectId);
            t.addProperty("status", "0");
            t.addProperty("ownerId", id(me));
            progress(t, "创建任务");
            s.store.add("task", t);
        } else {
            progress(t, "修改任务");
        }
        return task(s, t);
    }

    static JsonObject unitOf(StubServer s, JsonElement floor) {
        JsonObject f = s.store.find("taskFloor", null, Store.text(floor.getAsJsonObject().get("id")));
        return f == null ? new JsonObject() : f;
    }

    /** The floors or facades of an approval that no task of it has taken yet. */
    static JsonElement unused(StubServer s, JsonElement all, String kind) {
        Set<String> taken = new java.util.HashSet<>();
        for (JsonObject t : s.store.list("task")) {
            if (t.has("taskFloors") && same(t, "type", kind.equals("floors") ? "0" : "1")) {
                JsonParser.parseString(text(t, "taskFloors")).getAsJsonArray()
                        .forEach(e -> taken.add(Store.text(e.getAsJsonObject().get("id"))));
            }
        }
        JsonArray free = new JsonArray();
        all.getAsJsonArray().forEach(e -> {
            if (!taken.contains(Store.text(e.getAsJsonObject().get("id")))) {
                free.add(e);
            }
        });
        return free;
    }

    /** Accepts a task waiting for acceptance, with its money split among its workers to the cent. */
    static JsonElement accept(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        JsonObject t = found(s, "task", p.get("taskId"));
        own(s, Map.of("projectId", Store.text(t.get("projectId"))), me);
        if (!same(t, "status", "1")) {
            throw StubServer.fail(1, "任务不在待验收状态");
        }
        JsonArray split = new JsonArray();
        double total = 0;
        List<String> workers = taskWorkers(s, t);
        for (JsonElement e : JsonParser.parseString(p.get("separateData")).getAsJsonArray()) {
            String worker = Store.text(e.getAsJsonObject().get("workerId"));
            double amount = StubServer.number(e.getAsJsonObject().get("amount"));
            if (!workers.contains(worker) || amount < 0) {
                throw StubServer.fail(1, "分账人员有误");
            }
            JsonObject share = new JsonObject();
            share.addProperty("workerId", worker);
            share.addProperty("amount", amount);
            split.add(share);
            total += amount;
        }
        if (Math.round(total * 100) != Math.round(StubServer.number(t.get("totalMoney")) * 100)) {
            throw StubServer.fail(1, "分账金额与任务金额不符");
        }
        t.add("separate", split);
        t.addProperty("status", "2");
        t.addProperty("acceptanceTime", Store.now());
        progress(t, "验收通过");
        return new JsonPrimitive("");
    }

    /** The counters of the work tab: the project's tasks (a worker's own) by status. */
    static JsonElement taskCounts(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, JsonElement body) {
        JsonObject project = project(s, p.get("projectId"));
        boolean manager = creator(project, me);
        if (!manager && !isMember(s, p.get("projectId"), id(me))) {
            throw StubServer.fail(1, "您不是该项目的成员");
        }
        int[] counts = new int[4];
        int all = 0;
        for (JsonObject t : tasks(s, p.get("projectId"))) {
            if (manager || taskWorkers(s, t).contains(id(me))) {
                counts[(int) StubServer.number(t.get("status")) + 1]++;
                all++;
            }
        }
        Wages w = manager ? wages(s, p.get("projectId"), null) : wages(s, p.get("projectId"), id(me));
        JsonObject stats = new JsonObject();
        stats.addProperty("taskCount", all);
        stats.addProperty("taskReturnCount", counts[0]);
        stats.addProperty("taskWorkingCount", counts[1]);
        stats.addProperty("taskCheckingCount", counts[2]);
        stats.addProperty("taskFinishedCount", counts[3]);
        stats.addProperty("spotDays", (int) sum(where(s, "clock", c -> same(c, "projectId", p.get("projectId"))
                && (manager || same(c, "workerId", id(me)))), "workDay"));
        stats.addProperty("contractWages", w.task);
        stats.addProperty("spotWages", w.spot);
        stats.addProperty("paidAllWages", w.paid);
        stats.addProperty("notPayWages", w.notPay());
        stats.addProperty("totalWages", w.total());
        return stats;
    }

    // ---- money

    static double sum(List<JsonObject> records, String field) {
        return records.stream().mapToDouble(o -> StubServer.number(o.get(field))).sum();
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** What a worker (or, with workerId null, the whole crew) earned, was paid, deducted and advanced in a project. */
    static final class Wages {
        double task;
        double spot;
        double paid;
        double deducted;
        double advance;
        double advanced;
        double auditing;
        double in;
        double out;

        double total() {
            return round(task + spot + in - out);
        }

        double notPay() {
            return round(total() - paid - deducted - advance);
        }
    }

    static Wages wages(StubServer s, String projectId, String workerId) {
        Predicate<JsonObject> of = o -> same(o, "projectId", projectId) && (workerId == null || same(o, "workerId", workerId));
        Wages w = new Wages();
        w.spot = round(sum(where(s, "clock", of), "actualDayWage"));
        for (JsonObject t : where(s, "task", o -> same(o, "projectId", projectId) && same(o, "status", "2"))) {
            for (JsonElement e : separate(t)) {
                if (workerId == null || workerId.equals(Store.text(e.getAsJsonObject().get("workerId")))) {
                    w.task += StubServer.number(e.getAsJsonObject().get("amount"));
                }
            }
        }
        w.task = round(w.task);
        w.paid = round(sum(payments(s, projectId, workerId), "amount"));
        w.deducted = round(sum(deductions(s, projectId, workerId), "amount"));
        w.auditing = round(sum(where(s, "remit", o -> of.test(o) && same(o, "type", "salary") && same(o, "state", "0")), "amount"));
        w.advance = round(sum(where(s, "advance", o -> of.test(o) && same(o, "state", "2")), "amount"));
        w.advanced = round(sum(where(s, "advance", o -> of.test(o) && !same(o, "state", "1")), "amount"));
        if (workerId != null) {
            w.in = sum(where(s, "transfer", o -> same(o, "projectId", projectId) && same(o, "inWorkerId", workerId)), "money");
            w.out = sum(where(s, "transfer", o -> same(o, "projectId", projectId) && same(o, "outWorkerId", workerId)), "money");
        }
        return w;
    }

    /** Payments made: an enterprise's granted pay requests and a personal project's paid orders. */
    static List<JsonObject> payments(StubServer s, String projectId, String workerId) {
        List<JsonObject> paid = where(s, "remit", o -> same(o, "projectId", projectId) && same(o, "type", "salary") && same(o, "state", "2"));
        paid.addAll(where(s, "salaryOrder", o -> same(o, "projectId", projectId) && same(o, "payState", "2")));
        paid.removeIf(o -> workerId != null && !same(o, "workerId", workerId));
        return paid;
    }

    /** Deductions made: a personal project's, and an enterprise's granted deduction requests. */
    static List<JsonObject> deductions(StubServer s, String projectId, String workerId) {
        List<JsonObject> all = where(s, "deduction", o -> same(o, "projectId", projectId));
        all.addAll(where(s, "remit", o -> same(o, "projectId", projectId) && same(o, "type", "deduction") && same(o, "state", "2")));
        all.removeIf(o -> workerId != null && !same(o, "workerId", workerId));
        return all;
    }

    /** The salary tiles: the budget (the contract's or the project's, plus granted returns), totals, and what is left. */
    static JsonObject summary(StubServer s, String projectId, JsonObject me) {
        JsonObject project = project(s, projectId);
        boolean manager = creator(project, me);
        if (!manager && !isMember(s, projectId, id(me))) {
            throw StubServer.fail(1, "您不是该项目的成员");
        }
        Wages w = wages(s, projectId, manager ? null : id(me));
        JsonObject approval = s.store.find("approval", "approvalId", text(project, "approvalId"));
        double budget = StubServer.number((approval == null ? project : approval).get("scaleBudget"))
                + sum(where(s, "budgetReturn", o -> same(o, "projectId", projectId) && (same(o, "state", "2") || same(o, "state", "3"))), "amount");
        JsonObject sum = new JsonObject();
        sum.addProperty("budgetAmount", round(budget));
        sum.addProperty("remainAmount", round(budget - w.total()));
        sum.addProperty("totalAmount", w.total());
        sum.addProperty("taskSalary", w.task);
        sum.addProperty("spotSalary", w.spot);
        sum.addProperty("paidAmount", w.paid);
        sum.addProperty("notPayAmount", w.notPay());
        sum.addProperty("auditingAmount", w.auditing);
        sum.addProperty("deductionAmount", w.deducted);
        sum.addProperty("advanceAmount", w.advanced);
        sum.addProperty("transferMoney", round(w.in - w.out));
        return sum;
    }

    interface CrewRow {
        JsonObject row(JsonObject user, Wages wages);
    }

    /** One row per approved member (for the creator), or my own row (for a member), searched by name. */
    static JsonElement crewPage(StubServer s, Map<String, String> p, JsonObject me, CrewRow rows) {
        JsonObject project = project(s, p.get("projectId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : members(s, p.get("projectId"))) {
            String worker = Store.text(t.get("workerId"));
            JsonObject u = user(s, worker);
            if ((creator(project, me) || worker.equals(id(me))) && name(u).contains(p.getOrDefault("workerName", ""))) {
                JsonObject row = rows.row(u, wages(s, p.get("projectId"), worker));
                if (row != null) {
                    row.addProperty("workerId", worker);
                    out.add(row);
                }
            }
        }
        return StubServer.page(out, p);
    }

    /** An amount a creator pays or deducts must be positive and within what the worker is still owed. */
    static void checkAmount(StubServer s, Map<String, String> p) {
        member(s, p.get("projectId"), p.get("workerId"), true);
        double amount = StubServer.number(p.get("amount"), 0);
        if (amount <= 0 || amount > wages(s, p.get("projectId"), p.get("workerId")).notPay()) {
            throw StubServer.fail(1, "金额超出未支付工资");
        }
    }

    /** An enterprise project's pay or deduction request, pending (state 0) until the enterprise acts on it. */
    static JsonElement request(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, String type) {
        JsonObject project = own(s, p, me);
        if (!same(project, "type", "1")) {
            throw StubServer.fail(1, "仅企业项目可提交申请");
        }
        checkAmount(s, p);
        JsonObject remit = s.add(r, p, me);
        remit.addProperty("type", type);
        remit.addProperty("state", 0);
        return remit;
    }

    /** The worker's requests of a kind with the same amount that are pending or done. */
    static List<JsonObject> requests(StubServer s, Map<String, String> p, String type) {
        double amount = StubServer.number(p.get("amount"), -1);
        return where(s, "remit", o -> same(o, "projectId", p.get("projectId")) && same(o, "workerId", p.get("workerId"))
                && same(o, "type", type) && !same(o, "state", "1") && StubServer.number(o.get("amount")) == amount);
    }

    /** Deductions and what of them went back to the budget: granted (or spent), asked, and still available. */
    static JsonObject budgetReturns(StubServer s, String projectId) {
        double total = round(sum(deductions(s, projectId, null), "amount"));
        List<JsonObject> backs = where(s, "budgetReturn", o -> same(o, "projectId", projectId));
        double returned = round(sum(backs.stream().filter(o -> same(o, "state", "2") || same(o, "state", "3")).collect(Collectors.toList()), "amount"));
        double asked = round(sum(backs.stream().filter(o -> same(o, "state", "0")).collect(Collectors.toList()), "amount"));
        JsonObject data = new JsonObject();
        data.addProperty("projectId", Integer.parseInt(projectId));
        data.addProperty("totalDeduction", total);
        data.addProperty("returnedDeduction", returned);
        data.addProperty("auditingDeduction", asked);
        data.addProperty("availableDeduction", round(total - returned - asked));
        return data;
    }
}
