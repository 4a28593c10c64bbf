/*
 * Shows one dispatch record and lets the user enter the vehicle number, bag count, quantity and
 * moisture for it, with labels and messages in the language stored in preferences. onCreate reads
 * the launch extras into a mode string and a ModelRODispatch. init then binds the views, sets
 * input filters and localized text, enables widgets for the mode and fills fields from the record.
 * Submit runs isValid, which checks fields in a fixed order and shows the first failure in a
 * dialog. If the network is up, processexecuteDispatch then starts a socket connection task when
 * no socket is connected. The mode string and the loaded record are shared state read by
 * validation, widget enabling and data filling.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.listeners.sms.OnSMSReceiveListener;
import com.fenvivio.pc.wh.models.ModelRODispatch;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;
import com.fenvivio.pc.wh.tasks.ConnectSocketTask;
import com.fenvivio.pc.wh.utils.DecimalFilter;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements OnSMSReceiveListener so that init can register this instance with PCWarehouseApp as
 * the receiver of its SMS callbacks.
 */
public class DispatchEntryActivity extends Activity implements OnSMSReceiveListener
{
	/**
	 * Created in onCreate and read once, in init, to choose the label language.
	 */
	private AppPreferences preferences = null;
	/**
	 * Left null when the extras are missing, the cast fails or the mode is unrecognised; setData
	 * checks for null, and isValid reads it only inside a try block.
	 */
	private ModelRODispatch entryItem = null;
	/**
	 * Read-only displays filled from the record; isValid requires the warehouse, commodity and
	 * quantity displays to be non-empty.
	 */
	private TextView edtDeliveryOrdId, edtSociety, disedtWHId, disedtComm, disedtDOQty;
	/**
	 * The user-editable inputs; updateUI enables them only in new and edit modes.
	 */
	private EditText edtVehicleNo, edtNoOfBags, edtQty, edtMoisture;
	private Spinner spnQRNumber;
	/**
	 * Its text is parsed in isValid as the base of the largest allowed dispatch quantity.
	 */
	private TextView edtQRRemainingQty;
	private Button btnSave, btnSubmit;
	/**
	 * Caption views whose text is set per language; txtTitleBarText lives in the action bar's
	 * custom view, not in the content layout.
	 */
	private TextView txtDeliveryOrdId, txtSociety, txtWHId, txtComm, txtDOQty, txtVehicleNo, txtNoOfBags, txtQty, txtMoisture, txtTitleBarText;
	/**
	 * Stays "mode_new" when there are no extras at all, because handleIntent then throws on the
	 * null bundle before assigning the mode; the screen then opens editable with no record.
	 */
	private String mMode = "mode_new";

	/**
	 * Dialog texts assigned only by setupDataLanguageSpecific; for a language value other than -1,
	 * 1, 2 or 3 they keep their null default.
	 */
	String str_dis_entry_en_lbl_err_ro_id, str_dis_entry_en_lbl_err_wh_id, str_dis_entry_en_lbl_err_comm, str_dis_entry_en_lbl_err_ro_qty, str_dis_entry_en_lbl_err_veh_no, str_dis_entry_en_lbl_err_no_bags, str_dis_entry_en_lbl_err_dis_qty, str_dis_entry_en_lbl_err_dis_moi, str_dis_entry_en_lbl_err_veh_can_not_use, str_dis_entry_en_lbl_err_dis_qty_less_than_assay_qty;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dispatch_entry);
		preferences = new AppPreferences(this);
		// Must run before init, because updateUI and setData read mMode and entryItem.
		this.entryItem = handleIntent(getIntent());
		init();
	}

	private void init()
	{
		initActionBar();
		// Registers this activity with a static setter on the application class.
		PCWarehouseApp.setOnSMSReceiveListener(this);

		edtDeliveryOrdId = (TextView) findViewById(R.id.layout_create_dispatch_entry_edt_del_ord_id);
		edtSociety = (TextView) findViewById(R.id.layout_create_dispatch_entry_edt_society);
		disedtWHId = (TextView) findViewById(R.id.layout_create_dispatch_entry_dis_edt_wh_id);
		disedtComm = (TextView) findViewById(R.id.layout_create_dispatch_entry_dis_edt_comm);
		disedtDOQty = (TextView) findViewById(R.id.layout_create_dispatch_entry_dis_edt_do_qty);
		edtVehicleNo = (EditText) findViewById(R.id.layout_create_dispatch_entry_edt_veh_no);
		edtNoOfBags = (EditText) findViewById(R.id.layout_create_dispatch_entry_edt_no_of_bgs);
		edtQty = (EditText) findViewById(R.id.layout_create_dispatch_entry_edt_veh_qty);
		edtMoisture = (EditText) findViewById(R.id.layout_create_dispatch_entry_edt_moisture);
		spnQRNumber = (Spinner) findViewById(R.id.layout_create_dispatch_entry_spn_assay_qlty_rep);
		edtQRRemainingQty = (TextView) findViewById(R.id.layout_create_dispatch_entry_dis_edt_assay_rem_qty);
		btnSave = (Button) findViewById(R.id.layout_create_dispatch_entry_btn_save);
		btnSubmit = (Button) findViewById(R.id.layout_create_dispatch_entry_btn_submit);

		txtDeliveryOrdId = (TextView) findViewById(R.id.layout_create_dispatch_entry_txt_del_ord_id);
		txtSociety = (TextView) findViewById(R.id.layout_create_dispatch_entry_txt_society);
		txtWHId = (TextView) findViewById(R.id.layout_create_dispatch_entry_txt_wh_id);
		txtComm = (TextView) findViewById(R.id.layout_create_dispatch_entry_txt_comm);
		txtDOQty = (TextView) findViewById(R.id.layout_create_dispatch_entry_txt_do_qty);
		txtVehicleNo = (TextView) findViewById(R.id.layout_create_dispatch_entry_txt_veh_no);
		txtNoOfBags = (TextView) findViewById(R.id.layout_create_dispatch_entry_txt_no_of_bgs);
		txtQty = (TextView) findViewById(R.id.layout_create_dispatch_entry_txt_veh_qty);
		txtMoisture = (TextView) findViewById(R.id.layout_create_dispatch_entry_txt_moisture);

		// Quantity and moisture each get their own DecimalFilter, set by setDigits to 3 and 2.
		// setFilters replaces any filters the fields had from the layout.
		DecimalFilter fileter = new DecimalFilter();
		fileter.setDigits(3);
		edtQty.setFilters(new InputFilter[] { fileter });
		DecimalFilter fileter2 = new DecimalFilter();
		fileter2.setDigits(2);
		edtMoisture.setFilters(new InputFilter[] { fileter2 });
		// Runs after all caption views and the action bar title view are bound, since every branch
		// writes to them.
		setupDataLanguageSpecific(preferences.getLanguage());

		btnSave.setOnClickListener(onSaveClickListener);
		btnSubmit.setOnClickListener(onSubmitClickListener);
		spnQRNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});

		// Widget enabling comes first and content second; setData only fills text and the spinner
		// and never changes enabled state.
		updateUI();
		setData();
	}

	private void initActionBar()
	{
		ActionBar actionBar = getActionBar();
		// The custom title view replaces the default title. The title TextView must be looked up
		// inside the inflated custom view, not the content layout.
		actionBar.setCustomView(R.layout.layout_dispatch_entry_title_bar2);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		txtTitleBarText = (TextView) actionBar.getCustomView().findViewById(R.id.layout_create_dispatch_title_bar_txt_title);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setIcon(R.drawable.ic_launcher);
	}

	/**
	 * Resolves the mode and the record from the extras. A missing "mode" key defaults to
	 * "mode_view". New mode reads the record from "obj", while edit and view read it from
	 * "_dispatchDetails". Any other mode becomes "mode_view" with no record. For example
	 * "MODE_EDIT" matches case-insensitively and is kept as given. That still works because every
	 * later mode check also ignores case. A failed cast is caught after the mode has been set, so
	 * the mode survives with a null record.
	 */
	private ModelRODispatch handleIntent(Intent _intent)
	{
		ModelRODispatch entryItem = null;
		try
		{
			Bundle bundle = _intent.getExtras();
			mMode = bundle.getString("mode", "mode_view");

			if (mMode.equalsIgnoreCase("mode_new"))
			{
				// Normalises any casing of the new-mode value to the lowercase form.
				mMode = "mode_new";
				Serializable ser_entryItem = bundle.getSerializable("obj");
				entryItem = (ModelRODispatch) ser_entryItem;
			}
			else if (mMode.equalsIgnoreCase("mode_edit") || mMode.equalsIgnoreCase("mode_view"))
			{
				Serializable ser_entryItem = bundle.getSerializable("_dispatchDetails");
				entryItem = (ModelRODispatch) ser_entryItem;
			}
			else
			{
				mMode = "mode_view";
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return entryItem;
	}

	/**
	 * Save closes the screen with RESULT_CANCELED and reads none of the entered fields.
	 */
	View.OnClickListener onSaveClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	};

	View.OnClickListener onSubmitClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Compared case-insensitively, so the mode as stored by handleIntent matches in any
			// casing.
			boolean isNew = mMode.equalsIgnoreCase("mode_new") ? true : false;
			if (isValid(isNew))
			{
				// Offline, the user gets a fixed English dialog, not one of the localized
				// messages.
				if (Utils.isNetworkAvailable(DispatchEntryActivity.this))
				{
					processexecuteDispatch();
				}
				else
				{
					DialogUtils.getSimpleDialog(DispatchEntryActivity.this, "No network available").show();
				}
			}
		}
	};

	/**
	 * Checks the network again and acts only when ConnectionManager reports no connected socket.
	 * ConnectSocketTask then runs on the shared thread-pool executor rather than AsyncTask's
	 * default serial one, so it is not queued behind other tasks.
	 */
	private void processexecuteDispatch()
	{
		if (Utils.isNetworkAvailable(this))
		{
			if (!ConnectionManager.isSocketConnected())
			{
				new ConnectSocketTask(this, new RequestCallback()
				{
					@Override
					public void onComplete(Object object)
					{

					}

					@Override
					public void onStart()
					{

					}

					@Override
					public void onProgress(int progress, int isSuccess)
					{

					}

					@Override
					public void onError(int errorCode, String message)
					{
						// A null or empty message from the task shows no dialog.
						if (!TextUtils.isEmpty(message))
						{
							DialogUtils.getSimpleDialog(DispatchEntryActivity.this, message).show();
						}
					}
				}, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);;
			}
		}
		else
		{
			DialogUtils.getSimpleDialog(this, "No network available").show();
		}
	}

	/**
	 * The largest allowed quantity is the remaining-quantity text plus the record's accepted
	 * quantity. For example remaining "40" and accepted "10" give 50, so 50 passes and 55 fails.
	 * If the remaining text does not parse, the maximum stays 0 and every positive quantity fails.
	 * If only the accepted part fails to parse, or the record is null, the first addend is already
	 * stored and the maximum is the remaining quantity alone.
	 */
	private boolean isValid(boolean _isNew)
	{
		double quantityMax = 0, quantity = 0;
		try
		{
			quantityMax = Double.parseDouble(edtQRRemainingQty.getText().toString());
			quantityMax = quantityMax + Double.parseDouble(entryItem.getAcceptedQty());
		}
		catch (Exception e)
		{

		}
		try
		{
			// Text that is not a number, such as ".", leaves quantity at 0, so it fails the
			// greater-than-zero check below.
			quantity = Double.parseDouble(edtQty.getText().toString());
		}
		catch (Exception e)
		{

		}

		// The checks run in a fixed order and stop at the first failure, so at most one dialog is
		// shown per submit. Numeric limits are checked only once every field is non-empty.
		boolean isValid = false;
		if (TextUtils.isEmpty(disedtWHId.getText().toString()))
		{
			DialogUtils.getSimpleDialog(this, str_dis_entry_en_lbl_err_wh_id).show();
		}
		else if (TextUtils.isEmpty(disedtComm.getText().toString()))
		{
			DialogUtils.getSimpleDialog(this, str_dis_entry_en_lbl_err_comm).show();
		}
		else if (TextUtils.isEmpty(disedtDOQty.getText().toString()))
		{
			DialogUtils.getSimpleDialog(this, str_dis_entry_en_lbl_err_ro_qty).show();
		}
		else if (TextUtils.isEmpty(edtVehicleNo.getText().toString()))
		{
			DialogUtils.getSimpleDialog(this, str_dis_entry_en_lbl_err_veh_no).show();
		}
		else if (TextUtils.isEmpty(edtNoOfBags.getText().toString()))
		{
			DialogUtils.getSimpleDialog(this, str_dis_entry_en_lbl_err_no_bags).show();
		}
		else if (TextUtils.isEmpty(edtQty.getText().toString()))
		{
			DialogUtils.getSimpleDialog(this, str_dis_entry_en_lbl_err_dis_qty).show();
		}
		else if (TextUtils.isEmpty(edtMoisture.getText().toString()))
		{
			DialogUtils.getSimpleDialog(this, str_dis_entry_en_lbl_err_dis_moi).show();
		}
		else if (quantity <= 0)
		{
			// This message is fixed English text, unlike the localized messages above it.
			DialogUtils.getSimpleDialog(this, "Dispatch quantity should be greater than zero.").show();
		}
		else if (quantityMax < quantity)
		{
			// Only a quantity strictly above the maximum fails; an equal value passes.
			DialogUtils.getSimpleDialog(this, str_dis_entry_en_lbl_err_dis_qty_less_than_assay_qty).show();
		}
		else
		{
			isValid = true;
		}
		return isValid;
	}

	/**
	 * New and edit modes enable the same widgets. View mode and any other value disable them and
	 * hide both buttons.
	 */
	private void updateUI()
	{
		if (mMode.equalsIgnoreCase("mode_new"))
		{
			edtVehicleNo.setEnabled(true);
			edtNoOfBags.setEnabled(true);
			edtQty.setEnabled(true);
			edtMoisture.setEnabled(true);
			btnSave.setEnabled(true);
			btnSubmit.setEnabled(true);
			spnQRNumber.setEnabled(true);
			edtQRRemainingQty.setEnabled(true);
			btnSave.setVisibility(View.VISIBLE);
			btnSubmit.setVisibility(View.VISIBLE);

		}
		else if (mMode.equalsIgnoreCase("mode_edit"))
		{
			edtMoisture.setEnabled(true);
			edtVehicleNo.setEnabled(true);
			edtNoOfBags.setEnabled(true);
			edtQty.setEnabled(true);
			btnSave.setEnabled(true);
			btnSubmit.setEnabled(true);
			spnQRNumber.setEnabled(true);
			edtQRRemainingQty.setEnabled(true);
			btnSave.setVisibility(View.VISIBLE);
			btnSubmit.setVisibility(View.VISIBLE);
		}
		else if (mMode.equalsIgnoreCase("mode_view"))
		{
			edtVehicleNo.setEnabled(false);
			edtNoOfBags.setEnabled(false);
			edtQty.setEnabled(false);
			edtMoisture.setEnabled(false);
			btnSave.setEnabled(false);
			btnSubmit.setEnabled(false);
			spnQRNumber.setEnabled(false);
			edtQRRemainingQty.setEnabled(false);
			// INVISIBLE rather than GONE, so the hidden buttons still take their space in the
			// layout.
			btnSave.setVisibility(View.INVISIBLE);
			btnSubmit.setVisibility(View.INVISIBLE);
		}
		else
		{
			edtVehicleNo.setEnabled(false);
			edtNoOfBags.setEnabled(false);
			edtQty.setEnabled(false);
			edtMoisture.setEnabled(false);
			btnSave.setEnabled(false);
			btnSubmit.setEnabled(false);
			spnQRNumber.setEnabled(false);
			edtQRRemainingQty.setEnabled(false);
			btnSave.setVisibility(View.INVISIBLE);
			btnSubmit.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Public, but its only call shown here is from init after updateUI. Without a record it only
	 * fills the spinner. The "" + concatenation turns each getter result into text, including a
	 * null object, which shows as "null".
	 */
	public void setData()
	{
		if (entryItem == null)
		{
			setAssayerReportAdapter();
			return;
		}
		edtDeliveryOrdId.setText("" + entryItem.getDID());
		// The society name comes from a database lookup by the record's market code, not from the
		// record itself.
		edtSociety.setText("" + DatabaseUtils.getSocietyByMarketCode(this, entryItem.getMARKET_CODE()));

		disedtWHId.setText("" + entryItem.getMID());
		disedtComm.setText("" + entryItem.getCommodity());
		disedtDOQty.setText("" + entryItem.getQUANTITY());

		// In new mode the editable fields stay empty and only the read-only displays set above
		// show record data.
		setupUIData();
	}

	private void setupUIData()
	{
		// For edit and view modes, the three displays are rewritten and the editable fields are
		// filled from the saved record.
		if (!mMode.equalsIgnoreCase("mode_new"))
		{
			disedtWHId.setText(entryItem.getMID());
			disedtComm.setText(entryItem.getCommodity());

			// An exception while formatting the quantity is logged, and the value set in setData
			// stays.
			try
			{
				disedtDOQty.setText(String.valueOf(entryItem.getQUANTITY()));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			edtVehicleNo.setText(entryItem.getVEHICLE_NO());
			edtNoOfBags.setText(String.valueOf(entryItem.getAcceptedBags()));
			edtQty.setText(String.valueOf(entryItem.getAcceptedQty()));
			edtMoisture.setText(String.valueOf(entryItem.getMOISTURE()));
		}
		setAssayerReportAdapter();
	}

	/**
	 * Language codes -1 and 1 load the same "en" resources, 3 loads the "hin" set and 2 the "mar"
	 * set. Code 2 uses a "society" caption where the others use a "market" one. For any other code
	 * the captions keep their layout text and the message fields stay unset.
	 */
	private void setupDataLanguageSpecific(int language)
	{
		if (language == -1)
		{
			txtDeliveryOrdId.setText(R.string.str_dis_entry_en_lbl_ro_id);
			txtSociety.setText(R.string.str_load_ro_en_market);
			txtWHId.setText(R.string.str_dis_entry_en_lbl_wh_id);
			txtComm.setText(R.string.str_dis_entry_en_lbl_comm);
			txtDOQty.setText(R.string.str_dis_entry_en_lbl_ro_qty);
			txtVehicleNo.setText(R.string.str_dis_entry_en_lbl_veh_no);
			txtNoOfBags.setText(R.string.str_dis_entry_en_lbl_veh_no_of_bags);
			txtQty.setText(R.string.str_dis_entry_en_lbl_veh_qty);
			txtTitleBarText.setText(R.string.str_dis_entry_en_lbl_title);
			txtMoisture.setText(R.string.str_dis_entry_en_lbl_moisture);

			str_dis_entry_en_lbl_err_ro_id = getResources().getString(R.string.str_dis_entry_en_lbl_err_ro_id);
			str_dis_entry_en_lbl_err_wh_id = getResources().getString(R.string.str_dis_entry_en_lbl_err_wh_id);
			str_dis_entry_en_lbl_err_comm = getResources().getString(R.string.str_dis_entry_en_lbl_err_comm);
			str_dis_entry_en_lbl_err_ro_qty = getResources().getString(R.string.str_dis_entry_en_lbl_err_ro_qty);
			str_dis_entry_en_lbl_err_veh_no = getResources().getString(R.string.str_dis_entry_en_lbl_err_veh_no);
			str_dis_entry_en_lbl_err_no_bags = getResources().getString(R.string.str_dis_entry_en_lbl_err_no_bags);
			str_dis_entry_en_lbl_err_dis_qty = getResources().getString(R.string.str_dis_entry_en_lbl_err_dis_qty);
			str_dis_entry_en_lbl_err_dis_moi = getResources().getString(R.string.str_dis_entry_en_lbl_err_dis_moisture);
			str_dis_entry_en_lbl_err_veh_can_not_use = getResources().getString(R.string.str_dis_entry_en_lbl_err_veh_exists);
			// All four branches assign the same ten message fields; a new language needs a full
			// branch with all of them.
			str_dis_entry_en_lbl_err_dis_qty_less_than_assay_qty = getResources().getString(R.string.str_dis_entry_en_lbl_err_dis_qty_less_than_assay_qty);
		}
		else if (language == 1)
		{
			txtDeliveryOrdId.setText(R.string.str_dis_entry_en_lbl_ro_id);
			txtSociety.setText(R.string.str_load_ro_en_market);
			txtWHId.setText(R.string.str_dis_entry_en_lbl_wh_id);
			txtComm.setText(R.string.str_dis_entry_en_lbl_comm);
			txtDOQty.setText(R.string.str_dis_entry_en_lbl_ro_qty);
			txtVehicleNo.setText(R.string.str_dis_entry_en_lbl_veh_no);
			txtNoOfBags.setText(R.string.str_dis_entry_en_lbl_veh_no_of_bags);
			txtQty.setText(R.string.str_dis_entry_en_lbl_veh_qty);
			txtTitleBarText.setText(R.string.str_dis_entry_en_lbl_title);
			txtMoisture.setText(R.string.str_dis_entry_en_lbl_moisture);

			str_dis_entry_en_lbl_err_ro_id = getResources().getString(R.string.str_dis_entry_en_lbl_err_ro_id);
			str_dis_entry_en_lbl_err_wh_id = getResources().getString(R.string.str_dis_entry_en_lbl_err_wh_id);
			str_dis_entry_en_lbl_err_comm = getResources().getString(R.string.str_dis_entry_en_lbl_err_comm);
			str_dis_entry_en_lbl_err_ro_qty = getResources().getString(R.string.str_dis_entry_en_lbl_err_ro_qty);
			str_dis_entry_en_lbl_err_veh_no = getResources().getString(R.string.str_dis_entry_en_lbl_err_veh_no);
			str_dis_entry_en_lbl_err_no_bags = getResources().getString(R.string.str_dis_entry_en_lbl_err_no_bags);
			str_dis_entry_en_lbl_err_dis_qty = getResources().getString(R.string.str_dis_entry_en_lbl_err_dis_qty);
			str_dis_entry_en_lbl_err_dis_moi = getResources().getString(R.string.str_dis_entry_en_lbl_err_dis_moisture);
			str_dis_entry_en_lbl_err_veh_can_not_use = getResources().getString(R.string.str_dis_entry_en_lbl_err_veh_exists);
			str_dis_entry_en_lbl_err_dis_qty_less_than_assay_qty = getResources().getString(R.string.str_dis_entry_en_lbl_err_dis_qty_less_than_assay_qty);
		}
		else if (language == 3)
		{
			txtDeliveryOrdId.setText(R.string.str_dis_entry_hin_lbl_ro_id);
			txtSociety.setText(R.string.str_load_ro_hin_market);
			txtWHId.setText(R.string.str_dis_entry_hin_lbl_wh_id);
			txtComm.setText(R.string.str_dis_entry_hin_lbl_comm);
			txtDOQty.setText(R.string.str_dis_entry_hin_lbl_ro_qty);
			txtVehicleNo.setText(R.string.str_dis_entry_hin_lbl_veh_no);
			txtNoOfBags.setText(R.string.str_dis_entry_hin_lbl_veh_no_of_bags);
			txtQty.setText(R.string.str_dis_entry_hin_lbl_veh_qty);
			txtTitleBarText.setText(R.string.str_dis_entry_hin_lbl_title);
			txtMoisture.setText(R.string.str_dis_entry_hin_lbl_moisture);

			str_dis_entry_en_lbl_err_ro_id = getResources().getString(R.string.str_dis_entry_hin_lbl_err_ro_id);
			str_dis_entry_en_lbl_err_wh_id = getResources().getString(R.string.str_dis_entry_hin_lbl_err_wh_id);
			str_dis_entry_en_lbl_err_comm = getResources().getString(R.string.str_dis_entry_hin_lbl_err_comm);
			str_dis_entry_en_lbl_err_ro_qty = getResources().getString(R.string.str_dis_entry_hin_lbl_err_ro_qty);
			str_dis_entry_en_lbl_err_veh_no = getResources().getString(R.string.str_dis_entry_hin_lbl_err_veh_no);
			str_dis_entry_en_lbl_err_no_bags = getResources().getString(R.string.str_dis_entry_hin_lbl_err_no_bags);
			str_dis_entry_en_lbl_err_dis_qty = getResources().getString(R.string.str_dis_entry_hin_lbl_err_dis_qty);
			str_dis_entry_en_lbl_err_dis_moi = getResources().getString(R.string.str_dis_entry_hin_lbl_err_dis_moisture);
			str_dis_entry_en_lbl_err_veh_can_not_use = getResources().getString(R.string.str_dis_entry_hin_lbl_err_veh_exists);
			str_dis_entry_en_lbl_err_dis_qty_less_than_assay_qty = getResources().getString(R.string.str_dis_entry_hin_lbl_err_dis_qty_less_than_assay_qty);
		}
		else if (language == 2)
		{
			txtDeliveryOrdId.setText(R.string.str_dis_entry_mar_lbl_ro_id);
			txtSociety.setText(R.string.str_load_ro_mar_society);
			txtWHId.setText(R.string.str_dis_entry_mar_lbl_wh_id);
			txtComm.setText(R.string.str_dis_entry_mar_lbl_comm);
			txtDOQty.setText(R.string.str_dis_entry_mar_lbl_ro_qty);
			txtVehicleNo.setText(R.string.str_dis_entry_mar_lbl_veh_no);
			txtNoOfBags.setText(R.string.str_dis_entry_mar_lbl_veh_no_of_bags);
			txtQty.setText(R.string.str_dis_entry_mar_lbl_veh_qty);
			txtTitleBarText.setText(R.string.str_dis_entry_mar_lbl_title);
			txtMoisture.setText(R.string.str_dis_entry_mar_lbl_moisture);

			str_dis_entry_en_lbl_err_ro_id = getResources().getString(R.string.str_dis_entry_mar_lbl_err_ro_id);
			str_dis_entry_en_lbl_err_wh_id = getResources().getString(R.string.str_dis_entry_mar_lbl_err_wh_id);
			str_dis_entry_en_lbl_err_comm = getResources().getString(R.string.str_dis_entry_mar_lbl_err_comm);
			str_dis_entry_en_lbl_err_ro_qty = getResources().getString(R.string.str_dis_entry_mar_lbl_err_ro_qty);
			str_dis_entry_en_lbl_err_veh_no = getResources().getString(R.string.str_dis_entry_mar_lbl_err_veh_no);
			str_dis_entry_en_lbl_err_no_bags = getResources().getString(R.string.str_dis_entry_mar_lbl_err_no_bags);
			str_dis_entry_en_lbl_err_dis_qty = getResources().getString(R.string.str_dis_entry_mar_lbl_err_dis_qty);
			str_dis_entry_en_lbl_err_dis_moi = getResources().getString(R.string.str_dis_entry_mar_lbl_err_dis_moisture);
			str_dis_entry_en_lbl_err_veh_can_not_use = getResources().getString(R.string.str_dis_entry_mar_lbl_err_veh_exists);
			str_dis_entry_en_lbl_err_dis_qty_less_than_assay_qty = getResources().getString(R.string.str_dis_entry_mar_lbl_err_dis_qty_less_than_assay_qty);
		}
	}

	/**
	 * Fills the spinner with a "-Select-" entry followed by the listed names, then selects
	 * position 0 so the placeholder shows first. setData and setupUIData both end by calling it,
	 * so it runs once per screen setup.
	 */
	private void setAssayerReportAdapter()
	{
		ArrayList<String> arrlistdata = new ArrayList<String>();
		arrlistdata.add("-Select-");
		ArrayList<String> arrassaydata = new ArrayList<String>();
		arrassaydata.add("Dadar");
		arrassaydata.add("Kanjur");

		for (String data : arrassaydata)
		{
			arrlistdata.add(data);
		}

		// Uses the platform dropdown row layout and its text1 view for both the closed spinner and
		// its open list.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, arrlistdata);
		spnQRNumber.setAdapter(adapter);

		for (int i = 0; i < arrlistdata.size(); i++)
		{
		}
		spnQRNumber.setSelection(0);
	}

	/**
	 * Receives callbacks through the registration made in init; the type id is not used by this
	 * method's body.
	 */
	@Override
	public void onMessageReceive(int typeId)
	{

	}

}
