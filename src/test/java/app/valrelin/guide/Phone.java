package app.valrelin.guide;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** The phone's own apps as the app reads them: its address book and its SMS app's sent box. */
public final class Phone {
    private Phone() {
    }

    /** The address book's phone numbers (authority ContactsContract.AUTHORITY): name, number, contact id. */
    public static class Contacts extends QueryProvider {
        public static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] columns = projection != null ? projection : new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] contact : ROWS) {
                // a search "display_name like ?" with "%part%"
                if (args == null || args.length == 0 || ((String) contact[0]).contains(args[0].replace("%", ""))) {
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    for (String column : columns) {
                        row.add(column.equals(ContactsContract.Contacts.DISPLAY_NAME) ? contact[0]
                                : column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? contact[1]
                                : column.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) ? contact[2] : null);
                    }
                }
            }
            return cursor;
        }
    }

    /** The SMS app's sent box (authority "sms"): address and body of each message sent. */
    public static class SentBox extends QueryProvider {
        public static final List<String[]> SENT = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"address", "body"});
            for (String[] sms : SENT) {
                cursor.addRow(sms);
            }
            return cursor;
        }
    }
}
