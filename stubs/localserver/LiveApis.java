// Part of the server stand-in (see LocalServer): live shows and the guider station ("guider talking").
//
// Live shows: the guider's live tasks in "liveTasks" ({liveId, guiderId, liveTitle, liveTaskDescription,
// startTime "yyyy-MM-dd HH:mm:ss", liveHour (minutes), livePicUrl (null: no cover yet), liveTaskStatus, isOpenRemind,
// itemIds, recommItemIds, streamId, groupId, audienceNum, startedAt, endedAt, rejectReason, kickedCustomerIds}).
// Task status: 1 to confirm, 2 accepted, 3 on air, 4 ended, 5 refused, 6 expired (not confirmed before its start).
// A task may go on air from 30 minutes before its start time. Sales made in a live are in "liveOrders"
// ({orderId, liveId, customerId, localItemId, num, price, createDate}); a live's statistics are summed from them.
// In the seed data the times of both lists are written "@D+N HH:mm:ss": N days from the day the data file is made.
//
// Guider station: posts in "dynamics" ({themeId, guiderId, dynamicTitle, picUrls, itemIds, createTime}), comments on
// them in "comments" ({commentId, themeId, commenterId, commentType 0 customer / 1 guider, commentContent,
// commentTime}), replies in "commentReplies" ({replyId, commentId, fromId, fromType, toId, toType, replyContent,
// replyTime}) and likes in "praises" ({themeId, customerId, praiseType, praiseTime}). The album shows the pictures
// of the guider's posts and the photos uploaded to it. Goods and customers are read from "goods" and "customers";
// the unread count is that of MessageApis's comment messages.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static localserver.Data.number;
import static localserver.Data.text;

/**
 * Handlers registered on the LocalServer read and change records of the shared Data in place.
 * register first rewrites relative seed times to real dates, and every task lookup through tasks
 * or task turns an unconfirmed task whose start time has passed into status 6 as a side effect. A
 * live moves through replyLiveTask (accepting needs a cover), then getBusinessData (status 2 to 3,
 * stamping startedAt), then getBusinessInfo (3 to 4). Sales figures are summed afresh from
 * liveOrders on each call. Lists are sorted by comparing "yyyy-MM-dd HH:mm:ss" strings, and page
 * returns an empty array past the last page.
 */
class LiveApis {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final int MAX_LIVE_GOODS = 99;
    private static final int ALBUM_PAGE_SIZE = 6;

    static void register(LocalServer server) {
        Data data = server.data;
        settleSeedTimes(data);

        // ---- live tasks ----
        server.on("getLiveTaskList", p -> {
            List<JsonObject> open = new ArrayList<>();
            for (int status = 1; status <= 2; status++) {
                for (JsonObject task : tasks(data, p)) {
                    if (status(task) == status) {
                        open.add(task);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.add("liveTaskList", page(views(data, server, open), p.integer("pageIndex", 1), p.integer("pageSize", 20)));
            result.addProperty("total", open.size());
            result.addProperty("totalLiveNum", String.valueOf(open.size()));
            return result;
        });
        // type 0: the ended lives, newest first; type 1: the refused and expired tasks.
        server.on("getLiveHistoryList", p -> {
            boolean voided = p.integer("type", 0) == 1;
            List<JsonObject> lives = new ArrayList<>();
            for (JsonObject task : tasks(data, p)) {
                int status = status(task);
                if (voided ? status == 5 || status == 6 : status == 4) {
                    lives.add(task);
                }
            }
            lives.sort((a, b) -> text(b, "startTime").compareTo(text(a, "startTime")));
            JsonObject result = new JsonObject();
            result.add("liveList", page(views(data, server, lives), p.integer("pageIndex", 1), p.integer("pageSize", 10)));
            result.addProperty("total", lives.size());
            return result;
        });
        server.on("getLiveTask", p -> view(data, server, task(data, p)));
        server.on("getLiveTaskDetail", p -> view(data, server, task(data, p)));
        server.on("getLiveShareInfo", p -> view(data, server, task(data, p)));
        // replyType 1 accepts the task, 2 refuses it with a reason.
        server.on("replyLiveTask", p -> {
            JsonObject task = task(data, p);
            if (status(task) != 1) {
                throw new LocalServer.ApiError("This task has already been answered");
            }
            if (p.integer("replyType", 0) == 1) {
                if (task.get("livePicUrl") == null || task.get("livePicUrl").isJsonNull()) {
                    throw new LocalServer.ApiError("Set a cover for the live first");
                }
                task.addProperty("liveTaskStatus", 2);
            } else if (p.integer("replyType", 0) == 2) {
                if (!p.has("reason")) {
                    throw new LocalServer.ApiError("Give a reason");
                }
                task.addProperty("liveTaskStatus", 5);
                task.addProperty("rejectReason", p.str("reason"));
            } else {
                throw new LocalServer.ApiError("Unknown reply");
            }
            return "";
        });
        server.on("setLiveRemind", p -> {
            task(data, p).addProperty("isOpenRemind", p.integer("isOpenRemind", 0) == 1 ? 1 : 0);
            return "";
        });
        LocalServer.Api setCover = p -> {
            JsonObject task = task(data, p);
            if (status(task) > 3) {
                throw new LocalServer.ApiError("This live is over");
            }
            task.addProperty("livePicUrl", p.str("picUrl"));
            return "";
        };
        server.on("setLivePicUrl", setCover);
        server.on("submitLivePicUrl", setCover);

        // ---- going on air ----
        // The task to go on air with.
        server.on("getGuiderData", p -> {
            JsonObject task = task(data, p);
            checkCanGoLive(task);
            return view(data, server, task);
        });
        // Puts the live on air (the first time) and gives its push settings and the seconds it has been on air.
        server.on("getBusinessData", p -> {
            JsonObject task = task(data, p);
            checkCanGoLive(task);
            if (status(task) == 2) {
                task.addProperty("liveTaskStatus", 3);
                task.addProperty("startedAt", now());
            }
            JsonObject result = new JsonObject();
            result.addProperty("liveId", task.get("liveId").getAsInt());
            result.addProperty("streamId", text(task, "streamId"));
            result.addProperty("rtmpPublishUrl", "rtmp://127.0.0.1/live/" + text(task, "streamId"));
            result.addProperty("groupId", text(task, "groupId"));
            result.addProperty("liveSeconds", (int) Math.max(0, (System.currentTimeMillis() - millis(text(task, "startedAt"))) / 1000));
            return result;
        });
        // 1 once the live is on air.
        server.on("getPushFlowStatus", p -> {
            JsonObject task = data.find("liveTasks", "liveId", p.str("liveId"));
            JsonObject result = new JsonObject();
            result.addProperty("status", task != null && status(task) == 3 ? 1 : 0);
            return result;
        });
        // Ends the live.
        server.on("getBusinessInfo", p -> {
            JsonObject task = task(data, p);
            if (status(task) == 3) {
                task.addProperty("liveTaskStatus", 4);
                task.addProperty("endedAt", now());
            } else if (status(task) != 4) {
                throw new LocalServer.ApiError("This live is not on air");
            }
            return "";
        });
        // The end page's figures.
        server.on("getGoodsCategories", p -> {
            JsonObject task = task(data, p);
            JsonObject guider = LoginApis.guider(data, p);
            JsonObject result = new JsonObject();
            result.addProperty("anchorNick", nick(guider));
            result.addProperty("liveDuration", duration(task));
            result.addProperty("audienceNum", text(task, "audienceNum").isEmpty() ? "0" : text(task, "audienceNum"));
            result.addProperty("totalOrderAmount", money(sales(data, task, null)[1]));
            return result;
        });
        // Per goods of the live: what its viewers bought.
        server.on("getLiveItemStatistic", p -> {
            JsonObject task = task(data, p);
            List<String> ids = ids(task, "itemIds");
            for (JsonElement order : data.list("liveOrders")) {
                String id = text(order.getAsJsonObject(), "localItemId");
                if (text(order.getAsJsonObject(), "liveId").equals(text(task, "liveId")) && !ids.contains(id)) {
                    ids.add(id);
                }
            }
            JsonArray items = new JsonArray();
            for (String id : ids) {
                JsonObject goods = data.find("goods", "localItemId", id);
                double[] sold = sales(data, task, id);
                JsonObject item = new JsonObject();
                item.addProperty("localItemId", id);
                item.addProperty("title", goods == null ? "" : text(goods, "title"));
                item.addProperty("picUrl", goods == null ? "" : text(goods, "picUrl"));
                item.addProperty("price", goods == null ? "" : money(number(goods, "price")));
                item.addProperty("orderAmount", money(sold[1]));
                item.addProperty("orderNum", String.valueOf((int) sold[0]));
                items.add(item);
            }
            JsonObject result = new JsonObject();
            result.addProperty("totalOrderAmount", money(sales(data, task, null)[1]));
            result.add("itemList", items);
            return result;
        });
        // resultCode "1": put out now; "0": put out before.
        server.on("kickOutCustomer", p -> {
            JsonObject task = task(data, p);
            if (!task.has("kickedCustomerIds")) {
                task.add("kickedCustomerIds", new JsonArray());
            }
            JsonArray kicked = task.getAsJsonArray("kickedCustomerIds");
            JsonPrimitive customer = new JsonPrimitive(p.str("customerId"));
            JsonObject result = new JsonObject();
            result.addProperty("resultCode", kicked.contains(customer) ? "0" : "1");
            if (!kicked.contains(customer)) {
                kicked.add(customer);
            }
            return result;
        });

        // ---- goods of a live ----
        // The goods the guider may show, keyword and category filtered, a page at a time.
        server.on("getGuiderGoodsList", p -> {
            List<JsonObject> found = new ArrayList<>();
            String keyword = p.str("keyword").trim().toLowerCase(Locale.ROOT);
            List<String[]> categories = categoryFilter(p.str("categoryJson"));
            for (JsonElement element : data.list("goods")) {
                JsonObject goods = element.getAsJsonObject();
                if (text(goods, "title").toLowerCase(Locale.ROOT).contains(keyword) && inCategories(data, goods, categories)) {
                    found.add(goods);
                }
            }
            JsonObject result = new JsonObject();
            result.add("itemList", page(toArray(found), p.integer("pageIndex", 1), p.integer("pageSize", 12)));
            result.addProperty("total", found.size());
            return result;
        });
        // The live's goods in the guider's order, and the featured ones.
        server.on("getSelectedGoods", p -> {
            JsonObject task = task(data, p);
            List<String> featured = ids(task, "recommItemIds");
            JsonArray items = new JsonArray();
            JsonArray recommended = new JsonArray();
            for (String id : ids(task, "itemIds")) {
                JsonObject goods = data.find("goods", "localItemId", id);
                if (goods != null) {
                    JsonObject item = goods.deepCopy();
                    item.addProperty("firstRecommItem", featured.contains(id));
                    item.addProperty("isRecommend", featured.contains(id) ? 1 : 0);
                    items.add(item);
                }
            }
            for (String id : featured) {
                for (JsonElement item : items) {
                    if (text(item.getAsJsonObject(), "localItemId").equals(id)) {
                        recommended.add(item);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.add("itemList", items);
            result.add("recommItemList", recommended);
            result.addProperty("total", items.size());
            return result;
        });
        // Replaces the live's goods with {"ItemInfo":[{"ItemId":"…"},…]}, in that order.
        server.on("submitGuiderGoods", "The live's goods are saved", p -> {
            JsonObject task = task(data, p);
            if (status(task) > 3) {
                throw new LocalServer.ApiError("This live is over");
            }
            JsonArray chosen = new JsonArray();
            JsonElement json = lenient(p.str("itemJson"));
            if (json.isJsonObject() && json.getAsJsonObject().has("ItemInfo")) {
                for (JsonElement item : json.getAsJsonObject().getAsJsonArray("ItemInfo")) {
                    if (item.isJsonObject() && item.getAsJsonObject().has("ItemId")) {
                        String id = text(item.getAsJsonObject(), "ItemId");
                        if (data.find("goods", "localItemId", id) != null && !chosen.contains(new JsonPrimitive(id))) {
                            chosen.add(id);
                        }
                    }
                }
            }
            if (chosen.size() > MAX_LIVE_GOODS) {
                throw new LocalServer.ApiError("A live can show at most " + MAX_LIVE_GOODS + " goods");
            }
            task.add("itemIds", chosen);
            JsonArray featured = new JsonArray();
            for (String id : ids(task, "recommItemIds")) {
                if (chosen.contains(new JsonPrimitive(id))) {
                    featured.add(id);
                }
            }
            task.add("recommItemIds", featured);
            return "";
        });
        // type 1 features the goods itemIds (comma separated) in the live, type 0 stops featuring them.
        server.on("getGoodsList", p -> {
            JsonObject task = task(data, p);
            List<String> featured = ids(task, "recommItemIds");
            List<String> live = ids(task, "itemIds");
            for (String id : p.str("itemIds").split(",")) {
                id = id.trim();
                featured.remove(id);
                if (p.integer("type", 0) == 1) {
                    if (!live.contains(id)) {
                        throw new LocalServer.ApiError("These goods are not in the live");
                    }
                    featured.add(0, id);
                }
            }
            JsonArray ids = new JsonArray();
            for (String id : featured) {
                ids.add(id);
            }
            task.add("recommItemIds", ids);
            return "";
        });
        // The goods categories as a tree (from "categories": {categoryId, parentId, categoryName}).
        server.on("getGuiderCategories", p -> {
            JsonArray first = new JsonArray();
            for (JsonObject one : children(data, "0")) {
                JsonObject level1 = new JsonObject();
                level1.addProperty("firstLevelId", text(one, "categoryId"));
                level1.addProperty("firstLevelName", firstText(one, "categoryName", "name"));
                JsonArray second = new JsonArray();
                for (JsonObject two : children(data, text(one, "categoryId"))) {
                    JsonObject level2 = new JsonObject();
                    level2.addProperty("secondLevelId", text(two, "categoryId"));
                    level2.addProperty("secondLevelName", firstText(two, "categoryName", "name"));
                    JsonArray third = new JsonArray();
                    for (JsonObject three : children(data, text(two, "categoryId"))) {
                        JsonObject level3 = new JsonObject();
                        level3.addProperty("secondLevelIds", text(two, "categoryId"));
                        level3.addProperty("thirdLevelId", text(three, "categoryId"));
                        level3.addProperty("thirdLevelName", firstText(three, "categoryName", "name"));
                        third.add(level3);
                    }
                    level2.add("thirdLevelList", third);
                    second.add(level2);
                }
                level1.add("secondLevelList", second);
                first.add(level1);
            }
            JsonObject result = new JsonObject();
            result.add("firstLevelList", first);
            return result;
        });

        // ---- guider station ----
        server.on("getTalkingList", p -> {
            List<JsonObject> posts = posts(data, p.str("guiderId"));
            JsonObject guider = LoginApis.guider(data, p);
            JsonArray records = new JsonArray();
            for (JsonObject post : posts) {
                JsonObject record = new JsonObject();
                record.addProperty("themeId", post.get("themeId").getAsInt());
                record.addProperty("dynamicTitle", text(post, "dynamicTitle"));
                record.addProperty("guiderSignature", text(guider, "guiderSignature"));
                record.addProperty("createTime", text(post, "createTime"));
                JsonArray pics = new JsonArray();
                for (String url : ids(post, "picUrls")) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("url", url);
                    pics.add(pic);
                }
                record.add("picUrlList", pics);
                record.add("localItemList", goodsOf(data, post));
                records.add(record);
            }
            JsonObject result = new JsonObject();
            result.addProperty("total", posts.size());
            result.addProperty("noReadCommentMessageCount", unreadMessages(data, p.str("guiderId")));
            result.add("records", page(records, p.integer("pageIndex", 1), p.integer("pageSize", 6)));
            return result;
        });
        // The album, newest first (pages of pageSize, else 6): the photos added to it (uploads with sendType "1",
        // kept by MessageApis in "uploadedImages") and the pictures of the guider's posts.
        server.on("getTalkingDetail", p -> {
            List<String[]> photos = new ArrayList<>();
            for (JsonElement element : data.list("uploadedImages")) {
                JsonObject upload = element.getAsJsonObject();
                if ("1".equals(text(upload, "sendType"))) {
                    photos.add(new String[]{text(upload, "time"), server.h5Url() + "/uploads/" + text(upload, "imageId") + ".jpg"});
                }
            }
            for (JsonObject post : posts(data, p.str("guiderId"))) {
                for (String url : ids(post, "picUrls")) {
                    photos.add(new String[]{text(post, "createTime"), url});
                }
            }
            photos.sort((a, b) -> b[0].compareTo(a[0]));
            JsonArray album = new JsonArray();
            for (String[] photo : photos) {
                JsonObject item = new JsonObject();
                item.addProperty("picUrl", photo[1]);
                album.add(item);
            }
            JsonObject result = new JsonObject();
            result.addProperty("total", photos.size());
            result.add("guiderAlbumList", page(album, p.integer("pageIndex", 1), p.integer("pageSize", ALBUM_PAGE_SIZE)));
            return result;
        });
        server.on("getDynamicDetail", p -> {
            JsonObject post = post(data, p.str("dynamicId"));
            List<JsonObject> praises = praises(data, post);
            JsonObject result = new JsonObject();
            result.addProperty("themeId", post.get("themeId").getAsInt());
            result.addProperty("dynamicTitle", text(post, "dynamicTitle"));
            result.add("picUrlList", post.has("picUrls") ? post.getAsJsonArray("picUrls").deepCopy() : new JsonArray());
            result.addProperty("praiseTotal", praises.size());
            result.add("praiseList", page(praiseViews(data, praises), 1, 8));
            result.add("localItemList", goodsOf(data, post));
            return result;
        });
        server.on("getDynamicCommentList", p -> commentPage(data, p, p.str("dynamicId")));
        server.on("requestCommentList", p -> commentPage(data, p, p.str("themeId")));
        server.on("getDynamicPraiseList", p -> {
            List<JsonObject> praises = praises(data, post(data, p.str("dynamicId")));
            JsonObject result = new JsonObject();
            result.add("praiseList", page(praiseViews(data, praises), p.integer("pageIndex", 1), p.integer("pageSize", 20)));
            result.addProperty("total", praises.size());
            return result;
        });
        // itemIds: "id,type~#a6id,type"; picUrl: "all,height,width,half~#a6…" (one entry a picture).
        server.on("submitDynamic", p -> {
            JsonObject guider = LoginApis.guider(data, p);
            if (!p.has("summary") && !p.has("picUrl")) {
                throw new LocalServer.ApiError("Write something or add a picture");
            }
            JsonArray pics = new JsonArray();
            for (String entry : p.str("picUrl").split("~#a6")) {
                String url = entry.split(",")[0].trim();
                if (!url.isEmpty()) {
                    pics.add(url);
                }
            }
            JsonArray items = new JsonArray();
            for (String entry : p.str("itemIds").split("~#a6")) {
                String id = entry.split(",")[0].trim();
                if (!id.isEmpty() && !"null".equals(id)) {
                    items.add(id);
                }
            }
            int id = data.nextId("dynamics", "themeId");
            JsonObject post = new JsonObject();
            post.addProperty("themeId", id);
            post.addProperty("guiderId", guider.get("guiderId").getAsInt());
            post.addProperty("dynamicTitle", p.str("summary"));
            post.add("picUrls", pics);
            post.add("itemIds", items);
            post.addProperty("createTime", now());
            data.list("dynamics").add(post);
            JsonObject result = new JsonObject();
            result.addProperty("id", String.valueOf(id));
            return result;
        });
        // The guider comments on a post; the reply holds the new comment as commentList's only entry.
        server.on("submitDynamicComment", p -> {
            JsonObject guider = LoginApis.guider(data, p);
            JsonObject post = post(data, p.str("dynamicId"));
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", data.nextId("comments", "commentId"));
            comment.addProperty("themeId", post.get("themeId").getAsInt());
            comment.addProperty("commenterId", guider.get("guiderId").getAsInt());
            comment.addProperty("commentType", 1);
            comment.addProperty("commentContent", content(p));
            comment.addProperty("commentTime", now());
            data.list("comments").add(comment);
            JsonArray list = new JsonArray();
            list.add(commentView(data, comment));
            JsonObject result = new JsonObject();
            result.add("commentList", list);
            result.addProperty("commentTotal", comments(data, text(post, "themeId")).size());
            return result;
        });
        // type 0: the guider answers comment commentId; type 1: commentId is a customer's reply that the guider answers.
        server.on("replyDynamicComment", p -> {
            JsonObject guider = LoginApis.guider(data, p);
            JsonObject comment;
            JsonObject reply = new JsonObject();
            if (p.integer("type", 0) == 1) {
                JsonObject to = data.find("commentReplies", "replyId", p.str("commentId"));
                if (to == null) {
                    throw new LocalServer.ApiError("This reply has been deleted");
                }
                comment = data.find("comments", "commentId", text(to, "commentId"));
                reply.addProperty("toId", to.get("fromId").getAsInt());
                reply.addProperty("toType", to.get("fromType").getAsInt());
            } else {
                comment = data.find("comments", "commentId", p.str("commentId"));
                if (comment != null) {
                    reply.addProperty("toId", comment.get("commenterId").getAsInt());
                    reply.addProperty("toType", comment.get("commentType").getAsInt());
                }
            }
            if (comment == null) {
                throw new LocalServer.ApiError("This comment has been deleted");
            }
            reply.addProperty("replyId", data.nextId("commentReplies", "replyId"));
            reply.addProperty("commentId", comment.get("commentId").getAsInt());
            reply.addProperty("fromId", guider.get("guiderId").getAsInt());
            reply.addProperty("fromType", 1);
            reply.addProperty("replyContent", content(p));
            reply.addProperty("replyTime", now());
            data.list("commentReplies").add(reply);
            return replyView(data, reply);
        });
        server.on("deleteDynamicComment", p -> {
            JsonObject comment = data.find("comments", "commentId", p.str("commentId"));
            if (comment == null) {
                throw new LocalServer.ApiError("This comment has been deleted");
            }
            JsonObject post = post(data, text(comment, "themeId"));
            if (!text(post, "guiderId").equals(p.str("guiderId")) && !text(comment, "commenterId").equals(p.str("guiderId"))) {
                throw new LocalServer.ApiError("You can't delete this comment");
            }
            data.list("comments").remove(comment);
            JsonArray replies = data.list("commentReplies");
            for (int i = replies.size() - 1; i >= 0; i--) {
                if (text(replies.get(i).getAsJsonObject(), "commentId").equals(text(comment, "commentId"))) {
                    replies.remove(i);
                }
            }
            return "";
        });
        server.on("deleteDynamicReply", p -> {
            JsonObject reply = data.find("commentReplies", "replyId", p.str("replyId"));
            if (reply == null) {
                throw new LocalServer.ApiError("This reply has been deleted");
            }
            data.list("commentReplies").remove(reply);
            return "";
        });
        // A base64 picture of the station (logo or background), kept with the other uploads ("uploadedImages", which
        // MessageApis serves under <base>/h5/uploads/); the reply gives its address.
        server.on("saveImage", p -> {
            String image = p.str("image").replaceAll("\\s", "");
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            boolean png = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            boolean jpeg = bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
            if (!png && !jpeg) {
                throw new LocalServer.ApiError("The picture could not be read");
            }
            int id = data.nextId("uploadedImages", "imageId");
            JsonObject upload = new JsonObject();
            upload.addProperty("imageId", id);
            upload.addProperty("type", p.str("type"));
            upload.addProperty("sendType", p.str("sendType"));
            upload.addProperty("image", image);
            upload.addProperty("time", now());
            data.list("uploadedImages").add(upload);
            String url = server.h5Url() + "/uploads/" + id + (png ? ".png" : ".jpg");
            JsonObject result = new JsonObject();
            result.addProperty("all", url);
            result.addProperty("half", url);
            return result;
        });
    }

    // ---- live tasks ----

    /** Seed times of the lives written "@D+N HH:mm:ss" (N days from today) become dates, once. */
    private static void settleSeedTimes(Data data) {
        String[][] fields = {{"liveTasks", "startTime"}, {"liveTasks", "startedAt"}, {"liveTasks", "endedAt"},
                {"liveOrders", "createDate"}};
        for (String[] field : fields) {
            for (JsonElement element : data.list(field[0])) {
                String time = text(element.getAsJsonObject(), field[1]);
                if (time.matches("@D[+-]\\d+ .*")) {
                    Calendar day = Calendar.getInstance();
                    day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(time.substring(2, time.indexOf(' ')).replace("+", "")));
                    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
                    element.getAsJsonObject().addProperty(field[1], date + time.substring(time.indexOf(' ')));
                }
            }
        }
    }

    /** The guider's tasks; a task still to confirm when its start time has come expires. */
    private static List<JsonObject> tasks(Data data, Params p) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement element : data.list("liveTasks")) {
            JsonObject task = element.getAsJsonObject();
            if (text(task, "guiderId").equals(p.str("guiderId"))) {
                expire(task);
                tasks.add(task);
            }
        }
        tasks.sort((a, b) -> text(a, "startTime").compareTo(text(b, "startTime")));
        return tasks;
    }

    private static JsonObject task(Data data, Params p) throws LocalServer.ApiError {
        JsonObject task = data.find("liveTasks", "liveId", p.str("liveId"));
        if (task == null || !text(task, "guiderId").equals(p.str("guiderId"))) {
            throw new LocalServer.ApiError("No such live task");
        }
        expire(task);
        return task;
    }

    private static void expire(JsonObject task) {
        if (status(task) == 1 && System.currentTimeMillis() >= millis(text(task, "startTime"))) {
            task.addProperty("liveTaskStatus", 6);
        }
    }

    private static int status(JsonObject task) {
        return task.get("liveTaskStatus").getAsInt();
    }

    private static boolean timeToLive(JsonObject task) {
        int status = status(task);
        return status == 3 || status == 2 && System.currentTimeMillis() >= millis(text(task, "startTime")) - 30 * MINUTE;
    }

    private static void checkCanGoLive(JsonObject task) throws LocalServer.ApiError {
        int status = status(task);
        if (status == 1) {
            throw new LocalServer.ApiError("Accept the task first");
        } else if (status > 3) {
            throw new LocalServer.ApiError("This live is over");
        } else if (!timeToLive(task)) {
            throw new LocalServer.ApiError("The live can start 30 minutes before its start time");
        }
    }

    private static JsonArray views(Data data, LocalServer server, List<JsonObject> tasks) throws LocalServer.ApiError {
        JsonArray views = new JsonArray();
        for (JsonObject task : tasks) {
            views.add(view(data, server, task));
        }
        return views;
    }

    /** A task as the app's LiveTaskBean reads it. */
    private static JsonObject view(Data data, LocalServer server, JsonObject task) throws LocalServer.ApiError {
        JsonObject guider = data.find("guiders", "guiderId", text(task, "guiderId"));
        double[] sold = sales(data, task, null);
        JsonObject view = new JsonObject();
        int liveId = task.get("liveId").getAsInt();
        view.addProperty("liveId", liveId);
        view.addProperty("liveTitle", text(task, "liveTitle"));
        view.addProperty("liveTaskDescription", text(task, "liveTaskDescription"));
        view.addProperty("startTime", text(task, "startTime"));
        view.addProperty("liveHour", text(task, "liveHour"));
        view.addProperty("itemNum", ids(task, "itemIds").size());
        view.add("livePicUrl", task.has("livePicUrl") ? task.get("livePicUrl") : JsonNull.INSTANCE);
        view.addProperty("liveStatus", status(task));
        view.addProperty("liveTaskStatus", status(task));
        view.addProperty("isTimeToLive", timeToLive(task) ? 1 : 0);
        view.addProperty("isOpenRemind", task.has("isOpenRemind") ? task.get("isOpenRemind").getAsInt() : 0);
        view.addProperty("audienceNum", text(task, "audienceNum").isEmpty() ? "0" : text(task, "audienceNum"));
        view.addProperty("totalOrderAmount", money(sold[1]));
        view.addProperty("totalItemNum", String.valueOf((int) sold[0]));
        view.addProperty("rejectReason", text(task, "rejectReason"));
        view.addProperty("shareTitle", text(task, "liveTitle"));
        view.addProperty("shareSummary", "Live on " + text(task, "startTime").replaceAll(":\\d\\d$", "") + ": "
                + text(task, "liveTaskDescription"));
        view.addProperty("shareUrl", server.h5Url() + "/liveShow?liveId=" + liveId + "&guideId=" + text(task, "guiderId"));
        view.addProperty("anchorNick", guider == null ? "" : nick(guider));
        view.addProperty("anchorLogoUrl", guider == null ? "" : text(guider, "guiderLogo"));
        view.addProperty("watermarkUrl", text(task, "watermarkUrl"));
        return view;
    }

    /** {items sold, amount} of a live, of one goods or (id null) of all. */
    private static double[] sales(Data data, JsonObject task, String localItemId) {
        double[] sum = new double[2];
        for (JsonElement element : data.list("liveOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (text(order, "liveId").equals(text(task, "liveId"))
                    && (localItemId == null || text(order, "localItemId").equals(localItemId))) {
                sum[0] += number(order, "num");
                sum[1] += number(order, "num") * number(order, "price");
            }
        }
        return sum;
    }

    /** How long the live was (or has been) on air, "HH:mm:ss". */
    private static String duration(JsonObject task) {
        if (text(task, "startedAt").isEmpty()) {
            return "00:00:00";
        }
        long end = text(task, "endedAt").isEmpty() ? System.currentTimeMillis() : millis(text(task, "endedAt"));
        long seconds = Math.max(0, (end - millis(text(task, "startedAt"))) / 1000);
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    // ---- goods ----

    /** The category filter {"CategoryInfo":[{"FirstCategoryId","SecondCategoryId","ThirdCategoryId"}]} ("0": any). */
    private static List<String[]> categoryFilter(String json) {
        List<String[]> filter = new ArrayList<>();
        JsonElement root = lenient(json);
        if (!root.isJsonObject() || !root.getAsJsonObject().has("CategoryInfo")) {
            return filter;
        }
        JsonElement info = root.getAsJsonObject().get("CategoryInfo");
        JsonArray entries = info.isJsonArray() ? info.getAsJsonArray() : new JsonArray();
        if (info.isJsonObject()) {
            entries.add(info);
        }
        for (JsonElement entry : entries) {
            if (entry.isJsonObject()) {
                JsonObject o = entry.getAsJsonObject();
                filter.add(new String[]{text(o, "FirstCategoryId"), text(o, "SecondCategoryId"), text(o, "ThirdCategoryId")});
            }
        }
        return filter;
    }

    /** Whether the goods' category is, or lies under, the deepest category an entry names (an entry of zeros: all). */
    private static boolean inCategories(Data data, JsonObject goods, List<String[]> filter) {
        if (filter.isEmpty()) {
            return true;
        }
        for (String[] entry : filter) {
            String wanted = "0";
            for (String id : entry) {
                if (!id.isEmpty() && !"0".equals(id)) {
                    wanted = id;
                }
            }
            if ("0".equals(wanted)) {
                return true;
            }
            String category = text(goods, "categoryId");
            for (int depth = 0; depth < 5 && !category.isEmpty() && !"0".equals(category); depth++) {
                if (category.equals(wanted)) {
                    return true;
                }
                JsonObject record = data.find("categories", "categoryId", category);
                category = record == null ? "" : text(record, "parentId");
            }
        }
        return false;
    }

    private static List<JsonObject> children(Data data, String parentId) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement element : data.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            String parent = text(category, "parentId");
            if (parent.equals(parentId) || "0".equals(parentId) && parent.isEmpty()) {
                children.add(category);
            }
        }
        return children;
    }

    private static JsonArray goodsOf(Data data, JsonObject record) {
        JsonArray goods = new JsonArray();
        for (String id : ids(record, "itemIds")) {
            JsonObject item = data.find("goods", "localItemId", id);
            if (item != null) {
                goods.add(item.deepCopy());
            }
        }
        return goods;
    }

    // ---- guider station ----

    /** The guider's posts, newest first. */
    private static List<JsonObject> posts(Data data, String guiderId) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : data.list("dynamics")) {
            if (text(element.getAsJsonObject(), "guiderId").equals(guiderId)) {
                posts.add(element.getAsJsonObject());
            }
        }
        posts.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return posts;
    }

    private static JsonObject post(Data data, String themeId) throws LocalServer.ApiError {
        JsonObject post = data.find("dynamics", "themeId", themeId);
        if (post == null) {
            throw new LocalServer.ApiError("This post has been deleted");
        }
        return post;
    }

    /** A post's comments, newest first. */
    private static List<JsonObject> comments(Data data, String themeId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : data.list("comments")) {
            if (text(element.getAsJsonObject(), "themeId").equals(themeId)) {
                comments.add(element.getAsJsonObject());
            }
        }
        comments.sort((a, b) -> text(b, "commentTime").compareTo(text(a, "commentTime")));
        return comments;
    }

    private static JsonObject commentPage(Data data, Params p, String themeId) throws LocalServer.ApiError {
        post(data, themeId);
        List<JsonObject> comments = comments(data, themeId);
        JsonArray views = new JsonArray();
        for (JsonObject comment : comments) {
            views.add(commentView(data, comment));
        }
        JsonObject result = new JsonObject();
        result.add("commentList", page(views, p.integer("pageIndex", 1), p.integer("pageSize", 10)));
        result.addProperty("commentTotal", comments.size());
        result.addProperty("total", comments.size());
        return result;
    }

    /** A comment as the app's CommentBean reads it, with its replies, oldest first. */
    private static JsonObject commentView(Data data, JsonObject comment) {
        JsonObject view = new JsonObject();
        int type = comment.get("commentType").getAsInt();
        JsonObject who = person(data, type, text(comment, "commenterId"));
        view.addProperty("commentId", comment.get("commentId").getAsLong());
        view.addProperty("commenterId", comment.get("commenterId").getAsInt());
        view.addProperty("commentType", type);
        view.addProperty("commentName", who.get("name").getAsString());
        view.addProperty("commentLogo", who.get("logo").getAsString());
        view.addProperty("vipLevel", who.get("level").getAsString());
        view.addProperty("commentContent", text(comment, "commentContent"));
        view.addProperty("commentTime", text(comment, "commentTime"));
        view.addProperty("commentTimeInfo", ago(text(comment, "commentTime")));
        List<JsonObject> replies = new ArrayList<>();
        for (JsonElement element : data.list("commentReplies")) {
            if (text(element.getAsJsonObject(), "commentId").equals(text(comment, "commentId"))) {
                replies.add(element.getAsJsonObject());
            }
        }
        replies.sort((a, b) -> text(a, "replyTime").compareTo(text(b, "replyTime")));
        JsonArray replyList = new JsonArray();
        for (JsonObject reply : replies) {
            replyList.add(replyView(data, reply));
        }
        view.add("replyList", replyList);
        return view;
    }

    /** A reply as the app's CommentReplyBean reads it. */
    private static JsonObject replyView(Data data, JsonObject reply) {
        JsonObject view = new JsonObject();
        view.addProperty("replyId", reply.get("replyId").getAsInt());
        view.addProperty("fromId", reply.get("fromId").getAsInt());
        view.addProperty("fromType", reply.get("fromType").getAsInt());
        view.addProperty("fromName", person(data, reply.get("fromType").getAsInt(), text(reply, "fromId")).get("name").getAsString());
        view.addProperty("toId", reply.has("toId") ? reply.get("toId").getAsInt() : 0);
        view.addProperty("replyContent", text(reply, "replyContent"));
        view.addProperty("replyTime", text(reply, "replyTime"));
        return view;
    }

    /** A post's likes, newest first. */
    private static List<JsonObject> praises(Data data, JsonObject post) {
        List<JsonObject> praises = new ArrayList<>();
        for (JsonElement element : data.list("praises")) {
            if (text(element.getAsJsonObject(), "themeId").equals(text(post, "themeId"))) {
                praises.add(element.getAsJsonObject());
            }
        }
        praises.sort((a, b) -> text(b, "praiseTime").compareTo(text(a, "praiseTime")));
        return praises;
    }

    /** Likes as the app's DynamicDetailPraiseBean reads them (praiseId: who liked). */
    private static JsonArray praiseViews(Data data, List<JsonObject> praises) {
        JsonArray views = new JsonArray();
        for (JsonObject praise : praises) {
            int type = praise.has("praiseType") ? praise.get("praiseType").getAsInt() : 0;
            JsonObject who = person(data, type, text(praise, "customerId"));
            JsonObject view = new JsonObject();
            view.addProperty("praiseId", praise.get("customerId").getAsLong());
            view.addProperty("praiseType", type);
            view.addProperty("praiseName", who.get("name").getAsString());
            view.addProperty("praiseLogo", who.get("logo").getAsString());
            view.addProperty("praiseTimeInfo", ago(text(praise, "praiseTime")));
            view.addProperty("vipLevel", who.get("level").getAsString());
            views.add(view);
        }
        return views;
    }

    /** The guider's unread comment and like messages ("commentMessages", kept by MessageApis: status 0 unread). */
    private static int unreadMessages(Data data, String guiderId) {
        int count = 0;
        for (JsonElement element : data.list("commentMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (text(message, "guiderId").equals(guiderId) && "0".equals(text(message, "status"))) {
                count++;
            }
        }
        return count;
    }

    /** {name, logo, level} of a customer (type 0) or a guider (type 1). */
    private static JsonObject person(Data data, int type, String id) {
        JsonObject who = new JsonObject();
        JsonObject record = type == 1 ? data.find("guiders", "guiderId", id) : data.find("customers", "customerId", id);
        String name = record == null ? "" : type == 1 ? nick(record) : customerName(record);
        who.addProperty("name", name.isEmpty() && type == 0 ? "Customer " + id : name);
        who.addProperty("logo", record == null ? "" : type == 1 ? text(record, "guiderLogo") : firstText(record, "picUrl", "portrait", "logo"));
        who.addProperty("level", record == null || type == 1 ? "" : firstText(record, "vipLevel", "currentVIPLevel", "level"));
        return who;
    }

    private static String content(Params p) throws LocalServer.ApiError {
        String content = p.str("content").trim();
        if (content.isEmpty()) {
            throw new LocalServer.ApiError("Write something first");
        }
        if (content.codePointCount(0, content.length()) > 140) {
            throw new LocalServer.ApiError("At most 140 characters");
        }
        return content;
    }

    // ---- small helpers ----

    private static String nick(JsonObject guider) {
        return firstText(guider, "guiderNick", "nick", "guiderRealName");
    }

    private static String customerName(JsonObject customer) {
        return firstText(customer, "nickName", "customerName", "name", "mobile");
    }

    private static String firstText(JsonObject record, String... fields) {
        for (String field : fields) {
            if (!text(record, field).isEmpty()) {
                return text(record, field);
            }
        }
        return "";
    }

    /** A list of ids (or texts) kept in a record's array field. */
    private static List<String> ids(JsonObject record, String field) {
        List<String> ids = new ArrayList<>();
        if (record.has(field) && record.get(field).isJsonArray()) {
            for (JsonElement id : record.getAsJsonArray(field)) {
                ids.add(id.isJsonNull() ? "" : id.getAsString());
            }
        }
        return ids;
    }

    private static JsonArray toArray(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }

    /** Page pageIndex (from 1) of pageSize records. */
    private static JsonArray page(JsonArray all, int pageIndex, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** JSON sent by the app, read leniently (it may carry a trailing comma); JsonNull when it is not JSON. */
    private static JsonElement lenient(String json) {
        try {
            return JsonParser.parseReader(new JsonReader(new StringReader(json)));
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    private static String money(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.ROOT).format(new Date());
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** When, as "just now", "5 minutes ago", "3 hours ago", "yesterday" or the date. */
    private static String ago(String time) {
        long minutes = (System.currentTimeMillis() - millis(time)) / MINUTE;
        if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        } else if (minutes < 24 * 60) {
            return minutes / 60 + (minutes < 120 ? " hour ago" : " hours ago");
        } else if (minutes < 48 * 60) {
            return "yesterday";
        }
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }
}
