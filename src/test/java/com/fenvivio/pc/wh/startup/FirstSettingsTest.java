/*
 * Seeds an SMS inbox with three messages, registers MOBILE, and opens the first Settings screen
 * the registration leads to. That screen downloads master data and copies the server's messages
 * into SMS_MASTER in the background. The test waits for the pull, checks counts in the master
 * tables, then sets the language and time-out spinners, saves and confirms. It expects
 * MenuActivity next, with the choices stored in AppPreferences. Inbox serves the app's inbox query
 * from the test's own rows.
 */
package com.fenvivio.pc.wh.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Spinner;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.LoginActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.SettingsActivity;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.testing.AppHarness;
import com.fenvivio.pc.wh.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first Settings screen after registration downloads master data into the database, then
 * pulls the server's messages from the SMS inbox (each recorded once); language and time-out are
 * saved and the menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstSettingsTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** The device's SMS store (content://sms/inbox), a table queried as asked. */
    public static class Inbox extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each test run starts with an empty
            // inbox.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE inbox (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT, date INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Hands the app's projection, selection and order straight to SQLite, so any filter
            // the app builds on sender or date applies as written; uri is ignored because there is
            // only one table.
            return db.query("inbox", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri with the new row id appended; in an empty table ids start at 1, so
            // the three inserts get 1, 2 and 3.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("inbox", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void downloadsMasterDataPullsServerSmsSavesAndOpensMenu() {
        // Registers the provider under authority "sms" before any message is added, so the app's
        // later query reaches this same instance.
        Inbox inbox = Robolectric.buildContentProvider(Inbox.class).create("sms").get();
        Uri uri = Uri.parse(Constants.SMSConfig.SMS_INBOX_URL);
        // Rows 1 and 3 come from the two Constants sender numbers; row 2 comes from another
        // number.
        String[] senders = {Constants.SMSConfig.SMS_INBOX_QUERY_PRIMARY_NUMBER, "9812345678", Constants.SMSConfig.SMS_INBOX_QUERY_SECONDARY_NUMBER};
        for (int i = 0; i < senders.length; i++) {
            ContentValues sms = new ContentValues();
            sms.put("thread_id", i + 1);
            sms.put("address", senders[i]);
            sms.put("body", "9054'RDW1022201190638407'DISPATCHED");
            sms.put("date", 1702800000000L + i);
            inbox.insert(uri, sms);
        }
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("_registerOrigin", "_orgSplash");
        Intent next = app.register(app.loginPointedAtServer(fromSplash), AppHarness.MOBILE);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        // The pull runs off the main thread, so the test polls until rows with smsid 1 and 3 are
        // both stored.
        AppHarness.await(() -> Screens.count("SMS_MASTER", "smsid IN (?,?)", "1", "3") == 2, "the SMS inbox pull");
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        assertEquals(true, preferences.getIsMasterDownloadDone());
        // Exactly two rows in all: the message from the other sender is not kept, and neither of
        // the two is recorded twice.
        assertEquals(2, Screens.count("SMS_MASTER", "1"));
        assertEquals(2, Screens.count("MappedWarehouse", "InstanceID=?", "0W"));
        assertEquals(2, Screens.count("MasterDownload", "commodity=? AND SeasonID=?", "WHEAT", "RMS2024"));
        assertEquals(1, Screens.count("PC_MILL_MASTER", "CODE=? AND AgencyCode=?", "MKT02", "AG02"));
        assertEquals(1, Screens.count("ASSAYINGMETHODOLOGY", "Commodity=? AND Market=? AND KEYS=?", "PADDY", "MKT01", "MOISTURE±BROKEN±GRADE"));
        assertEquals(3, Screens.count("RejectionMaster", "1"));

        ((Spinner) settings.findViewById(R.id.layout_setting_spn_language)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.layout_settings_edt_time_out)).setSelection(3);
        // Lets the spinners' selection callbacks run on the main looper before Save reads them.
        AppHarness.idle();
        settings.findViewById(R.id.layout_setting_btn_save).performClick();
        AppHarness.press(app.awaitDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(MenuActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, preferences.getLanguage());
        // Time-out index 3 stores 120000 ms.
        assertEquals(120000, preferences.getTimeOut());
        assertEquals(true, preferences.getIsSettingsDone());
    }
}
