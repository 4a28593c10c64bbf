/*
 * Opens the QR arrival screen from the WHEAT dispatch details and checks the fields and spinner
 * choices filled from the dispatch, joining them into strings so one assertion covers several
 * widgets. It then dates and saves the arrival and checks four things: the Save dialog's message,
 * a local status of SAVED with flow type QR, and nothing on the server stub. text() and item()
 * read an EditText and a spinner's selected item.
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** QR Arrival opens the arrival screen filled from the dispatch; Save keeps it as a local draft. */
@RunWith(RobolectricTestRunner.class)
public class QrArrivalTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void qrArrivalOpensFilledFromTheDispatchAndSaveKeepsADraft() {
        BasicArrivalCreationActivity arrival = Steps.qrArrival(AppHarness.openDispatch(app.menuWithTransactions(), Steps.WHEAT_DISPATCH));
        assertEquals(Steps.WHEAT_DISPATCH, text(arrival, R.id.edtDID));
        assertEquals(View.VISIBLE, arrival.findViewById(R.id.layout_did).getVisibility());
        // Bags 100 and quantity 50.0 are the dispatch's values noted at WHEAT_DISPATCH.
        assertEquals("100 50.0 MH12AB1234 CH-778 MKT01 AG01", text(arrival, R.id.edtNoOfBags) + " " + text(arrival, R.id.edtQty) + " "
                + text(arrival, R.id.edtVehiclaNo) + " " + text(arrival, R.id.edtRefNo) + " "
                + text(arrival, R.id.layout_create_arrival_against_dispach_edt_center) + " " + text(arrival, R.id.edt_agency_id));
        assertEquals("WH001 Center WHEAT RMS2024 JUTE-50", item(arrival, R.id.layout_create_arrival_agains_dispatch_spn_warehouse) + " "
                + item(arrival, R.id.spnSourceType) + " " + item(arrival, R.id.spnCommodity) + " "
                + item(arrival, R.id.spinSeasonId) + " " + item(arrival, R.id.spnBagType));
        // The Assaying button is hidden before the arrival is submitted; BulkAssayingTest uses it
        // only after submitting.
        assertEquals(View.GONE, arrival.findViewById(R.id.create_arrival_btn_assaying).getVisibility());

        Steps.pickArrivalDate(arrival);
        // Save, not Submit, is pressed, so the arrival stays local.
        assertEquals("Arrival saved successfully.", AppHarness.text(Steps.press(app, arrival, R.id.create_arrival_btn_save)));
        String aid = ((ModelArrival) arrival.getIntent().getSerializableExtra("obj")).getAID();
        assertEquals("SAVED", DatabaseUtils.getArrivalStatus(arrival, aid));
        assertEquals("QR", DatabaseUtils.getFlowTypeForArrival(arrival, aid));
        assertNull("nothing sent", app.server().arrival(aid));
    }

    private static String text(BasicArrivalCreationActivity arrival, int id) {
        return ((EditText) arrival.findViewById(id)).getText().toString();
    }

    /**
     * Returns Object, and concatenation turns each selected item into text for the comparison.
     */
    private static Object item(BasicArrivalCreationActivity arrival, int id) {
        return ((Spinner) arrival.findViewById(id)).getSelectedItem();
    }
}
