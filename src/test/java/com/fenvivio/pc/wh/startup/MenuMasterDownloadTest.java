package com.fenvivio.pc.wh.startup;

import static org.junit.Assert.assertEquals;

import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The menu's Download Master tile; the server's session has expired, it answers 915, the app
 * registers again on the route server and repeats the download once.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuMasterDownloadTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void downloadMasterAfter915RegistersAgainAndRepeats() {
        MenuActivity menu = app.menuWithMasterData().get();
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setUserRole(null);
        app.server().expireSessions();

        AppHarness.tapTile(menu, "Download Master");

        assertEquals("Master Download Completed Successfully", AppHarness.text(app.awaitDialog()));
        assertEquals("WS", preferences.getUSerRole());
        assertEquals(2, Screens.count("MappedWarehouse", "InstanceID=?", "0W"));
    }
}
