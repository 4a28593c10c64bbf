package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.NormalAssayingActivity;
import com.fenvivio.pc.wh.activities.ReceiptDetails;
import com.fenvivio.pc.wh.activities.RecieptListActivity;
import com.fenvivio.pc.wh.activities.RejectionArrivalActivity;
import com.fenvivio.pc.wh.models.ModelMenu;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Steps the arrival job tests share, each done through the app's own screens. */
final class Steps {

    /** A centre dispatch of WHEAT (QR flow at WH001) from MKT01, 100 bags, 50.0 qty (stubs/server/data.txt). */
    static final String WHEAT_DISPATCH = "RDW1022201190638407";

    private Steps() {
    }

    /** The menu with master data, after its Download Transactions tile has fetched the dispatches. */
    static MenuActivity menuWithTransactions(AppHarness app) {
        MenuActivity menu = app.menuWithMasterData().get();
        tile(menu, "Download Transactions");
        assertEquals("Download Transaction Completed Successfully", AppHarness.text(app.awaitDialog()));
        return menu;
    }

    /** Taps the menu tile with this label; returns the screen it started (or null). */
    static Intent tile(MenuActivity menu, String label) {
        later();
        GridView grid = menu.findViewById(R.id.layout_menu_grid_list_grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ModelMenu) grid.getAdapter().getItem(i)).getLabel().equals(label)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                AppHarness.idle();
                return shadowOf(menu).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Lets a second of device time pass (the screens ignore a tap within a second of the last). */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The list of the pager page shown, once the screen's loads are done. */
    static ListView shownPage(FragmentActivity screen, int listId) {
        AppHarness.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), "loading");
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null) {
                return f.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Taps row i of a list as a user would. */
    static void tapRow(ListView list, int i) {
        assertTrue(list.performItemClick(list.getAdapter().getView(i, null, list), i, i));
        AppHarness.idle();
    }

    /** View Dispatches, then the row of this dispatch id: its details screen. */
    static ReceiptDetails openDispatch(MenuActivity menu, String did) {
        RecieptListActivity list = Robolectric.buildActivity(RecieptListActivity.class, tile(menu, "View Dispatches")).setup().get();
        ListView rows = shownPage(list, R.id.layout_receipt_pages_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((ModelReceiptDetail) rows.getAdapter().getItem(i)).getDID().equals(did)) {
                tapRow(rows, i);
                return Robolectric.buildActivity(ReceiptDetails.class, shadowOf(list).getNextStartedActivity()).setup().get();
            }
        }
        throw new AssertionError("no dispatch " + did);
    }

    /** Details' QR Arrival button: the arrival screen it opens. */
    static BasicArrivalCreationActivity qrArrival(ReceiptDetails details) {
        later();
        details.findViewById(R.id.layout_receipt_details_btn_qr_arrival).performClick();
        return Robolectric.buildActivity(BasicArrivalCreationActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    /** Taps the arrival date and takes the date picker's day (today). */
    static void pickArrivalDate(BasicArrivalCreationActivity arrival) {
        arrival.findViewById(R.id.edtArrivalDate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    /** Presses a button of the arrival screen a second after the last one; returns the dialog it leads to. */
    static AlertDialog press(AppHarness app, BasicArrivalCreationActivity arrival, int button) {
        later();
        arrival.findViewById(button).performClick();
        return app.awaitDialog();
    }

    /** The WHEAT dispatch's QR arrival, submitted (9067) and its success dialog closed. */
    static BasicArrivalCreationActivity submittedArrival(AppHarness app, MenuActivity menu) {
        BasicArrivalCreationActivity arrival = qrArrival(openDispatch(menu, WHEAT_DISPATCH));
        pickArrivalDate(arrival);
        AppHarness.press(press(app, arrival, R.id.create_arrival_btn_submit), AlertDialog.BUTTON_POSITIVE);
        return arrival;
    }

    /** The arrival's Assaying button, bulk chosen in the type dialog: the bulk assaying screen. */
    static NormalAssayingActivity bulkAssaying(BasicArrivalCreationActivity arrival) {
        arrival.findViewById(R.id.create_arrival_btn_assaying).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) choice.findViewById(R.id.rbBlk)).setChecked(true);
        choice.findViewById(R.id.btnSubmit).performClick();
        return Robolectric.buildActivity(NormalAssayingActivity.class, shadowOf(arrival).getNextStartedActivity()).setup().get();
    }

    /** Fills the WHEAT/MKT01 parameters (decimal, decimal, drop-down, date, text) and presses Submit. */
    static void enterParameters(NormalAssayingActivity assaying) {
        LinearLayout rows = assaying.findViewById(R.id.layout_create_gate_entry_layout_params_parent);
        ((EditText) rows.getChildAt(0).findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val)).setText("12.5");
        ((EditText) rows.getChildAt(1).findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val)).setText("0.3");
        ((Spinner) rows.getChildAt(2).findViewById(R.id.layout_lot_assaying_params_layout_item_spn_param_val)).setSelection(1);
        rows.getChildAt(3).findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((EditText) rows.getChildAt(4).findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val)).setText("LOKWAN");
        AppHarness.idle();
        assaying.findViewById(R.id.btnSubmit).performClick();
    }

    /** A submitted WHEAT arrival, bulk assayed: the rejection screen its parameters lead to. */
    static RejectionArrivalActivity rejectionScreen(AppHarness app, MenuActivity menu) {
        NormalAssayingActivity assaying = bulkAssaying(submittedArrival(app, menu));
        enterParameters(assaying);
        return Robolectric.buildActivity(RejectionArrivalActivity.class, shadowOf(assaying).getNextStartedActivity()).setup().get();
    }
}
