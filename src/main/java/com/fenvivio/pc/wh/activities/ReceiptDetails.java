/*
 * Shows one dispatch receipt, passed in as a serialized ModelReceiptDetail under "_orderDetails",
 * and offers the next step for it: an arrival against the dispatch, a QR-flow arrival, or dispatch
 * assaying. onCreate reads the receipt before init(), because init() looks up a warehouse
 * commodity flag for the receipt's commodity to pick which arrival button to show. setUpData()
 * then fills the text views. It can only hide those buttons or show the assaying one, based on
 * whether an arrival row already exists for the dispatch, the receipt status, DatabaseUtils.getQCI
 * and the stored user role. Every button builds a fresh ModelArrival from the same receipt fields,
 * with a newly generated arrival id, and passes it to the next activity as the "obj" extra.
 */
package com.fenvivio.pc.wh.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseOpenHelper;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;
import com.fenvivio.pc.wh.utils.Utils;

public class ReceiptDetails extends AppCompatActivity {

    private TextView txtDispatchedQty;
    private TextView txtDispatchedBagType;
    private TextView txtDispatchedBags;
    private TextView txtCommodity;
    private TextView txtVehicleNo;
    private TextView txtDispatchID;
    private TextView txtMillId;
    private TextView txtSeasonId;
    private TextView txtSourcetype;
    private Button btnCreateArrival;
    private Button btnBack;
    private Button btnAssaying;
    private Button btnQrArrival;
    private TextView txtDestinationType;
    private TextView lblSourceType;
    private TextView lblDestinationName;
    /**
     * Supplies the warehouse id read in init() and the user role checked in setUpData().
     */
    AppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_receipt_details);
        preferences = new AppPreferences(this);
        // getExtras() is dereferenced directly, so the activity must be started with extras. The
        // receipt must be read here, before init(), which calls getCommodity() on it.
        modelReceiptDetail = (ModelReceiptDetail) getIntent().getExtras().getSerializable("_orderDetails");
        initActionBar();
        init();
        // setUpData() also runs in onResume, so on first start it runs twice.
        setUpData(modelReceiptDetail);
    }

    /**
     * The receipt shown by this screen. It is set once in onCreate and read by every click handler
     * and by each onResume.
     */
    ModelReceiptDetail modelReceiptDetail;

    public void init() {
        preferences = new AppPreferences(this);
        preferences.setLanguage(1);
        txtMillId = (TextView) findViewById(R.id.layout_order_details_txt_mill_id);
        txtDispatchID = (TextView) findViewById(R.id.layout_order_list_txt_dispatch_id);
        txtVehicleNo = (TextView) findViewById(R.id.layout_order_list_txt_vehicle_num);
        txtCommodity = (TextView) findViewById(R.id.layout_order_list_txt_commodity);
        txtDispatchedBags = (TextView) findViewById(R.id.layout_order_list_txt_dispatched_no_of_bags);
        txtDispatchedBagType = (TextView) findViewById(R.id.layout_order_list_txt_dispatched_bag_type);
        txtDispatchedQty = (TextView) findViewById(R.id.layout_order_list_txt_dispatched_qty);
        txtSourcetype = (TextView) findViewById(R.id.layout_order_list_txt_source_type);
        txtSeasonId = (TextView) findViewById(R.id.layout_order_list_txt_season_details_id);

        btnCreateArrival = (Button) findViewById(R.id.layout_receipt_details_btn_create_arrival);
        btnBack = (Button) findViewById(R.id.layout_receipt_details_btn_back);
        btnAssaying = (Button) findViewById(R.id.layout_receipt_details_btn_assaying);
        btnQrArrival = (Button) findViewById(R.id.layout_receipt_details_btn_qr_arrival);

        txtDestinationType = (TextView) findViewById(R.id.layout_receipt_list_txt_destination_type);
        lblSourceType = (TextView) findViewById(R.id.layout_order_list_lbl_txt_source_type);
        lblDestinationName = (TextView) findViewById(R.id.layout_receipt_list_lbl_txt_destination_type);

        btnCreateArrival.setOnClickListener(onCreateArrivalClicklistener);
        btnBack.setOnClickListener(onBackClickListener);
        btnQrArrival.setOnClickListener(onQrArrivalClickListener);
        btnAssaying.setOnClickListener(onAssayingListerner);


        // The flag for this warehouse and commodity is read as a string and turned into a boolean.
        // True shows only the QR arrival button, false only the create-arrival button. setUpData()
        // runs after this and may hide either one, but never shows them again.
        boolean isQrFlow = Utils.convStringToBoolean(DatabaseUtils.getIsWHCommodityFlag(this, preferences.getWarehouseID(), modelReceiptDetail.getCommodity(), "_keyIsQrFlow"));
        if (isQrFlow) {
            btnCreateArrival.setVisibility(View.GONE);
            btnQrArrival.setVisibility(View.VISIBLE);
        } else {
            btnCreateArrival.setVisibility(View.VISIBLE);
            btnQrArrival.setVisibility(View.GONE);
        }


    }

    /**
     * Opens arrival entry against this dispatch in "mode_dispatch". The arrival id is generated
     * again on each click.
     */
    View.OnClickListener onCreateArrivalClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ReceiptDetails.this, CreateArrivalsAgainstDispatch.class);
            ModelArrival arrival = new ModelArrival();
            arrival.setAID(Utils.generateArrivalId(ReceiptDetails.this));
            // No_Of_Bags is expected as a number string, such as "40". An empty or unreadable
            // value gives 0 and a fractional one is truncated, as setUpData() only skips such values.
            arrival.setNoOfBags(parseBags(modelReceiptDetail.getNo_Of_Bags()));
            // Quantity follows the same parsing rules as the bag count but keeps the fraction, so
            // "12.5" gives 12.5.
            arrival.setNetQty(parseQty(modelReceiptDetail.getQTY()));
            arrival.setBagType(modelReceiptDetail.getPackType());
            arrival.setCommodity(modelReceiptDetail.getCommodity());
            arrival.setVehicleNo(modelReceiptDetail.getVehicle_No());
            arrival.setWarehouseCode(modelReceiptDetail.getDestinationCode());
            // setUpData() looks up this same DID in ArrivalDetails.dispatch_id to decide whether
            // to hide the action buttons.
            arrival.setDispatchId(modelReceiptDetail.getDID());
            arrival.setCenterCode(modelReceiptDetail.getSourceCode());
            arrival.setSeasonID(modelReceiptDetail.getSeasonId());
            arrival.setCreatedDate(modelReceiptDetail.getCreated_Date());
            arrival.setReferenceNo(modelReceiptDetail.getReference_no());
            arrival.setStype(modelReceiptDetail.getSourceType());
            intent.putExtra("mode", "mode_dispatch");
            intent.putExtra("obj", arrival);
            startActivity(intent);
        }
    };

    View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Copies the same arrival fields as the create-arrival handler, but opens
     * BasicArrivalCreationActivity in "mode_new". The button is visible only when init() found the
     * QR-flow flag set.
     */
    View.OnClickListener onQrArrivalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ReceiptDetails.this, BasicArrivalCreationActivity.class);
            ModelArrival arrival = new ModelArrival();
            arrival.setAID(Utils.generateArrivalId(ReceiptDetails.this));
            arrival.setNoOfBags(parseBags(modelReceiptDetail.getNo_Of_Bags()));
            arrival.setNetQty(parseQty(modelReceiptDetail.getQTY()));
            arrival.setBagType(modelReceiptDetail.getPackType());
            arrival.setCommodity(modelReceiptDetail.getCommodity());
            arrival.setVehicleNo(modelReceiptDetail.getVehicle_No());
            arrival.setWarehouseCode(modelReceiptDetail.getDestinationCode());
            arrival.setDispatchId(modelReceiptDetail.getDID());
            arrival.setCenterCode(modelReceiptDetail.getSourceCode());
            arrival.setSeasonID(modelReceiptDetail.getSeasonId());
            arrival.setCreatedDate(modelReceiptDetail.getCreated_Date());
            arrival.setReferenceNo(modelReceiptDetail.getReference_no());
            arrival.setStype(modelReceiptDetail.getSourceType());
            intent.putExtra("mode", "mode_new");
            intent.putExtra("obj", arrival);
            startActivity(intent);
        }
    };

    /**
     * Chooses the assaying screen by the dispatch assay status. A result equal to "C", in any
     * case, opens DispatchAssayingModificationActivity, while null or any other value opens
     * DispatchAssayingActivity. Both get the same arrival in "mode_dispatch".
     */
    View.OnClickListener onAssayingListerner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = null;
            ModelArrival arrival = new ModelArrival();
            arrival.setAID(Utils.generateArrivalId(ReceiptDetails.this));
            arrival.setNoOfBags(parseBags(modelReceiptDetail.getNo_Of_Bags()));
            arrival.setNetQty(parseQty(modelReceiptDetail.getQTY()));
            arrival.setBagType(modelReceiptDetail.getPackType());
            arrival.setCommodity(modelReceiptDetail.getCommodity());
            arrival.setVehicleNo(modelReceiptDetail.getVehicle_No());
            arrival.setWarehouseCode(modelReceiptDetail.getDestinationCode());
            arrival.setDispatchId(modelReceiptDetail.getDID());
            arrival.setCenterCode(modelReceiptDetail.getSourceCode());
            arrival.setSeasonID(modelReceiptDetail.getSeasonId());
            arrival.setCreatedDate(modelReceiptDetail.getCreated_Date());
            arrival.setReferenceNo(modelReceiptDetail.getReference_no());
            arrival.setStype(modelReceiptDetail.getSourceType());
            if (DatabaseUtils.getDispatchAssayStatus(ReceiptDetails.this,modelReceiptDetail.getDID(),"C")!=null &&
                    "C".equalsIgnoreCase(DatabaseUtils.getDispatchAssayStatus(ReceiptDetails.this,modelReceiptDetail.getDID(),"C"))){
                intent = new Intent(ReceiptDetails.this, DispatchAssayingModificationActivity.class);
                intent.putExtra("mode", "mode_dispatch");
                intent.putExtra("obj", arrival);
                startActivity(intent);
            }else{
                intent = new Intent(ReceiptDetails.this, DispatchAssayingActivity.class);
                intent.putExtra("mode", "mode_dispatch");
                intent.putExtra("obj", arrival);
                startActivity(intent);
            }
        }
    };

    /**
     * The int cast truncates toward zero: "40.9" gives 40 and "-3.7" gives -3. A value past the
     * int range, such as "1e10", is clamped to Integer.MAX_VALUE.
     */
    private int parseBags(String value) {
        return (int) parseQty(value);
    }

    /**
     * Null or empty input gives 0 through TextUtils.isEmpty, and surrounding spaces are trimmed,
     * so " 12.5 " gives 12.5. Text that Double.parseDouble rejects, such as "abc" or a blank " "
     * (which trims to ""), gives 0 instead of throwing.
     */
    private double parseQty(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Installs the layout's toolbar as the action bar before the home and icon options are applied
     * to it.
     */
    private void initActionBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_dispatch_details));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
    }

    /**
     * The hardware back key reopens RecieptListActivity, which reloads its list in onResume, and
     * finishes this screen; the event is still passed on to the default handling. The on-screen
     * back button only finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, RecieptListActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Reapplying the data on every resume hides the action buttons once an ArrivalDetails row
        // exists for this dispatch, for example after returning from an arrival or assaying
        // screen.
        setUpData(modelReceiptDetail);
        super.onResume();
    }

    /**
     * A null receipt leaves the screen untouched. Apart from assaying, buttons are only ever
     * hidden here, so the visibility chosen in init() is the starting point.
     */
    public void setUpData(ModelReceiptDetail modelReceiptDetail) {

        if (modelReceiptDetail != null) {
            // True when ArrivalDetails already holds a row whose dispatch_id equals this DID.
            // After that, no action button is shown again, since the assaying check below also
            // requires no such row.
            boolean isExist = DatabaseUtils.isExists(DatabaseOpenHelper.getInstance(this),
                    "ArrivalDetails", "dispatch_id",
                    modelReceiptDetail.getDID());

            if (isExist) {
                btnCreateArrival.setVisibility(View.GONE);
                btnAssaying.setVisibility(View.GONE);
                btnQrArrival.setVisibility(View.GONE);
            }

            // Each text view is set only for a non-empty value, so a missing field keeps the text
            // from the layout or an earlier call. The destination code fills both the mill id view
            // and the destination view.
            if (!TextUtils.isEmpty(modelReceiptDetail.getDestinationCode()))
                txtMillId.setText(modelReceiptDetail.getDestinationCode());

            if (!TextUtils.isEmpty(modelReceiptDetail.getSeasonId()))
                txtSeasonId.setText(modelReceiptDetail.getSeasonId());

            if (!TextUtils.isEmpty(modelReceiptDetail.getDID()))
                txtDispatchID.setText((modelReceiptDetail.getDID()));

            if (!TextUtils.isEmpty(modelReceiptDetail.getSourceCode())) {
                txtSourcetype.setText(modelReceiptDetail.getSourceCode());
            }

            if (!TextUtils.isEmpty(modelReceiptDetail.getDestinationCode())) {
                txtDestinationType.setText(modelReceiptDetail.getDestinationCode());
            }

            if (!TextUtils.isEmpty(modelReceiptDetail.getVehicle_No())) {
                txtVehicleNo.setText(modelReceiptDetail.getVehicle_No());
            }


            if (!TextUtils.isEmpty(modelReceiptDetail.getCommodity())) {
                txtCommodity.setText(modelReceiptDetail.getCommodity());
            }

            if (!TextUtils.isEmpty(modelReceiptDetail.getNo_Of_Bags())) {
                txtDispatchedBags.setText(modelReceiptDetail.getNo_Of_Bags());
            }

            if (!TextUtils.isEmpty(modelReceiptDetail.getPackType())) {
                txtDispatchedBagType.setText(modelReceiptDetail.getPackType());
            }

            if (!TextUtils.isEmpty(modelReceiptDetail.getQTY())) {
                txtDispatchedQty.setText(modelReceiptDetail.getQTY());
            }

            // Create-arrival stays only when the status is COMPLETED (any case) and the role check
            // passes. With getQCI true the role must be QO, WO or WS; with getQCI false the role
            // must not be QO. Example: status "completed", getQCI false, role "WO" matches no
            // branch, so the button keeps its earlier visibility.
            if (!modelReceiptDetail.getStatus().equalsIgnoreCase("COMPLETED")) {
                btnCreateArrival.setVisibility(View.GONE);
            } else if (DatabaseUtils.getQCI(this, modelReceiptDetail)
                    && !preferences.getUSerRole().equalsIgnoreCase("QO")
                    && !preferences.getUSerRole().equalsIgnoreCase("WO")
                    && !preferences.getUSerRole().equalsIgnoreCase("WS")) {
                btnCreateArrival.setVisibility(View.GONE);
            } else if (!DatabaseUtils.getQCI(this, modelReceiptDetail) && (preferences.getUSerRole().equalsIgnoreCase("QO"))) {
                btnCreateArrival.setVisibility(View.GONE);
            }

            // Assaying becomes visible only for role QO when getQCI is true, no arrival exists for
            // the dispatch and the status is COMPLETED. Otherwise its visibility is left as the
            // layout or earlier calls set it.
            if (DatabaseUtils.getQCI(this, modelReceiptDetail) && preferences.getUSerRole().equalsIgnoreCase("QO") && !isExist && modelReceiptDetail.getStatus().equalsIgnoreCase("COMPLETED")) {
                btnAssaying.setVisibility(View.VISIBLE);
            }

        }

    }
}
