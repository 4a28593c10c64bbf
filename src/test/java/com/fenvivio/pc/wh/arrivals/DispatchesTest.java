/*
 * Covers the dispatch list reached from the View Dispatches tile and the details screen of single
 * dispatches. The list activity is built from the intent the tile tap produces, and
 * AppHarness.shownPage returns the ListView of the page on display. A dispatch-id search through
 * the SearchView narrows that list, and the second test checks that the narrowing survives a stop
 * and restart of the activity. buttons() turns the visibility of the details screen's three action
 * buttons into one string, so a single assertion covers each dispatch.
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.ReceiptDetails;
import com.fenvivio.pc.wh.activities.RecieptListActivity;
import com.fenvivio.pc.wh.testing.AppHarness;
import com.fenvivio.pc.wh.widgets.CirclePageIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** View Dispatches (pages, dots, dispatch-id search) and a dispatch's details and buttons. */
@RunWith(RobolectricTestRunner.class)
public class DispatchesTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void downloadedDispatchesShowInPagesAndOpenWithTheirButtons() {
        MenuActivity menu = app.menuWithTransactions();
        RecieptListActivity list = Robolectric.buildActivity(RecieptListActivity.class, AppHarness.tapTile(menu, "View Dispatches")).setup().get();
        // This row list is fetched again after the search rather than reused, so each assertion
        // reads whatever page is shown at that moment.
        ListView rows = AppHarness.shownPage(list, R.id.layout_receipt_pages_list);
        ViewPager pager = list.findViewById(R.id.layout_order_list_pager);
        // The four downloaded dispatches fit on a single page.
        assertEquals(1, pager.getAdapter().getCount());
        assertSame(CirclePageIndicator.class, list.findViewById(R.id.layout_order_list_pager_indicator).getClass());
        assertEquals(4, rows.getAdapter().getCount());
        // With a null convertView the adapter builds row 3 afresh, so its texts come straight from
        // the adapter's data at that index.
        View row = rows.getAdapter().getView(3, null, rows);
        assertEquals(Steps.WHEAT_DISPATCH, ((TextView) row.findViewById(R.id.layout_receipt_list_tem_txt_dispatched_id)).getText().toString());
        assertEquals("PENDING", ((TextView) row.findViewById(R.id.layout_receipt_list_tem_txt_status)).getText().toString());

        ((SearchView) list.findViewById(R.id.search_dispatch_id)).setQuery("RDW1022201190638408", true);
        rows = AppHarness.shownPage(list, R.id.layout_receipt_pages_list);
        assertEquals(1, rows.getAdapter().getCount());

        // Details are opened through the menu again, independently of the list activity built
        // above.
        ReceiptDetails wheat = AppHarness.openDispatch(menu, Steps.WHEAT_DISPATCH);
        assertEquals("WHEAT", ((TextView) wheat.findViewById(R.id.layout_order_list_txt_commodity)).getText().toString());
        assertEquals("100", ((TextView) wheat.findViewById(R.id.layout_order_list_txt_dispatched_no_of_bags)).getText().toString());
        // The order in each string is create arrival, QR arrival, assaying, as in buttons().
        assertEquals("QR arrival only, for a QR-flow commodity; no assaying for role WS", "GONE VISIBLE GONE", buttons(wheat));
        assertEquals("Create arrival for PADDY (not QR flow)", "VISIBLE GONE GONE", buttons(AppHarness.openDispatch(menu, "RDW1022201190638409")));
    }

    /** A dispatch-id search, another screen over the list, back: the list is still the searched one. */
    @Test
    public void dispatchSearchStaysAppliedWhenTheListIsShownAgain() {
        MenuActivity menu = app.menuWithTransactions();
        ActivityController<RecieptListActivity> list = Robolectric.buildActivity(RecieptListActivity.class, AppHarness.tapTile(menu, "View Dispatches")).setup();
        AppHarness.shownPage(list.get(), R.id.layout_receipt_pages_list);
        ((SearchView) list.get().findViewById(R.id.search_dispatch_id)).setQuery("RDW1022201190638408", true);
        AppHarness.shownPage(list.get(), R.id.layout_receipt_pages_list);

        // A full pause, stop, restart, start and resume cycle stands in for another screen
        // covering the list; on resume, the shown page must still hold the single searched row.
        list.pause().stop().restart().start().resume();
        assertEquals(1, AppHarness.shownPage(list.get(), R.id.layout_receipt_pages_list).getAdapter().getCount());
    }

    /**
     * Returns, for example, "GONE VISIBLE GONE", with a space only between entries; anything not
     * VISIBLE, INVISIBLE included, is written as GONE.
     */
    private static String buttons(ReceiptDetails details) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.layout_receipt_details_btn_create_arrival, R.id.layout_receipt_details_btn_qr_arrival, R.id.layout_receipt_details_btn_assaying}) {
            shown.append(shown.length() > 0 ? " " : "").append(details.findViewById(id).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE");
        }
        return shown.toString();
    }
}
