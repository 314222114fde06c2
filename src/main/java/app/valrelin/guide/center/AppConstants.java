/*
 * Holds the shared constants that screens, broadcasts and saved preferences agree on: preference
 * keys, Intent extra names, broadcast action names, and numbered type, state, step and page codes.
 * It has no methods and no state. Every member is a compile-time constant, so javac copies each
 * value into the classes that use it, and a changed value only reaches classes that are rebuilt. A
 * sender and a receiver match only when they use the same string. Renaming a constant keeps
 * callers working, but editing its value breaks anything stored or listened for under the old
 * value.
 */
package app.valrelin.guide.center;

/**
 * 整理sp、note以及Intent所用的key等常量
 */
public class AppConstants {

    /****
     * Action
     *****************************************************/
    public final static String ACTION_SEND_MESSAGE_SUCCESS = "action_send_message_success";
    /**
     * Receivers' intent filters match action strings character for character. Each action must
     * stay distinct from every other, or one broadcast would reach both sets of listeners.
     */
    public final static String ACTION_REFRESH_COMMISSION = "ACTION_REFRESH_COMMISSION";//刷新收益
    public final static String ACTION_UPDATE_PATCH_COMPLETE = "ACTION_UPDATE_PATCH_COMPLETE";//热更新名字
    public static final String ACTION_CLOSE_DRAWER = "ACTION_CLOSE_DRAWER";//关闭抽屉
    public static final String ACTION_SHOW_LOGIN_OUT_DIALOG = "ACTION_SHOW_LOGIN_OUT_DIALOG";//今日新增退出登录弹窗

    /***
     * key
     **************************************************/
    public final static String CURRENT_LOCATION_KEY = "CurrentLocation";//保存当前位置
    /**
     * The location key above is the one AppNavigator.openWebPageWithLocation reads from
     * preferences. Whatever string was last saved under it is what that web page launch receives.
     */
    public final static String CURRENT_CITY_KEY = "currentCity";//保存当前位置
    public final static String CURRENT_CITY_CODE_KEY = "currentCityCode";//保存当前位置
    public final static String DEFAULT_CODE_ZEROS = "000000";//默认的并且是由0组成的
    public final static String CATALOG_KEY = "catalog";//全局的分类按钮

    /**
     * The TYPE_, SUB_TYPE_, OPTION_, LEVEL_, CODE_ and similar groups only name small integers,
     * and the same number appears under many names. Compare a value against the constant of its
     * own group, not against another group's constant that happens to be equal.
     */
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;//顾客标签用到
    public static final int TYPE_TWO = 2;//顾客标签用到

    public static final int SUB_TYPE_ZERO = 0;
    public static final int SUB_TYPE_ONE = 1;//顾客分组拆分用到

    public static final String REFRESH_CUSTOMER_GROUP_ACTION = "refresh_customer_group";//顾客分组

    public static final int MAX_COUNT_NINE = 9;
    /**
     * This has the same value as MAX_COUNT_NINE, but the two are separate constants. Changing one
     * leaves code that uses the other at 9.
     */
    public static final int MAX_COUNT_NINE_ALT = 9;


    public static final String ORDER_ID_KEY = "order_id";

    public static final String KEY_WORD_KEY = "key_word";

    public static final String REQUIREMENT_KEY = "requirement";

    public static final int OPTION_ZERO = 0;
    public static final int OPTION_ONE = 1;
    public static final int OPTION_TWO = 2;
    public static final int OPTION_THREE = 3;
    public static final int OPTION_FOUR = 4;


    public static final int LEVEL_TWO = 2;


    public static final int CODE_ONE = 1;


    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;

    /****
     * 导购详情相关的
     * *******************************************************/

    public final static String IS_BIND_TAOBAO_KEY = "isBindTaoBao";
    public final static String IS_SELF_ORDER_TRADE_KEY = "isSelfOrderTrade";
    public final static String APP_TYPE_KEY = "appType";
    public final static String APP_NAME_KEY = "appName";
    public final static String APP_LOGO_KEY = "appLogo";
    public final static String STORE_NAME_KEY = "storeName";
    /**
     * The stored string is shorter than the constant name suggests. Readers and writers must use
     * this exact value, not a spelling derived from the name.
     */
    public final static String MAJOR_BUSINESS_KEY = "majorBusines";
    public final static String APP_DOWNLOAD_URL_KEY = "appDownloadUrl";
    /**
     * 消息中心的action*********************************************************
     */
    //	打开客户列表页
    public static final String ACTION_OPEN_CUSTOMER_LIST = "action_main_open_customer_list";
    /**
     * 以下是订单相关所用到的  **********************************************************
     */
    //	订单详情
    public final static String ORDER_DETAIL_PAGE_KEY = "OrderDetail";
    /**
     * AppNavigator's order-detail helpers all launch OrderDetailActivity with the order id under
     * this key, whether the id comes from an OrderBean tid or is passed in directly.
     */
    public final static String DETAIL_ORDER_ID_KEY = "detail_orderId";
    public final static String IS_FROM_REFUND_ORDER_KEY = "IS_FROM_REFUND_ORDER";//是否来自退款订单详情
    /**
     * GOODS_ID_KEY and MONEY_ID_KEY carry the ids that AppNavigator passes to the refund goods
     * screen and the refund order screen.
     */
    public final static String GOODS_ID_KEY = "GOODS_ID";//退货goodsId
    public final static String MONEY_ID_KEY = "MONEY_ID";//退款moneyId

    /**
     * 企业动态权限action*********************************************************
     */
    //	刷新IM推送
    public static final String REFRESH_IM_PUSH_ACTION = "REFRESH_IM_PUSH";

    //	导购圈
    public static final String GUIDER_KNOWLEDGE_KEY = "guiderKnowledge";
    public static final String GUIDER_ACTIVITY_KEY = "guiderActivity";
    public static final String GUIDER_NEW_KEY = "guiderNew";

    //在labelChoice中引用到
    public static final int CHOICE_FLAG_ONE = 1;

    /**
     * 自动回复文字
     */
    public static final String AUTO_REPLY_TEXT_KEY = "AUTO_REPLY_TEXT";


    /****
     * 高德地图参数  ****************************************************************
     */

    public final static String AMAP_LAT_KEY = "AMAP_LAT";//地图获取到的位置坐标
    public final static String AMAP_LNG_KEY = "AMAP_LNG";
    public static final String AMAP_ADDRESS_KEY = "AMAP_ADDRESS";//地址


    //最到几个tab，为了广播使用
    public static final int TAB_FIVE = 5;
    public static final int TAB_SIX = 6;

    public static final int TAB_THREE = 3;//门店圈

    /***
     * 以下是用来广播刷新数据的***************************************************
     */
    /*刷新银行卡信息*/
    public static final String REFRESH_GUIDER_BANK_INFO_ACTION = "REFRESH_GUIDER_BANK_INFO";
    public static final String ORDER_TYPE_KEY = "ORDER_TYPE";

    //订单种类
    public static final int ORDER_KIND_ONE = 1;//到店核销
    public static final int ORDER_KIND_TWO = 2;//外卖


    /** 以下是订单相关字段*/
    /**
     * 订单详情状态
     */
    public static final int STATE_ONE = 1;
    /**
     * State codes run from 1 to 9 and then jump to 11; no constant is defined for 10.
     */
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;
    public static final int STATE_SEVEN = 7;
    public static final int STATE_EIGHT = 8;
    public static final int STATE_NINE = 9;
    public static final int STATE_ELEVEN = 11;

    //	订单详情类型
    public static final int KIND_ONE = 1;//到店核销
    /**
     * KIND_ONE and KIND_TWO repeat the ORDER_KIND_ values and meanings, and KIND_ZERO adds the
     * no-badge case.
     */
    public static final int KIND_TWO = 2;//外卖
    public static final int KIND_ZERO = 0;//没有气泡


    //业绩来源
    //1 － 订单； 2 - 调整业绩 ； 3 －下单外卖订单 ；5- 外卖发货间应确认收款；8 外卖应收款；9外卖已收款

    //订单详情状态
    public static final int MODE_ONE = 1;
    /**
     * MODE_ values 1, 3, 5, 8 and 9 match codes in the performance-source list above, and
     * MODE_ZERO is the no-badge case. Code 2 from that list has no MODE_ constant.
     */
    public static final int MODE_THREE = 3;
    public static final int MODE_FIVE = 5;
    public static final int MODE_EIGHT = 8;
    public static final int MODE_NINE = 9;
    public static final int MODE_ZERO = 0;//没有气泡


    public static final int LEVEL_FOUR = 4;

    //	刷新评论消息
    public static final String ACTION_REFRESH_COMMENT_MESSAGE = "ACTION_REFRESH_COMMENT_MESSAGE";
    public final static String EXTRA_SEND_SUCCEED_MOBILES = "EXTRA_SEND_SUCCEED_MOBILES";
    public final static String EXTRA_LOCATION = "EXTRA_LOCATION";

    /**
     * The FROM_ keys mark which screen opened the next one: the chat page or the customer page.
     */
    public final static String FROM_IM_KEY = "FROM_IM";//聊天页面
    public final static String FROM_CUSTOMER_INFO_KEY = "FROM_CUSTOMER_INFO";//顾客页面

    /**
     * 来源 1：云店小程序 2：顾客小程序 3：百宝箱小程序  5、PC端小程序 6、行业电商小程序
     */
    public static final int SOURCE_ONE = 1;
    /**
     * Only sources 1 and 6 are declared here; source 2 is declared further down as SOURCE_TWO.
     */
    public static final int SOURCE_SIX = 6;

    /**
     * 我的业绩里面的退单
     */
    public static final int FILTER_ONE = 1;  //  已退
    public static final int FILTER_TWO = 2;  //  退单中
    public static final int FILTER_THREE = 3;  //  被拒退单


    /**
     * FILTER_FOUR continues the numbering of the three refund filters above, adding the settled
     * state as 4.
     */
    public static final int FILTER_FOUR = 4;  //  已结算


    public static final int BADGE_ONE = 1;

    public static final String EXTRA_WITHDRAW_COMMISSION_UPDATE_KEY = "EXTRA_WITHDRAW_COMMISSION_IS_UPDATE";

    /**
     * view
     */
    public static final int PAGE_THREE = 3;

    public static final int PAGE_ONE = 1;
    public static final int PAGE_FIVE = 5;
    public static final int PAGE_FOUR = 4;


    public final static String VOUCHER_LIST_TYPE_KEY = "VOUCHER_LIST_TYPE";//代金券列表种类
    /**
     * Both voucher detail helpers in AppNavigator pass VOUCHER_TYPE_ONE under
     * VOUCHER_LIST_TYPE_KEY, whatever the caller's own type.
     */
    public final static int VOUCHER_TYPE_ONE = 1;//已核销
    public final static int VOUCHER_TYPE_TWO = 2;//未核销

    public final static String INTEGRAL_LIST_TYPE_KEY = "INTEGRAL_LIST_TYPE";//积分列表种类
    public final static int INTEGRAL_TYPE_ONE = 1;//积分增加列表
    public final static int INTEGRAL_TYPE_ZERO = 0;//积分减少列表

    public static final String ACTION_REFRESH_REMARK_MESSAGE = "ACTION_REFRESH_REMARK_MESSAGE";//更新备注

    public static final String ACTION_REFRESH_CUSTOMER_INTEGRAL = "ACTION_REFRESH_CUSTOMER_INTEGRAL";//更新积分


    /**
     * AppNavigator.openCouponDetail puts its int type argument under this key.
     */
    public final static String COUPON_TYPE_KEY = "CouponType"; //优惠券类型

    public final static String FASTREPLY_SINGLE_KEY = "FASTREPLY_SENSINGLE";

    public static final String TAG_IDS_KEY = "tagIds";//组织架构通讯录

    /**
     * GROUP_ID_KEY is the same string as the literal "groupId" that
     * AppNavigator.openGroupBuySelect writes, so a receiver reading either name gets that value.
     */
    public static final String GROUP_ID_KEY = "groupId";
    public static final String TO_USER_KEY = "toUser";
    public static final String GROUP_NAME_KEY = "groupName";


    public static final int GROUP_TYPE_TWO = 2;//说明是编辑
    public static final int GROUP_TYPE_ONE = 1;//说明是新建
    public static final int CHECK_STATE_TWO = 2;//不通过
    /**
     * SOURCE_TWO belongs to the same source numbering as SOURCE_ONE and SOURCE_SIX above.
     */
    public static final int SOURCE_TWO = 2;//顾客小程序
    /**
     * AppNavigator.openCustomerInfo writes this extra as an int, so the receiving screen must read
     * it as an int extra, not a string.
     */
    public static final String CUSTOMER_ID_KEY = "customerId"; // 顾客id
    public static final String IS_SERVICE_GUIDER_KEY = "isServiceGuider"; // 是否是客服导购
    public static final String COUPON_ID_KEY = "couponId";//优惠券id


    /**
     * The stored action string is written differently from the constant name. A receiver
     * registered with a literal must copy the value, not the name.
     */
    public static final String CLOSE_MAIN_ACTIVITY_RELOGIN_ACTION = "CLOSE_MAINACTIVITY_FOR_RELOGIN";//APP处于最前面时，重新登录时，关闭mainactivity

    public static final String ACTION_REFRESH_ORDER_LIST = "ACTION_REFRESH_ORDER_LIST";//云店小程序下单流程刷添加的导购，微店刷选中的客户

    public static final String EXTRA_ORDER_TYPE_KEY = "EXTRA_ORDER_TYPE";//订单类型
    public static final String ACTION_ORDER_STATE_CHANGE_REFRESH = "ACTION_ORDER_STATE_CHANGE_REFRESH";//订单状态改变后刷新
    public static final String ACTION_CLOSE_ORDER_LIST = "ACTION_CLOSE_ORDER_LIST";//退出登录时，关闭订单列表
    public static final String ACTION_CLOSE_ORDER_DETAIL = "ACTION_CLOSE_ORDER_DETAIL";//退出登录时，关闭订单详情
    public static final String ACTION_CLOSE_BINDING_MOBILE = "ACTION_CLOSE_BINDINGMOBILE";//退出登录时，关闭修改手机号绑定
    public static final String ACTION_CLOSE_LOGIN = "ACTION_CLOSE_LOGIN";//退出登录时，关闭登录页面

    /**
     * The two DELETE_ action values are spelled differently from their constant names. Any filter
     * built from a literal must use these exact values.
     */
    public static final String DELETE_DYNAMIC_COMMENT_ACTION = "DETELE_DYNAMIC_COMMENT";//删除动态评论后广播刷新动态列表高度
    public static final String DELETE_DYNAMIC_REPLY_ACTION = "DETELE_DYNAMIC_REPLY";//删除动态评论回复后广播刷新动态列表
    public static final String REPLY_DYNAMIC_COMMENT_ACTION = "REPLY_DYNAMIC_COMMENT";//回复动态评论后广播刷新动态评论列表
    public static final String REPLY_DYNAMIC_ACTION = "REPLY_DYNAMIC";//回复动态评论后刷新动态列表
    public static final String ACTION_REFRESH_BLACKLIST = "ACTION_REFRESH_BLACKLIST";//刷新黑名单
    public static final String ACTION_REFRESH_CUSTOMER_INFO = "ACTION_REFRESH_CUSTOMER_INFO";//返回时刷新顾客信息

    public static final int LEVEL_FIVE = 5;

    /**
     * 强引导。
     */
    public static final String EXTRA_LIVE_STREAMING_TAG_KEY = "EXTRA_LIVE_STREAMING_TAG";

    /**
     * 商品数量
     */
    public static final int CODE_ZERO = 0;


    /**
     * 货币 ¥
     */
    public static final String CURRENCY_YEN_SYMBOL = "¥";


    /**
     * CODE_ONE2 and CODE_TWO2 equal CODE_ONE and CODE_TWO, but they are separate constants, so
     * editing one pair does not move the other.
     */
    public static final int CODE_ONE2 = 1;
    public static final int CODE_TWO2 = 2;
    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    public static final int CHANNEL_ONE = 1;
    public static final int CHANNEL_TWO = 2;

    /**
     * 页面值
     */
    public static final int CHANNEL_THREE = 3;
    public static final int CHANNEL_FOUR = 4;
    /**
     * The result codes 100 to 104 and 1000 are all distinct, so a single onActivityResult can tell
     * which outcome came back.
     */
    public static final int RESULT_CODE_100 = 100;
    public static final int RESULT_CODE_101 = 101;
    public static final int RESULT_CODE_102 = 102;
    public static final int RESULT_CODE_103 = 103;
    public static final int RESULT_CODE_104 = 104;
    public static final int RESULT_CODE_1000 = 1000;
    public static final int SHARE_TWO = 2;
    public static final int SHARE_THREE = 3;

    public static final String RECORD_ID_KEY = "recordId";
    public static final int LIMIT_SEVEN = 7;
    public static final int LIMIT_EIGHT = 8;
    public static final String ACTION_PAY_SUCCESS = "ACTION_PAY_SUCCESS";//支付成功
    public static final String REFRESH_ORDER_DETAIL_ACTION = "REFRESH_ORDER_DETAIL";
    public static final String SUBBRANCH_INFO_KEY = "SUBBRANCH_INFO";
    /**
     * Carries the tab index that AppNavigator.openOrdersByTab passes to the orders screen.
     */
    public static final String EXTRA_ORDER_TAB_ID_KEY = "EXTRA_ORDER_TAB_ID";
    public final static String GUIDER_ALIAS_KEY = "guiderAlias";//导购自定义别名
    public final static String VIP_LABEL_KEY = "vipLabel";//会员标签
    public static final String IS_OPEN_INVITE_OPEN_CARD_KEY = "isOpenInviteOpenCard";
    public static final boolean DEFAULT_FLAG_TRUE = true;
    /**
     * AppNavigator uses IS_BACK_KEY in two ways: as a preference key written by the web page
     * helpers, and as an Intent extra in openOrderDetailWithBack. The two values live in different
     * places and do not affect each other.
     */
    public static final String IS_BACK_KEY = "isBack";

    public static final String WEB_PAGE_BEAN_KEY = "WEB_PAGE_BEAN";
    public static final String EXTRA_GOODS_TAG_KEY = "EXTRA_GOODS_TAG";


    /**
     * 客户需要被引导联系导购
     */
    public static final String IS_GUIDE_KEY = "isGuide";


    /**
     * 导购只能通过结盟服务选品赚取佣金
     * true - 只显示结盟服务
     * false - 结盟服务和挑货铺都显示
     */
    public static final String GUIDER_UNION_SERVICE_ONLY_KEY = "GUIDER_USE_UNION_SERVICE_ONLY";

    /**
     * 是否显示批发商城
     */
    public static final String SHOW_WHOLE_SALE_MALL_KEY = "SHOW_WHOLE_SALE_MALL";

    /**
     * 是否开通顾客定制首页
     */
    public static final String IS_OPEN_CUSTOM_HOME_KEY = "isOpenCustomHome";

    /**
     * 是否是积分驿
     */
    public static final String IS_JIFENYI_KEY = "isJiFenYi";

    /**
     * 商品等级－店商成功
     */
    public static final String ACTION_REFRESH_GOODS_THREE = "ACTION_REFRESH_GOODS_THREE";
    public static final String EXTRA_GUIDE_INFO_KEY = "EXTRA_GUIDE_INFO";
    public static final String CUSTOMER_SERVICE_NICK_KEY = "CUSTOMER_SERVICE_NICK";
    public static final String IS_OPEN_CUSTOMER_SERVICE_KEY = "IS_OPEN_CUSTOMER_SERVICE";
    public static final String SHOW_GUIDE_TRANS_CONTACT_SERVICE_KEY = "SHOW_GUIDE_OF_TRANS_CONTACT_SERVICE";
    public static final String EXTRA_FB_LEVEL_KEY = "EXTRA_FB_LEVEL";
    public static final String EXTRA_ERROR_LIVE_SHOW_KEY = "EXTRA_ERROR_LIVE_SHOW";
    public static final int LEVEL_SIX = 6;

    public static final int LEVEL_SEVEN = 7;
    public static final int LEVEL_ELEVEN = 11;
    public static final String BUSINESS_MOBILE_KEY = "businessmobile";
    /**
     * STEP_ codes run from 1 to 7 with no gaps; STEP_SIX is declared before STEP_FIVE, but the
     * values themselves are in order.
     */
    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final int STEP_THREE = 3;
    public static final int STEP_FOUR = 4;
    public static final int STEP_SIX = 6;
    public static final int STEP_FIVE = 5;
    public static final int STEP_SEVEN = 7;
    public static final String IS_FIRST_IN_KEY = "isFirstIn";
    /**
     * UNREAD_MAX_COUNT and UNREAD_MAX_LABEL go together: the label is the count followed by a plus
     * sign, so changing the limit means changing both.
     */
    public static final int UNREAD_MAX_COUNT = 99;
    public static final String UNREAD_MAX_LABEL = "99+";
    /**
     * The stored string differs from the constant name, so any preference already saved is found
     * only under the value as written.
     */
    public static final String IM_ACCOUNT_CREATED_KEY = "IM_ACCOUNT_HAS_CREATE";
    public static final String EXTRA_HAS_JOIN_BRAND = "extra_has_join_brand";
    public static final String EXTRA_BUSINESS_ID = "extra_business_id";

    //限定是否能 看见im聊天 主页点击”客户“  搜索”客户“ 点击客户 都是登录页  和下次不在显示 功能
    public static final String IM_LOGIN_KEY = "ISLOGIN_IM";

    public static final int FLAG_ZERO = 0;

    /*切换商家处刷新商品*/
    public static final String ACTION_REFRESH_PRODUCT_FRAGMENT = "action_refresh_product_fragment";
    /*加盟成功*/
    public static final String ACTION_ADD_BRAND_SUCCESS = "action_add_brand_success";
    /*跳转到订单列表*/
    public static final String ACTION_ORDER_GOTO = "action_order_goto";
    /*分享优惠券*/
    public static final String ACTION_SEND_COUPON_SUCCESS = "action_send_coupon_success";
}
