/*
 * Lets the user pick a display language and a network timeout or, when opened for configuration,
 * enter a master key that selects one of two connection environments. onCreate reads the launch
 * origin, then init binds the views, applies language-specific labels and, on a registered device
 * whose master data is missing, starts a master download followed by an SMS inbox pull. The Save
 * handler validates through isValid and then either finishes the environment setup or calls
 * performsave. performsave stores the preferences and announces the change with a LANGUAGE_CHANGED
 * broadcast. The timeout spinner writes Constants.TIME_OUT directly, and getTimeOut maps the
 * stored value back to a spinner index.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.models.MasterModel;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.tasks.MasterDownloadTask;
import com.fenvivio.pc.wh.tasks.PullSMSFromInboxTask;
import com.fenvivio.pc.wh.tasks.RouteTask;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

/**
 * Screen state lives in the view fields bound in init. The string fields hold messages in the
 * current language and are refilled by setupDataLanguageSpecific, so dialogs shown later use
 * whatever language was active when the screen was built.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Created in init, so nothing may read it before init runs. It carries both the user's
     * settings and the setup flags (registration, master key, master download) that decide which
     * flow this screen takes.
     */
    AppPreferences preferences;
    Typeface font;
    Spinner spnLanguage, spnSeperator;
    TextView txtLang, txtSeperator;
    EditText  edtPC;
    Button btnSave, btnCancel;
    String str_err_select_lang;
    String str_err_setting_done;
    String str_err_select_commodity;
    String str_err_select_bagtype;
    String str_err_network_not_avaialbe;
    String str_please_wait;
    private Spinner spnTimeOut;
    String str_invalid_master_key;
    String str_enter_master_key_or_cancel;
    private EditText edtMasterKey;
    private TextView txtMasterKey;
    private TextView txttimeOut;
    /**
     * Launch origin taken from the "_settingOrigin" extra. "_orgConfig" switches Save to
     * master-key handling, "_orgSplash" makes a successful save open MenuActivity, and it stays
     * null when the extra is absent.
     */
    private String mOrigin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_settings);
        // handleIntent runs first so that mOrigin is set before any click can reach isValid or
        // performsave.
        handleIntent(getIntent());
        // init must come before the checks below because it creates preferences and installs the
        // toolbar whose title they extend.
        init();
        // The environment suffix is appended to the title already set by
        // setupDataLanguageSpecific, and only after a master key has been accepted. UAT is checked
        // before SIT, so if both flags are set the title shows UAT.
        if (preferences.getIsMasterKeyDone())
        {
            if (preferences.getIsUATConnected())
                getSupportActionBar().setTitle(getSupportActionBar().getTitle().toString() + ": UAT Environment");
            else if (preferences.getIsSITConnected())
                getSupportActionBar().setTitle(getSupportActionBar().getTitle().toString() + ": SIT Environment");
        }
        // A stored warehouse ID pre-fills edtPC. A null or empty value leaves the field as the
        // layout defines it.
        if (preferences.getWarehouseID()!=null&&!TextUtils.isEmpty(preferences.getWarehouseID())) {
            edtPC.setText(preferences.getWarehouseID());
        }
    }

    private void initActionBar() {
        // The toolbar must become the support action bar before any getSupportActionBar call,
        // which is why init calls this before setupDataLanguageSpecific sets the title.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);

    }

    public void init(){


        preferences= new AppPreferences(SettingsActivity.this);
        initActionBar();

        spnLanguage=(Spinner)findViewById(R.id.layout_setting_spn_language);
        spnSeperator=(Spinner)findViewById(R.id.layout_setting_spn_seperator);
        edtMasterKey = (EditText) findViewById(R.id.layout_settings_edt_mster_key);
        spnTimeOut = (Spinner) findViewById(R.id.layout_settings_edt_time_out);
        txtLang = (TextView) findViewById(R.id.layout_setting_txt_language);
        txtSeperator =(TextView)findViewById(R.id.layout_setting_txt_seperator);
        txtMasterKey =(TextView)findViewById(R.id.layout_settings_txt_mstr_key);
        txttimeOut =(TextView)findViewById(R.id.layout_settings_txt_lbl_time_out);
        edtPC = (EditText) findViewById(R.id.layout_settings_edt_pc);
        btnSave = (Button) findViewById(R.id.layout_setting_btn_save);
        btnCancel = (Button) findViewById(R.id.layout_setting_btn_cancel);


        btnSave.setOnClickListener(onSaveClickListener);
        btnCancel.setOnClickListener(OnCancelClick);
        // The listener is registered before setupData attaches the timeout adapter and selection.
        // That selection is then reported to this listener, which copies the stored timeout into
        // Constants.TIME_OUT.
        spnTimeOut.setOnItemSelectedListener(onTimeOutChangeListener);
        // These English defaults keep the error strings non-null even if setupDataLanguageSpecific
        // receives -1 and changes nothing. The network, master-key and please-wait strings have no
        // such default.
        str_err_select_lang=getResources().getString(R.string.str_settings_en_msg_select_lang);
        str_err_setting_done=getResources().getString(R.string.str_settings_en_msg_successfully);
        str_err_select_commodity=getResources().getString(R.string.str_settings_en_msg_select_commodity);
        str_err_select_bagtype=getResources().getString(R.string.str_settings_en_msg_select_bag_type);
        // Must run before the download check below, because the network-error dialog and the
        // progress dialog read strings that this call assigns.
        setupDataLanguageSpecific(preferences.getLanguage());

        setupData();
        // Only a registered device that has not yet finished its master download starts the
        // download here. Without a network the user sees an error, and the screen closes when it
        // is confirmed.
        if(preferences.getIsRegistrationDone()&&!preferences.getIsMasterDownloadDone())
        {
            if(Utils.isNetworkAvailable(SettingsActivity.this))
            {
                executeMasterDetailsDownload();

            }
            else
            {
                DialogUtils.getSimpleDialog(SettingsActivity.this, str_err_network_not_avaialbe, new AlertDialogListener() {
                    @Override
                    public void onConfirmed(boolean status) {
                        finish();

                    }
                }).show();
            }
        }

    }

    private void setupData() {
        // This selection is applied before the spinner has an adapter. setLanguageAdapter sets it
        // again once the items exist.
        spnLanguage.setSelection(preferences.getLanguage());
        setLanguageAdapter();
        // The master-key field is offered only until a key has been accepted; after that it is
        // hidden on every visit.
        if (!preferences.getIsMasterKeyDone())
        {
            edtMasterKey.setVisibility(View.VISIBLE);
            txtMasterKey.setVisibility(View.VISIBLE);
        }
        else
        {
            edtMasterKey.setVisibility(View.GONE);
            txtMasterKey.setVisibility(View.GONE);
        }
        // The array order must match the position-to-milliseconds mapping in
        // onTimeOutChangeListener and getTimeOut, which is ten steps of 30 seconds each.
        String[] timeOut = getResources().getStringArray(R.array.str_settings_time_out);
        ArrayAdapter adapterTimeOut = new ArrayAdapter(this, R.layout.spiner_item,android.R.id.text1,timeOut);
        spnTimeOut.setAdapter(adapterTimeOut);
        // getTimeOut converts the stored milliseconds into an index, for example 120000 into 3.
        spnTimeOut.setSelection(getTimeOut());
    }
    /**
     * For a config launch, Save marks the key as accepted and walks the user through the
     * environment dialogs. A config launch whose key was already accepted does nothing after
     * validation. Any other origin, including null, goes to performsave.
     */
    View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isValid())
            {
                 // The null check comes first, so a launch without an origin falls through to
                 // performsave instead of throwing here.
                 if (mOrigin != null && mOrigin.equalsIgnoreCase("_orgConfig"))
                {
                    if(!preferences.getIsMasterKeyDone() && isValid())
                    {
                        // The flag is written before the dialog appears, so the key counts as done
                        // even if the dialog is never confirmed.
                        preferences.setIsMasterKeyDone(true);
                        // isValid has just set the SIT or UAT flag from the entered key, so this
                        // message follows that key.
                        final String sEnv = preferences.getIsSITConnected() ? "Now you are set to SIT environment" : "Now you are set to UAT environment";
                        DialogUtils.getSimpleDialog(SettingsActivity.this, sEnv, new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean status) {
                                // All three sockets are reset only after the user confirms,
                                // dropping any connection that was opened before the environment
                                // flag changed.
                                resetConnections();
                                if (preferences.getIsUATConnected())
                                {
                                    // Only UAT gets the extra network-configuration dialog. It
                                    // resets the sockets again after confirmation and then closes
                                    // the screen.
                                    DialogUtils.getSettingNetworkConfigDialog(SettingsActivity.this, new AlertDialogListener() {
                                        @Override
                                        public void onConfirmed(boolean status) {
                                            resetConnections();
                                            finish();
                                        }
                                    }).show();
                                }
                                else
                                    finish();

                            }
                        }).show();
                    }
                }
                else
                {
                    performsave();
                }
            }
        }
    };

    View.OnClickListener OnCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Each position n from 0 to 9 sets (n + 1) × 30000 ms, so position 3 gives 120000. Any other
     * position, and the no-selection case, fall back to 300000. The value lands in the static
     * Constants.TIME_OUT at once, before Save, and performsave later persists whatever it holds.
     */
    AdapterView.OnItemSelectedListener onTimeOutChangeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
            switch (pos) {
                case 0:
                    Constants.TIME_OUT = 30000;
                    break;
                case 1:
                    Constants.TIME_OUT = 60000;
                    break;
                case 2:
                    Constants.TIME_OUT = 90000;
                    break;
                case 3:
                    Constants.TIME_OUT = 120000;
                    break;
                case 4:
                    Constants.TIME_OUT = 150000;
                    break;
                case 5:
                    Constants.TIME_OUT = 180000;
                    break;
                case 6:
                    Constants.TIME_OUT = 210000;
                    break;
                case 7:
                    Constants.TIME_OUT = 240000;
                    break;
                case 8:
                    Constants.TIME_OUT = 270000;
                    break;
                case 9:
                    Constants.TIME_OUT = 300000;
                    break;
                default:
                    Constants.TIME_OUT = 300000;
                    break;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            Constants.TIME_OUT = 300000;
        }
    };

    /**
     * Returns false after showing one dialog for the first failed check. For a config launch, a
     * matching key also sets the SIT or UAT preference as a side effect of validation.
     */
    private boolean isValid() {
        boolean success=true;
        try {
            // With a null mOrigin this call throws, and the catch block below performs the
            // fallback check.
            if(mOrigin.equalsIgnoreCase("_orgConfig"))
            {
                String masterKey = edtMasterKey.getText().toString();
                // An empty key and an unknown key get different messages. Only the two fixed key
                // strings below are accepted, and each enables one environment.
                if (!TextUtils.isEmpty(masterKey))
                {
                    if (masterKey.equals("NeML#Uat"))
                        preferences.setIsUATConnected(true);
                    else if (masterKey.equals("NeML#Sit"))
                        preferences.setIsSITConnected(true);
                    else {
                        success=false;
                        DialogUtils.getSimpleDialog(this, str_invalid_master_key).show();
                    }
                }
                else {
                    success=false;
                    DialogUtils.getSimpleDialog(this, str_enter_master_key_or_cancel).show();
                }
            }
            else
            {
                // Position 0 of the language list counts as no choice, so the user must change it
                // before saving.
                if(spnLanguage.getSelectedItemPosition()==0){
                    success=false;
                    DialogUtils.getSimpleDialog(this,str_err_select_lang).show();
                }
            }
        } catch (Exception e) {
            // without an origin only the language selection is checked
            if(spnLanguage.getSelectedItemPosition()==0){
                DialogUtils.getSimpleDialog(this,str_err_select_lang).show();
                success=false;
            }
        }
        return success;
    }

    /**
     * Both branches show a dialog and do their final work only in its confirmation callback, so
     * the screen stays open until the user dismisses it.
     */
    public void performsave()
    {
        try {
              // When mOrigin is null this throws, and the catch block runs the same language save
              // as the else branch below.
              if (mOrigin.equalsIgnoreCase("_orgConfig"))
            {
                preferences.setIsMasterKeyDone(true);
                final String sEnv = preferences.getIsSITConnected() ? "Now you are set to SIT environment" : "Now you are set to UAT environment";
                DialogUtils.getSimpleDialog(this,sEnv, new AlertDialogListener() {
                    @Override
                    public void onConfirmed(boolean status) {

                        // The result intent reuses the LANGUAGE_CHANGED action but carries no
                        // language extra.
                        Intent intent = new Intent("LANGUAGE_CHANGED");
                        setResult(RESULT_OK, intent);
                        try { NetworkUtils.resetBusinessSocket(); }catch (Exception e) {}
                        try { NetworkUtils.resetPrimarySocket(); }catch (Exception e) {}
                        try { NetworkUtils.resetSecondarySocket(); }catch (Exception e) {}
                        finish();
                    }
                }).show();
            }
            else
            {
                // Persists the spinner index together with the current Constants.TIME_OUT, which
                // the timeout listener keeps in step with the timeout spinner.
                preferences.setLanguage(spnLanguage.getSelectedItemPosition());
    			preferences.setTimeOut(Constants.TIME_OUT);
                preferences.setIsSettingsDone(true);
                final Intent intent = new Intent("LANGUAGE_CHANGED");
                // Only indexes 1 and 2 add a language extra. Any other choice sends the action
                // without one, so receivers see no extra in that case.
                if (spnLanguage.getSelectedItemPosition() == 1) {
                    intent.putExtra("language", 1);
                } else if (spnLanguage.getSelectedItemPosition() == 2) {
                    intent.putExtra("language", 2);
                }
                DialogUtils.getSimpleDialog(SettingsActivity.this, str_err_setting_done, new AlertDialogListener() {
                    @Override
                    public void onConfirmed(boolean status) {
                        // The change goes out twice: as a system-wide broadcast here and through
                        // LocalBroadcastManager below, so receivers registered either way are
                        // reached.
                        sendBroadcast(intent);
                        if (mOrigin != null) {
                            if (mOrigin.equalsIgnoreCase("_orgSplash")) {
                                // This intent shadows the broadcast intent only inside this block,
                                // so the local broadcast after it still sends LANGUAGE_CHANGED. A
                                // splash launch moves on to MenuActivity and sets no result; other
                                // launches return RESULT_OK with the broadcast intent.
                                Intent intent = new Intent(SettingsActivity.this, MenuActivity.class);
                                startActivity(intent);
                            } else
                                setResult(RESULT_OK, intent);
                        } else
                            setResult(RESULT_OK, intent);
                        LocalBroadcastManager.getInstance(SettingsActivity.this).sendBroadcast(intent);
                        SettingsActivity.this.finish();
                    }
                }).show();

            }
        } catch (Exception e) {
            // Same steps as the else branch above, reached when the origin check throws for a null
            // mOrigin.
            preferences.setLanguage(spnLanguage.getSelectedItemPosition());
            preferences.setTimeOut(Constants.TIME_OUT);
            preferences.setIsSettingsDone(true);
            final Intent intent = new Intent("LANGUAGE_CHANGED");
            if (spnLanguage.getSelectedItemPosition() == 1) {
                intent.putExtra("language", 1);
            } else if (spnLanguage.getSelectedItemPosition() == 2) {
                intent.putExtra("language", 2);
            }
            DialogUtils.getSimpleDialog(SettingsActivity.this, str_err_setting_done, new AlertDialogListener() {
                @Override
                public void onConfirmed(boolean status) {
                    sendBroadcast(intent);
                    if (mOrigin != null) {
                        if (mOrigin.equalsIgnoreCase("_orgSplash")) {
                            Intent intent = new Intent(SettingsActivity.this, MenuActivity.class);
                            startActivity(intent);
                        } else
                            setResult(RESULT_OK, intent);
                    } else
                        setResult(RESULT_OK, intent);
                    LocalBroadcastManager.getInstance(SettingsActivity.this).sendBroadcast(intent);
                    SettingsActivity.this.finish();
                }
            }).show();

        }
    }

    /**
     * Picks the stored language index if it lies within the array, otherwise 0. For example, a
     * stored 2 with a four-item array selects 2, while a stored 7 or a negative value stays at 0.
     */
    private void setLanguageAdapter()
    {
        String[] lang = getResources().getStringArray(R.array.str_setting_language);
        int selPos = 0;
        if (preferences.getLanguage() != 0)
        {
            for (int i = 0; i < lang.length; i++)
            {
                if (i == preferences.getLanguage())
                {
                    selPos = i;
                }
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spiner_item,android.R.id.text1,lang);
        spnLanguage.setAdapter(adapter);
        spnLanguage.setSelection(selPos);
    }

    private int getTimeOut()
    {
        // Inverse of the spinner listener: exact multiples of 30000 from 30000 to 300000 map to 0
        // to 9. Any other stored value, such as 45000, lands on 9.
        int iTimeOut = preferences.getTimeOut();
        int iVal = 9;
        switch (iTimeOut) {

            case 30000:
                iVal = 0;
                break;
            case 60000:
                iVal = 1;
                break;
            case 90000:
                iVal = 2;
                break;
            case 120000:
                iVal = 3;
                break;
            case 150000:
                iVal = 4;
                break;
            case 180000:
                iVal = 5;
                break;
            case 210000:
                iVal = 6;
                break;
            case 240000:
                iVal = 7;
                break;
            case 270000:
                iVal = 8;
                break;
            case 300000:
                iVal = 9;
                break;
        }

        return iVal;
    }

    /**
     * Code 1, and any code other than -1, 2 or 3, loads the en strings; 3 loads the hin resources
     * and 2 the mar resources. -1 leaves every label and message as it was. The title set here is
     * what onCreate later extends with the environment suffix.
     */
    private void setupDataLanguageSpecific(final int saveLanguage) {
        if (saveLanguage != -1) {

            if (saveLanguage == 1) {
                getSupportActionBar().setTitle(getResources().getString(R.string.str_settings_en_title));
                txtLang.setText(getResources().getString(R.string.str_settings_en_lbl_language));
                txtSeperator.setText(getResources().getString(R.string.str_settings_en_lbl_seperator));
                btnSave.setText(getResources().getString(R.string.str_settings_en_lbl_btn_save));
                btnCancel.setText(getResources().getString(R.string.str_settings_en_lbl_cancel));

                str_err_select_lang=getResources().getString(R.string.str_settings_en_msg_select_lang);
                str_err_setting_done=getResources().getString(R.string.str_settings_en_msg_successfully);

                str_err_select_commodity=getResources().getString(R.string.str_settings_en_msg_select_commodity);
                str_err_select_bagtype=getResources().getString(R.string.str_settings_en_msg_select_bag_type);
                str_err_network_not_avaialbe=getResources().getString(R.string.str_err_network_issue_en);
                str_invalid_master_key=getResources().getString(R.string.str_err_master_hot_key_menu_en_key);
                str_enter_master_key_or_cancel=getResources().getString(R.string.str_err_enter_master_key_or_cancel_en_key);
                str_please_wait=getResources().getString(R.string.str_err_please_wait_en);

                // Labels and buttons are bolded in the default typeface here, while the code-2
                // branch applies the font field instead.
                txtLang.setTypeface(null, Typeface.BOLD);
                txtSeperator.setTypeface(null, Typeface.BOLD);
                btnSave.setTypeface(null, Typeface.BOLD);
                btnCancel.setTypeface(null, Typeface.BOLD);

                txttimeOut.setText(R.string.str_settings_en_lbl_time_out);

            }
            else if (saveLanguage == 3) {
                getSupportActionBar().setTitle(getResources().getString(R.string.str_settings_hin_title));
                txtLang.setText(getResources().getString(R.string.str_settings_hin_lbl_language));
                txtSeperator.setText(getResources().getString(R.string.str_settings_hin_lbl_seperator));
                btnSave.setText(getResources().getString(R.string.str_settings_hin_lbl_btn_save));
                btnCancel.setText(getResources().getString(R.string.str_settings_hin_lbl_cancel));

                str_err_select_lang=getResources().getString(R.string.str_settings_hin_msg_select_lang);
                str_err_setting_done=getResources().getString(R.string.str_settings_hin_msg_successfully);
                str_err_select_commodity=getResources().getString(R.string.str_settings_hin_msg_select_commodity);
                str_err_select_bagtype=getResources().getString(R.string.str_settings_hin_msg_select_bag_type);
                str_err_network_not_avaialbe=getResources().getString(R.string.str_err_network_issue_hin);
                str_invalid_master_key=getResources().getString(R.string.str_err_master_hot_key_menu_hin_key);
                str_enter_master_key_or_cancel=getResources().getString(R.string.str_err_enter_master_key_or_cancel_hin_key);
                str_please_wait=getResources().getString(R.string.str_err_please_wait_hin);

                txtLang.setTypeface(null, Typeface.BOLD);
                txtSeperator.setTypeface(null, Typeface.BOLD);
                btnSave.setTypeface(null, Typeface.BOLD);
                btnCancel.setTypeface(null, Typeface.BOLD);

                txttimeOut.setText(R.string.str_settings_hin_lbl_time_out);



            }
            else if (saveLanguage == 2) {
                getSupportActionBar().setTitle(getResources().getString(R.string.str_settings_mar_title));
                txtLang.setText(getResources().getString(R.string.str_settings_mar_lbl_language));
                txtSeperator.setText(getResources().getString(R.string.str_settings_mar_lbl_seperator));
                btnSave.setText(getResources().getString(R.string.str_settings_mar_lbl_btn_save));
                btnCancel.setText(getResources().getString(R.string.str_settings_mar_lbl_cancel));

                str_err_select_lang=getResources().getString(R.string.str_settings_mar_msg_select_lang);
                str_err_setting_done=getResources().getString(R.string.str_settings_mar_msg_successfully);
                str_err_select_commodity=getResources().getString(R.string.str_settings_mar_msg_select_commodity);
                str_err_select_bagtype=getResources().getString(R.string.str_settings_mar_msg_select_bag_type);
                str_err_network_not_avaialbe=getResources().getString(R.string.str_err_network_issue_en);
                str_invalid_master_key=getResources().getString(R.string.str_err_master_hot_key_menu_en_key);
                str_enter_master_key_or_cancel=getResources().getString(R.string.str_err_enter_master_key_or_cancel_en_key);
                str_please_wait=getResources().getString(R.string.str_err_please_wait_en);

                txtLang.setTypeface(font);
                txtSeperator.setTypeface(font);
                btnSave.setTypeface(font);
                btnCancel.setTypeface(font);

                txttimeOut.setText(R.string.str_settings_mar_lbl_time_out);

            }
            else
            {
                getSupportActionBar().setTitle(getResources().getString(R.string.str_settings_en_title));
                txtLang.setText(getResources().getString(R.string.str_settings_en_lbl_language));
                txtSeperator.setText(getResources().getString(R.string.str_settings_en_lbl_seperator));
                btnSave.setText(getResources().getString(R.string.str_settings_en_lbl_btn_save));
                btnCancel.setText(getResources().getString(R.string.str_settings_en_lbl_cancel));

                str_err_select_lang=getResources().getString(R.string.str_settings_en_msg_select_lang);
                str_err_setting_done=getResources().getString(R.string.str_settings_en_msg_successfully);
                str_err_select_commodity=getResources().getString(R.string.str_settings_en_msg_select_commodity);
                str_err_select_bagtype=getResources().getString(R.string.str_settings_en_msg_select_bag_type);
                str_err_network_not_avaialbe=getResources().getString(R.string.str_err_network_issue_en);
                str_please_wait=getResources().getString(R.string.str_err_please_wait_en);
                str_invalid_master_key=getResources().getString(R.string.str_err_master_hot_key_menu_en_key);
                str_enter_master_key_or_cancel=getResources().getString(R.string.str_err_enter_master_key_or_cancel_en_key);

                txtLang.setTypeface(null, Typeface.BOLD);
                txtSeperator.setTypeface(null, Typeface.BOLD);
                btnSave.setTypeface(null, Typeface.BOLD);
                btnCancel.setTypeface(null, Typeface.BOLD);

                txttimeOut.setText(R.string.str_settings_en_lbl_time_out);

            }

        }
    }


    private void handleIntent(Intent intent) {
        try {
            // Intent.getExtras returns null when no extras were passed. The resulting exception is
            // caught, and mOrigin keeps its default null.
            mOrigin = intent.getExtras().getString("_settingOrigin", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback shows a non-cancelable progress dialog while the download runs and, on success,
     * chains to performSMSAction. The completion flag is not set here; it is set by the SMS task's
     * onComplete.
     */
    private void executeMasterDetailsDownload() {
        MasterDownloadTask inCTask=new MasterDownloadTask(SettingsActivity.this, new RequestCallback() {
            private ProgressDialog progressDialog;
            private boolean m_ConnectionErr = false;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(SettingsActivity.this);
                progressDialog.setMessage(str_please_wait);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onComplete(Object data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                performSMSAction();
            }

            @Override
            public void onError(int errorCode, String data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (errorCode) {
                    // Login and server-down errors close the business socket before trying again
                    // through excuteRouteProcess.
                    case Constants.ErrorCode.USER_NOT_LOGGED_IN:
                    case Constants.ErrorCode.TC_ERROR_SERVER_DOWN:
                        NetworkUtils.resetBusinessSocket();
                        // In the routed attempt, 915 and -9999 are only shown, so this reroute
                        // does not chain into another. A -45632 retry from either path starts over at
                        // executeMasterDetailsDownload.
                        excuteRouteProcess(new Void[0]);
                        break;
                    case Constants.ErrorCode.INCORRECT_RESPONSE:
                        // The download restarts only when status is true and the network is up.
                        // Otherwise an English network error is shown and nothing is retried.
                        DialogUtils.getSimpleDialog(SettingsActivity.this, data, "Retry", new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean status) {
                                if (status) {
                                    if (Utils.isNetworkAvailable(SettingsActivity.this)) {
                                        executeMasterDetailsDownload();
                                    } else {
                                        DialogUtils.getSimpleDialog(SettingsActivity.this, R.string.str_err_network_issue_en).show();
                                    }
                                }
                            }
                        }).show();
                        break;
                    default:
                        // This check sits in the default branch, so it relies on the
                        // role-not-found code differing from the labelled cases above. A
                        // role-not-found error closes the screen; any other error shows its
                        // message only when the text is non-empty.
                        if (errorCode == Constants.ErrorCode.TC_ERROR_USER_ROLE_NOT_FOUND) {
                            DialogUtils.getSimpleDialog(SettingsActivity.this, data, new AlertDialogListener() {
                                @Override
                                public void onConfirmed(boolean status) {
                                    finish();
                                }
                            }).show();
                            break;
                        }
                        if(!TextUtils.isEmpty(data))
                        {
                            DialogUtils.getSimpleDialog(SettingsActivity.this, data).show();
                        }
                }
            }

            @Override
            public void onProgress(int pos, int fileSize) {
            }
        });
        // THREAD_POOL_EXECUTOR lets the download run alongside other AsyncTasks instead of waiting
        // behind them in the serial queue.
        inCTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * The single step between a finished master download and the SMS pull. Both the direct
     * download and the routed download end here.
     */
    private void performSMSAction() {

        executeGetSMSFromInbox();

    }
    /**
     * Only the pull's successful completion records the master download as done. After an SMS
     * failure, init therefore starts the download again on a later visit by a registered device.
     */
    private void executeGetSMSFromInbox() {

        PullSMSFromInboxTask task = new PullSMSFromInboxTask(SettingsActivity.this, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Object data) {
                preferences.setIsMasterDownloadDone(true);
            }

            @Override
            public void onError(int errorCode, String data) {

            }

            @Override
            public void onProgress(int pos, int fileSize) {

            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a second MasterDownloadTask without starting it and hands it, with params, to a
     * RouteTask. The RouteTask runs on the serial executor, which runs its tasks one at a time in
     * submission order. RouteTask's own callback only reports errors that carry a message.
     */
    private void excuteRouteProcess(Object params) {
       MasterDownloadTask downloadTask = new MasterDownloadTask(SettingsActivity.this, new RequestCallback() {

            private ProgressDialog progressDialog;
            private boolean m_ConnectionErr = false;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(SettingsActivity.this);
                progressDialog.setMessage(str_please_wait);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onComplete(Object data) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Every branch ends in performSMSAction. Only a MasterModel whose transaction code
                // is TC_MASTER_DOWNLOAD also stores the sync dates, inserts the master rows and
                // marks the download done.
                if (!m_ConnectionErr) {
                    if (data != null) {
                        MasterModel result = (MasterModel) data;
                        if (result.getTransCode() == Constants.API.TC_MASTER_DOWNLOAD) {
                            preferences.setIsMasterDownloadDone(true);
                            preferences.setCenterSyncDate(result.getCenterSyncDate());
                            preferences.setMillSyncDate(result.getMillSyncDate());
                            DatabaseUtils.insertMasterWithValidDetail(SettingsActivity.this, result);
                            performSMSAction();
                        }
                        else {
                            performSMSAction();
                        }
                    }
                    else {
                       performSMSAction();
                    }
                }
                else {
                    performSMSAction();
                }
            }

            @Override
            public void onError(int errorCode, String data) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                switch (errorCode) {
                    case Constants.ErrorCode.USER_NOT_LOGGED_IN:
                    case Constants.ErrorCode.TC_ERROR_SERVER_DOWN:
                        DialogUtils.getErrorDialog(SettingsActivity.this, data).show();
                        break;
                    case Constants.ErrorCode.INCORRECT_RESPONSE:
                        DialogUtils.getSimpleDialog(SettingsActivity.this, data, "Retry", new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean status) {
                                if (status) {
                                    if (Utils.isNetworkAvailable(SettingsActivity.this)) {
                                        executeMasterDetailsDownload();
                                    } else {
                                        DialogUtils.getSimpleDialog(SettingsActivity.this, R.string.str_err_network_issue_en).show();
                                    }
                                }
                            }

                        }).show();
                        break;
                    default:
                        if (errorCode == Constants.ErrorCode.TC_ERROR_USER_ROLE_NOT_FOUND) {
                            DialogUtils.getSimpleDialog(SettingsActivity.this, data, new AlertDialogListener() {
                                @Override
                                public void onConfirmed(boolean status) {
                                    finish();
                                }
                            }).show();
                            break;
                        }
                        if(!TextUtils.isEmpty(data))
                        {
                            DialogUtils.getSimpleDialog(SettingsActivity.this, data).show();
                        }
                }
            }

            @Override
            public void onProgress(int pos, int fileSize) {

            }
        });
        RouteTask inCbTask = new RouteTask(SettingsActivity.this,null, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Object data) {

            }

            @Override
            public void onError(int errorCode, String data) {
                if(!TextUtils.isEmpty(data))
                {
                    DialogUtils.getSimpleDialog(SettingsActivity.this, data).show();
                }
            }

            @Override
            public void onProgress(int pos, int fileSize) {

            }
        },downloadTask, params);
        inCbTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        
    }

    /**
     * Each reset has its own try, so a failure in one socket does not stop the others. Failures
     * are dropped without any message.
     */
    private void resetConnections() {
        try {
            NetworkUtils.resetBusinessSocket();
        }  catch (Exception e) {}
        try {
            NetworkUtils.resetPrimarySocket();
        }  catch (Exception e) {}
        try {
            NetworkUtils.resetSecondarySocket();
        }  catch (Exception e) {}
    }
}
