/*
 * Uses the Android calendar provider to give live-show tasks a calendar reminder. addLiveReminder
 * first asks for the write-calendar permission. Once the permission is granted, it picks a
 * calendar, inserts an event built from the LiveTaskBean, attaches a five-minute alert and records
 * the new event id in DataCache under the live id. removeLiveReminder deletes an event by its id.
 * printEvents logs each event's description, and createCalendarAccount inserts a local calendar as
 * a sync adapter.
 */
package app.valrelin.a15852.model.modelWork.liveShow;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.Toast;

import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;

import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarReminderHelper {
    /**
     * Raw provider URIs for the calendars, events and reminders tables; the methods parse these
     * strings instead of using the CalendarContract CONTENT_URI constants.
     */
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    /**
     * Walks every row of the events table and logs its description column; a null or empty cursor
     * logs nothing, and a non-null cursor is closed either way.
     */
    public static void printEvents(Context context) {
        Uri url = Uri.parse(eventsUri);
        Cursor cursor = context.getContentResolver().query(url, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String description = cursor.getString(cursor.getColumnIndex("description"));
                Logger.debug("DESCRIPTION: " + description);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Inserts a visible calendar with owner access in the device's default time zone.
     */
    public static void createCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "valrelin");

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "mygmailaddress@gmail.com");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "valrelin");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, -9206951);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "mygmailaddress@gmail.com");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;

        // The provider accepts inserts into the calendars table only from sync adapters, so the
        // URI carries CALLER_IS_SYNCADAPTER together with the same account name and type as the
        // row values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "mygmailaddress@gmail.com")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange")
                .build();

        // The returned row URI is only logged.
        Uri url = context.getContentResolver().insert(calendarUri, value);

        Logger.debug("url = " + url);
    }

    /**
     * The context must be an Activity, because it is cast for the permission request. The value
     * returned is whatever eventId[0] holds when requestPermission returns, which is 0 unless
     * onSuccess has already run by then; the id saved in DataCache does not depend on that timing.
     */
    public static int addLiveReminder(Context context, final LiveTaskBean liveTask) {
        // A one-element array lets the anonymous callback write a value that the enclosing method
        // can read, since captured locals must be effectively final.
        final int[] eventId = new int[1];

        PermissionManager.getInstance().requestPermission((Activity) context,
                new PermissionCallBack() {
                    @Override
                    public void onSuccess(String permission) {
                        String calId = "";
                        Cursor userCursor = null;
                        // Calendars are sorted by access level ascending, so moving to the last
                        // row picks the one with the highest access level, for example an owner
                        // calendar ahead of a read-only one.
                        userCursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, "calendar_access_level ASC ");
                        if (userCursor != null) {
                            int count = userCursor.getCount();
                            // 获取最后一个账户的信息
                            if (count > 0) {
                                userCursor.moveToLast();
                                calId = userCursor.getString(userCursor.getColumnIndex("_id"));
                                userCursor.close();
                            } else {
                                // With no calendars, it shows a toast asking the user to add an
                                // account and stops without inserting any event.
                                Toast.makeText(context, "没有账户，请先添加账户", Toast.LENGTH_SHORT).show();
                                userCursor.close();
                                return;
                            }
                        }
                        //插入日历表
                        ContentValues event = new ContentValues();
                        event.put(CalendarContract.Events.CALENDAR_ID, calId);
                        //直播标题
                        event.put(CalendarContract.Events.TITLE, liveTask.getLiveTitle());
                        StringBuffer description = new StringBuffer();
                        // The description holds the title (or nothing when the title is empty), a
                        // note that the live starts in five minutes, and an H5 link ending in the
                        // live id, for example liveId=42 gives ".../openGuideApp?liveId=42".
                        description.append("【导购直播提醒】: ")
                                .append(StringUtils2.isEmpty(liveTask.getLiveTitle()) ? "" : liveTask.getLiveTitle())//直播名称
                                .append(" 的直播任务将于5分钟后开始 赶快进入吧 ").append(
                                AppSettings.getH5Url() + "/openGuideApp?").
                                append("liveId=" + liveTask.getLiveId());
                        event.put(CalendarContract.Events.DESCRIPTION, description.toString());
                        //开始时间
                        String liveTime = liveTask.getStartTime();
                        Date liveDate = StringUtils2.parseDate(liveTime);
                        //日历
                        Calendar currentTime = Calendar.getInstance();
                        // A missing or unparsable start time makes the event start at the current
                        // time.
                        currentTime.setTime(null == liveDate ? new Date() : liveDate);
                        long start = currentTime.getTime().getTime();
                        //直播时长
                        String liveHour = liveTask.getLiveHour();
                        //设置结束时间，开始时间加上直播时长（分钟），默认60分钟
                        currentTime.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE) + (StringUtils2.isEmpty(liveHour) ? 60 : Integer.parseInt(liveHour)));
                        // The end time is the start plus liveHour minutes, or 60 when liveHour is
                        // empty. Adding to MINUTE lets Calendar roll over into the hour, so 19:50
                        // plus 30 gives 20:20. A non-numeric liveHour makes parseInt throw
                        // NumberFormatException.
                        long end = currentTime.getTime().getTime();
                        event.put(CalendarContract.Events.DTSTART, start);
                        event.put(CalendarContract.Events.DTEND, end);
                        // DURATION is cleared because the event has a fixed DTEND; the provider
                        // takes one or the other for a non-recurring event.
                        event.put(CalendarContract.Events.DURATION, (byte[]) null);
                        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().
                                getID().toString());
                        event.put(CalendarContract.Events.EVENT_END_TIMEZONE, TimeZone.getDefault()
                                .getID().toString());
                        event.put(CalendarContract.Events.GUESTS_CAN_MODIFY, 1);
                        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri),
                                event);
                        if (newEvent != null) {
                            // The new event's id is the last path segment of the URI returned by
                            // the insert.
                            long id = Long.parseLong(newEvent.getLastPathSegment());
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Reminders.EVENT_ID, id);
                            //提前5分钟提醒
                            values.put(CalendarContract.Reminders.MINUTES, 5);
                            // A method value of 1 is CalendarContract.Reminders.METHOD_ALERT.
                            values.put(CalendarContract.Reminders.METHOD, 1);
                            context.getContentResolver().insert(Uri.parse(remindersUri), values);
                            eventId[0] = (int) id;
                            ToastUtil.show(context, "已开启日历提醒");
                            // The event id is stored under the live id so the event for a live can
                            // be looked up later.
                            DataCache.getInstance(context).saveLiveReminderId(liveTask.getLiveId(), (int) id);
                        }
                    }

                    // A denied permission does nothing, so no event is created and the returned id
                    // stays 0.
                    @Override
                    public void onfail(String permission) {

                    }
                }, Manifest.permission.WRITE_CALENDAR);
        return eventId[0];
    }

    /**
     * Deletes the event row by id through the CalendarContract events URI and always shows the
     * reminder-closed toast, whether or not a row was deleted.
     */
    public static void removeLiveReminder(Context context, long eventId) {
        //删除日历事件
        Uri deleteUri = null;
        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        context.getContentResolver().delete(deleteUri, null, null);
        ToastUtil.show(context, "已关闭日历提醒");
    }
}
