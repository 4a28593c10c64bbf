/*
 * Tests the menu's Purge logs and Send logs options against day folders named dd-MM-yyyy under
 * UPP-Warehouse/Logs on mounted external storage. Setup writes one log file into the folders for
 * 5, 3, 2 and 1 days ago, lets the app's Logger produce today's folder, then builds MenuActivity.
 * chooseRange opens an option's range dialog and sets it, through its two date pickers, from 3
 * days ago to yesterday. The purge test checks that only those three folders go, and the send test
 * that exactly their three files are offered through the app's file provider. A third test types a
 * from date after the to date and expects a refusal with nothing deleted.
 */
package com.fenvivio.pc.wh.menuopts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The menu's Purge logs and Send logs on the day folders under UPP-Warehouse/Logs. */
@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {

    private MenuActivity menu;
    private File logs;

    /**
     * Calendar.add rolls the month and year as needed, so going back across the start of a month
     * lands on the previous month's last day.
     */
    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    /**
     * Two-digit day, then month, then four-digit year: the form that both the folder names and the
     * file names use.
     */
    private static String name(int daysAgo) {
        return new SimpleDateFormat("dd-MM-yyyy").format(daysAgo(daysAgo).getTime());
    }

    /** Today's folder comes from the app's own log line; earlier days are left from earlier runs. */
    @Before
    public void logsOfSeveralDays() throws Exception {
        // Storage is marked mounted before Logger.log runs, so the log line can reach external
        // storage and produce the folder for today.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Logger.log("menu opened");
        logs = new File(Environment.getExternalStorageDirectory(), "UPP-Warehouse/Logs");
        // Day 0 is left out: today's folder must come only from the Logger call above.
        for (int days : new int[]{5, 3, 2, 1}) {
            File folder = new File(logs, name(days));
            // mkdirs returns false when the folder already exists, so this also fails if one of
            // these days was already present.
            assertTrue(folder.mkdirs());
            try (FileWriter log = new FileWriter(new File(folder, "UPP-WarehouseApp_" + name(days) + "_logs.txt"))) {
                log.write("a line\n");
            }
        }
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /** Picks the option, then 3 days ago to yesterday with the dialog's date pickers, then OK. */
    private AlertDialog chooseRange(int option) {
        shadowOf(menu).clickMenuItem(option);
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        pick(range, R.id.layout_purging_btn_from_date, daysAgo(3));
        pick(range, R.id.layout_purging_btn_to_date, daysAgo(1));
        // OK on the range dialog confirms both picked dates; idle() lets whatever that click
        // posts, such as the next dialog or an intent, take place.
        range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        return range;
    }

    private static void pick(AlertDialog range, int button, Calendar day) {
        range.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog.updateDate takes a zero-based month, the same as Calendar.MONTH, so the
        // value passes through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the picker's OK is what hands the date back to the range dialog's field.
        AppHarness.press(picker, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void purgeDeletesTheFoldersOfTheRangeOnly() {
        chooseRange(R.id.menu_purging);
        // After the range is accepted, the newest dialog is a confirmation, and its positive
        // button leads to the deletion checked below.
        AppHarness.press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        for (int days : new int[]{3, 2, 1}) {
            assertFalse(name(days), new File(logs, name(days)).exists());
        }
        // Day 5 lies before the range and today lies after it, so both must survive; today's file
        // is the one Logger wrote in setup.
        assertTrue(new File(logs, name(5)).exists());
        assertTrue(new File(logs, name(0) + "/UPP-WarehouseApp_" + name(0) + "_logs.txt").exists());
    }

    @Test
    public void sendLogsOffersTheFilesOfTheRangeByMail() {
        chooseRange(R.id.menu_send_logs);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        List<String> sent = new ArrayList<>();
        // Every URI must use the app's provider authority; its last path segment is the file name
        // that is compared below.
        for (Uri uri : mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            assertEquals("com.fenvivio.pc.wh.provider", uri.getAuthority());
            sent.add(uri.getLastPathSegment());
        }
        // Both lists are sorted, so the order in which the app attaches the files does not matter.
        Collections.sort(sent);
        List<String> expected = new ArrayList<>();
        for (int days : new int[]{3, 2, 1}) {
            expected.add("UPP-WarehouseApp_" + name(days) + "_logs.txt");
        }
        Collections.sort(expected);
        assertEquals(expected, sent);
    }

    @Test
    public void fromDateAfterToDateIsRefused() {
        shadowOf(menu).clickMenuItem(R.id.menu_purging);
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.layout_purging_edt_from_date)).setText(name(1));
        ((EditText) range.findViewById(R.id.layout_purging_edt_to_date)).setText(name(2));
        // The two fields are typed into directly, bypassing the pickers, with from set to
        // yesterday and to set to 2 days ago.
        range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Invalid date selection", AppHarness.text((AlertDialog) ShadowDialog.getLatestDialog()));
        // Yesterday's folder lies inside both days yet still exists, which shows that nothing was
        // purged after the refusal.
        assertTrue(new File(logs, name(1)).exists());
    }
}
