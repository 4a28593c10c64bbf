/*
 * Fills the accepted quantity and bag count on a rejection screen with no rejection rows and
 * presses Submit. It expects the bag-balance message and checks that the server still holds the
 * arrival as PENDING.
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.RejectionArrivalActivity;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rejection screen with no rejection rows: accepted bags short of the arrival's bags are refused, not synced. */
@RunWith(RobolectricTestRunner.class)
public class UnbalancedBagsTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void acceptedBagsShortOfTheArrivalAreRefusedWithoutRejectionRows() {
        // The rejection screen comes from Steps using a menu with downloaded transactions, so it
        // starts with an existing arrival.
        RejectionArrivalActivity screen = Steps.rejectionScreen(app, app.menuWithTransactions());
        ((EditText) screen.findViewById(R.id.edtAcceptedQty)).setText("45");
        ((EditText) screen.findViewById(R.id.edtAccptedNoOfBags)).setText("90");
        // With no rejection rows the rejected bags count as nothing, so 90 accepted bags alone
        // must match the arrival's total, and here they fall short.
        screen.findViewById(R.id.create_arrival_btn_submit).performClick();
        // awaitDialog waits for the message dialog the refused submit shows.
        assertEquals("Sum of Accepted and Rejected number of bags is not equal to total number of bags.", AppHarness.text(app.awaitDialog()));
        // This screen carries the arrival under the "Arrival" extra, not the "obj" extra the
        // arrival creation screen uses.
        String aid = ((ModelArrival) screen.getIntent().getSerializableExtra("Arrival")).getAID();
        // STTS still reading PENDING on the server shows the refused submit sent nothing.
        assertEquals("PENDING", app.server().arrival(aid).get("STTS"));
    }
}
