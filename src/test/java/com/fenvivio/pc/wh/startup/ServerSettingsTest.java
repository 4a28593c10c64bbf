/*
 * Drives the login screen's configuration menu into SettingsActivity. One test types a refused
 * master key and checks that nothing is stored and the screen stays open. It then uses
 * loginPointedAtServer to check that the accepted key stores the typed servers, and that opening
 * the menu again reports the key as already entered. The other test leaves the primary port empty
 * and checks that the server dialog stays open until a port is given.
 */
package com.fenvivio.pc.wh.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.LoginActivity;
import com.fenvivio.pc.wh.activities.SettingsActivity;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The master key picks the UAT servers, whose addresses the user types; a wrong key is refused. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void wrongKeyIsRefusedUatKeyTakesTheServersTyped() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Toolbar toolbar = login.findViewById(R.id.toolbar_login);
        // Opens the settings item through the toolbar's own menu, the way the login screen shows
        // it.
        toolbar.getMenu().performIdentifierAction(R.id.menu_config_settings, 0);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) settings.findViewById(R.id.layout_settings_edt_mster_key)).setText("NeML#uat");
        settings.findViewById(R.id.layout_setting_btn_save).performClick();
        assertEquals(settings.getString(R.string.str_err_master_hot_key_menu_en_key), AppHarness.text(app.awaitDialog()));
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // A refused key may set none of the three flags.
        assertFalse(preferences.getIsMasterKeyDone() || preferences.getIsUATConnected() || preferences.getIsSITConnected());
        assertFalse(settings.isFinishing());

        ActivityController<LoginActivity> pointed = app.loginPointedAtServer(null);
        assertTrue(preferences.getIsMasterKeyDone() && preferences.getIsUATConnected());
        assertEquals("127.0.0.1", preferences.getManualUatPrimaryServerIP());
        // loginPointedAtServer types the server's port for both primary and secondary; checking
        // the secondary shows the dialog's values were saved.
        assertEquals(app.server().port(), preferences.getManualUatSecondaryServerPort());
        ((Toolbar) pointed.get().findViewById(R.id.toolbar_login)).getMenu().performIdentifierAction(R.id.menu_config_settings, 0);
        assertEquals("Master key already entered.", AppHarness.text(app.awaitDialog()));
        // Registering on the same login screen confirms that the stored servers work.
        app.register(pointed, AppHarness.MOBILE);
    }

    /** Save with a port left empty says so and keeps the server dialog, so what was typed is not lost. */
    @Test
    public void emptyPortIsAskedForAndTheServersTypedAreKept() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).clickMenuItem(R.id.menu_config_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) settings.findViewById(R.id.layout_settings_edt_mster_key)).setText("NeML#Uat");
        settings.findViewById(R.id.layout_setting_btn_save).performClick();
        // The first dialog after Save is confirmed with OK; the next one is the server dialog with
        // the IP and port fields.
        AppHarness.press(app.awaitDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog servers = app.awaitDialog();
        ((EditText) servers.findViewById(R.id.layout_settings_edt_prim_ip_addr)).setText("127.0.0.1");
        ((EditText) servers.findViewById(R.id.layout_settings_edt_prim_port)).setText("");
        AppHarness.press(servers, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enter primary port number.", AppHarness.text(app.awaitDialog()));
        // The dialog staying open keeps the IP already typed, so only the port needs filling in
        // before saving again.
        assertTrue("the server dialog stays open", servers.isShowing());
        ((EditText) servers.findViewById(R.id.layout_settings_edt_prim_port)).setText("40300");
        AppHarness.press(servers, AlertDialog.BUTTON_POSITIVE);
        assertEquals(40300, new AppPreferences(RuntimeEnvironment.getApplication()).getManualUatPrimaryServerPort());
        assertTrue(settings.isFinishing());
    }
}
