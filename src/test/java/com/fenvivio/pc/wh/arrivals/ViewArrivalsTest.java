/*
 * Submits one arrival, opens View Arrivals from the menu and reads each row through the list
 * adapter as id, status text and colour name. Tapping a row is checked through the next intent the
 * screen starts. A search query then narrows the list. The helpers row and opened turn each row
 * and each intent into one string, so each assertion compares a single value.
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.ViewArrivalsActivity;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * View Arrivals: the arrival submitted here (QR flow, pending) and the one Download Transactions
 * brought (bulk assayed, completed), with status colours and the arrival-id search; a tap reopens each
 * in the arrival screen in the mode the code picks.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewArrivalsTest {

    /**
     * The arrival brought by Download Transactions, expected as the second row after the one
     * submitted here.
     */
    private static final String DOWNLOADED = "AR0W1702800000000";

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void storedArrivalsListWithStatusColoursAndReopen() {
        MenuActivity menu = app.menuWithTransactions();
        // Submitting through Steps stores a PENDING arrival locally; its id comes from the arrival
        // screen's "obj" extra.
        String submitted = ((ModelArrival) Steps.submittedArrival(app, menu).getIntent().getSerializableExtra("obj")).getAID();
        ViewArrivalsActivity screen = Robolectric.buildActivity(ViewArrivalsActivity.class, AppHarness.tapTile(menu, "View Arrivals")).setup().get();
        // shownPage returns the list once the screen shows it; the rows are read afterwards.
        ListView rows = AppHarness.shownPage(screen, R.id.layout_arrivals_listview);
        // The pending arrival is expected first and coloured red.
        assertEquals(submitted + " PENDING red", row(rows, 0));
        assertEquals(DOWNLOADED + " COMPLETED green", row(rows, 1));

        AppHarness.tapRow(rows, 0);
        // A pending arrival reopens in mode_new, so it can still be edited.
        assertEquals(submitted + " mode_new", opened(screen));
        AppHarness.tapRow(rows, 1);
        // A completed arrival reopens in mode_view.
        assertEquals(DOWNLOADED + " mode_view", opened(screen));

        ((SearchView) screen.findViewById(R.id.search_arrival_id)).setQuery(DOWNLOADED, true);
        // The list is looked up again after the query so the count reflects the filtered adapter.
        rows = AppHarness.shownPage(screen, R.id.layout_arrivals_listview);
        // A count of 1 shows the search kept only the row whose id matches.
        assertEquals(1, rows.getAdapter().getCount());
    }

    private static String row(ListView rows, int i) {
        // getView with a null convert view builds a fresh row, so the result does not depend on
        // which rows the ListView has laid out.
        View row = rows.getAdapter().getView(i, null, rows);
        TextView status = row.findViewById(R.id.arrival_status);
        int colour = status.getCurrentTextColor();
        // The text colour is compared with the app's red and green resources; any other colour
        // gives "other", so a wrong colour shows in the failure message.
        return ((TextView) row.findViewById(R.id.arrival_id)).getText() + " " + status.getText() + " "
                + (colour == row.getResources().getColor(R.color.red_color) ? "red" : colour == row.getResources().getColor(R.color.green_color) ? "green" : "other");
    }

    private static String opened(ViewArrivalsActivity screen) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each tap's intent
        // is read exactly once, in order.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Both modes open BasicArrivalCreationActivity; only the "mode" extra differs.
        assertEquals(BasicArrivalCreationActivity.class.getName(), next.getComponent().getClassName());
        return ((ModelArrival) next.getSerializableExtra("obj")).getAID() + " " + next.getStringExtra("mode");
    }
}
