/*
 * Opens a downloaded dispatch's details screen and follows its Create Arrival button to the
 * arrival screen. The test checks that the screen opens already filled from the dispatch, with the
 * commodity spinner disabled. Only the date and the accepted figures are then typed before Submit.
 * The arrival the server stored is looked up by the ID taken from the success dialog, and it must
 * carry the dispatch id and the other fields.
 */
package com.fenvivio.pc.wh.createarrival;

import static com.fenvivio.pc.wh.testing.AppHarness.awaitStarted;
import static com.fenvivio.pc.wh.testing.AppHarness.openDispatch;
import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.Spinner;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.CreateArrivalsAgainstDispatch;
import com.fenvivio.pc.wh.activities.ReceiptDetails;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Create Arrival of a non-QR dispatch opens the arrival prefilled and locked to the dispatch; it is sent with its dispatch id. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalFromDispatchTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void prefilledArrivalOfPaddyDispatchIsSent() throws Exception {
        AppHarness.device();
        // The dispatch is found by its id among the transactions that menuWithTransactions loads.
        ReceiptDetails details = openDispatch(app.menuWithTransactions(), "RDW1022201190638409");
        details.findViewById(R.id.layout_receipt_details_btn_create_arrival).performClick();
        // awaitStarted yields the intent the button fired; ArrivalForm.open builds the screen from
        // it and gives it window focus.
        CreateArrivalsAgainstDispatch screen = ArrivalForm.open(awaitStarted(details)).get();

        assertEquals("RDW1022201190638409", ((EditText) screen.findViewById(R.id.edtDID)).getText().toString());
        assertEquals("MKT01", ((EditText) screen.findViewById(R.id.layout_create_arrival_against_dispach_edt_center)).getText().toString());
        assertEquals("MH14EF9012", ((EditText) screen.findViewById(R.id.edtVehiclaNo)).getText().toString());
        assertEquals("100", ((EditText) screen.findViewById(R.id.edtNoOfBags)).getText().toString());
        Spinner commodity = screen.findViewById(R.id.spnCommodity);
        assertEquals("PADDY", commodity.getSelectedItem());
        // A disabled spinner means the commodity cannot be changed away from the dispatch's value.
        assertFalse(commodity.isEnabled());
        assertEquals("KMS2024", ((Spinner) screen.findViewById(R.id.spinSeasonId)).getSelectedItem());
        assertEquals("WH001", ((Spinner) screen.findViewById(R.id.layout_create_arrival_agains_dispatch_spn_warehouse)).getSelectedItem());

        ArrivalForm.setText(screen, R.id.edtArrivalDate, "17-12-2024");
        ArrivalForm.setText(screen, R.id.edtAcceptedQty, "40");
        ArrivalForm.setText(screen, R.id.edtAccptedNoOfBags, "100");
        screen.findViewById(R.id.create_arrival_btn_submit).performClick();
        String done = text(app.awaitDialog());
        // "With ID: " is nine characters long, so the +9 starts the substring right after it, and
        // trim drops trailing spaces. If the phrase is missing, indexOf returns -1, the substring
        // starts at 8, and the lookup fails.
        Map<String, String> stored = app.server().arrival(done.substring(done.indexOf("With ID: ") + 9).trim());
        assertEquals("RDW1022201190638409", stored.get("DID"));
        // PT and STYPE were never typed, so they show what the submit filled in by itself.
        assertEquals("JUTE-40", stored.get("PT"));
        assertEquals("MKT", stored.get("STYPE"));
        // CDATE is expected to differ from the date text typed earlier, which pins the conversion
        // applied before the arrival is sent.
        assertEquals("16-12-2024 19:00:00", stored.get("CDATE"));
    }
}
