/*
 * Seeds the harness with one pending arrival record and one assaying row for it. The test opens
 * View Arrivals from the transactions menu, taps that arrival's row and presses Assaying on the
 * arrival screen. The next started activity must be NormalAssayingActivity with mode "mode_view"
 * and scan mode "BLK".
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.NormalAssayingActivity;
import com.fenvivio.pc.wh.activities.ViewArrivalsActivity;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A pending arrival whose parameters were assayed elsewhere (9061 ARAD) without an
 * assaying type; its Assaying button goes straight to bulk assaying, in view mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AssayedArrivalTest {

    private static final String ASSAYED = "AR0W1702800000001";

    /**
     * Pipe-separated rows handed to withData; the AA row repeats the arrival's id in its second
     * field, with a parameter name, value and time after it.
     */
    @Rule
    public final AppHarness app = new AppHarness().withData(
            "ARRIVAL|0W|" + ASSAYED + "|REF-102||MAIZE|PP-50|AG01|MH12XY4322|10.0|20|10.0|20|0.0|0|MKT|MKT01|WH001|KMS2024||SMP-0002|PENDING|16-12-2024 00:00:00|16-12-2024 10:15:30|2024-12-16 10:16:02|",
            "AA|" + ASSAYED + "|MOISTURE|12.5|2024-12-16 11:00:00");

    @Test
    public void assayingOfAnArrivalAssayedInBulkOpensItsParameters() {
        MenuActivity menu = app.menuWithTransactions();
        ViewArrivalsActivity list = Robolectric.buildActivity(ViewArrivalsActivity.class, AppHarness.tapTile(menu, "View Arrivals")).setup().get();
        ListView rows = AppHarness.shownPage(list, R.id.layout_arrivals_listview);
        // Every row is checked, and the one whose id equals ASSAYED is tapped, so the arrival is
        // found wherever the list places it.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((ModelArrival) rows.getAdapter().getItem(i)).getAID().equals(ASSAYED)) {
                AppHarness.tapRow(rows, i);
            }
        }
        BasicArrivalCreationActivity arrival = Robolectric.buildActivity(BasicArrivalCreationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        arrival.findViewById(R.id.create_arrival_btn_assaying).performClick();
        Intent next = shadowOf(arrival).getNextStartedActivity();
        // When nothing was started, the expected class is compared with the text "the assaying
        // type dialog", so the failure message says which screen came up instead.
        assertEquals(NormalAssayingActivity.class.getName(), next == null ? "the assaying type dialog" : next.getComponent().getClassName());
        // Both extras are joined into one string so a single assertion shows the two values
        // together on failure.
        assertEquals("mode_view BLK", next.getStringExtra("mode") + " " + next.getStringExtra("SCAN_MODE"));
    }
}
