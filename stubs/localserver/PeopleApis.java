// Part of the server stand-in (see LocalServer): the workspace home (the month's sales, commission and ranking,
// today's new customers), the guider's profile, the custom home pages, and the guider's customers: lists by type,
// search and paging, profiles, remarks, the comment blacklist, tags, groups, new members, level upgrades,
// invitations by SMS and from the contacts, WeChat followers, member cards opened, and the feature analysis.
//
// Records: "customers" {customerId, guiderId, nickName, customerName, mobile, picUrl, sex ("y" man, "x" woman),
// birthday, province, city, area, address, remark (the guider's name for the customer), vipLevel, svipLabel, tagIds
// and groupIds ("1,3"), points, consumeTotal and orderNum (spending, used while "orders" holds no order of the
// customer), accountAmount (wallet, if any), distance (km), isLogin (1: has signed in to the app), isCommentBlack,
// transferred (1: moved on to another guider), wechatFollow (0 never, 1 follows the shop's WeChat account, 2 stopped),
// created, recentLoginTime, openCardTime (opened a member card through the guider's invitation)};
// "memberLevels" {level, levelName}; "customerTags" {shopTagId, tagName, tagType (1 the shop's, 2 the guider's own),
// guiderId}; "customerGroups" {groupId, guiderId, groupName, groupType (1 smart, 2 custom), created; smart groups
// also minVipLevel, maxVipLevel, minConsume, maxConsume ("" for no bound)}: the members of a group have its id in
// their groupIds, those of smart groups worked out again from levels and spending on each group call;
// "customerRemarks" {customerRemarkId, guiderId, customerId, customerRemark, customerRemarkTime}; "smsInvites"
// {recordId, guiderId, mobile, sendTime}; "upgradeApplies" {applyId, guiderId, customerId, level, reason, status
// (0 waiting for the shop), applyTime}; the custom home: "homeTemplates" {templateId, templateName, parentId (0: a
// home; else the tab of that home), businessId} and "homeModules" (in display order) {modularId, templateId,
// modularType (0 adverts with their modularDataList, 1 the goods of itemIds, 4 the newest itemCount articles,
// 5 a space of spacingHeight and spacingColor), modularStyle, modularTitle, ...}.
// Read from other areas: "orders", "commissions" and "commissionSettings" (a customer's spending and the home's
// month figures, by MoneyApis' rules), "customerCoupons" and "coupons" (coupons a customer can use), "goods",
// "articles", "liveTasks", "commentMessages" and "rankGuiders".
// Seed times "@D-N HH:mm:ss" (N days before the day the data file is made) become dates once; times "@M-N/d ..."
// (day d of N months ago) of other areas are read as such.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static localserver.Data.number;
import static localserver.Data.text;

class PeopleApis {
    private static final Pattern DAYS_AGO = Pattern.compile("@D([+-]\\d+)(.*)");
    private static final Pattern MONTHS_AGO = Pattern.compile("@M-(\\d+)/(\\d+)(.*)");
    /** Orders of customer lists (the sortType of getCustomerList). */
    private static final int SIGNED_IN_FIRST = 0;
    private static final int LAST_SIGN_IN = 1;
    private static final int LAST_PURCHASE = 2;
    private static final int NEWEST = 3;

    static void register(LocalServer server) {
        Data data = server.data;
        settleSeedTimes(data);

        // ---- workspace home and the guider's profile ----
        server.on("getGuiderHome", p -> home(data, LoginApis.guider(data, p)));
        server.on("getUserInfo", p -> profile(server, LoginApis.guider(data, p)));
        // The short form (guider station) sends logo, back, nick and signature; the long one (my profile) all.
        server.on("updateGuiderInfo", p -> {
            JsonObject guider = LoginApis.guider(data, p);
            setIfGiven(guider, "guiderLogo", p.str("logo"));
            setIfGiven(guider, "guiderShopBack", p.str("back"));
            setIfGiven(guider, "guiderNick", p.str("nick").trim());
            guider.addProperty("guiderSignature", p.str("signature").trim());
            if (p.has("mobile")) {
                if (!p.str("cardNo").isEmpty() && !p.str("cardNo").matches("\\d{17}[\\dXx]|\\d{15}")) {
                    throw new LocalServer.ApiError("The ID card number is not valid");
                }
                setIfGiven(guider, "guiderRealName", p.str("name").trim());
                guider.addProperty("mobile", p.str("mobile"));
                for (String[] field : new String[][]{{"sex", "gender"}, {"province", "province"}, {"city", "city"},
                        {"district", "district"}, {"address", "address"}, {"cardNo", "cardNo"}}) {
                    guider.addProperty(field[0], p.str(field[1]).trim());
                }
            }
            return profile(server, guider);
        });

        // ---- custom home: the home's template, its tabs and each tab's modules ----
        server.on("getCustomizedLayoutType", p -> {
            JsonObject result = new JsonObject();
            result.addProperty("homeTemplateId", "0");
            String businessId = text(firstGuider(data), "businessId");
            for (JsonObject template : records(data, "homeTemplates")) {
                if ("0".equals(text(template, "parentId"))
                        && (!template.has("businessId") || text(template, "businessId").equals(businessId))) {
                    result.addProperty("homeTemplateId", text(template, "templateId"));
                    break;
                }
            }
            return result;
        });
        server.on("getTemplateTabList", p -> {
            JsonArray tabs = new JsonArray();
            for (JsonObject template : records(data, "homeTemplates")) {
                if (text(template, "parentId").equals(p.str("templateId"))) {
                    tabs.add(tab(template));
                }
            }
            JsonObject home = data.find("homeTemplates", "templateId", p.str("templateId"));
            if (tabs.size() == 0 && home != null) {
                tabs.add(tab(home));
            }
            JsonObject result = new JsonObject();
            result.add("templateTabList", tabs);
            return result;
        });
        server.on("getHomeData", p -> {
            List<JsonObject> modules = new ArrayList<>();
            for (JsonObject module : records(data, "homeModules")) {
                if (text(module, "templateId").equals(p.str("linkType"))) {
                    modules.add(homeModule(data, module));
                }
            }
            return page(modules, p.integer("pageIndex", 1), p.integer("pageSize", 10), "homeDataList");
        });

        // ---- customer lists ----
        // serviceType 0: the customers served, 1: those moved on to other guiders.
        server.on("getGuiderCustomerList", p -> {
            String guiderId = p.str("guiderId");
            boolean transferred = p.integer("serviceType", 0) == 1;
            List<JsonObject> customers = find(data, guiderId, p.str("keyword"), p.integer("sortType", 0),
                    c -> (number(c, "transferred") == 1) == transferred);
            return customerPage(data, guiderId, customers, p.integer("pageIndex", 1), p.integer("pageSize", 20));
        });
        server.on("getServiceCustomerTypeList", p -> {
            int[] counts = new int[2];
            for (JsonObject customer : records(data, "customers")) {
                if (text(customer, "guiderId").equals(p.str("guiderId"))) {
                    counts[number(customer, "transferred") == 1 ? 1 : 0]++;
                }
            }
            JsonArray types = new JsonArray();
            for (int type = 0; type < 2; type++) {
                JsonObject row = new JsonObject();
                row.addProperty("type", type);
                row.addProperty("num", String.valueOf(counts[type]));
                types.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("serviceCustomerTypeList", types);
            return result;
        });
        // The customers whose phone the guider invited by SMS.
        server.on("getInvitationCustomerList", p -> {
            String guiderId = guiderId(data, p);
            Set<String> invited = new LinkedHashSet<>();
            for (JsonObject invite : records(data, "smsInvites")) {
                if (text(invite, "guiderId").equals(guiderId)) {
                    invited.add(text(invite, "mobile"));
                }
            }
            List<JsonObject> customers = find(data, guiderId, "", NEWEST, c -> invited.contains(text(c, "mobile")));
            return customerPage(data, guiderId, customers, p.integer("pageIndex", 1), p.integer("pageSize", 20));
        });
        // The members who joined in the last seven days, newest first: timeType 0 today, 1 before.
        server.on("getLatestSevenDayCustomerList", p -> {
            String guiderId = guiderId(data, p);
            String today = day(0);
            String weekAgo = day(-6);
            List<JsonObject> customers = find(data, guiderId, "", NEWEST,
                    c -> number(c, "transferred") != 1 && text(c, "created").compareTo(weekAgo) >= 0);
            int todayNum = 0;
            for (JsonObject customer : customers) {
                todayNum += text(customer, "created").startsWith(today) ? 1 : 0;
            }
            JsonObject result = new JsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement element : page(customers, p.integer("pageIndex", 1), p.integer("pageSize", 20))) {
                JsonObject row = row(data, guiderId, element.getAsJsonObject());
                row.addProperty("timeType", text(element.getAsJsonObject(), "created").startsWith(today) ? 0 : 1);
                rows.add(row);
            }
            result.add("guiderCustomerList", rows);
            result.addProperty("todayAddNum", todayNum);
            result.addProperty("latestSevenDayAddNum", customers.size() - todayNum);
            result.addProperty("total", customers.size());
            return result;
        });
        // Three forms: with "type" the members who have signed in to the app; with "groupId" every customer,
        // "check" marking the group's members; else the customers served (customerType 1: moved on), sorted by
        // sortType (0 signed-in first then newest, 1 last sign-in, 2 last purchase, 3 newest).
        server.on("getCustomerList", p -> {
            String guiderId = p.str("guiderId");
            if (p.has("type")) {
                List<JsonObject> members = find(data, guiderId, "", NEWEST,
                        c -> number(c, "transferred") != 1 && number(c, "isLogin") == 1);
                return customerPage(data, guiderId, members, p.integer("pageIndex", 1), p.integer("pageSize", 20));
            }
            if (p.has("groupId")) {
                refreshSmartGroups(data, guiderId);
                String groupId = p.str("groupId");
                List<JsonObject> customers = find(data, guiderId, p.str("keyword"), SIGNED_IN_FIRST, c -> number(c, "transferred") != 1);
                JsonObject result = customerPage(data, guiderId, customers, p.integer("pageIndex", 1), p.integer("pageSize", 20));
                for (JsonElement row : result.getAsJsonArray("customerList")) {
                    JsonObject customer = data.find("customers", "customerId", text(row.getAsJsonObject(), "customerId"));
                    row.getAsJsonObject().addProperty("check", ids(text(customer, "groupIds")).contains(groupId));
                }
                return result;
            }
            return servedList(data, p);
        });
        server.on("searchCustomers", p -> servedList(data, p));
        // type 2: the customers who stopped following the shop's WeChat account; else those who follow it.
        server.on("getCustomerListByWechatPublic", p -> {
            String guiderId = p.str("guiderId");
            int follow = p.integer("type", 0) == 2 ? 2 : 1;
            List<JsonObject> customers = find(data, guiderId, "", NEWEST,
                    c -> number(c, "transferred") != 1 && number(c, "wechatFollow") == follow);
            return customerPage(data, guiderId, customers, p.integer("pageIndex", 1), p.integer("pageSize", 20));
        });

        // ---- one customer ----
        server.on("fetchCustomerInfo", p -> customerInfo(data, guiderId(data, p), customer(data, p.str("customerId"))));
        server.on("getCustomerDetailInfo", p -> {
            JsonObject customer = customer(data, p.str("customerId"));
            JsonObject result = new JsonObject();
            result.addProperty("portrait", text(customer, "picUrl"));
            result.addProperty("nickName", shownName(customer));
            result.addProperty("mobile", text(customer, "mobile"));
            result.addProperty("distance", number(customer, "distance"));
            result.addProperty("isBelongGuiderCustomer", servedBy(customer, p.str("guiderId")) ? 1 : 0);
            result.addProperty("svipLabel", text(customer, "svipLabel"));
            return result;
        });
        server.on("getCustomerDistance", p -> distance(customer(data, p.str("customerId"))));
        server.on("getDistance", p -> distance(customer(data, p.str("customerId"))));
        server.on("updateBlacklist", p -> {
            customer(data, p.str("customerId")).addProperty("isCommentBlack", "1".equals(p.str("isBlack")) ? 1 : 0);
            return "";
        });
        // The profile screen sends the remark only; the details screen every field (the unchanged ones as loaded).
        server.on("saveCustomerRemark", p -> {
            JsonObject customer = customer(data, p.str("customerId"));
            if (p.has("mobile") && !p.str("mobile").matches("1\\d{10}")) {
                throw new LocalServer.ApiError("Enter an 11-digit phone number");
            }
            if (p.has("sex") && !p.str("sex").matches("[xy]")) {
                throw new LocalServer.ApiError("Unknown sex");
            }
            for (String[] field : new String[][]{{"nickName", "nickName"}, {"customerName", "realName"}, {"sex", "sex"},
                    {"birthday", "birthday"}, {"mobile", "mobile"}, {"province", "province"}, {"city", "city"},
                    {"area", "area"}, {"address", "address"}}) {
                setIfGiven(customer, field[0], p.str(field[1]).trim());
            }
            customer.addProperty("remark", p.str("remark").trim());
            return "";
        });
        // remarkId "0" adds a remark, any other changes that remark.
        server.on("saveCustomerRemarkInfo", p -> {
            JsonObject customer = customer(data, p.str("customerId"));
            String text = p.str("remark").trim();
            if (text.isEmpty()) {
                throw new LocalServer.ApiError("Write the remark first");
            }
            JsonObject remark;
            if ("0".equals(p.str("remarkId")) || !p.has("remarkId")) {
                remark = new JsonObject();
                remark.addProperty("customerRemarkId", data.nextId("customerRemarks", "customerRemarkId"));
                remark.addProperty("guiderId", p.integer("guiderId", 0));
                remark.addProperty("customerId", (int) number(customer, "customerId"));
                data.list("customerRemarks").add(remark);
            } else {
                remark = data.find("customerRemarks", "customerRemarkId", p.str("remarkId"));
                if (remark == null) {
                    throw new LocalServer.ApiError("This remark no longer exists");
                }
            }
            remark.addProperty("customerRemark", text);
            remark.addProperty("customerRemarkTime", now());
            JsonObject result = new JsonObject();
            result.addProperty("customerRemarkId", text(remark, "customerRemarkId"));
            return result;
        });
        server.on("applyCustomerUpgrade", p -> {
            JsonObject customer = customer(data, p.str("customerId"));
            int level = p.integer("level", 0);
            if (level <= number(customer, "vipLevel") || level > maxLevel(data)) {
                throw new LocalServer.ApiError("Choose a higher member level");
            }
            if (pendingUpgrade(data, customer) != null) {
                throw new LocalServer.ApiError("An upgrade of this customer is waiting for the shop's review");
            }
            if (p.str("reason").trim().isEmpty()) {
                throw new LocalServer.ApiError("Say why the customer should be upgraded");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("applyId", data.nextId("upgradeApplies", "applyId"));
            apply.addProperty("guiderId", p.integer("guiderId", 0));
            apply.addProperty("customerId", (int) number(customer, "customerId"));
            apply.addProperty("level", level);
            apply.addProperty("reason", p.str("reason").trim());
            apply.addProperty("status", 0);
            apply.addProperty("applyTime", now());
            data.list("upgradeApplies").add(apply);
            return "";
        });

        // ---- tags ----
        server.on("loadCustomerTags", p -> customerTags(data, p.str("guiderId"), customer(data, p.str("customerId"))));
        server.on("fetchCustomerTags", p -> customerTags(data, p.str("guiderId"), customer(data, p.str("customerId"))));
        server.on("addCustomerTag", p -> newTag(data, p));
        server.on("createCustomerTag", p -> newTag(data, p));
        // The customer's tags become exactly these.
        server.on("addTagToCustomer", p -> {
            JsonObject customer = customer(data, p.str("customerId"));
            Set<String> tagIds = new LinkedHashSet<>();
            for (String id : ids(p.str("tagIds"))) {
                if (data.find("customerTags", "shopTagId", id) != null) {
                    tagIds.add(id);
                }
            }
            customer.addProperty("tagIds", String.join(",", tagIds));
            return "";
        });
        // Only the guider's own tags can be deleted; they leave every customer.
        server.on("deleteCustomerTags", p -> {
            Set<String> doomed = new LinkedHashSet<>();
            for (String id : ids(p.str("tagIds"))) {
                JsonObject tag = data.find("customerTags", "shopTagId", id);
                if (tag != null && number(tag, "tagType") != 1 && text(tag, "guiderId").equals(p.str("guiderId"))) {
                    doomed.add(id);
                }
            }
            removeIf(data.list("customerTags"), tag -> doomed.contains(text(tag, "shopTagId")));
            for (JsonObject customer : records(data, "customers")) {
                Set<String> tagIds = ids(text(customer, "tagIds"));
                if (tagIds.removeAll(doomed)) {
                    customer.addProperty("tagIds", String.join(",", tagIds));
                }
            }
            return "";
        });

        // ---- feature analysis: the customers carrying all the chosen tags ----
        server.on("getLabelList", p -> labels(data, p.str("guiderId")));
        server.on("getCustomerTagList", p -> labels(data, guiderId(data, p)));
        server.on("getCustomerFeatureAnalysis", p -> analysis(data, guiderId(data, p), p.str("value"), false));
        server.on("getCustomerCharacterAnalysis", p -> analysis(data, p.str("guiderId"), p.str("tagIds"), true));

        // ---- groups ----
        server.on("getCustomerGroupList", p -> {
            String guiderId = p.str("guiderId");
            refreshSmartGroups(data, guiderId);
            JsonArray groups = new JsonArray();
            for (JsonObject group : records(data, "customerGroups")) {
                if (text(group, "guiderId").equals(guiderId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("groupId", text(group, "groupId"));
                    row.addProperty("groupName", text(group, "groupName"));
                    row.addProperty("groupType", (int) number(group, "groupType"));
                    row.addProperty("customerNum", members(data, guiderId, text(group, "groupId")).size());
                    groups.add(row);
                }
            }
            JsonObject result = new JsonObject();
            result.add("groupList", groups);
            result.addProperty("total", groups.size());
            return result;
        });
        server.on("isGroupNameExist", p -> {
            String name = p.str("groupName").trim();
            if (name.isEmpty()) {
                throw new LocalServer.ApiError("Enter a group name");
            }
            JsonObject result = new JsonObject();
            result.addProperty("isExist", group(data, p.str("guiderId"), name) != null ? 1 : 0);
            result.addProperty("maxVIPLevel", maxLevel(data));
            return result;
        });
        // groupId "0": a new custom group of these customers; else these customers join the group.
        server.on("addStaticCustomerGroup", p -> saveGroup(data, p, false));
        // groupId "0": a new custom group of these customers; else the group's members become these.
        server.on("saveCustomerGroup", p -> saveGroup(data, p, true));
        server.on("saveDynamicCustomerGroup", p -> {
            String guiderId = text(LoginApis.guider(data, p), "guiderId");
            JsonObject group = newGroup(data, guiderId, p.str("groupName"), 1);
            int min = p.integer("minVipLevel", 0);
            int max = p.integer("maxVipLevel", 0);
            if (min > 0 && max > 0 && min > max) {
                throw new LocalServer.ApiError("The lowest level is above the highest");
            }
            group.addProperty("minVipLevel", min);
            group.addProperty("maxVipLevel", max);
            group.addProperty("minConsume", p.str("minConsume").trim());
            group.addProperty("maxConsume", p.str("maxConsume").trim());
            data.list("customerGroups").add(group);
            refreshSmartGroups(data, guiderId);
            JsonObject result = new JsonObject();
            result.addProperty("groupId", text(group, "groupId"));
            return result;
        });

        // ---- inviting customers ----
        server.on("getDownAppInfo", p -> {
            JsonObject guider = LoginApis.guider(data, p);
            String code = text(guider, "guiderCode");
            String url = server.h5Url() + "/downloadApp?guiderCode=" + code + "&guiderId=" + text(guider, "guiderId");
            JsonObject result = new JsonObject();
            result.addProperty("qrCodeUrl", server.h5Url() + "/qrcode.png?text=" + URLEncoder.encode(url, "UTF-8"));
            result.addProperty("wechatPulicQRCode", text(guider, "wechatPulicQRCode"));
            result.addProperty("appDownloadCodeUrl", url);
            result.addProperty("guiderCode", code);
            result.addProperty("shareTitle", text(guider, "appName") + ": shop with " + guiderName(guider));
            result.addProperty("shareSummary", "Download the app with my invitation code " + code
                    + " to get member prices and news from " + text(guider, "storeName") + ".");
            result.addProperty("shareImage", text(guider, "appLogo"));
            result.addProperty("shareUrl", url);
            return result;
        });
        server.on("getOpenCardRecord", p -> {
            JsonObject guider = firstGuider(data);
            List<JsonObject> cards = find(data, text(guider, "guiderId"), "", NEWEST, c -> !text(c, "openCardTime").isEmpty());
            cards.sort(Comparator.comparing((JsonObject c) -> text(c, "openCardTime")).reversed());
            JsonArray records = new JsonArray();
            for (JsonElement element : page(cards, p.integer("pageIndex", 1), p.integer("pageSize", 20))) {
                JsonObject customer = element.getAsJsonObject();
                JsonObject record = new JsonObject();
                record.addProperty("picUrl", text(customer, "picUrl"));
                record.addProperty("customerName", shownName(customer));
                record.addProperty("customerCreated", text(customer, "openCardTime"));
                record.addProperty("svipLabel", text(customer, "svipLabel"));
                records.add(record);
            }
            JsonObject result = new JsonObject();
            result.addProperty("total", String.valueOf(cards.size()));
            result.addProperty("totalTips", cards.size() + " customer(s) opened a member card through your invitation");
            result.addProperty("shareUrl", server.h5Url() + "/openCard?guiderId=" + text(guider, "guiderId"));
            result.add("recordList", records);
            return result;
        });
        server.on("getSendRecords", p -> {
            List<JsonObject> invites = new ArrayList<>();
            for (JsonObject invite : records(data, "smsInvites")) {
                if (text(invite, "guiderId").equals(p.str("guiderId"))) {
                    invites.add(invite);
                }
            }
            invites.sort(Comparator.comparing((JsonObject invite) -> text(invite, "sendTime")).reversed());
            JsonArray rows = new JsonArray();
            for (JsonElement element : page(invites, p.integer("pageIndex", 1), p.integer("pageSize", 20))) {
                JsonObject row = new JsonObject();
                row.addProperty("mobile", text(element.getAsJsonObject(), "mobile"));
                row.addProperty("isRegister", registered(data, text(element.getAsJsonObject(), "mobile")) ? 1 : 0);
                row.addProperty("sendTime", text(element.getAsJsonObject(), "sendTime"));
                rows.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("recordList", rows);
            result.addProperty("total", invites.size());
            return result;
        });
        server.on("getMobileIsRegister", p -> {
            JsonArray rows = new JsonArray();
            for (String mobile : ids(p.str("mobiles"))) {
                JsonObject row = new JsonObject();
                row.addProperty("mobile", mobile);
                row.addProperty("isRegister", registered(data, mobile) ? 1 : 0);
                rows.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("mobileList", rows);
            return result;
        });
        server.on("checkEasyAgentByMobile", p -> isExist(data, p));
        server.on("isExistEasyAgentByMobile", p -> isExist(data, p));
        server.on("registerMobiles", p -> invite(data, p));
        server.on("submitMobilesToRegister", p -> invite(data, p));
    }

    // ---- the workspace home ----

    private static JsonObject home(Data data, JsonObject guider) {
        String guiderId = text(guider, "guiderId");
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        double sales = sales(data, guiderId, month);
        List<JsonObject> guiders = records(data, "guiders");
        for (JsonObject other : records(data, "rankGuiders")) {
            if (data.find("guiders", "guiderId", text(other, "guiderId")) == null) {
                guiders.add(other);
            }
        }
        int rank = 1;
        for (JsonObject other : guiders) {
            double otherSales = sales(data, text(other, "guiderId"), month);
            String otherId = text(other, "guiderId");
            rank += !otherId.equals(guiderId) && (otherSales > sales || otherSales == sales
                    && number(other, "guiderId") < number(guider, "guiderId")) ? 1 : 0;
        }
        double monthCommission = 0;
        double allCommission = 0;
        for (JsonObject commission : records(data, "commissions")) {
            JsonObject order = data.find("orders", "tid", text(commission, "tid"));
            if (order == null || !paid(order) || !text(commission, "guiderId").equals(guiderId)) {
                continue;
            }
            double earned = commission(data, order, null);
            allCommission += earned;
            monthCommission += time(text(order, "createDate")).startsWith(month) ? earned : 0;
            JsonObject refund = refundOf(order);
            if (refund != null) {
                double lost = commission(data, order, refund);
                allCommission -= lost;
                monthCommission -= time(text(refund, "date")).startsWith(month) ? lost : 0;
            }
        }
        int todayCustomers = 0;
        for (JsonObject customer : records(data, "customers")) {
            todayCustomers += servedBy(customer, guiderId) && text(customer, "created").startsWith(day(0)) ? 1 : 0;
        }
        int lives = 0;
        int livesToConfirm = 0;
        for (JsonObject task : records(data, "liveTasks")) {
            if (text(task, "guiderId").equals(guiderId)) {
                lives++;
                livesToConfirm += number(task, "liveTaskStatus") == 1 ? 1 : 0;
            }
        }
        int unread = 0;
        for (JsonObject message : records(data, "commentMessages")) {
            unread += text(message, "guiderId").equals(guiderId) && number(message, "status") == 0 ? 1 : 0;
        }
        JsonObject result = new JsonObject();
        result.addProperty("thisMonthTotalFee", round(sales));
        result.addProperty("thisMonthCommission", round(monthCommission));
        result.addProperty("histroyCommission", round(allCommission));
        result.addProperty("rangking", sales > 0 ? rank : 0);
        result.addProperty("guideAchivementRanking", guider.has("guideAchivementRanking") ? (int) number(guider, "guideAchivementRanking") : 1);
        result.addProperty("guiderType", (int) number(guider, "guiderType"));
        result.addProperty("isBindWechatPulic", (int) number(guider, "isBindWechatPublic"));
        result.addProperty("isBindBank", data.find("bankCards", "guiderId", guiderId) != null ? 1 : 0);
        result.addProperty("customerTodayNum", todayCustomers);
        result.addProperty("isShowWholesaleMall", (int) number(guider, "isShowWholesaleMall"));
        result.addProperty("isOpenLive", lives > 0 ? 1 : 0);
        result.addProperty("liveTaskNum", livesToConfirm);
        result.addProperty("isOpenInviteOpenCard", (int) number(guider, "isOpenInviteOpenCard"));
        result.addProperty("noReadCommentMessageCount", unread);
        result.addProperty("shopType", (int) number(guider, "shopType"));
        result.addProperty("showBondedIcon", false);
        result.addProperty("showDirectMailIcon", false);
        return result;
    }

    // The month figures follow MoneyApis' rules, so that the home agrees with the performance and commission
    // screens: an online order counts once paid (status 2 to 4), a store order always; a refund counts on its
    // own day, against both; commission comes from the goods' own per-unit amounts, else the shop's rates.

    /** A guider's performance in the months starting with the prefix (e.g. "2026-12"). */
    private static double sales(Data data, String guiderId, String monthPrefix) {
        double sum = 0;
        for (JsonObject order : records(data, "orders")) {
            if (!text(order, "guiderId").equals(guiderId) || !paid(order)) {
                continue;
            }
            sum += time(text(order, "createDate")).startsWith(monthPrefix) ? payment(order) : 0;
            JsonObject refund = refundOf(order);
            if (refund != null && time(text(refund, "date")).startsWith(monthPrefix)) {
                sum -= refundAmount(order);
            }
        }
        return sum;
    }

    private static boolean paid(JsonObject order) {
        double status = number(order, "status");
        return !"online".equals(text(order, "channel")) || status >= 2 && status <= 4;
    }

    /** What the customer paid: an order entered by hand its amount, else the goods, less coupon and discount, plus freight. */
    private static double payment(JsonObject order) {
        if (order.has("amount")) {
            return number(order, "amount") - number(order, "couponValue");
        }
        double sum = 0;
        for (JsonObject item : objects(order, "items")) {
            sum += number(item, "price") * number(item, "num");
        }
        return sum - number(order, "couponValue") - number(order, "discountAmount") + number(order, "freight");
    }

    private static JsonObject refundOf(JsonObject order) {
        JsonElement refund = order.get("refund");
        return refund != null && refund.isJsonObject() ? refund.getAsJsonObject() : null;
    }

    /** The refunded goods at their price (an order entered by hand: all it cost). */
    private static double refundAmount(JsonObject order) {
        JsonObject refund = refundOf(order);
        if (refund == null) {
            return 0;
        }
        if (refund.has("amount")) {
            return number(refund, "amount");
        }
        if (order.has("amount")) {
            return payment(order);
        }
        double sum = 0;
        for (JsonObject item : objects(order, "items")) {
            sum += number(item, "price") * returned(refund, text(item, "goodsId"));
        }
        return sum;
    }

    private static double returned(JsonObject refund, String goodsId) {
        for (JsonObject item : objects(refund, "items")) {
            if (text(item, "goodsId").equals(goodsId)) {
                return number(item, "num");
            }
        }
        return 0;
    }

    /** Sales plus promotion commission on an order, or (with its refund) on the goods refunded. */
    private static double commission(Data data, JsonObject order, JsonObject refund) {
        JsonObject commission = data.find("commissions", "tid", text(order, "tid"));
        JsonObject guider = data.find("guiders", "guiderId", text(order, "guiderId"));
        if (guider == null) {
            guider = data.find("rankGuiders", "guiderId", text(order, "guiderId"));
        }
        JsonObject rates = rates(data, guider);
        boolean server = commission != null && flag(commission, "server");
        boolean spread = commission != null && flag(commission, "spread");
        if (objects(order, "items").isEmpty()) {
            double base = refund == null ? payment(order) : refundAmount(order);
            return (server ? roundTo2(base * number(rates, "serverCommissionRate")) : 0)
                    + (spread ? roundTo2(base * number(rates, "spreadCommissionRate")) : 0);
        }
        double sum = 0;
        for (JsonObject item : objects(order, "items")) {
            double counted = refund == null ? number(item, "num") : returned(refund, text(item, "goodsId"));
            JsonObject goods = data.find("goods", "localItemId", text(item, "goodsId"));
            double unitServer = !server ? 0 : goods != null && goods.has("serverCommission") ? number(goods, "serverCommission")
                    : number(item, "price") * number(rates, "serverCommissionRate");
            double unitSpread = !spread ? 0 : goods != null && goods.has("spreadCommission") ? number(goods, "spreadCommission")
                    : number(item, "price") * number(rates, "spreadCommissionRate");
            sum += roundTo2(unitServer * counted) + roundTo2(unitSpread * counted);
        }
        return sum;
    }

    /** The commission rates of the guider's business. */
    private static JsonObject rates(Data data, JsonObject guider) {
        JsonObject rates = guider == null ? null : data.find("commissionSettings", "businessId", text(guider, "businessId"));
        if (rates == null && data.list("commissionSettings").size() > 0) {
            rates = data.list("commissionSettings").get(0).getAsJsonObject();
        }
        return rates == null ? new JsonObject() : rates;
    }

    static JsonObject profile(LocalServer server, JsonObject guider) {
        JsonObject result = new JsonObject();
        result.addProperty("name", text(guider, "guiderRealName"));
        result.addProperty("nick", text(guider, "nick"));
        result.addProperty("guiderNick", text(guider, "guiderNick"));
        result.addProperty("mobilePhone", text(guider, "mobile"));
        result.addProperty("sex", text(guider, "sex"));
        for (String field : new String[]{"province", "city", "district", "address", "cardNo", "guiderLogo", "guiderSignature"}) {
            result.addProperty(field, text(guider, field));
        }
        result.addProperty("guiderBack", text(guider, "guiderShopBack"));
        result.addProperty("customerServiceType", (int) number(guider, "customerServiceType"));
        result.addProperty("ldyHtml5Url", server.h5Url());
        return result;
    }

    // ---- the custom home ----

    private static JsonObject tab(JsonObject template) {
        JsonObject tab = new JsonObject();
        tab.addProperty("templateId", text(template, "templateId"));
        tab.addProperty("templateName", text(template, "templateName"));
        return tab;
    }

    /** A module as the app reads it, its goods and articles filled in from "goods" and "articles". */
    private static JsonObject homeModule(Data data, JsonObject stored) {
        JsonObject module = stored.deepCopy();
        int type = (int) number(stored, "modularType");
        JsonArray rows = new JsonArray();
        if (type == 1) {
            for (String id : ids(text(stored, "itemIds"))) {
                JsonObject goods = data.find("goods", "localItemId", id);
                if (goods == null || number(goods, "itemStatus") == 1) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("localItemId", text(goods, "localItemId"));
                row.addProperty("title", text(goods, "title"));
                row.addProperty("picUrl", text(goods, "picUrl"));
                JsonArray pictures = new JsonArray();
                if (!text(goods, "picUrl").isEmpty()) {
                    pictures.add(text(goods, "picUrl"));
                }
                row.add("itemPicUrlList", pictures);
                double price = number(goods, "price");
                double member = number(goods, "memberPrice") > 0 ? number(goods, "memberPrice") : price;
                row.addProperty("memberPrice", member);
                row.addProperty("discount", member < price ? String.format(Locale.ROOT, "%.1f", member * 10 / price) : "");
                row.addProperty("reducePriceLabel", member < price ? String.format(Locale.ROOT, "Save %.2f", price - member) : "");
                row.addProperty("commissionLabel", number(goods, "serverCommission") > 0
                        ? "Commission ¥" + String.format(Locale.ROOT, "%.2f", number(goods, "serverCommission")) : "");
                row.addProperty("isPreSale", 0);
                row.addProperty("itemTradeType", (int) number(goods, "itemTradeType"));
                row.addProperty("itemStatus", (int) number(goods, "itemStatus"));
                rows.add(row);
            }
            module.addProperty("itemTotal", rows.size());
        } else if (type == 4) {
            List<JsonObject> articles = records(data, "articles");
            articles.sort(Comparator.comparing((JsonObject a) -> text(a, "created")).reversed());
            for (JsonObject article : articles.subList(0, Math.min(articles.size(), (int) number(stored, "itemCount")))) {
                JsonObject row = new JsonObject();
                row.addProperty("itemWikipediaId", text(article, "itemWikipediaId"));
                row.addProperty("type", text(article, "itemWikipediaType"));
                for (String field : new String[]{"title", "summary", "picUrl", "created", "activeStatus", "startTime", "endTime"}) {
                    row.addProperty(field, text(article, field));
                }
                rows.add(row);
            }
            module.addProperty("itemTotal", articles.size());
        } else if (type == 5) {
            JsonObject space = new JsonObject();
            space.addProperty("spacingHeight", text(stored, "spacingHeight"));
            space.addProperty("spacingColor", text(stored, "spacingColor"));
            rows.add(space);
        } else {
            return module;
        }
        module.add("modularDataList", rows);
        return module;
    }

    // ---- customers ----

    /** The customers served, for getCustomerList's plain form and searchCustomers. */
    private static JsonObject servedList(Data data, Params p) {
        String guiderId = p.str("guiderId");
        boolean transferred = p.integer("customerType", 0) == 1;
        List<JsonObject> customers = find(data, guiderId, p.str("keyword"), p.integer("sortType", 0),
                c -> (number(c, "transferred") == 1) == transferred);
        return customerPage(data, guiderId, customers, p.integer("pageIndex", 1), p.integer("pageSize", 20));
    }

    /**
     * The guider's customers that pass the test and whose names, remark or phone hold the keyword, sorted:
     * 0 signed-in ones first, then newest; 1 last sign-in; 2 last purchase; else newest.
     */
    private static List<JsonObject> find(Data data, String guiderId, String keyword, int sort, Predicate<JsonObject> test) {
        String word = keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject customer : records(data, "customers")) {
            String words = (text(customer, "nickName") + " " + text(customer, "customerName") + " "
                    + text(customer, "remark") + " " + text(customer, "mobile")).toLowerCase(Locale.ROOT);
            if (text(customer, "guiderId").equals(guiderId) && words.contains(word) && test.test(customer)) {
                found.add(customer);
            }
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject c) -> text(c, "created")).reversed();
        if (sort == SIGNED_IN_FIRST) {
            found.sort(Comparator.comparing((JsonObject c) -> -number(c, "isLogin")).thenComparing(newest));
        } else if (sort == LAST_SIGN_IN) {
            found.sort(Comparator.comparing((JsonObject c) -> text(c, "recentLoginTime")).reversed().thenComparing(newest));
        } else if (sort == LAST_PURCHASE) {
            found.sort(Comparator.comparing((JsonObject c) -> lastOrder(data, c)).reversed().thenComparing(newest));
        } else {
            found.sort(newest);
        }
        return found;
    }

    /** {customerList, total, noLoginNum, isBindWechatPublic}: one page of the customers. */
    private static JsonObject customerPage(Data data, String guiderId, List<JsonObject> customers, int pageIndex, int pageSize) {
        JsonArray rows = new JsonArray();
        int noLogin = 0;
        for (JsonObject customer : customers) {
            noLogin += number(customer, "isLogin") == 1 ? 0 : 1;
        }
        for (JsonElement customer : page(customers, pageIndex, pageSize)) {
            rows.add(row(data, guiderId, customer.getAsJsonObject()));
        }
        JsonObject guider = data.find("guiders", "guiderId", guiderId);
        JsonObject result = new JsonObject();
        result.add("customerList", rows);
        result.addProperty("total", customers.size());
        result.addProperty("noLoginNum", noLogin);
        result.addProperty("isBindWechatPublic", guider == null ? 0 : (int) number(guider, "isBindWechatPublic"));
        return result;
    }

    /** A customer as the lists show one (CustomerBean). */
    private static JsonObject row(Data data, String guiderId, JsonObject customer) {
        JsonObject row = new JsonObject();
        row.addProperty("customerId", text(customer, "customerId"));
        row.addProperty("nickName", text(customer, "nickName"));
        row.addProperty("customerName", text(customer, "customerName"));
        row.addProperty("remark", text(customer, "remark"));
        row.addProperty("mobile", text(customer, "mobile"));
        row.addProperty("phone", text(customer, "mobile"));
        row.addProperty("picUrl", text(customer, "picUrl"));
        row.addProperty("portrait", text(customer, "picUrl"));
        row.addProperty("svipLabel", text(customer, "svipLabel"));
        row.addProperty("distance", number(customer, "distance"));
        row.addProperty("isLogin", (int) number(customer, "isLogin"));
        row.addProperty("isBelongGuiderCustomer", servedBy(customer, guiderId) ? 1 : 0);
        row.addProperty("commentBlack", number(customer, "isCommentBlack") == 1);
        row.addProperty("created", text(customer, "created"));
        row.addProperty("recentLoginTime", text(customer, "recentLoginTime"));
        String name = text(customer, "nickName").isEmpty() ? text(customer, "customerName") : text(customer, "nickName");
        String letters = name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        row.addProperty("namePy", letters.isEmpty() ? "#" : letters);
        row.addProperty("firstCharacter", letters.isEmpty() ? "#" : letters.substring(0, 1));
        JsonArray tags = new JsonArray();
        for (String id : ids(text(customer, "tagIds"))) {
            JsonObject tag = data.find("customerTags", "shopTagId", id);
            if (tag != null) {
                JsonObject tagName = new JsonObject();
                tagName.addProperty("tagName", text(tag, "tagName"));
                tags.add(tagName);
            }
        }
        row.add("tagList", tags);
        return row;
    }

    /** A customer's profile (CustomerInfoBean). */
    private static JsonObject customerInfo(Data data, String guiderId, JsonObject customer) {
        double[] spending = spending(data, customer);
        List<JsonObject> remarks = new ArrayList<>();
        for (JsonObject remark : records(data, "customerRemarks")) {
            if (text(remark, "customerId").equals(text(customer, "customerId"))) {
                remarks.add(remark);
            }
        }
        remarks.sort(Comparator.comparing((JsonObject r) -> text(r, "customerRemarkTime")).reversed());
        JsonArray remarkRows = new JsonArray();
        for (JsonObject remark : remarks) {
            JsonObject row = new JsonObject();
            row.addProperty("customerRemarkId", text(remark, "customerRemarkId"));
            row.addProperty("customerRemark", text(remark, "customerRemark"));
            row.addProperty("customerRemarkTime", text(remark, "customerRemarkTime"));
            remarkRows.add(row);
        }
        int coupons = 0;
        for (JsonObject held : records(data, "customerCoupons")) {
            if (text(held, "customerId").equals(text(customer, "customerId"))) {
                coupons += usable(data, held) ? 1 : 0;
            }
        }
        JsonObject guider = data.find("guiders", "guiderId", text(customer, "guiderId"));
        JsonObject info = new JsonObject();
        for (String field : new String[]{"picUrl", "remark", "mobile", "nickName", "customerName", "svipLabel", "sex",
                "recentLoginTime", "birthday", "province", "city", "area", "address"}) {
            info.addProperty(field, text(customer, field));
        }
        info.addProperty("currentVIPLevel", text(customer, "vipLevel"));
        info.addProperty("maxVIPLevel", String.valueOf(maxLevel(data)));
        info.addProperty("consumetotal", round(spending[0]));
        info.addProperty("mconsumeptotal", round(spending[1]));
        info.addProperty("ordernum", String.valueOf((int) spending[2]));
        info.addProperty("isCommentBlack", String.valueOf((int) number(customer, "isCommentBlack")));
        info.addProperty("totalCouponNum", String.valueOf(coupons));
        info.addProperty("totalPointNum", String.valueOf((int) number(customer, "points")));
        info.add("customerRemarkList", remarkRows);
        info.addProperty("totalCustomerRemark", String.valueOf(remarks.size()));
        info.addProperty("accountAmount", text(customer, "accountAmount"));
        info.addProperty("isOpenWallet", customer.has("accountAmount") ? "1" : "0");
        info.addProperty("storeName", guider == null ? "" : text(guider, "storeName"));
        info.addProperty("isServiceGuider", servedBy(customer, guiderId));
        info.addProperty("isApplyUpdating", pendingUpgrade(data, customer) != null ? "1" : "0");
        info.addProperty("distance", String.valueOf(number(customer, "distance")));
        return info;
    }

    private static JsonObject distance(JsonObject customer) {
        JsonObject result = new JsonObject();
        result.addProperty("distance", number(customer, "distance"));
        result.addProperty("mobile", text(customer, "mobile"));
        return result;
    }

    /** {total, this month, orders} of a customer: its paid orders less refunds, or the stored figures while "orders" has none. */
    private static double[] spending(Data data, JsonObject customer) {
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        double[] spent = new double[3];
        for (JsonObject order : records(data, "orders")) {
            if (text(order, "customerId").equals(text(customer, "customerId")) && paid(order)) {
                double paid = payment(order) - refundAmount(order);
                spent[0] += paid;
                spent[1] += time(text(order, "createDate")).startsWith(month) ? paid : 0;
                spent[2]++;
            }
        }
        if (spent[2] == 0) {
            spent[0] = number(customer, "consumeTotal");
            spent[2] = number(customer, "orderNum");
        }
        return spent;
    }

    private static String lastOrder(Data data, JsonObject customer) {
        String last = "";
        for (JsonObject order : records(data, "orders")) {
            String time = time(text(order, "createDate"));
            if (text(order, "customerId").equals(text(customer, "customerId")) && time.compareTo(last) > 0) {
                last = time;
            }
        }
        return last;
    }

    private static JsonObject pendingUpgrade(Data data, JsonObject customer) {
        for (JsonObject apply : records(data, "upgradeApplies")) {
            if (text(apply, "customerId").equals(text(customer, "customerId")) && number(apply, "status") == 0) {
                return apply;
            }
        }
        return null;
    }

    private static int maxLevel(Data data) {
        int max = 0;
        for (JsonObject level : records(data, "memberLevels")) {
            max = Math.max(max, (int) number(level, "level"));
        }
        return max;
    }

    /** Whether the customer can still use a coupon issued to them: unused, and the coupon neither void nor expired. */
    private static boolean usable(Data data, JsonObject issued) {
        JsonObject coupon = data.find("coupons", "couponId", text(issued, "couponId"));
        return coupon != null && number(issued, "status") == 0 && !flag(coupon, "void")
                && time(text(coupon, "endTime")).compareTo(now()) >= 0;
    }

    // ---- tags, analysis and groups ----

    /** The tags the guider may use: the shop's and the guider's own. */
    private static List<JsonObject> tagsOf(Data data, String guiderId) {
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject tag : records(data, "customerTags")) {
            if (number(tag, "tagType") == 1 || text(tag, "guiderId").equals(guiderId)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /** {hasTagList, noHasTagList}: the customer's tags and the others the guider may add. */
    private static JsonObject customerTags(Data data, String guiderId, JsonObject customer) {
        Set<String> has = ids(text(customer, "tagIds"));
        JsonArray hasList = new JsonArray();
        JsonArray noHasList = new JsonArray();
        for (JsonObject tag : tagsOf(data, guiderId)) {
            JsonObject row = new JsonObject();
            row.addProperty("tagName", text(tag, "tagName"));
            row.addProperty("shopTagId", text(tag, "shopTagId"));
            row.addProperty("tagType", text(tag, "tagType"));
            (has.contains(text(tag, "shopTagId")) ? hasList : noHasList).add(row);
        }
        JsonObject result = new JsonObject();
        result.add("hasTagList", hasList);
        result.add("noHasTagList", noHasList);
        return result;
    }

    private static JsonObject newTag(Data data, Params p) throws LocalServer.ApiError {
        String name = p.str("tagName").trim();
        if (name.isEmpty()) {
            throw new LocalServer.ApiError("Enter a tag name");
        }
        if (name.codePointCount(0, name.length()) > 10) {
            throw new LocalServer.ApiError("A tag has at most 10 characters");
        }
        for (JsonObject tag : tagsOf(data, p.str("guiderId"))) {
            if (text(tag, "tagName").equalsIgnoreCase(name)) {
                throw new LocalServer.ApiError("This tag already exists");
            }
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("shopTagId", data.nextId("customerTags", "shopTagId"));
        tag.addProperty("tagName", name);
        tag.addProperty("tagType", 2);
        tag.addProperty("guiderId", p.integer("guiderId", 0));
        data.list("customerTags").add(tag);
        JsonObject result = new JsonObject();
        result.addProperty("tagId", text(tag, "shopTagId"));
        return result;
    }

    /** The guider's tags (LabelBean), each with the number of the guider's customers carrying it. */
    private static JsonArray labels(Data data, String guiderId) {
        JsonArray labels = new JsonArray();
        for (JsonObject tag : tagsOf(data, guiderId)) {
            int count = 0;
            for (JsonObject customer : records(data, "customers")) {
                count += servedBy(customer, guiderId) && ids(text(customer, "tagIds")).contains(text(tag, "shopTagId")) ? 1 : 0;
            }
            JsonObject label = new JsonObject();
            label.addProperty("tagId", text(tag, "shopTagId"));
            label.addProperty("tagName", text(tag, "tagName"));
            label.addProperty("tagCustNum", count);
            labels.add(label);
        }
        return labels;
    }

    /** The customers carrying every tag of tagIds: their number, their spending and the shares of both. */
    private static JsonObject analysis(Data data, String guiderId, String tagIds, boolean withCustomers) {
        Set<String> wanted = ids(tagIds);
        List<JsonObject> all = find(data, guiderId, "", NEWEST, c -> number(c, "transferred") != 1);
        List<JsonObject> tagged = new ArrayList<>();
        double allSpent = 0;
        double taggedSpent = 0;
        for (JsonObject customer : all) {
            double spent = spending(data, customer)[0];
            allSpent += spent;
            if (!wanted.isEmpty() && ids(text(customer, "tagIds")).containsAll(wanted)) {
                tagged.add(customer);
                taggedSpent += spent;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("tagNum", String.valueOf(tagged.size()));
        result.addProperty("custNumPercent", percent(tagged.size(), all.size()));
        result.addProperty("consumeMoney", round(taggedSpent));
        result.addProperty("consumePercent", percent(taggedSpent, allSpent));
        if (withCustomers) {
            JsonArray rows = new JsonArray();
            for (JsonObject customer : tagged) {
                rows.add(row(data, guiderId, customer));
            }
            result.add("customerList", rows);
            result.addProperty("total", tagged.size());
        }
        return result;
    }

    private static JsonObject group(Data data, String guiderId, String name) {
        for (JsonObject group : records(data, "customerGroups")) {
            if (text(group, "guiderId").equals(guiderId) && text(group, "groupName").equalsIgnoreCase(name.trim())) {
                return group;
            }
        }
        return null;
    }

    private static JsonObject newGroup(Data data, String guiderId, String name, int type) throws LocalServer.ApiError {
        if (name.trim().isEmpty()) {
            throw new LocalServer.ApiError("Enter a group name");
        }
        if (group(data, guiderId, name) != null) {
            throw new LocalServer.ApiError("A group of this name already exists");
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupId", data.nextId("customerGroups", "groupId"));
        group.addProperty("guiderId", Integer.parseInt(guiderId));
        group.addProperty("groupName", name.trim());
        group.addProperty("groupType", type);
        group.addProperty("created", now());
        return group;
    }

    /** A custom group: a new one (groupId "0"), or new members of one, added or (replace) instead of the old. */
    private static JsonObject saveGroup(Data data, Params p, boolean replace) throws LocalServer.ApiError {
        String guiderId = text(LoginApis.guider(data, p), "guiderId");
        JsonObject group;
        if ("0".equals(p.str("groupId")) || !p.has("groupId")) {
            group = newGroup(data, guiderId, p.str("groupName"), 2);
            data.list("customerGroups").add(group);
        } else {
            group = data.find("customerGroups", "groupId", p.str("groupId"));
            if (group == null || !text(group, "guiderId").equals(guiderId)) {
                throw new LocalServer.ApiError("This group no longer exists");
            }
            if (number(group, "groupType") != 2) {
                throw new LocalServer.ApiError("The members of a smart group follow its conditions");
            }
            if (p.has("groupName") && !p.str("groupName").trim().equalsIgnoreCase(text(group, "groupName"))) {
                if (group(data, guiderId, p.str("groupName")) != null) {
                    throw new LocalServer.ApiError("A group of this name already exists");
                }
                group.addProperty("groupName", p.str("groupName").trim());
            }
        }
        String groupId = text(group, "groupId");
        Set<String> chosen = ids(p.str("customerIds"));
        for (JsonObject customer : records(data, "customers")) {
            if (!text(customer, "guiderId").equals(guiderId)) {
                continue;
            }
            Set<String> groups = ids(text(customer, "groupIds"));
            if (chosen.contains(text(customer, "customerId"))) {
                groups.add(groupId);
            } else if (replace) {
                groups.remove(groupId);
            }
            customer.addProperty("groupIds", String.join(",", groups));
        }
        JsonObject result = new JsonObject();
        result.addProperty("groupId", groupId);
        return result;
    }

    private static List<JsonObject> members(Data data, String guiderId, String groupId) {
        return find(data, guiderId, "", NEWEST, c -> number(c, "transferred") != 1 && ids(text(c, "groupIds")).contains(groupId));
    }

    /** Puts each smart group's id in the groupIds of exactly the customers its conditions take in. */
    private static void refreshSmartGroups(Data data, String guiderId) {
        for (JsonObject group : records(data, "customerGroups")) {
            if (!text(group, "guiderId").equals(guiderId) || number(group, "groupType") != 1) {
                continue;
            }
            String groupId = text(group, "groupId");
            for (JsonObject customer : records(data, "customers")) {
                if (!text(customer, "guiderId").equals(guiderId)) {
                    continue;
                }
                double level = number(customer, "vipLevel");
                double spent = spending(data, customer)[0];
                boolean in = (number(group, "minVipLevel") <= 0 || level >= number(group, "minVipLevel"))
                        && (number(group, "maxVipLevel") <= 0 || level <= number(group, "maxVipLevel"))
                        && (text(group, "minConsume").isEmpty() || spent >= number(group, "minConsume"))
                        && (text(group, "maxConsume").isEmpty() || spent <= number(group, "maxConsume"));
                Set<String> groups = ids(text(customer, "groupIds"));
                if (in ? groups.add(groupId) : groups.remove(groupId)) {
                    customer.addProperty("groupIds", String.join(",", groups));
                }
            }
        }
    }

    // ---- invitations ----

    /** Whether a phone belongs to one of the shop's customers. */
    private static boolean registered(Data data, String mobile) {
        return data.find("customers", "mobile", mobile.replaceAll("\\D", "")) != null;
    }

    private static JsonObject isExist(Data data, Params p) throws LocalServer.ApiError {
        String mobile = p.str("mobile").replaceAll("\\D", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new LocalServer.ApiError("Enter an 11-digit phone number");
        }
        JsonObject result = new JsonObject();
        result.addProperty("isExist", registered(data, mobile) ? 1 : 0);
        return result;
    }

    /** Records the SMS invitations the guider has sent (one record a phone, its time the last sending). */
    private static String invite(Data data, Params p) throws LocalServer.ApiError {
        LoginApis.guider(data, p);
        int count = 0;
        for (String raw : ids(p.str("mobiles"))) {
            String mobile = raw.replaceAll("\\D", "");
            if (!mobile.matches("1\\d{10}")) {
                continue;
            }
            JsonObject invite = null;
            for (JsonObject sent : records(data, "smsInvites")) {
                if (text(sent, "guiderId").equals(p.str("guiderId")) && text(sent, "mobile").equals(mobile)) {
                    invite = sent;
                }
            }
            if (invite == null) {
                invite = new JsonObject();
                invite.addProperty("recordId", data.nextId("smsInvites", "recordId"));
                invite.addProperty("guiderId", p.integer("guiderId", 0));
                invite.addProperty("mobile", mobile);
                data.list("smsInvites").add(invite);
            }
            invite.addProperty("sendTime", now());
            count++;
        }
        if (count == 0) {
            throw new LocalServer.ApiError("No valid phone number was sent");
        }
        return "";
    }

    // ---- small helpers ----

    private static JsonObject customer(Data data, String customerId) throws LocalServer.ApiError {
        JsonObject customer = customerId.trim().isEmpty() ? null : data.find("customers", "customerId", customerId.trim());
        if (customer == null) {
            throw new LocalServer.ApiError("No such customer");
        }
        return customer;
    }

    /** Whether the guider serves the customer now. */
    private static boolean servedBy(JsonObject customer, String guiderId) {
        return text(customer, "guiderId").equals(guiderId) && number(customer, "transferred") != 1;
    }

    private static String shownName(JsonObject customer) {
        for (String field : new String[]{"remark", "nickName", "customerName", "mobile"}) {
            if (!text(customer, field).isEmpty()) {
                return text(customer, field);
            }
        }
        return "Customer " + text(customer, "customerId");
    }

    private static String guiderName(JsonObject guider) {
        return text(guider, "guiderNick").isEmpty() ? text(guider, "guiderRealName") : text(guider, "guiderNick");
    }

    private static JsonObject firstGuider(Data data) {
        JsonArray guiders = data.list("guiders");
        return guiders.size() == 0 ? new JsonObject() : guiders.get(0).getAsJsonObject();
    }

    /** The guider named by the call, or, for the calls that name none, the first one. */
    private static String guiderId(Data data, Params p) {
        return p.has("guiderId") ? p.str("guiderId") : text(firstGuider(data), "guiderId");
    }

    private static void setIfGiven(JsonObject record, String field, String value) {
        if (!value.isEmpty()) {
            record.addProperty(field, value);
        }
    }

    private static List<JsonObject> records(Data data, String key) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : data.list(key)) {
            records.add(element.getAsJsonObject());
        }
        return records;
    }

    private static void removeIf(JsonArray array, Predicate<JsonObject> test) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (test.test(array.get(i).getAsJsonObject())) {
                array.remove(i);
            }
        }
    }

    /** Page pageIndex (from 1) of pageSize rows; a size of 0 or less: all of them. */
    private static JsonArray page(List<JsonObject> rows, int pageIndex, int pageSize) {
        int size = pageSize <= 0 ? Math.max(rows.size(), 1) : pageSize;
        int from = Math.max(0, pageIndex - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static JsonObject page(List<JsonObject> rows, int pageIndex, int pageSize, String listKey) {
        JsonObject result = new JsonObject();
        result.add(listKey, page(rows, pageIndex, pageSize));
        result.addProperty("total", rows.size());
        return result;
    }

    /** The ids of a text like "1,3" (also a JSON array's text, "[1,3]"). */
    private static Set<String> ids(String text) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : text.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean flag(JsonObject record, String field) {
        return "true".equals(text(record, field)) || "1".equals(text(record, field));
    }

    private static double roundTo2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static List<JsonObject> objects(JsonObject record, String field) {
        List<JsonObject> objects = new ArrayList<>();
        if (record.has(field) && record.get(field).isJsonArray()) {
            for (JsonElement element : record.getAsJsonArray(field)) {
                objects.add(element.getAsJsonObject());
            }
        }
        return objects;
    }

    private static String round(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String percent(double part, double whole) {
        return whole <= 0 ? "0" : String.format(Locale.ROOT, "%.1f", part * 100 / whole);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The date ("yyyy-MM-dd") that many days from today. */
    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
    }

    /** A stored time as "yyyy-MM-dd HH:mm:ss": "@D-N rest" is N days from today, "@M-N/d rest" day d of N months ago. */
    private static String time(String value) {
        Matcher days = DAYS_AGO.matcher(value);
        if (days.matches()) {
            return day(Integer.parseInt(days.group(1).replace("+", ""))) + days.group(2);
        }
        Matcher months = MONTHS_AGO.matcher(value);
        if (months.matches()) {
            Calendar day = Calendar.getInstance();
            day.set(Calendar.DAY_OF_MONTH, 1);
            day.add(Calendar.MONTH, -Integer.parseInt(months.group(1)));
            day.set(Calendar.DAY_OF_MONTH, Math.min(Integer.parseInt(months.group(2)), day.getActualMaximum(Calendar.DAY_OF_MONTH)));
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime()) + months.group(3);
        }
        return value;
    }

    /** This area's seed times become dates, once. */
    private static void settleSeedTimes(Data data) {
        String[][] fields = {{"customers", "created"}, {"customers", "recentLoginTime"}, {"customers", "openCardTime"},
                {"customerRemarks", "customerRemarkTime"}, {"smsInvites", "sendTime"}, {"customerGroups", "created"},
                {"upgradeApplies", "applyTime"}};
        for (String[] field : fields) {
            for (JsonObject record : records(data, field[0])) {
                String value = text(record, field[1]);
                if (value.startsWith("@")) {
                    record.addProperty(field[1], time(value));
                }
            }
        }
    }
}
