/*
 * Runs three app-wide checks that share one AppHarness rule. First, the menu screen appends its
 * offline message to the day's log file on external storage. Second, a failed registration request
 * leaves a row in the ErrorReports table. Third, the crash reporter is installed with the app's
 * settings.
 */
package com.fenvivio.pc.wh.menuopts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.database.DatabaseOpenHelper;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportingInteractionMode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The day's log file, the error-logging stand-in, crash reporting. */
@RunWith(RobolectricTestRunner.class)
public class AppLevelTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void everyLogLineIsAppendedToTheDaysFile() throws Exception {
        // The log file lives on external storage, so the storage is reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the app see the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, the menu logs once on create and once on resume.
        Robolectric.buildActivity(MenuActivity.class).setup();

        // The log folder and the file name both use the current date in dd-MM-yyyy form.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        File file = new File(Environment.getExternalStorageDirectory(),
                "UPP-Warehouse/Logs/" + today + "/UPP-WarehouseApp_" + today + "_logs.txt");
        List<String> lines = Files.readAllLines(file.toPath());
        // Exactly two lines are expected, one from create and one from resume; any extra log call
        // makes three.
        assertEquals(2, lines.size());
        for (String line : lines) {
            // Each line has a leading part before the message, so only the end of the line is
            // compared.
            assertTrue(line, line.endsWith(" Internet not available for Error Logging Manager on Menu Activity"));
        }
    }

    @Test
    public void aFailedRequestIsRecordedByTheErrorLogging() {
        // Registering a number the server does not know makes the request fail. The dialog text is
        // read, but only the stored error row is checked.
        AppHarness.text(app.pressRegister(app.loginPointedAtServer(null), "9000000000"));
        try (Cursor row = DatabaseOpenHelper.getInstance(RuntimeEnvironment.getApplication())
                .rawQuery("SELECT TransCode, ErrorCode, Message FROM ErrorReports", null)) {
            // moveToFirst returns false when the table is empty, which means no error was
            // recorded.
            assertTrue(row.moveToFirst());
            assertEquals("10001", row.getString(0));
            assertEquals("918", row.getString(1));
            // The message names the same number that was typed into registration.
            assertEquals("Mobile number 9000000000 is not registered.", row.getString(2));
        }
    }

    @Test
    public void crashReportingIsStartedWithTheAppsSettings() {
        // Robolectric creates the application class that the manifest declares.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PCWarehouseApp);
        // ACRA's ErrorReporter installs itself as the default handler for uncaught exceptions.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
        assertEquals("crash-reports@mail.example", ACRA.getConfig().mailTo());
        assertEquals(ReportingInteractionMode.TOAST, ACRA.getConfig().mode());
        // The toast text is compared as a resource id, not as a string.
        assertEquals(R.string.app_crash_toast_text, ACRA.getConfig().resToastText());
    }
}
