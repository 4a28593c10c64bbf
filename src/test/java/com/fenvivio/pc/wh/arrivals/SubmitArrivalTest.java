/*
 * Drives the QR arrival flow from the wheat dispatch to Submit, then checks where the result
 * lands. It reads the success dialog text, the record the server keeps, the status in the local
 * database and which buttons the screen shows afterwards. The arrival id is read back from the
 * screen itself, so each check follows whatever id the app assigned.
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Submit sends the arrival (9067); the server keeps it and the app shows its id and marks it pending. */
@RunWith(RobolectricTestRunner.class)
public class SubmitArrivalTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void submittedArrivalIsStoredByTheServerAndPendingHere() {
        // The arrival screen is built from the dispatch opened on a menu that already holds
        // downloaded transactions, so the dispatch fields are prefilled.
        BasicArrivalCreationActivity arrival = Steps.qrArrival(AppHarness.openDispatch(app.menuWithTransactions(), Steps.WHEAT_DISPATCH));
        Steps.pickArrivalDate(arrival);
        // Steps.press clicks Submit and returns the dialog it brings, whose text is compared
        // below.
        String done = AppHarness.text(Steps.press(app, arrival, R.id.create_arrival_btn_submit));
        // The id is read from the screen's "obj" extra after Submit, so the expected message and
        // the server lookup use the same id the app sent.
        String aid = ((ModelArrival) arrival.getIntent().getSerializableExtra("obj")).getAID();
        // The expected text has no space after "successfully.", matching the app's message
        // character for character.
        assertEquals("Arrival created successfully.With ID: " + aid, done);

        Map<String, String> stored = app.server().arrival(aid);
        // The six stored fields are joined with spaces so one failing assertion shows all of them
        // at once, in the order DID, COM, NOB, QTY, SRCCD, DSTCD.
        assertEquals(Steps.WHEAT_DISPATCH + " WHEAT 100 50.0 MKT01 WH001", stored.get("DID") + " " + stored.get("COM") + " "
                + stored.get("NOB") + " " + stored.get("QTY") + " " + stored.get("SRCCD") + " " + stored.get("DSTCD"));
        // The local row must read PENDING even though the server already holds the arrival.
        assertEquals("PENDING", DatabaseUtils.getArrivalStatus(arrival, aid));
        // Visibility values are Android's View constants: 0 is VISIBLE and 4 is INVISIBLE, so "0 4
        // 4" means only Assaying is shown.
        assertEquals("view mode: Assaying instead of Save/Submit", "0 4 4", arrival.findViewById(R.id.create_arrival_btn_assaying).getVisibility()
                + " " + arrival.findViewById(R.id.create_arrival_btn_save).getVisibility() + " " + arrival.findViewById(R.id.create_arrival_btn_submit).getVisibility());
    }
}
