/*
 * Runs the harness with an added server data line that makes a sample code mandatory, then dates
 * and submits a WHEAT QR arrival without one. It checks the refusal message, the missing local
 * status and the missing server record for the arrival's AID.
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Submit when the server's CFG requires a sample code: a QR arrival without one is refused and not sent. */
@RunWith(RobolectricTestRunner.class)
public class SampleCodeRequiredTest {

    @Rule
    public final AppHarness app = new AppHarness().withData("CFG|Y|Y|Y|5|1");

    @Test
    public void submitWithoutSampleCodeIsRefusedWhenTheServerRequiresOne() {
        BasicArrivalCreationActivity arrival = Steps.qrArrival(AppHarness.openDispatch(app.menuWithTransactions(), Steps.WHEAT_DISPATCH));
        // The date is picked so that the only gap is the sample code, not the missing-date message
        // from MissingFieldTest.
        Steps.pickArrivalDate(arrival);
        assertEquals("Sample code missing while submitting arrival record.", AppHarness.text(Steps.press(app, arrival, R.id.create_arrival_btn_submit)));
        String aid = ((ModelArrival) arrival.getIntent().getSerializableExtra("obj")).getAID();
        assertEquals("", DatabaseUtils.getArrivalStatus(arrival, aid));
        assertNull(app.server().arrival(aid));
    }
}
