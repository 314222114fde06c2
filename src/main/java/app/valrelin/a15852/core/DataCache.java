package app.valrelin.a15852.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.valrelin.a15852.model.javabean.liveShow.LiveShowNotifyBean;
import app.valrelin.a15852.model.javabean.login.GuiderBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's local store over DatabaseHelper (minishop.db): the signed-in guider (CustomerInfo, one
 * row, read back by AppSettings.loadGuider), the last home page reply (newHomepage_Json), the last
 * app download info (twoDimension_Json) and the calendar reminders set for live shows
 * (LiveShowNotification).
 */
public class DataCache {

    private static final String GUIDER_TABLE = "CustomerInfo";
    private static final String HOME_TABLE = "newHomepage_Json";
    private static final String DOWN_APP_TABLE = "twoDimension_Json";
    private static final String NOTIFY_TABLE = "LiveShowNotification";

    /** The CustomerInfo columns that are NOT NULL without a default: a new row needs a value for each. */
    private static final String[] REQUIRED_COLUMNS = {"shopid", "usernick", "topuserid", "name", "mobile", "gender",
            "refreshtoken", "accesstoken", "businessid", "code", "session", "logourl", "authenticated", "shopFrom"};

    private static DataCache instance;

    private final DatabaseHelper helper;

    private DataCache(Context context) {
        helper = new DatabaseHelper(context.getApplicationContext());
    }

    public static synchronized DataCache getInstance(Context context) {
        if (instance == null) {
            instance = new DataCache(context);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * Replaces the stored guider with this one (a new sign-in starts from a clean row).
     */
    public void setGuider(GuiderBean guider) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            db.delete(GUIDER_TABLE, null, null);
            insertGuider(db, toValues(guider));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Merges the guider's filled fields (texts that are not null, numbers that are not 0) into the
     * stored guider, so a bean holding a few fields changes only those; with no stored guider the
     * bean is stored as a new one.
     */
    public void saveGuider(GuiderBean guider) {
        ContentValues values = toValues(guider);
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            if (values.size() > 0 && db.update(GUIDER_TABLE, values, null, null) == 0) {
                insertGuider(db, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void save(GuiderBean guider) {
        saveGuider(guider);
    }

    private void insertGuider(SQLiteDatabase db, ContentValues values) {
        for (String column : REQUIRED_COLUMNS) {
            if (!values.containsKey(column)) {
                values.put(column, "");
            }
        }
        db.insertOrThrow(GUIDER_TABLE, null, values);
    }

    private ContentValues toValues(GuiderBean guider) {
        ContentValues values = new ContentValues();
        putInt(values, "userid", guider.getUserId());
        putText(values, "shopid", guider.getShopId());
        putText(values, "usernick", guider.getUserNick());
        putText(values, "topuserid", guider.getTopUserId());
        putText(values, "name", guider.getName());
        putText(values, "mobile", guider.getMobile());
        putText(values, "gender", guider.getGender());
        putText(values, "refreshtoken", guider.getRefreshToken());
        putText(values, "accesstoken", guider.getAccessToken());
        putText(values, "businessid", guider.getBusinessId());
        putText(values, "code", guider.getCode());
        putText(values, "session", guider.getSession());
        putText(values, "logourl", guider.getLogourl());
        putText(values, "authenticated", guider.getAuthenticated());
        putText(values, "shopFrom", guider.getShopFrom());
        putText(values, "tmallShopName", guider.getTmallShopName());
        putInt(values, "guiderId", guider.getGuiderId());
        putInt(values, "guiderShopId", guider.getGuiderShopId());
        putText(values, "guiderCode", guider.getGuiderCode());
        putText(values, "guiderShopLogo", guider.getGuiderShopLogo());
        putText(values, "guiderShopName", guider.getGuiderShopName());
        putText(values, "guiderShopNotice", guider.getGuiderShopNotice());
        putText(values, "guiderShopBack", guider.getGuiderShopBack());
        putText(values, "guiderRealName", guider.getGuiderRealName());
        putText(values, "guiderNick", guider.getGuiderNick());
        putText(values, "guiderLogo", guider.getGuiderLogo());
        putText(values, "businessName", guider.getBusinessName());
        putText(values, "businessLogo", guider.getBusinessLogo());
        putText(values, "businessCode", guider.getBusinessCode());
        putText(values, "bussinessInfo", guider.getBusinessInfo());
        putText(values, "targetAppKey", guider.getTargetAppKey());
        putText(values, "appLogo", guider.getAppLogo());
        putText(values, "appName", guider.getAppName());
        putInt(values, "appType", guider.getAppType());
        putInt(values, "guiderType", guider.getGuiderType());
        putText(values, "appDownloadUrl", guider.getAppDownloadUrl());
        putInt(values, "storeId", guider.getStoreId());
        putText(values, "storeName", guider.getStoreName());
        putText(values, "majorBusines", guider.getMajorBusines());
        putInt(values, "dynamicContentLine", guider.getDynamicContentLine());
        return values;
    }

    private static void putText(ContentValues values, String column, String value) {
        if (value != null) {
            values.put(column, value);
        }
    }

    private static void putInt(ContentValues values, String column, int value) {
        if (value != 0) {
            values.put(column, value);
        }
    }

    /**
     * Keeps the home page reply; it replaces the one kept before.
     */
    public void saveData(JSONObject json) {
        replaceJson(HOME_TABLE, "newHomepageJson", json);
    }

    /**
     * The kept home page replies (at most one), or an empty list.
     */
    public ArrayList<JSONObject> getDataList() {
        return readJson(HOME_TABLE, "newHomepageJson");
    }

    /**
     * Keeps the app download info reply; it replaces the one kept before.
     */
    public void saveDownAppInfo(JSONObject json) {
        replaceJson(DOWN_APP_TABLE, "CodeJson", json);
    }

    public ArrayList<JSONObject> getDownAppInfoList() {
        return readJson(DOWN_APP_TABLE, "CodeJson");
    }

    private void replaceJson(String table, String column, JSONObject json) {
        if (json == null) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            ContentValues values = new ContentValues();
            values.put(column, json.toString());
            db.insert(table, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private ArrayList<JSONObject> readJson(String table, String column) {
        ArrayList<JSONObject> list = new ArrayList<>();
        Cursor cursor = getDatabase().query(table, new String[]{column}, null, null, null, null, "ID desc");
        try {
            while (cursor.moveToNext()) {
                try {
                    list.add(new JSONObject(cursor.getString(0)));
                } catch (JSONException e) {
                    // A row that is not JSON is left out.
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Keeps the calendar event id of the reminder set for a live show, in place of an earlier one.
     */
    public void saveLiveReminderId(int liveId, int calendarId) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            db.delete(NOTIFY_TABLE, "liveId = ?", new String[]{String.valueOf(liveId)});
            ContentValues values = new ContentValues();
            values.put("liveId", liveId);
            values.put("calendarId", calendarId);
            db.insert(NOTIFY_TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The reminder kept for a live show, or null if there is none.
     */
    public LiveShowNotifyBean getNotify(int liveId) {
        Cursor cursor = getDatabase().query(NOTIFY_TABLE, new String[]{"liveId", "calendarId"}, "liveId = ?",
                new String[]{String.valueOf(liveId)}, null, null, "t_id desc", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LiveShowNotifyBean bean = new LiveShowNotifyBean();
            bean.setLiveId(cursor.getInt(0));
            bean.setCalendarId(cursor.getInt(1));
            return bean;
        } finally {
            cursor.close();
        }
    }

    public void deleteNotify(int liveId) {
        getDatabase().delete(NOTIFY_TABLE, "liveId = ?", new String[]{String.valueOf(liveId)});
    }
}
