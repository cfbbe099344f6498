package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Part of the backend stand-in (see StubServer): the answers of device lease, compressors, invoices, coupons, partners and tuge that a line of
 * the route table can't give, worked out from the store.
 *
 * Records an operator makes: leaseRelease (offers and outlets, with latitude/longitude), leaseInfo (a device shipped for
 * an order: ownerId, orderId, deviceId, equipmentState 1 = to sign for, 2 = in use, 3 = lease ended, 4 = returned),
 * activityConfig (an event or a voucher by activityKey: activityName, activityPeopleNum, joinHours, expDate, couponType
 * 1 voucher / 2 postpone days, faceValue, validDays, transferFlag), helper (a friend who helped an event, by initId),
 * redPacket, partnerAccount (acctFee), cloudStore (amount), tugeOrder and tugeIncome (assignmentMoney, status 2 = paid out).
 * Coupon states are the app's: A usable, X used, S given away; an A coupon past its expDate is expired.
 */
final class LeaseBackend {

    /** VAT on leasing movable property, by which an invoice's amount (tax included) is split. */
    static final BigDecimal TAX_RATE = new BigDecimal("0.13");
    static final List<String> OFFER_FIELDS = List.of("companyId", "companyName", "modeId", "deviceMode", "deviceModeName",
            "deviceName", "deviceTypeName", "iotType", "monthPrice", "dayPrice", "depositPrice", "sendPrice", "contactNumber",
            "devicePictureAddress");
    static final Comparator<JsonObject> NEAREST =
            Comparator.comparingDouble(o -> StubServer.number(Store.text(o.get("distance")), Double.MAX_VALUE));

    private LeaseBackend() {
    }

    static void register(Map<String, StubServer.Handler> h) {
        // offers and outlets, with their distance in metres from the phone; 附近 (classification 2) nearest first
        h.put("/av-service/leaseRelease/getPages", (s, r, p, me, body) -> {
            List<JsonObject> offers = near(s.matching(r, p, me), p);
            if ("2".equals(p.get("classification"))) {
                offers.sort(NEAREST);
            }
            return StubServer.page(offers, p);
        });
        h.put("/av-service/devicemodelpricing/selectPricingListPage", (s, r, p, me, body) -> {
            List<JsonObject> outlets = near(s.matching(r, p, me), p);
            outlets.sort(NEAREST);
            return StubServer.array(outlets);
        });

        // a lease order keeps the offer it was placed on, its address, its monthly rent and the pay parameters for paying it later
        h.put("/av-service/iotOrder/create/order", (s, r, p, me, body) -> {
            JsonObject order = s.store.find("leaseOrder", "orderNo", Store.text(body.getAsJsonObject().get("orderNo")));
            copy(s.store.find("leaseRelease", null, Store.text(order.get("releaseId"))), order, OFFER_FIELDS, true);
            copy(s.store.find("address", null, Store.text(order.get("addressId"))), order, List.of("consigneeName",
                    "phoneNumber", "provinceName", "cityName", "regionName", "streetName", "addressInfo"), true);
            if (order.has("equipmentPartsDeployVo")) {
                order.addProperty("equipmentPartsDeploy", order.get("equipmentPartsDeployVo").toString());
            }
            order.addProperty("advancePayment", body.toString());
            order.addProperty("rentalFee", round(StubServer.number(order.get("rentalFee")) / Math.max(1, StubServer.number(order.get("retalDuration")))));
            order.addProperty("sendState", 0);
            order.addProperty("receiptState", 0);
            return body;
        });
        // a cancelled order keeps when it was cancelled, which the cancelled list shows
        h.put("/av-service/iotOrder/cancellationOfOrder", (s, r, p, me, body) -> {
            body.getAsJsonObject().addProperty("updateTime", Store.now());
            return body;
        });
        // a custody order or reservation keeps what its rows show of the offer (name, model, down payment, presale
        // time, pictures) and its count
        h.put("/av-service/iotdevicetrusteeshiporder/create/order", (s, r, p, me, body) -> {
            JsonObject order = s.store.find("trusteeshipOrder", "orderNo", Store.text(body.getAsJsonObject().get("orderNo")));
            JsonObject offer = s.store.find("trusteeship", null, Store.text(order.get("trusteeshipId")));
            copy(offer, order, List.of("deviceName", "advancePrice", "presellTime", "deviceImageAddress"), false);
            if (offer != null && offer.has("deviceNumber")) {
                order.add("deviceMode", offer.get("deviceNumber"));
            }
            order.add("orderNumber", order.get("number"));
            return body;
        });
        // deposits: those of paid orders are held; a finished return gives back its deposit less what was deducted
        h.put("/av-service/leaseInfo/getDeviceDeposit", (s, r, p, me, body) -> {
            List<JsonObject> deposits = new ArrayList<>();
            for (JsonObject o : s.matching(r, p, me)) {
                JsonObject d = new JsonObject();
                copy(o, d, List.of("orderNo", "deviceNumber", "depositFee"), false);
                d.add("time", o.has("payDate") ? o.get("payDate") : o.get("createTime"));
                deposits.add(d);
            }
            return StubServer.page(deposits, p);
        });
        h.put("/av-service/av/capital", (s, r, p, me, body) -> {
            double held = s.matching(r, p, me).stream().mapToDouble(o -> StubServer.number(o.get("depositFee"))).sum();
            double deducted = s.mine("leaseHistory", me).stream().mapToDouble(o -> StubServer.number(o.get("deductionDeposit"))).sum();
            double back = s.mine("leaseHistory", me).stream().mapToDouble(o -> StubServer.number(o.get("depositPrice"))).sum() - deducted;
            JsonObject capital = new JsonObject();
            capital.add("userId", me.get("userId"));
            capital.addProperty("depositMoney", round(held));
            capital.addProperty("returnDepositMoney", round(back));
            capital.addProperty("deductedDepositMoney", round(deducted));
            return capital;
        });
        h.put("/av-service/iotOrder/getMyPayList", (s, r, p, me, body) -> StubServer.page(paid(s, r, p, me, false), p));
        h.put("/av-service/iotOrder/getMyInvoiceList", (s, r, p, me, body) -> StubServer.page(paid(s, r, p, me, true), p));

        // signing for a device starts its lease; the order is received once no device of it waits
        h.put("/av-service/iotOrder/receivingGoods", (s, r, p, me, body) -> {
            JsonObject device = body.getAsJsonObject();
            JsonObject order = s.store.find("leaseOrder", null, Store.text(device.get("orderId")));
            copy(order, device, OFFER_FIELDS, false);
            copy(order, device, List.of("orderNo"), false);
            LocalDate today = LocalDate.now();
            device.addProperty("leaseBeginTime", today.toString());
            int months = order == null ? 1 : (int) Math.max(1, StubServer.number(order.get("retalDuration")));
            device.addProperty("leaseEndTime", today.plusMonths(months).toString());
            if (order != null && s.mine("leaseInfo", me).stream().noneMatch(d -> same(d, "orderId", order.get("orderId"))
                    && "1".equals(Store.text(d.get("equipmentState"))))) {
                order.addProperty("receiptState", 1);
            }
            return new JsonPrimitive("");
        });
        // a device in use (2) whose lease has ended is to be returned (3), with its overdue fee; one renewed is in use again
        h.put("/av-service/leaseInfo/getEquipmentPage", (s, r, p, me, body) -> {
            for (JsonObject device : s.mine("leaseInfo", me)) {
                String end = Store.text(device.get("leaseEndTime"));
                String state = Store.text(device.get("equipmentState"));
                if (end != null && ("2".equals(state) || "3".equals(state))) {
                    device.addProperty("equipmentState", date(end).isBefore(LocalDate.now()) ? "3" : "2");
                }
            }
            int postpone = usable(s, me, "2").isEmpty() ? 0 : 1;
            JsonObject page = StubServer.page(s.matching(r, p, me), p);
            for (JsonElement e : page.getAsJsonArray("records")) {
                JsonObject device = e.getAsJsonObject();
                String end = Store.text(device.get("leaseEndTime"));
                if (end != null) {
                    device.addProperty("remainingTime", ChronoUnit.DAYS.between(LocalDate.now(), date(end)));
                }
                device.addProperty("renewalCoupon", postpone);
                JsonObject order = s.store.find("leaseOrder", null, Store.text(device.get("orderId")));
                copy(order, device, OFFER_FIELDS, false); // one to sign for shows its offer's name, as one signed for does
                device.addProperty("overdueFee", overdueFee(device, order));
            }
            return page;
        });
        // starting a device switches it on: its device record, which the app's check reads, says enable A
        h.put("/av-service/iotdevice/enableStart", (s, r, p, me, body) -> {
            JsonObject device = leased(s, me, p.get("deviceId"));
            JsonObject iot = s.store.find("iotDevice", null, p.get("deviceId"));
            if (iot == null) {
                iot = new JsonObject();
                iot.add("id", device.get("deviceId"));
                copy(device, iot, List.of("deviceId", "deviceCode", "iotType", "ownerId"), false);
                iot.add("deviceModeName", device.get("deviceMode"));
                iot.add("deviceMode", device.get("modeId"));
                s.store.add("iotDevice", iot);
            }
            iot.addProperty("enable", p.get("state"));
            device.addProperty("enable", p.get("state"));
            device.addProperty("enableName", "A".equals(p.get("state")) ? "使用中" : "未启用");
            return new JsonPrimitive("");
        });

        // returning: the overdue fee, when one is due, is paid first; else the device goes to the returns being checked
        h.put("/av-service/leaseInfo/detailsToBeReturned", (s, r, p, me, body) -> {
            JsonObject device = body.getAsJsonObject().deepCopy();
            JsonObject order = s.store.find("leaseOrder", null, Store.text(device.get("orderId")));
            copy(order, device, List.of("orderNo", "consigneeName", "phoneNumber", "addressInfo"), false);
            device.addProperty("overdueFee", overdueFee(device, order));
            device.addProperty("surplusFee", deposit(device, order));
            device.addProperty("deductionFee", StubServer.number(device.get("deductionFee")));
            return device;
        });
        h.put("/av-service/compressor/return", (s, r, p, me, body) -> {
            JsonObject device = leased(s, me, p.get("deviceId"));
            JsonObject order = s.store.find("leaseOrder", null, Store.text(device.get("orderId")));
            double fee = overdueFee(device, order);
            JsonObject answer = new JsonObject();
            answer.addProperty("needPay", fee > 0);
            if (fee > 0) {
                Map<String, String> q = new HashMap<>(p);
                q.put("amount", String.valueOf(fee));
                q.put("orderId", Store.text(device.get("orderId")));
                answer.add("payParam", s.pay(StubServer.withColl(r, "leaseFeeOrder"), q, me));
                return answer;
            }
            device.addProperty("equipmentState", 4);
            JsonObject back = device.deepCopy();
            back.remove("id");
            back.remove("createTime");
            StubServer.merge(back, s.fields(r, p, me));
            back.addProperty("returnDate", Store.now());
            back.addProperty("equipmentState", 1);
            back.addProperty("enableName", "检测中");
            back.addProperty("depositPrice", deposit(device, order));
            back.addProperty("actualFee", order == null ? StubServer.number(device.get("monthPrice"))
                    : StubServer.number(order.get("rentalFee")) * Math.max(1, StubServer.number(order.get("retalDuration")))
                    / Math.max(1, StubServer.number(order.get("deviceNumber"))));
            String begin = Store.text(device.get("leaseBeginTime"));
            if (begin != null) {
                Period used = Period.between(date(begin), LocalDate.now());
                JsonObject rent = new JsonObject();
                rent.addProperty("years", used.getYears());
                rent.addProperty("months", used.getMonths());
                rent.addProperty("days", used.getDays());
                back.add("rentTime", rent);
            }
            s.store.add("leaseReturn", back);
            return answer;
        });
        h.put("/av-service/iotDeviceMend/add", (s, r, p, me, body) -> {
            body.getAsJsonObject().add("mendDate", body.getAsJsonObject().get("createTime"));
            return body;
        });
        // the repair records, a page at a time, as a plain list
        h.put("/av-service/deviceDistribute/getMendDistributeList", (s, r, p, me, body) ->
                StubServer.page(s.matching(r, p, me), p).get("records"));

        // coupons
        h.put("/av-service/user/coupon/getCouponAvailablePageList", (s, r, p, me, body) -> StubServer.page(usable(s, me, null), p));
        h.put("/av-service/user/coupon/getCouponUsedPageList", (s, r, p, me, body) ->
                StubServer.page(coupons(s, me, c -> "X".equals(Store.text(c.get("state"))) || "S".equals(Store.text(c.get("state")))), p));
        h.put("/av-service/user/coupon/getCouponExpiredPageList", (s, r, p, me, body) ->
                StubServer.page(coupons(s, me, c -> "1".equals(Store.text(c.get("isExpire")))), p));
        h.put("/av-service/user/coupon/getRenewalCouponList", (s, r, p, me, body) -> StubServer.page(usable(s, me, "2"), p));
        h.put("/av-service/user/coupon/getCouponList", (s, r, p, me, body) -> StubServer.array(usable(s, me, "1")));
        // the voucher worth most, which the pay screen takes off the rent; none: an empty body
        h.put("/av-service/user/coupon/getCouponAvailableList", (s, r, p, me, body) -> usable(s, me, "1").stream()
                .max(Comparator.comparingDouble(c -> StubServer.number(c.get("faceValue"))))
                .<JsonElement>map(c -> c).orElse(new JsonPrimitive("")));
        StubServer.Handler issue = (s, r, p, me, body) -> {
            JsonObject event = running(s, p.get("activityKey"));
            if (!coupons(s, me, c -> same(c, "activityKey", new JsonPrimitive(p.get("activityKey")))).isEmpty()) {
                throw StubServer.fail(1, "您已领取过该礼券");
            }
            JsonObject coupon = new JsonObject();
            copy(event, coupon, List.of("activityKey", "couponType", "faceValue", "transferFlag"), false);
            coupon.add("couponName", event.has("couponName") ? event.get("couponName") : event.get("activityName"));
            coupon.addProperty("state", "A");
            coupon.addProperty("effDate", LocalDate.now().toString());
            coupon.addProperty("expDate", LocalDate.now().plusDays((long) StubServer.number(
                    Store.text(event.get("validDays")), 30)).toString());
            coupon.add("userId", me.get("userId"));
            coupon.add("ownerId", me.get("userId"));
            s.store.add("coupon", coupon);
            return new JsonPrimitive("");
        };
        h.put("/av-service/user/coupon/addKeyCoupon", issue);
        h.put("/av-service/user/coupon/addCoupon", issue);
        h.put("/av-service/user/coupon/editGiveCoupon", (s, r, p, me, body) -> {
            JsonObject coupon = usable(s, me, null).stream().filter(c -> same(c, "couponId", new JsonPrimitive(p.get("sourceCouponId"))))
                    .findFirst().orElseThrow(() -> StubServer.fail(1, "礼券不可用"));
            JsonObject to = s.store.find("user", "userId", p.get("sendUserId"));
            if (!"1".equals(Store.text(coupon.get("transferFlag"))) || to == null || to == me) {
                throw StubServer.fail(1, to == null ? "用户不存在" : "该礼券不能转赠");
            }
            JsonObject given = coupon.deepCopy();
            for (String f : List.of("id", "couponId", "createTime", "isExpire")) {
                given.remove(f);
            }
            given.add("userId", to.get("userId"));
            given.add("ownerId", to.get("userId"));
            given.add("sourceCouponId", coupon.get("couponId"));
            s.store.add("coupon", given);
            coupon.addProperty("state", "S");
            coupon.addProperty("updateDate", Store.now());
            return new JsonPrimitive("");
        });
        // a postpone coupon moves the device's lease end by its days
        h.put("/av-service/leaseInfo/updateRenewalCoupon", (s, r, p, me, body) -> {
            JsonObject coupon = usable(s, me, "2").stream().filter(c -> same(c, "couponId", new JsonPrimitive(p.get("couponId"))))
                    .findFirst().orElseThrow(() -> StubServer.fail(1, "延期券不可用"));
            JsonObject device = leased(s, me, p.get("deviceId"));
            String end = Store.text(device.get("leaseEndTime"));
            LocalDate from = end == null ? LocalDate.now() : date(end);
            device.addProperty("leaseEndTime", from.plusDays((long) StubServer.number(coupon.get("faceValue"))).toString());
            coupon.addProperty("state", "X");
            coupon.addProperty("updateDate", Store.now());
            coupon.addProperty("deviceId", p.get("deviceId"));
            return new JsonPrimitive("");
        });

        // events: ended (message "true") once past the event's end; the user's last start with its helpers and time left
        h.put("/av-service/activity/info/isExp", (s, r, p, me, body) -> {
            JsonObject event = s.store.find("activityConfig", "activityKey", p.get("activityKey"));
            throw new StubServer.Answer(0, String.valueOf(event == null || ended(event)), new JsonPrimitive(""));
        });
        h.put("/av-service/activity/info/findLastDetails", (s, r, p, me, body) -> {
            JsonObject event = running(s, p.get("activityKey"));
            JsonObject detail = event.deepCopy();
            detail.add("activityId", event.get("id"));
            detail.addProperty("state", "A");
            List<JsonObject> started = s.matching(r, p, me);
            JsonArray heads = new JsonArray();
            if (!started.isEmpty()) {
                JsonObject mine = started.get(0);
                StubServer.merge(detail, mine);
                detail.add("initId", mine.get("id"));
                s.store.list("helper").stream().filter(x -> same(x, "initId", mine.get("id"))).forEach(x -> heads.add(x.get("avatarUrl")));
                String until = Store.text(mine.get("joinExpDate"));
                long left = until == null ? 0 : ChronoUnit.MILLIS.between(LocalDateTime.now(), time(until));
                boolean failed = left <= 0 && heads.size() < StubServer.number(event.get("activityPeopleNum"));
                detail.addProperty("timeSecond", Math.max(0, left));
                detail.addProperty("expired", failed ? "1" : "0");
                detail.addProperty("state", state(s, mine));
            }
            detail.addProperty("joinNum", heads.size());
            detail.add("userHead", heads);
            return detail;
        });
        h.put("/av-service/activity/info/add", (s, r, p, me, body) -> {
            JsonObject mine = body.getAsJsonObject();
            JsonObject event = s.store.find("activityConfig", "activityKey", p.get("activityKey"));
            if (event == null || ended(event)) {
                s.store.remove("activity", mine);
                throw StubServer.fail(102, "活动已结束");
            }
            for (JsonObject start : s.mine("activity", me)) {
                if (start != mine && same(start, "activityKey", mine.get("activityKey")) && "O".equals(state(s, start))) {
                    s.store.remove("activity", mine);
                    return start;
                }
            }
            copy(event, mine, List.of("activityName", "activityPeopleNum", "activityPicture"), false);
            mine.addProperty("joinExpDate", LocalDateTime.now().plusHours((long) StubServer.number(
                    Store.text(event.get("joinHours")), 24)).format(FORMAT));
            mine.addProperty("state", "O");
            return mine;
        });
        // the user's past starts, each with its id as the helpers name it, its start and how many helped
        h.put("/av-service/activity/info/getPages", (s, r, p, me, body) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : body.getAsJsonObject().getAsJsonArray("records")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.add("initId", row.get("id"));
                row.add("createDate", row.get("createTime"));
                row.addProperty("joinNum", s.store.list("helper").stream().filter(x -> same(x, "initId", row.get("id"))).count());
                row.addProperty("state", state(s, row));
                rows.add(row);
            }
            body.getAsJsonObject().add("records", rows);
            return body;
        });

        // partners: an opened red packet goes to the partner account, a withdrawal comes out of it
        h.put("/av-service/partnerredpacket/update", (s, r, p, me, body) -> {
            JsonObject packet = s.store.find("redPacket", null, p.get("id"));
            if (packet == null || !same(packet, "ownerId", me.get("userId")) || !"0".equals(Store.text(packet.get("state")))) {
                throw StubServer.fail(1, "红包不存在或已领取");
            }
            packet.addProperty("state", "1");
            packet.addProperty("updateDate", Store.now());
            packet.add("amount", packet.get("currentFee"));
            JsonObject account = account(s, me);
            account.addProperty("acctFee", round(StubServer.number(account.get("acctFee")) + StubServer.number(packet.get("currentFee"))));
            return new JsonPrimitive("");
        });
        // the opened packets, and their sum, of the period that the log's filter sends as type (1 this year, 2 the last
        // week, 3 the last month, 4 the last three months, 5 the last six months), by the day each was opened
        h.put("/av-service/partnerredpacket/getRedEnvelopesList", (s, r, p, me, body) -> StubServer.page(opened(s, r, p, me), p));
        h.put("/av-service/partnerredpacket/getTotalAmount", (s, r, p, me, body) ->
                new JsonPrimitive(round(opened(s, r, p, me).stream().mapToDouble(x -> StubServer.number(x.get("amount"))).sum())));
        h.put("/user-service/partneruser/userWithdrawal", (s, r, p, me, body) -> {
            JsonObject account = account(s, me);
            withdraw(account, "acctFee", null, StubServer.number(p.get("amount"), -1));
            JsonObject log = s.add(r, p, me);
            log.addProperty("withdrawFree", StubServer.number(p.get("amount"), -1));
            log.add("createDate", log.get("createTime"));
            return new JsonPrimitive(true);
        });
        // the balance, with the packets opened today, yesterday and in all
        h.put("/user-service/partneruser/getAccumulateAmount", (s, r, p, me, body) -> {
            JsonObject amounts = account(s, me).deepCopy();
            List<JsonObject> opened = s.mine("redPacket", me).stream().filter(x -> "1".equals(Store.text(x.get("state"))))
                    .collect(Collectors.toList());
            String[] names = {"todayAmount", "lastAmount"};
            for (int i = 0; i < names.length; i++) {
                String day = LocalDate.now().minusDays(i).toString();
                amounts.addProperty(names[i], round(opened.stream().filter(x -> String.valueOf(Store.text(x.get("updateDate"))).startsWith(day))
                        .mapToDouble(x -> StubServer.number(x.get("amount"))).sum()));
            }
            amounts.addProperty("accumulateAmount", round(opened.stream().mapToDouble(x -> StubServer.number(x.get("amount"))).sum()));
            return amounts;
        });
        // the withdrawals summed by month (yyyy-MM), newest first
        h.put("/user-service/partneruser/getMonthAmount", (s, r, p, me, body) -> {
            Map<String, Double> months = new LinkedHashMap<>();
            for (JsonObject w : s.matching(r, p, me)) {
                months.merge(Store.text(w.get("createTime")).substring(0, 7), StubServer.number(w.get("withdrawFree")), Double::sum);
            }
            JsonArray answer = new JsonArray();
            months.forEach((month, sum) -> {
                JsonObject m = new JsonObject();
                m.addProperty("yearMonth", month);
                m.addProperty("amount", round(sum));
                answer.add(m);
            });
            return answer;
        });
        // the cloud store's income (amount, as the team screen shows it) to Alipay
        h.put("/av-service/oacloudstore/payOrder", (s, r, p, me, body) -> {
            JsonObject store = s.store.find("cloudStore", null, p.get("storeId"));
            if (store == null || !same(store, "ownerId", me.get("userId"))) {
                throw StubServer.fail(1, "店铺不存在");
            }
            withdraw(store, "amount", "cashAmount", StubServer.number(p.get("amount"), -1));
            s.add(r, p, me);
            return new JsonPrimitive(true);
        });

        // invoices: a paid order is invoiced once, against one of the user's titles; the answer is the invoice's page
        h.put("/av-service/iotOrder/appliedInvoice", (s, r, p, me, body) -> {
            JsonObject title = s.mine("invoiceTitle", me).stream().filter(t -> same(t, "id", new JsonPrimitive(p.get("invoiceTitleId"))))
                    .findFirst().orElseThrow(() -> StubServer.fail(1, "发票抬头不存在"));
            StubServer.Route orders = StubServer.withColl(r, "leaseOrder");
            orders.opts.put("mine", "");
            orders.opts.put("where", "payState:2");
            JsonObject order = paid(s, orders, Map.of(), me, true).stream().filter(o -> same(o, "orderNo", new JsonPrimitive(p.get("orderno"))))
                    .findFirst().orElseThrow(() -> StubServer.fail(1, "该订单不可开票"));
            BigDecimal amount = BigDecimal.valueOf(StubServer.number(order.get("invoiceAmount")));
            BigDecimal net = amount.divide(BigDecimal.ONE.add(TAX_RATE), 2, RoundingMode.HALF_UP);
            JsonObject invoice = new JsonObject();
            invoice.add("orderNo", order.get("orderNo"));
            copy(title, invoice, List.of("titleType", "buyername", "buyertaxno", "buyertelephone", "buyeraddress"), false);
            invoice.addProperty("taxExcludedAmount", net.toPlainString());
            invoice.addProperty("taxAmount", amount.subtract(net).toPlainString());
            invoice.addProperty("invoiceDate", String.valueOf(System.currentTimeMillis()));
            invoice.addProperty("imgUrls", "");
            invoice.add("ownerId", me.get("userId"));
            s.store.add("invoice", invoice);
            invoice.addProperty("invoiceImageUrl", s.base + "/av-service/invoiceInfo/page?id=" + Store.text(invoice.get("id")));
            return invoice.get("invoiceImageUrl");
        });
        h.put("/av-service/invoiceInfo/page", (s, r, p, me, body) -> {
            JsonObject i = s.store.find("invoice", null, p.get("id"));
            if (i == null) {
                throw StubServer.page("<p>发票不存在</p>");
            }
            BigDecimal net = new BigDecimal(Store.text(i.get("taxExcludedAmount")));
            BigDecimal tax = new BigDecimal(Store.text(i.get("taxAmount")));
            throw StubServer.page("<html><head><meta charset=\"utf-8\"><title>电子发票</title></head><body><h3>电子发票（普通发票）</h3>"
                    + "<p>购买方: " + html(i.get("buyername")) + "</p><p>纳税人识别号: " + html(i.get("buyertaxno")) + "</p>"
                    + "<p>订单编号: " + html(i.get("orderNo")) + "</p><p>金额: " + net + "</p><p>税额: " + tax + "</p><p>价税合计: "
                    + net.add(tax) + "</p><p>开票日期: " + java.time.Instant.ofEpochMilli(Long.parseLong(Store.text(i.get("invoiceDate"))))
                    .atZone(java.time.ZoneId.systemDefault()).toLocalDate() + "</p></body></html>");
        });
        h.put("/av-service/invoiceTitle/getPages", (s, r, p, me, body) -> {
            List<JsonObject> titles = s.matching(r, p, me);
            titles.sort(Comparator.comparing(t -> !"1".equals(Store.text(t.get("isDefault")))));
            return StubServer.page(titles, p);
        });
        StubServer.Handler title = (s, r, p, me, body) -> {
            if ("1".equals(p.get("isDefault"))) {
                s.mine("invoiceTitle", me).stream().filter(t -> t != body).forEach(t -> t.addProperty("isDefault", "0"));
            }
            return new JsonPrimitive("");
        };
        h.put("/av-service/invoiceTitle/add", title);
        h.put("/av-service/invoiceTitle/edit", title);

        // tuge: the month's orders or income (createTime yyyy-MM), their total and what has been paid out
        StubServer.Handler month = (s, r, p, me, body) -> {
            String when = p.getOrDefault("createTime", "");
            List<JsonObject> tasks = s.matching(r, p, me).stream()
                    .filter(t -> String.valueOf(Store.text(t.get("createTime"))).startsWith(when)).collect(Collectors.toList());
            JsonObject answer = new JsonObject();
            answer.addProperty("totalAmount", round(tasks.stream().mapToDouble(t -> StubServer.number(t.get("assignmentMoney"))).sum()));
            answer.addProperty("amountReceived", round(tasks.stream().filter(t -> "2".equals(Store.text(t.get("status"))))
                    .mapToDouble(t -> StubServer.number(t.get("assignmentMoney"))).sum()));
            answer.add("task", StubServer.page(tasks, p).get("records"));
            return answer;
        };
        h.put("/project-service/task/getPages", month);
        h.put("/project-service/task/getOrderPages", month);
        // the user, with a bank card bound (bindBankCard) while one of the user's cards is kept
        h.put("/user-service/user", (s, r, p, me, body) -> {
            JsonObject user = body.getAsJsonObject().deepCopy();
            user.addProperty("bindBankCard", !s.mine("bankCard", me).isEmpty());
            return user;
        });
        // the address of the user's contract page on the e-sign service, once real name and a bank card are done
        h.put("/user-service/user/getSignUrl", (s, r, p, me, body) -> {
            signable(s, me);
            return new JsonPrimitive(s.base + "/hiyin-service/hiyin/sign/page?app=tutuba&userId=" + Store.text(me.get("userId")));
        });
        // the contract page of the e-sign service: signing makes its user a tuge (brotherTu) and leads to the success page
        h.put("/hiyin-service/hiyin/sign/page", (s, r, p, me, body) -> {
            JsonObject user = s.store.find("user", "userId", p.get("userId"));
            if (user == null) {
                throw StubServer.page("<p>用户不存在</p>");
            }
            String page = s.base + "/hiyin-service/hiyin/sign/page?app=tutuba&userId=" + Store.text(user.get("userId"));
            if (!"1".equals(p.get("sign"))) {
                throw StubServer.page("<html><head><meta charset=\"utf-8\"><title>兔哥合作协议</title></head><body><h3>兔哥合作协议</h3>"
                        + "<p>甲方: 图涂巴平台</p><p>乙方: " + html(user.get("nickName")) + "</p>"
                        + "<p><a href=\"" + page + "&amp;sign=1\">确认签署</a></p></body></html>");
            }
            try {
                signable(s, user);
            } catch (StubServer.Answer refused) {
                throw StubServer.page("<p>" + refused.getMessage() + "</p>");
            }
            if (s.mine("tugeSign", user).isEmpty()) {
                JsonObject sign = new JsonObject();
                sign.add("ownerId", user.get("userId"));
                s.store.add("tugeSign", sign);
            }
            user.addProperty("brotherTu", true);
            throw StubServer.page("<html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url="
                    + s.base + "/hiyintech.com/success.html\"></head><body><p>签署完成</p></body></html>");
        });
        h.put("/hiyintech.com/success.html", (s, r, p, me, body) -> {
            throw StubServer.page("<html><head><meta charset=\"utf-8\"></head><body><h3>签署成功</h3></body></html>");
        });
    }

    static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Copies of the records with their distance in metres from the latitude/longitude sent, where both are known. */
    static List<JsonObject> near(List<JsonObject> records, Map<String, String> p) {
        double lat = StubServer.number(p.get("latitude"), Double.NaN);
        double lng = StubServer.number(p.get("longitude"), Double.NaN);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records) {
            JsonObject c = o.deepCopy();
            double toLat = StubServer.number(Store.text(o.get("latitude")), Double.NaN);
            double toLng = StubServer.number(Store.text(o.get("longitude")), Double.NaN);
            if (!Double.isNaN(lat + lng + toLat + toLng)) {
                c.addProperty("distance", String.valueOf(Math.round(StubServer.km(lat, lng, toLat, toLng) * 1000)));
            }
            out.add(c);
        }
        return out;
    }

    /** The user's paid orders (the route's filter) with what was paid, as the pay and invoice lists read it; optionally only those not invoiced. */
    static List<JsonObject> paid(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me, boolean notInvoiced) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.matching(r, p, me)) {
            if (notInvoiced && s.store.list("invoice").stream().anyMatch(i -> same(i, "orderNo", o.get("orderNo")))) {
                continue;
            }
            JsonObject c = o.deepCopy();
            JsonArray types = new JsonArray();
            double total = 0;
            for (String[] part : new String[][]{{"rentalFee", "租金"}, {"depositFee", "押金"}, {"sendFee", "配送费"}}) {
                double amount = StubServer.number(o.get(part[0])) * (part[0].equals("rentalFee") ? Math.max(1, StubServer.number(o.get("retalDuration"))) : 1);
                if (amount > 0) {
                    JsonObject t = new JsonObject();
                    t.addProperty("typeName", part[1]);
                    t.addProperty("payAmount", amount);
                    types.add(t);
                    total += amount;
                }
            }
            c.add("payType", types);
            c.addProperty("payTotalAmount", round(total));
            c.addProperty("invoiceAmount", round(total - StubServer.number(o.get("depositFee"))));
            c.add("paySuccessTime", o.has("payDate") ? o.get("payDate") : o.get("createTime"));
            out.add(c);
        }
        return out;
    }

    /** The signed-in user's device with that id that is still out on lease (to sign for, in use or ended). */
    static JsonObject leased(StubServer s, JsonObject me, String deviceId) {
        return s.mine("leaseInfo", me).stream().filter(d -> same(d, "deviceId", new JsonPrimitive(String.valueOf(deviceId)))
                && StubServer.number(d.get("equipmentState")) < 4).findFirst().orElseThrow(() -> StubServer.fail(1, "设备不存在"));
    }

    /** The overdue fee: the days past the lease's end at the day price (a thirtieth of the month price when none). */
    static double overdueFee(JsonObject device, JsonObject order) {
        String end = Store.text(device.get("leaseEndTime"));
        long days = end == null ? 0 : ChronoUnit.DAYS.between(date(end), LocalDate.now());
        double day = StubServer.number(device.get("dayPrice"));
        if (day <= 0) {
            day = StubServer.number((device.has("monthPrice") || order == null ? device : order).get("monthPrice")) / 30;
        }
        return days > 0 ? round(days * day) : 0;
    }

    /** The deposit held for one device of its order. */
    static double deposit(JsonObject device, JsonObject order) {
        if (device.has("depositPrice") || order == null) {
            return StubServer.number(device.get("depositPrice"));
        }
        return round(StubServer.number(order.get("depositFee")) / Math.max(1, StubServer.number(order.get("deviceNumber"))));
    }

    /** The user's coupons, each marked expired (isExpire "1") when usable but past its end date, that pass the filter. */
    static List<JsonObject> coupons(StubServer s, JsonObject me, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.mine("coupon", me)) {
            String exp = Store.text(c.get("expDate"));
            boolean expired = "A".equals(Store.text(c.get("state"))) && exp != null && date(exp).isBefore(LocalDate.now());
            c.addProperty("isExpire", expired ? "1" : "0");
            if (which.test(c)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The coupons the user can still use, of a type ("1" voucher, "2" postpone) or of any. */
    static List<JsonObject> usable(StubServer s, JsonObject me, String type) {
        return coupons(s, me, c -> "A".equals(Store.text(c.get("state"))) && "0".equals(Store.text(c.get("isExpire")))
                && (type == null || type.equals(Store.text(c.get("couponType")))));
    }

    /** The event of the key while it runs; else 102 "活动已结束". */
    static JsonObject running(StubServer s, String key) {
        JsonObject event = s.store.find("activityConfig", "activityKey", key);
        if (event == null || ended(event)) {
            throw StubServer.fail(102, "活动已结束");
        }
        return event;
    }

    /** A start's state, worked out now: A once its helpers reach activityPeopleNum, X once joinExpDate has passed with fewer, else O (running). */
    static String state(StubServer s, JsonObject start) {
        String until = Store.text(start.get("joinExpDate"));
        long helpers = s.store.list("helper").stream().filter(x -> same(x, "initId", start.get("id"))).count();
        return helpers >= StubServer.number(start.get("activityPeopleNum")) ? "A"
                : until == null || !time(until).isAfter(LocalDateTime.now()) ? "X" : "O";
    }

    static boolean ended(JsonObject event) {
        String end = Store.text(event.get("expDate"));
        return end != null && time(end).isBefore(LocalDateTime.now());
    }

    /** Refuses the tuge contract to a user who has not done real name (step 1) and bound a bank card (step 2). */
    static void signable(StubServer s, JsonObject user) {
        if (!"2".equals(Store.text(user.get("bindIdCard")))) {
            throw StubServer.fail(1, "请先完成实名认证");
        }
        if (s.mine("bankCard", user).isEmpty()) {
            throw StubServer.fail(1, "请先绑定银行卡");
        }
    }

    static JsonObject account(StubServer s, JsonObject me) {
        List<JsonObject> accounts = s.mine("partnerAccount", me);
        if (!accounts.isEmpty()) {
            return accounts.get(accounts.size() - 1);
        }
        JsonObject account = new JsonObject();
        account.addProperty("acctFee", 0);
        account.add("ownerId", me.get("userId"));
        return s.store.add("partnerAccount", account);
    }

    /** Takes the amount out of the record's balance field (into its total field, when named); refuses more than the balance. */
    static void withdraw(JsonObject from, String balance, String total, double amount) {
        double have = StubServer.number(from.get(balance));
        if (amount <= 0) {
            throw StubServer.fail(1, "金额有误");
        }
        if (amount > have) {
            throw StubServer.fail(1, "余额不足");
        }
        from.addProperty(balance, round(have - amount));
        if (total != null) {
            from.addProperty(total, round(StubServer.number(from.get(total)) + amount));
        }
    }

    /** Copies the fields the source has (all, or only those the target lacks). */
    static void copy(JsonObject from, JsonObject to, List<String> fields, boolean overwrite) {
        for (String f : from == null ? List.<String>of() : fields) {
            if (from.has(f) && (overwrite || !to.has(f))) {
                to.add(f, from.get(f));
            }
        }
    }

    static List<JsonObject> opened(StubServer s, StubServer.Route r, Map<String, String> p, JsonObject me) {
        LocalDate today = LocalDate.now();
        LocalDate from = switch (String.valueOf(p.get("type"))) {
            case "1" -> today.withDayOfYear(1);
            case "2" -> today.minusWeeks(1);
            case "3" -> today.minusMonths(1);
            case "4" -> today.minusMonths(3);
            case "5" -> today.minusMonths(6);
            default -> LocalDate.MIN;
        };
        return s.matching(r, p, me).stream().filter(x -> !date(Store.text(x.get("updateDate"))).isBefore(from))
                .collect(Collectors.toList());
    }

    static boolean same(JsonObject o, String field, JsonElement value) {
        String v = Store.text(value);
        return v != null && v.equals(Store.text(o.get(field)));
    }

    static LocalDate date(String s) {
        return LocalDate.parse(s.substring(0, 10));
    }

    static LocalDateTime time(String s) {
        return s.length() > 10 ? LocalDateTime.parse(s, FORMAT) : date(s).atTime(23, 59, 59);
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String html(JsonElement e) {
        String v = e == null ? "" : String.valueOf(Store.text(e));
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
