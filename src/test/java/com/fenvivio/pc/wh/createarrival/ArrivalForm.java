package com.fenvivio.pc.wh.createarrival;

import static com.fenvivio.pc.wh.testing.AppHarness.await;
import static com.fenvivio.pc.wh.testing.AppHarness.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.CreateArrivalsAgainstDispatch;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;

/** What a user does on the create-arrival screen, shared by its job tests. */
public final class ArrivalForm {

    private ArrivalForm() {
    }

    public static ActivityController<CreateArrivalsAgainstDispatch> open(Intent intent) {
        ActivityController<CreateArrivalsAgainstDispatch> screen = Robolectric.buildActivity(CreateArrivalsAgainstDispatch.class, intent).setup();
        // the screen in front has the window focus, as on a device (suggestions need it)
        screen.windowFocusChanged(true);
        idle();
        return screen;
    }

    public static void setText(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void select(Activity screen, int id, String item) {
        Spinner spinner = screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** Warehouse WH001 from a centre typed and picked from its suggestions, then the rest of the header. */
    public static void fillHeader(Activity screen, String centre, String commodity, String vehicle, String qty, String bags) {
        select(screen, R.id.layout_create_arrival_agains_dispatch_spn_warehouse, "WH001");
        select(screen, R.id.spnSourceType, "Center");
        AutoCompleteTextView edtCenter = screen.findViewById(R.id.layout_create_arrival_against_dispach_edt_center);
        edtCenter.requestFocus();
        edtCenter.setText(centre);
        await(() -> edtCenter.getAdapter().getCount() > 0, "centre suggestions");
        edtCenter.showDropDown();
        // the first suggestion picked, as the keyboard does it
        edtCenter.onCommitCompletion(new CompletionInfo(0, 0, null));
        idle();
        select(screen, R.id.spnCommodity, commodity);
        select(screen, R.id.spinSeasonId, ((Spinner) screen.findViewById(R.id.spinSeasonId)).getItemAtPosition(1).toString());
        select(screen, R.id.spnBagType, ((Spinner) screen.findViewById(R.id.spnBagType)).getItemAtPosition(1).toString());
        setText(screen, R.id.edtVehiclaNo, vehicle);
        setText(screen, R.id.edtArrivalDate, "17-12-2024");
        setText(screen, R.id.edtQty, qty);
        setText(screen, R.id.edtNoOfBags, bags);
    }

    /** The rejection dialog from the add button: lot, quantity, bags, the first rejection type and a remark. */
    static void addRejectionRow(AppHarness app, Activity screen, String lot, String qty, String bags) {
        screen.findViewById(R.id.addRejectRow).performClick();
        AlertDialog dialog = app.awaitDialog();
        ((EditText) dialog.findViewById(R.id.layout_reject_receipt_edt_lot_id)).setText(lot);
        ((EditText) dialog.findViewById(R.id.layout_reject_receipt_edt_Qty)).setText(qty);
        ((EditText) dialog.findViewById(R.id.layout_reject_receipt_edt_NOB)).setText(bags);
        ((Spinner) dialog.findViewById(R.id.layout_reject_receipt_spn_remark_type)).setSelection(1);
        ((EditText) dialog.findViewById(R.id.layout_reject_receipt_edt_remark)).setText("WET");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Photos ⋮ New photo; the test plays the camera app and writes a picture to the file it is given. */
    static void takePhoto(AppHarness app, Activity screen) throws Exception {
        Toolbar toolbar = screen.findViewById(R.id.toolbar_create_arrival_from_dispatch);
        toolbar.getMenu().performIdentifierAction(R.id.menu_create_arrival_img_new, 0);
        AppHarness.takePicture(screen, null, new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB));
        AlertDialog saved = app.awaitDialog();
        assertEquals("Image saved successfully.", AppHarness.text(saved));
        AppHarness.press(saved, AlertDialog.BUTTON_POSITIVE);
    }

    /** The first page of View Arrivals once its rows are loaded. */
    public static ListView awaitList(Activity arrivals) {
        ListView[] list = new ListView[1];
        await(() -> (list[0] = arrivals.findViewById(R.id.layout_arrivals_listview)) != null && list[0].getChildCount() > 0, "arrivals");
        return list[0];
    }
}
