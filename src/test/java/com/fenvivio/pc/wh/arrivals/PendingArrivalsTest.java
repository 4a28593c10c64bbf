/*
 * First submits a WHEAT QR arrival, so exactly one PENDING arrival exists. The test then drives
 * Fetch Arrivals: choose() sets the warehouse, commodity and season spinners by item text, Search
 * starts the pending list, and tapping its row opens the arrival screen in view mode. The same
 * Fetch screen is then searched for a choice with no arrivals. The second test builds Fetch with
 * no menu intent and presses Search at once; both of these cases must toast and start nothing.
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.activities.FetchArrivalsActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.PendingArrivalsListActivity;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Fetch Arrivals: warehouse, commodity and season, Search; the pending arrivals of that choice
 * in their own list, one opened in view mode; a choice with none says "No Data Found".
 */
@RunWith(RobolectricTestRunner.class)
public class PendingArrivalsTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void searchListsThePendingArrivalsOfTheChoiceAndOpensOne() {
        MenuActivity menu = app.menuWithTransactions();
        // The AID of the arrival submitted here is the one expected as the single listed row.
        String pending = ((ModelArrival) Steps.submittedArrival(app, menu).getIntent().getSerializableExtra("obj")).getAID();
        FetchArrivalsActivity fetch = Robolectric.buildActivity(FetchArrivalsActivity.class, AppHarness.tapTile(menu, "Fetch Arrivals")).setup().get();
        choose(fetch, "PUNE CENTRAL WH", "WHEAT", "RMS2024");
        fetch.findViewById(R.id.btnSearch).performClick();
        // The list activity is built from the intent Search started, which also takes that intent
        // off the shadow's queue.
        PendingArrivalsListActivity list = Robolectric.buildActivity(PendingArrivalsListActivity.class, shadowOf(fetch).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // Fields are joined with single spaces; centre MKT01 and quantity 50.0 are those filled
        // from the dispatch.
        assertEquals(pending + " WHEAT MKT01 50.0 PENDING", text(row, R.id.arrival_id) + " " + text(row, R.id.commodity) + " "
                + text(row, R.id.center_code) + " " + text(row, R.id.arrival_qty) + " " + text(row, R.id.arrival_status));
        AppHarness.tapRow(rows, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(BasicArrivalCreationActivity.class.getName(), opened.getComponent().getClassName());
        // This screen reads its mode from the lower-case "mode" extra, unlike "Mode" in the
        // assaying intent.
        assertEquals(pending + " mode_view", ((ModelArrival) opened.getSerializableExtra("obj")).getAID() + " " + opened.getStringExtra("mode"));

        // The same Fetch screen is reused; MAIZE with KMS2024 has no arrivals.
        choose(fetch, "PUNE CENTRAL WH", "MAIZE", "KMS2024");
        fetch.findViewById(R.id.btnSearch).performClick();
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        // The earlier intent was already taken at the list build, so null here means this Search
        // started nothing new.
        assertNull(shadowOf(fetch).getNextStartedActivity());
    }

    @Test
    public void searchWithNoWarehousesStoredSaysNoDataFound() {
        // Built without the menu, so nothing has been downloaded and no warehouses are stored.
        FetchArrivalsActivity fetch = Robolectric.buildActivity(FetchArrivalsActivity.class).setup().get();
        fetch.findViewById(R.id.btnSearch).performClick();
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fetch).getNextStartedActivity());
    }

    /**
     * Matches each spinner's adapter items by equals. If several items match, the last one is
     * selected. If none matches, the selection stays as it was and the assertion below fails.
     */
    private static void choose(FetchArrivalsActivity fetch, String warehouse, String commodity, String season) {
        int[] spinners = {R.id.spWarehouse, R.id.spCommodity, R.id.spSeason};
        String[] items = {warehouse, commodity, season};
        for (int s = 0; s < spinners.length; s++) {
            Spinner spinner = fetch.findViewById(spinners[s]);
            for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                if (spinner.getAdapter().getItem(i).equals(items[s])) {
                    spinner.setSelection(i);
                }
            }
            // Main-looper work queued by setSelection runs before the selection is checked and
            // before the next spinner's adapter is read.
            AppHarness.idle();
            assertEquals(items[s], spinner.getSelectedItem());
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
