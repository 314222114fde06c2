// Part of the server stand-in (see LocalServer): the shop's goods (lists by category, brand, keyword and order,
// a page at a time; scan codes; share details; recommending), its categories and brands, and the micro-shop's
// decoration: the home modules (shop sign, goods, group buys, coupons) in their stored order, and the shop's name,
// notice, logo and background, kept on the guider's record.
//
// Records: "goods" {localItemId, title, picUrl, price, memberPrice, stock, saleNum, categoryId, brandId, tags, barCode,
// serverCommission, spreadCommission, isRecommend, itemStatus (0 on sale, 1 off the shelf), itemTradeType, likeNum};
// "categories" {categoryId, categoryName, parentId (0: first level)}; "brands" {brandId, brandName, brandLogo};
// "groupBuys" {groupId, localItemId, groupPrice, groupNum, sellPointTips, groupEndTime}; "modularIcons" {type,
// iconType, iconName, selectedIconUrl, unSelectedIconUrl}; "microshopModules", in display order: {modularId,
// modularType (1 sign, 2 goods, 3 group buys, 4 coupons), modularStyle, modularTitle, modularIcon, modularIconType,
// modularScale, isShowShopInfo, itemIds | groupIds | couponIds}. Coupons are the "coupons" records (by couponId,
// which the app calls recordId), counted off by "customerCoupons".
//
// Several calls get their values under other parameter names than ApiClient gives them (the app passes them in
// another order); each handler says where it finds them.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static localserver.Data.number;
import static localserver.Data.text;

class GoodsApis {
    private static final String COMMISSION_TIPS = "Commission is worked out on the amount the customer pays, "
            + "less refunds.";
    private static final String SERVER_TIPS = "Sales commission: paid to the guider who serves the customer.";
    private static final String SPREAD_TIPS = "Promotion commission: paid to the guider whose share brings the order.";

    static void register(LocalServer server) {
        Data data = server.data;

        // ---- goods lists ----

        // Micro-shop goods (MyNewShopActivity). The category JSON comes in "brandJson" and the brand JSON in
        // "categoryJson"; both are read by content. Order types: 0 default, 1 sales, 2 recommended.
        server.on("getShopInfo", p -> {
            List<JsonObject> goods = query(data, categoryIds(p.str("brandJson"), p.str("categoryJson")),
                    brandIds(p.str("brandJson"), p.str("categoryJson")), "", null);
            String[] order = order(p.str("orderJson"));
            sort(goods, pick(order[0], "default", "sales", "recommend"), "1".equals(order[1]));
            return shop(data, p, goods, "list", GoodsApis::goodsView);
        });
        // The goods picker of a goods module: the same shape, with a keyword, leaving out the goods already in it.
        server.on("getGuiderShopInfo", p -> {
            List<JsonObject> goods = query(data, categoryIds(p.str("categoryJson")), brandIds(p.str("brandJson")),
                    p.str("keyword"), ids(p.str("selectedItemIds")));
            String[] order = order(p.str("orderJson"));
            sort(goods, pick(order[0], "default", "sales", "recommend"), "1".equals(order[1]));
            return shop(data, p, goods, "list", GoodsApis::goodsView);
        });
        // Goods for a coupon's categories (GoodsListActivity): "categoryId" holds a JSON array of category ids,
        // "sortField" the order JSON, "brandId" the brand JSON. Order types: 0 default, 1 price, 2 sales.
        server.on("getStoreGoodsList", p -> {
            List<JsonObject> goods = query(data, categoryIds(p.str("categoryId")), brandIds(p.str("brandId")),
                    p.str("keyword"), null);
            String[] order = order(p.str("sortField"));
            sort(goods, pick(order[0], "default", "price", "sales"), "1".equals(order[1]));
            return list(goods, p.integer("pageIndex", 1), p.integer("pageSize", 10), "list", GoodsApis::goodsView);
        });
        // Goods a coupon applies to: "keyword" holds the coupon's recordId (its couponId), "sortField" the order type
        // (0 default, 1 price, 2 sales) and "sortOrder" 1 for ascending.
        server.on("searchGoodsItemList", p -> {
            Set<String> categories = new HashSet<>();
            JsonObject coupon = data.find("coupons", "couponId", p.str("keyword"));
            if (coupon != null) {
                for (JsonElement category : array(coupon, "categoryIds")) {
                    categories.add(category.getAsString());
                }
            }
            List<JsonObject> goods = query(data, categories, brandIds(p.str("brandId")), "", null);
            sort(goods, pick(p.str("sortField"), "default", "price", "sales"), p.integer("sortOrder", 0) == 1);
            return list(goods, p.integer("pageIndex", 1), p.integer("pageSize", 10), "itemList", GoodsApis::goodsView);
        });
        // Search (SearchGoodsActivity), 10 a page: a category by classId, else by parentClassId ("0": none);
        // searchType 0 default, 1 sales, 2 recommended; orderType 1 descending, 0 ascending.
        server.on("searchGoods", p -> search(data, p, p.str("parentClassId"), p.str("classId"),
                pick(p.str("searchType"), "default", "sales", "recommend"), p.integer("orderType", 1) == 0, 10));
        // The older search (SearchNewActivity), 20 a page: productType / typeId as above; orderType 0 default,
        // 1 sales, 2 recommended; orderId 1 descending, 0 ascending.
        server.on("searchLocalItems", p -> search(data, p, p.str("productType"), p.str("typeId"),
                pick(p.str("orderType"), "default", "sales", "recommend"), p.integer("orderId", 1) == 0, 20));
        // Goods to pick for a dynamic or to send in a chat, 20 a page.
        server.on("getLocalItemList", p -> search(data, p, p.str("productType"), p.str("typeId"),
                pick(p.str("orderType"), "default", "sales", "recommend"), p.integer("orderId", 1) == 0, 20));
        // The goods the guider sells: those on sale.
        server.on("getCustomGoods", p -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : query(data, null, null, "", null)) {
                if (status(g) == 0) {
                    goods.add(g);
                }
            }
            return list(goods, 1, Math.max(goods.size(), 1), "itemList", GoodsApis::goodsView);
        });
        // The goods of a goods module ("more" in the shop), a page at a time.
        server.on("getModularGoodsList", p -> {
            // a goods module of the custom home (PeopleApis' "homeModules"), else of the microshop
            JsonObject home = data.find("homeModules", "modularId", p.str("modularId").trim());
            JsonObject module = home != null ? home : module(data, p.str("modularId"));
            List<JsonObject> goods = goodsOf(data, array(module, "itemIds"));
            JsonObject result = list(goods, p.integer("pageIndex", 1), p.integer("pageSize", 10), "modularItemList",
                    GoodsApis::goodsView);
            result.addProperty("modularTitle", text(module, "modularTitle"));
            return result;
        });

        // ---- categories and brands ----

        server.on("getCategoryInfo", p -> categoryTree(data));
        server.on("getItemCategoryList", p -> categoryTree(data));
        server.on("getItemCategory", p -> categoryTree(data));
        server.on("getBrandList", p -> {
            JsonObject result = new JsonObject();
            result.add("brandList", data.list("brands"));
            return result;
        });

        // ---- one goods item ----

        server.on("getProductInfo", p -> goodsView(goods(data, p.str("localItemId"))));
        server.on("getProductInfoByStoreNo", p -> goodsView(goods(data, p.str("localItemId"))));
        server.on("getLocalItemByCode", p -> goodsView(byCode(data, p.str("code"))));
        server.on("getGoodsItemByCode", p -> goodsView(byCode(data, p.str("code"))));
        server.on("getShareGoodsDetail", p -> {
            JsonObject g = goods(data, p.str("itemId"));
            JsonObject result = new JsonObject();
            result.addProperty("title", text(g, "title"));
            result.addProperty("picUrl", text(g, "picUrl"));
            result.addProperty("price", money(number(g, "price")));
            result.addProperty("memberPrice", money(memberPrice(g)));
            result.addProperty("isPromotion", memberPrice(g) < number(g, "price") ? 1 : 0);
            result.addProperty("levelName", "Member");
            result.addProperty("wxMiniProgramQrCode", "");
            return result;
        });
        server.on("setItemRecommend", p -> {
            goods(data, p.str("itemId")).addProperty("isRecommend", "1".equals(p.str("flag")) ? 1 : 0);
            return "";
        });

        // ---- the shop's name, notice, logo and background ----

        // An empty value leaves the field as it was.
        server.on("updateShopInfo", p -> {
            JsonObject guider = guider(data, p.str("guiderId"));
            put(guider, "guiderShopName", p.str("shopName"));
            put(guider, "guiderShopLogo", p.str("logo"));
            put(guider, "guiderShopBack", p.str("back"));
            put(guider, "guiderShopNotice", p.str("notice"));
            return "";
        });

        // ---- micro-shop decoration ----

        // "shopId" holds the page index and "guiderId" the page size.
        server.on("getMicroShopList", p -> {
            List<JsonObject> modules = new ArrayList<>();
            for (JsonElement module : data.list("microshopModules")) {
                modules.add(module.getAsJsonObject());
            }
            JsonObject result = list(modules, p.integer("shopId", 1), p.integer("guiderId", 50), "homeDataList",
                    m -> moduleView(data, m));
            JsonObject guider = guider(data, "");
            result.addProperty("shopCodeUrl", server.h5Url() + "/dgShopHomeCustom?guideId=" + text(guider, "guiderId"));
            result.addProperty("wxMiniProgramUserName", "");
            result.addProperty("wxMiniProgramQrCode", "");
            return result;
        });
        server.on("getMicroShopModular", p -> moduleView(data, module(data, p.str("modularId"))));
        // Moves module "ids" to just above module "belowId" (the row over it).
        server.on("reRangeModularData", p -> {
            JsonObject moved = module(data, p.str("ids"));
            JsonObject above = module(data, p.str("belowId"));
            List<JsonElement> order = modules(data);
            order.remove(moved);
            order.add(order.indexOf(above), moved);
            store(data, order);
            return "";
        });
        server.on("deleteMicroShopModularData", p -> {
            List<JsonElement> order = modules(data);
            for (String id : ids(p.str("ids"))) {
                order.remove(module(data, id));
            }
            store(data, order);
            return "";
        });
        // Saves the sign module (modularId, or the shop's sign, made first if it has none) and the shop's details.
        server.on("saveShopSignDecoration", p -> {
            JsonObject sign = p.has("modularId") ? module(data, p.str("modularId")) : null;
            for (JsonElement module : data.list("microshopModules")) {
                if (sign == null && module.getAsJsonObject().get("modularType").getAsInt() == 1) {
                    sign = module.getAsJsonObject();
                }
            }
            if (sign == null) {
                sign = newModule(data, 1, "");
                List<JsonElement> order = modules(data);
                order.remove(sign);
                order.add(0, sign);
                store(data, order);
                sign.addProperty("modularScale", "2.5");
            }
            put(sign, "modularStyle", p.str("modularStyle"));
            sign.addProperty("modularTitle", p.str("modularTitle"));
            sign.addProperty("modularIcon", p.str("modularIcon"));
            sign.addProperty("isShowShopInfo", p.integer("showShopInfo", 1));
            JsonObject guider = guider(data, "");
            put(guider, "guiderShopName", p.str("shopName"));
            put(guider, "guiderShopLogo", p.str("shopLogo"));
            put(guider, "guiderShopBack", p.str("shopBack"));
            guider.addProperty("guiderShopNotice", p.str("shopNotice"));
            return moduleView(data, sign);
        });
        server.on("getModularIconList", p -> {
            JsonArray icons = new JsonArray();
            for (JsonElement icon : data.list("modularIcons")) {
                if (text(icon.getAsJsonObject(), "type").equals(p.str("type"))) {
                    icons.add(icon);
                }
            }
            JsonObject result = new JsonObject();
            result.add("modularIconList", icons);
            return result;
        });
        // A new goods module: "pageId" holds the goods JSON {"ItemInfo":[{"itemId"}]}, "type" the style, and
        // "data" the module to put it under.
        server.on("addItemModularData", p -> {
            JsonArray itemIds = jsonIds(p.str("pageId"), "ItemInfo", "itemId");
            JsonObject module = newModule(data, 2, p.str("data"));
            setModule(module, p.str("type"), p.str("title"), p.str("icon"));
            module.addProperty("modularIconType", p.integer("iconType", 0));
            module.add("itemIds", itemIds);
            return moduleView(data, module);
        });
        // A goods module changed: "title" holds the goods JSON, "type" the style, "icon" the title, "data" the icon.
        server.on("modifyItemModularData", p -> {
            JsonArray itemIds = jsonIds(p.str("title"), "ItemInfo", "itemId");
            JsonObject module = module(data, p.str("modularId"));
            setModule(module, p.str("type"), p.str("icon"), p.str("data"));
            module.addProperty("modularIconType", p.integer("iconType", 0));
            module.add("itemIds", itemIds);
            return moduleView(data, module);
        });
        // A new coupon module: "couponId" holds {"CouponInfo":[{"couponId"}]}, "couponType" the style, and
        // "adPosition" the module to put it under.
        server.on("addCouponModular", p -> {
            JsonArray couponIds = jsonIds(p.str("couponId"), "CouponInfo", "couponId");
            JsonObject module = newModule(data, 4, p.str("adPosition"));
            setModule(module, p.str("couponType"), p.str("couponTitle"), p.str("couponImage"));
            module.add("couponIds", couponIds);
            return moduleView(data, module);
        });
        server.on("modifyCouponModular", p -> {
            JsonArray couponIds = jsonIds(p.str("couponId"), "CouponInfo", "couponId");
            JsonObject module = module(data, p.str("modularId"));
            setModule(module, p.str("couponType"), p.str("couponTitle"), p.str("couponImage"));
            module.add("couponIds", couponIds);
            return moduleView(data, module);
        });
        // Group buys to pick: "status" holds the title keyword, "title" the ids to leave out.
        server.on("getGuiderGroupList", p -> {
            Set<String> excluded = ids(p.str("title"));
            String keyword = p.str("status").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement element : data.list("groupBuys")) {
                JsonObject group = element.getAsJsonObject();
                JsonObject g = data.find("goods", "localItemId", text(group, "localItemId"));
                if (g != null && !excluded.contains(text(group, "groupId"))
                        && text(g, "title").toLowerCase(Locale.ROOT).contains(keyword)) {
                    groups.add(group);
                }
            }
            return list(groups, p.integer("pageIndex", 1), p.integer("pageSize", 10), "groupList",
                    group -> groupView(data, group));
        });
        // A new group-buy module: "guiderId" holds {"GroupInfo":[{"groupId"}]}, "modularId" the style,
        // "groupActivityId" the title, "modularPageId" the icon and "sceneId" the module to put it under.
        server.on("getModularData", p -> {
            JsonArray groupIds = jsonIds(p.str("guiderId"), "GroupInfo", "groupId");
            JsonObject module = newModule(data, 3, p.str("sceneId"));
            setModule(module, p.str("modularId"), p.str("groupActivityId"), p.str("modularPageId"));
            module.add("groupIds", groupIds);
            return moduleView(data, module);
        });
        // A group-buy module changed: "guiderId" holds its id, "modularName" the groups JSON, "activityId" the
        // style, "modularPageId" the title and "sceneId" the icon.
        server.on("getModularDataByType", p -> {
            JsonArray groupIds = jsonIds(p.str("modularName"), "GroupInfo", "groupId");
            JsonObject module = module(data, p.str("guiderId"));
            setModule(module, p.str("activityId"), p.str("modularPageId"), p.str("sceneId"));
            module.add("groupIds", groupIds);
            return moduleView(data, module);
        });
    }

    // ---- goods ----

    /** The goods in the given categories (any level; null or empty: all) and brands, matching a keyword. */
    private static List<JsonObject> query(Data data, Set<String> categories, Set<String> brands, String keyword,
                                          Set<String> excluded) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.list("goods")) {
            JsonObject g = element.getAsJsonObject();
            if (categories != null && !categories.isEmpty()) {
                Set<String> path = categoryPath(data, text(g, "categoryId"));
                path.retainAll(categories);
                if (path.isEmpty()) {
                    continue;
                }
            }
            if (brands != null && !brands.isEmpty() && !brands.contains(text(g, "brandId"))) {
                continue;
            }
            if (excluded != null && excluded.contains(text(g, "localItemId"))) {
                continue;
            }
            if (!key.isEmpty() && !matches(g, key)) {
                continue;
            }
            result.add(g);
        }
        return result;
    }

    private static boolean matches(JsonObject g, String key) {
        StringBuilder words = new StringBuilder(text(g, "title")).append(' ').append(text(g, "barCode"));
        for (JsonElement tag : array(g, "tags")) {
            words.append(' ').append(tag.getAsString());
        }
        return words.toString().toLowerCase(Locale.ROOT).contains(key);
    }

    /** Sorts by "default" (goods id), "sales", "price" (member price) or "recommend" (recommended, then sales). */
    private static void sort(List<JsonObject> goods, String by, boolean ascending) {
        Comparator<JsonObject> order;
        switch (by) {
            case "sales":
                order = Comparator.comparingDouble(g -> number(g, "saleNum"));
                break;
            case "price":
                order = Comparator.comparingDouble(GoodsApis::memberPrice);
                break;
            case "recommend":
                order = Comparator.<JsonObject>comparingDouble(g -> number(g, "isRecommend"))
                        .thenComparingDouble(g -> number(g, "saleNum"));
                break;
            default:
                goods.sort(Comparator.comparingDouble(g -> number(g, "localItemId")));
                return;
        }
        goods.sort(ascending ? order : order.reversed());
    }

    /** The sort named at position `type` among the names ("default" when out of range). */
    private static String pick(String type, String... names) {
        try {
            return names[Integer.parseInt(type.trim())];
        } catch (RuntimeException e) {
            return "default";
        }
    }

    /** searchGoods, searchLocalItems and getLocalItemList: {localItemListModel, total, tips}. */
    private static JsonObject search(Data data, Params p, String parentId, String childId, String by,
                                     boolean ascending, int pageSize) {
        Set<String> categories = new HashSet<>();
        String category = isId(childId) ? childId : parentId;
        if (isId(category)) {
            categories.add(category.trim());
        }
        List<JsonObject> goods = query(data, categories, null, p.str("keyword"), null);
        sort(goods, by, ascending);
        JsonObject result = list(goods, p.integer("pageIndex", 1), p.integer("pageSize", pageSize),
                "localItemListModel", GoodsApis::goodsView);
        tips(result);
        return result;
    }

    /** The goods as the app's goods beans read them (ShopGoodsBean, GoodsBean, ProductInfoBean, GoodsItemBean...). */
    private static JsonObject goodsView(JsonObject g) {
        double price = number(g, "price");
        double member = memberPrice(g);
        JsonObject v = new JsonObject();
        v.addProperty("localItemId", g.get("localItemId").getAsInt());
        v.addProperty("title", text(g, "title"));
        v.addProperty("picUrl", text(g, "picUrl"));
        JsonArray pictures = new JsonArray();
        if (!text(g, "picUrl").isEmpty()) {
            pictures.add(text(g, "picUrl"));
        }
        v.add("itemPicUrlList", pictures);
        v.addProperty("price", money(price));
        v.addProperty("memberPrice", money(member));
        v.addProperty("promotionPrice", money(number(g, "promotionPrice")));
        String discount = String.format(Locale.US, "%.1f", price > 0 ? member * 10 / price : 10);
        v.addProperty("discount", member < price ? discount : "");
        v.addProperty("reducePriceLabel", member < price ? "Save " + money(price - member) : "");
        v.addProperty("serverCommission", money(number(g, "serverCommission")));
        v.addProperty("spreadCommission", money(number(g, "spreadCommission")));
        v.addProperty("commissionLabel", "Earn " + money(number(g, "serverCommission")));
        v.addProperty("isRecommend", (int) number(g, "isRecommend"));
        v.addProperty("saleNum", (int) number(g, "saleNum"));
        v.addProperty("itemStatus", status(g));
        v.addProperty("itemTradeType", (int) number(g, "itemTradeType"));
        v.addProperty("itemType", (int) number(g, "itemType"));
        v.addProperty("isPreSale", (int) number(g, "isPreSale"));
        v.addProperty("likeNum", (int) number(g, "likeNum"));
        return v;
    }

    /** 0 on sale, 1 off the shelf, 2 sold out (no stock). */
    private static int status(JsonObject g) {
        int status = (int) number(g, "itemStatus");
        return status == 0 && number(g, "stock") <= 0 ? 2 : status;
    }

    private static double memberPrice(JsonObject g) {
        double member = number(g, "memberPrice");
        return member > 0 ? member : number(g, "price");
    }

    private static JsonObject goods(Data data, String id) throws LocalServer.ApiError {
        JsonObject g = data.find("goods", "localItemId", id.trim());
        if (g == null) {
            throw new LocalServer.ApiError("This item is not in the shop");
        }
        return g;
    }

    /** A goods item by its bar code (or its id). */
    private static JsonObject byCode(Data data, String code) throws LocalServer.ApiError {
        JsonObject g = data.find("goods", "barCode", code.trim());
        return g != null ? g : goods(data, code);
    }

    /** The goods of the given ids, in that order, leaving out ids no longer in the shop. */
    private static List<JsonObject> goodsOf(Data data, JsonArray ids) {
        List<JsonObject> result = new ArrayList<>();
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject g = data.find("goods", "localItemId", id.getAsString());
                if (g != null) {
                    result.add(g);
                }
            }
        }
        return result;
    }

    /** The shop and a page of its goods, as MyShopBean reads it. */
    private static JsonObject shop(Data data, Params p, List<JsonObject> goods, String key,
                                   Function<JsonObject, JsonObject> view) {
        JsonObject result = list(goods, p.integer("pageIndex", 1), p.integer("pageSize", 10), key, view);
        JsonObject guider = guider(data, p.str("guiderId"));
        result.addProperty("shopName", text(guider, "guiderShopName"));
        result.addProperty("shopNotice", text(guider, "guiderShopNotice"));
        result.addProperty("logoUrl", text(guider, "guiderShopLogo"));
        result.addProperty("shopBack", text(guider, "guiderShopBack"));
        result.addProperty("shopType", "0");
        result.addProperty("tmallShopId", "");
        result.addProperty("tmallShopIdName", "");
        result.addProperty("tmallShopLogo", "");
        tips(result);
        return result;
    }

    private static void tips(JsonObject result) {
        result.addProperty("commissionCalculateTips", COMMISSION_TIPS);
        result.addProperty("serverCommissionTips", SERVER_TIPS);
        result.addProperty("spreadCommissionTips", SPREAD_TIPS);
    }

    /** One page (from 1) of the records, each shown by view, under key, with the full count in "total". */
    private static JsonObject list(List<JsonObject> records, int pageIndex, int pageSize, String key,
                                   Function<JsonObject, JsonObject> view) {
        JsonArray page = new JsonArray();
        int size = Math.max(pageSize, 1);
        int from = Math.max(pageIndex - 1, 0) * size;
        for (int i = from; i < Math.min(from + size, records.size()); i++) {
            page.add(view.apply(records.get(i)));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", records.size());
        result.add(key, page);
        return result;
    }

    // ---- categories and brands ----

    /** The category tree as GoodsCategoryBean reads it. */
    private static JsonObject categoryTree(Data data) {
        JsonArray firsts = new JsonArray();
        for (JsonObject first : children(data, "0")) {
            JsonArray seconds = new JsonArray();
            for (JsonObject second : children(data, text(first, "categoryId"))) {
                JsonArray thirds = new JsonArray();
                for (JsonObject third : children(data, text(second, "categoryId"))) {
                    JsonObject t = new JsonObject();
                    t.addProperty("secondLevelIds", text(second, "categoryId"));
                    t.addProperty("thirdLevelId", text(third, "categoryId"));
                    t.addProperty("thirdLevelName", text(third, "categoryName"));
                    thirds.add(t);
                }
                JsonObject s = new JsonObject();
                s.addProperty("secondLevelId", text(second, "categoryId"));
                s.addProperty("secondLevelName", text(second, "categoryName"));
                s.add("thirdLevelList", thirds);
                seconds.add(s);
            }
            JsonObject f = new JsonObject();
            f.addProperty("firstLevelId", text(first, "categoryId"));
            f.addProperty("firstLevelName", text(first, "categoryName"));
            f.add("secondLevelList", seconds);
            firsts.add(f);
        }
        JsonObject result = new JsonObject();
        result.add("firstLevelList", firsts);
        return result;
    }

    private static List<JsonObject> children(Data data, String parentId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement category : data.list("categories")) {
            if (text(category.getAsJsonObject(), "parentId").equals(parentId)) {
                result.add(category.getAsJsonObject());
            }
        }
        return result;
    }

    /** A category's id and the ids of the categories above it. */
    private static Set<String> categoryPath(Data data, String id) {
        Set<String> path = new HashSet<>();
        String current = id;
        while (isId(current) && path.add(current)) {
            JsonObject category = data.find("categories", "categoryId", current);
            current = category == null ? "" : text(category, "parentId");
        }
        return path;
    }

    /**
     * The category ids of a filter: {"CategoryInfo":[{FirstCategoryId, SecondCategoryId, ThirdCategoryId}]} (or one
     * object instead of the array; each entry counts by its deepest id) or a JSON array of ids. Values that hold
     * something else are skipped; no ids means no filter.
     */
    private static Set<String> categoryIds(String... values) {
        Set<String> ids = new HashSet<>();
        for (String value : values) {
            JsonElement json = parse(value);
            if (json != null && json.isJsonArray()) {
                for (JsonElement id : json.getAsJsonArray()) {
                    if (id.isJsonPrimitive() && isId(id.getAsString())) {
                        ids.add(id.getAsString().trim());
                    }
                }
            } else if (json != null && json.isJsonObject() && json.getAsJsonObject().has("CategoryInfo")) {
                for (JsonObject entry : entries(json.getAsJsonObject().get("CategoryInfo"))) {
                    for (String level : new String[]{"ThirdCategoryId", "SecondCategoryId", "FirstCategoryId"}) {
                        if (isId(text(entry, level))) {
                            ids.add(text(entry, level).trim());
                            break;
                        }
                    }
                }
            }
        }
        return ids;
    }

    /** The brand ids of {"BrandInfo":[{"BrandId"}]} among the values; BrandId "0" means all brands. */
    private static Set<String> brandIds(String... values) {
        Set<String> ids = new HashSet<>();
        for (String value : values) {
            JsonElement json = parse(value);
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has("BrandInfo")) {
                for (JsonObject entry : entries(json.getAsJsonObject().get("BrandInfo"))) {
                    if (!isId(text(entry, "BrandId"))) {
                        return new HashSet<>();
                    }
                    ids.add(text(entry, "BrandId").trim());
                }
            }
        }
        return ids;
    }

    /** {OrderType, OrderTypeIndex} of {"OrderTypeInfo":[{"OrderType","OrderTypeIndex"}]}; {"0","0"} if absent. */
    private static String[] order(String value) {
        JsonElement json = parse(value);
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("OrderTypeInfo")) {
            for (JsonObject entry : entries(json.getAsJsonObject().get("OrderTypeInfo"))) {
                return new String[]{text(entry, "OrderType"), text(entry, "OrderTypeIndex")};
            }
        }
        return new String[]{value, "0"};
    }

    private static List<JsonObject> entries(JsonElement json) {
        List<JsonObject> entries = new ArrayList<>();
        if (json.isJsonObject()) {
            entries.add(json.getAsJsonObject());
        } else if (json.isJsonArray()) {
            for (JsonElement entry : json.getAsJsonArray()) {
                if (entry.isJsonObject()) {
                    entries.add(entry.getAsJsonObject());
                }
            }
        }
        return entries;
    }

    // ---- micro-shop modules ----

    private static JsonObject module(Data data, String id) throws LocalServer.ApiError {
        JsonObject module = data.find("microshopModules", "modularId", id.trim());
        if (module == null) {
            throw new LocalServer.ApiError("This module no longer exists");
        }
        return module;
    }

    /** A new module of the type, put right under module belowId (at the end if there is none). */
    private static JsonObject newModule(Data data, int type, String belowId) {
        JsonObject module = new JsonObject();
        module.addProperty("modularId", data.nextId("microshopModules", "modularId"));
        module.addProperty("modularType", type);
        JsonObject below = data.find("microshopModules", "modularId", belowId.trim());
        List<JsonElement> order = modules(data);
        order.add(below == null ? order.size() : order.indexOf(below) + 1, module);
        store(data, order);
        return module;
    }

    private static void setModule(JsonObject module, String style, String title, String icon) {
        module.addProperty("modularStyle", style.trim().matches("[0-9]+") ? Integer.parseInt(style.trim()) : 1);
        module.addProperty("modularTitle", title);
        module.addProperty("modularIcon", icon);
    }

    private static List<JsonElement> modules(Data data) {
        List<JsonElement> order = new ArrayList<>();
        for (JsonElement module : data.list("microshopModules")) {
            order.add(module);
        }
        return order;
    }

    /** Writes the modules back in the given order. */
    private static void store(Data data, List<JsonElement> order) {
        JsonArray modules = data.list("microshopModules");
        while (modules.size() > 0) {
            modules.remove(modules.size() - 1);
        }
        for (JsonElement module : order) {
            modules.add(module);
        }
    }

    /** A module as the decoration screens read it (ShopSign-, Goods-, Group- and CouponModularBean). */
    private static JsonObject moduleView(Data data, JsonObject module) {
        int type = module.get("modularType").getAsInt();
        JsonObject v = new JsonObject();
        v.addProperty("modularId", text(module, "modularId"));
        v.addProperty("modularType", type);
        v.addProperty("modularStyle", text(module, "modularStyle"));
        v.addProperty("modularTitle", text(module, "modularTitle"));
        v.addProperty("modularIcon", text(module, "modularIcon"));
        JsonArray items = new JsonArray();
        if (type == 1) {
            JsonObject guider = guider(data, "");
            JsonObject sign = new JsonObject();
            sign.addProperty("shopName", text(guider, "guiderShopName"));
            sign.addProperty("shopNotice", text(guider, "guiderShopNotice"));
            sign.addProperty("shopBack", text(guider, "guiderShopBack"));
            sign.addProperty("logoUrl", text(guider, "guiderShopLogo"));
            sign.addProperty("modularScale", text(module, "modularScale"));
            sign.addProperty("isShowShopInfo", (int) number(module, "isShowShopInfo"));
            items.add(sign);
            v.addProperty("modularScale", text(module, "modularScale"));
        } else if (type == 2) {
            for (JsonObject g : goodsOf(data, array(module, "itemIds"))) {
                items.add(goodsView(g));
            }
            v.addProperty("modularIconType", text(module, "modularIconType"));
            v.addProperty("itemTotal", items.size());
        } else if (type == 3) {
            for (JsonElement id : array(module, "groupIds")) {
                JsonObject group = data.find("groupBuys", "groupId", id.getAsString());
                if (group != null && data.find("goods", "localItemId", text(group, "localItemId")) != null) {
                    items.add(groupView(data, group));
                }
            }
        } else if (type == 4) {
            for (JsonElement id : array(module, "couponIds")) {
                JsonObject coupon = data.find("coupons", "couponId", id.getAsString());
                if (coupon != null) {
                    items.add(couponView(data, coupon));
                }
            }
        }
        v.add("modularDataList", items);
        return v;
    }

    /** A group buy as GroupItemBean and GroupListBean.GroupBean read it. */
    private static JsonObject groupView(Data data, JsonObject group) {
        JsonObject g = goodsView(data.find("goods", "localItemId", text(group, "localItemId")));
        g.addProperty("groupId", text(group, "groupId"));
        g.addProperty("groupPrice", money(number(group, "groupPrice")));
        g.addProperty("groupNum", text(group, "groupNum"));
        g.addProperty("groupNumLabel", text(group, "groupNum") + "-person group");
        g.addProperty("sellPointTips", text(group, "sellPointTips"));
        g.addProperty("groupEndTime", text(group, "groupEndTime"));
        g.addProperty("isEnd", ended(text(group, "groupEndTime")) ? "1" : "0");
        return g;
    }

    private static boolean ended(String endTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(endTime).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /** A coupon as CouponItemBean reads it: status "1" while it can be given out, remainNum the ones left. */
    private static JsonObject couponView(Data data, JsonObject coupon) {
        int given = 0;
        for (JsonElement sent : data.list("customerCoupons")) {
            if (text(sent.getAsJsonObject(), "couponId").equals(text(coupon, "couponId"))) {
                given++;
            }
        }
        int remain = Math.max((int) number(coupon, "totalNum") - given, 0);
        String start = time(text(coupon, "startTime"));
        String end = time(text(coupon, "endTime"));
        JsonObject v = new JsonObject();
        v.addProperty("recordId", text(coupon, "couponId"));
        for (String field : new String[]{"couponName", "couponType", "couponValue", "title", "subTitle",
                "useCouponTerminal", "useCouponTerminalTips"}) {
            v.addProperty(field, text(coupon, field));
        }
        v.addProperty("startTime", start);
        v.addProperty("endTime", end);
        v.addProperty("effectiveTimeTips", start.split(" ")[0] + " to " + end.split(" ")[0]);
        v.addProperty("remainNum", String.valueOf(remain));
        v.addProperty("status", remain > 0 && !ended(end) && ended(start) ? "1" : "0");
        return v;
    }

    /** A stored time; "@D-30 10:00:00" means 30 days before today at 10:00. */
    private static String time(String value) {
        Matcher m = Pattern.compile("@D([+-][0-9]+)(.*)").matcher(value);
        if (!m.matches()) {
            return value;
        }
        Date day = new Date(System.currentTimeMillis() + Long.parseLong(m.group(1).replace("+", "")) * 86400000L);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day) + m.group(2);
    }

    // ---- small helpers ----

    /** The guider of that id, else the first guider (the micro-shop calls don't name one). */
    private static JsonObject guider(Data data, String id) {
        JsonObject guider = data.find("guiders", "guiderId", id.trim());
        if (guider == null && data.list("guiders").size() > 0) {
            guider = data.list("guiders").get(0).getAsJsonObject();
        }
        return guider == null ? new JsonObject() : guider;
    }

    /** The ids of a JSON like {"ItemInfo":[{"itemId":"3"}]}, as a JSON array of numbers. */
    private static JsonArray jsonIds(String value, String listKey, String idKey) throws LocalServer.ApiError {
        JsonElement json = parse(value);
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has(listKey)) {
            throw new LocalServer.ApiError("Nothing was chosen");
        }
        JsonArray ids = new JsonArray();
        for (JsonObject entry : entries(json.getAsJsonObject().get(listKey))) {
            if (isId(text(entry, idKey))) {
                ids.add(new JsonPrimitive(Integer.parseInt(text(entry, idKey).trim())));
            }
        }
        return ids;
    }

    /** The ids of a comma-separated list. */
    private static Set<String> ids(String csv) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean isId(String value) {
        return value != null && value.trim().matches("[0-9]+") && Long.parseLong(value.trim()) != 0;
    }

    private static JsonElement parse(String value) {
        String text = value == null ? "" : value.trim();
        if (!text.startsWith("{") && !text.startsWith("[")) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray array(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static void put(JsonObject record, String field, String value) {
        if (!value.trim().isEmpty()) {
            record.addProperty(field, value);
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
