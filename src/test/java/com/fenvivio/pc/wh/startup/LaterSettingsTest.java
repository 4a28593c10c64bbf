/*
 * Opens Settings from a menu that already has master data, picks language index 3 and time-out
 * index 0, then saves and confirms. The screen must finish with RESULT_OK instead of starting the
 * menu, as the first Settings screen does.
 */
package com.fenvivio.pc.wh.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Spinner;

import com.fenvivio.pc.wh.R;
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

/** The menu's Settings tile changes language and network time-out. */
@RunWith(RobolectricTestRunner.class)
public class LaterSettingsTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void settingsTileSavesLanguageAndTimeOut() {
        MenuActivity menu = app.menuWithMasterData().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, AppHarness.tapTile(menu, "Settings")).setup().get();
        ((Spinner) settings.findViewById(R.id.layout_setting_spn_language)).setSelection(3);
        ((Spinner) settings.findViewById(R.id.layout_settings_edt_time_out)).setSelection(0);
        // Lets the spinners' selection listeners run before Save reads them.
        AppHarness.idle();
        settings.findViewById(R.id.layout_setting_btn_save).performClick();
        AppHarness.press(app.awaitDialog(), AlertDialog.BUTTON_POSITIVE);

        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        assertEquals(3, preferences.getLanguage());
        assertEquals(30000, preferences.getTimeOut());
        // Index 0 gives 30000 ms. The value must reach the static Constants.TIME_OUT at once, as
        // well as the stored preference.
        assertEquals(30000, Constants.TIME_OUT);
    }
}
