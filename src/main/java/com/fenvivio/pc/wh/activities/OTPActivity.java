/*
 * Shows an OTP entry screen for the mobile number passed as "mobile", with a three-minute
 * countdown and a resend button. Submitting sends modelOtp with the typed code through
 * SendOtpTask. On the expected result code, the user confirms a dialog and is taken to
 * LoginActivity. Resend runs FetchOtpTask with the same modelOtp and restarts the countdown when
 * it succeeds. Expiry is read from textTime showing "00:00", so the timer and isValid share that
 * view.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelOtp;
import com.fenvivio.pc.wh.tasks.FetchOtpTask;
import com.fenvivio.pc.wh.tasks.SendOtpTask;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;
import com.fenvivio.pc.wh.utils.Constants;

/**
 * This will display OTP screen.
 * <p>
 * You can Enter OTP and also get Timer to resend OTP
 */
public class OTPActivity extends AppCompatActivity {

    Button btnOtp;
    EditText edtOtp;
    TextView textTime;
    ImageButton btnResend;
    /**
     * Holds the most recently started timer; it is cancelled in onDestroy and after a confirmed
     * submit.
     */
    CountDownTimer countDownTimer;
    AppPreferences preferences;
    /**
     * Stays empty when the intent has no extras.
     */
    String mobileNumber = "";
    /**
     * Request model shared by both tasks. It carries the number set in handleIntent and the code
     * set just before submit.
     */
    ModelOtp modelOtp = new ModelOtp();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p);
        Logger.log("******************* inOnCreate Of OTPActivity");
        preferences = new AppPreferences(this);
        // Runs before any task so modelOtp already holds the mobile number.
        handleIntent();
        // Must precede startCountDowntimer, whose ticks write to textTime and btnResend.
        initUI();
        initActionBar();
        // A recreated activity does not start a countdown here; resend is shown instead.
        if (savedInstanceState == null) {
            startCountDowntimer();
        } else {
            btnResend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On resend otp,send again OTP request to server
     */
    private void performFetchOTP() {
        // Resend stays hidden until the countdown's onFinish shows it again, or until the request
        // ends without a new countdown.
        btnResend.setVisibility(View.GONE);
        // Runs on the thread-pool executor, so it is not serialized behind other AsyncTasks.
        new FetchOtpTask(this, new RequestCallback() {

            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(OTPActivity.this);
                progressDialog.setMessage("Fetching OTP..!! Please do not refresh or don't go back to previous page!!");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onProgress(int data, int progress) {

            }

            @Override
            public void onComplete(Object data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // This local shadows the field; it is the task's result, and the request model is
                // left as it was.
                ModelOtp modelOtp = ((ModelOtp) data);
                // Only result code 10014 restarts the countdown. Any other result shows resend
                // again.
                if (modelOtp.getTc() == Constants.TransCodes.TC_FETCH_OTP) {
                    Toast.makeText(OTPActivity.this,
                            modelOtp.getErrorMessage(), Toast.LENGTH_LONG).show();
                    startCountDowntimer();
                } else {
                    btnResend.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(int error, String errorMessage) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Error code -45632 offers a Retry dialog. Other errors show their
                // message if it is non-empty.
                if (error == Constants.ErrorCode.INCORRECT_RESPONSE) {
                    btnResend.setVisibility(View.VISIBLE);
                    DialogUtils.getSimpleDialog(OTPActivity.this, errorMessage, "Retry",
                            new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isConfirm) {
                            if (isConfirm) {
                                performFetchOTP();
                            }
                        }
                    }).show();
                } else {
                    btnResend.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        DialogUtils.getSimpleDialog
                                (OTPActivity.this, OTPActivity.this.getResources()
                                        .getString(R.string.app_name), errorMessage).show();
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, modelOtp);
    }

    /**
     * Start count down timer for OTP
     */
    private void startCountDowntimer() {
        // Three minutes, 180000 ms, ticking once per second.
        countDownTimer = new CountDownTimer((60 * 1000 * 3), 1000) {
            @Override
            public void onFinish() {
                // The "00:00" set here is what isValid reads as expiry.
                btnResend.setVisibility(View.VISIBLE);
                textTime.setText("00:00");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into minutes and seconds: 125400 ms gives secs 125,
                // hours 0, mins 2, secs2 5, shown as "02:05". Within three minutes hours is always
                // 0 and is never shown.
                final int secs = (int) (millisUntilFinished / 1000);
                final int hours = secs / 3600;
                int remainder = secs - hours * 60 * 60;
                final int mins = remainder / 60;
                remainder = remainder - mins * 60;
                final int secs2 = remainder;

                textTime.setText(String.format("%02d", mins) + ":" + String.format("%02d", secs2));

            }
        }.start();
    }

    /**
     * initialize all UI methods
     */
    private void initUI() {
        edtOtp = (EditText) findViewById(R.id.edt_otp);
        btnOtp = (Button) findViewById(R.id.button_send_otp);
        textTime = (TextView) findViewById(R.id.time_txt);
        btnResend = (ImageButton) findViewById(R.id.btnResned);

        btnOtp.setOnClickListener(onSendClickListener);
        btnResend.setOnClickListener(onFetchOtpClickListener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops ticks from writing to views after the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * on click on resend otp
     */
    View.OnClickListener onFetchOtpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The request starts only when a network is available; otherwise a dialog is shown and
            // resend stays visible.
            if (Utils.isNetworkAvailable(OTPActivity.this)) {
                performFetchOTP();
            } else {
                DialogUtils.getSimpleDialog(OTPActivity.this, getResources().getString(R.string.app_name), "Internet not availble").show();
            }

        }
    };

    /**
     * on click on submit otp,
     */
    View.OnClickListener onSendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Utils.isNetworkAvailable(OTPActivity.this)) {
                if (isValid()) {
                    // The typed code is stored on the shared model just before it is sent.
                    modelOtp.setOtp(edtOtp.getText().toString());
                    performSubmitOTP();
                }
            } else {
                DialogUtils.getSimpleDialog(OTPActivity.this, getResources().getString(R.string.app_name), "Internet not availble").show();
            }


        }
    };

    /**
     * Validation check for otp
     */
    private boolean isValid() {
        boolean isValid = true;
        String errorMessage = "";

        if (TextUtils.isEmpty(edtOtp.getText().toString())) {
            errorMessage += "Empty OTP..!!";
            isValid = false;
        } else {
            // Expiry is known only after onFinish has written "00:00"; a non-empty code before
            // then passes.
            if (textTime.getText().toString().equalsIgnoreCase("00:00")) {
                errorMessage += "OTP Expired..";
                isValid = false;
            }
        }

        if (!TextUtils.isEmpty(errorMessage)) {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), errorMessage).show();

        }
        return isValid;

    }

    /**
     * Send submitted otp to server for verification
     */
    private void performSubmitOTP() {
        new SendOtpTask(this, new RequestCallback() {

            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(OTPActivity.this);
                progressDialog.setMessage("Submit OTP..!!");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onProgress(int data, int progress) {

            }

            @Override
            public void onComplete(Object data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                ModelOtp modelOtp = ((ModelOtp) data);
                // The input is cleared on every completion. Any result code other than the
                // expected one gives no message.
                edtOtp.setText("");
                if (modelOtp.getTc() == Constants.TransCodes.TC_SUBMIT_OTP) {
                    DialogUtils.getSimpleDialog(OTPActivity.this, modelOtp.getErrorMessage(),
                            new AlertDialogListener() {
                                @Override
                                public void onConfirmed(boolean isConfirm) {
                                    if (isConfirm) {
                                        // Stops the countdown before moving on to the login
                                        // screen.
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        Intent intent = new Intent(OTPActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }).show();
                }
            }

            @Override
            public void onError(int error, String errorMessage) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Error code -45632 offers a Retry dialog before resubmitting the same OTP.
                if (error == Constants.ErrorCode.INCORRECT_RESPONSE) {
                    DialogUtils.getSimpleDialog(OTPActivity.this, errorMessage, "Retry",
                            new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isConfirm) {
                            if (isConfirm) {
                                // Resends the same modelOtp, which still holds the previously
                                // entered code.
                                performSubmitOTP();
                            }
                        }
                    }).show();
                } else {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        DialogUtils.getSimpleDialog(OTPActivity.this, OTPActivity.this.getResources()
                                .getString(R.string.app_name), errorMessage).show();
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, modelOtp);
    }

    /**
     * Read mobile number from intent extras
     */
    private void handleIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Takes the "mobile" extra as a String and copies it into modelOtp.
            mobileNumber = (String) extras.get("mobile");
            modelOtp.setMobileNumber(mobileNumber);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen; every item returns true as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void initActionBar() {
        final Toolbar toolbarOtp = (Toolbar) findViewById(R.id.toolbar_otp);

        setSupportActionBar(toolbarOtp);
        // The action bar exists here because the toolbar was just installed as it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        toolbarOtp.setTitle("OTP Screen");

    }



}
