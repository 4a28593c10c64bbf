/*
 * Registers MOBILE, then starts the app from the splash three times. The first start leads to
 * SettingsActivity, which downloads master data and opens the menu once saved. The second goes
 * straight to the menu with a single dialog. The third, after the stored last version is set back,
 * shows What's New again.
 */
package com.fenvivio.pc.wh.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.LoginActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.SettingsActivity;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start of the registered app leads to settings or the menu (nothing registered, to
 * login: StartAppTest); What's New shows once per version.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupRoutingTest {

    /**
     * Start of the What's New text; dialogs are matched by this prefix.
     */
    private static final String WHATS_NEW = "Features implemented in this version";

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void routesToSettingsThenMenu() {
        app.register(app.loginPointedAtServer(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("_registerOrigin", "_orgSplash")), AppHarness.MOBILE);
        List<String> shown = new ArrayList<>();
        Intent registered = Screens.fromSplash("No", shown);
        assertEquals(SettingsActivity.class.getName(), registered.getComponent().getClassName());
        // On the first start after registration, the download prompt comes first and What's New
        // second.
        assertEquals("Do you want to download master data?", shown.get(0));
        assertTrue(shown.get(1).startsWith(WHATS_NEW));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, registered).setup().get();
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // Answering No at the prompt does not skip the download: the Settings screen opened next
        // runs it, so the test waits for the flag.
        AppHarness.await(preferences::getIsMasterDownloadDone, "master data download");
        ((Spinner) settings.findViewById(R.id.layout_setting_spn_language)).setSelection(1);
        settings.findViewById(R.id.layout_setting_btn_save).performClick();
        AppHarness.press(app.awaitDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(MenuActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        shown.clear();
        assertEquals(MenuActivity.class.getName(), Screens.fromSplash("No", shown).getComponent().getClassName());
        // Only one dialog: What's New is not shown again while the stored version is unchanged.
        assertEquals(1, shown.size());

        // Setting the stored version back makes the next start treat the app as newly upgraded.
        preferences.setLastVersion("0.9");  // as the previous version of the app left it
        shown.clear();
        assertEquals(MenuActivity.class.getName(), Screens.fromSplash("No", shown).getComponent().getClassName());
        assertTrue(shown.get(1).startsWith(WHATS_NEW));
    }
}
