/*
 * Robolectric tests of device registration through LoginActivity and OTPActivity against the route
 * server run by the AppHarness rule. One test checks that a first registration stores the instance
 * id and business server address and opens settings. Another checks that a short number is refused
 * before any socket opens. The rest drive MOVED through the 542 dialog, Continue and the OTP
 * screen: a wrong code, resend once the timer reaches 00:00, and verification. They also check
 * that the OTP request and its verification both succeed when the primary route accepts but never
 * answers.
 */
package com.fenvivio.pc.wh;

import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvivio.pc.wh.activities.LoginActivity;
import com.fenvivio.pc.wh.activities.OTPActivity;
import com.fenvivio.pc.wh.activities.SettingsActivity;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.testing.AppHarness;
import com.fenvivio.pc.wh.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

/** Registering the device against the stand-in route server, with the OTP flow after 542. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** Known number that data.txt binds to another device. */
    private static final String MOVED = "9876543211";

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void registerStoresInstanceAndBusinessServerThenOpensSettings() {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("_registerOrigin", "_orgSplash");
        Intent next = app.register(app.loginPointedAtServer(fromSplash), AppHarness.MOBILE);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // The business server is expected on the loopback address and on the same port the harness
        // server listens on.
        assertEquals("0W", preferences.getInstanceID());
        assertEquals("127.0.0.1", preferences.getBusinessServerIP());
        assertEquals(app.server().port(), preferences.getBusinessServerPort());
    }

    @Test
    public void numberNotTenDigitsShowsMessageAndSendsNothing() {
        ActivityController<LoginActivity> login = app.loginPointedAtServer(null);
        assertEquals("Please Enter 10 digit mobile number.", text(app.pressRegister(login, "98765")));
        // A null primary socket shows that the length check ran before any connection was made.
        assertNull(NetworkUtils.mPrimarySocket);
    }

    @Test
    public void newDeviceRegistersAfterVerifyingTheServersOtp() {
        // The OTP is read from the server's record for MOVED rather than typed. After
        // verification, the returned login intent is used to register again, which now yields
        // instance id 0X.
        Intent login = verified(otpScreenAfter542(), app.server().lastOtp(MOVED));
        app.register(Robolectric.buildActivity(LoginActivity.class, login).setup(), MOVED);
        assertEquals("0X", new AppPreferences(RuntimeEnvironment.getApplication()).getInstanceID());
    }

    @Test
    public void wrongOtpShowsTheServersError() {
        assertEquals("Invalid OTP.", text(submit(otpScreenAfter542(), "000000")));
    }

    @Test
    public void resendMakesANewOtp() {
        OTPActivity otp = otpScreenAfter542();
        String first = app.server().lastOtp(MOVED);
        // Idles the main looper for three minutes of virtual time so the OTP countdown reaches
        // 00:00 and the resend button shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        TextView time = otp.findViewById(R.id.time_txt);
        assertEquals("00:00", time.getText().toString());
        View resend = otp.findViewById(R.id.btnResned);
        assertTrue(resend.isShown());
        resend.performClick();
        // The timer restarting is taken as the sign that the new OTP was issued; only then is
        // lastOtp read again and compared with the first.
        AppHarness.await(() -> !"00:00".equals(time.getText().toString()), "the OTP timer to restart");
        String second = app.server().lastOtp(MOVED);
        assertNotEquals(first, second);
        verified(otp, second);
    }

    @Test
    public void otpComesOverTheSecondaryRouteWhenThePrimaryTimesOut() throws IOException {
        ActivityController<LoginActivity> login = app.loginPointedAtServer(null);
        AlertDialog changed = app.pressRegister(login, MOVED);
        // Try-with-resources closes the silent socket once the OTP screen is reached, and the
        // finally block sets TIME_OUT back to 3000 * 1000 so later tests do not inherit the value
        // 1000.
        try (ServerSocket silent = primaryThatNeverAnswers()) {
            AppHarness.press(changed, AlertDialog.BUTTON_POSITIVE);
            Intent otp = AppHarness.awaitStarted(login.get());
            assertEquals(OTPActivity.class.getName(), otp.getComponent().getClassName());
        } finally {
            Constants.TIME_OUT = 3000 * 1000;
        }
    }

    @Test
    public void otpIsVerifiedOverTheSecondaryRouteWhenThePrimaryTimesOut() throws IOException {
        OTPActivity otp = otpScreenAfter542();
        try (ServerSocket silent = primaryThatNeverAnswers()) {
            verified(otp, app.server().lastOtp(MOVED));
        } finally {
            Constants.TIME_OUT = 3000 * 1000;
        }
    }

    /** Points the primary route at a socket that accepts but never replies, with a 1 s read timeout. */
    private static ServerSocket primaryThatNeverAnswers() throws IOException {
        // Port 0 lets the system pick a free loopback port. Connections queue in the backlog of
        // 50, but nothing accepts or replies, so a read on the primary route times out.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new AppPreferences(RuntimeEnvironment.getApplication()).setManualUatPrimaryServerPort(silent.getLocalPort());
        NetworkUtils.resetPrimarySocket();
        // Lowered from 3000 * 1000 to 1000 so the primary gives up quickly and the secondary route
        // is tried within the test.
        Constants.TIME_OUT = 1000;
        return silent;
    }

    /** Register from this device: 542, Continue (10014), the OTP screen. */
    private OTPActivity otpScreenAfter542() {
        ActivityController<LoginActivity> login = app.loginPointedAtServer(null);
        AlertDialog changed = app.pressRegister(login, MOVED);
        // The first argument is the assertion message, so a failure prints the dialog text that
        // was actually shown.
        assertTrue(text(changed), text(changed).contains("DO YOU WANT TO CONTINUE"));
        AppHarness.press(changed, AlertDialog.BUTTON_POSITIVE);
        Intent otp = AppHarness.awaitStarted(login.get());
        // The OTP screen must receive the registering number as the extra "mobile".
        assertEquals(MOVED, otp.getStringExtra("mobile"));
        return Robolectric.buildActivity(OTPActivity.class, otp).setup().get();
    }

    /** Submits the code; the server's reply dialog, OK, back to login. */
    private Intent verified(OTPActivity otp, String code) {
        AlertDialog reply = submit(otp, code);
        assertEquals("OTP verified. Please register again.", text(reply));
        // Pressing OK on the reply is what sends the app back to LoginActivity.
        AppHarness.press(reply, AlertDialog.BUTTON_POSITIVE);
        Intent login = AppHarness.awaitStarted(otp);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return login;
    }

    private AlertDialog submit(OTPActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.edt_otp)).setText(code);
        otp.findViewById(R.id.button_send_otp).performClick();
        // Returns whichever dialog appears next, error or success; callers check its text.
        return app.awaitDialog();
    }
}
