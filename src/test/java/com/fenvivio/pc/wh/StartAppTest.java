/*
 * A single Robolectric test that first checks that the manifest's launch intent targets
 * SplashActivity. It then builds the splash with six permissions granted and auto-time set, and
 * pumps the main looper, accepting any dialog shown. This goes on until the splash starts another
 * activity or 60 seconds pass, and that activity must be LoginActivity. Each screen's visible
 * texts, or hints for empty fields, are printed on one line by a depth-first walk of the view
 * tree.
 */
package com.fenvivio.pc.wh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivio.pc.wh.activities.LoginActivity;
import com.fenvivio.pc.wh.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the launcher activity the manifest names, with nothing registered, leads to the login
 * screen. Also the README's start command: it prints what the first screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void splashLeadsToLoginWhenNothingIsRegistered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE);
        // A device always holds the automatic-time setting, which the splash reads.
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, "1");
        // Written to the System table as well as the Global one, so the value is found whichever
        // table is read.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, "1");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        print("Splash", splash.get().getWindow().getDecorView());
        Intent next = null;
        // A 60 s wall-clock limit. Each pass idles the looper, then sleeps 20 ms so work on other
        // threads can post back to it before the next pass.
        long deadline = System.currentTimeMillis() + 60000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Every dialog still showing is logged with its title and message and accepted with
            // its positive button.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("[Dialog] " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            // getNextStartedActivity removes the intent from Robolectric's queue, so the first one
            // seen ends the loop and is kept as next.
            next = shadowOf(splash.get()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        print("Login", login.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        StringBuilder out = new StringBuilder("[" + screen + "]");
        collect(root, out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // Invisible and gone views are skipped together with all their children, so only what a
        // user could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint; for example, an empty field whose hint is "X"
            // adds " | X", and a view with neither adds nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(" | ").append(shown);
            }
        }
        // Containers are walked in child order, so the printed texts follow the layout's
        // declaration order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
