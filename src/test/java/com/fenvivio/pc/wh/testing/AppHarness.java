package com.fenvivio.pc.wh.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.LoginActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.ReceiptDetails;
import com.fenvivio.pc.wh.activities.RecieptListActivity;
import com.fenvivio.pc.wh.activities.SettingsActivity;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.models.ModelMenu;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.s3.S3StandIn;
import standin.server.StandInServer;

/**
 * Shared start for job tests: a JUnit rule that runs the stand-in route + business server
 * (stubs/server) on 127.0.0.1 with a fresh copy of stubs/server/data.txt, and drives the app's
 * own screens to it. Use as {@code @Rule public final AppHarness app = new AppHarness();}. Also
 * the steps the job tests share: menu tiles, a dispatch, and the device (storage, GPS, camera app, S3).
 */
public class AppHarness extends ExternalResource {

    /** Known number bound to no device yet (data.txt): registers at once, role WS, warehouse WH001. */
    public static final String MOBILE = "9876543210";

    private final Set<Dialog> answered = new HashSet<>();
    private StandInServer server;
    private Path data;
    private final List<String> extraRecords = new ArrayList<>();

    public StandInServer server() {
        return server;
    }

    /** Adds records to this test's copy of the data file (a later CFG or WC record wins in the app). */
    public AppHarness withData(String... records) {
        extraRecords.addAll(Arrays.asList(records));
        return this;
    }

    @Override
    protected void before() throws Throwable {
        data = Files.createTempFile("standin-data", ".txt");
        Files.copy(Paths.get("stubs/server/data.txt"), data, StandardCopyOption.REPLACE_EXISTING);
        Files.write(data, extraRecords, StandardOpenOption.APPEND);
        server = StandInServer.start(0, data);
        resetSockets();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, "1");
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, "1");
    }

    @Override
    protected void after() {
        resetSockets();
        server.close();
        try {
            Files.deleteIfExists(data);
        } catch (Exception ignored) {
        }
    }

    /** The app's sockets are static: drop those a previous test left open. */
    private static void resetSockets() {
        NetworkUtils.resetPrimarySocket();
        NetworkUtils.resetSecondarySocket();
        NetworkUtils.resetBusinessSocket();
    }

    /**
     * Opens the login screen (with the given intent, may be null) and sets the app to the stand-in
     * as a user would: options menu Settings, master key for UAT, Save, OK, then the server dialog's
     * primary and secondary IP 127.0.0.1 and the stand-in's port, Save.
     */
    public ActivityController<LoginActivity> loginPointedAtServer(Intent intent) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        idle();
        shadowOf(login.get()).clickMenuItem(R.id.menu_config_settings);
        Intent settingsIntent = shadowOf(login.get()).getNextStartedActivity();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup();
        SettingsActivity screen = settings.get();
        ((EditText) screen.findViewById(R.id.layout_settings_edt_mster_key)).setText("NeML#Uat");
        screen.findViewById(R.id.layout_setting_btn_save).performClick();
        press(awaitDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog servers = awaitDialog();
        String port = String.valueOf(server.port());
        ((EditText) servers.findViewById(R.id.layout_settings_edt_prim_ip_addr)).setText("127.0.0.1");
        ((EditText) servers.findViewById(R.id.layout_settings_edt_prim_port)).setText(port);
        ((EditText) servers.findViewById(R.id.layout_settings_edt_sec_ip_addr)).setText("127.0.0.1");
        ((EditText) servers.findViewById(R.id.layout_settings_edt_sec_port)).setText(port);
        press(servers, AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        settings.pause().stop().destroy();
        return login;
    }

    /** Types the number, presses Register; returns the dialog the app then shows. */
    public AlertDialog pressRegister(ActivityController<LoginActivity> login, String mobile) {
        ((EditText) login.get().findViewById(R.id.layout_register_edt_mobile_number)).setText(mobile);
        login.get().findViewById(R.id.layout_register_btn_register).performClick();
        return awaitDialog();
    }

    /** Registers the number (10001 via the route server), confirms; returns the screen started next (or null). */
    public Intent register(ActivityController<LoginActivity> login, String mobile) {
        AlertDialog done = pressRegister(login, mobile);
        assertEquals("Registration Completed.", text(done));
        press(done, AlertDialog.BUTTON_POSITIVE);
        return shadowOf(login.get()).getNextStartedActivity();
    }

    /**
     * From a fresh app to the menu: server settings, register MOBILE as after the splash, the
     * first Settings screen downloads master data (9060), language English, Save, OK.
     */
    public ActivityController<MenuActivity> menuWithMasterData() {
        return menuWithMasterData(MOBILE);
    }

    /** As menuWithMasterData(), registering another number of data.txt (another role or warehouse). */
    public ActivityController<MenuActivity> menuWithMasterData(String mobile) {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("_registerOrigin", "_orgSplash");
        Intent next = register(loginPointedAtServer(fromSplash), mobile);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, next).setup();
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        await(preferences::getIsMasterDownloadDone, "master data download");
        ((Spinner) settings.get().findViewById(R.id.layout_setting_spn_language)).setSelection(1);
        settings.get().findViewById(R.id.layout_setting_btn_save).performClick();
        press(awaitDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent menu = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        return Robolectric.buildActivity(MenuActivity.class, menu).setup();
    }

    /** The menu with master data, after its Download Transactions tile has fetched the dispatches and arrivals. */
    public MenuActivity menuWithTransactions() {
        MenuActivity menu = menuWithMasterData().get();
        downloadTransactions(menu);
        return menu;
    }

    /** Menu tile Download Transactions (9061), and its OK. */
    public void downloadTransactions(MenuActivity menu) {
        tapTile(menu, "Download Transactions");
        AlertDialog done = awaitDialog();
        assertEquals("Download Transaction Completed Successfully", text(done));
        press(done, AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps the menu tile with this label a while after the last tap (quick repeats are ignored); returns the screen it started, or null. */
    public static Intent tapTile(MenuActivity menu, String label) {
        afterASecond();
        GridView grid = menu.findViewById(R.id.layout_menu_grid_list_grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ModelMenu) grid.getAdapter().getItem(i)).getLabel().equals(label)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                idle();
                return shadowOf(menu).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Menu tile View Dispatches, then the row of this dispatch id: its details screen. */
    public static ReceiptDetails openDispatch(MenuActivity menu, String did) {
        RecieptListActivity list = Robolectric.buildActivity(RecieptListActivity.class, tapTile(menu, "View Dispatches")).setup().get();
        ListView rows = shownPage(list, R.id.layout_receipt_pages_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((ModelReceiptDetail) rows.getAdapter().getItem(i)).getDID().equals(did)) {
                tapRow(rows, i);
                return Robolectric.buildActivity(ReceiptDetails.class, awaitStarted(list)).setup().get();
            }
        }
        throw new AssertionError("no dispatch " + did);
    }

    /** The list of the pager page shown, once the screen's loads are done. */
    public static ListView shownPage(FragmentActivity screen, int listId) {
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), "loading");
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null) {
                return f.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Taps row i of a list as a user would. */
    public static void tapRow(ListView list, int i) {
        assertTrue(list.performItemClick(list.getAdapter().getView(i, null, list), i, i));
        idle();
    }

    /** The app ignores taps less than a second after the last one; a device's clock has long been running. */
    public static void afterASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** device(latitude, longitude) with a fix in Pune. */
    public static void device() throws IOException {
        device(18.5204, 73.8567);
    }

    /**
     * A device's state: external storage mounted at a path without '_' (a device's has none; the
     * app reads photo serials from '_'-separated paths), up for a while (the screens ignore a tap
     * within a second of the last one since boot), GPS on with this fix, delivered to listeners.
     */
    public static void device(double latitude, double longitude) throws IOException {
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("sdcard"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * The device's camera app, played by the test: answers the ACTION_IMAGE_CAPTURE the caller
     * started by writing the picture (JPEG) to the file of its EXTRA_OUTPUT uri, then RESULT_OK.
     * Given the caller's controller (else null), the caller stops while the camera app is in front
     * and restarts before the result, as on a device.
     */
    public static void takePicture(Activity caller, ActivityController<?> controller, BufferedImage picture) throws IOException {
        ShadowActivity.IntentForResult camera = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        if (controller != null) {
            controller.pause().stop();
        }
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's FileProvider (res/xml/file_paths.xml) names <external>/UPP-Warehouse/ "upp_warehouse".
        File file = new File(Environment.getExternalStorageDirectory(),
                output.getPath().replaceFirst("^/upp_warehouse/", "UPP-Warehouse/"));
        ImageIO.write(picture, "jpg", file);
        if (controller != null) {
            controller.restart();
        }
        shadowOf(caller).receiveResult(camera.intent, Activity.RESULT_OK, null);
        if (controller != null) {
            controller.resume();
        }
    }

    /** A picture of this text's QR code. */
    public static BufferedImage qrPicture(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return image;
    }

    /** A plain picture of a sample: no code in it. */
    public static BufferedImage samplePicture() {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, (x * 255 / image.getWidth()) << 16 | (y * 255 / image.getHeight()) << 8 | 0x40);
            }
        }
        return image;
    }

    /** The S3 stand-in on 127.0.0.1, keeping the objects in folder, and the app's S3 endpoint setting pointed at it. */
    public static S3StandIn startS3(Path folder) throws IOException {
        S3StandIn s3 = S3StandIn.start(0, folder);
        RuntimeEnvironment.getApplication().getSharedPreferences("PCWarehouseApp", Context.MODE_PRIVATE).edit()
                .putString("_keyS3Endpoint", "http://127.0.0.1:" + s3.port()).commit();
        return s3;
    }

    /** Waits (main looper idled, tasks on their threads) for a new message dialog; progress dialogs don't count. */
    public AlertDialog awaitDialog() {
        Dialog[] found = new Dialog[1];
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() && !answered.contains(d)) {
                found[0] = d;
            }
            return found[0] != null;
        }, "a dialog");
        answered.add(found[0]);
        return (AlertDialog) found[0];
    }

    /** The text of the dialog's message view (the app's own layout, or the plain message). */
    public static String text(AlertDialog dialog) {
        TextView custom = dialog.findViewById(R.id.layout_txt_error);
        if (custom != null) {
            return custom.getText().toString();
        }
        CharSequence message = shadowOf(dialog).getMessage();
        assertNotNull("dialog without a message", message);
        return message.toString();
    }

    /** Presses a dialog button (the app's OK is POSITIVE or NEUTRAL depending on the dialog). */
    public static void press(AlertDialog dialog, int which) {
        if (dialog.getButton(which) == null || !dialog.getButton(which).isShown()) {
            which = AlertDialog.BUTTON_NEUTRAL;
        }
        assertTrue(dialog.getButton(which).performClick());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls until cond holds, idling the main looper so onPostExecute runs; fails after 60 s (a loaded machine is slow). */
    public static void await(BooleanSupplier cond, String what) {
        long deadline = System.currentTimeMillis() + 60000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one; returns that intent. */
    public static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, "next screen");
        return next[0];
    }
}
