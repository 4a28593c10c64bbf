/*
 * Each test first registers the app or reaches the menu while the server is up. It then breaks one
 * thing: the whole server closes, businessServerGone points the business port at a closed port, or
 * the secondary route sits on a socket that never answers. The app then restarts through
 * Screens.fromSplash, and the test checks the dialog text each failure gives. For the master
 * download prompt, it also checks that the app still reaches SettingsActivity.
 */
package com.fenvivio.pc.wh.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvivio.pc.wh.activities.LoginActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.SettingsActivity;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.testing.AppHarness;
import com.fenvivio.pc.wh.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The server is down when the app starts again (connections refused at once): the download, the
 * re-route to the primary and then the secondary route server each fail, the app says so and goes
 * on, instead of waiting forever behind its progress dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void masterDownloadPromptReportsTheErrorAndGoesOn() {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("_registerOrigin", "_orgSplash");
        app.register(app.loginPointedAtServer(fromSplash), AppHarness.MOBILE);
        // With the server closed, every connection is refused at once, so no step waits for a
        // time-out.
        app.server().close();
        List<String> shown = new ArrayList<>();

        Intent next = Screens.fromSplash("Yes", shown);

        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shown.toString(), shown.contains("Connection Error."));
        // A failed download must leave the master-download flag unset.
        assertFalse(new AppPreferences(RuntimeEnvironment.getApplication()).getIsMasterDownloadDone());
    }

    @Test
    public void downloadTransactionsReportsTheError() {
        app.menuWithMasterData();
        app.server().close();
        // Builds the menu from the intent the splash sends after No, with the app's sockets reset
        // by fromSplash.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, Screens.fromSplash("No", new ArrayList<>())).setup().get();

        AppHarness.tapTile(menu, "Download Transactions");

        assertEquals("Connection Error.", AppHarness.text(app.awaitDialog()));
    }

    @Test
    public void masterDownloadPromptReportsTheBusinessServerDownAfterTheRerouteAndGoesOn() throws IOException {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("_registerOrigin", "_orgSplash");
        app.register(app.loginPointedAtServer(fromSplash), AppHarness.MOBILE);
        businessServerGone();
        List<String> shown = new ArrayList<>();

        Intent next = Screens.fromSplash("Yes", shown);

        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shown.toString(), shown.contains(NETWORK_PROBLEM));
    }

    @Test
    public void downloadTransactionsReportsTheBusinessServerDownAfterTheReroute() throws IOException {
        app.menuWithMasterData();
        businessServerGone();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, Screens.fromSplash("No", new ArrayList<>())).setup().get();

        AppHarness.tapTile(menu, "Download Transactions");

        assertEquals(NETWORK_PROBLEM, AppHarness.text(app.awaitDialog()));
    }

    @Test
    public void masterDownloadPromptReportsASecondaryRouteThatTimesOutAndGoesOn() throws IOException {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("_registerOrigin", "_orgSplash");
        app.register(app.loginPointedAtServer(fromSplash), AppHarness.MOBILE);
        app.server().close();
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // Port 0 picks a free port. With a backlog of 50, connections to it complete, but nothing
        // ever accepts or answers, so the app's read can only time out.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            preferences.setManualUatSecondaryServerPort(silent.getLocalPort());
            // A one-second time-out keeps the wait short; the primary port still names the closed
            // server.
            preferences.setTimeOut(1000);
            List<String> shown = new ArrayList<>();

            Intent next = Screens.fromSplash("Yes", shown);

            assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
            // Lower-case "error.", unlike the refused-connection text in
            // masterDownloadPromptReportsTheErrorAndGoesOn.
            assertTrue(shown.toString(), shown.contains("Connection error."));
        } finally {
            // Runs even when an assertion fails, so later tests in the same process do not keep a
            // short Constants.TIME_OUT.
            Constants.TIME_OUT = 3000 * 1000;
        }
    }

    private static final String NETWORK_PROBLEM = "Network problem. Please check your connection and try again.";

    /** The business server's port refuses connections; the route server still registers the app. */
    private static void businessServerGone() throws IOException {
        int port;
        // Binding port 0 and closing the socket at once yields a port number that refuses
        // connections right after.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        new AppPreferences(RuntimeEnvironment.getApplication()).setBusinessServerPort(port);
        // Drops the cached business socket so the next request connects to the new port.
        NetworkUtils.resetBusinessSocket();
    }
}
