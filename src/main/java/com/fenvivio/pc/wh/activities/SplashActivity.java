/*
 * Decides where the app goes on launch, after preparing shared settings. onCreate resets a few
 * preference flags and copies the stored timeout into Constants. It then takes one of three
 * routes: an offer to download master data, a direct call to performAction, or a three-second wait
 * followed by a permission check. Every route ends in the chain performAction,
 * performSDCardAction, GoAheadAction, and each step can pause on a dialog whose confirm button
 * resumes the chain. The master-download and route callbacks rejoin the chain through
 * performAction, or close the activity when the server reports no user role.
 */
package com.fenvivio.pc.wh.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.MasterModel;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.tasks.MasterDownloadTask;
import com.fenvivio.pc.wh.tasks.RouteTask;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity
{
	/**
	 * Delay in milliseconds before the permission check, on the paths that do not ask about master
	 * data.
	 */
	private final int SPLASH_WAIT_TIMEOUT = 3000;
	AppPreferences preferences;
	/**
	 * Set from onKeyDown on the UI thread and read by the waiting thread after its sleep, so
	 * pressing back during the wait stops the permission request and navigation from starting.
	 */
	private boolean isBackPressed = false;
	public String featureMessage = null;
	/**
	 * Request code passed to requestPermissions; onRequestPermissionsResult only acts on results
	 * that carry this value.
	 */
	public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 45607;

	@Override
	protected void onResume()
	{
		super.onResume();

		// Sends app information for error logging only when the network is up; onCreate runs the
		// same check.
		if (Utils.isNetworkAvailable(this))
			Utils.getAppInformationForErrorLoggingManager(SplashActivity.this);
		else
			Logger.log("Internet not available for Error Logging Manager on Splash Activity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash);
		
		Utils.getFlag(this);

		preferences = new AppPreferences(this);

		// These two values are overwritten on every launch, whatever was stored before.
		preferences.setIsSMSRequired(false);
		preferences.setSMSSeperator("'");

		// A completed configuration counts as a done master key, so the master-download branch
		// below can be reached without a separate key step.
		if (preferences.getIsConfigDone())
			preferences.setIsMasterKeyDone(true);

		if (Utils.isNetworkAvailable(this))
			Utils.getAppInformationForErrorLoggingManager(SplashActivity.this);
		else
			Logger.log("Internet not available for Error Logging Manager on Splash Activity");


		featureMessage = Utils.generateFeatureMessage();

		// Constants.TIME_OUT is a global that other code can read; it is refreshed from
		// preferences each time this screen is created.
		Constants.TIME_OUT = preferences.getTimeOut();

		TextView txtAppVersion = (TextView) findViewById(R.id.layout_splash_txt_aap_version);
		txtAppVersion.setText("APP VERSION: " + Utils.getAppVersion(this));

		// With the network up and the master key done, an instance ID leads to the master-data
		// question. Without an instance ID it goes straight to performAction, with no delay and no
		// permission request. Every other case waits, checks permissions, and continues only if
		// they are already held.
		if (Utils.isNetworkAvailable(SplashActivity.this))
		{
			if (preferences.getIsMasterKeyDone())
			{
				if (null != preferences.getInstanceID())
					checkMasterDownlaod(SplashActivity.this);
				else
					performAction();
			}

			else
			{
				Thread thread = new Thread()
				{
					@Override
					public void run()
					{
						try
						{
							// Runs on a background thread, so the UI work after the wait has to be
							// posted back with runOnUiThread.
							sleep(SPLASH_WAIT_TIMEOUT);
							if (!isBackPressed)
							{
								runOnUiThread(new Runnable()
								{
									public void run()
									{
										// If permissions had to be requested, this returns false
										// and the flow continues later in
										// onRequestPermissionsResult.
										if (checkAndRequestPermissions())
											performAction();
									}
								});
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				};
				thread.start();
			}
		}

		else
		{
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						sleep(SPLASH_WAIT_TIMEOUT);
						if (!isBackPressed)
						{
							runOnUiThread(new Runnable()
							{
								public void run()
								{
									if (checkAndRequestPermissions())
										performAction();
								}
							});
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			thread.start();
		}
	}

	/**
	 * Shows the what's-new dialog if it has never been shown, if no last version is stored, or if
	 * the stored version differs from the current one ignoring case; otherwise it goes straight to
	 * the SD card step. For example, a stored "1.2" with the app at "1.3" shows the dialog, and
	 * confirming stores "1.3" so the next launch skips it. The chain only continues from the
	 * dialog's confirm callback.
	 */
	private void performAction()
	{
		if (!preferences.getIsFeaturesShown())
		{
			DialogUtils.getSimpleDialogForFeatures(this, featureMessage, new AlertDialogListener()
			{
				@Override
				public void onConfirmed(boolean status)
				{
					preferences.setIsFeaturesShown(true);
					preferences.setLastVersion(Utils.getAppVersion(SplashActivity.this));
					performSDCardAction();
				}
			}).show();
		}

		else
		{
			// A null or empty stored version falls to the last branch, which treats it like a
			// first run.
			if ((preferences.getLastVersion() != null) && (!TextUtils.isEmpty(preferences.getLastVersion())))
			{
				if (!preferences.getLastVersion().equalsIgnoreCase(Utils.getAppVersion(SplashActivity.this)))
				{
					DialogUtils.getSimpleDialogForFeatures(this, featureMessage, new AlertDialogListener()
					{
						@Override
						public void onConfirmed(boolean status)
						{
							preferences.setIsFeaturesShown(true);
							preferences.setLastVersion(Utils.getAppVersion(SplashActivity.this));
							performSDCardAction();
						}
					}).show();
				}

				else
					performSDCardAction();
			}

			else
			{
				DialogUtils.getSimpleDialogForFeatures(this, featureMessage, new AlertDialogListener()
				{
					@Override
					public void onConfirmed(boolean status)
					{
						preferences.setIsFeaturesShown(true);
						preferences.setLastVersion(Utils.getAppVersion(SplashActivity.this));
						performSDCardAction();
					}
				}).show();
			}
		}
	}
	
	protected void performSDCardAction()
	{
		// The not-mounted warning keeps appearing until it is confirmed once, because the flag is
		// only set in the confirm callback; after that the storage state is no longer checked.
		if (!preferences.getIsSDCardErrorShown())
		{
			boolean isSDCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (!isSDCardMounted)
			{
				DialogUtils.getSimpleDialog(this,"SD Card not mounted. Log file will not be created.", new AlertDialogListener()
				{
					@Override
					public void onConfirmed(boolean status)
					{
						preferences.setIsSDCardErrorShown(true);
						GoAheadAction();
					}
				}).show();
			}
			else
				GoAheadAction();
		}
		else
		{
			GoAheadAction();
		}
	}
	
	/**
	 * Picks the next screen. Registration and settings both done opens MenuActivity, registration
	 * alone opens SettingsActivity, and no registration opens LoginActivity; the extras tell those
	 * screens they were opened from here.
	 */
	protected void GoAheadAction()
	{
		Intent gotoActivity;
		if (preferences.getIsRegistrationDone())
		{
			if (preferences.getIsSettingsDone())
				gotoActivity = new Intent(SplashActivity.this, MenuActivity.class);

			else
			{
				gotoActivity = new Intent(SplashActivity.this, SettingsActivity.class);
				gotoActivity.putExtra("_settingOrigin", "_orgSplash");
			}
		}
		else
		{
			gotoActivity = new Intent(SplashActivity.this, LoginActivity.class);
			gotoActivity.putExtra("_registerOrigin", "_orgSplash");
		}

		startActivity(gotoActivity);
		// Removes the splash screen from the back stack, so back from the next screen does not
		// return here.
		finish();
	}
	
	
	/**
	 * Runs a master-download request behind a progress dialog that cannot be cancelled. The
	 * callback keeps its own state across onError and onComplete. A user-not-logged-in or
	 * server-down error resets the business socket, starts the route process and sets
	 * isNeedToCallRoute. A missing-role error is stored and reported in onComplete, where its
	 * dialog finishes the activity.
	 */
	private void executeMasterDownload()
	{
		MasterDownloadTask task = new MasterDownloadTask(SplashActivity.this, new RequestCallback()
		{
			private ProgressDialog progressDialog;
			private boolean m_ConnectionErr = false;
			private boolean isNeedToCallRoute = false;
			private boolean isUserRoleFound = true;
			private String errorInRole = "";

			@Override
			public void onStart()
			{
				progressDialog = new ProgressDialog(SplashActivity.this);
				progressDialog.setMessage("Please wait...");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			public void onProgress(int counter, int item)
			{

			}

			@Override
			public void onError(int errorCode, String errorDescription)
			{
				if(null!=progressDialog && progressDialog.isShowing())
					progressDialog.dismiss();

				if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN)
				{
					// Reset the socket and run the route process
					NetworkUtils.resetBusinessSocket();
					excuteRouteProcess();
					isNeedToCallRoute = true;
				}

				else if(errorCode == Constants.ErrorCode.INCORRECT_RESPONSE)
				{
					// The dialog offers Retry; a positive answer starts a fresh download only if
					// the network is still available.
					DialogUtils.getSimpleDialog(SplashActivity.this, errorDescription, "Retry", new AlertDialogListener()
					{
						@Override
						public void onConfirmed(boolean status)
						{
							if (status)
							{
								if(Utils.isNetworkAvailable(SplashActivity.this))
								{

									executeMasterDownload();
								}
								else
									DialogUtils.getSimpleDialog(SplashActivity.this, R.string.str_err_network_issue_en).show();
							}
						}
					}).show();
				}

				else if(errorCode == Constants.ErrorCode.TC_ERROR_USER_ROLE_NOT_FOUND)
				{
					isUserRoleFound = false;
					errorInRole = errorDescription;
				}

				else
				{
					if (!TextUtils.isEmpty(errorDescription))
						DialogUtils.getSimpleDialog(SplashActivity.this, errorDescription).show();
				}
			}

			@Override
			public void onComplete(Object response)
			{
				if (null != progressDialog && progressDialog.isShowing())
					progressDialog.dismiss();

				if (isUserRoleFound)
				{
					if (!m_ConnectionErr)
					{
						if (isUserRoleFound)
						{
							if (null != response)
							{
								MasterModel objModel = (MasterModel) response;

								// A response with the master-download transaction code continues
								// the launch flow; any other code reruns the route process only if
								// an earlier error asked for it.
								if (objModel.getTransCode() == Constants.API.TC_MASTER_DOWNLOAD)
								{
									performAction();
								} else if (isNeedToCallRoute)
								{
									NetworkUtils.resetBusinessSocket();
									excuteRouteProcess();
								} else
									performAction();
							} else
								performAction();
						} else
						{
							preferences.setIsRegistrationDone(false);
							performAction();
						}
					} else
					{
						performAction();
					}
				}
				else
				{
					DialogUtils.getSimpleDialog(SplashActivity.this, errorInRole, new AlertDialogListener()
					{
						@Override
						public void onConfirmed(boolean status)
						{
							finish();
						}
					}).show();
				}
			}
		});

		// THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
		// queuing behind them.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Builds a second master-download task but does not start it here; it is passed with params to
	 * a RouteTask, which is the task actually executed. Unlike executeMasterDownload, this
	 * callback stores a master-download response: sync dates and the done flag go to preferences
	 * and the model goes to the database before the flow continues.
	 */
	private void excuteRouteProcess(Void... params)
	{
		MasterDownloadTask task = new MasterDownloadTask(SplashActivity.this, new RequestCallback()
		{
			private ProgressDialog progressDialog;
			private boolean m_ConnectionErr = false;
			private boolean isUserRoleFound = true;
			private String errorInRole = "";

			@Override
			public void onStart()
			{
				progressDialog = new ProgressDialog(SplashActivity.this);
				progressDialog.setMessage("Please wait...");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			public void onProgress(int counter, int item)
			{

			}

			@Override
			public void onError(int errorCode, String errorDescription)
			{
				if (null != progressDialog && progressDialog.isShowing())
					progressDialog.dismiss();

				// Here these codes only show the failure, with no socket reset or rerun.
				if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN)
				{
					// Falls back to the network-issue string when the server sent no description.
					DialogUtils.getSimpleDialog(SplashActivity.this, !TextUtils.isEmpty(errorDescription) ? errorDescription : getResources().getString(R.string.str_err_network_issue_en), new AlertDialogListener()
					{
						@Override
						public void onConfirmed(boolean status)
						{
							performAction();
						}
					}).show();
				} else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE)
				{
					DialogUtils.getSimpleDialog(SplashActivity.this, errorDescription, "Retry", new AlertDialogListener()
					{
						@Override
						public void onConfirmed(boolean status)
						{
							if (status)
							{
								if (Utils.isNetworkAvailable(SplashActivity.this))
								{

									executeMasterDownload();
								}
								else
									DialogUtils.getSimpleDialog(SplashActivity.this, R.string.str_err_network_issue_en).show();
							}
						}
					}).show();
				} else if (errorCode == Constants.ErrorCode.TC_ERROR_USER_ROLE_NOT_FOUND)
				{
					isUserRoleFound = false;
					errorInRole = errorDescription;
				} else
				{
					if (!TextUtils.isEmpty(errorDescription))
						DialogUtils.getSimpleDialog(SplashActivity.this, errorDescription, new AlertDialogListener()
						{
							@Override
							public void onConfirmed(boolean status)
							{
								performAction();
							}
						}).show();
				}
			}

			@Override
			public void onComplete(Object response)
			{
				if (null != progressDialog && progressDialog.isShowing())
					progressDialog.dismiss();

				if (isUserRoleFound)
				{
					if (!m_ConnectionErr)
					{

						if (null != response)
						{
							MasterModel objModel = (MasterModel) response;

							if (objModel.getTransCode() == Constants.API.TC_MASTER_DOWNLOAD)
							{
								preferences.setCenterSyncDate(objModel.getCenterSyncDate());
								preferences.setMillSyncDate(objModel.getMillSyncDate());
								preferences.setIsMasterDownloadDone(true);
								DatabaseUtils.insertMasterWithValidDetail(SplashActivity.this, objModel);
								performAction();
							} else
								performAction();
						} else
							performAction();

					}
				}
				else
				{
					DialogUtils.getSimpleDialog(SplashActivity.this, errorInRole, new AlertDialogListener()
					{
						@Override
						public void onConfirmed(boolean status)
						{
							finish();
						}
					}).show();
				}
			}
		});

		// RouteTask errors only raise a dialog when a description is present; with an empty
		// description this callback does nothing.
		RouteTask routeTask = new RouteTask(SplashActivity.this, null, new RequestCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onProgress(int counter, int item) {

			}

			@Override
			public void onError(int errorCode, String errorDescription) {
				if (!TextUtils.isEmpty(errorDescription))
					DialogUtils.getSimpleDialog(SplashActivity.this, errorDescription, new AlertDialogListener()
					{
						@Override
						public void onConfirmed(boolean status)
						{
							performAction();
						}
					}).show();
			}

			@Override
			public void onComplete(Object response) {

			}
		}, task, params);

		// SERIAL_EXECUTOR queues this task behind any other AsyncTasks run on the serial executor.
		routeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}
	
	
	/**
	 * Asks whether to download master data. Yes with network starts the download, yes without
	 * network shows a notice and then continues, and no continues the launch flow directly.
	 * Permissions are not requested on this path.
	 */
	public void checkMasterDownlaod(Context context)
	{
		String strCnfrMsg = "Do you want to download master data?";
		DialogUtils.getConfirmationDialog(context, strCnfrMsg, "Yes", "No", new AlertDialogListener()
		{
			@Override
			public void onConfirmed(boolean status)
			{
				if (status)
				{
					if (Utils.isNetworkAvailable(SplashActivity.this))
						executeMasterDownload();

					else
						DialogUtils.getSimpleDialog(SplashActivity.this, "Network not available.", new AlertDialogListener()
						{
							@Override
							public void onConfirmed(boolean status)
							{
								performAction();
							}
						}).show();
				}

				else
					performAction();
			}
		}).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case REQUEST_ID_MULTIPLE_PERMISSIONS:

				// Each case overwrites flag, so it ends up holding the outcome of the last
				// recognized permission in the result. CAMERA has no case, so its result is never
				// read. An empty grantResults, as on a cancelled request, leaves flag false and
				// nothing further happens.
				boolean flag = false;
				if (grantResults.length > 0) {
					for(int i=0;i<permissions.length;i++)
					{
						int res = -1;
						// Maps permission names to case numbers 0 to 4; unlisted names keep -1 and
						// pass through the second switch untouched.
						switch(permissions[i])
						{
							case Manifest.permission.ACCESS_NETWORK_STATE:
								res = 0;
								break;
							case Manifest.permission.READ_PHONE_STATE:
								res = 1;
								break;
							case Manifest.permission.WRITE_EXTERNAL_STORAGE:
								res = 2;
								break;
							case Manifest.permission.READ_EXTERNAL_STORAGE:
								res = 3;
								break;
							case Manifest.permission.ACCESS_FINE_LOCATION:
								res = 4;
								break;
						}
						switch(res)
						{
							case 0:
								// A result other than 0, which is PERMISSION_GRANTED, finishes the
								// activity.
								if (grantResults[i] != 0)
								{
									finish();
									flag = false;
								}
								else
									flag = true;
								break;
							case 1:
								if (grantResults[i] != 0)
								{
									finish();
									flag = false;
								}
								else
									flag = true;
								break;
							case 2:
								if (grantResults[i] != 0)
								{
									finish();
									flag = false;
								}
								else
									flag = true;
								break;
							case 3:
								if (grantResults[i] != 0)
								{
									finish();
									flag = false;
								}
								else
									flag = true;
								break;
							case 4:
								if (grantResults[i] != 0)
								{
									finish();
									flag = false;
								}
								else
									flag = true;
								break;
						}
					}
				}
				if (flag) {
					performAction();
				}
		}
	}

	//Permission check
	private  boolean checkAndRequestPermissions(){
		// Only the READ_PHONE_STATE result is checked, and every condition below tests that same
		// value, so either all six permissions are requested together or none are. Returning true
		// means nothing was requested and the caller may continue at once.
		int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
		List<String> listPermissionsNeeded = new ArrayList<String>();
		if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
		}
		if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.CAMERA);
		}
		if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
			return false;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only records the back press; super still handles the key, so the usual back behaviour is
		// unchanged.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			isBackPressed = true;

		return super.onKeyDown(keyCode, event);
	}
}
