/*
 * Makes sure a server connection exists before running a follow-up AsyncTask. If ConnectionManager
 * reports a connected socket, the follow-up task runs at once; otherwise, with network present, a
 * PrimaryConnectionTask runs. Its callback records errors in onError and acts on them in
 * onComplete. On a server-down error, executeSecondaryProcess repeats the attempt with a
 * SecondaryConnectionTask. Other outcomes are reported through the caller's callback and SMS, or
 * the registration reply is decoded, saved and used to start the follow-up task. The msg and
 * transCode fields are shared between the onError and onComplete handlers, and the handlers cast
 * the context to Activity to reach the UI thread.
 */
package com.fenvivio.pc.wh.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.sms.SMSHandler;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.models.UserModel;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;
import com.fenvivio.pc.wh.parser.decoder.DecodeRegistration;
import com.fenvivio.pc.wh.utils.Utils;
import com.fenvivio.pc.wh.utils.Constants;

public class RouteTask extends AsyncTask<Void, Void, Void>{
	private Context mContext;
	private AsyncTask futureTask;	// if primary connectivity is resolved, call this
	private UserModel mRegistration;
	private Object params;	// this object is passed on to the futureTask
	private RequestCallback callback;
	private String msg;
	/**
	 * Written only by the inner callbacks' onError handlers and read back in their onComplete
	 * handlers.
	 */
	private int transCode;
	private AppPreferences preferences;

	public RouteTask(Context mContext, UserModel mRegistration, RequestCallback callback,
					 AsyncTask futureTask, Object params) {
		super();
		this.mContext = mContext;
		this.mRegistration = mRegistration;
		
		// The context is required, both for preferences and for the UI-thread calls made through
		// Activity.
		if(this.mContext == null)
			throw new NullPointerException("Context should not null.");

		this.callback = callback;
		this.futureTask = futureTask;
		this.params = params;
		
		if(callback == null) { 
			this.callback = new RequestCallback(){

				@Override
				public void onStart() {		
				}

				@Override
				public void onComplete(Object result) {
				}

				@Override
				public void onProgress(int received, int total) {
				}

				@Override
				public void onError(int error, String message) {
				}
			};
		}

		preferences = new AppPreferences(mContext);

		if(this.mRegistration == null) {
			// A missing user model is built from the stored mobile number and the device IMEI.
			this.mRegistration = new UserModel(preferences.getMobile(), PCWarehouseApp.getIMEI(mContext));	//create new user model object
		}
		if(this.params == null) {
			// An empty Void array stands in for missing params, so the follow-up task always
			// receives a non-null argument.
			this.params = new Void[0];
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		synchronized (this){
			if(ConnectionManager.isSocketConnected()) {
				if(futureTask != null) {
					// params is typed Object, so Java wraps it as a single vararg and the
					// follow-up task sees it as params[0].
					futureTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, this.params);	
				} else {
					// With no follow-up task, completion is reported right away, on this
					// background thread.
					callback.onComplete(mRegistration);
				}
			} else {
				if(Utils.isNetworkAvailable(mContext)){
					PrimaryConnectionTask primaryConnectionTask = new PrimaryConnectionTask(mContext, new RequestCallback() {
						private boolean isSeverDownError = false;
						private boolean isConnectionError = false;

						@Override
						public void onStart() {
							((Activity)mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progressDialog = new ProgressDialog(mContext);
									progressDialog.setCancelable(false);
									progressDialog.setMessage("Connecting primary server...");
									progressDialog.show();
									callback.onStart();
								}
							});
						}

						ProgressDialog progressDialog;
						@Override
						public void onComplete(final Object result) {
							Logger.log(mContext.getClass().getCanonicalName());
							((Activity)mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(progressDialog != null && progressDialog.isShowing()){
										progressDialog.dismiss();
									}
								}
							});
							// A server-down error from the primary server is not reported; the
							// secondary server is tried instead.
							if(isSeverDownError){
								executeSecondaryProcess();
								return;
							} else if(isConnectionError){
								callback.onError(transCode, msg);
								callback.onComplete(result);

								if(msg != null)
									SMSHandler.reportError(mContext, new ModelReportIssue("10001", preferences.getMobile(), transCode+"", msg));

								return;
							}

							// A reply of "Connected" in any letter case carries no registration
							// data, so only a missing user model is filled in.
							boolean isConnectMsg = result != null && (result instanceof String) && ((String)result).equalsIgnoreCase("Connected");

							// These branches compare the transCode field, which only the onError
							// handlers write.
							if(transCode == Constants.TransCodes.TC_REGISTRATION) {
								if(futureTask != null) {
									futureTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, RouteTask.this.params);
								}
							} else if(transCode == Constants.ErrorCode.TC_ERROR_CONNECTION){
								callback.onError(transCode, msg);
								callback.onComplete(result);

								if(msg != null)
									SMSHandler.reportError(mContext, new ModelReportIssue("10001", preferences.getMobile(), transCode+"", msg));
							} else if(isConnectMsg) {
								if(mRegistration == null) {
									mRegistration = new UserModel();
									mRegistration.setIMEI(PCWarehouseApp.getIMEI(mContext));
									mRegistration.setMobile(preferences.getMobile());
								}
							} else {
								try {
									// Any other reply is parsed as a registration response. The
									// user is saved and the follow-up task started only when the
									// decoded trans code is TC_REGISTRATION; any other decoded
									// code is sent as an SMS report.
									mRegistration = DecodeRegistration.decodeResponse((String) result, mRegistration);

									UserModel errorModel = new UserModel();
									errorModel = mRegistration;

									if(mRegistration != null) {
										if(mRegistration.getTransCode() == Constants.TransCodes.TC_REGISTRATION) {
											DatabaseUtils.insertOrUpdateUser(mContext, mRegistration);

											if(futureTask != null) {
												futureTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, RouteTask.this.params);
											}
										} else if(errorModel != null) {
											SMSHandler.reportError(mContext, new ModelReportIssue("10001", preferences.getMobile(), errorModel.getTransCode()+"", errorModel.getErrorMsg()));
										}
									}
								} catch(Exception e) {
									// A parse failure, including a non-String result, is reported
									// to the caller and by SMS as a server error.
									callback.onError(0, "Server error. Please try again later.");

									//Send SMS to inform the operator regarding server error
									SMSHandler.reportError(mContext, new ModelReportIssue("10001", preferences.getMobile(), "0", "Server error. Please try again later."));

									Logger.log(e);
								}
								// Reached after both success and failure in this branch, passing
								// whatever mRegistration now holds.
								callback.onComplete(mRegistration);
							}
						}

						@Override
						public void onError(int error, String message) {
							// Server-down only sets its flag; any other error stores its code and
							// message for onComplete to report, so onError must come before
							// onComplete.
							if(error == Constants.ErrorCode.TC_ERROR_SERVER_DOWN){
								isSeverDownError = true;
							} else {
								isConnectionError = true;
								transCode = error;
								msg = message;
							}
						}

						@Override
						public void onProgress(int received, int total) {
						}
					});
					// The primary task receives the user model as its single parameter.
					primaryConnectionTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, mRegistration);
				} else {
					((Activity)mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onError(0, "No network available.");
							callback.onComplete(null);
						}
					});
				}
			}
			return null;
		}
	}

	/**
	 * Re-checks the socket before trying the secondary server, then handles its result like the
	 * primary path. Its SMS reports are marked with a "Secondary:" prefix on the mobile number.
	 */
	private void executeSecondaryProcess() {
		synchronized (this){
			if(ConnectionManager.isSocketConnected()) {
				if(futureTask != null) {
					futureTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
				} else {
					callback.onComplete(mRegistration);
				}
			} else {
				SecondaryConnectionTask secondaryConnectionTask = new SecondaryConnectionTask(mContext, new RequestCallback() {
					ProgressDialog progressDialog;
					private boolean isSeverDownError = false;
					private boolean isConnectionError = false;

					@Override
					public void onStart() {
						((Activity)mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialog = new ProgressDialog(mContext);
								progressDialog.setCancelable(false);
								progressDialog.setMessage("Connecting Secondary server...");
								progressDialog.show();
								callback.onStart();
							}
						});
					}

					@Override
					public void onComplete(final Object result) {
						((Activity)mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(progressDialog != null && progressDialog.isShowing()){
									progressDialog.dismiss();
								}
							}
						});
						// Server-down is final here. msg is stored for this case too, but
						// transCode keeps its earlier value, so that earlier code is what gets
						// reported.
						if(isSeverDownError){
							callback.onError(transCode, msg);
							callback.onComplete(result);

							if(msg != null)
								SMSHandler.reportError(mContext, new ModelReportIssue("10001", "Secondary:"+preferences.getMobile(), transCode+"", msg));
							return;
						} else if(isConnectionError){
							callback.onError(transCode, msg);
							callback.onComplete(result);

							if(msg != null)
								SMSHandler.reportError(mContext, new ModelReportIssue("10001", "Secondary:"+preferences.getMobile(), transCode+"", msg));
							return;
						}

						// Same "Connected" test as on the primary path, matched in any letter
						// case.
						boolean isConnectMsg = result != null && (result instanceof String) && ((String)result).equalsIgnoreCase("Connected");

						if(transCode == Constants.TransCodes.TC_REGISTRATION) {
							if(futureTask != null) {
								futureTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
							}
						} else if(transCode == Constants.ErrorCode.TC_ERROR_CONNECTION){
							callback.onError(transCode, msg);
							callback.onComplete(result);

							if(msg != null)
								SMSHandler.reportError(mContext, new ModelReportIssue("10001", "Secondary:"+preferences.getMobile(), transCode+"", msg));
						} else if(isConnectMsg) {
							if(mRegistration == null) {
								mRegistration = new UserModel();
								mRegistration.setIMEI(PCWarehouseApp.getIMEI(mContext));
								mRegistration.setMobile(preferences.getMobile());
							}
						} else {
							try {
								mRegistration = DecodeRegistration.decodeResponse((String) result, mRegistration);

								UserModel errorModel = mRegistration;

								if(mRegistration != null) {
									if(mRegistration.getTransCode() == Constants.TransCodes.TC_REGISTRATION ) {
										DatabaseUtils.insertOrUpdateUser(mContext, mRegistration);

										if(futureTask != null) {
											futureTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
										}
									} else if(errorModel != null) {
										SMSHandler.reportError(mContext, new ModelReportIssue("10001", "Secondary:"+preferences.getMobile(), errorModel.getTransCode()+"", errorModel.getErrorMsg()));
									}
								}
							} catch(Exception e) {
								// A parse failure is reported as a connection error; its SMS is
								// sent only if an earlier onError left a message.
								callback.onError(0, "Connection Error.");

								if(msg != null)
									SMSHandler.reportError(mContext, new ModelReportIssue("10001", "Secondary:"+preferences.getMobile(), transCode+"", msg));

								Logger.log(e);
							}

							// Completion is reported whether parsing worked or not.
							callback.onComplete(mRegistration);
						}
					}

					@Override
					public void onError(int error, String message) {
						// Both error kinds record the message here, unlike the primary handler;
						// only non-server-down errors record the code.
						if(error == Constants.ErrorCode.TC_ERROR_SERVER_DOWN){
							isSeverDownError = true;
							msg = message;
						} else {
							isConnectionError = true;
							transCode = error;
							msg = message;
						}
					}

					@Override
					public void onProgress(int received, int total) {
					}
				});
				// Runs on the serial executor, with the current user model as its single
				// parameter.
				secondaryConnectionTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, mRegistration);
			}
		}
	}
}
