// Part of the server stand-in (see LocalServer): performance, commission and withdrawal, orders, coupons.
// Everything is computed from the records of data-money.json: "orders" (online and store orders of the guiders,
// with their goods, status, refund or goods return, and a shipped one's tracking steps in "logistics"), "commissions"
// (which guider earns sales and promotion commission on which order; the amounts come from the goods'
// serverCommission/spreadCommission per unit, or from the shop's rates in "commissionSettings"), "withdrawals",
// "bankCards"/"banks"/"bankProvinces",
// "wechatAccounts", "coupons", "customerCoupons" (coupons issued to customers), "couponShares", "goodsVisits",
// "incentiveLevels" and "rankGuiders" (the other guiders of the shop, beside data.json's "guiders").
// Performance is what paid orders bring in (online: paid, shipped or completed; store: all), less refunds on
// the day of the refund. Commission is settled when an online order is completed (store orders at once).
// Dates in the seed are written relative to today ("@D-3 10:00:00": three days ago; "@M-1/14 11:20:00": the
// 14th of last month) and are fixed when the server starts from the seed.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MoneyApis {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern RELATIVE_DATE = Pattern.compile("@(?:D([-+]?\\d+)|M([-+]?\\d+)/(\\d+))( \\d\\d:\\d\\d:\\d\\d)?");
    private static final String[] DATED_LISTS = {"orders", "withdrawals", "coupons", "customerCoupons", "goodsVisits"};
    private static final String[] ORDER_STATUS = {"", "待付款", "待发货", "已发货", "已完成", "已关闭"};

    private final Data data;

    private MoneyApis(Data data) {
        this.data = data;
    }

    static void register(LocalServer server) {
        MoneyApis m = new MoneyApis(server.data);
        for (String list : DATED_LISTS) {
            resolveDates(server.data.list(list));
        }
        // the amount paid, kept on each order for the other areas that read orders (a customer's spending)
        for (JsonObject order : m.objects("orders")) {
            order.addProperty("payment", payment(order));
        }
        // performance
        server.on("getPerformanceAndCommission", m::performanceAndCommission);
        server.on("getOnlineAchievement", m::onlineAchievement);
        server.on("getGuiderOutlineAchievementList", m::outlineAchievementList);
        server.on("getGuiderOutlineAchievementDetail", m::outlineAchievementDetail);
        server.on("getAchievementRankList", m::achievementRankList);
        server.on("getPerformanceRankList", m::performanceRankList);
        server.on("getPerformanceIncentive", m::performanceIncentive);
        server.on("getGuiderHistoryArchive", m::historyArchive);
        server.on("getGuiderStatistics", m::statistics);
        // commission
        server.on("getCommissionList", p -> m.commissionList(p, true));
        server.on("getOfflineCommissionList", p -> m.commissionList(p, false));
        server.on("getOnlineCommissionDetail", p -> m.orderDetail(p, p.integer("moneyId", 1) == 1 ? 1 : 0, "tid"));
        server.on("getOfflineCommissionDetail", p -> m.orderDetail(p, p.integer("moneyId", 1) == 1 ? 1 : 0, "tid"));
        server.on("getOnlineArchiveDetail", p -> m.orderDetail(p, p.integer("orderType", 1), "tradeId"));
        server.on("getOnlineOrderDetail", p -> m.orderDetail(p, p.integer("orderType", 1), "tradeId"));
        server.on("getOrderDetail", p -> m.orderDetail(p, p.integer("orderType", 1), "tradeId"));
        server.on("getOfflineArchiveDetail", m::offlineArchiveDetail);
        server.on("getWithdrawCommissionInfo", m::withdrawInfo);
        server.on("submitWithdraw", p -> m.withdraw(p, false));
        server.on("submitWechatWithdraw", p -> m.withdraw(p, true));
        server.on("getWithdrawDepositLog", m::withdrawLog);
        server.on("loadBankList", m::bankList);
        server.on("bindBankCard", m::bindBankCard);
        server.on("getBankCardInfo", m::bankCardInfo);
        // orders
        server.on("getOrderList", m::orderList);
        server.on("getStoreOrderList", m::storeOrderList);
        server.on("getStoreOrderDetail", m::storeOrderDetail);
        server.on("getLogisticInfo", m::logisticInfo);
        // coupons
        server.on("getCashCoupons", m::guiderCoupons);
        server.on("getCashCouponList", m::guiderCoupons);
        server.on("getCustomerCoupons", m::customerCoupons);
        server.on("sendCouponToCustomer", m::sendCoupon);
        server.on("getVouchersSendRecords", m::sendRecords);
        server.on("getGuiderCouponInfo", m::guiderCouponInfo);
        server.on("getCustomerCouponDetail", m::customerCouponDetail);
    }

    // ---------------------------------------------------------------- performance

    /** One change of a guider's performance: a paid order (plus) or its refund (minus), on its day. */
    private static class Entry {
        final JsonObject order;
        final JsonObject refund;
        final String date;
        final double amount;

        Entry(JsonObject order, JsonObject refund, String date, double amount) {
            this.order = order;
            this.refund = refund;
            this.date = date;
            this.amount = amount;
        }
    }

    /** A guider's performance entries, newest first; channel "online", "store" or null for both. */
    private List<Entry> performance(int guiderId, String channel) {
        List<Entry> entries = new ArrayList<>();
        for (JsonObject order : objects("orders")) {
            if (num(order, "guiderId") != guiderId || !paid(order)
                    || channel != null && !channel.equals(str(order, "channel"))) {
                continue;
            }
            entries.add(new Entry(order, null, str(order, "createDate"), payment(order)));
            JsonObject refund = refundOf(order);
            if (refund != null) {
                entries.add(new Entry(order, refund, str(refund, "date"), -refundAmount(order)));
            }
        }
        entries.sort(Comparator.comparing((Entry e) -> e.date).reversed());
        return entries;
    }

    private static double sum(List<Entry> entries, String datePrefix) {
        double sum = 0;
        for (Entry entry : entries) {
            if (entry.date.startsWith(datePrefix)) {
                sum += entry.amount;
            }
        }
        return round(sum);
    }

    private static List<Entry> within(List<Entry> entries, String datePrefix) {
        List<Entry> result = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.date.startsWith(datePrefix)) {
                result.add(entry);
            }
        }
        return result;
    }

    /** "yyyy-MM" of the year and month sent, or "" (every month) when they are missing or 0. */
    private static String monthPrefix(Params p) {
        int month = p.integer("month", 0);
        int year = p.integer("year", 0);
        return month <= 0 || year <= 0 ? "" : String.format(Locale.US, "%04d-%02d", year, month);
    }

    private static String thisMonth() {
        return YearMonth.now().toString();
    }

    private Object performanceAndCommission(Params p) throws LocalServer.ApiError {
        JsonObject guider = LoginApis.guider(data, p);
        int guiderId = num(guider, "guiderId");
        JsonObject settings = settings(guider);
        List<Entry> entries = performance(guiderId, null);
        double monthSale = sum(entries, thisMonth());
        Level level = level(monthSale);
        JsonObject result = new JsonObject();
        result.addProperty("monthSale", monthSale);
        result.addProperty("daySale", sum(entries, LocalDate.now().toString()));
        result.addProperty("ranking", place(ranking(null, 0, thisMonth()), guiderId));
        result.addProperty("isOpenExcitation", num(settings, "isOpenExcitation"));
        result.addProperty("totalExcitationValue", level.excitation);
        result.addProperty("currentLevelValue", level.value);
        result.addProperty("maxVIPLevel", objects("incentiveLevels").size());
        result.addProperty("nextLevelExcitaion", level.toNext);

        Balance balance = balance(guiderId);
        result.addProperty("enableWithdrawCommission", balance.enable);
        result.addProperty("totalWithdrawCommission", balance.withdrawn);
        result.addProperty("frozenWithdrawCommission", balance.frozen);
        for (String tips : new String[]{"enableWithdrawCommissionTips", "frozenWithdrawCommissionTips", "commissionCalculateTips",
                "serverCommissionTips", "spreadCommissionTips", "businessWithdrawCommissionTips", "withdrawCommissionTips"}) {
            result.addProperty(tips, str(settings, tips));
        }
        result.addProperty("isOpenOutlineCommission", num(settings, "isOpenOutlineCommission"));
        result.addProperty("isEnableBankWithdraw", num(settings, "isEnableBankWithdraw"));
        result.addProperty("isEnableWechatWithdraw", num(settings, "isEnableWechatWithdraw"));
        boolean bank = data.find("bankCards", "guiderId", guiderId) != null;
        boolean wechat = data.find("wechatAccounts", "guiderId", guiderId) != null;
        result.addProperty("isBindBank", bank ? 1 : 0);
        result.addProperty("isBindWechatInfo", wechat ? 1 : 0);
        // the method last used, else the one bound (1 bank card, 2 WeChat)
        List<JsonObject> withdrawals = withdrawals(guiderId);
        int method = bank ? 1 : wechat ? 2 : 0;
        if (!withdrawals.isEmpty()) {
            method = "1".equals(str(withdrawals.get(0), "accountType")) ? 2 : 1;
        }
        result.addProperty("withdrawMethod", method);
        return result;
    }

    private Object onlineAchievement(Params p) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        List<Entry> entries = within(performance(guiderId, "online"), monthPrefix(p));
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (Entry entry : entries) {
            rows.add(orderBean(entry.order, entry.refund));
            total += entry.amount;
        }
        JsonObject result = page("orderList", rows, p);
        result.addProperty("totalOnlineAmount", money(total));
        return result;
    }

    private Object outlineAchievementList(Params p) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        List<Entry> entries = within(performance(guiderId, "store"), monthPrefix(p));
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (Entry entry : entries) {
            JsonObject row = new JsonObject();
            row.addProperty("recordId", entry.refund == null ? str(entry.order, "recordId") : str(entry.refund, "refundId"));
            row.addProperty("time", entry.date);
            row.addProperty("archievementType", entry.refund == null ? "0" : "1");
            row.addProperty("archievementAmount", money(Math.abs(entry.amount)));
            row.addProperty("customerName", customerName(str(entry.order, "customerId")));
            JsonArray items = new JsonArray();
            for (JsonElement item : goodsBeans(entry.order, entry.refund)) {
                JsonObject pic = new JsonObject();
                pic.addProperty("picPath", str(item.getAsJsonObject(), "picPath"));
                pic.addProperty("title", str(item.getAsJsonObject(), "title"));
                items.add(pic);
            }
            row.add("itemList", items);
            rows.add(row);
            total += entry.amount;
        }
        JsonObject result = page("storeOrderList", rows, p);
        result.addProperty("totalOutlineAmount", money(total));
        return result;
    }

    /** A store performance entry: achievementType "1" a refund (by refund number), else an order (by record id). */
    private Object outlineAchievementDetail(Params p) throws LocalServer.ApiError {
        LoginApis.guider(data, p);
        boolean refund = "1".equals(p.str("achievementType"));
        JsonObject order = refund ? orderByRefund(p.str("achievementId")) : data.find("orders", "recordId", p.str("achievementId"));
        if (order == null) {
            throw new LocalServer.ApiError("No such record");
        }
        JsonObject result = new JsonObject();
        result.addProperty("recordId", str(order, "recordId"));
        result.addProperty("archievementType", refund ? "1" : "0");
        result.addProperty("archievementAmount", money(refund ? refundAmount(order) : payment(order)));
        if (refund) {
            result.addProperty("moneyId", str(refundOf(order), "refundId"));
        }
        String customerId = customerIdOf(order);
        if (!customerId.isEmpty()) {
            result.addProperty("customerId", customerId);
        }
        result.addProperty("customerName", customerName(customerId));
        result.addProperty("storeName", storeName(order));
        JsonArray items = new JsonArray();
        for (JsonElement element : goodsBeans(order, refund ? refundOf(order) : null)) {
            JsonObject goods = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("picPath", str(goods, "picPath"));
            item.addProperty("productPrice", money(dbl(goods, "productPrice")));
            item.addProperty("title", str(goods, "title"));
            item.addProperty("productSKU", str(goods, "productSKU"));
            String num = String.valueOf(refund ? num(goods, "returnNum") : num(goods, "num"));
            item.addProperty("num", num);
            item.addProperty("itemNum", num);
            items.add(item);
        }
        result.add("itemList", items);
        return result;
    }

    /** One guider's place in a ranking. */
    private static class Rank {
        final JsonObject guider;
        final double amount;
        int place;

        Rank(JsonObject guider, double amount) {
            this.guider = guider;
            this.amount = amount;
        }
    }

    /** The guiders with performance in a month, best first; channel null for both, storeId 0 for every store. */
    private List<Rank> ranking(String channel, int storeId, String monthPrefix) {
        List<JsonObject> guiders = objects("guiders");
        for (JsonObject other : objects("rankGuiders")) {
            if (data.find("guiders", "guiderId", str(other, "guiderId")) == null) {
                guiders.add(other);
            }
        }
        List<Rank> ranks = new ArrayList<>();
        for (JsonObject guider : guiders) {
            if (storeId != 0 && num(guider, "storeId") != storeId) {
                continue;
            }
            double amount = sum(performance(num(guider, "guiderId"), channel), monthPrefix);
            if (amount > 0) {
                ranks.add(new Rank(guider, amount));
            }
        }
        ranks.sort(Comparator.comparingDouble((Rank r) -> -r.amount).thenComparingInt(r -> num(r.guider, "guiderId")));
        for (int i = 0; i < ranks.size(); i++) {
            ranks.get(i).place = i + 1;
        }
        return ranks;
    }

    private static int place(List<Rank> ranks, int guiderId) {
        for (Rank rank : ranks) {
            if (num(rank.guider, "guiderId") == guiderId) {
                return rank.place;
            }
        }
        return 0;
    }

    /** classId 0 all, 1 online, 2 store performance; orderByType 1 the guider's own store, above 1 every store. */
    private Object achievementRankList(Params p) throws LocalServer.ApiError {
        JsonObject me = LoginApis.guider(data, p);
        int classId = p.integer("classId", 0);
        String channel = classId == 1 ? "online" : classId == 2 ? "store" : null;
        int storeId = p.integer("orderByType", 1) <= 1 ? num(me, "storeId") : 0;
        List<Rank> ranks = ranking(channel, storeId, thisMonth());
        List<JsonObject> rows = new ArrayList<>();
        for (Rank rank : ranks) {
            JsonObject row = new JsonObject();
            row.addProperty("rangeId", String.valueOf(rank.place));
            row.addProperty("guiderName", guiderName(rank.guider));
            row.addProperty("guiderLogo", str(rank.guider, "guiderLogo"));
            row.addProperty("storeName", str(rank.guider, "storeName"));
            row.addProperty("guiderSaleMoney", money(rank.amount));
            rows.add(row);
        }
        JsonObject result = page("guiderRangeList", rows, p);
        result.addProperty("currentRange", String.valueOf(place(ranks, num(me, "guiderId"))));
        result.addProperty("guiderName", guiderName(me));
        result.addProperty("guiderLogo", str(me, "guiderLogo"));
        result.addProperty("storeName", str(me, "storeName"));
        result.addProperty("currentSaleMoney", money(sum(performance(num(me, "guiderId"), channel), thisMonth())));
        return result;
    }

    private Object performanceRankList(Params p) throws LocalServer.ApiError {
        JsonObject me = LoginApis.guider(data, p);
        int guiderId = num(me, "guiderId");
        List<Rank> ranks = ranking(null, 0, thisMonth());
        List<JsonObject> rows = new ArrayList<>();
        for (Rank rank : ranks) {
            JsonObject row = new JsonObject();
            row.addProperty("id", rank.place);
            row.addProperty("title", guiderName(rank.guider));
            row.addProperty("picUrl", str(rank.guider, "guiderLogo"));
            row.addProperty("content", money(rank.amount));
            rows.add(row);
        }
        int place = place(ranks, guiderId);
        double mine = sum(performance(guiderId, null), thisMonth());
        JsonObject result = page("rankList", rows, p);
        result.addProperty("rank", place);
        result.addProperty("myAchievement", Math.max(mine, 0));
        result.addProperty("gapMoney", place > 1 ? round(ranks.get(place - 2).amount - mine) : 0);
        return result;
    }

    /** The incentive level a month's performance reaches. */
    private static class Level {
        int value;
        String percent = "0";
        double excitation;
        double toNext;
    }

    private Level level(double performance) {
        Level level = new Level();
        for (JsonObject step : objects("incentiveLevels")) {
            if (performance >= dbl(step, "amount")) {
                level.value = num(step, "levelValue");
                level.percent = str(step, "percent");
            } else if (level.toNext == 0) {
                level.toNext = round(dbl(step, "amount") - performance);
            }
        }
        level.excitation = round(Math.max(performance, 0) * Double.parseDouble(level.percent));
        return level;
    }

    private Object performanceIncentive(Params p) throws LocalServer.ApiError {
        JsonObject guider = LoginApis.guider(data, p);
        double monthSale = sum(performance(num(guider, "guiderId"), null), thisMonth());
        Level level = level(monthSale);
        JsonArray levels = new JsonArray();
        for (JsonObject step : objects("incentiveLevels")) {
            JsonObject row = new JsonObject();
            row.addProperty("levelValue", num(step, "levelValue"));
            row.addProperty("levelTips", money(dbl(step, "amount")));
            row.addProperty("levelExcitationPercentValue", str(step, "percent"));
            levels.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("levelList", levels);
        result.addProperty("logo", str(guider, "guiderLogo"));
        result.addProperty("currentLevelValue", level.value);
        result.addProperty("levelExcitationPercentValue", level.percent);
        result.addProperty("thisMothArchiveValue", money(monthSale));
        result.addProperty("thisMothCommission", money(level.excitation));
        result.addProperty("totalExcitationValue", money(level.excitation));
        result.addProperty("nextLevelExcitaion", money(level.toNext));
        return result;
    }

    /** The months before this one, from the guider's first performance, newest first. */
    private Object historyArchive(Params p) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        List<Entry> entries = performance(guiderId, null);
        List<JsonObject> rows = new ArrayList<>();
        if (!entries.isEmpty()) {
            YearMonth first = YearMonth.parse(entries.get(entries.size() - 1).date.substring(0, 7));
            for (YearMonth month = YearMonth.now().minusMonths(1); !month.isBefore(first); month = month.minusMonths(1)) {
                double value = sum(entries, month.toString());
                Level level = level(value);
                JsonObject row = new JsonObject();
                row.addProperty("archiveYear", String.valueOf(month.getYear()));
                row.addProperty("archiveMoth", String.valueOf(month.getMonthValue()));
                row.addProperty("levelValue", String.valueOf(level.value));
                row.addProperty("levelExcitationPercentValue", level.percent);
                row.addProperty("thisMothArchiveValue", money(value));
                row.addProperty("thisMothExcitationValue", money(level.excitation));
                rows.add(row);
            }
        }
        return page("guiderHistoryArchiveList", rows, p);
    }

    /** The guider's online shop over the last 7 days: visitors, orders and their amount, per day and per goods. */
    private Object statistics(Params p) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        LocalDate today = LocalDate.now();
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (int i = 6; i >= 0; i--) {
            JsonObject day = new JsonObject();
            day.addProperty("date", today.minusDays(i).toString());
            day.addProperty("visitorCount", 0);
            day.addProperty("orderCount", 0);
            day.addProperty("amount", 0.0);
            days.put(today.minusDays(i).toString(), day);
        }
        Map<String, JsonObject> goods = new LinkedHashMap<>();
        for (JsonObject visit : objects("goodsVisits")) {
            JsonObject day = days.get(str(visit, "date").length() >= 10 ? str(visit, "date").substring(0, 10) : "");
            if (num(visit, "guiderId") == guiderId && day != null) {
                add(day, "visitorCount", num(visit, "visitorCount"));
                add(goodsStat(goods, str(visit, "goodsId")), "visitCount", num(visit, "visitorCount"));
            }
        }
        for (JsonObject order : objects("orders")) {
            JsonObject day = days.get(str(order, "createDate").length() >= 10 ? str(order, "createDate").substring(0, 10) : "");
            if (num(order, "guiderId") != guiderId || !"online".equals(str(order, "channel")) || day == null
                    || num(order, "status") == 5) {
                continue;
            }
            add(day, "orderCount", 1);
            day.addProperty("amount", round(dbl(day, "amount") + payment(order)));
            for (JsonObject item : objects(order, "items")) {
                add(goodsStat(goods, str(item, "goodsId")), "saleNum", num(item, "num"));
            }
        }
        int visitors = 0;
        int orders = 0;
        double amount = 0;
        JsonArray dayList = new JsonArray();
        for (JsonObject day : days.values()) {
            visitors += num(day, "visitorCount");
            orders += num(day, "orderCount");
            amount += dbl(day, "amount");
            dayList.add(day);
        }
        List<JsonObject> items = new ArrayList<>(goods.values());
        items.sort(Comparator.comparingInt((JsonObject g) -> -num(g, "visitCount")).thenComparingInt(g -> -num(g, "saleNum")));
        JsonArray itemList = new JsonArray();
        items.forEach(itemList::add);
        JsonObject result = new JsonObject();
        result.addProperty("totalVisitorCount", visitors);
        result.addProperty("totalOrderCount", orders);
        result.addProperty("totalAmount", round(amount));
        result.add("dayList", dayList);
        result.add("itemList", itemList);
        return result;
    }

    private JsonObject goodsStat(Map<String, JsonObject> stats, String goodsId) {
        JsonObject stat = stats.get(goodsId);
        if (stat == null) {
            JsonObject goods = data.find("goods", "localItemId", goodsId);
            stat = new JsonObject();
            stat.addProperty("localItemId", goodsId);
            stat.addProperty("title", goods == null ? "Item " + goodsId : str(goods, "title"));
            stat.addProperty("picUrl", goods == null ? "" : str(goods, "picUrl"));
            stat.addProperty("visitCount", 0);
            stat.addProperty("saleNum", 0);
            stats.put(goodsId, stat);
        }
        return stat;
    }

    // ---------------------------------------------------------------- commission

    /** A commission line: an order the guider earns commission on, or its refund (taken back). */
    private static class Line {
        final JsonObject order;
        final JsonObject refund;
        final String date;
        final double server;
        final double spread;
        final boolean settled;

        Line(JsonObject order, JsonObject refund, String date, double[] amounts, boolean settled) {
            this.order = order;
            this.refund = refund;
            this.date = date;
            this.server = amounts[0];
            this.spread = amounts[1];
            this.settled = settled;
        }

        double net() {
            return refund == null ? server + spread : -(server + spread);
        }
    }

    /** The guider's commission lines, newest first. */
    private List<Line> commissionLines(int guiderId) {
        List<Line> lines = new ArrayList<>();
        for (JsonObject commission : objects("commissions")) {
            JsonObject order = data.find("orders", "tid", str(commission, "tid"));
            if (num(commission, "guiderId") != guiderId || order == null || !paid(order)) {
                continue;
            }
            boolean settled = !"online".equals(str(order, "channel")) || num(order, "status") == 4;
            lines.add(new Line(order, null, str(order, "createDate"), commissionAmounts(order, null), settled));
            JsonObject refund = refundOf(order);
            if (refund != null) {
                lines.add(new Line(order, refund, str(refund, "date"), commissionAmounts(order, refund), settled));
            }
        }
        lines.sort(Comparator.comparing((Line l) -> l.date).reversed());
        return lines;
    }

    private static class Balance {
        double enable;
        double frozen;
        double withdrawn;
    }

    /** Settled commission less what was withdrawn (a refused withdrawal, status 3, comes back), and the pending part. */
    private Balance balance(int guiderId) {
        Balance balance = new Balance();
        double settled = 0;
        for (Line line : commissionLines(guiderId)) {
            if (line.settled) {
                settled += line.net();
            } else {
                balance.frozen += line.net();
            }
        }
        for (JsonObject withdrawal : withdrawals(guiderId)) {
            if (num(withdrawal, "status") != 3) {
                balance.withdrawn += dbl(withdrawal, "amount");
            }
        }
        balance.withdrawn = round(balance.withdrawn);
        balance.frozen = round(balance.frozen);
        balance.enable = round(settled - balance.withdrawn);
        return balance;
    }

    /** Online (commissionType 0: settled and pending, 1: pending) or store lines of a month (0: every month). */
    private Object commissionList(Params p, boolean online) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        String month = monthPrefix(p);
        boolean pending = online && p.integer("commissionType", 0) == 1;
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (Line line : commissionLines(guiderId)) {
            if (online == "online".equals(str(line.order, "channel")) && (!pending || !line.settled) && line.date.startsWith(month)) {
                rows.add(commissionBean(line));
                total += line.net();
            }
        }
        JsonObject result = page("orderList", rows, p);
        result.addProperty("totalCommission", money(total));
        String when = month.isEmpty() ? "in total" : "in " + month;
        String tips = (online ? (pending ? "Online commission to be settled " : "Online commission ") : "Store commission ")
                + when + ": ¥" + money(total);
        result.addProperty(online ? "totalOnlineCommissionTips" : "totalOutlineCommissionTips", tips);
        return result;
    }

    private JsonObject commissionBean(Line line) {
        JsonObject bean = orderBean(line.order, line.refund);
        bean.addProperty("incomeStatus", line.refund != null ? "Commission taken back"
                : line.settled ? "Settled" : "To be settled");
        return bean;
    }

    /**
     * An order, looked up by its number (queryType 1), refund number (0) or goods return number (2), with the
     * commission the guider earns on it; the number comes in parameter idParam.
     */
    private Object orderDetail(Params p, int queryType, String idParam) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        String id = p.str(idParam);
        JsonObject order = queryType == 1 ? data.find("orders", "tid", id) : orderByRefund(id);
        if (order == null) {
            throw new LocalServer.ApiError("No such order");
        }
        JsonObject refund = queryType == 1 ? null : refundOf(order);
        for (Line line : commissionLines(guiderId)) {
            if (line.order == order && line.refund == refund) {
                return commissionBean(line);
            }
        }
        return orderBean(order, refund);
    }

    /** A store order by its record id, as an online order's bean. */
    private Object offlineArchiveDetail(Params p) throws LocalServer.ApiError {
        LoginApis.guider(data, p);
        JsonObject order = data.find("orders", "recordId", p.str("recordId"));
        if (order == null) {
            throw new LocalServer.ApiError("No such order");
        }
        return orderBean(order, null);
    }

    private Object withdrawInfo(Params p) throws LocalServer.ApiError {
        JsonObject guider = LoginApis.guider(data, p);
        int guiderId = num(guider, "guiderId");
        JsonObject settings = settings(guider);
        JsonObject result = new JsonObject();
        result.addProperty("enableWithdrawCommission", balance(guiderId).enable);
        result.addProperty("minWithdrawAmount", dbl(settings, "minWithdrawAmount"));
        result.addProperty("maxWithdrawAmount", dbl(settings, "maxWithdrawAmount"));
        result.addProperty("withdrawTips", str(settings, "withdrawTips"));
        JsonArray methods = new JsonArray();
        if (num(settings, "isEnableBankWithdraw") == 1) {
            JsonObject card = data.find("bankCards", "guiderId", guiderId);
            JsonObject bank = card == null ? null : data.find("banks", "bankId", str(card, "bankId"));
            JsonObject method = new JsonObject();
            method.addProperty("withdrawMethod", 1);
            method.addProperty("title", "Bank card");
            method.addProperty("picUrl", "");
            method.addProperty("isRecomm", 1);
            method.addProperty("isBind", card != null);
            method.addProperty("logoUrl", bank == null ? "" : str(bank, "bankPic"));
            method.addProperty("name", card == null ? "" : (bank == null ? "Bank card" : str(bank, "bankName"))
                    + " (" + tail(str(card, "cardNo")) + ")");
            method.addProperty("realName", card == null ? "" : str(card, "cardHolder"));
            methods.add(method);
        }
        if (num(settings, "isEnableWechatWithdraw") == 1) {
            JsonObject account = data.find("wechatAccounts", "guiderId", guiderId);
            JsonObject method = new JsonObject();
            method.addProperty("withdrawMethod", 2);
            method.addProperty("title", "WeChat wallet");
            method.addProperty("picUrl", "");
            method.addProperty("isRecomm", 0);
            method.addProperty("isBind", account != null);
            method.addProperty("logoUrl", account == null ? "" : str(account, "logoUrl"));
            method.addProperty("name", account == null ? "" : str(account, "nick"));
            method.addProperty("realName", account == null ? "" : str(account, "realName"));
            // WeChat sign-in is not rebuilt: there is no authorisation page to give
            method.addProperty("wechartAuthUrl", "");
            methods.add(method);
        }
        result.add("withdrawMethodList", methods);
        return result;
    }

    /** Takes an amount off the settled commission to the bank card or the WeChat wallet, for the shop to review. */
    private Object withdraw(Params p, boolean wechat) throws LocalServer.ApiError {
        JsonObject guider = LoginApis.guider(data, p);
        int guiderId = num(guider, "guiderId");
        JsonObject settings = settings(guider);
        double amount;
        try {
            amount = round(Double.parseDouble(p.str("amount").trim()));
        } catch (NumberFormatException e) {
            throw new LocalServer.ApiError("Enter the amount to withdraw");
        }
        if (amount <= 0 || amount < dbl(settings, "minWithdrawAmount")) {
            throw new LocalServer.ApiError("The least you can withdraw is " + money(dbl(settings, "minWithdrawAmount")));
        }
        if (amount > dbl(settings, "maxWithdrawAmount")) {
            throw new LocalServer.ApiError("The most you can withdraw is " + money(dbl(settings, "maxWithdrawAmount")));
        }
        if (amount > balance(guiderId).enable) {
            throw new LocalServer.ApiError("The amount is more than your withdrawable commission");
        }
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("withdrawId", data.nextId("withdrawals", "withdrawId"));
        withdrawal.addProperty("guiderId", guiderId);
        withdrawal.addProperty("amount", amount);
        withdrawal.addProperty("time", LocalDateTime.now().format(TIME));
        withdrawal.addProperty("status", 1);
        withdrawal.addProperty("tips", "Waiting for the shop's review");
        if (wechat) {
            JsonObject account = data.find("wechatAccounts", "guiderId", guiderId);
            if (account == null || num(settings, "isEnableWechatWithdraw") != 1) {
                throw new LocalServer.ApiError("Bind your WeChat account first");
            }
            withdrawal.addProperty("accountType", "1");
            withdrawal.addProperty("nick", str(account, "nick"));
            withdrawal.addProperty("orderNo", "");
        } else {
            JsonObject card = data.find("bankCards", "guiderId", guiderId);
            if (card == null || num(settings, "isEnableBankWithdraw") != 1) {
                throw new LocalServer.ApiError("Bind a bank card first");
            }
            JsonObject bank = data.find("banks", "bankId", str(card, "bankId"));
            withdrawal.addProperty("accountType", "2");
            withdrawal.addProperty("bankName", bank == null ? "" : str(bank, "bankName"));
            withdrawal.addProperty("bankCardNo", str(card, "cardNo"));
            withdrawal.addProperty("bankRealName", str(card, "cardHolder"));
        }
        data.list("withdrawals").add(withdrawal);
        if (!wechat) {
            return "";
        }
        JsonObject result = new JsonObject();
        result.addProperty("submitTips", "Withdrawal of ¥" + money(amount) + " submitted");
        result.addProperty("commissionEnterTips", "The money reaches your WeChat wallet once the shop has reviewed it");
        return result;
    }

    private Object withdrawLog(Params p) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject withdrawal : withdrawals(guiderId)) {
            JsonObject row = new JsonObject();
            row.addProperty("withDrawMoney", money(dbl(withdrawal, "amount")));
            row.addProperty("withDrawTime", str(withdrawal, "time"));
            row.addProperty("accountType", str(withdrawal, "accountType"));
            row.addProperty("nick", str(withdrawal, "nick"));
            row.addProperty("orderNo", str(withdrawal, "orderNo"));
            row.addProperty("bankName", str(withdrawal, "bankName"));
            row.addProperty("bankCardNo", str(withdrawal, "bankCardNo"));
            row.addProperty("bankRealName", str(withdrawal, "bankRealName"));
            row.addProperty("withDrawStatus", num(withdrawal, "status"));
            row.addProperty("withDrawTips", str(withdrawal, "tips"));
            rows.add(row);
        }
        JsonObject result = page("recordList", rows, p);
        result.addProperty("totalWithDrawMoeny", money(balance(guiderId).withdrawn));
        return result;
    }

    /** The guider's withdrawals, newest first. */
    private List<JsonObject> withdrawals(int guiderId) {
        List<JsonObject> list = filter("withdrawals", w -> num(w, "guiderId") == guiderId);
        list.sort(Comparator.comparing((JsonObject w) -> str(w, "time")).thenComparingInt(w -> num(w, "withdrawId")).reversed());
        return list;
    }

    private Object bankList(Params p) throws LocalServer.ApiError {
        LoginApis.guider(data, p);
        JsonObject result = new JsonObject();
        result.add("bankList", data.list("banks"));
        result.add("provinceList", data.list("bankProvinces"));
        return result;
    }

    /** Binds a card to the guider, in place of the one bound before. */
    private Object bindBankCard(Params p) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        if (data.find("banks", "bankId", p.str("bankId")) == null) {
            throw new LocalServer.ApiError("Choose a bank");
        }
        String cardNo = p.str("cardNo").replace(" ", "");
        if (!cardNo.matches("\\d{16,19}")) {
            throw new LocalServer.ApiError("The card number must have 16 to 19 digits");
        }
        if (p.str("cardHolder").trim().isEmpty()) {
            throw new LocalServer.ApiError("Enter the card holder's name");
        }
        JsonObject card = data.find("bankCards", "guiderId", guiderId);
        if (card == null) {
            card = new JsonObject();
            card.addProperty("recordId", data.nextId("bankCards", "recordId"));
            card.addProperty("guiderId", guiderId);
            data.list("bankCards").add(card);
        }
        card.addProperty("bankId", p.str("bankId"));
        card.addProperty("cardNo", cardNo);
        card.addProperty("cardHolder", p.str("cardHolder").trim());
        card.addProperty("provinceCode", p.str("provinceCode"));
        card.addProperty("cityCode", p.str("cityCode"));
        card.addProperty("cardType", p.integer("cardType", 0));
        return "";
    }

    private Object bankCardInfo(Params p) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        JsonObject result = new JsonObject();
        JsonObject card = data.find("bankCards", "guiderId", guiderId);
        if (card != null) {
            JsonObject bank = data.find("banks", "bankId", str(card, "bankId"));
            result.addProperty("recordId", str(card, "recordId"));
            result.addProperty("bankId", str(card, "bankId"));
            result.addProperty("bankRealName", str(card, "cardHolder"));
            result.addProperty("bankCardNo", str(card, "cardNo"));
            result.addProperty("bankName", bank == null ? "" : str(bank, "bankName"));
            result.addProperty("bankPic", bank == null ? "" : str(bank, "bankPic"));
            result.addProperty("bankBackPic", bank == null ? "" : str(bank, "bankBackPic"));
        }
        return result;
    }

    // ---------------------------------------------------------------- orders

    /**
     * With dataType: the guider's online orders of a tab (0 all, 1 awaiting payment, 2 awaiting shipment, 3 shipped,
     * 4 completed, 8 goods returns, 9 refunds), or only order orderId when it is given. Without: a customer's online
     * orders.
     */
    private Object orderList(Params p) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        List<JsonObject> rows = new ArrayList<>();
        if (!p.has("dataType")) {
            String customerId = p.str("customerId");
            for (JsonObject order : filter("orders", o -> "online".equals(str(o, "channel")) && str(o, "customerId").equals(customerId))) {
                rows.add(orderBean(order, null));
            }
        } else {
            int dataType = p.integer("dataType", 0);
            for (JsonObject order : filter("orders", o -> "online".equals(str(o, "channel")) && num(o, "guiderId") == guiderId
                    && (!p.has("orderId") || str(o, "tid").equals(p.str("orderId"))))) {
                JsonObject refund = refundOf(order);
                if (dataType == 8 || dataType == 9) {
                    if (refund != null && str(refund, "kind").equals(dataType == 8 ? "return" : "refund")) {
                        rows.add(orderBean(order, refund));
                    }
                } else if (dataType == 0 || num(order, "status") == dataType) {
                    rows.add(orderBean(order, null));
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createDate")).reversed());
        return page("orderList", rows, p);
    }

    /** The guider's store orders, or (customerId above 0) a customer's store orders, newest first. */
    private Object storeOrderList(Params p) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        int customerId = p.integer("customerId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : filter("orders", o -> "store".equals(str(o, "channel"))
                && (customerId > 0 ? num(o, "customerId") == customerId : num(o, "guiderId") == guiderId))) {
            rows.add(storeOrderBean(order));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "time")).reversed());
        return page("storeOrderList", rows, p);
    }

    private Object storeOrderDetail(Params p) throws LocalServer.ApiError {
        LoginApis.guider(data, p);
        JsonObject order = data.find("orders", "recordId", p.str("recordId"));
        if (order == null || !"store".equals(str(order, "channel"))) {
            throw new LocalServer.ApiError("No such order");
        }
        return storeOrderBean(order);
    }

    /** The delivery of an order (by its number; expressNo, when given, must be its waybill): its tracking steps, newest first. */
    private Object logisticInfo(Params p) throws LocalServer.ApiError {
        LoginApis.guider(data, p);
        JsonObject order = data.find("orders", "tid", p.str("orderId"));
        if (order == null) {
            throw new LocalServer.ApiError("No such order");
        }
        String expressNo = str(order, "expressNo");
        if (expressNo.isEmpty() || p.has("expressNo") && !p.str("expressNo").isEmpty() && !p.str("expressNo").equals(expressNo)) {
            throw new LocalServer.ApiError("This order has not been shipped");
        }
        List<JsonObject> steps = objects(order, "logistics");
        steps.sort(Comparator.comparing((JsonObject step) -> str(step, "time")).reversed());
        JsonArray newestFirst = new JsonArray();
        for (JsonObject step : steps) {
            JsonObject row = new JsonObject();
            row.addProperty("expressInfo", str(step, "info"));
            row.addProperty("expressTime", str(step, "time"));
            newestFirst.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("expressCompany", str(order, "expressName"));
        result.addProperty("expressNo", expressNo);
        result.add("expressList", newestFirst);
        result.add("itemList", goodsBeans(order, null));
        return result;
    }

    /**
     * An order as the app's order bean. With a refund: the refund's view of it (refund or return number, the refunded
     * goods and money, its date), with the commission taken back.
     */
    private JsonObject orderBean(JsonObject order, JsonObject refund) {
        JsonObject bean = new JsonObject();
        boolean online = "online".equals(str(order, "channel"));
        bean.addProperty("tid", str(order, "tid"));
        bean.addProperty("taobaoTradeId", str(order, "tid"));
        if (!online) {
            bean.addProperty("recordId", str(order, "recordId"));
        }
        bean.addProperty("commissionType", online ? 0 : 1);
        bean.addProperty("orderStatus", online ? num(order, "status") : 4);
        bean.addProperty("itemTradeType", 0);
        bean.addProperty("selfPurchaseOrder", false);
        bean.addProperty("integralOrder", false);
        String customerId = customerIdOf(order);
        JsonObject customer = customerId.isEmpty() ? null : data.find("customers", "customerId", customerId);
        if (!customerId.isEmpty()) {
            bean.addProperty("customerId", customerId);
        }
        bean.addProperty("customerName", customerName(customerId));
        bean.addProperty("logo", customer == null ? "" : first(customer, "portrait", "picUrl", "logo", "customerLogo"));
        bean.addProperty("svipLabel", customer == null ? "" : str(customer, "svipLabel"));
        bean.addProperty("storeName", storeName(order));
        bean.addProperty("couponValue", money(dbl(order, "couponValue")));
        bean.addProperty("payment", payment(order));
        bean.addProperty("accountAmount", dbl(order, "accountAmount"));
        JsonArray items = goodsBeans(order, refund);
        bean.add("itemList", items);
        int itemNum = 0;
        for (JsonElement item : items) {
            itemNum += num(item.getAsJsonObject(), "num");
        }
        bean.addProperty("totalItemNum", itemNum);
        if (refund == null) {
            int status = num(order, "status");
            bean.addProperty("status", !online ? "已完成" : status > 0 && status < ORDER_STATUS.length ? ORDER_STATUS[status] : "");
            bean.addProperty("createDate", str(order, "createDate"));
            bean.addProperty("archiveMent", paid(order) ? payment(order) : 0);
            bean.addProperty("refundStatus", 0);
        } else {
            boolean goodsReturn = "return".equals(str(refund, "kind"));
            double amount = refundAmount(order);
            // a goods return is refunded too: it has its return number and the refund number
            if (goodsReturn) {
                bean.addProperty("goodsId", str(refund, "refundId"));
            }
            bean.addProperty("moneyId", str(refund, "refundId"));
            bean.addProperty("status", goodsReturn ? "Goods returned" : "Refunded");
            bean.addProperty("refundStatus", 2);
            bean.addProperty("createDate", str(refund, "date"));
            bean.addProperty("applyTime", str(refund, "date"));
            bean.addProperty("refundMoney", amount);
            bean.addProperty("backMoney", amount);
            bean.addProperty("refundAccountAmount", 0);
            bean.addProperty("archiveMent", -amount);
        }
        double[] commission = paid(order) ? commissionAmounts(order, refund) : new double[2];
        bean.addProperty("serverCommission", commission[0]);
        bean.addProperty("spreadCommission", commission[1]);
        bean.addProperty("commission", round(commission[0] + commission[1]));
        return bean;
    }

    /** A store order as the app's store order bean. */
    private JsonObject storeOrderBean(JsonObject order) {
        JsonObject bean = new JsonObject();
        bean.addProperty("recordId", str(order, "recordId"));
        bean.addProperty("tid", str(order, "tid"));
        bean.addProperty("taobaoTradeId", str(order, "tid"));
        bean.addProperty("status", "已完成");
        bean.addProperty("time", str(order, "createDate"));
        bean.addProperty("storeName", storeName(order));
        bean.addProperty("smallTicket", str(order, "smallTicket"));
        double coupon = dbl(order, "couponValue");
        bean.addProperty("useCouponInfo", coupon > 0 ? "Coupon used: ¥" + money(coupon) + " off" : "");
        bean.addProperty("consumpMoney", money(payment(order)));
        bean.addProperty("discountAmount", money(dbl(order, "discountAmount")));
        bean.addProperty("transportAmount", money(dbl(order, "freight")));
        bean.addProperty("totalTariffAmount", "0.00");
        bean.addProperty("accountAmount", money(dbl(order, "accountAmount")));
        bean.addProperty("integralNum", String.valueOf((int) Math.floor(payment(order))));
        bean.addProperty("expressName", str(order, "expressName"));
        bean.addProperty("expressNo", str(order, "expressNo"));
        JsonObject refund = refundOf(order);
        if (refund != null) {
            bean.addProperty("return".equals(str(refund, "kind")) ? "goodsId" : "moneyId", str(refund, "refundId"));
        }
        String customerId = customerIdOf(order);
        if (!customerId.isEmpty()) {
            bean.addProperty("customerId", customerId);
        }
        bean.addProperty("customerName", customerName(customerId));
        bean.add("itemList", goodsBeans(order, null));
        return bean;
    }

    /** The goods of an order (with a refund: only the goods refunded, returnNum how many), with their commission. */
    private JsonArray goodsBeans(JsonObject order, JsonObject refund) {
        JsonObject commission = paid(order) ? commissionOf(order) : null;
        JsonObject settings = settings(guiderOf(order));
        JsonArray beans = new JsonArray();
        for (JsonObject item : objects(order, "items")) {
            int returned = returnedNum(refund, str(item, "goodsId"));
            if (refund != null && returned == 0) {
                continue;
            }
            int num = num(item, "num");
            JsonObject goods = data.find("goods", "localItemId", str(item, "goodsId"));
            double[] unit = unitCommission(commission, goods, item, settings);
            int counted = refund == null ? num : returned;
            JsonObject bean = new JsonObject();
            bean.addProperty("title", goods == null ? "Item " + str(item, "goodsId") : str(goods, "title"));
            bean.addProperty("picPath", goods == null ? "" : str(goods, "picUrl"));
            bean.addProperty("productSKU", str(item, "sku"));
            bean.addProperty("productPrice", dbl(item, "price"));
            bean.addProperty("originalPrice", item.has("originalPrice") ? dbl(item, "originalPrice") : dbl(item, "price"));
            bean.addProperty("num", num);
            bean.addProperty("itemNum", num);
            bean.addProperty("returnNum", returned);
            bean.addProperty("discountTag", "");
            bean.addProperty("serverCommission", round(unit[0] * counted));
            bean.addProperty("spreadCommission", round(unit[1] * counted));
            bean.addProperty("commission", round((unit[0] + unit[1]) * counted));
            beans.add(bean);
        }
        return beans;
    }

    /** Sales and promotion commission on an order (with a refund: on the refunded goods). */
    private double[] commissionAmounts(JsonObject order, JsonObject refund) {
        JsonObject commission = commissionOf(order);
        double[] amounts = new double[2];
        if (commission == null) {
            return amounts;
        }
        if (objects(order, "items").isEmpty()) {
            // a store order entered by hand, without goods: the shop's rates on the amount paid
            JsonObject settings = settings(guiderOf(order));
            double base = refund == null ? payment(order) : refundAmount(order);
            amounts[0] = bool(commission, "server") ? round(base * dbl(settings, "serverCommissionRate")) : 0;
            amounts[1] = bool(commission, "spread") ? round(base * dbl(settings, "spreadCommissionRate")) : 0;
            return amounts;
        }
        for (JsonElement element : goodsBeans(order, refund)) {
            amounts[0] += dbl(element.getAsJsonObject(), "serverCommission");
            amounts[1] += dbl(element.getAsJsonObject(), "spreadCommission");
        }
        amounts[0] = round(amounts[0]);
        amounts[1] = round(amounts[1]);
        return amounts;
    }

    /** Per unit: the goods' own commission, else the shop's rates on the price; 0 for a kind the guider doesn't earn. */
    private static double[] unitCommission(JsonObject commission, JsonObject goods, JsonObject item, JsonObject settings) {
        double[] unit = new double[2];
        if (commission == null) {
            return unit;
        }
        if (bool(commission, "server")) {
            unit[0] = goods != null && goods.has("serverCommission") ? dbl(goods, "serverCommission")
                    : dbl(item, "price") * dbl(settings, "serverCommissionRate");
        }
        if (bool(commission, "spread")) {
            unit[1] = goods != null && goods.has("spreadCommission") ? dbl(goods, "spreadCommission")
                    : dbl(item, "price") * dbl(settings, "spreadCommissionRate");
        }
        return unit;
    }

    private JsonObject commissionOf(JsonObject order) {
        return data.find("commissions", "tid", str(order, "tid"));
    }

    private static int returnedNum(JsonObject refund, String goodsId) {
        if (refund == null) {
            return 0;
        }
        for (JsonObject item : objects(refund, "items")) {
            if (str(item, "goodsId").equals(goodsId)) {
                return num(item, "num");
            }
        }
        return 0;
    }

    private static JsonObject refundOf(JsonObject order) {
        JsonElement refund = order.get("refund");
        return refund != null && refund.isJsonObject() ? refund.getAsJsonObject() : null;
    }

    private JsonObject orderByRefund(String refundId) {
        for (JsonObject order : objects("orders")) {
            JsonObject refund = refundOf(order);
            if (refund != null && str(refund, "refundId").equals(refundId)) {
                return order;
            }
        }
        return null;
    }

    /** Online orders count once paid (not awaiting payment, not closed); store orders always. */
    private static boolean paid(JsonObject order) {
        int status = num(order, "status");
        return !"online".equals(str(order, "channel")) || status >= 2 && status <= 4;
    }

    /** What the customer paid: a store order entered by hand its amount, else the goods less coupon and discount, plus freight. */
    private static double payment(JsonObject order) {
        if (order.has("amount")) {
            return round(dbl(order, "amount") - dbl(order, "couponValue"));
        }
        double sum = 0;
        for (JsonObject item : objects(order, "items")) {
            sum += dbl(item, "price") * num(item, "num");
        }
        return round(sum - dbl(order, "couponValue") - dbl(order, "discountAmount") + dbl(order, "freight"));
    }

    /** The refunded goods at their price (an order entered by hand: its whole amount). */
    private static double refundAmount(JsonObject order) {
        JsonObject refund = refundOf(order);
        if (refund == null) {
            return 0;
        }
        if (refund.has("amount")) {
            return dbl(refund, "amount");
        }
        if (order.has("amount")) {
            return payment(order);
        }
        double sum = 0;
        for (JsonObject item : objects(order, "items")) {
            sum += dbl(item, "price") * returnedNum(refund, str(item, "goodsId"));
        }
        return round(sum);
    }

    // ---------------------------------------------------------------- coupons

    /**
     * The shop's coupons for the guider: couponType 0 those that can still be issued (a coupon not yet open for
     * issuing is listed too), 1 those that no longer can. couponIds (comma-joined, "1,2") leaves out coupons
     * already chosen.
     */
    private Object guiderCoupons(Params p) throws LocalServer.ApiError {
        JsonObject guider = LoginApis.guider(data, p);
        boolean history = p.integer("couponType", 0) == 1;
        List<String> chosen = Arrays.asList(p.str("couponIds").split(","));
        String now = LocalDateTime.now().format(TIME);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject coupon : objects("coupons")) {
            if (coupon.has("businessId") && !str(coupon, "businessId").equals(str(guider, "businessId"))
                    || chosen.contains(str(coupon, "couponId"))) {
                continue;
            }
            boolean over = bool(coupon, "void") || str(coupon, "endTime").compareTo(now) < 0
                    || str(coupon, "sendEndTime").compareTo(now) < 0;
            if (over == history) {
                JsonObject bean = couponBean(coupon);
                bean.addProperty("recordId", str(coupon, "couponId"));
                bean.addProperty("status", bool(coupon, "void") ? 3 : 0);
                bean.addProperty("show", !filter("couponShares", s -> num(s, "guiderId") == num(guider, "guiderId")
                        && str(s, "couponId").equals(str(coupon, "couponId"))).isEmpty());
                rows.add(bean);
            }
        }
        return page("couponList", rows, p);
    }

    /** A customer's coupons: couponType 0 those still to use, 1 those used (1), expired (2) or void (3). */
    private Object customerCoupons(Params p) throws LocalServer.ApiError {
        LoginApis.guider(data, p);
        boolean history = p.integer("couponType", 0) == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject issued : filter("customerCoupons", c -> str(c, "customerId").equals(p.str("customerId")))) {
            JsonObject bean = customerCouponBean(issued);
            if (bean != null && (num(bean, "status") != 0) == history) {
                rows.add(bean);
            }
        }
        rows.sort(Comparator.comparing((JsonObject c) -> str(c, "sendTime")).thenComparingInt(c -> num(c, "recordId")).reversed());
        return page("couponList", rows, p);
    }

    /**
     * sendType 0: issues coupon recordId to the customers customerId (one id, or several separated by commas), one
     * each; 1: puts it on the guider's page for customers to take.
     */
    private Object sendCoupon(Params p) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        JsonObject coupon = issuable(p.str("recordId"));
        JsonObject result = new JsonObject();
        if (p.integer("sendType", 0) == 1) {
            if (filter("couponShares", s -> num(s, "guiderId") == guiderId && str(s, "couponId").equals(p.str("recordId"))).isEmpty()) {
                JsonObject share = new JsonObject();
                share.addProperty("guiderId", guiderId);
                share.addProperty("couponId", num(coupon, "couponId"));
                share.addProperty("time", LocalDateTime.now().format(TIME));
                data.list("couponShares").add(share);
            }
            result.add("couponList", new JsonArray());
            return result;
        }
        List<String> customerIds = new ArrayList<>();
        for (String id : p.str("customerId").split(",")) {
            if (!id.trim().isEmpty()) {
                customerIds.add(id.trim());
            }
        }
        result.add("couponList", issue(guiderId, coupon, customerIds));
        return result;
    }

    /** Issues coupon couponId to each of the customers, one each (a group message carrying the coupon). */
    static JsonArray issueCoupon(Data data, int guiderId, String couponId, List<String> customerIds) throws LocalServer.ApiError {
        MoneyApis m = new MoneyApis(data);
        return m.issue(guiderId, m.issuable(couponId), customerIds);
    }

    /** The coupon, if it can be issued now. */
    private JsonObject issuable(String couponId) throws LocalServer.ApiError {
        JsonObject coupon = data.find("coupons", "couponId", couponId);
        if (coupon == null) {
            throw new LocalServer.ApiError("No such coupon");
        }
        String now = LocalDateTime.now().format(TIME);
        if (str(coupon, "sendStartTime").compareTo(now) > 0) {
            throw new LocalServer.ApiError("This coupon can't be issued yet");
        }
        if (bool(coupon, "void") || str(coupon, "sendEndTime").compareTo(now) < 0 || str(coupon, "endTime").compareTo(now) < 0) {
            throw new LocalServer.ApiError("This coupon can no longer be issued");
        }
        return coupon;
    }

    /** Records one of the coupon for each customer; the rows of the coupons issued. */
    private JsonArray issue(int guiderId, JsonObject coupon, List<String> customerIds) throws LocalServer.ApiError {
        if (customerIds.isEmpty()) {
            throw new LocalServer.ApiError("Choose a customer");
        }
        for (String id : customerIds) {
            if (!data.list("customers").isEmpty() && data.find("customers", "customerId", id) == null) {
                throw new LocalServer.ApiError("No such customer");
            }
        }
        if (remainNum(coupon) < customerIds.size()) {
            throw new LocalServer.ApiError("Not enough of this coupon is left");
        }
        String now = LocalDateTime.now().format(TIME);
        JsonArray issued = new JsonArray();
        for (String id : customerIds) {
            int recordId = data.nextId("customerCoupons", "customerCouponId");
            JsonObject record = new JsonObject();
            record.addProperty("customerCouponId", recordId);
            record.addProperty("couponId", num(coupon, "couponId"));
            record.addProperty("customerId", Integer.parseInt(id));
            record.addProperty("guiderId", guiderId);
            record.addProperty("couponCode", String.format("CP%08d", recordId));
            record.addProperty("sendTime", now);
            record.addProperty("status", 0);
            data.list("customerCoupons").add(record);
            JsonObject row = new JsonObject();
            row.addProperty("recordId", String.valueOf(recordId));
            row.addProperty("couponCode", str(record, "couponCode"));
            row.addProperty("customerId", id);
            issued.add(row);
        }
        return issued;
    }

    /** The coupons the guider issued, newest first, with the customer and whether the coupon was used. */
    private Object sendRecords(Params p) throws LocalServer.ApiError {
        int guiderId = num(LoginApis.guider(data, p), "guiderId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject issued : filter("customerCoupons", c -> num(c, "guiderId") == guiderId)) {
            JsonObject bean = customerCouponBean(issued);
            if (bean == null) {
                continue;
            }
            String customerId = str(issued, "customerId");
            JsonObject customer = data.find("customers", "customerId", customerId);
            JsonObject row = new JsonObject();
            row.addProperty("title", str(bean, "couponName") + (num(bean, "couponType") == 4 ? "" : " ¥" + str(bean, "couponValue")));
            row.addProperty("recordId", str(issued, "customerCouponId"));
            row.addProperty("sendTime", str(issued, "sendTime"));
            row.addProperty("status", String.valueOf(num(bean, "status")));
            row.addProperty("customerId", customerId);
            row.addProperty("remark", customer == null ? "" : str(customer, "remark"));
            row.addProperty("userNick", customer == null ? "" : str(customer, "nickName"));
            row.addProperty("nickName", customerName(customerId));
            row.addProperty("custLogo", customer == null ? "" : first(customer, "portrait", "picUrl", "logo", "customerLogo"));
            row.addProperty("mobile", customer == null ? "" : str(customer, "mobile"));
            row.addProperty("distance", customer == null ? 0 : dbl(customer, "distance"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "sendTime")).thenComparingInt(r -> num(r, "recordId")).reversed());
        return page("sendRecordList", rows, p);
    }

    private Object guiderCouponInfo(Params p) throws LocalServer.ApiError {
        JsonObject coupon = data.find("coupons", "couponId", p.str("couponId"));
        if (coupon == null) {
            throw new LocalServer.ApiError("No such coupon");
        }
        JsonObject bean = couponBean(coupon);
        bean.addProperty("recordId", str(coupon, "couponId"));
        bean.addProperty("status", bool(coupon, "void") ? 3 : 0);
        return bean;
    }

    private Object customerCouponDetail(Params p) throws LocalServer.ApiError {
        JsonObject issued = data.find("customerCoupons", "customerCouponId", p.str("customerCouponId"));
        JsonObject bean = issued == null ? null : customerCouponBean(issued);
        if (bean == null) {
            throw new LocalServer.ApiError("No such coupon");
        }
        return bean;
    }

    /** A coupon issued to a customer: its coupon, its code, status 0 to use, 1 used, 2 expired, 3 void. */
    private JsonObject customerCouponBean(JsonObject issued) {
        JsonObject coupon = data.find("coupons", "couponId", str(issued, "couponId"));
        if (coupon == null) {
            return null;
        }
        JsonObject bean = couponBean(coupon);
        int status = num(issued, "status");
        if (status == 0 && bool(coupon, "void")) {
            status = 3;
        } else if (status == 0 && str(coupon, "endTime").compareTo(LocalDateTime.now().format(TIME)) < 0) {
            status = 2;
        }
        bean.addProperty("recordId", str(issued, "customerCouponId"));
        bean.addProperty("couponCode", str(issued, "couponCode"));
        bean.addProperty("status", status);
        bean.addProperty("sendTime", str(issued, "sendTime"));
        return bean;
    }

    private JsonObject couponBean(JsonObject coupon) {
        JsonObject bean = new JsonObject();
        bean.addProperty("couponId", str(coupon, "couponId"));
        bean.addProperty("couponCode", "");
        bean.addProperty("couponType", num(coupon, "couponType"));
        for (String field : new String[]{"couponName", "couponValue", "title", "subTitle", "backPic", "useCouponTerminal",
                "useCouponTerminalTips", "useRangeTips", "startTime", "endTime", "sendStartTime", "sendEndTime"}) {
            bean.addProperty(field, str(coupon, field));
        }
        bean.addProperty("totalIncrementValue", "0");
        bean.addProperty("remainNum", remainNum(coupon));
        bean.addProperty("effectiveTimeTips", "");
        bean.addProperty("enabledSendTimeTips", "Can be issued from " + day(str(coupon, "sendStartTime"))
                + " to " + day(str(coupon, "sendEndTime")));
        bean.addProperty("show", false);
        JsonArray categories = new JsonArray();
        JsonElement ids = coupon.get("categoryIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject category = data.find("categories", "categoryId", id.getAsString());
                if (category != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("categoryId", id.getAsString());
                    row.addProperty("categoryName", str(category, "categoryName"));
                    categories.add(row);
                }
            }
        }
        bean.add("applicableCategoryList", categories);
        return bean;
    }

    private int remainNum(JsonObject coupon) {
        int issued = filter("customerCoupons", c -> str(c, "couponId").equals(str(coupon, "couponId"))).size();
        return Math.max(0, num(coupon, "totalNum") - issued);
    }

    // ---------------------------------------------------------------- people and places

    private JsonObject guiderOf(JsonObject order) {
        String id = str(order, "guiderId");
        JsonObject guider = data.find("guiders", "guiderId", id);
        return guider != null ? guider : data.find("rankGuiders", "guiderId", id);
    }

    private static String guiderName(JsonObject guider) {
        return first(guider, "guiderRealName", "guiderName", "guiderNick", "nick");
    }

    /** The shop's commission and withdrawal settings for a guider's business. */
    private JsonObject settings(JsonObject guider) {
        JsonObject settings = guider == null ? null : data.find("commissionSettings", "businessId", str(guider, "businessId"));
        if (settings == null && data.list("commissionSettings").size() > 0) {
            settings = data.list("commissionSettings").get(0).getAsJsonObject();
        }
        return settings != null ? settings : new JsonObject();
    }

    private String storeName(JsonObject order) {
        JsonObject guider = guiderOf(order);
        return guider == null ? "" : str(guider, "storeName");
    }

    /** The order's customer id, "" for a visitor. */
    private static String customerIdOf(JsonObject order) {
        String id = str(order, "customerId");
        return id.isEmpty() || "0".equals(id) ? "" : id;
    }

    private String customerName(String customerId) {
        if (customerId.isEmpty()) {
            return "";
        }
        JsonObject customer = data.find("customers", "customerId", customerId);
        String name = customer == null ? "" : first(customer, "nickName", "customerName", "name", "mobile");
        return name.isEmpty() ? "Customer " + customerId : name;
    }

    // ---------------------------------------------------------------- small helpers

    /** The records of a list as objects (a copy of the list; the objects are the stored ones). */
    private List<JsonObject> objects(String list) {
        return objects(data.list(list));
    }

    private List<JsonObject> filter(String list, Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : objects(list)) {
            if (test.test(record)) {
                result.add(record);
            }
        }
        return result;
    }

    private static List<JsonObject> objects(JsonObject record, String field) {
        JsonElement list = record.get(field);
        return list != null && list.isJsonArray() ? objects(list.getAsJsonArray()) : new ArrayList<>();
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : array) {
            if (element.isJsonObject()) {
                result.add(element.getAsJsonObject());
            }
        }
        return result;
    }

    /** Page pageIndex (from 1) of pageSize rows under key, with the number of all rows in "total". */
    private static JsonObject page(String key, List<JsonObject> rows, Params p) {
        int size = Math.max(1, p.integer("pageSize", 20));
        int from = (Math.max(1, p.integer("pageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.add(key, page);
        result.addProperty("total", rows.size());
        return result;
    }

    private static String str(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static int num(JsonObject record, String field) {
        try {
            return (int) Double.parseDouble(str(record, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(JsonObject record, String field) {
        try {
            return Double.parseDouble(str(record, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject record, String field) {
        return "true".equals(str(record, field));
    }

    private static String first(JsonObject record, String... fields) {
        for (String field : fields) {
            if (!str(record, field).isEmpty()) {
                return str(record, field);
            }
        }
        return "";
    }

    private static void add(JsonObject record, String field, int amount) {
        record.addProperty(field, num(record, field) + amount);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    private static String tail(String cardNo) {
        return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
    }

    /** Turns the seed's relative dates ("@D-3 10:00:00", "@M-1/14 11:20:00") into dates, in place. */
    private static void resolveDates(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                String date = relativeDate(array.get(i));
                if (date != null) {
                    array.set(i, new JsonPrimitive(date));
                } else {
                    resolveDates(array.get(i));
                }
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                String date = relativeDate(entry.getValue());
                if (date != null) {
                    entry.setValue(new JsonPrimitive(date));
                } else {
                    resolveDates(entry.getValue());
                }
            }
        }
    }

    private static String relativeDate(JsonElement value) {
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
            return null;
        }
        Matcher m = RELATIVE_DATE.matcher(value.getAsString());
        if (!m.matches()) {
            return null;
        }
        LocalDate today = LocalDate.now();
        LocalDate date;
        if (m.group(1) != null) {
            date = today.plusDays(Integer.parseInt(m.group(1)));
        } else {
            YearMonth month = YearMonth.from(today).plusMonths(Integer.parseInt(m.group(2)));
            int day = Math.min(Integer.parseInt(m.group(3)), month.lengthOfMonth());
            // a day of this month that hasn't come yet becomes today
            date = month.atDay(month.equals(YearMonth.from(today)) ? Math.min(day, today.getDayOfMonth()) : day);
        }
        return date + (m.group(4) == null ? " 00:00:00" : m.group(4));
    }
}
