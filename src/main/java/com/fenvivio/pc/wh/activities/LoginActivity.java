/*
 * Registers the user by mobile number: a ten-character number is checked, saved locally and sent
 * to the route server. The server's reply fills AppPreferences with instance, warehouse, state and
 * business-server settings. The screen then moves to the menu or the settings screen, or returns
 * to its caller. Offline, the user can be sent by SMS when preferences require it. An IMEI-change
 * report lets the user continue into an OTP request that opens OTPActivity. The options menu opens
 * configuration settings only while no master key is recorded.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.SMS.tasks.RegistrationSMSTask;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.listeners.sms.OnSMSReceiveListener;
import com.fenvivio.pc.wh.listeners.sms.OnSMSTaskListener;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelOtp;
import com.fenvivio.pc.wh.models.UserModel;
import com.fenvivio.pc.wh.tasks.FetchOtpTask;
import com.fenvivio.pc.wh.tasks.RouteTask;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;
import com.fenvivio.pc.wh.utils.Constants;

public class LoginActivity extends AppCompatActivity implements OnSMSReceiveListener {

    EditText edtMobile;
    Button btnRegister, btnCancel;
    AppPreferences preferences;
    /**
     * Records where this screen was launched from, read from the "_registerOrigin" extra. It stays
     * null when the intent has no extras, and the value "_orgSplash" sends a completed
     * registration on to SettingsActivity.
     */
    private String mOrigin;
    private ProgressDialog dialog;
    /**
     * Request code passed when the options menu launches SettingsActivity.
     */
    private final int REQUEST_SETTING_SCREEN = 3471;
    @Override
    protected void onResume()
    {
        super.onResume();
        // onResume runs after onCreate and again on every return to the foreground, so while
        // online the app information for error logging is gathered each time the screen is shown.
        if (Utils.isNetworkAvailable(this))
        {
            Utils.getAppInformationForErrorLoggingManager(this);
        }
        else
        {
            Logger.log("Internet not available for Error Logging Manager on Login Activity");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        if (Utils.isNetworkAvailable(this))
        {
            Utils.getAppInformationForErrorLoggingManager(this);
        }
        else
        {
            Logger.log("Internet not available for Error Logging Manager on Login Activity");
        }
        // handleIntent runs before init, so mOrigin is already set when the registration flow
        // later reads it.
        handleIntent(getIntent());
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_config_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuID = item.getItemId();
        if(menuID == R.id.menu_config_settings)
        {
            // Once a master key is stored, the settings screen is refused here. A successful
            // registration marks the key as done, so after login this menu item only shows the
            // message.
            if (!preferences.getIsMasterKeyDone()) {
                Intent intent = new Intent(LoginActivity.this, SettingsActivity.class);
                intent.putExtra("_settingOrigin", "_orgConfig");
                startActivityForResult(intent, REQUEST_SETTING_SCREEN);
            } else {
                DialogUtils.getSimpleDialog(LoginActivity.this, "Master key already entered.").show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
    }

    private void init() {
        // preferences must exist before setValues below reads the stored registration state.
        preferences = new AppPreferences(LoginActivity.this);
        initActionBar();

        edtMobile = findViewById(R.id.layout_register_edt_mobile_number);
        btnRegister = findViewById(R.id.layout_register_btn_register);
        btnCancel = findViewById(R.id.layout_register_btn_cancel);
        btnRegister.setOnClickListener(onRegisterClick);
        setValues();
    }

    View.OnClickListener onRegisterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isInputValid())
            {
                performLoginProcess();
            }
        }
    };

    private boolean isInputValid()
    {
        // Only length is checked. Empty text gets the select-mobile message, and any other length
        // than 10 (for example 9 or 11 characters) gets the ten-digit message. Exactly 10
        // characters passes, and the text is not trimmed before the check.
        if (TextUtils.isEmpty(edtMobile.getText().toString()))
        {
            DialogUtils.getSimpleDialog(this, R.string.str_register_en_msg_select_mobile_no).show();
        }
        else if (!TextUtils.isEmpty(edtMobile.getText().toString())
                && edtMobile.getText().toString().length() != 10)
        {
            DialogUtils.getSimpleDialog(this, "Please Enter 10 digit mobile number.").show();
        }
        else
        {
            return true;
        }
        return false;
    }

    public void setValues() {
        // Prefills the number only after an earlier registration completed, so a returning user
        // need not type it again.
        if(preferences.getIsRegistrationDone())
        {
            edtMobile.setText(preferences.getMobile());
        }

    }

    @Override
    public void onMessageReceive(int type) {
    }

    private void handleIntent(Intent intent) {
        try {
            // getExtras() returns null for an intent with no extras. The resulting exception is
            // caught and mOrigin stays null, which the registration dialog treats as a launch from
            // somewhere other than the splash screen.
            mOrigin = intent.getExtras().getString("_registerOrigin", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void performLoginProcess()
    {
        // The global user ID is built from the trimmed number and the device IMEI before either
        // task below is started.
        PCWarehouseApp.setUserID(new UserModel(edtMobile.getText().toString().trim(),PCWarehouseApp.getIMEI(LoginActivity.this)));
        UserModel userModel = new UserModel();
        userModel.setMobile(edtMobile.getText().toString().trim());
        preferences.setMobile(edtMobile.getText().toString());
        userModel.setIMEI(PCWarehouseApp.getIMEI(this));
        // A failure to save the user locally is only printed, and login still carries on to the
        // network or SMS path.
        try {
            DatabaseUtils.insertOrUpdateUser(this ,userModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The network path takes priority. SMS is used only when offline and the SMS-required
        // preference is set; otherwise the user just sees the no-network message.
        if (Utils.isNetworkAvailable(this))
        {
            executeLoginRouteProcess(userModel);
        }
        else if (preferences.getIsSMSRequired())
        {
            excuteRegistrationSMSProcess(userModel);
        }
        else
        {
            DialogUtils.getSimpleDialog(LoginActivity.this, "No network available").show();
        }
    }

    protected void executeLoginRouteProcess(UserModel userModel)
    {

        RouteTask task = new RouteTask(this, userModel, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Object response) {
                // A null response leaves the screen unchanged and shows no message.
                if (response != null) {
                    UserModel user = (UserModel) response;
                    if (user.getTransCode() == Constants.TransCodes.TC_REGISTRATION) {

                        // A completed registration stores the server-assigned identifiers and
                        // marks both registration and configuration as done. The market value from
                        // the reply becomes the warehouse ID.
                        preferences.setInstanceID(user.getInstanceID());
                        preferences.setWarehouseID(user.getMarket());
                        preferences.setIsRegistrationDone(true);
                        preferences.setIsConfigDone(true);
                        preferences.setState(user.getState());

                        // Both branches leave the master key marked as done. Only the first
                        // registration, when no key was recorded yet, also clears the
                        // UAT-connection flag.
                        if (!preferences.getIsMasterKeyDone()) {
                            preferences.setIsMasterKeyDone(true);
                            preferences.setIsUATConnected(false);
                        } else {
                            preferences.setIsMasterKeyDone(true);
                        }

                        preferences.setBusinessServerIP(user.getIPAddress());
                        preferences.setBusinessServerPort(user.getPort());
                        DialogUtils.getSimpleDialog(LoginActivity.this,
                                "Registration Completed.", new AlertDialogListener() {

                            @Override
                            public void onConfirmed(boolean isConfirm) {

                                // Once the user acknowledges, the next step is chosen. With master
                                // data already downloaded, the menu opens. Otherwise a launch from
                                // the splash screen continues to settings, and any other caller
                                // receives RESULT_OK. finish() runs in all three cases.
                                if (preferences.getIsMasterDownloadDone() ) {
                                    Intent intent = new Intent(LoginActivity.this, MenuActivity.class);
                                    intent.putExtra("_settingOrigin", "_orgSplash");
                                    startActivity(intent);
                                } else {
                                    if (mOrigin != null && mOrigin.equalsIgnoreCase("_orgSplash")) {
                                        Intent intent = new Intent(LoginActivity.this, SettingsActivity.class);
                                        intent.putExtra("_settingOrigin", "_orgSplash");
                                        startActivity(intent);
                                    } else {
                                        setResult(RESULT_OK);
                                    }
                                }
                                finish();
                            }
                        }).show();
                    } else if( user.getTransCode() == Constants.ErrorCode.ERR_IMEI_CHANGE){
                        // An IMEI change can arrive either as this transaction code in a normal
                        // reply or as an error code in onError. Both offer the same choice:
                        // Continue requests an OTP and Exit closes this screen.
                        DialogUtils.getConfirmationDialog(LoginActivity.this,
                                user.getErrorMsg()+"\n DO YOU WANT TO CONTINUE ??", "Continue", "Exit", new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean isConfirm) {
                            if (isConfirm)
                            {
                                performFetchOTP();
                            }
                            else
                            {
                                finish();
                            }
                            }
                        }).show();


                    }else if (!TextUtils.isEmpty(user.getErrorMsg())) {
                        DialogUtils.getSimpleDialog(LoginActivity.this, user.getErrorMsg()).show();
                    }
                }
            }

            @Override
            public void onError(int errorCode, final String errorMessage)
            {
                // A malformed reply offers Retry with the same userModel. It is resent only if the
                // network is available when the user confirms.
                if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {
                     {
                        DialogUtils.getSimpleDialog(LoginActivity.this, errorMessage, "Retry",
                                new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean isConfirm)
                            {
                                if (isConfirm)
                                {
                                    if (Utils.isNetworkAvailable(LoginActivity.this))
                                    {
                                        executeLoginRouteProcess(userModel);
                                    }
                                    else
                                    {
                                        DialogUtils.getSimpleDialog(LoginActivity.this, "No network available").show();
                                    }

                                }
                            }
                        }).show();
                    }
                }
                else if(errorCode == Constants.ErrorCode.INVALID_VERSION) {

                    // An invalid-version error is shown only when it has text, and dismissing it
                    // triggers nothing further.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        DialogUtils.getSimpleDialog(LoginActivity.this, errorMessage, new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean isConfirm) {

                            }
                        }).show();
                    }
                    }
                else if(errorCode == Constants.ErrorCode.ERR_IMEI_CHANGE)
                {
                    DialogUtils.getConfirmationDialog(LoginActivity.this,
                            errorMessage+"\n DO YOU WANT TO CONTINUE ??", "Continue", "Exit", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isConfirm)
                        {
                            if (isConfirm)
                            {
                                performFetchOTP();
                            }
                            else
                            {
                                finish();
                            }
                        }
                    }).show();

                }
                else if (TextUtils.isEmpty(errorMessage)) {
                    DialogUtils.getSimpleDialog(LoginActivity.this, "Connection Error").show();
                } else {
                    DialogUtils.getSimpleDialog(LoginActivity.this, errorMessage).show();
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }
        }, null, null);
        // The user goes in through the RouteTask constructor, so execution passes no parameters.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void excuteRegistrationSMSProcess(UserModel userModel) {

        // Sends the user by SMS on the shared thread pool. Success and failure each show a dialog,
        // while completion needs no action.
        RegistrationSMSTask task = new RegistrationSMSTask(this, new OnSMSTaskListener() {
            @Override
            public void onSent() {
                DialogUtils.getSimpleDialog(LoginActivity.this, "Data Sent Successfully").show();
            }

            @Override
            public void onFailed(String errorMsg) {
                DialogUtils.getSimpleDialog(LoginActivity.this, errorMsg).show();
            }

            @Override
            public void onComplete() {
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userModel);
}


    private void performFetchOTP()
    {
        ModelOtp modelOtp = new ModelOtp();
        // The OTP request uses the mobile text exactly as typed, and the same untrimmed text is
        // later passed to OTPActivity.
        modelOtp.setMobileNumber(edtMobile.getText().toString());
        FetchOtpTask otpTask= new FetchOtpTask(this, new RequestCallback() {
          ProgressDialog pDialog;
            @Override
            public void onStart()
            {
                pDialog = new ProgressDialog(LoginActivity.this);
                // The dialog cannot be cancelled, so it stays until onComplete or onError
                // dismisses it.
                pDialog.setMessage("Fetching OTP..!! Please do not refresh or don't go back to previous page!!");
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            public void onComplete(Object response)
            {
                if(pDialog != null && pDialog.isShowing()){
                pDialog.dismiss();}
                ModelOtp model = (ModelOtp) response;
                // Only the fetch-OTP transaction code moves on: the server's message is shown as a
                // toast and OTPActivity opens for this number, with this screen left open beneath
                // it. Any other code just closes the dialog without a message.
                if(model.getTc() == Constants.TransCodes.TC_FETCH_OTP)
                {
                    Logger.log("******************* inOnComplete Of LoginActivity");
                    Toast.makeText(LoginActivity.this, model.getErrorMessage(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(LoginActivity.this, OTPActivity.class);
                    intent.putExtra("mobile",edtMobile.getText().toString());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage)
            {
                if (pDialog != null && pDialog.isShowing()){
                    pDialog.dismiss();
                }
                // This code offers a Retry dialog before repeating the OTP fetch.
                if(errorCode == Constants.ErrorCode.INCORRECT_RESPONSE){
                    DialogUtils.getSimpleDialog(LoginActivity.this, errorMessage, "Retry",
                            new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isConfirm)
                        {
                            if (isConfirm)
                            {
                                performFetchOTP();
                            }
                        }
                    }).show();

                }
                else if (!TextUtils.isEmpty(errorMessage))
                {
                    // Other errors are shown with the app name as the dialog title, and only when
                    // a message is present.
                    DialogUtils.getSimpleDialog(LoginActivity.this, getResources().getString(R.string.app_name),  errorMessage).show();
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }
        });
        otpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, modelOtp);

    }

}
