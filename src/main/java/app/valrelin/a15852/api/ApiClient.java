/*
 * Turns typed calls into HTTP requests on one shared Volley queue and hands each reply, parsed as
 * a JSON object, to the caller's ResponseCallback. The endpoint methods only pair form names with
 * values and pass them to post or postLive, which pick one of two base addresses; postTo flattens
 * the pairs into a string map and builds the address; send creates the queue on first use, tags
 * the request, signals start and enqueues it. FormRequest then POSTs the map as form fields and
 * parses the body. The lazily built queue is the only mutable state, and the activity tag lets
 * cancelRequests drop an activity's pending requests.
 */
package app.valrelin.a15852.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.u1city.module.common.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Every call is POST &lt;base&gt;/&lt;method name&gt; with the arguments as form parameters named as below
 * (base: AppSettings.shopSupportUrl, or AppSettings.liveServerUrl for the live-show calls); the reply is a
 * JSON object {"Code","Message","Result"} as ApiResponse reads it.
 */
public class ApiClient {
    /**
     * Created eagerly when the class loads, so all three accessors below return this same object
     * and every caller shares its single queue.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    /**
     * Stays null until the first send builds it under that method's lock. Until then
     * cancelRequests has nothing to cancel and returns without action.
     */
    private RequestQueue queue;

    /**
     * All three static accessors return INSTANCE, so code may use any of them with the same
     * effect.
     */
    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Same object as getInstance; kept as a second name for call sites that use it.
     */
    public static ApiClient getService() {
        return INSTANCE;
    }

    /**
     * Same object again; a third name for the single instance.
     */
    public static ApiClient getApiService() {
        return INSTANCE;
    }

    // ---- login / home ----

    public void login(String userName, String password, ResponseCallback callback) {
        // Sends both credentials as plain form fields. A null argument reaches the server as an
        // empty string because postTo replaces null with "".
        post("login", callback, "userName", userName, "password", password);
    }

    /**
     * guiderId and uState are strings here and go out unchanged. A null value for any of the four
     * becomes "" in the body rather than being left out.
     */
    public void setGuiderPassword(String mobile, String password, String guiderId, String uState, ResponseCallback callback) {
        post("setGuiderPassword", callback, "mobile", mobile, "password", password, "guiderId", guiderId, "uState", uState);
    }

    public void agreeServiceProtocol(int guiderId, ResponseCallback callback) {
        // The int guiderId becomes decimal text in postTo, so 42 is sent as "42".
        post("agreeServiceProtocol", callback, "guiderId", guiderId);
    }

    public void submitOpinion(int guiderId, String content, ResponseCallback callback) {
        // The content text goes out unchanged; Volley's form encoding escapes characters such as
        // spaces and ampersands.
        post("submitOpinion", callback, "guiderId", guiderId, "content", content);
    }

    public void getQuestionList(ResponseCallback callback) {
        // Sends no parameters, so the POST body is empty and only the method name in the path
        // selects the call.
        post("getQuestionList", callback);
    }

    public void getGuiderVerifyCode(String mobile, String guiderId, String state, ResponseCallback callback) {
        // All three values are strings and pass through unchanged.
        post("getGuiderVerifyCode", callback, "mobile", mobile, "guiderId", guiderId, "state", state);
    }

    public void getGuiderInfo(int guiderId, ResponseCallback callback) {
        // The int form. It sends exactly the same body as the String overload below for the same
        // number: 12 and "12" both become guiderId=12.
        post("getGuiderInfo", callback, "guiderId", guiderId);
    }

    public void getGuiderInfo(String guiderId, ResponseCallback callback) {
        // String form of the call above. Java chooses between the two by the argument's static
        // type, and either one yields the same request.
        post("getGuiderInfo", callback, "guiderId", guiderId);
    }

    public void getUserInfo(int guiderId, ResponseCallback callback) {
        // Same single field as getGuiderInfo but a different path, so the two differ only in the
        // method name in the address.
        post("getUserInfo", callback, "guiderId", guiderId);
    }

    public void updateGuiderInfo(int guiderId, String logo, String back, String nick, String signature,
                                 ResponseCallback callback) {
        // The short profile update sends only these five fields. Keys it leaves out are absent
        // from the body, which is not the same as the empty string the long overload would send
        // for a null.
        post("updateGuiderInfo", callback, "guiderId", guiderId, "logo", logo, "back", back, "nick", nick,
                "signature", signature);
    }

    public void updateGuiderInfo(int guiderId, String logo, String name, String gender, String mobile, String province,
                                 String city, String district, String address, String back, String nick,
                                 String signature, String cardNo, ResponseCallback callback) {
        // Full profile update with fourteen fields. The two overloads share a path and differ in
        // which keys appear; a call with fewer arguments binds to the short one at compile time.
        post("updateGuiderInfo", callback, "guiderId", guiderId, "logo", logo, "name", name, "gender", gender,
                "mobile", mobile, "province", province, "city", city, "district", district, "address", address,
                "back", back, "nick", nick, "signature", signature, "cardNo", cardNo);
    }

    public void getGuiderHome(int guiderId, ResponseCallback callback) {
        // Single-field request; the reply arrives through the callback like any other FormRequest.
        post("getGuiderHome", callback, "guiderId", guiderId);
    }

    public void getCustomizedLayoutType(ResponseCallback callback) {
        // No parameters, so the body is empty.
        post("getCustomizedLayoutType", callback);
    }

    public void getTemplateTabList(String templateId, ResponseCallback callback) {
        // The templateId string passes through unchanged.
        post("getTemplateTabList", callback, "templateId", templateId);
    }

    public void getHomeData(String linkType, int pageIndex, int pageSize, ResponseCallback callback) {
        // Carries no guiderId, unlike most calls here. pageIndex and pageSize go out as decimal
        // text, so pageSize 20 is sent as "20".
        post("getHomeData", callback, "linkType", linkType, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    // ---- customers ----

    public void getGuiderCustomerList(int guiderId, int pageIndex, int pageSize, String keyword, int sortType,
                                      int serviceType, ResponseCallback callback) {
        // Six fields; keyword may be null, which is sent as "". Because params is a HashMap, the
        // field order in the body need not follow the order written here.
        post("getGuiderCustomerList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "keyword", keyword, "sortType", sortType, "serviceType", serviceType);
    }

    public void getServiceCustomerTypeList(int guiderId, ResponseCallback callback) {
        // Single-field request keyed on the guider.
        post("getServiceCustomerTypeList", callback, "guiderId", guiderId);
    }

    public void getInvitationCustomerList(int page, int pageIndex, int pageSize, ResponseCallback callback) {
        // Sends both "page" and "pageIndex" as separate keys; they are distinct names, so neither
        // value replaces the other in the map.
        post("getInvitationCustomerList", callback, "page", page, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getLatestSevenDayCustomerList(int pageIndex, int pageSize, ResponseCallback callback) {
        // Paging only, with no guider field.
        post("getLatestSevenDayCustomerList", callback, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getCustomerList(int guiderId, int pageIndex, int pageSize, String keyword, int customerType,
                                int sortType, ResponseCallback callback) {
        // First getCustomerList overload: three ints, a keyword String, then two ints. Java tells
        // the three overloads apart by their parameter types, so the argument order decides which
        // set of keys is sent.
        post("getCustomerList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "keyword", keyword, "customerType", customerType, "sortType", sortType);
    }

    public void getCustomerList(int guiderId, int groupId, int pageIndex, int pageSize, String keyword,
                                ResponseCallback callback) {
        // Second overload: four ints (guiderId, groupId, pageIndex, pageSize), then keyword. It
        // differs from the next overload only by the String before the callback.
        post("getCustomerList", callback, "guiderId", guiderId, "groupId", groupId, "pageIndex", pageIndex,
                "pageSize", pageSize, "keyword", keyword);
    }

    public void getCustomerList(int guiderId, int pageSize, int pageIndex, int type, ResponseCallback callback) {
        // Third overload: pageSize comes before pageIndex in the parameter list, the reverse of
        // the overloads above. Swapping them compiles silently, since both are ints, and would
        // send the values under the wrong names.
        post("getCustomerList", callback, "guiderId", guiderId, "pageSize", pageSize, "pageIndex", pageIndex,
                "type", type);
    }

    public void getCustomerListByWechatPublic(int guiderId, int pageSize, int pageIndex, int type,
                                              ResponseCallback callback) {
        // Same parameter list and order as the third getCustomerList overload, including pageSize
        // before pageIndex, but posted to a different path.
        post("getCustomerListByWechatPublic", callback, "guiderId", guiderId, "pageSize", pageSize,
                "pageIndex", pageIndex, "type", type);
    }

    public void searchCustomers(int guiderId, int pageIndex, int pageSize, String keyword, int customerType,
                                int sortType, ResponseCallback callback) {
        // Same parameters and keys as the first getCustomerList overload; only the path differs.
        post("searchCustomers", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "keyword", keyword, "customerType", customerType, "sortType", sortType);
    }

    public void fetchCustomerInfo(int customerId, ResponseCallback callback, String guiderId) {
        // The callback sits between the two ids in the parameter list, and guiderId is a String
        // here. The live-server getCustomerInfo further down uses this same (int, callback,
        // String) shape.
        post("fetchCustomerInfo", callback, "customerId", customerId, "guiderId", guiderId);
    }

    public void getCustomerDetailInfo(int guiderId, String customerId, ResponseCallback callback) {
        // guiderId is an int and customerId a String; both reach the server as text.
        post("getCustomerDetailInfo", callback, "guiderId", guiderId, "customerId", customerId);
    }

    public void getCustomerDistance(int guiderId, int customerId, ResponseCallback callback) {
        // Sends the same two keys as getDistance below; only the path differs.
        post("getCustomerDistance", callback, "guiderId", guiderId, "customerId", customerId);
    }

    public void getDistance(int guiderId, int customerId, ResponseCallback callback) {
        // Same body as getCustomerDistance, posted to a different method name.
        post("getDistance", callback, "guiderId", guiderId, "customerId", customerId);
    }

    public void updateBlacklist(int guiderId, String customerId, String isBlack, ResponseCallback callback) {
        // isBlack is sent as the caller's text, unchanged; postTo does no conversion on strings.
        post("updateBlacklist", callback, "guiderId", guiderId, "customerId", customerId, "isBlack", isBlack);
    }

    public void saveCustomerRemark(String customerId, String nickName, String realName, String sex, String birthday,
                                   String mobile, String province, String city, String area, String address,
                                   String remark, ResponseCallback callback) {
        // Eleven string fields; any that is null goes out as "", so the server sees an empty value
        // rather than a missing key.
        post("saveCustomerRemark", callback, "customerId", customerId, "nickName", nickName, "realName", realName,
                "sex", sex, "birthday", birthday, "mobile", mobile, "province", province, "city", city, "area", area,
                "address", address, "remark", remark);
    }

    public void loadCustomerTags(int guiderId, int customerId, ResponseCallback callback) {
        // Same keys as fetchCustomerTags below, on a different path.
        post("loadCustomerTags", callback, "guiderId", guiderId, "customerId", customerId);
    }

    public void fetchCustomerTags(int guiderId, int customerId, ResponseCallback callback) {
        // Same body as loadCustomerTags.
        post("fetchCustomerTags", callback, "guiderId", guiderId, "customerId", customerId);
    }

    public void addCustomerTag(int guiderId, String tagName, ResponseCallback callback) {
        // Identical parameters to createCustomerTag; the two differ only by path.
        post("addCustomerTag", callback, "guiderId", guiderId, "tagName", tagName);
    }

    public void createCustomerTag(int guiderId, String tagName, ResponseCallback callback) {
        // Same body as addCustomerTag.
        post("createCustomerTag", callback, "guiderId", guiderId, "tagName", tagName);
    }

    public void addTagToCustomer(int customerId, String tagIds, ResponseCallback callback) {
        // tagIds is passed as one prebuilt string; the caller decides its list format, since
        // postTo sends it as a single field.
        post("addTagToCustomer", callback, "customerId", customerId, "tagIds", tagIds);
    }

    public void deleteCustomerTags(int guiderId, String tagIds, ResponseCallback callback) {
        // tagIds is a single string field, as in addTagToCustomer.
        post("deleteCustomerTags", callback, "guiderId", guiderId, "tagIds", tagIds);
    }

    public void getCustomerFeatureAnalysis(String type, String value, ResponseCallback callback) {
        // Neither field is converted; both are strings.
        post("getCustomerFeatureAnalysis", callback, "type", type, "value", value);
    }

    public void getCustomerTagList(String type, ResponseCallback callback) {
        // Sends only the type string.
        post("getCustomerTagList", callback, "type", type);
    }

    public void getLabelList(int guiderId, ResponseCallback callback) {
        // Single-field request.
        post("getLabelList", callback, "guiderId", guiderId);
    }

    public void getCustomerCharacterAnalysis(int guiderId, String tagIds, ResponseCallback callback) {
        // tagIds is a single caller-built string.
        post("getCustomerCharacterAnalysis", callback, "guiderId", guiderId, "tagIds", tagIds);
    }

    public void isGroupNameExist(int guiderId, String groupName, ResponseCallback callback) {
        // groupName is sent as typed; Volley's form encoding handles spaces and symbols in it.
        post("isGroupNameExist", callback, "guiderId", guiderId, "groupName", groupName);
    }

    public void addStaticCustomerGroup(int guiderId, String groupId, String groupName, String customerIds,
                                       ResponseCallback callback) {
        // Same keys as saveCustomerGroup below; customerIds is one caller-built string.
        post("addStaticCustomerGroup", callback, "guiderId", guiderId, "groupId", groupId, "groupName", groupName,
                "customerIds", customerIds);
    }

    public void saveCustomerGroup(int guiderId, String groupId, String groupName, String customerIds,
                                  ResponseCallback callback) {
        // Same body as addStaticCustomerGroup, on a different path.
        post("saveCustomerGroup", callback, "guiderId", guiderId, "groupId", groupId, "groupName", groupName,
                "customerIds", customerIds);
    }

    public void getDownAppInfo(int guiderId, ResponseCallback callback) {
        // Single-field request.
        post("getDownAppInfo", callback, "guiderId", guiderId);
    }

    public void getOpenCardRecord(int pageIndex, int pageSize, ResponseCallback callback) {
        // Paging only.
        post("getOpenCardRecord", callback, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getSendRecords(int guiderId, int pageSize, int pageIndex, ResponseCallback callback) {
        // pageSize precedes pageIndex in the parameter list; both are ints, so a swap compiles and
        // would send the values under each other's names.
        post("getSendRecords", callback, "guiderId", guiderId, "pageSize", pageSize, "pageIndex", pageIndex);
    }

    public void getMobileIsRegister(int guiderId, String mobiles, ResponseCallback callback) {
        // mobiles is one string carrying whatever list form the caller built.
        post("getMobileIsRegister", callback, "guiderId", guiderId, "mobiles", mobiles);
    }

    public void checkEasyAgentByMobile(int guiderId, String mobile, ResponseCallback callback) {
        // Same keys as isExistEasyAgentByMobile below; only the path differs.
        post("checkEasyAgentByMobile", callback, "guiderId", guiderId, "mobile", mobile);
    }

    public void isExistEasyAgentByMobile(int guiderId, String mobile, ResponseCallback callback) {
        // Same body as checkEasyAgentByMobile.
        post("isExistEasyAgentByMobile", callback, "guiderId", guiderId, "mobile", mobile);
    }

    public void registerMobiles(int guiderId, String mobiles, ResponseCallback callback) {
        // Same keys as submitMobilesToRegister; mobiles is a single string.
        post("registerMobiles", callback, "guiderId", guiderId, "mobiles", mobiles);
    }

    public void submitMobilesToRegister(int guiderId, String mobiles, ResponseCallback callback) {
        // Same body as registerMobiles on a different path.
        post("submitMobilesToRegister", callback, "guiderId", guiderId, "mobiles", mobiles);
    }

    // ---- performance ----

    public void getPerformanceAndCommission(int guiderId, ResponseCallback callback) {
        // Single-field request.
        post("getPerformanceAndCommission", callback, "guiderId", guiderId);
    }

    public void getOnlineAchievement(int guiderId, int month, String year, int dateType, int pageSize, int pageIndex,
                                     ResponseCallback callback) {
        // month is an int and is sent without padding, so 3 goes out as "3", not "03"; year is a
        // string sent as given.
        post("getOnlineAchievement", callback, "guiderId", guiderId, "month", month, "year", year,
                "dateType", dateType, "pageSize", pageSize, "pageIndex", pageIndex);
    }

    public void getGuiderOutlineAchievementList(String guiderId, String pageIndex, String pageSize, String dateType,
                                                String year, String month, ResponseCallback callback) {
        // Every argument here is a String, so the caller supplies the page and date values already
        // as text and postTo passes them through unchanged.
        post("getGuiderOutlineAchievementList", callback, "guiderId", guiderId, "pageIndex", pageIndex,
                "pageSize", pageSize, "dateType", dateType, "year", year, "month", month);
    }

    public void getGuiderOutlineAchievementDetail(String guiderId, String achievementId, String achievementType,
                                                  ResponseCallback callback) {
        // All three ids are strings passed through as given.
        post("getGuiderOutlineAchievementDetail", callback, "guiderId", guiderId, "achievementId", achievementId,
                "achievementType", achievementType);
    }

    public void getAchievementRankList(int guiderId, int pageIndex, int pageSize, int classId, int orderByType,
                                       ResponseCallback callback) {
        // Five int fields, all turned into decimal text.
        post("getAchievementRankList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "classId", classId, "orderByType", orderByType);
    }

    public void getPerformanceRankList(int guiderId, int businessId, int pageIndex, int pageSize,
                                       ResponseCallback callback) {
        // Four int fields; businessId sits between guiderId and the paging values.
        post("getPerformanceRankList", callback, "guiderId", guiderId, "businessId", businessId,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getPerformanceIncentive(int guiderId, ResponseCallback callback) {
        // Single-field request.
        post("getPerformanceIncentive", callback, "guiderId", guiderId);
    }

    public void getGuiderHistoryArchive(int guiderId, int pageIndex, int pageSize, ResponseCallback callback) {
        // Paging fields follow guiderId in the usual index-then-size order.
        post("getGuiderHistoryArchive", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getGuiderStatistics(String guiderId, ResponseCallback callback) {
        // guiderId is a String here, unlike most performance calls.
        post("getGuiderStatistics", callback, "guiderId", guiderId);
    }

    // ---- commission ----

    public void getCommissionList(int guiderId, int month, String year, int pageSize, int pageIndex, int type,
                                  int commissionType, ResponseCallback callback) {
        // Seven fields. As with getOnlineAchievement, month is an int while year is a string, and
        // pageSize precedes pageIndex in the parameter list.
        post("getCommissionList", callback, "guiderId", guiderId, "month", month, "year", year, "pageSize", pageSize,
                "pageIndex", pageIndex, "type", type, "commissionType", commissionType);
    }

    public void getOfflineCommissionList(int guiderId, int month, String year, int pageSize, int pageIndex, int type,
                                         ResponseCallback callback) {
        // Same as getCommissionList without commissionType; that key is simply absent from this
        // body.
        post("getOfflineCommissionList", callback, "guiderId", guiderId, "month", month, "year", year,
                "pageSize", pageSize, "pageIndex", pageIndex, "type", type);
    }

    public void getOnlineCommissionDetail(int guiderId, int moneyId, String tid, ResponseCallback callback) {
        // Same keys as getOfflineCommissionDetail below; tid is a String passed through.
        post("getOnlineCommissionDetail", callback, "guiderId", guiderId, "moneyId", moneyId, "tid", tid);
    }

    public void getOfflineCommissionDetail(int guiderId, int moneyId, String tid, ResponseCallback callback) {
        // Same body as getOnlineCommissionDetail on a different path.
        post("getOfflineCommissionDetail", callback, "guiderId", guiderId, "moneyId", moneyId, "tid", tid);
    }

    public void getOnlineArchiveDetail(int guiderId, int orderType, String tradeId, ResponseCallback callback) {
        // The three methods that follow send identical keys (guiderId, orderType, tradeId) and
        // differ only by path.
        post("getOnlineArchiveDetail", callback, "guiderId", guiderId, "orderType", orderType, "tradeId", tradeId);
    }

    public void getOnlineOrderDetail(int guiderId, int orderType, String tradeId, ResponseCallback callback) {
        // Same body as getOnlineArchiveDetail.
        post("getOnlineOrderDetail", callback, "guiderId", guiderId, "orderType", orderType, "tradeId", tradeId);
    }

    public void getOrderDetail(int guiderId, int orderType, String tradeId, ResponseCallback callback) {
        // Same body again under a third method name.
        post("getOrderDetail", callback, "guiderId", guiderId, "orderType", orderType, "tradeId", tradeId);
    }

    public void getOfflineArchiveDetail(String guiderId, String recordId, ResponseCallback callback) {
        // Both ids are strings.
        post("getOfflineArchiveDetail", callback, "guiderId", guiderId, "recordId", recordId);
    }

    public void getWithdrawCommissionInfo(int guiderId, ResponseCallback callback) {
        // Single-field request.
        post("getWithdrawCommissionInfo", callback, "guiderId", guiderId);
    }

    public void submitWithdraw(String guiderId, String amount, ResponseCallback callback) {
        // guiderId is a String here and an int in submitWechatWithdraw. amount is the caller's
        // text in both, so any number formatting happens before the call.
        post("submitWithdraw", callback, "guiderId", guiderId, "amount", amount);
    }

    public void submitWechatWithdraw(int guiderId, String amount, ResponseCallback callback) {
        // int guiderId, String amount; otherwise the same keys as submitWithdraw.
        post("submitWechatWithdraw", callback, "guiderId", guiderId, "amount", amount);
    }

    public void getWithdrawDepositLog(int guiderId, int pageSize, int pageIndex, ResponseCallback callback) {
        // pageSize precedes pageIndex in the parameter list.
        post("getWithdrawDepositLog", callback, "guiderId", guiderId, "pageSize", pageSize, "pageIndex", pageIndex);
    }

    public void loadBankList(int guiderId, ResponseCallback callback) {
        // Single-field request.
        post("loadBankList", callback, "guiderId", guiderId);
    }

    public void bindBankCard(int guiderId, String bankId, String cardNo, String cardHolder, String provinceCode,
                             String cityCode, int cardType, ResponseCallback callback) {
        // Seven fields; only cardType and guiderId are ints, and the rest pass through as strings.
        post("bindBankCard", callback, "guiderId", guiderId, "bankId", bankId, "cardNo", cardNo,
                "cardHolder", cardHolder, "provinceCode", provinceCode, "cityCode", cityCode, "cardType", cardType);
    }

    public void getBankCardInfo(int guiderId, ResponseCallback callback) {
        // Single-field request.
        post("getBankCardInfo", callback, "guiderId", guiderId);
    }

    // ---- orders ----

    public void getOrderList(int guiderId, int customerId, int pageIndex, int pageSize, ResponseCallback callback) {
        // First getOrderList overload: four ints (guiderId, customerId, pageIndex, pageSize). A
        // call with four ints and a callback binds here.
        post("getOrderList", callback, "guiderId", guiderId, "customerId", customerId, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    public void getOrderList(int guiderId, int pageSize, int pageIndex, int dataType, String orderId,
                             ResponseCallback callback) {
        // Second overload: guiderId, pageSize, pageIndex, dataType, then a String orderId. The
        // trailing String is what selects it, and it sends no customerId.
        post("getOrderList", callback, "guiderId", guiderId, "pageSize", pageSize, "pageIndex", pageIndex,
                "dataType", dataType, "orderId", orderId);
    }

    public void getStoreOrderList(int guiderId, int pageIndex, int pageSize, ResponseCallback callback) {
        // Three-int overload; it sends no customerId key.
        post("getStoreOrderList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getStoreOrderList(int guiderId, int customerId, int pageIndex, int pageSize,
                                  ResponseCallback callback) {
        // Four-int overload adds customerId; Java picks it by argument count.
        post("getStoreOrderList", callback, "guiderId", guiderId, "customerId", customerId, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    public void getStoreOrderDetail(int guiderId, String recordId, ResponseCallback callback) {
        // recordId is a string.
        post("getStoreOrderDetail", callback, "guiderId", guiderId, "recordId", recordId);
    }

    public void getLogisticInfo(String guiderId, String orderId, String expressNo, ResponseCallback callback) {
        // Three string ids passed through unchanged.
        post("getLogisticInfo", callback, "guiderId", guiderId, "orderId", orderId, "expressNo", expressNo);
    }

    // ---- coupons ----

    public void getGuiderCouponInfo(int couponId, String shopId, ResponseCallback callback) {
        // couponId is an int and shopId a String; both reach the server as text.
        post("getGuiderCouponInfo", callback, "couponId", couponId, "shopId", shopId);
    }

    public void getCustomerCouponDetail(String customerCouponId, String guiderId, String customerId, double latitude,
                                        double longitude, ResponseCallback callback) {
        // The doubles become text through String.valueOf, so 31.5 is sent as "31.5", while very
        // small magnitudes take exponent form, such as 1.0E-4.
        post("getCustomerCouponDetail", callback, "customerCouponId", customerCouponId, "guiderId", guiderId,
                "customerId", customerId, "latitude", latitude, "longitude", longitude);
    }

    public void getVouchersSendRecords(int guiderId, int pageIndex, int pageSize, ResponseCallback callback) {
        // Paging fields in index-then-size order.
        post("getVouchersSendRecords", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getCashCoupons(int guiderId, int couponType, int pageIndex, int pageSize, String couponIds,
                               ResponseCallback callback) {
        // Same keys as getCashCouponList below; couponIds is one caller-built string.
        post("getCashCoupons", callback, "guiderId", guiderId, "couponType", couponType, "pageIndex", pageIndex,
                "pageSize", pageSize, "couponIds", couponIds);
    }

    public void getCashCouponList(int guiderId, int couponType, int pageIndex, int pageSize, String couponIds,
                                  ResponseCallback callback) {
        // Same body as getCashCoupons under another path.
        post("getCashCouponList", callback, "guiderId", guiderId, "couponType", couponType, "pageIndex", pageIndex,
                "pageSize", pageSize, "couponIds", couponIds);
    }

    public void sendCouponToCustomer(int guiderId, String customerId, String recordId, int sendType,
                                     ResponseCallback callback) {
        // customerId and recordId are strings; sendType is an int.
        post("sendCouponToCustomer", callback, "guiderId", guiderId, "customerId", customerId, "recordId", recordId,
                "sendType", sendType);
    }

    // ---- goods / store ----

    public void getStoreGoodsList(int guiderId, String keyword, int pageIndex, int pageSize, String categoryId,
                                  String sortField, String brandId, ResponseCallback callback) {
        // categoryId, sortField and brandId are strings, so the caller chooses how to encode
        // "none" (null ends up as "").
        post("getStoreGoodsList", callback, "guiderId", guiderId, "keyword", keyword, "pageIndex", pageIndex,
                "pageSize", pageSize, "categoryId", categoryId, "sortField", sortField, "brandId", brandId);
    }

    public void searchGoodsItemList(int guiderId, String keyword, int pageIndex, int pageSize, String sortField,
                                    int sortOrder, String brandId, ResponseCallback callback) {
        // Like getStoreGoodsList but with sortOrder as an int and no categoryId key.
        post("searchGoodsItemList", callback, "guiderId", guiderId, "keyword", keyword, "pageIndex", pageIndex,
                "pageSize", pageSize, "sortField", sortField, "sortOrder", sortOrder, "brandId", brandId);
    }

    public void getBrandList(String guiderId, ResponseCallback callback) {
        // Single string field.
        post("getBrandList", callback, "guiderId", guiderId);
    }

    public void getProductInfo(String guiderId, String storeId, String localItemId, ResponseCallback callback) {
        // Three string ids.
        post("getProductInfo", callback, "guiderId", guiderId, "storeId", storeId, "localItemId", localItemId);
    }

    public void getProductInfoByStoreNo(String guiderId, String localItemId, String storeNo,
                                        ResponseCallback callback) {
        // Looks an item up by storeNo rather than storeId; all fields are strings.
        post("getProductInfoByStoreNo", callback, "guiderId", guiderId, "localItemId", localItemId,
                "storeNo", storeNo);
    }

    public void getLocalItemByCode(String guiderId, String code, ResponseCallback callback) {
        // code is passed exactly as the caller read it.
        post("getLocalItemByCode", callback, "guiderId", guiderId, "code", code);
    }

    public void getGoodsItemByCode(String guiderId, String code, String businessId, ResponseCallback callback) {
        // Adds businessId to getLocalItemByCode's fields, under a different path.
        post("getGoodsItemByCode", callback, "guiderId", guiderId, "code", code, "businessId", businessId);
    }

    public void getCustomGoods(int guiderId, int businessId, ResponseCallback callback) {
        // Two int fields.
        post("getCustomGoods", callback, "guiderId", guiderId, "businessId", businessId);
    }

    public void getShopInfo(int guiderId, int pageIndex, int pageSize, String brandJson, String categoryJson,
                            String orderJson, String userGuid, String onLine, ResponseCallback callback) {
        // brandJson, categoryJson and orderJson are JSON text built by the caller and sent as
        // ordinary form values; no JSON handling happens here.
        post("getShopInfo", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "brandJson", brandJson, "categoryJson", categoryJson, "orderJson", orderJson, "userGuid", userGuid,
                "onLine", onLine);
    }

    public void getGuiderShopInfo(int guiderId, int pageIndex, int pageSize, String categoryJson, String brandJson,
                                  String orderJson, String keyword, String selectedItemIds, ResponseCallback callback) {
        // Same JSON-text convention as getShopInfo, but categoryJson comes before brandJson in the
        // parameter list. Both are Strings, so swapping them compiles and sends each under the
        // other's name.
        post("getGuiderShopInfo", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "categoryJson", categoryJson, "brandJson", brandJson, "orderJson", orderJson, "keyword", keyword,
                "selectedItemIds", selectedItemIds);
    }

    public void getCategoryInfo(int guiderId, String firstCategoryId, String secondCategoryId,
                                ResponseCallback callback) {
        // Two category ids as strings; a null one is sent as "".
        post("getCategoryInfo", callback, "guiderId", guiderId, "firstCategoryId", firstCategoryId,
                "secondCategoryId", secondCategoryId);
    }

    public void getItemCategory(String guiderId, String firstCategoryId, String secondCategoryId,
                                String thirdCategoryId, ResponseCallback callback) {
        // Three category levels, all strings; guiderId is a String here, unlike getCategoryInfo.
        post("getItemCategory", callback, "guiderId", guiderId, "firstCategoryId", firstCategoryId,
                "secondCategoryId", secondCategoryId, "thirdCategoryId", thirdCategoryId);
    }

    public void getItemCategoryList(int guiderId, String parentId, String storeId, ResponseCallback callback) {
        // int guiderId with string parentId and storeId.
        post("getItemCategoryList", callback, "guiderId", guiderId, "parentId", parentId, "storeId", storeId);
    }

    public void searchGoods(String guiderId, int pageIndex, String parentClassId, String classId, String keyword,
                            int searchType, int orderType, ResponseCallback callback) {
        // Sends no pageSize field; only pageIndex goes out.
        post("searchGoods", callback, "guiderId", guiderId, "pageIndex", pageIndex, "parentClassId", parentClassId,
                "classId", classId, "keyword", keyword, "searchType", searchType, "orderType", orderType);
    }

    public void searchLocalItems(String guiderId, int pageIndex, String productType, String typeId, String keyword,
                                 int orderType, int orderId, ResponseCallback callback) {
        // Same parameter shape as getLocalItemList below, and both send the same keys.
        post("searchLocalItems", callback, "guiderId", guiderId, "pageIndex", pageIndex, "productType", productType,
                "typeId", typeId, "keyword", keyword, "orderType", orderType, "orderId", orderId);
    }

    public void getLocalItemList(String guiderId, int pageIndex, String productType, String typeId, String keyword,
                                 int orderType, int orderId, ResponseCallback callback) {
        // Same body as searchLocalItems on another path.
        post("getLocalItemList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "productType", productType,
                "typeId", typeId, "keyword", keyword, "orderType", orderType, "orderId", orderId);
    }

    public void setItemRecommend(String guiderId, String itemId, String flag, String isAppStoreDisplay,
                                 ResponseCallback callback) {
        // flag and isAppStoreDisplay are strings sent as given.
        post("setItemRecommend", callback, "guiderId", guiderId, "itemId", itemId, "flag", flag,
                "isAppStoreDisplay", isAppStoreDisplay);
    }

    public void updateShopInfo(String guiderId, String shopName, String logo, String back, String notice,
                               ResponseCallback callback) {
        // Five string fields; a null one is sent as an empty value.
        post("updateShopInfo", callback, "guiderId", guiderId, "shopName", shopName, "logo", logo, "back", back,
                "notice", notice);
    }

    public void getShareGoodsDetail(String itemId, ResponseCallback callback) {
        // Carries no guider field, only itemId.
        post("getShareGoodsDetail", callback, "itemId", itemId);
    }

    public void getModularGoodsList(String modularId, int pageIndex, int pageSize, ResponseCallback callback) {
        // modularId is a string; paging values are ints.
        post("getModularGoodsList", callback, "modularId", modularId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    // ---- microshop ----

    public void getMicroShopList(String shopId, String guiderId, ResponseCallback callback) {
        // Both ids are strings.
        post("getMicroShopList", callback, "shopId", shopId, "guiderId", guiderId);
    }

    public void getMicroShopModular(String modularId, ResponseCallback callback) {
        // Single field.
        post("getMicroShopModular", callback, "modularId", modularId);
    }

    public void reRangeModularData(String ids, String belowId, ResponseCallback callback) {
        // ids is one caller-built string; belowId is sent as given.
        post("reRangeModularData", callback, "ids", ids, "belowId", belowId);
    }

    public void deleteMicroShopModularData(String ids, ResponseCallback callback) {
        // ids is a single string field.
        post("deleteMicroShopModularData", callback, "ids", ids);
    }

    public void saveShopSignDecoration(String modularStyle, String modularTitle, String modularIcon, String shopLogo,
                                       String shopBack, String shopNotice, String shopName, String showShopInfo,
                                       ResponseCallback callback) {
        // Eight-string overload: it sends no modularId key at all.
        post("saveShopSignDecoration", callback, "modularStyle", modularStyle, "modularTitle", modularTitle,
                "modularIcon", modularIcon, "shopLogo", shopLogo, "shopBack", shopBack, "shopNotice", shopNotice,
                "shopName", shopName, "showShopInfo", showShopInfo);
    }

    public void saveShopSignDecoration(String modularId, String modularStyle, String modularTitle, String modularIcon,
                                       String shopLogo, String shopBack, String shopNotice, String shopName,
                                       String showShopInfo, ResponseCallback callback) {
        // Ten-argument overload with modularId first. Java selects between the two by argument
        // count, and only this one includes modularId in the body.
        post("saveShopSignDecoration", callback, "modularId", modularId, "modularStyle", modularStyle,
                "modularTitle", modularTitle, "modularIcon", modularIcon, "shopLogo", shopLogo, "shopBack", shopBack,
                "shopNotice", shopNotice, "shopName", shopName, "showShopInfo", showShopInfo);
    }

    public void addCouponModular(String couponId, String couponType, String couponTitle, String couponImage,
                                 String adPosition, ResponseCallback callback) {
        // Five strings; adPosition appears only here, not in modifyCouponModular.
        post("addCouponModular", callback, "couponId", couponId, "couponType", couponType, "couponTitle", couponTitle,
                "couponImage", couponImage, "adPosition", adPosition);
    }

    public void modifyCouponModular(String modularId, String couponId, String couponType, String couponTitle,
                                    String couponImage, ResponseCallback callback) {
        // Identifies the module by modularId and sends no adPosition.
        post("modifyCouponModular", callback, "modularId", modularId, "couponId", couponId, "couponType", couponType,
                "couponTitle", couponTitle, "couponImage", couponImage);
    }

    public void getModularIconList(int type, ResponseCallback callback) {
        // The int type becomes decimal text.
        post("getModularIconList", callback, "type", type);
    }

    public void addItemModularData(String pageId, int type, String title, String icon, int iconType, String data,
                                   ResponseCallback callback) {
        // Parameter order is pageId, type, title. The types differ (int vs String), so swapping
        // type and title fails to compile rather than mislabeling the fields.
        post("addItemModularData", callback, "pageId", pageId, "type", type, "title", title, "icon", icon,
                "iconType", iconType, "data", data);
    }

    public void modifyItemModularData(String modularId, String title, int type, String icon, int iconType,
                                      String data, ResponseCallback callback) {
        // Here title comes before type, the reverse of addItemModularData; the String and int
        // types again keep a swap from compiling.
        post("modifyItemModularData", callback, "modularId", modularId, "title", title, "type", type, "icon", icon,
                "iconType", iconType, "data", data);
    }

    public void getGuiderGroupList(int pageIndex, int pageSize, String status, String title,
                                   ResponseCallback callback) {
        // status and title are strings; null becomes "".
        post("getGuiderGroupList", callback, "pageIndex", pageIndex, "pageSize", pageSize, "status", status,
                "title", title);
    }

    public void getModularData(String guiderId, int modularId, String groupActivityId, String modularPageId,
                               String sceneId, ResponseCallback callback) {
        // modularId is an int here; the other ids are strings.
        post("getModularData", callback, "guiderId", guiderId, "modularId", modularId,
                "groupActivityId", groupActivityId, "modularPageId", modularPageId, "sceneId", sceneId);
    }

    public void getModularDataByType(String guiderId, String modularName, int activityId, String modularPageId,
                                     String sceneId, ResponseCallback callback) {
        // Looks the data up by modularName with an int activityId; same shape as getModularData
        // otherwise.
        post("getModularDataByType", callback, "guiderId", guiderId, "modularName", modularName,
                "activityId", activityId, "modularPageId", modularPageId, "sceneId", sceneId);
    }

    // ---- live (AppSettings.liveServerUrl) ----

    public void getPushFlowStatus(String streamId, String liveId, ResponseCallback callback) {
        // From here to kickOutCustomer, each call uses postLive, which differs from post only in
        // the base address.
        postLive("getPushFlowStatus", callback, "streamId", streamId, "liveId", liveId);
    }

    public void getGuiderData(int guiderId, int liveId, ResponseCallback callback) {
        // Both ids are ints here; getBusinessData below takes liveId as a String. Either way the
        // server receives decimal text.
        postLive("getGuiderData", callback, "guiderId", guiderId, "liveId", liveId);
    }

    public void getBusinessData(String guiderId, String businessId, String liveId, ResponseCallback callback) {
        // Same keys as getBusinessInfo below, on a different path.
        postLive("getBusinessData", callback, "guiderId", guiderId, "businessId", businessId, "liveId", liveId);
    }

    public void getBusinessInfo(String guiderId, String businessId, String liveId, ResponseCallback callback) {
        // Same body as getBusinessData.
        postLive("getBusinessInfo", callback, "guiderId", guiderId, "businessId", businessId, "liveId", liveId);
    }

    public void getGoodsList(String guiderId, String liveId, String itemIds, int type, ResponseCallback callback) {
        // itemIds is one caller-built string; type is an int.
        postLive("getGoodsList", callback, "guiderId", guiderId, "liveId", liveId, "itemIds", itemIds, "type", type);
    }

    public void getSelectedGoods(int guiderId, String liveId, ResponseCallback callback) {
        // int guiderId, String liveId.
        postLive("getSelectedGoods", callback, "guiderId", guiderId, "liveId", liveId);
    }

    public void getGoodsCategories(int guiderId, String liveId, ResponseCallback callback) {
        // Same keys as getSelectedGoods on another path.
        postLive("getGoodsCategories", callback, "guiderId", guiderId, "liveId", liveId);
    }

    public void getGuiderGoodsList(int guiderId, String keyword, String liveId, int pageIndex, int pageSize,
                                   String categoryJson, ResponseCallback callback) {
        // categoryJson is JSON text from the caller, sent as a plain form value.
        postLive("getGuiderGoodsList", callback, "guiderId", guiderId, "keyword", keyword, "liveId", liveId,
                "pageIndex", pageIndex, "pageSize", pageSize, "categoryJson", categoryJson);
    }

    public void getGuiderCategories(int guiderId, String businessId, String siteId, ResponseCallback callback) {
        // businessId and siteId are strings.
        postLive("getGuiderCategories", callback, "guiderId", guiderId, "businessId", businessId, "siteId", siteId);
    }

    public void submitGuiderGoods(int guiderId, String liveId, String itemJson, ResponseCallback callback) {
        // itemJson is caller-built JSON text sent as one form field.
        postLive("submitGuiderGoods", callback, "guiderId", guiderId, "liveId", liveId, "itemJson", itemJson);
    }

    public void getLiveTaskList(int guiderId, int pageIndex, int pageSize, ResponseCallback callback) {
        // Paging fields in index-then-size order.
        postLive("getLiveTaskList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getLiveHistoryList(int guiderId, int pageIndex, int pageSize, int type, ResponseCallback callback) {
        // Adds an int type to the paging fields.
        postLive("getLiveHistoryList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "type", type);
    }

    public void getLiveTask(int guiderId, int liveId, ResponseCallback callback) {
        // Same keys as getLiveTaskDetail below, on another path.
        postLive("getLiveTask", callback, "guiderId", guiderId, "liveId", liveId);
    }

    public void getLiveTaskDetail(int guiderId, int liveId, ResponseCallback callback) {
        // Same body as getLiveTask.
        postLive("getLiveTaskDetail", callback, "guiderId", guiderId, "liveId", liveId);
    }

    public void replyLiveTask(int guiderId, int liveId, int replyType, String reason, ResponseCallback callback) {
        // reason is free text; a null one is sent as "".
        postLive("replyLiveTask", callback, "guiderId", guiderId, "liveId", liveId, "replyType", replyType,
                "reason", reason);
    }

    public void setLiveRemind(int guiderId, int liveId, int isOpenRemind, ResponseCallback callback) {
        // isOpenRemind is an int and goes out as its decimal text.
        postLive("setLiveRemind", callback, "guiderId", guiderId, "liveId", liveId, "isOpenRemind", isOpenRemind);
    }

    public void setLivePicUrl(int guiderId, int liveId, String picUrl, ResponseCallback callback) {
        // Same keys as submitLivePicUrl below.
        postLive("setLivePicUrl", callback, "guiderId", guiderId, "liveId", liveId, "picUrl", picUrl);
    }

    public void submitLivePicUrl(int guiderId, int liveId, String picUrl, ResponseCallback callback) {
        // Same body as setLivePicUrl on another path.
        postLive("submitLivePicUrl", callback, "guiderId", guiderId, "liveId", liveId, "picUrl", picUrl);
    }

    public void getLiveShareInfo(int guiderId, int liveId, ResponseCallback callback) {
        // Two int ids.
        postLive("getLiveShareInfo", callback, "guiderId", guiderId, "liveId", liveId);
    }

    public void getLiveItemStatistic(int guiderId, String liveId, ResponseCallback callback) {
        // liveId is a String here.
        postLive("getLiveItemStatistic", callback, "guiderId", guiderId, "liveId", liveId);
    }

    /** A viewer of a live show. */
    public void getCustomerInfo(int customerId, ResponseCallback callback, String guiderId) {
        // This overload goes to the live server. The one in the messages section, (int, String,
        // callback), goes to the shop server, so the argument order alone decides which server and
        // path are used.
        postLive("getCustomerInfo", callback, "customerId", customerId, "guiderId", guiderId);
    }

    public void kickOutCustomer(String guiderId, String liveId, String customerId, ResponseCallback callback) {
        // Three string ids on the live server.
        postLive("kickOutCustomer", callback, "guiderId", guiderId, "liveId", liveId, "customerId", customerId);
    }

    // ---- station (guider talking, dynamics) ----

    public void getTalkingList(String guiderId, int pageIndex, int pageSize, ResponseCallback callback) {
        // Back on the shop server; guiderId is a String here and an int in getTalkingDetail.
        post("getTalkingList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getTalkingDetail(int guiderId, int pageIndex, int pageSize, ResponseCallback callback) {
        // int guiderId with the usual paging fields.
        post("getTalkingDetail", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void requestCommentList(int guiderId, int pageSize, int pageIndex, String themeId,
                                   ResponseCallback callback) {
        // pageSize precedes pageIndex; themeId is a string.
        post("requestCommentList", callback, "guiderId", guiderId, "pageSize", pageSize, "pageIndex", pageIndex,
                "themeId", themeId);
    }

    public void getDynamicDetail(int guiderId, String dynamicId, ResponseCallback callback) {
        // dynamicId is a String here but an int in getDynamicPraiseList; both reach the server as
        // text.
        post("getDynamicDetail", callback, "guiderId", guiderId, "dynamicId", dynamicId);
    }

    public void getDynamicCommentList(int guiderId, int pageSize, int pageIndex, String dynamicId,
                                      ResponseCallback callback) {
        // pageSize precedes pageIndex in the parameter list.
        post("getDynamicCommentList", callback, "guiderId", guiderId, "pageSize", pageSize, "pageIndex", pageIndex,
                "dynamicId", dynamicId);
    }

    public void getDynamicPraiseList(int guiderId, int dynamicId, int pageIndex, int pageSize,
                                     ResponseCallback callback) {
        // dynamicId is an int here, and the paging order is index then size.
        post("getDynamicPraiseList", callback, "guiderId", guiderId, "dynamicId", dynamicId, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    public void submitDynamic(int guiderId, String summary, String itemIds, String picUrl, ResponseCallback callback) {
        // itemIds and picUrl are single caller-built strings.
        post("submitDynamic", callback, "guiderId", guiderId, "summary", summary, "itemIds", itemIds,
                "picUrl", picUrl);
    }

    public void submitDynamicComment(String guiderId, String dynamicId, String content, ResponseCallback callback) {
        // Three string fields.
        post("submitDynamicComment", callback, "guiderId", guiderId, "dynamicId", dynamicId, "content", content);
    }

    public void replyDynamicComment(String guiderId, int type, String content, String commentId,
                                    ResponseCallback callback) {
        // type is an int; the other fields are strings.
        post("replyDynamicComment", callback, "guiderId", guiderId, "type", type, "content", content,
                "commentId", commentId);
    }

    public void deleteDynamicComment(String guiderId, String commentId, ResponseCallback callback) {
        // Two string ids.
        post("deleteDynamicComment", callback, "guiderId", guiderId, "commentId", commentId);
    }

    public void deleteDynamicReply(String guiderId, long replyId, ResponseCallback callback) {
        // replyId is a long and goes out as its full decimal text, so values beyond the int range
        // are kept.
        post("deleteDynamicReply", callback, "guiderId", guiderId, "replyId", replyId);
    }

    /** Uploads a base64 image of the guider's station (logo or background). */
    public void saveImage(ResponseCallback callback, String type, String image, String sendType) {
        // The image text is sent as given, with no file reading, unlike uploadImage.
        post("saveImage", callback, "type", type, "image", image, "sendType", sendType);
    }

    // ---- messages ----

    public void getSystemMessageList(int guiderId, int pageIndex, int pageSize, ResponseCallback callback) {
        // Paging fields in index-then-size order.
        post("getSystemMessageList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void clearSystemMessages(int guiderId, int messageId, ResponseCallback callback) {
        // Two int fields.
        post("clearSystemMessages", callback, "guiderId", guiderId, "messageId", messageId);
    }

    public void getGuiderMessageDetail(String messageId, ResponseCallback callback) {
        // Single string field with no guider id.
        post("getGuiderMessageDetail", callback, "messageId", messageId);
    }

    public void getMessageRemindList(int guiderId, int pageIndex, int pageSize, ResponseCallback callback) {
        // Paging fields after guiderId.
        post("getMessageRemindList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void deleteMessageRemind(String guiderId, String recordId, ResponseCallback callback) {
        // Two string ids.
        post("deleteMessageRemind", callback, "guiderId", guiderId, "recordId", recordId);
    }

    /** A customer named in a message reminder. */
    public void getCustomerInfo(int guiderId, String customerId, ResponseCallback callback) {
        // Shop-server overload of getCustomerInfo. The second argument is a String, so a call with
        // the callback last binds here, not to the live-server form.
        post("getCustomerInfo", callback, "guiderId", guiderId, "customerId", customerId);
    }

    public void getBusinessMsgTips(String guiderId, ResponseCallback callback) {
        // Single string field.
        post("getBusinessMsgTips", callback, "guiderId", guiderId);
    }

    public void updateMsgTips(String guiderId, int freshMemberIsTurnOn, int memberUpdateIsTurnOn,
                              int memberBirthdayIsTurnOn, int freshOrderIsTurnOn, int confirmOrderIsTurnOn,
                              int updateInfoIsTurnOn, String startTime, String endTime, ResponseCallback callback) {
        // Six int switches, each sent as its decimal text, plus startTime and endTime as given.
        post("updateMsgTips", callback, "guiderId", guiderId, "freshMemberIsTurnOn", freshMemberIsTurnOn,
                "memberUpdateIsTurnOn", memberUpdateIsTurnOn, "memberBirthdayIsTurnOn", memberBirthdayIsTurnOn,
                "freshOrderIsTurnOn", freshOrderIsTurnOn, "confirmOrderIsTurnOn", confirmOrderIsTurnOn,
                "updateInfoIsTurnOn", updateInfoIsTurnOn, "startTime", startTime, "endTime", endTime);
    }

    public void getCommentMessageList(int guiderId, int pageIndex, int pageSize, ResponseCallback callback) {
        // Paging fields after guiderId.
        post("getCommentMessageList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void deleteCommentMessages(int guiderId, int messageId, ResponseCallback callback) {
        // Two int fields.
        post("deleteCommentMessages", callback, "guiderId", guiderId, "messageId", messageId);
    }

    public void updateCommentMessageStatus(String guiderId, ResponseCallback callback) {
        // Single string field.
        post("updateCommentMessageStatus", callback, "guiderId", guiderId);
    }

    public void getGuiderArticleList(int guiderId, String keyword, String categoryId, int pageIndex, int pageSize,
                                     ResponseCallback callback) {
        // keyword and categoryId are strings; null becomes "".
        post("getGuiderArticleList", callback, "guiderId", guiderId, "keyword", keyword, "categoryId", categoryId,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void sendArticleToCustomer(int guiderId, int customerId, int articleId, int storeId,
                                      ResponseCallback callback) {
        // Four int ids.
        post("sendArticleToCustomer", callback, "guiderId", guiderId, "customerId", customerId,
                "articleId", articleId, "storeId", storeId);
    }

    /** A message (article, coupon...) to the customers of a tag (groupType 0), a group (1) or a user list (2). */
    public void sendGroupMessage(int guiderId, String summary, String title, String picUrl, String content,
                                 int contentType, int recordId, String toUsers, String targetAppKey, String groupType,
                                 ResponseCallback callback) {
        // This overload takes groupType as a String and the next one as an int; both send the same
        // text, so "1" and 1 produce the same field.
        post("sendGroupMessage", callback, "guiderId", guiderId, "summary", summary, "title", title, "picUrl", picUrl,
                "content", content, "contentType", contentType, "recordId", recordId, "toUsers", toUsers,
                "targetAppKey", targetAppKey, "groupType", groupType);
    }

    /** A picture or video post sent the same way. */
    public void sendGroupMessage(int guiderId, int contentType, String toUsers, String targetAppKey, String picUrl,
                                 String videoUrl, int groupType, String summary, ResponseCallback callback) {
        // Eight-field overload: it sends videoUrl but no title, content or recordId keys. Java
        // picks it by the int contentType in second place.
        post("sendGroupMessage", callback, "guiderId", guiderId, "contentType", contentType, "toUsers", toUsers,
                "targetAppKey", targetAppKey, "picUrl", picUrl, "videoUrl", videoUrl, "groupType", groupType,
                "summary", summary);
    }

    // ---- IM ----

    public void checkIMAccount(String guiderId, ResponseCallback callback) {
        // Single string field.
        post("checkIMAccount", callback, "guiderId", guiderId);
    }

    public void inviteCustomer(int guiderId, int customerId, int inviteType, int channel, ResponseCallback callback) {
        // Four int fields.
        post("inviteCustomer", callback, "guiderId", guiderId, "customerId", customerId, "inviteType", inviteType,
                "channel", channel);
    }

    // ---- pay ----

    public void getPayMethodList(String guiderId, String orderNo, ResponseCallback callback) {
        // orderNo is sent as given.
        post("getPayMethodList", callback, "guiderId", guiderId, "orderNo", orderNo);
    }

    public void requestPayParams(String guiderId, String orderNo, int payType, ResponseCallback callback) {
        // payType is an int and goes out as its decimal text.
        post("requestPayParams", callback, "guiderId", guiderId, "orderNo", orderNo, "payType", payType);
    }

    // ---- web, images, cancelling ----

    /** GET of any address whose reply is a JSON object (not an ApiResponse), e.g. WeChat's sign-in API. */
    public void getJson(String url, ResponseCallback callback) {
        // A plain Volley GET with no body, on the given address rather than either base. The
        // callback serves as both success and error listener. Unlike FormRequest this request does
        // not turn caching off, so Volley's default caching rules apply to it.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, callback, callback);
        // Goes through send, so it gets the same lazy queue, activity tag and onRequestStart call
        // as the POSTs.
        send(request, callback);
    }

    /**
     * Uploads a base64 image, or the picture file at that path (ShopSignPresenter hands in the path of the saved
     * picture): the server takes the picture itself. The reply gives its address.
     */
    public void uploadImage(ResponseCallback callback, String type, String image, String sendType) {
        // If image names an existing regular file, its bytes are read and base64-encoded here. Any
        // other text, such as data already in base64, is sent unchanged, and null becomes "" in
        // postTo.
        if (image != null && new java.io.File(image).isFile()) {
            image = com.blankj.utilcode.util.EncodeUtils.base64Encode2String(
                    com.blankj.utilcode.util.FileIOUtils.readFile2BytesByStream(image));
        }
        // Posts to a different path from saveImage but with the same three keys.
        post("uploadImage", callback, "type", type, "image", image, "sendType", sendType);
    }

    /** Cancels the requests whose callbacks were made for this activity (or fragment's activity). */
    public void cancelRequests(Object tag) {
        // Does nothing for a null tag or before the first request has built the queue. Volley
        // cancels each queued request whose tag equals this object, which send set to the activity
        // found by tagOf, or to the callback's own context when no activity lies behind it.
        if (tag != null && queue != null) {
            queue.cancelAll(tag);
        }
    }

    public void cancelRequest(Object tag) {
        // Alias of cancelRequests.
        cancelRequests(tag);
    }

    public void cancel(Object tag) {
        // Another alias of cancelRequests.
        cancelRequests(tag);
    }

    private void post(String method, ResponseCallback callback, Object... namesAndValues) {
        // Shop-server calls. If AppSettings.shopSupportUrl is null, postTo's endsWith call throws.
        postTo(AppSettings.shopSupportUrl, method, callback, namesAndValues);
    }

    private void postLive(String method, ResponseCallback callback, Object... namesAndValues) {
        // Live-server calls; the same null rule applies to AppSettings.liveServerUrl.
        postTo(AppSettings.liveServerUrl, method, callback, namesAndValues);
    }

    private void postTo(String base, String method, ResponseCallback callback, Object... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        // Reads the varargs as name, value pairs. The i + 1 < length test drops a trailing name
        // with no value. For ("guiderId", 7, "keyword", null) the map becomes {guiderId: "7",
        // keyword: ""}.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            // A name at an even index must be a String or the cast throws. A repeated name keeps
            // its last value, and null is sent as an empty value rather than omitted.
            params.put((String) namesAndValues[i], value == null ? "" : String.valueOf(value));
        }
        // Adds a slash only if the base lacks one, so a base of "x/api" or "x/api/" both give
        // "x/api/login" for login.
        String url = base.endsWith("/") ? base + method : base + "/" + method;
        send(new FormRequest(url, params, callback), callback);
    }

    /**
     * Synchronized so the queue is built once even if calls come from several threads. callback
     * must not be null, since its getContext and onRequestStart are used.
     */
    private synchronized void send(Request<JSONObject> request, ResponseCallback callback) {
        if (queue == null) {
            // Built by hand: Volley.newRequestQueue also links the legacy Apache HTTP client.
            queue = new RequestQueue(new DiskBasedCache(new java.io.File(App.getContext().getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // start launches the queue's worker threads; requests added before this would only
            // wait.
            queue.start();
        }
        // A null context gives a null tag, and the request then goes out untagged, so no
        // cancelRequests call can reach it.
        Object tag = tagOf(callback.getContext());
        if (tag != null) {
            request.setTag(tag);
        }
        // Runs before queue.add, so the callback's start hook always precedes any reply or error
        // for this request.
        callback.onRequestStart();
        queue.add(request);
    }

    /** The activity behind a context (a dialog's context wraps it), so cancelRequests(activity) finds it. */
    private static Object tagOf(Context context) {
        // Walks down the chain of wrapped contexts until it reaches an Activity. For a dialog's
        // theme wrapper around an activity, one step reaches the activity.
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            Context base = ((ContextWrapper) current).getBaseContext();
            // Stops on a missing or self-referencing base so the loop cannot run forever.
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        // If no Activity lies in the chain, as with the application context, it returns the
        // original context, so that exact object is what cancelRequests must be given.
        return current instanceof Activity ? current : context;
    }

    /** A POST of form parameters whose reply is read as a JSON object. */
    private static class FormRequest extends Request<JSONObject> {
        /**
         * The map postTo built. Volley's default getBody encodes it as form fields in UTF-8.
         */
        private final Map<String, String> params;
        /**
         * Kept so deliverResponse can pass the parsed object to the callback; the same callback is
         * handed to super as the error listener.
         */
        private final Response.Listener<JSONObject> listener;

        FormRequest(String url, Map<String, String> params, ResponseCallback callback) {
            super(Method.POST, url, callback);
            this.params = params;
            this.listener = callback;
            // POST replies are never stored, so every call goes to the network even though
            // parseNetworkResponse still reads the cache headers.
            setShouldCache(false);
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // Uses the charset from the response's Content-Type, or UTF-8 when none is named.
                String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                // The body must be a JSON object; a top-level array or plain text throws
                // JSONException.
                return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JSONException e) {
                // Parse failures become a ParseError, which reaches the callback's error side
                // rather than its success side.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            // Runs on the queue's delivery thread, the main thread for this queue, and only for
            // replies that parsed.
            listener.onResponse(response);
        }
    }

    // ---- customer groups, remarks, upgrades and coupons ----

    /** The guider's customer groups: Result {"groupList": [{"groupId", "groupName", "groupType" (1 smart, 2 custom), "customerNum"}]}. */
    public void getCustomerGroupList(int guiderId, ResponseCallback callback) {
        // Posted to the shop server, like the other calls in this group.
        post("getCustomerGroupList", callback, "guiderId", guiderId);
    }

    /** A new smart group of the customers whose level and total spending lie in the ranges (an empty bound: no limit): Result {"groupId"}. */
    public void saveDynamicCustomerGroup(int guiderId, String groupName, int minVipLevel, int maxVipLevel,
                                         String minConsume, String maxConsume, ResponseCallback callback) {
        // minConsume and maxConsume are strings; a null one is sent as "", the same as an empty
        // bound. The level bounds are ints and so always carry a number.
        post("saveDynamicCustomerGroup", callback, "guiderId", guiderId, "groupName", groupName,
                "minVipLevel", minVipLevel, "maxVipLevel", maxVipLevel, "minConsume", minConsume,
                "maxConsume", maxConsume);
    }

    /** Adds a remark on a customer (remarkId "0") or changes one; it shows in fetchCustomerInfo's customerRemarkList. */
    public void saveCustomerRemarkInfo(int guiderId, int customerId, String remarkId, String remark,
                                       ResponseCallback callback) {
        // remarkId is a String, so the caller passes "0" as text for a new remark.
        post("saveCustomerRemarkInfo", callback, "guiderId", guiderId, "customerId", customerId, "remarkId", remarkId,
                "remark", remark);
    }

    /** Asks the shop to raise a customer to a member level; fetchCustomerInfo's isApplyUpdating is "1" meanwhile. */
    public void applyCustomerUpgrade(int guiderId, int customerId, int level, String reason,
                                     ResponseCallback callback) {
        // level is an int; reason is free text and becomes "" when null.
        post("applyCustomerUpgrade", callback, "guiderId", guiderId, "customerId", customerId, "level", level,
                "reason", reason);
    }

    /** A customer's coupons of one type, a page at a time: Result {"couponList": [...], "total"}. */
    public void getCustomerCoupons(int guiderId, int customerId, int couponType, int pageIndex, int pageSize,
                                   ResponseCallback callback) {
        // Paging fields come after couponType in index-then-size order.
        post("getCustomerCoupons", callback, "guiderId", guiderId, "customerId", customerId, "couponType", couponType,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }
}
