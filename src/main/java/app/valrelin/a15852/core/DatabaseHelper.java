/*
 * Creates and upgrades the SQLite database minishop.db at schema version 8 through
 * SQLiteOpenHelper. onCreate builds nine tables, each with IF NOT EXISTS, so it can be re-run
 * after drops and rebuild only the tables that are missing. onUpgrade chooses by the old version.
 * From 6 or 7, only CustomerInfo is rebuilt and the other tables keep their rows. From any other
 * version, dropAllTables removes four tables and re-runs onCreate. query opens a readable database
 * and runs raw SQL, returning an open cursor that the caller must close.
 */
package app.valrelin.a15852.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库辅助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    // 数据库名称
    private static final String DATABASE_NAME = "minishop.db";
    // 数据库版本号
    private static final int DATABASE_VERSION = 8;

    public DatabaseHelper(Context context) {
        // Passes a null CursorFactory, so default cursors are used. A stored version lower than 8
        // triggers onUpgrade on the first open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this when the database file is first created. onUpgrade and
        // dropAllTables also call it to restore tables they dropped.
        com.u1city.module.common.Logger.debug("..........DBService.......onCreate...........>");
        StringBuffer sql = new StringBuffer();

        // 导购信息
        sql.append(" Create table IF NOT EXISTS [CustomerInfo] (");
        // shopid through shopFrom are not null with no default, so every insert must supply them
        // or fail. The later guider and business columns fall back to '' or 0. tmallShopName has
        // neither a default nor a constraint, so it is NULL when omitted.
        sql.append("[userid] int not null default 0,");
        sql.append("[shopid] varchar(200) not null,");
        sql.append("[usernick] varchar(200) not null,");
        sql.append("[topuserid] varchar(200) not null,");
        sql.append("[name] varchar(200) not null,");
        sql.append("[mobile] varchar(200) not null,");
        sql.append("[gender] varchar(10) not null,");
        sql.append("[refreshtoken] varchar(200) not null,");
        sql.append("[accesstoken] varchar(200) not null,");
        sql.append("[businessid] varchar(200) not null,");
        sql.append("[code] varchar(200) not null,");
        sql.append("[session] varchar(500) not null,");
        sql.append("[logourl] varchar(500) not null,");
        sql.append("[authenticated] varchar(200) not null,");
        sql.append("[shopFrom] varchar(200) not null,");
        sql.append("[guiderShopLogo] varchar(200) default '',");
        sql.append("[guiderShopName] varchar(200) default '',");
        sql.append("[guiderShopNotice] varchar(200) default '',");
        sql.append("[guiderShopBack] varchar(500) default '',");
        sql.append("[guiderId] int default 0,");
        sql.append("[guiderShopId] int default 0,");
        sql.append("[guiderCode] varchar(500) default '',");
        sql.append("[guiderRealName] varchar(500) default '',");
        sql.append("[guiderNick] varchar(500) default '',");
        sql.append("[guiderLogo] varchar(500) default '',");
        sql.append("[businessName] varchar(500) default '',");
        sql.append("[businessLogo] varchar(500) default '',");
        sql.append("[businessCode] varchar(500) default '',");
        sql.append("[bussinessInfo] varchar(500) default '',");
        sql.append("[targetAppKey] varchar(500) default '',");
        sql.append("[appLogo] varchar(500) default '',");
        sql.append("[appName] varchar(500) default '',");
        // SQLite accepts any type name. appType and guiderType contain none of the affinity
        // keywords, so both columns get NUMERIC affinity.
        sql.append("[appType]  appType default 0,");
        sql.append("[guiderType] guiderType default 0,");
        sql.append("[appDownloadUrl] varchar(500) default '',");
        sql.append("[storeId] int default 0,");
        sql.append("[storeName] varchar(500) default '',");
        sql.append("[majorBusines] varchar(500) default '',");
        sql.append("[dynamicContentLine] int default 0,");
        sql.append("[tmallShopName] varchar(200)");
        sql.append(");");
        db.execSQL(sql.toString());

        // 百科
        StringBuffer sql_ID = new StringBuffer();
        sql_ID.append("CREATE TABLE IF NOT EXISTS BAIKE(");
        // AUTOINCREMENT means ids are never reused after deletes. itemWikipediaId is the only
        // not-null column. commissionPrice, itemPrice and picaspectratio have no default and stay
        // NULL when omitted.
        sql_ID.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql_ID.append("itemWikipediaId int not null,");
        sql_ID.append("title TEXT default '',");
        sql_ID.append("summary TEXT default '', ");
        sql_ID.append("picurl TEXT default '',");
        sql_ID.append("sharetime TEXT default '',");
        sql_ID.append("created TEXT default '',");
        sql_ID.append("publisher TEXT default '',");
        sql_ID.append("businessId TEXT default '',");
        sql_ID.append("recommend  int default 0,");
        sql_ID.append("itemwikipediatype TEXT default '',");
        sql_ID.append("shareOrderPic TEXT default '', ");
        sql_ID.append("publisherId TEXT default '', ");
        sql_ID.append("publisherUrl TEXT default '',");
        sql_ID.append("tmallShopLogo TEXT default '',");
        sql_ID.append("productPrice TEXT default '', ");
        sql_ID.append("localItemId int default 0,");
        sql_ID.append("recommendTime TEXT default '',");
        sql_ID.append("tmallShopId int default 0,");
        sql_ID.append("createTime TEXT default '',");
        sql_ID.append("commissionPrice double,");
        sql_ID.append("canShareByCurrentAgent int default 0,");
        sql_ID.append("isFavorite int default 0,");
        sql_ID.append("itemPrice double,");
        sql_ID.append("picaspectratio double,");
        sql_ID.append("baikeType int default 0,");
        sql_ID.append("placeholder Text default ''");
        sql_ID.append(");");
        db.execSQL(sql_ID.toString());

        // 历史记录
        StringBuffer searchhistory = new StringBuffer();
        // Nothing here is unique, so repeated searches with the same text are stored as separate
        // rows.
        searchhistory.append("CREATE TABLE IF NOT EXISTS t_history(");
        searchhistory.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        searchhistory.append("searchTime Text default '',");
        searchhistory.append("searchType int default 0,");
        searchhistory.append("customerId int default 0,");
        searchhistory.append("searchText Text default '',");
        searchhistory.append("placeholder Text default ''");
        searchhistory.append(");");
        db.execSQL(searchhistory.toString());

        // 分享预览
        StringBuffer dynamic = new StringBuffer();
        dynamic.append("CREATE TABLE IF NOT EXISTS shopping_preview(");
        dynamic.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        dynamic.append("dynamicTitle Text default '',");
        dynamic.append("dynamicContents Text default ''");
        dynamic.append(");");
        db.execSQL(dynamic.toString());
        //新首页数据缓存
        StringBuffer home = new StringBuffer();
        // No constraint limits this cache table, or the ones below it, to a single row. Each
        // insert adds a new ID.
        home.append("CREATE TABLE IF NOT EXISTS newHomepage_Json(");
        home.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        home.append("newHomepageAddJson Text default '',");
        home.append("newHomepageJson Text default ''");
        home.append(");");
        db.execSQL(home.toString());
        //逛街数据缓存
        StringBuffer discovery = new StringBuffer();
        discovery.append("CREATE TABLE IF NOT EXISTS productorString_json(");
        discovery.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        discovery.append("productorDataJson Text default ''");
        discovery.append(");");
        db.execSQL(discovery.toString());
        //购物车二维码缓存(有二维码)
        StringBuffer twoDimension = new StringBuffer();
        twoDimension.append("CREATE TABLE IF NOT EXISTS twoDimension_Json(");
        twoDimension.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        twoDimension.append("CodeJson Text default ''");
        twoDimension.append(");");
        db.execSQL(twoDimension.toString());
        //购物车二维码缓存(无二维码)
        StringBuffer noTwoDimension = new StringBuffer();
        noTwoDimension.append("CREATE TABLE IF NOT EXISTS noTwoDimension_Json(");
        noTwoDimension.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        noTwoDimension.append("CodeJson Text default ''");
        noTwoDimension.append(");");
        db.execSQL(noTwoDimension.toString());
        // 直播提醒
        StringBuffer notification = new StringBuffer();
        notification.append(" Create table IF NOT EXISTS LiveShowNotification (");
        // Maps a liveId to a calendarId. Both are required, and one liveId may appear in several
        // rows.
        notification.append("t_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,");
        notification.append("liveId int not null,");
        notification.append("calendarId int not null");
        notification.append(");");
        db.execSQL(notification.toString());
    }

    /**
     * "LIMIT 0" returns column metadata without reading any rows. A missing table makes rawQuery
     * throw, which is caught and reported as false, the same as an absent column.
     */
    private boolean columnExists(SQLiteDatabase db, String table, String field) {
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(field) != -1) {
                return true;
            }

            return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each case falls through to the steps of the later versions. From version 6, the
        // LiveShowNotification table is added, then the version 7 step below runs as well.
        switch (oldVersion) {
            case 6:
                // 直播提醒
                StringBuffer notification = new StringBuffer();
                notification.append(" Create table IF NOT EXISTS LiveShowNotification (");
                notification.append("t_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,");
                notification.append("liveId int not null,");
                notification.append("calendarId int not null");
                notification.append(");");
                db.execSQL(notification.toString());
            case 7:
                // Dropping CustomerInfo discards the guider row stored in it. onCreate then
                // recreates it with the current columns, and IF NOT EXISTS leaves the other tables
                // and their rows untouched.
                db.execSQL("drop table if exists CustomerInfo");
                onCreate(db);
                break;
            // Any other old version, for example 5, takes the full reset.
            default:
                dropAllTables(db);
                break;
        }
    }

    /**
     * Only these four tables are dropped. The cache and preview tables keep their rows and their
     * old definitions, because onCreate skips tables that already exist.
     */
    private void dropAllTables(SQLiteDatabase db) {
        StringBuffer sqlDrop = new StringBuffer();
        sqlDrop.append(" drop table IF EXISTS LiveShowNotification");
        db.execSQL(sqlDrop.toString());
        db.execSQL("drop table if exists CustomerInfo");
        db.execSQL("drop table if exists BAIKE");
        db.execSQL("drop table if exists t_history");
        onCreate(db);
    }

    /**
     *  执行查询select 语句
     */
    public Cursor query(String sql, String selectionArgs[]) {
        // The first call may create or upgrade the file, which runs onCreate or onUpgrade.
        // selectionArgs bind to the ? placeholders in sql in order.
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        return sqLiteDatabase.rawQuery(sql, selectionArgs);
    }
}
