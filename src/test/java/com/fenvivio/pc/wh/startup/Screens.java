package com.fenvivio.pc.wh.startup;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;

import com.fenvivio.pc.wh.activities.SplashActivity;
import com.fenvivio.pc.wh.database.DatabaseOpenHelper;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Steps of the start-up jobs' tests: the app from its launcher, table counts. */
final class Screens {

    private Screens() {
    }

    /**
     * Starts the app as a new process (no open connections) from its launcher screen, answers every
     * dialog the splash shows (with the button named answer if it has one, else OK), and returns the
     * screen started next. The texts of the dialogs answered go into shown.
     */
    static Intent fromSplash(String answer, List<String> shown) {
        NetworkUtils.resetBusinessSocket();
        NetworkUtils.resetPrimarySocket();
        NetworkUtils.resetSecondarySocket();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Set<Dialog> answered = new HashSet<>();
        Intent[] next = new Intent[1];
        AppHarness.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() && answered.add(d)) {
                AlertDialog dialog = (AlertDialog) d;
                CharSequence message = shadowOf(dialog).getMessage();
                shown.add(message != null ? message.toString() : AppHarness.text(dialog));
                int which = AlertDialog.BUTTON_POSITIVE;
                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (negative != null && negative.isShown() && answer.contentEquals(negative.getText())) {
                    which = AlertDialog.BUTTON_NEGATIVE;
                }
                AppHarness.press(dialog, which);
            }
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        }, "the screen after the splash");
        return next[0];
    }

    /** Rows of the app's table matching where (SQL with ? values). */
    static int count(String table, String where, String... values) {
        Cursor cursor = DatabaseOpenHelper.getInstance(RuntimeEnvironment.getApplication())
                .rawQuery("SELECT * FROM " + table + " WHERE " + where, values);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
