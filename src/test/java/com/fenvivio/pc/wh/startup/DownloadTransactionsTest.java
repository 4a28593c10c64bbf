/*
 * Checks that the Download Transactions tile stores the server's Dispatches, ArrivalDetails and
 * DispatchAssaying rows for WH001, and that a second run leaves each count unchanged.
 */
package com.fenvivio.pc.wh.startup;

import static org.junit.Assert.assertEquals;

import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Download Transactions stores the dispatches, arrivals and assayings the server holds for
 * this warehouse and instance; a second download asks from the stored sync dates and adds nothing twice.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTransactionsTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void storesWhatTheServerHoldsOnce() {
        MenuActivity menu = app.menuWithMasterData().get();
        // Runs the same download and the same checks twice; a second pass that inserted rows again
        // would push the counts above 4, 1 and 2.
        for (int download = 0; download < 2; download++) {
            app.downloadTransactions(menu);
            assertEquals(4, Screens.count("Dispatches", "DestnationCode=?", "WH001"));
            assertEquals(1, Screens.count("Dispatches", "DID=? AND RONO=? AND NOB=?", "RDW1022201190638407", "RO-5566", "100"));
            assertEquals(1, Screens.count("Dispatches", "DID=? AND SourceType=?", "RDW1022201190638410", "ML"));
            assertEquals(1, Screens.count("ArrivalDetails", "ArrivalID=? AND Commodity=? AND assaying_type=?",
                    "AR0W1702800000000", "MAIZE", "BLK"));
            // Expects one row for each of the two dispatch ids in the IN list, and both must carry
            // AssyingSynced "C".
            assertEquals(2, Screens.count("DispatchAssaying", "DispatchID IN (?,?) AND AssyingSynced=?",
                    "RDW1022201190638409", "RDW1022201190638410", "C"));
            assertEquals(1, Screens.count("DispatchAssaying", "ArrivalID=? AND AssayingValues=?", "AR0W1702800000000", "12.0"));
        }
    }
}
