/*
 * Registers MOBILE and expires the server's sessions, then starts the app from the splash and
 * answers Yes wherever a dialog offers it. The master download must get past the expired session
 * and go on to SettingsActivity. It must also set the download flag, leave role WS and store the
 * warehouse and methodology rows.
 */
package com.fenvivio.pc.wh.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvivio.pc.wh.activities.LoginActivity;
import com.fenvivio.pc.wh.activities.SettingsActivity;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A registered app asks at start whether to download master data; Yes downloads it (the
 * server's session has expired meanwhile: 915, so the app registers again and repeats) and goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterDownloadPromptTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void yesDownloadsMasterDataThenOpensSettings() {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("_registerOrigin", "_orgSplash");
        app.register(app.loginPointedAtServer(fromSplash), AppHarness.MOBILE);
        // Expiring after registration means the session the app registered with has expired by the
        // time the master download is requested.
        app.server().expireSessions();

        // Dialogs without a Yes button get OK; their texts are collected but not checked here.
        Intent next = Screens.fromSplash("Yes", new ArrayList<>());

        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        assertTrue(preferences.getIsMasterDownloadDone());
        assertEquals("WS", preferences.getUSerRole());
        assertEquals(2, Screens.count("MappedWarehouse", "InstanceID=?", "0W"));
        assertEquals(6, Screens.count("ASSAYINGMETHODOLOGY", "InstanceID=?", "0W"));
    }
}
