/*
 * Shared steps for the QR assaying tests, driven through the app's own screens. Robolectric
 * records started activities instead of running them, so each step builds the next screen from the
 * captured intent. Results go back to the caller with receiveResult. qrAssayingOfNewArrival
 * creates an arrival from a dispatch and ends in chooseQrAssaying, and reopenFromViewArrivals
 * reaches the same chooser from the arrivals list. scan drives ScannerActivity with a camera
 * picture of the code. assay feeds the parameter screen that scan opened, and row lays out the
 * recycler view so that row views can be read.
 */
package com.fenvivio.pc.wh.qrassaying;

import static com.fenvivio.pc.wh.testing.AppHarness.afterASecond;
import static com.fenvivio.pc.wh.testing.AppHarness.awaitStarted;
import static com.fenvivio.pc.wh.testing.AppHarness.openDispatch;
import static com.fenvivio.pc.wh.testing.AppHarness.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.AssayingParamActivity;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.QRAssayingActivity;
import com.fenvivio.pc.wh.activities.ReceiptDetails;
import com.fenvivio.pc.wh.activities.ScannerActivity;
import com.fenvivio.pc.wh.activities.ViewArrivalsActivity;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Steps shared by the QR (bag-wise) assaying tests, through the app's own screens. */
final class QrSteps {

    /** Bags of data.txt's LOT1 (LOT2: -2-1, -2-2). */
    static final String BAG1 = "RE-16-171026-X-1-1", BAG2 = "RE-16-171026-X-1-2", BAG3 = "RE-16-171026-X-2-1";

    private QrSteps() {
    }

    /**
     * setup() runs create, start and resume, so the returned activity is ready to be clicked.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void tapRow(AbsListView list, int position) {
        // The click passes no view and uses the position as the id, so the list's click handling
        // gets only the position to work from.
        list.performItemClick(null, position, position);
        AppHarness.idle();
    }

    /**
     * Menu with master data and transactions, a dispatch (WHEAT, centre MKT01, 100 bags), QR
     * Arrival, submitted (9067), Assaying with QR chosen: the QR assaying screen in mode_new.
     */
    static QRAssayingActivity qrAssayingOfNewArrival(AppHarness app) {
        // The menu comes with master data and transactions; the dispatch is then opened by its id.
        ReceiptDetails details = openDispatch(app.menuWithTransactions(), "RDW1022201190638407");
        details.findViewById(R.id.layout_receipt_details_btn_qr_arrival).performClick();
        BasicArrivalCreationActivity basic = open(BasicArrivalCreationActivity.class, awaitStarted(details));
        ((Spinner) basic.findViewById(R.id.layout_create_arrival_agains_dispatch_spn_warehouse)).setSelection(1);
        ((EditText) basic.findViewById(R.id.edtArrivalDate)).setText("17-12-2024");
        afterASecond();
        basic.findViewById(R.id.create_arrival_btn_submit).performClick();
        // Submit leads to a dialog, and pressing its positive button is what leaves the basic
        // arrival screen ready for Assaying.
        press(app.awaitDialog(), AlertDialog.BUTTON_POSITIVE);
        return chooseQrAssaying(basic);
    }

    /** Basic arrival screen's Assaying; the type chooser (when shown) answered with QR. */
    static QRAssayingActivity chooseQrAssaying(BasicArrivalCreationActivity basic) {
        basic.findViewById(R.id.create_arrival_btn_assaying).performClick();
        AppHarness.idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // A chooser may not appear, so a dialog counts as the chooser only if it is showing and
        // contains rbQr; either way the started intent must carry SCAN_MODE QR.
        if (chooser != null && chooser.isShowing() && chooser.findViewById(R.id.rbQr) != null) {
            chooser.findViewById(R.id.rbQr).performClick();
            chooser.findViewById(R.id.btnSubmit).performClick();
            AppHarness.idle();
        }
        Intent intent = awaitStarted(basic);
        assertEquals("QR", intent.getStringExtra("SCAN_MODE"));
        return open(QRAssayingActivity.class, intent);
    }

    /** Menu, View Arrivals, the arrival's row, Assaying: the stored QR assaying. */
    static QRAssayingActivity reopenFromViewArrivals(MenuActivity menu, String arrivalId) {
        ViewArrivalsActivity arrivals = open(ViewArrivalsActivity.class, AppHarness.tapTile(menu, "View Arrivals"));
        // The list view is polled for rather than read at once, so the arrivals screen has time to
        // fill it.
        AppHarness.await(() -> arrivals.findViewById(R.id.layout_arrivals_listview) != null, "arrivals list");
        AbsListView list = arrivals.findViewById(R.id.layout_arrivals_listview);
        // Rows are matched by arrival id rather than by position, and every matching row is
        // tapped.
        for (int i = 0; i < list.getCount(); i++) {
            if (arrivalId.equals(((ModelArrival) list.getItemAtPosition(i)).getAID())) {
                tapRow(list, i);
            }
        }
        // The tapped row's basic arrival screen is built, and its Assaying button leads to the
        // stored QR assaying.
        return chooseQrAssaying(open(BasicArrivalCreationActivity.class, awaitStarted(arrivals)));
    }

    /**
     * Scan button; ScannerActivity asks the camera app, which takes a picture of the bag's QR code.
     * Returns the screen started next (null if none).
     */
    static Intent scan(QRAssayingActivity qr, String code) throws Exception {
        // External storage is set mounted again before every scan, so each call holds whatever
        // state the test left.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        qr.findViewById(R.id.btnScan).performClick();
        Intent scannerIntent = shadowOf(qr).getNextStartedActivity();
        ScannerActivity scanner = open(ScannerActivity.class, scannerIntent);
        // The picture handed to the scanner encodes the given code, standing in for the camera's
        // result.
        AppHarness.takePicture(scanner, null, AppHarness.qrPicture(code));
        // Whatever the scanner started is drained here, so it is not left queued for a later
        // getNextStartedActivity.
        shadowOf(scanner).getNextStartedActivity();
        // The scanner's result code and intent are delivered to the QR screen as the result of the
        // scanner intent it started.
        shadowOf(qr).receiveResult(scannerIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppHarness.idle();
        // The parameter screen for a new code, or null when the QR screen started nothing.
        return shadowOf(qr).getNextStartedActivity();
    }

    /** Scans a bag, enters every parameter, accepts it or rejects it with the remark. */
    static void assay(QRAssayingActivity qr, String code, String rejectRemark) throws Exception {
        Intent intent = scan(qr, code);
        AssayingParamActivity param = open(AssayingParamActivity.class, intent);
        LinearLayout rows = param.findViewById(R.id.llAssaying);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.edtParamVal)).setText(String.valueOf(11 + i));
        }
        if (rejectRemark == null) {
            param.findViewById(R.id.btnAccept).performClick();
        } else {
            param.findViewById(R.id.btnReject).performClick();
            Dialog remark = ShadowDialog.getLatestDialog();
            ((EditText) remark.findViewById(R.id.edtRemark)).setText(rejectRemark);
            // Submitting the remark dialog ends the reject; its result is then handed back the
            // same way as an accept.
            remark.findViewById(R.id.btnSubmit).performClick();
        }
        // The parameter screen's result is returned against the intent that opened it, as scan
        // does for the scanner.
        shadowOf(qr).receiveResult(intent, shadowOf(param).getResultCode(), shadowOf(param).getResultIntent());
        AppHarness.idle();
    }

    static View row(QRAssayingActivity qr, int index) {
        androidx.recyclerview.widget.RecyclerView list = qr.findViewById(R.id.rvQrList);
        // The recycler is measured and laid out at a fixed 1000 by 2000 size, because
        // findViewByPosition returns only rows that have been laid out; a row outside that area
        // gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(index);
    }
}
