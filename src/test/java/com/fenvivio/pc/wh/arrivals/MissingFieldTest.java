/*
 * Two refusals on the WHEAT dispatch's QR arrival screen. In the first, no arrival date is picked.
 * In the second, the date is picked but the centre field is changed to an unknown code. Each reads
 * the message from the dialog Steps.press waits for and confirms that the server stub holds
 * nothing under the screen's AID. The first test also checks the local status.
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Submit with a mandatory field left empty (the arrival date): its message, and nothing is kept or sent. */
@RunWith(RobolectricTestRunner.class)
public class MissingFieldTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void submitWithoutArrivalDateShowsItsMessageAndSendsNothing() {
        BasicArrivalCreationActivity arrival = Steps.qrArrival(AppHarness.openDispatch(app.menuWithTransactions(), Steps.WHEAT_DISPATCH));
        // pickArrivalDate is not called, so the date field keeps what the screen opened with.
        assertEquals("Please select the arrival date.", AppHarness.text(Steps.press(app, arrival, R.id.create_arrival_btn_submit)));
        String aid = ((ModelArrival) arrival.getIntent().getSerializableExtra("obj")).getAID();
        assertEquals("", DatabaseUtils.getArrivalStatus(arrival, aid));
        assertNull(app.server().arrival(aid));
    }

    @Test
    public void submitWithAnUnknownCentreShowsItsMessageAndSendsNothing() {
        BasicArrivalCreationActivity arrival = Steps.qrArrival(AppHarness.openDispatch(app.menuWithTransactions(), Steps.WHEAT_DISPATCH));
        Steps.pickArrivalDate(arrival);
        ((EditText) arrival.findViewById(R.id.layout_create_arrival_against_dispach_edt_center)).setText("ZZ99");
        assertEquals("Please enter a valid center.", AppHarness.text(Steps.press(app, arrival, R.id.create_arrival_btn_submit)));
        assertNull(app.server().arrival(((ModelArrival) arrival.getIntent().getSerializableExtra("obj")).getAID()));
    }
}
