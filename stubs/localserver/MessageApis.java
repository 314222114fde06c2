// Part of the server stand-in (see LocalServer): the guider's messages (customer reminders, system messages,
// comment and like messages, reminder settings), articles and group messages to send, IM accounts and
// invites, pay methods and pay parameters, image uploads, and the app's in-app web pages
// (<base>/h5/<page>?<query>, plain HTML made from the data). WeChat pay and Alipay are billing services that
// are not rebuilt: the pay parameters carry no merchant keys, and an order is never marked paid here.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Registers this area's calls on the LocalServer and serves its /h5 pages, answering from the JSON
 * lists of the shared Data, where records are found by field value. LocalServer.handle runs each
 * call while holding the data lock and saves afterwards; webPage takes the same lock itself.
 * Fields are read through text and number, which take the first non-empty value among several
 * field names and give "" or 0 when none is set or a value does not parse, so records with missing
 * fields still list. The page helper slices lists with pageIndex counted from 1, e.g. pageIndex 2
 * and pageSize 10 give records 10 to 19.
 */
class MessageApis {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(LocalServer server) {
        Data data = server.data;

        // ---- customer reminders: list (newest first) and delete one, or all with recordId "0" ----
        server.on("getMessageRemindList", p -> {
            JsonArray rows = new JsonArray();
            for (JsonObject reminder : newestFirst(mine(data, "messageReminds", p), "time")) {
                JsonObject row = reminder.deepCopy();
                row.addProperty("content", text(reminder, "content").replace("{customer}", customerName(data, text(reminder, "customerId"))));
                rows.add(row);
            }
            return page(rows, p, "msgList");
        });
        server.on("deleteMessageRemind", p -> {
            String recordId = p.str("recordId");
            boolean all = recordId.isEmpty() || "0".equals(recordId);
            int removed = remove(data.list("messageReminds"),
                    r -> ofGuider(r, p) && (all || recordId.equals(text(r, "recordId"))));
            if (!all && removed == 0) {
                throw new LocalServer.ApiError("This reminder was already deleted");
            }
            return "";
        });
        // A customer named in a reminder (and in the live room): the customer's record with the money spent.
        server.on("getCustomerInfo", p -> customerInfo(data, p));

        // ---- system messages ----
        server.on("getSystemMessageList", p -> {
            JsonArray rows = new JsonArray();
            for (JsonObject message : newestFirst(mine(data, "systemMessages", p), "created")) {
                JsonObject row = new JsonObject();
                row.add("messageId", message.get("messageId"));
                row.add("type", message.get("type"));
                row.addProperty("title", text(message, "title"));
                row.addProperty("created", text(message, "created"));
                row.addProperty("readed", text(message, "readed"));
                rows.add(row);
            }
            return page(rows, p, "shopMessages");
        });
        server.on("clearSystemMessages", p -> {
            String messageId = p.str("messageId");
            remove(data.list("systemMessages"),
                    m -> ofGuider(m, p) && ("0".equals(messageId) || messageId.equals(text(m, "messageId"))));
            return "";
        });
        // Opening a message marks it read. A reminder that links to a detail (linkType 4) opens by its recordId.
        server.on("getGuiderMessageDetail", p -> {
            JsonObject result = new JsonObject();
            JsonObject message = data.find("systemMessages", "messageId", p.str("messageId"));
            if (message != null) {
                message.addProperty("readed", "1");
                result.add("msgType", message.get("type"));
                result.addProperty("content", text(message, "title"));
                result.addProperty("adviseContent", text(message, "adviseContent"));
                result.addProperty("replyContent", text(message, "content"));
                result.addProperty("adviseTime", text(message, "adviseTime"));
                result.addProperty("time", text(message, "created").replace(' ', 'T'));
                return result;
            }
            JsonObject reminder = data.find("messageReminds", "recordId", p.str("messageId"));
            if (reminder == null) {
                throw new LocalServer.ApiError("This message was deleted");
            }
            reminder.addProperty("isRead", 1);
            result.add("msgType", reminder.get("msgType"));
            result.addProperty("content", text(reminder, "content"));
            result.addProperty("adviseContent", "");
            result.addProperty("replyContent", text(reminder, "detail"));
            result.addProperty("adviseTime", "");
            result.addProperty("time", text(reminder, "time").replace(' ', 'T'));
            return result;
        });

        // ---- reminder switches and quiet hours (1 on, 0 off; no quiet hours when both times are empty) ----
        server.on("getBusinessMsgTips", p -> tips(data, p));
        server.on("updateMsgTips", p -> {
            String start = p.str("startTime");
            String end = p.str("endTime");
            if (start.isEmpty() != end.isEmpty() || !start.isEmpty() && !(isClockTime(start) && isClockTime(end))) {
                throw new LocalServer.ApiError("Quiet hours need a start and an end time (HH:mm)");
            }
            JsonObject tips = tips(data, p);
            tips.addProperty("freshMember", p.integer("freshMemberIsTurnOn", 0));
            tips.addProperty("memberUpdate", p.integer("memberUpdateIsTurnOn", 0));
            tips.addProperty("memberBirthday", p.integer("memberBirthdayIsTurnOn", 0));
            tips.addProperty("freshOrder", p.integer("freshOrderIsTurnOn", 0));
            tips.addProperty("confirmOrder", p.integer("confirmOrderIsTurnOn", 0));
            tips.addProperty("switchStore", p.integer("updateInfoIsTurnOn", 0));
            tips.addProperty("startTime", start);
            tips.addProperty("endTime", end);
            return "";
        });

        // ---- comments and likes on the guider's dynamics: unread (status 0) first, then newest first ----
        server.on("getCommentMessageList", p -> {
            List<JsonObject> messages = newestFirst(mine(data, "commentMessages", p), "created");
            List<JsonObject> ordered = new ArrayList<>();
            int unread = 0;
            for (JsonObject message : messages) {
                if (number(message, "status") == 0) {
                    ordered.add(unread++, message);
                } else {
                    ordered.add(message);
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonObject message : ordered) {
                JsonObject customer = data.find("customers", "customerId", text(message, "customerId"));
                JsonObject row = new JsonObject();
                row.addProperty("dynamicId", text(message, "dynamicId"));
                row.add("messageType", message.get("messageType"));
                row.add("status", message.get("status"));
                row.addProperty("customerName", customerName(data, text(message, "customerId")));
                row.addProperty("customerLogo", customer == null ? "" : text(customer, "picUrl", "portrait", "logo"));
                row.addProperty("svipLabel", customer == null ? "" : text(customer, "svipLabel"));
                row.addProperty("vipLevel", customer == null ? 0 : (int) number(customer, "vipLevel", "currentVIPLevel", "level"));
                row.addProperty("title", text(message, "title"));
                row.addProperty("picUrl", text(message, "picUrl"));
                row.addProperty("timeInfo", ago(text(message, "created")));
                rows.add(row);
            }
            JsonObject result = page(rows, p, "commentPraiseList");
            result.addProperty("noReadCommentMessageCount", unread);
            return result;
        });
        server.on("deleteCommentMessages", p -> {
            String messageId = p.str("messageId");
            remove(data.list("commentMessages"),
                    m -> ofGuider(m, p) && ("0".equals(messageId) || messageId.equals(text(m, "messageId"))));
            return "";
        });
        server.on("updateCommentMessageStatus", p -> {
            for (JsonObject message : mine(data, "commentMessages", p)) {
                message.addProperty("status", 1);
            }
            return "";
        });

        // ---- articles, and what the guider sends to customers ----
        server.on("getGuiderArticleList", p -> {
            String keyword = p.str("keyword").toLowerCase(Locale.ROOT);
            JsonArray rows = new JsonArray();
            for (JsonObject article : newestFirst(data.list("articles"), "created")) {
                boolean matches = (text(article, "title") + " " + text(article, "summary")).toLowerCase(Locale.ROOT).contains(keyword);
                if (matches && (!p.has("categoryId") || p.str("categoryId").equals(text(article, "itemWikipediaType")))) {
                    rows.add(article);
                }
            }
            return page(rows, p, "articleList");
        });
        server.on("sendArticleToCustomer", p -> {
            JsonObject article = data.find("articles", "itemWikipediaId", p.str("articleId"));
            if (article == null) {
                throw new LocalServer.ApiError("This article is no longer available");
            }
            JsonObject sent = record(data, "sentMessages", "recordId", p);
            sent.addProperty("customerId", p.integer("customerId", 0));
            sent.addProperty("contentType", "article");
            sent.addProperty("contentId", p.integer("articleId", 0));
            sent.addProperty("title", text(article, "title"));
            article.addProperty("sendNum", (int) number(article, "sendNum") + 1);
            return "";
        });
        // To the customers of tags (groupType 0), of a customer group (1) or of a list of customer ids (2).
        server.on("sendGroupMessage", p -> {
            List<String> ids = new ArrayList<>();
            for (String id : p.str("toUsers").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                throw new LocalServer.ApiError("Choose the customers to send to");
            }
            JsonArray customerIds = new JsonArray();
            if ("2".equals(p.str("groupType"))) {
                ids.forEach(customerIds::add);
            } else {
                String field = "0".equals(p.str("groupType")) ? "tagIds" : "groupIds";
                for (JsonElement element : data.list("customers")) {
                    JsonObject customer = element.getAsJsonObject();
                    if (customer.has("guiderId") && !ofGuider(customer, p)) {
                        continue;
                    }
                    for (String value : text(customer, field, field.replace("Ids", "Id")).split(",")) {
                        if (ids.contains(value.trim())) {
                            customerIds.add(text(customer, "customerId"));
                            break;
                        }
                    }
                }
            }
            if (p.integer("recordId", 0) > 0 && customerIds.size() > 0) {
                // a coupon sent to the customers is issued to each of them
                List<String> receivers = new ArrayList<>();
                customerIds.forEach(id -> receivers.add(id.getAsString()));
                MoneyApis.issueCoupon(data, p.integer("guiderId", 0), p.str("recordId"), receivers);
            }
            JsonObject message = record(data, "groupMessages", "groupMessageId", p);
            for (String name : new String[]{"contentType", "title", "summary", "picUrl", "videoUrl", "content",
                    "recordId", "groupType", "toUsers", "targetAppKey"}) {
                message.addProperty(name, p.str(name));
            }
            message.add("customerIds", customerIds);
            message.addProperty("customerNum", customerIds.size());
            JsonObject result = new JsonObject();
            result.addProperty("customerNum", customerIds.size());
            return result;
        });

        // ---- IM: the guider's account "dg_<guiderId>" is made on the first check; invites are stored ----
        server.on("checkIMAccount", p -> {
            LoginApis.guider(data, p);
            JsonObject account = data.find("imAccounts", "guiderId", p.str("guiderId"));
            if (account == null) {
                account = new JsonObject();
                account.addProperty("guiderId", p.integer("guiderId", 0));
                account.addProperty("userId", "dg_" + p.str("guiderId"));
                account.addProperty("created", now());
                data.list("imAccounts").add(account);
            }
            JsonObject result = new JsonObject();
            result.addProperty("isExistIMAccount", 1);
            result.addProperty("userId", text(account, "userId"));
            return result;
        });
        server.on("inviteCustomer", p -> {
            JsonObject customer = data.find("customers", "customerId", p.str("customerId"));
            if (customer != null && !text(customer, "svipLabel").isEmpty()) {
                throw new LocalServer.ApiError("This customer is already a member");
            }
            JsonObject invite = record(data, "invites", "inviteId", p);
            invite.addProperty("customerId", p.integer("customerId", 0));
            invite.addProperty("inviteType", p.integer("inviteType", 0));
            invite.addProperty("channel", p.integer("channel", 0));
            return "";
        });

        // ---- pay: the methods, and the parameters for one order (payType 1 WeChat, 2 Alipay) ----
        server.on("getPayMethodList", p -> {
            JsonObject result = new JsonObject();
            result.add("supportPayMethodList", data.list("payMethods"));
            return result;
        });
        server.on("requestPayParams", p -> payParams(server, p));

        // ---- images: a Base64 JPEG or PNG, kept in the data and served under <base>/h5/uploads/ ----
        server.on("uploadImage", p -> {
            String image = p.str("image").replaceAll("\\s", "");
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (imageType(bytes) == null) {
                throw new LocalServer.ApiError("The picture could not be read");
            }
            JsonObject upload = record(data, "uploadedImages", "imageId", p);
            upload.addProperty("type", p.str("type"));
            upload.addProperty("sendType", p.str("sendType"));
            upload.addProperty("image", image);
            String url = server.h5Url() + "/uploads/" + text(upload, "imageId") + ("image/png".equals(imageType(bytes)) ? ".png" : ".jpg");
            JsonObject result = new JsonObject();
            result.addProperty("all", url);
            result.addProperty("half", url);
            return result;
        });
    }

    // ---- in-app web pages ----

    /**
     * GET <base>/h5/<page>?<query>: a small HTML page titled after the page, showing the query's values and
     * the goods (businessItemId), article (articleDetail id) or order (tid) they name; uploads/<id>.jpg is an
     * uploaded picture, qrcode.png?text=<text> the QR code of the text.
     */
    static void webPage(LocalServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/h5/?", "");
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int status = 200;
        String type = "text/html; charset=utf-8";
        byte[] body;
        synchronized (server.data) {
            if (path.startsWith("uploads/")) {
                JsonObject upload = server.data.find("uploadedImages", "imageId", path.replaceAll("\\D", ""));
                body = upload == null ? new byte[0] : Base64.getDecoder().decode(text(upload, "image"));
                type = imageType(body);
                status = type == null ? 404 : 200;
            } else if (path.equals("qrcode.png")) {
                body = qrCode(query.getOrDefault("text", ""));
                type = imageType(body);
                status = type == null ? 404 : 200;
            } else {
                body = html(server.data, path, query).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "text/plain" : type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String html(Data data, String path, Map<String, String> query) {
        String page = path.isEmpty() ? "index" : path.substring(path.lastIndexOf('/') + 1);
        String title = page.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase(Locale.ROOT);
        title = title.isEmpty() ? "Page" : Character.toUpperCase(title.charAt(0)) + title.substring(1);
        StringBuilder main = new StringBuilder();
        String shareText = "";
        String shareBody = null;
        String sharePic = "";
        String itemId = first(query, "businessItemId", "localItemId", "itemId");
        JsonObject goods = itemId.isEmpty() ? null : data.find("goods", "localItemId", itemId);
        if (goods != null) {
            double price = number(goods, "promotionPrice") > 0 ? number(goods, "promotionPrice") : number(goods, "price");
            shareText = text(goods, "title");
            sharePic = text(goods, "picUrl");
            main.append("<h2>").append(escape(shareText)).append("</h2>\n<p class=\"price\">¥")
                    .append(String.format(Locale.ROOT, "%.2f", price)).append("</p>\n");
            if (number(goods, "memberPrice") > 0) {
                main.append("<p>Member price ¥").append(String.format(Locale.ROOT, "%.2f", number(goods, "memberPrice"))).append("</p>\n");
            }
            if (goods.has("stock")) {
                main.append("<p>In stock: ").append((int) number(goods, "stock")).append("</p>\n");
            }
        }
        JsonObject article = page.equals("articleDetail") ? data.find("articles", "itemWikipediaId", first(query, "id")) : null;
        if (article != null) {
            shareText = text(article, "title");
            shareBody = text(article, "summary");
            sharePic = text(article, "picUrl");
            main.append("<h2>").append(escape(shareText)).append("</h2>\n<p>").append(escape(text(article, "summary")))
                    .append("</p>\n<p>").append(escape(text(article, "created"))).append("</p>\n");
        }
        JsonObject order = query.containsKey("tid") ? findOrder(data, query.get("tid")) : null;
        if (order != null) {
            int num = 0;
            for (JsonElement item : order.has("items") ? order.getAsJsonArray("items") : new JsonArray()) {
                num += (int) number(item.getAsJsonObject(), "num");
            }
            main.append("<h2>Order ").append(escape(query.get("tid"))).append("</h2>\n<p>")
                    .append(num).append(" item(s), ¥")
                    .append(String.format(Locale.ROOT, "%.2f", number(order, "payment"))).append("</p>\n");
            if (number(order, "status") == 1 && !"store".equals(text(order, "channel"))) {
                // An order awaiting payment: the page's pay buttons call the app (payType 1 WeChat, 2 Alipay).
                String tid = escape(query.get("tid"));
                main.append("<button onclick=\"android.clickOnAndroid(1,'").append(tid).append("')\">WeChat Pay</button>\n")
                        .append("<button onclick=\"android.clickOnAndroid(2,'").append(tid).append("')\">Alipay</button>\n");
            }
        }
        if (!sharePic.isEmpty()) {
            main.append("<img src=\"").append(escape(sharePic)).append("\" alt=\"\" style=\"max-width:100%\">\n");
        }
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            values.append("<tr><th>").append(escape(entry.getKey())).append("</th><td>").append(escape(entry.getValue()))
                    .append("</td></tr>\n");
        }
        return "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<title>" + escape(title) + "</title>\n</head>\n<body>\n<h1>" + escape(title) + "</h1>\n" + main
                + (values.length() == 0 ? "" : "<table>\n" + values + "</table>\n")
                + "<input type=\"hidden\" id=\"hidAppTitle\" value=\"" + escape(title) + "\">\n"
                + "<input type=\"hidden\" id=\"hidAppShareTitle\" value=\"" + escape(shareText.isEmpty() ? title : shareText) + "\">\n"
                + "<input type=\"hidden\" id=\"hidAppShareContent\" value=\"" + escape(shareBody == null ? shareText : shareBody) + "\">\n"
                + "<input type=\"hidden\" id=\"hidAppSharePicUrl\" value=\"" + escape(sharePic) + "\">\n"
                + "</body>\n</html>\n";
    }

    // ---- calls with more to them ----

    private static JsonObject customerInfo(Data data, Params p) throws LocalServer.ApiError {
        JsonObject customer = data.find("customers", "customerId", p.str("customerId"));
        if (customer == null) {
            throw new LocalServer.ApiError("No such customer");
        }
        JsonObject result = customer.deepCopy();
        result.addProperty("picUrl", text(customer, "picUrl", "portrait", "logo"));
        result.addProperty("nickName", text(customer, "nickName"));
        result.addProperty("customerName", text(customer, "customerName"));
        result.addProperty("mobile", text(customer, "mobile"));
        result.addProperty("remark", text(customer, "remark"));
        result.addProperty("svipLabel", text(customer, "svipLabel"));
        result.addProperty("sex", text(customer, "sex"));
        result.addProperty("currentVIPLevel", text(customer, "currentVIPLevel", "vipLevel", "level"));
        result.addProperty("distance", number(customer, "distance"));
        result.addProperty("isBelongGuiderCustomer",
                !customer.has("guiderId") || text(customer, "guiderId").equals(p.str("guiderId")) ? 1 : 0);
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        int orders = 0;
        double total = 0;
        double monthTotal = 0;
        for (JsonElement element : data.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            int status = (int) number(order, "status");
            boolean paid = !"online".equals(text(order, "channel")) || status >= 2 && status <= 4;
            if (paid && text(order, "customerId").equals(text(customer, "customerId"))) {
                orders++;
                total += number(order, "payment");
                monthTotal += text(order, "createDate").startsWith(month) ? number(order, "payment") : 0;
            }
        }
        result.addProperty("ordernum", String.valueOf(orders));
        result.addProperty("consumetotal", String.format(Locale.ROOT, "%.2f", total));
        result.addProperty("mconsumeptotal", String.format(Locale.ROOT, "%.2f", monthTotal));
        return result;
    }

    /** The name a customer is shown by: nickname, else name, else phone, else "Customer <id>". */
    private static String customerName(Data data, String customerId) {
        JsonObject customer = data.find("customers", "customerId", customerId);
        String name = customer == null ? "" : text(customer, "nickName", "customerName", "mobile");
        return name.isEmpty() ? "Customer " + customerId : name;
    }

    private static JsonObject tips(Data data, Params p) throws LocalServer.ApiError {
        LoginApis.guider(data, p);
        JsonObject tips = data.find("msgTips", "guiderId", p.str("guiderId"));
        if (tips == null) {
            tips = new JsonObject();
            tips.addProperty("guiderId", p.integer("guiderId", 0));
            for (String name : new String[]{"freshMember", "memberUpdate", "memberBirthday", "freshOrder",
                    "confirmOrder", "switchStore"}) {
                tips.addProperty(name, 1);
            }
            tips.addProperty("startTime", "");
            tips.addProperty("endTime", "");
            data.list("msgTips").add(tips);
        }
        return tips;
    }

    /**
     * The order's pay parameters, secret ones encrypted as the app's TextCipher reads them (AES/ECB/PKCS5,
     * key = MD5 of tmallShopId + orderId + guiderId + last 4 digits of the guider's phone, Base64). There is
     * no merchant here, so the merchant keys are empty; the request is stored and the order stays unpaid.
     */
    private static JsonObject payParams(LocalServer server, Params p) throws Exception {
        JsonObject guider = LoginApis.guider(server.data, p);
        String orderNo = p.str("orderNo");
        JsonObject order = findOrder(server.data, orderNo);
        if (order == null) {
            throw new LocalServer.ApiError("No such order: " + orderNo);
        }
        if ("store".equals(text(order, "channel")) || order.has("status") && number(order, "status") != 1) {
            throw new LocalServer.ApiError("This order is not awaiting payment");
        }
        int num = 0;
        int lines = 0;
        String title = "";
        for (JsonElement element : order.has("items") ? order.getAsJsonArray("items") : new JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject goods = server.data.find("goods", "localItemId", text(item, "goodsId"));
            int wanted = (int) number(item, "num");
            if (goods != null && goods.has("stock") && number(goods, "stock") < wanted) {
                throw new LocalServer.ApiError(text(goods, "title") + " is out of stock");
            }
            title = title.isEmpty() && goods != null ? text(goods, "title") : title;
            num += wanted;
            lines++;
        }
        title = title.isEmpty() ? "Order " + orderNo : title;
        int payType = p.integer("payType", 0);
        if (payType != 1 && payType != 2) {
            throw new LocalServer.ApiError("Choose WeChat Pay or Alipay");
        }
        String mobile = text(guider, "mobile");
        String shopId = text(guider, "businessId");
        String key = shopId + orderNo + p.str("guiderId") + mobile.substring(Math.max(0, mobile.length() - 4));
        String amount = String.format(Locale.ROOT, "%.2f", number(order, "payment"));

        JsonObject request = record(server.data, "payRequests", "payRequestId", p);
        request.addProperty("orderNo", orderNo);
        request.addProperty("payType", payType);
        request.addProperty("amount", amount);
        request.addProperty("status", "unpaid");

        JsonObject result = new JsonObject();
        result.addProperty("orderId", orderNo);
        result.addProperty("tmallShopId", shopId);
        result.addProperty("title", title);
        result.addProperty("opStr", encrypt(key, amount));
        result.addProperty("notifyUrl", server.h5Url() + "/payNotify?tid=" + orderNo);
        result.addProperty("payStatus", "unpaid");
        if (payType == 1) {
            result.addProperty("appId", "");
            result.addProperty("apiKey", "");
            result.addProperty("merchanId", "");
        } else {
            result.addProperty("description", num + " item(s): " + title + (lines > 1 ? " and more" : ""));
            result.addProperty("num", num);
            result.addProperty("parnter", "");
            result.addProperty("seller", "");
            result.addProperty("privateKey", "");
            result.addProperty("publickey", "");
        }
        return result;
    }

    private static String encrypt(String key, String text) throws Exception {
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonObject findOrder(Data data, String orderNo) {
        JsonObject order = data.find("orders", "tid", orderNo);
        return order != null ? order : data.find("orders", "taobaoTradeId", orderNo);
    }

    // ---- small helpers ----

    /** A page of the records (pageIndex from 1) under the key, with the count of all of them in "total". */
    private static JsonObject page(Iterable<? extends JsonElement> records, Params p, String key) {
        int size = Math.max(1, p.integer("pageSize", 10));
        int from = (Math.max(1, p.integer("pageIndex", 1)) - 1) * size;
        JsonArray rows = new JsonArray();
        int total = 0;
        for (JsonElement record : records) {
            if (total >= from && total < from + size) {
                rows.add(record);
            }
            total++;
        }
        JsonObject result = new JsonObject();
        result.add(key, rows);
        result.addProperty("total", total);
        return result;
    }

    /** The records of a list that belong to the guider of the call. */
    private static List<JsonObject> mine(Data data, String key, Params p) throws LocalServer.ApiError {
        LoginApis.guider(data, p);
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : data.list(key)) {
            if (ofGuider(element.getAsJsonObject(), p)) {
                records.add(element.getAsJsonObject());
            }
        }
        return records;
    }

    private static boolean ofGuider(JsonObject record, Params p) {
        return text(record, "guiderId").equals(p.str("guiderId"));
    }

    private static List<JsonObject> newestFirst(Iterable<JsonElement> records, String timeField) {
        List<JsonObject> list = new ArrayList<>();
        records.forEach(record -> list.add(record.getAsJsonObject()));
        list.sort((a, b) -> text(b, timeField).compareTo(text(a, timeField)));
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records, String timeField) {
        records.sort((a, b) -> text(b, timeField).compareTo(text(a, timeField)));
        return records;
    }

    private static int remove(JsonArray list, Predicate<JsonObject> which) {
        int removed = 0;
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (which.test(it.next().getAsJsonObject())) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    /** A new record of the guider in a list, with the next id and the time. */
    private static JsonObject record(Data data, String key, String idField, Params p) {
        JsonObject record = new JsonObject();
        record.addProperty(idField, data.nextId(key, idField));
        record.addProperty("guiderId", p.integer("guiderId", 0));
        record.addProperty("time", now());
        data.list(key).add(record);
        return record;
    }

    /** The first of the fields that has a non-empty value, as text; "" if none. */
    private static String text(JsonObject record, String... fields) {
        for (String field : fields) {
            JsonElement value = record.get(field);
            if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                return value.getAsString();
            }
        }
        return "";
    }

    private static double number(JsonObject record, String... fields) {
        try {
            String value = text(record, fields);
            return value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String first(Map<String, String> query, String... names) {
        for (String name : names) {
            if (query.get(name) != null && !query.get(name).isEmpty()) {
                return query.get(name);
            }
        }
        return "";
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.ROOT).format(new Date());
    }

    private static boolean isClockTime(String time) {
        return time.matches("([01]\\d|2[0-3]):[0-5]\\d");
    }

    /** How long ago a time was, e.g. "5 minutes ago", or its date when over a month ago. */
    private static String ago(String time) {
        try {
            long minutes = (System.currentTimeMillis() - new SimpleDateFormat(TIME, Locale.ROOT).parse(time).getTime()) / 60000;
            if (minutes < 1) {
                return "just now";
            } else if (minutes < 60) {
                return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
            } else if (minutes < 24 * 60) {
                return minutes / 60 + (minutes < 120 ? " hour ago" : " hours ago");
            } else if (minutes < 30 * 24 * 60) {
                return minutes / (24 * 60) + (minutes < 48 * 60 ? " day ago" : " days ago");
            }
        } catch (ParseException e) {
            return time;
        }
        return time.substring(0, Math.min(10, time.length()));
    }

    /** A PNG of the QR code of a text, drawn by zxing; empty when there is nothing to encode. */
    private static byte[] qrCode(String text) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        } catch (WriterException | IllegalArgumentException e) {
            return new byte[0];
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String imageType(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
