/*
 * Checks the log-out option in MenuActivity's options menu, starting from a registered app with
 * master data. The option asks for confirmation. Once the user accepts, every registration and
 * business-server value read back through AppPreferences is cleared, LoginActivity is started and
 * the menu finishes.
 */
package com.fenvivio.pc.wh.menuopts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.LoginActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log out from the menu's options menu. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void logOutClearsRegistrationAndServerAndOpensLogin() {
        MenuActivity menu = app.menuWithMasterData().get();
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // Registration is confirmed as done before the click, so the false values below can only
        // come from the log-out.
        assertTrue(preferences.getIsRegistrationDone());

        shadowOf(menu).clickMenuItem(R.id.menu_logOut);
        AlertDialog confirm = app.awaitDialog();
        assertEquals("Do you want to Log out from the app?", AppHarness.text(confirm));
        // Nothing is asserted before this press, so the cleared values below follow from
        // confirming, not from opening the dialog.
        AppHarness.press(confirm, AlertDialog.BUTTON_POSITIVE);

        assertFalse(preferences.getIsRegistrationDone());
        assertFalse(preferences.getIsConfigDone());
        assertNull(preferences.getInstanceID());
        assertNull(preferences.getMobile());
        assertNull(preferences.getWarehouseID());
        assertNull(preferences.getBusinessServerIP());
        // The port is a number, so its cleared value reads back as 0 where the string values read
        // back as null.
        assertEquals(0, preferences.getBusinessServerPort());
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }
}
