/*
 * Two QR arrival screens are built from the same dispatch details before either submits, so each
 * holds its own AID in the "obj" extra. The first is dated, submitted and its dialog confirmed.
 * The second, submitted afterwards, gets the duplicate message naming the first AID. After that
 * message is confirmed, the second AID has no stored status, the first stays PENDING, and the
 * second screen starts the menu.
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.ReceiptDetails;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's duplicate answer (888): a second arrival for a dispatch that already has one. The
 * app keeps the server's copy, drops its own and goes to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DuplicateArrivalTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void aSecondArrivalForTheDispatchIsDroppedForTheServersCopy() {
        ReceiptDetails details = AppHarness.openDispatch(app.menuWithTransactions(), Steps.WHEAT_DISPATCH);
        BasicArrivalCreationActivity first = Steps.qrArrival(details);
        // Steps.qrArrival waits a second before each click, so the two opens are separate presses.
        BasicArrivalCreationActivity second = Steps.qrArrival(details);
        Steps.pickArrivalDate(first);
        AppHarness.press(Steps.press(app, first, R.id.create_arrival_btn_submit), AlertDialog.BUTTON_POSITIVE);
        // The first arrival's AID is taken before the second submit, for the message and the
        // status check.
        String firstId = aid(first);

        Steps.pickArrivalDate(second);
        AlertDialog duplicate = Steps.press(app, second, R.id.create_arrival_btn_submit);
        assertEquals("Arrival already exists with ID " + firstId + ".", AppHarness.text(duplicate));
        AppHarness.press(duplicate, AlertDialog.BUTTON_POSITIVE);
        assertEquals("", DatabaseUtils.getArrivalStatus(second, aid(second)));
        assertEquals("PENDING", DatabaseUtils.getArrivalStatus(second, firstId));
        assertEquals(MenuActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the AID of the ModelArrival passed to the arrival screen under "obj".
     */
    private static String aid(BasicArrivalCreationActivity arrival) {
        return ((ModelArrival) arrival.getIntent().getSerializableExtra("obj")).getAID();
    }
}
