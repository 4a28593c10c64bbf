/*
 * Keeps process-wide static state for the app: on creation it stores the application context and
 * starts ACRA crash reporting, and it holds the SMS recipient number, one SMS receive listener and
 * the current user model. Device identifiers are read from the system on first request and cached
 * in static fields for later calls. getContext returns null until onCreate has run, so callers
 * must not use it earlier.
 */
package com.fenvivio.pc.wh;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenvivio.pc.wh.listeners.sms.OnSMSReceiveListener;
import com.fenvivio.pc.wh.models.UserModel;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA runs in TOAST mode, so a crash shows the app_crash_toast_text string to the user.
 */
@ReportsCrashes(formKey = "",
        mailTo = "crash-reports@mail.example", mode = ReportingInteractionMode.TOAST,
        resToastText = R.string.app_crash_toast_text)
public class PCWarehouseApp extends Application {
    private static Context sContext;
    /**
     * Never reassigned in this class; getRecipientNumber returns it as is.
     */
    private static String receiverNumber = "+910000000000";
    private static String _imei;
    private static String _androidId;
    /**
     * Holds a single listener; each call to the setter replaces the previous one.
     */
    private static OnSMSReceiveListener onSMSReceiveListener;
    public static UserModel UserID;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        ACRA.init(this);
    }


    public PCWarehouseApp() {
        super();
    }

    public static Context getContext() {
        return sContext;

    }

    public static String getRecipientNumber() {
        return receiverNumber;
    }

    public static OnSMSReceiveListener getOnSMSReceiveListener() {
        return onSMSReceiveListener;
    }

    public static void setOnSMSReceiveListener(OnSMSReceiveListener onSMSReceiveListener) {
        PCWarehouseApp.onSMSReceiveListener = onSMSReceiveListener;
    }

    public static UserModel getUSerID() {

        return UserID;
    }

    public static void setUserID(UserModel USerID) {

        UserID = USerID;
    }

    /**
     * The cache check uses isEmpty, so a null or empty result is read again on the next call.
     */
    public static String getIMEI(Context context) {
        // On Q and later this branch is skipped and _imei is assigned nowhere else, so the method
        // returns null there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (TextUtils.isEmpty(_imei)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getDeviceId();
                _imei = imei;
            }
        }
        return _imei;
    }

    public static String getAndroidId(Context context) {
        // Same caching as getIMEI, but on every API level: the first non-empty ANDROID_ID is kept
        // and reused.
        if (TextUtils.isEmpty(_androidId)) {
            @SuppressLint("HardwareIds")
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            _androidId = android_id;
        }
        return _androidId;
    }
}
