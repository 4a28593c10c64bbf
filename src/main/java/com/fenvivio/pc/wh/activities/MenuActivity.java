/*
 * Shows the main menu as a swipeable pager of entries and starts the download and sync jobs that
 * those entries and the options menu trigger. onCreate must run first: it creates the preferences
 * that initUI reads for the action bar title and the language code, and initUI assigns the pager
 * that onResume refreshes. Each download runs as an AsyncTask with a RequestCallback that opens a
 * non-cancelable progress dialog in onStart and closes it on error or completion. A connection
 * error code resets the business socket and runs the same download again through a RouteTask. Log
 * out clears the stored registration and server settings, resets all three sockets and returns to
 * the login screen.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.MenuPagerAdapter;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.listeners.sms.OnSMSReceiveListener;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelMenu;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.tasks.DownloadSyncDataTask;
import com.fenvivio.pc.wh.tasks.MasterDownloadTask;
import com.fenvivio.pc.wh.tasks.RouteTask;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;
import com.fenvivio.pc.wh.utils.Constants;

/**
 * Each menu action exists both as a View.OnClickListener field and, for the two downloads, as a
 * public method, so both paths share the same network check and task code.
 */
public class MenuActivity extends AppCompatActivity implements OnSMSReceiveListener {

    View.OnClickListener onBagDispatchlistClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    View.OnClickListener onViewBagRolistClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * The download starts only when a network is available; otherwise the localized message set by
     * setupDataLanguageSpecific is shown instead.
     */
    View.OnClickListener onMasterDownloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (Utils.isNetworkAvailable(MenuActivity.this)) {

                executeMasterDetailsDownload();

            } else {
                DialogUtils.getSimpleDialog(MenuActivity.this, str_err_network_not_avaialbe).show();
            }

        }
    };
    View.OnClickListener oninventorydetailsClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * The menu finishes right after starting the dispatch list, so Back from that screen does not
     * return to this instance.
     */
    View.OnClickListener onDispatchlistClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent in = new Intent(MenuActivity.this, ViewDispatchActivity.class);
            startActivity(in);
            finish();
        }
    };

    /**
     * Same gate as the master download: no network means only the message dialog, and no task is
     * created.
     */
    View.OnClickListener onDownloadTransactionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (Utils.isNetworkAvailable(MenuActivity.this)) {

                executeSyncProcess();

            } else {
                DialogUtils.getSimpleDialog(MenuActivity.this, str_err_network_not_avaialbe).show();
            }
        }
    };

    /**
     * The menu is not finished here, so Back from settings returns to it; the extra passes the
     * "_OTHER" origin value under the "_settingOrigin" key.
     */
    View.OnClickListener onSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent in = new Intent(MenuActivity.this, SettingsActivity.class);
            in.putExtra("_settingOrigin", "_OTHER");
            startActivity(in);

        }
    };

    View.OnClickListener onExitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            finish();

        }
    };

    View.OnClickListener onSupportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent in = new Intent(MenuActivity.this, SupportActivity.class);
            startActivity(in);
        }
    };
    /**
     * Runs the same clearing steps as the confirmed log out in onOptionsItemSelected but with no
     * confirmation, so the two blocks must be changed together. The business port is reset to 0
     * and the flags to false, not null, because they are primitive settings.
     */
    View.OnClickListener onLogOutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            preferences.setInstanceID(null);
            preferences.setIsConfigDone(false);
            preferences.setNewDeviceID(null);
            preferences.setMobile(null);
            preferences.setState(null);
            preferences.setOwner(null);
            preferences.setWarehouseID(null);
            preferences.setBusinessServerIP(null);
            preferences.setBusinessServerPort(0);
            preferences.setIsRegistrationDone(false);

            NetworkUtils.resetPrimarySocket();
            NetworkUtils.resetSecondarySocket();
            NetworkUtils.resetBusinessSocket();

            Intent in = new Intent(MenuActivity.this, LoginActivity.class);
            startActivity(in);
            finish();

        }
    };

    /**
     * Assigned in initUI; onResume dereferences it, so it depends on onCreate having run initUI
     * first.
     */
    private ViewPager pager;
    /**
     * Created in onCreate before initUI, because setupDataLanguageSpecific reads the language code
     * from it.
     */
    AppPreferences preferences;

    /**
     * Both strings are set only by setupDataLanguageSpecific for language codes 1 and 3; for any
     * other code they keep their previous value, which is null on a fresh instance.
     */
    String str_err_network_not_avaialbe;
    String str_please_wait;


    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_menu);

        // Must come before initUI, which reads the language through this field.
        preferences = new AppPreferences(MenuActivity.this);

        // The app information for the error logging manager is fetched only when a network is
        // available; otherwise the skip is just logged.
        if (Utils.isNetworkAvailable(this)) {

            Utils.getAppInformationForErrorLoggingManager(this);
        } else {
            Logger.log("Internet not available for Error Logging Manager on Menu Activity");
        }

        initUI();
    }

    @Override
    protected void onResume() {

        // Rebuilds the pager pages each time the screen comes back, so pages reflect anything
        // changed while another screen was on top.
        pager.getAdapter().notifyDataSetChanged();

        // Repeats the onCreate check, so the error logging information is refreshed on every
        // return to the screen as well.
        if (Utils.isNetworkAvailable(this)) {

            Utils.getAppInformationForErrorLoggingManager(this);
        } else {
            Logger.log("Internet not available for Error Logging Manager on Menu Activity");
        }

        super.onResume();
    }

    /**
     * The title is the stored user name; a local AppPreferences instance is used here, separate
     * from the field.
     */
    private void initActionBar() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_menu));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);

        AppPreferences preferences = new AppPreferences(this);

        getSupportActionBar().setTitle(preferences.getUserName());
    }

    /**
     * Order matters: the pager must be found before setAdapter uses it, and the language strings
     * are loaded last, before any click can show them.
     */
    public void initUI() {

        initActionBar();

        pager = (ViewPager) findViewById(R.id.layout_menu_grid_pager);
        setAdapter(getMenuItemList());

        setupDataLanguageSpecific(preferences.getLanguage());
    }

    /**
     * Entries appear in the pager in the order they are added. The third constructor argument does
     * not follow list position (the second entry carries 9, the fifth carries 3), so position and
     * that number must not be treated as the same thing.
     */
    private ArrayList<ModelMenu> getMenuItemList() {

        ArrayList<ModelMenu> menuList = new ArrayList<ModelMenu>();


        menuList.add(new ModelMenu("View Dispatches", null, 1));
        menuList.add(new ModelMenu("Create Arrivals", null, 9));
        menuList.add(new ModelMenu("View Arrivals", null, 10));
        menuList.add(new ModelMenu("Fetch Arrivals", null, 11));
        menuList.add(new ModelMenu("Download Master", null, 3));
        menuList.add(new ModelMenu("Download Transactions", null, 4));
        menuList.add(new ModelMenu("Settings", null, 5));
        menuList.add(new ModelMenu("Support", null, 6));
        menuList.add(new ModelMenu("Exit", null, 7));


        return menuList;
    }


    /**
     * The adapter receives the support fragment manager, so each page is backed by a fragment; the
     * pager always opens on the first page.
     */
    private void setAdapter(ArrayList<ModelMenu> menuList) {
        MenuPagerAdapter adapter = new MenuPagerAdapter(this, getSupportFragmentManager(), menuList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
    }


    /**
     * Public counterpart of onDownloadTransactionListener with the same network check, so the sync
     * can be started from outside this class.
     */
    public void executeDownloadTrans() {

        if (Utils.isNetworkAvailable(this)) {

            executeSyncProcess();
        } else {
            DialogUtils.getSimpleDialog(this, str_err_network_not_avaialbe).show();
        }
    }

    /**
     * Direct path of the transaction sync. Example: the server is down, so onError gets
     * TC_ERROR_SERVER_DOWN, the dialog closes, the business socket is reset and excuteRouteProcess
     * starts a second attempt. If that attempt fails the same way, it only shows an error dialog.
     */
    private void executeSyncProcess() {

        DownloadSyncDataTask downloadSyncDataTask = new DownloadSyncDataTask(MenuActivity.this, new RequestCallback() {
            // Held per callback instance, so each run owns its dialog and one run cannot close
            // another run's dialog.
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {

                progressDialog = new ProgressDialog(MenuActivity.this);
                progressDialog.setMessage(str_please_wait);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onProgress(int progress, int totalCount) {

            }

            @Override
            public void onError(final int errorCode, String errorMessage) {

                // progressDialog is set only in onStart; the null and isShowing checks make the
                // dismiss a no-op when there is no open dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Connection failures: reset the business socket and retry through the route task
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN ||
                        errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {

                    NetworkUtils.resetBusinessSocket();

                    // The empty Void array is passed on as the params object that RouteTask
                    // receives with the task.
                    excuteRouteProcess(new Void[0]);
                } else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {

                    // Retry re-runs the whole direct sync, and only if the user confirms and a
                    // network is still available.
                    DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage, "Retry", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean success) {

                            if (success) {
                                if (Utils.isNetworkAvailable(MenuActivity.this)) {

                                    executeSyncProcess();
                                } else {
                                    DialogUtils.getSimpleDialog(MenuActivity.this, R.string.str_err_network_issue_en).show();
                                }
                            }
                        }
                    }).show();
                } else {

                    // With a null or empty message the failure shows nothing more than the closed
                    // progress dialog.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage).show();
                    }
                }
            }

            @Override
            public void onComplete(Object data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                DialogUtils.getSimpleDialog(MenuActivity.this, getResources().getString(R.string.app_name), "Download Transaction Completed Successfully").show();
            }
        });

        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them.
        downloadSyncDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a second DownloadSyncDataTask with its own callbacks and hands it, not yet started,
     * to a RouteTask; this method never executes it itself. The RouteTask callback only reports
     * its own errors, so the follow-up download runs only if RouteTask runs the task it was given.
     */
    private void excuteRouteProcess(Object params) {

        DownloadSyncDataTask downloadSyncDataTask = new DownloadSyncDataTask(MenuActivity.this, new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {

                progressDialog = new ProgressDialog(MenuActivity.this);
                progressDialog.setMessage(str_please_wait);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onProgress(int progress, int totalCount) {

            }

            @Override
            public void onError(final int errorCode, String errorMessage) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Unlike the direct path, a connection failure here neither resets the socket nor
                // routes again, so a second failure ends without a further reroute and only shows
                // an error message.
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN ||
                        errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {

                    DialogUtils.getErrorDialog(MenuActivity.this, errorMessage).show();
                } else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {

                    // Retry here goes back to executeSyncProcess, the direct path, so a later
                    // connection error in that run can reroute again.
                    DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage, "Retry", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean success) {

                            if (success) {
                                if (Utils.isNetworkAvailable(MenuActivity.this)) {

                                    executeSyncProcess();
                                } else {
                                    DialogUtils.getSimpleDialog(MenuActivity.this, R.string.str_err_network_issue_en).show();
                                }
                            }
                        }
                    }).show();
                } else {

                    if (!TextUtils.isEmpty(errorMessage)) {
                        DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage).show();
                    }
                }
            }

            @Override
            public void onComplete(Object data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                DialogUtils.getSimpleDialog(MenuActivity.this, getResources().getString(R.string.app_name), "Download Transaction Completed Successfully").show();
            }
        });

        // The second constructor argument is passed as null; the download task and params follow
        // the callback.
        RouteTask routeTask = new RouteTask(this, null, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                if (!TextUtils.isEmpty(errorMessage)) {
                    DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage).show();
                }
            }

            @Override
            public void onComplete(Object data) {
            }
        }, downloadSyncDataTask, params);

        // The serial executor runs route tasks one at a time in the order they were submitted.
        routeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    /**
     * Public counterpart of onMasterDownloadClickListener with the same network check.
     */
    public void performMasterDownload() {

        if (Utils.isNetworkAvailable(this)) {

            executeMasterDetailsDownload();
        } else {
            DialogUtils.getSimpleDialog(this, str_err_network_not_avaialbe).show();
        }
    }


    /**
     * Follows the same error flow as executeSyncProcess and adds one case:
     * TC_ERROR_USER_ROLE_NOT_FOUND shows the message and then closes the menu.
     */
    private void executeMasterDetailsDownload() {

        MasterDownloadTask masterDownloadTask = new MasterDownloadTask(MenuActivity.this, new RequestCallback() {

            private ProgressDialog progressDialog;
            private boolean m_ConnectionErr = false;

            @Override
            public void onStart() {

                progressDialog = new ProgressDialog(MenuActivity.this);
                progressDialog.setMessage(str_please_wait);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onProgress(int progress, int totalCount) {

            }

            @Override
            public void onError(final int errorCode, String errorMessage) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Connection failures: reset the business socket and retry through the route task
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN ||
                        errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {

                    NetworkUtils.resetBusinessSocket();

                    // Reruns through excuteRouteProcessForMasterDownload, whose connection errors
                    // only show a dialog, so a failing server gets one reroute per click.
                    excuteRouteProcessForMasterDownload(new Void[0]);
                } else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {

                    DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage, "Retry", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean success) {

                            if (success) {
                                if (Utils.isNetworkAvailable(MenuActivity.this)) {

                                    executeMasterDetailsDownload();
                                } else {
                                    DialogUtils.getSimpleDialog(MenuActivity.this, R.string.str_err_network_issue_en).show();
                                }
                            }
                        }
                    }).show();
                } else if (errorCode == Constants.ErrorCode.TC_ERROR_USER_ROLE_NOT_FOUND) {

                    // finish runs whatever value onConfirmed receives, so dismissing this dialog
                    // in any confirmed way closes the menu.
                    DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage, new AlertDialogListener() {

                        @Override
                        public void onConfirmed(boolean success) {

                            finish();
                        }
                    }).show();
                } else {

                    if (!TextUtils.isEmpty(errorMessage)) {
                        DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage).show();
                    }
                }
            }

            @Override
            public void onComplete(Object data) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                DialogUtils.getSimpleDialog(MenuActivity.this, getResources().getString(R.string.app_name), "Master Download Completed Successfully").show();

            }
        });

        // Uses the thread pool, like the transaction sync, so the two downloads are not serialized
        // against each other.
        masterDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Master download counterpart of excuteRouteProcess: a MasterDownloadTask with its own
     * callbacks is handed, not yet started, to a RouteTask on the serial executor together with
     * params.
     */
    private void excuteRouteProcessForMasterDownload(Object params) {

        MasterDownloadTask masterDownloadTask = new MasterDownloadTask(MenuActivity.this, new RequestCallback() {

            private ProgressDialog progressDialog;
            private boolean m_ConnectionErr = false;

            @Override
            public void onStart() {

                progressDialog = new ProgressDialog(MenuActivity.this);
                progressDialog.setMessage(str_please_wait);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onProgress(int progress, int totalCount) {

            }

            @Override
            public void onError(final int errorCode, String errorMessage) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN ||
                        errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {

                    // A second connection failure ends here with the error dialog; there is no
                    // socket reset and no further reroute.
                    DialogUtils.getErrorDialog(MenuActivity.this, errorMessage).show();
                } else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {

                    DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage, "Retry", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean success) {

                            if (success) {
                                if (Utils.isNetworkAvailable(MenuActivity.this)) {

                                    // Retry goes back to the direct path, which may reroute again
                                    // on a connection error.
                                    executeMasterDetailsDownload();
                                } else {
                                    DialogUtils.getSimpleDialog(MenuActivity.this, R.string.str_err_network_issue_en).show();
                                }
                            }
                        }
                    }).show();
                } else if (errorCode == Constants.ErrorCode.TC_ERROR_USER_ROLE_NOT_FOUND) {

                    // Same role-not-found handling as the direct path: the menu closes once the
                    // dialog is confirmed.
                    DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage, new AlertDialogListener() {

                        @Override
                        public void onConfirmed(boolean success) {

                            finish();
                        }
                    }).show();
                } else {

                    if (!TextUtils.isEmpty(errorMessage)) {
                        DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage).show();
                    }
                }
            }

            @Override
            public void onComplete(Object data) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                DialogUtils.getSimpleDialog(MenuActivity.this, getResources().getString(R.string.app_name), "Master Download Completed Successfully").show();

            }
        });

        RouteTask routeTask = new RouteTask(this, null, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                if (!TextUtils.isEmpty(errorMessage)) {
                    DialogUtils.getSimpleDialog(MenuActivity.this, errorMessage).show();
                }
            }

            @Override
            public void onComplete(Object data) {
            }
        }, masterDownloadTask, params);

        routeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }


    /**
     * Code 1 loads the _en resources and code 3 the _hin resources; -1 and every other value leave
     * both strings unchanged.
     */
    private void setupDataLanguageSpecific(int language) {

        if (language == -1) {

        } else if (language == 1) {

            str_err_network_not_avaialbe = getResources().getString(R.string.str_err_network_issue_en);
            str_please_wait = getResources().getString(R.string.str_err_please_wait_en);

        } else if (language == 3) {

            str_err_network_not_avaialbe = getResources().getString(R.string.str_err_network_issue_hin);
            str_please_wait = getResources().getString(R.string.str_err_please_wait_hin);
        }
    }

    /**
     * Inflates the purging, send-logs and log-out entries from the menu resource; returning true
     * makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.menu_purging, menu);

        menu.findItem(R.id.menu_purging);

        menu.findItem(R.id.menu_send_logs);

        menu.findItem(R.id.menu_logOut);

        return true;
    }

    /**
     * Log out asks for confirmation first and clears the settings only when the callback reports
     * success; purging and log mailing both require mounted external storage and otherwise show
     * "Storage not available."
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_logOut:

                DialogUtils.getConfirmationDialog(this, getResources().getString(R.string.str_logout_title), "Do you want to Log out from the app?", "Yes", "No", new AlertDialogListener() {
                    @Override
                    public void onConfirmed(boolean success) {

                        if (success) {

                            preferences.setInstanceID(null);
                            preferences.setIsConfigDone(false);
                            preferences.setNewDeviceID(null);
                            preferences.setMobile(null);
                            preferences.setState(null);
                            preferences.setOwner(null);
                            preferences.setWarehouseID(null);
                            preferences.setBusinessServerIP(null);
                            preferences.setBusinessServerPort(0);
                            preferences.setIsRegistrationDone(false);

                            NetworkUtils.resetPrimarySocket();
                            NetworkUtils.resetSecondarySocket();
                            NetworkUtils.resetBusinessSocket();

                            Intent in = new Intent(MenuActivity.this, LoginActivity.class);
                            startActivity(in);
                            finish();
                        }
                    }
                }).show();
                break;

            case R.id.menu_purging:

                // The state string is compared with MEDIA_MOUNTED, so a read-only or removed card
                // is treated as unavailable.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    // The purging dialog is opened with two empty strings as its text arguments.
                    DialogUtils.purgingDialog(this, "", "").show();

                } else {
                    DialogUtils.getSimpleDialog(this, "Storage not available.").show();
                }
                break;

            case R.id.menu_send_logs:

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    DialogUtils.sendEmailDialog(this).show();
                } else {
                    DialogUtils.getSimpleDialog(this, "Storage not available.").show();
                }
                break;

            default:
                break;
        }

        // The superclass result is returned even for the items handled above, instead of true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The SMS listener has an empty body, so received messages of any type cause no action on this
     * screen.
     */
    @Override
    public void onMessageReceive(int type) {
    }
}
