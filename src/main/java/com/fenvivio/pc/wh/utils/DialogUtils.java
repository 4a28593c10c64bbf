/*
 * Builds the app's AlertDialogs: plain messages, confirmations, a rejection-entry form, date-range
 * pickers for purging or mailing error logs, a server host and port form, an assaying choice and a
 * remark form. Most builders return an unshown dialog that the caller must show(). rejectReceipt,
 * purgingDialog and sendEmailDialog show their dialog themselves and then replace the positive
 * button's click handler, so failed validation leaves the dialog open. Results go back through
 * AlertDialogListener or RejectReceiptDialogListener callbacks. Where a builder localizes, it
 * reads AppPreferences.getLanguage() from a new AppPreferences on each call, and button colours
 * are applied in an OnShowListener because getButton only returns buttons once the dialog is
 * shown.
 */
package com.fenvivio.pc.wh.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.CreateArrivalsAgainstDispatch;
import com.fenvivio.pc.wh.activities.RejectionLotListActivity;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RejectReceiptDialogListener;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.models.ModelRejectionType;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static builders and keeps no state between calls; the suppressed deprecation warnings
 * come from the Resources.getDrawable(int) and getColor(int) calls used throughout.
 */
@SuppressWarnings("deprecation")
public class DialogUtils {

	/**
	 * Puts the message into the layout_error_message_dialog view instead of setMessage, so that a
	 * typeface can be applied to it. Language 2 loads NIRMALAB.TTF and language 3 loads HINDI.TTF
	 * from assets on every call, and the neutral button text follows the same choice, with
	 * str_en_ok for any other value. Because the dialog is not cancelable, the neutral button is
	 * the only way to close it.
	 */
	public static AlertDialog getSimpleDialog(final Context context, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setCancelable(false);
		builder.setTitle(context.getResources().getString(R.string.app_name));
		builder.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));

		final AppPreferences apppreference = new AppPreferences(context);

		LayoutInflater inflater = LayoutInflater.from(context);

		final View layout = inflater.inflate(R.layout.layout_error_message_dialog, null);

		builder.setView(layout);
		TextView text = (TextView) layout.findViewById(R.id.layout_txt_error);
		text.setText(message);

		if (apppreference.getLanguage() == 2) {
			text.setTypeface(Typeface.createFromAsset(context.getAssets(), "NIRMALAB.TTF"));
		} else if (apppreference.getLanguage() == 3) {
			text.setTypeface(Typeface.createFromAsset(context.getAssets(), "HINDI.TTF"));
		}

		builder.setNeutralButton(apppreference.getLanguage() == 2 ? context.getResources().getString(R.string.str_mar_ok) : apppreference.getLanguage() == 3 ? context.getResources().getString(R.string.str_hin_ok) : context.getResources().getString(R.string.str_en_ok),
		        new DialogInterface.OnClickListener() {

			        public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss();
			        }
		        });

		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				// This runs in onShow because the button only exists once the dialog is shown;
				// setting the colour on the builder would have no button to reach.
				alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));

			}
		});

		return alertDialog;

	}

	/**
	 * Uses the same message layout as the one-message overload, but a null or blank title falls
	 * back to app_name. Only language 2 changes the font and the button text here; every other
	 * setting, 3 included, gets str_en_ok and the layout's default font.
	 */
	public static AlertDialog getSimpleDialog(final Context context, String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setCancelable(false);
		builder.setIcon(R.drawable.ic_launcher);

		if (title != null && !TextUtils.isEmpty(title.trim())) {
			builder.setTitle(title);
		} else {
			builder.setTitle(context.getResources().getString(R.string.app_name));
		}
		AppPreferences apppreference = new AppPreferences(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.layout_error_message_dialog, null);
		builder.setView(layout);
		TextView text = (TextView) layout.findViewById(R.id.layout_txt_error);
		text.setText(message);

		if (apppreference.getLanguage() == 2) {
			text.setTypeface(Typeface.createFromAsset(context.getAssets(), "NIRMALAB.TTF"));
		}

		builder.setNeutralButton(apppreference.getLanguage() == 2 ? context.getResources().getString(R.string.str_mar_ok) : context.getResources().getString(R.string.str_en_ok),
		        new DialogInterface.OnClickListener() {

			        public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss();
			        }
		        });

		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));

			}
		});

		return alertDialog;

	}

	/**
	 * Resolves the string resource and delegates, so the result gets the language-aware font and
	 * button text of the message overload.
	 */
	public static AlertDialog getSimpleDialog(final Context context, int resId) {

		return getSimpleDialog(context, context.getResources().getString(resId));

	}

	/**
	 * The message, or the network-problem text when the message is empty.
	 */
	public static AlertDialog getErrorDialog(final Context context, String message) {

		// TextUtils.isEmpty treats null as empty too, so a null message also produces the
		// network-issue text; a message made only of spaces is not empty and is shown as it is.
		return TextUtils.isEmpty(message) ? getSimpleDialog(context, R.string.str_err_network_issue_en) : getSimpleDialog(context, message);

	}

	/**
	 * Uses the standard message area, so no custom font applies. The OK button, labelled by
	 * language as in the other builders, dismisses the dialog and then calls onConfirmed(true).
	 * With cancellation disabled, that button is the only way out, so the listener only ever
	 * receives true.
	 */
	public static AlertDialog getSimpleDialog(final Context context, String msg, final AlertDialogListener listener) {

		final AppPreferences apppreference = new AppPreferences(context);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setCancelable(false);
		builder.setTitle(context.getResources().getString(R.string.app_name));
		builder.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));

		builder.setMessage(msg);

		builder.setPositiveButton(apppreference.getLanguage() == 2 ? context.getResources().getString(R.string.str_mar_ok) : apppreference.getLanguage() == 3 ? context.getResources().getString(R.string.str_hin_ok) : context.getResources().getString(R.string.str_en_ok), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onConfirmed(true);
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));

			}
		});

		return alertDialog;

	}

	/**
	 * A two-button variant with a caller-supplied positive label and the button_close_dialog
	 * resource on the negative side. Each button dismisses first, then reports true (positive) or
	 * false (negative); no icon or language handling is applied.
	 */
	public static AlertDialog getSimpleDialog(final Context context, String msg, String btnPositiveText, final AlertDialogListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setCancelable(false);
		builder.setTitle(context.getResources().getString(R.string.app_name));
		builder.setMessage(msg);

		builder.setPositiveButton(btnPositiveText, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onConfirmed(true);
			}
		});

		builder.setNegativeButton(R.string.button_close_dialog, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onConfirmed(false);
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));
			}
		});

		return alertDialog;

	}

	/**
	 * A confirmation with caller-chosen labels for both buttons; the listener learns the choice as
	 * true or false after the dialog is already dismissed. purgingDialog uses it to ask before
	 * deleting logs.
	 */
	public static AlertDialog getConfirmationDialog(final Context context, String msg, String btnPositiveText, String btnNegativeText, final AlertDialogListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setCancelable(false);
		builder.setTitle(context.getResources().getString(R.string.app_name));
		builder.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));
		builder.setMessage(msg);

		builder.setPositiveButton(btnPositiveText, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onConfirmed(true);
			}
		});

		builder.setNegativeButton(btnNegativeText, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onConfirmed(false);
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));

			}
		});

		return alertDialog;

	}

	/**
	 * Builds, shows and returns the rejection form, prefilled from rowData. mode controls editing:
	 * "mode_view" locks the fields, while "mode_new", "mode_edit" and "mode_dispatch" unlock them
	 * and add the submit button. A valid submit passes a new ModelRejectionDetails to
	 * listener.onConfirmed(true, ...) and closes the form. A failed check opens a message dialog
	 * on top and keeps the form open.
	 */
	public static AlertDialog rejectReceipt(ModelRejectionDetails rowData, final Context context, double qty, int NOB, final String mode, final RejectReceiptDialogListener listener) throws ParseException {

		final AppPreferences apppreference = new AppPreferences(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppBaseDialogTheme);

		builder.setCancelable(true);
		builder.setTitle(context.getResources().getString(R.string.rejection_dialog_title));
		builder.setIcon(R.drawable.ic_launcher);

		LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater.inflate(R.layout.layout_reject_receipt, null);
		builder.setView(layout);

		final Spinner spnType = (Spinner) layout.findViewById(R.id.layout_reject_receipt_spn_remark_type);
		ArrayList<ModelRejectionType> rejectionListData = DatabaseUtils.getRejectionTypeList(context);
		// The spinner labels and serverCode are filled in the same order from the stored rejection
		// types, so a label's index equals its code's index. Inserting "-Select-" at position 0
		// afterwards shifts every label by one, which is why spinner positions are offset by one
		// below.
		final ArrayList<String> serverCode = new ArrayList<String>();
		ArrayList<String> rejectionType = new ArrayList<String>();
		for (ModelRejectionType newRejectionType : rejectionListData) {
			rejectionType.add(newRejectionType.getType());
			serverCode.add(newRejectionType.getCode());
		}
		rejectionType.add(0, "-Select-");
		ArrayAdapter<String> adapterType = new ArrayAdapter<>(context, R.layout.spiner_item, android.R.id.text1, rejectionType);
		spnType.setAdapter(adapterType);

		// Position 0 is the "-Select-" placeholder, and it stays selected when the row has no
		// rejection type or its code is not found. A match at list index i maps to spinner
		// position i + 1: for codes [A, B] and a row type B, i is 1 and the spinner opens on 2.
		// The loop does not stop at a match, so if a code repeats, the last match wins.
		int selectedPosition = 0;
		if (rowData.getRejectionType() != null) {
			for (int i = 0; i < rejectionListData.size(); i++) {
				if (rejectionListData.get(i).getCode().equals(rowData.getRejectionType())) {
					selectedPosition = i + 1;
				}
			}
		}

		spnType.setSelection(selectedPosition);

		TextView label_did = (TextView) layout.findViewById(R.id.layout_reject_receipt_dispatch_id);
		TextView label_type = (TextView) layout.findViewById(R.id.layout_reject_receipt_remark_type);
		final TextView label_description = (TextView) layout.findViewById(R.id.layout_reject_receipt_discription);

		TextView label_lotid = (TextView) layout.findViewById(R.id.layout_reject_receipt_lot_id);
		TextView label_Qty = (TextView) layout.findViewById(R.id.layout_reject_receipt_Qty);
		TextView label_NOB = (TextView) layout.findViewById(R.id.layout_reject_receipt_NOB);

		// Languages 2 and 3 replace both the text and the font of the six labels. In the language
		// 2 branch, the dispatch id, type and description labels get the _en strings and the other
		// three get _mar strings. Any other value sets only the _en texts and keeps the layout's
		// font.
		if (apppreference.getLanguage() == 2) {

			Typeface marathiTypeface = Typeface.createFromAsset(context.getAssets(), "NIRMALAB.TTF");

			label_did.setText(context.getResources().getString(R.string.str_reject_receipt_dispatch_id_en));
			label_type.setText(context.getResources().getString(R.string.str_reject_receipt_reject_type_en));
			label_description.setText(context.getResources().getString(R.string.str_reject_receipt_discription_en));

			label_lotid.setText(context.getResources().getString(R.string.str_reject_receipt_lot_id_mar));
			label_Qty.setText(context.getResources().getString(R.string.str_reject_receipt_qty_mar));
			label_NOB.setText(context.getResources().getString(R.string.str_reject_receipt_bags_mar));

			label_did.setTypeface(marathiTypeface);
			label_type.setTypeface(marathiTypeface);
			label_description.setTypeface(marathiTypeface);

			label_lotid.setTypeface(marathiTypeface);
			label_Qty.setTypeface(marathiTypeface);
			label_NOB.setTypeface(marathiTypeface);

		} else if (apppreference.getLanguage() == 3) {

			Typeface marathiTypeface = Typeface.createFromAsset(context.getAssets(), "HINDI.TTF");
			label_did.setText(context.getResources().getString(R.string.str_reject_receipt_dispatch_id_hin));
			label_type.setText(context.getResources().getString(R.string.str_reject_receipt_reject_type_hin));
			label_description.setText(context.getResources().getString(R.string.str_reject_receipt_discription_hin));

			label_lotid.setText(context.getResources().getString(R.string.str_reject_receipt_lot_id_hin));
			label_Qty.setText(context.getResources().getString(R.string.str_reject_receipt_qty_hin));
			label_NOB.setText(context.getResources().getString(R.string.str_reject_receipt_bags_hin));

			label_did.setTypeface(marathiTypeface);
			label_type.setTypeface(marathiTypeface);
			label_description.setTypeface(marathiTypeface);

			label_lotid.setTypeface(marathiTypeface);
			label_Qty.setTypeface(marathiTypeface);
			label_NOB.setTypeface(marathiTypeface);

		}

		else {

			label_did.setText(context.getResources().getString(R.string.str_reject_receipt_dispatch_id_en));
			label_type.setText(context.getResources().getString(R.string.str_reject_receipt_reject_type_en));
			label_description.setText(context.getResources().getString(R.string.str_reject_receipt_discription_en));

			label_lotid.setText(context.getResources().getString(R.string.str_reject_receipt_lot_id_en));
			label_Qty.setText(context.getResources().getString(R.string.str_reject_receipt_qty_en));
			label_NOB.setText(context.getResources().getString(R.string.str_reject_receipt_bags_en));

		}

		final EditText edtdiscription = (EditText) layout.findViewById(R.id.layout_reject_receipt_edt_remark);

		final EditText eddid = (EditText) layout.findViewById(R.id.layout_reject_receipt_spn_did);
		final EditText edtlotid = (EditText) layout.findViewById(R.id.layout_reject_receipt_edt_lot_id);
		final EditText edtnob = (EditText) layout.findViewById(R.id.layout_reject_receipt_edt_NOB);
		final EditText edtqty = (EditText) layout.findViewById(R.id.layout_reject_receipt_edt_Qty);
		CreateArrivalsAgainstDispatch instance = new CreateArrivalsAgainstDispatch();
		// Only the quantity field gets the DecimalFilter configured with setDigits(3); the other
		// fields accept whatever their layout allows.
		DecimalFilter decimalfilter = new DecimalFilter();
		decimalfilter.setDigits(3);
		edtqty.setFilters(new InputFilter[] { decimalfilter });
		// The dispatch id and quantity are always written through string concatenation. The
		// remark, lot id and bag count are written only when they are non-null; otherwise their
		// fields keep the layout's content.
		eddid.setText(rowData.getDispatchID() + "");
		if (rowData.getRemark() != null) {
			edtdiscription.setText(rowData.getRemark() + "");
		}

		if (rowData.getLotID() != null) {
			edtlotid.setText(rowData.getLotID() + "");
		}

		edtqty.setText(rowData.getQuantity() + "");

		if (rowData.getNoOfBags() != null) {
			edtnob.setText(rowData.getNoOfBags() + "");
		}

		// When the form is opened from RejectionLotListActivity, lot id and bag count are disabled
		// whatever the mode.
		if (context instanceof RejectionLotListActivity) {
			edtlotid.setEnabled(false);
			edtnob.setEnabled(false);
		}

		// Cancel only dismisses and never calls the listener. Because setCancelable(true) also
		// allows back or an outside touch, the caller hears nothing in any of these cases.
		builder.setNegativeButton(apppreference.getLanguage() == 2 ? context.getResources().getString(R.string.str_reject_receipt_cancel_mar) : apppreference.getLanguage() == 3 ? context.getResources().getString(R.string.str_reject_receipt_cancel_hin) : context.getResources().getString(R.string.str_reject_receipt_cancel_en),
		        new DialogInterface.OnClickListener() {

			        public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss();
			        }
		        });

		// Mode strings are compared ignoring case. A mode other than the four listed values runs
		// neither branch, so the fields keep their layout defaults and no positive button is
		// added.
		if (mode.equalsIgnoreCase("mode_view")) {

			edtlotid.setFocusable(false);
			edtnob.setFocusable(false);
			edtqty.setFocusable(false);
			spnType.setFocusable(false);
			spnType.setEnabled(false);
			edtdiscription.setFocusable(false);

		} else if (mode.equalsIgnoreCase("mode_new") || mode.equalsIgnoreCase("mode_edit") || mode.equalsIgnoreCase("mode_dispatch")) {

			edtlotid.setFocusable(true);
			edtnob.setFocusable(true);
			edtqty.setFocusable(true);
			spnType.setFocusable(true);
			spnType.setEnabled(true);
			edtdiscription.setFocusable(true);
			// In the editable modes, the positive label is str_en_add for the default language but
			// the OK strings for languages 2 and 3. The empty handler exists only so that the
			// builder creates the button. A builder button handler is followed by an automatic
			// dismiss, which would close the form even on invalid input.
			builder.setPositiveButton(apppreference.getLanguage() == 2 ? context.getResources().getString(R.string.str_mar_ok) : apppreference.getLanguage() == 3 ? context.getResources().getString(R.string.str_hin_ok) : context.getResources().getString(R.string.str_en_add), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// replaced by the button's own click listener after show()
				}
			});
		}
		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				int dividerId = context.getResources().getIdentifier("titleDivider", "id", "android");

				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));

			}
		});

		// The dialog has to be shown before getButton can return the positive button used below.
		alertDialog.show();

		// When CreateArrivalsAgainstDispatch's isReject flag is set, the shown form becomes
		// read-only: remark, lot id, bag count and quantity are disabled and the positive button
		// is hidden.
		if (instance.isReject) {

			edtdiscription.setEnabled(false);
			edtlotid.setEnabled(false);
			edtnob.setEnabled(false);
			edtqty.setEnabled(false);
			Button noButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			noButton.setVisibility(View.GONE);
		}
		// Failed checks leave the form open because this View listener replaces the builder's
		// handler; only the final branch calls dismiss().
		Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The quantity is formatted with "#.###" and US symbols, which rounds half-even to
				// at most three decimals and always uses a dot; the result is then parsed back
				// into valueTemp. For example, "2.5" stays 2.5, while "0.0004" formats as "0" and
				// becomes 0.0, which the zero-quantity check rejects. An empty field gives 0.
				String receivedQTY = "";
				double value = 0.00;

				String edtqtyText = edtqty.getText().toString();
				if (TextUtils.isEmpty(edtqtyText)) {
					value = 0.00;
					receivedQTY = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
				} else {
					value = TextUtils.isEmpty(edtqty.getText().toString()) ? 0 : Double.parseDouble(edtqty.getText().toString());
					receivedQTY = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
				}

				Double valueTemp = Double.valueOf(receivedQTY);
				
				// Checks run in a fixed order and only the first failure is reported: lot id,
				// quantity, bag count, rejection type (the placeholder text means nothing was
				// chosen), dispatch id, remark, then a quantity that rounds to zero and a bag
				// count typed exactly as "0".
				if (TextUtils.isEmpty(edtlotid.getText().toString())) {
					
					DialogUtils.getSimpleDialog(context, "Please enter lot id").show();
					
				} else if (TextUtils.isEmpty(edtqty.getText().toString().trim())) {
					
					DialogUtils.getSimpleDialog(context, "Please enter Quantity").show();
					
				} else if (TextUtils.isEmpty(edtnob.getText().toString())) {
					
					DialogUtils.getSimpleDialog(context, "Please enter rejected no of bags").show();
					
				} else if (spnType.getSelectedItem().equals("-Select-")) {
					
					DialogUtils.getSimpleDialog(context, "Please select rejection Type").show();
					
				} else if (TextUtils.isEmpty(eddid.getText().toString().trim())) {
					
					DialogUtils.getSimpleDialog(context, "Please enter Disptach ID").show();
					
				} else if (TextUtils.isEmpty(edtdiscription.getText().toString().trim())) {
					
					DialogUtils.getSimpleDialog(context, "Please enter remark").show();
					
				} else if (valueTemp.equals(0.0)) {
					
					DialogUtils.getSimpleDialog(context, "Please enter valid quantity").show();
					
				} else if(edtnob.getText().toString().equals("0")){
					
					DialogUtils.getSimpleDialog(context, "Please enter valid no of bags").show();
					
				} else {

					// serverCode is read at position - 1 to undo the placeholder offset; the
					// rejection-type check above guarantees the position is at least 1. The
					// quantity is parsed again from the trimmed text, so the stored value keeps
					// full precision rather than the three-decimal valueTemp. The bag count is
					// stored as trimmed text.
					ModelRejectionDetails newData = new ModelRejectionDetails(eddid.getText().toString().trim(), edtlotid.getText().toString().trim(), Double.parseDouble(edtqty.getText().toString().trim()), edtnob.getText().toString().trim(),

					"" + serverCode.get(spnType.getSelectedItemPosition() - 1), edtdiscription.getText().toString().trim());
					
					// The listener runs while the form is still on screen; dismissal follows it.
					listener.onConfirmed(true, newData);
					
					CreateArrivalsAgainstDispatch instance = new CreateArrivalsAgainstDispatch();
					
					alertDialog.dismiss();
				}
			}
		});
		return alertDialog;
	}

	/**
	 * Shows a from/to date dialog, with both fields preset to today, and deletes the dated log
	 * folders for a valid range through deleteLogFiles. The date dialog closes only after the user
	 * answers Yes in the follow-up confirmation; answering No leaves it open for another range.
	 */
	public static AlertDialog purgingDialog(final Context context, String title, String message) {

		final AppPreferences apppreference = new AppPreferences(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setTitle(context.getResources().getString(R.string.select_date_for_purging));
		builder.setIcon(R.drawable.ic_launcher);

		LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater.inflate(R.layout.layout_purging, null);
		builder.setView(layout);

		final EditText fromDate = (EditText) layout.findViewById(R.id.layout_purging_edt_from_date);
		final EditText toDate = (EditText) layout.findViewById(R.id.layout_purging_edt_to_date);

		// dd-MM-yyyy is shared by these fields, the pickers' limits, the range check and the log
		// folder names parsed in deleteLogFiles, so all of them depend on this one pattern.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		Date newDate = new Date();
		fromDate.setText(dateFormat.format(newDate));
		toDate.setText(dateFormat.format(newDate));

		ImageButton imgFromDate = (ImageButton) layout.findViewById(R.id.layout_purging_btn_from_date);
		ImageButton imgToDate = (ImageButton) layout.findViewById(R.id.layout_purging_btn_to_date);

		imgFromDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
				DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, hence the + 1. Day and month are zero-padded
						// to two digits and a trailing space is appended; DateFormat.parse(String)
						// stops after the pattern, so the space does not break later parsing. The
						// picker opens on today, not on the field's current date.
						String day = "" + dayOfMonth;
						String month = "" + (monthOfYear + 1);

						if (dayOfMonth < 10) {
							day = "0" + dayOfMonth;
						}
						if ((monthOfYear + 1) < 10) {
							month = "0" + (monthOfYear + 1);
						}

						fromDate.setText(day + "-" + month + "-" + year + " ");

					}
				}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)

				);
				DatePicker dp = dateDialog.getDatePicker();
				// The from date cannot pass the current to date: the limit is the to date's
				// midnight plus one second, which keeps the to date itself selectable. If the to
				// field does not parse, the limit falls back to now plus one second.
				try {
					dp.setMaxDate(new SimpleDateFormat("dd-MM-yyyy").parse(toDate.getText().toString()).getTime() + (1000));
				} catch (Exception e) {
					dp.setMaxDate((System.currentTimeMillis() + 1000));
				}
				dateDialog.show();
			}
		});
		imgToDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
				DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						String day = "" + dayOfMonth;
						String month = "" + (monthOfYear + 1);

						if (dayOfMonth < 10) {
							day = "0" + dayOfMonth;
						}
						if ((monthOfYear + 1) < 10) {
							month = "0" + (monthOfYear + 1);
						}

						toDate.setText(day + "-" + month + "-" + year + " ");

					}
				}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)

				);
				DatePicker dp = dateDialog.getDatePicker();
				// The to picker spans from the from date up to now plus one second, so future days
				// cannot be picked. If the from field does not parse, setMinDate is skipped and
				// only the upper limit is set in the catch.
				try {
					dp.setMinDate(new SimpleDateFormat("dd-MM-yyyy").parse(fromDate.getText().toString()).getTime());
					dp.setMaxDate((System.currentTimeMillis() + 1000));
				} catch (Exception e) {
					dp.setMaxDate((System.currentTimeMillis() + 1000));
				}
				dateDialog.show();
			}
		});

		// Cancel only dismisses; no deletion happens and nothing is reported back.
		builder.setNegativeButton(apppreference.getLanguage() == 2 ? context.getResources().getString(R.string.str_reject_receipt_cancel_mar) : apppreference.getLanguage() == 3 ? context.getResources().getString(R.string.str_reject_receipt_cancel_hin) : context.getResources().getString(R.string.str_reject_receipt_cancel_en),
		        new DialogInterface.OnClickListener() {

			        public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss();
			        }
		        });

		builder.setPositiveButton(apppreference.getLanguage() == 2 ? context.getResources().getString(R.string.str_mar_ok) : apppreference.getLanguage() == 3 ? context.getResources().getString(R.string.str_hin_ok) : context.getResources().getString(R.string.str_en_ok), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// replaced by the button's own click listener after show()
			}
		});

		final AlertDialog alertDialog = builder.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				int dividerId = context.getResources().getIdentifier("titleDivider", "id", "android");

				View divider = alertDialog.findViewById(dividerId);

				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));

			}
		});
		alertDialog.show();

		Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// isvalid starts true and turns false only when both fields parse and the to date
				// lies before the from date; equal dates are valid. A parse failure is logged and
				// leaves isvalid true, so an empty field is caught by the emptiness checks that
				// follow.
				boolean isvalid = true;
				try {
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

					if (dateFormat.parse(toDate.getText().toString()).before(dateFormat.parse(fromDate.getText().toString()))) {
						isvalid = false;
					}

				} catch (Exception e) {

					e.printStackTrace();
					Logger.log(e);
				}

				if (TextUtils.isEmpty(fromDate.getText().toString())) {

					DialogUtils.getSimpleDialog(context, "Please select from date").show();

				} else if (TextUtils.isEmpty(toDate.getText().toString())) {

					DialogUtils.getSimpleDialog(context, "Please select to date").show();

				} else if (!isvalid) {

					DialogUtils.getSimpleDialog(context, "Invalid date selection").show();

				} else {

					// Deletion waits for Yes. Only then are the logs removed and the date dialog
					// closed; No leaves the date dialog open.
					DialogUtils.getConfirmationDialog(context, "Are you sure you want to delete the Logs?", "Yes", "No", new AlertDialogListener() {

						@Override
						public void onConfirmed(boolean isConfirmed) {

							if (isConfirmed) {
								deleteLogFiles(context, fromDate.getText().toString(), toDate.getText().toString());
								alertDialog.dismiss();
							}

						}
					}).show();

				}
			}
		});

		return alertDialog;
	}

	/**
	 * Treats each entry in the error log directory as a folder named by a date in dd-MM-yyyy, and
	 * removes those whose date falls in the inclusive range from startDate to endDate. The first
	 * branch handles dates strictly inside the range and the second handles dates equal to either
	 * end. Entries whose names do not parse are skipped; any other exception ends the whole pass
	 * with only a printed stack trace.
	 */
	private static void deleteLogFiles(Context context, String startDate, String endDate) {

		try {
			AppPreferences apppreference = new AppPreferences(context);
			String fList[] = new File(apppreference.getErrorLogFilePath()).list();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

			// list() returns null for a path that is not a readable directory, so both that case
			// and an empty directory lead to "No logs available".
			if (fList != null && fList.length != 0) {
				for (int i = 0; i < fList.length; i++) {
					File pes = new File(apppreference.getErrorLogFilePath() + "/" + fList[i]);

					try {
						// With start and end on the same day, no date can be both after the start
						// and before the end, so only the equality branch can match.
						Date logDate = dateFormat.parse(pes.getName());
						Date sDate = dateFormat.parse(startDate);
						Date eDate = dateFormat.parse(endDate);
						if (logDate.before(eDate) && logDate.after(sDate)) {

							// a folder can only be deleted once it is empty
							for (File contents : pes.listFiles()) {

								if (contents.isFile() && contents.exists()) {
									contents.delete();
								}
							}
							pes.delete();

						} else if (logDate.equals(sDate) || logDate.equals(eDate)) {

							for (File contents : pes.listFiles()) {

								if (contents.isFile() && contents.exists()) {
									contents.delete();
								}
							}
							pes.delete();

						}

					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

			} else {
				DialogUtils.getSimpleDialog(context, "No logs available").show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same date-range dialog as purgingDialog (same view ids and the purging title
	 * string, but the DialogTheme style). A valid range goes straight to attacheErrorLogFile and
	 * the dialog closes without a confirmation step.
	 */
	public static AlertDialog sendEmailDialog(final Context context) {

		final AppPreferences apppreference = new AppPreferences(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
		builder.setCancelable(true);
		builder.setTitle(context.getResources().getString(R.string.select_date_for_purging));
		builder.setIcon(R.drawable.ic_launcher);

		LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater.inflate(R.layout.layout_send_email, null);
		builder.setView(layout);

		final EditText fromDate = (EditText) layout.findViewById(R.id.layout_purging_edt_from_date);
		final EditText toDate = (EditText) layout.findViewById(R.id.layout_purging_edt_to_date);

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		Date newDate = new Date();
		fromDate.setText(dateFormat.format(newDate));
		toDate.setText(dateFormat.format(newDate));

		ImageButton imgFromDate = (ImageButton) layout.findViewById(R.id.layout_purging_btn_from_date);
		ImageButton imgToDate = (ImageButton) layout.findViewById(R.id.layout_purging_btn_to_date);

		imgFromDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
				DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						String day = "" + dayOfMonth;
						String month = "" + (monthOfYear + 1);

						if (dayOfMonth < 10) {
							day = "0" + dayOfMonth;
						}
						if ((monthOfYear + 1) < 10) {
							month = "0" + (monthOfYear + 1);
						}

						fromDate.setText(day + "-" + month + "-" + year + " ");

					}
				}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)

				);
				DatePicker dp = dateDialog.getDatePicker();
				try {
					dp.setMaxDate(new SimpleDateFormat("dd-MM-yyyy").parse(toDate.getText().toString()).getTime() + (1000));
				} catch (Exception e) {
					dp.setMaxDate((System.currentTimeMillis() + 1000));
				}
				dateDialog.show();
			}
		});
		imgToDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
				DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						String day = "" + dayOfMonth;
						String month = "" + (monthOfYear + 1);

						if (dayOfMonth < 10) {
							day = "0" + dayOfMonth;
						}
						if ((monthOfYear + 1) < 10) {
							month = "0" + (monthOfYear + 1);
						}

						toDate.setText(day + "-" + month + "-" + year + " ");

					}
				}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)

				);
				DatePicker dp = dateDialog.getDatePicker();
				try {
					dp.setMinDate(new SimpleDateFormat("dd-MM-yyyy").parse(fromDate.getText().toString()).getTime());
					dp.setMaxDate((System.currentTimeMillis() + 1000));
				} catch (Exception e) {
					dp.setMaxDate((System.currentTimeMillis() + 1000));
				}
				dateDialog.show();
			}
		});

		builder.setNegativeButton(apppreference.getLanguage() == 2 ? context.getResources().getString(R.string.str_reject_receipt_cancel_mar) : apppreference.getLanguage() == 3 ? context.getResources().getString(R.string.str_reject_receipt_cancel_hin) : context.getResources().getString(R.string.str_reject_receipt_cancel_en),
		        new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setPositiveButton(apppreference.getLanguage() == 2 ? context.getResources().getString(R.string.str_mar_ok) : apppreference.getLanguage() == 3 ? context.getResources().getString(R.string.str_hin_ok) : context.getResources().getString(R.string.str_en_ok), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// replaced by the button's own click listener after show()
			}
		});

		final AlertDialog alertDialog = builder.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				int dividerId = context.getResources().getIdentifier("titleDivider", "id", "android");

				View divider = alertDialog.findViewById(dividerId);

				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));

			}
		});
		alertDialog.show();

		Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same validation as in the purge dialog. The dialog closes after
				// attacheErrorLogFile returns, whether or not that method found files to send.
				boolean isvalid = true;
				try {
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

					if (dateFormat.parse(toDate.getText().toString()).before(dateFormat.parse(fromDate.getText().toString()))) {
						isvalid = false;
					}

				} catch (Exception e) {

					e.printStackTrace();
					Logger.log(e);
				}

				if (TextUtils.isEmpty(fromDate.getText().toString())) {
					DialogUtils.getSimpleDialog(context, "Please select from date").show();

				} else if (TextUtils.isEmpty(toDate.getText().toString())) {

					DialogUtils.getSimpleDialog(context, "Please select to date").show();

				} else if (!isvalid) {

					DialogUtils.getSimpleDialog(context, "Invalid date selection").show();

				} else {
					attacheErrorLogFile(context, fromDate.getText().toString(), toDate.getText().toString());
					alertDialog.dismiss();
				}
			}
		});

		return alertDialog;
	}

	/**
	 * Collects every plain file inside the date-named log folders whose date falls in the
	 * inclusive range from startDate to endDate, and offers them through an ACTION_SEND_MULTIPLE
	 * chooser with a fixed recipient and a subject that carries the range. Folders are matched as
	 * in deleteLogFiles, and names that do not parse are skipped.
	 */
	public static void attacheErrorLogFile(final Context context, String startDate, String endDate) {

		AppPreferences apppreference = new AppPreferences(context);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
		emailIntent.setType("text/plain");
		String to[] = { "applogs@mail.example" };
		emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "E-Samridhi Warehouse Error Logs_" + startDate + "-" + endDate);
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");

		String fList[] = new File(apppreference.getErrorLogFilePath()).list();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		ArrayList<Uri> uris = new ArrayList<Uri>();
		if (fList != null && fList.length != 0) {
			for (int i = 0; i < fList.length; i++) {
				File pes = new File(apppreference.getErrorLogFilePath() + "/" + fList[i]);

				try {
					Date logDate = dateFormat.parse(pes.getName());
					Date sDate = dateFormat.parse(startDate);
					Date eDate = dateFormat.parse(endDate);
					if (logDate.before(eDate) && logDate.after(sDate)) {
						for (File contents : pes.listFiles()) {

							if (contents.isFile() && contents.exists()) {

								Uri fileUri;

								if (Build.VERSION.SDK_INT > 23) {

									fileUri = FileProvider.getUriForFile(PCWarehouseApp.getContext(), "com.fenvivio.pc.wh.provider", contents);

								} else {

									fileUri = Uri.fromFile(contents);
								}

								uris.add(fileUri);
							}
						}

					} else if (logDate.equals(sDate) || logDate.equals(eDate)) {

						for (File contents : pes.listFiles()) {

							if (contents.isFile() && contents.exists()) {

								Uri fileUri;

								if (Build.VERSION.SDK_INT > 23) {

									fileUri = FileProvider.getUriForFile(PCWarehouseApp.getContext(), "com.fenvivio.pc.wh.provider", contents);

								} else {

									fileUri = Uri.fromFile(contents);
								}

								uris.add(fileUri);
							}
						}
					} else if (eDate.before(sDate)) {

					}

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}

			// Two messages separate an empty or unlistable log directory (the text with a trailing
			// dot) from a directory that has no files in the range.
			if (uris.isEmpty()) {
				DialogUtils.getSimpleDialog(context, "No files to send").show();
			} else {
				emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				context.startActivity(Intent.createChooser(emailIntent, "Send Mail.."));
			}
		}

		else {
			DialogUtils.getSimpleDialog(context, "No files to send.").show();
		}

	}

	/**
	 * Works like the OK-only listener dialog, but the title is app_name followed by " Version: "
	 * and the value from Utils.getAppVersion.
	 */
	public static AlertDialog getSimpleDialogForFeatures(final Context context, String msg, final AlertDialogListener listener) {

		final AppPreferences apppreference = new AppPreferences(context);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setCancelable(false);
		builder.setTitle(context.getResources().getString(R.string.app_name) + " Version: " + Utils.getAppVersion(context));
		builder.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));

		builder.setMessage(msg);

		builder.setPositiveButton(apppreference.getLanguage() == 2 ? context.getResources().getString(R.string.str_mar_ok) : apppreference.getLanguage() == 3 ? context.getResources().getString(R.string.str_hin_ok) : context.getResources().getString(R.string.str_en_ok), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onConfirmed(true);
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));

			}
		});

		return alertDialog;

	}

	/**
	 * Works like the overload above, but the caller's title is used as given, with no app_name
	 * fallback for a null or blank title.
	 */
	public static AlertDialog getSimpleDialogForFeatures(final Context context, String title, String message, final AlertDialogListener listener) {

		final AppPreferences apppreference = new AppPreferences(context);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setCancelable(false);

		builder.setTitle(title);

		builder.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));

		builder.setMessage(message);

		builder.setPositiveButton(apppreference.getLanguage() == 2 ? context.getResources().getString(R.string.str_mar_ok) : apppreference.getLanguage() == 3 ? context.getResources().getString(R.string.str_hin_ok) : context.getResources().getString(R.string.str_en_ok), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onConfirmed(true);
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));

			}
		});

		return alertDialog;

	}

	/**
	 * Edits the primary and secondary server host and port kept in AppPreferences. Hosts are
	 * prefilled from preferences only when both are stored, and otherwise both show a built-in
	 * host name; ports likewise need both to be non-zero, and otherwise both show a built-in
	 * default. The dialog is returned unshown, has no cancel button and is not cancelable, so Save
	 * with complete input is the only way to close it.
	 */
	public static AlertDialog getSettingNetworkConfigDialog(final Context context, final AlertDialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setCancelable(false);

		final AppPreferences apppreference = new AppPreferences(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater.inflate(R.layout.layout_setting_network_config, null);

		builder.setView(layout);

		final EditText edtPrimaryIPAddress = (EditText) layout.findViewById(R.id.layout_settings_edt_prim_ip_addr);
		final EditText edtPrimaryPort = (EditText) layout.findViewById(R.id.layout_settings_edt_prim_port);
		final EditText edtSecondaryServerIPAddress = (EditText) layout.findViewById(R.id.layout_settings_edt_sec_ip_addr);
		final EditText edtSecondaryServerPort = (EditText) layout.findViewById(R.id.layout_settings_edt_sec_port);

		if (!TextUtils.isEmpty(apppreference.getManualUatPrimaryServerIP()) && !TextUtils.isEmpty(apppreference.getManualUatSecondaryServerIP())) {
			edtPrimaryIPAddress.setText(apppreference.getManualUatPrimaryServerIP());
			edtSecondaryServerIPAddress.setText(apppreference.getManualUatSecondaryServerIP());
		} else {
			edtPrimaryIPAddress.setText("services.example");
			edtSecondaryServerIPAddress.setText("services.example");
		}

		if (apppreference.getManualUatPrimaryServerPort() != 0 && apppreference.getManualUatSecondaryServerPort() != 0) {
			edtPrimaryPort.setText(apppreference.getManualUatPrimaryServerPort() + "");
			edtSecondaryServerPort.setText(apppreference.getManualUatSecondaryServerPort() + "");
		} else {
			edtPrimaryPort.setText("40203");
			edtSecondaryServerPort.setText("40203");
		}

		// Checks the fields in order and reports only the first empty one. When all are filled,
		// both hosts and both parsed ports are saved before the listener receives true and the
		// dialog is dismissed.
		final DialogInterface.OnClickListener saveListener = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				if (TextUtils.isEmpty(edtPrimaryIPAddress.getText().toString())) {
					DialogUtils.getSimpleDialog(context, "Enter primary IP address.").show();
				} else if (TextUtils.isEmpty(edtPrimaryPort.getText().toString())) {
					DialogUtils.getSimpleDialog(context, "Enter primary port number.").show();
				} else if (TextUtils.isEmpty(edtSecondaryServerIPAddress.getText().toString())) {
					DialogUtils.getSimpleDialog(context, "Enter secondary IP address.").show();
				} else if (TextUtils.isEmpty(edtSecondaryServerPort.getText().toString())) {
					DialogUtils.getSimpleDialog(context, "Enter secondary port number.").show();
				} else {

					apppreference.setManualUatPrimaryServerIP(edtPrimaryIPAddress.getText().toString());
					apppreference.setManualUatPrimaryServerPort(Integer.parseInt(edtPrimaryPort.getText().toString()));

					apppreference.setManualUatSecondaryServerIP(edtSecondaryServerIPAddress.getText().toString());
					apppreference.setManualUatSecondaryServerPort(Integer.parseInt(edtSecondaryServerPort.getText().toString()));

					listener.onConfirmed(true);
					dialog.dismiss();

				}
			}
		};
		builder.setPositiveButton("Save", saveListener);

		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));
				// Replacing the positive button's listener when the dialog is shown bypasses the
				// automatic dismiss that follows a builder handler, so an empty field leaves the
				// form open; saveListener dismisses the dialog itself on success.
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						saveListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
					}
				});

			}
		});

		return alertDialog;
	}

	/**
	 * A confirmation with a caller title; a null or blank title falls back to app_name. The labels
	 * come from the caller and are not localized; the listener gets true or false after dismissal.
	 */
	public static AlertDialog getConfirmationDialog(final Context context, String title, String msg, String btnPositiveText, String btnNegativeText, final AlertDialogListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setCancelable(false);
		builder.setIcon(R.drawable.ic_launcher);

		if (title != null && !TextUtils.isEmpty(title.trim())) {
			builder.setTitle(title);
		} else {
			builder.setTitle(context.getResources().getString(R.string.app_name));
		}

		builder.setMessage(msg);

		builder.setPositiveButton(btnPositiveText, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onConfirmed(true);
			}
		});

		builder.setNegativeButton(btnNegativeText, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onConfirmed(false);
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.app_primary_btn_bg_color));

			}
		});

		return alertDialog;

	}

	/**
	 * Offers two radio choices and a submit button from the layout, since no dialog buttons are
	 * added; the dialog is returned unshown. Submit always dismisses first, then reports true for
	 * rbQr and false for rbBlk. With nothing checked, getCheckedRadioButtonId returns -1, matches
	 * neither branch and the listener is not called.
	 */
	public static AlertDialog getAssayingSelectionTypeDialog(final Context context, final AlertDialogListener alertDialogListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AppBaseDialogTheme);

		builder.setCancelable(true);
		builder.setTitle("Select Assaying Type");
		builder.setIcon(R.drawable.ic_launcher);

		LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater.inflate(R.layout.layout_assaying_selection, null);
		builder.setView(layout);

		RadioGroup rbGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
		RadioButton rbQr = layout.findViewById(R.id.rbQr);
		RadioButton rbBlk = layout.findViewById(R.id.rbBlk);
		Button btnSubmit = layout.findViewById(R.id.btnSubmit);
		AlertDialog alertDialog = builder.create();
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				int i = rbGroup.getCheckedRadioButtonId();
				// id of the checked radio button
				if(i==R.id.rbQr){

					alertDialogListener.onConfirmed(true);

				}else if (i==R.id.rbBlk){
					alertDialogListener.onConfirmed(false);
				}

			}
		});

		return alertDialog;
	}

	/**
	 * Asks for a remark, using the layout's own submit button; the dialog is returned unshown. An
	 * empty remark shows a toast. Otherwise a ModelRejectionDetails carrying only the remark goes
	 * to listener.onConfirmed(true, ...). This code never dismisses the dialog, so it stays open
	 * after a submit until the caller or a cancel closes it.
	 */
	public static AlertDialog getRemarkDialog(final Context context, final RejectReceiptDialogListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AppBaseDialogTheme);

		builder.setCancelable(true);
		builder.setTitle(context.getResources().getString(R.string.rejection_dialog_title));
		builder.setIcon(R.drawable.ic_launcher);

		LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater.inflate(R.layout.layout_remark, null);
		builder.setView(layout);

		Button button = layout.findViewById(R.id.btnSubmit);
		EditText edtRemark = layout.findViewById(R.id.edtRemark);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(edtRemark.getText().toString())) {
					Toast.makeText(context, "Please enter remark.", Toast.LENGTH_LONG).show();
				} else {
					ModelRejectionDetails rejectionData = new ModelRejectionDetails();
					rejectionData.setRemark(edtRemark.getText().toString());
					listener.onConfirmed(true, rejectionData);

				}
			}
		});
		return builder.create();
	}
}
