/*
 * Downloads transaction data from the server on a background thread, writes each returned list
 * into the local database, and reports the result through a RequestCallback. doInBackground calls
 * transactionNetworkCall, which sends an encoded request through a ConnectionManager and waits on
 * the task's monitor. The listener's notifyReadCompleted decodes the reply into txnData and
 * performs all the database writes before it calls notify, so the local tables are already updated
 * when doInBackground resumes. One repeat is made on an INCORRECT_RESPONSE code. onPostExecute
 * then picks a server-down, connection-error, server-error or success callback and sends failures
 * through SMSHandler.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.sms.SMSHandler;
import com.fenvivio.pc.wh.models.ModelQR;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.models.ModelTxnData;
import com.fenvivio.pc.wh.models.QRAssayingModel;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;
import com.fenvivio.pc.wh.parser.decoder.DownloadTransactionDecoder;
import com.fenvivio.pc.wh.parser.encoder.DownloadTransactionEncoder;

import java.text.ParseException;
import com.fenvivio.pc.wh.utils.Constants;

public class DownloadSyncDataTask extends AsyncTask<Object, Void, ModelTxnData> {

    private boolean isConnectionError = false;
    private boolean isServerDown = false;
    private RequestCallback m_callback;
    private Context m_context;
    /**
     * Starts as an empty ModelTxnData so it is non-null before any reply; the decoder's result
     * replaces it, and a decode exception leaves the previous value in place.
     */
    private ModelTxnData txnData = new ModelTxnData();


    public DownloadSyncDataTask(Context context, RequestCallback callback) {
        m_context = context;
        m_callback = callback;
        if (m_callback == null) {
            m_callback = new RequestCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int packetSize, int totalPacket) {
                }

                @Override
                public void onComplete(Object respons) {
                }

                @Override
                public void onError(int errorcode, String errormsg) {
                }
            };
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        m_callback.onStart();

    }

    @Override
    protected ModelTxnData doInBackground(Object... objects) {
        transactionNetworkCall();
        // Only an INCORRECT_RESPONSE code triggers one more request, whose reply and database
        // writes follow those of the first.
        if (txnData != null) {
            if (txnData.getTransCode() == Constants.ErrorCode.INCORRECT_RESPONSE) {
                transactionNetworkCall();
            }
        }
        return txnData;
    }

    @Override
    protected void onPostExecute(ModelTxnData txnData) {
        // Connection errors, including decode failures, and non-success codes are reported under
        // DWN_TXN with this task's fixed report code; the server-down case sends no report.
        if (isServerDown)
            m_callback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        else if (isConnectionError) {
            m_callback.onError(0, "Connection Error.");
            SMSHandler.reportError(m_context, new ModelReportIssue("9061", "DWN_TXN",
                    "0", "Connection Error."));

        } else if (txnData.getTransCode() != Constants.API.TC_DWNLD_TXN_DATA) {
            // Any code other than TC_DWNLD_TXN_DATA is forwarded with the reply's code and
            // message.
            m_callback.onError(txnData.getTransCode(), txnData.getErrorMsg());
            SMSHandler.reportError(m_context, new ModelReportIssue("9061", "DWN_TXN",
                    txnData.getTransCode() + "", txnData.getErrorMsg()));

        } else {
            m_callback.onComplete(txnData);
            super.onPostExecute(txnData);
        }
    }

    private void transactionNetworkCall() {
        ConnectionManager manager = new ConnectionManager(m_context, new ConnectionListener() {
            @Override
            public void onReceivePacket(int totalPacket, int chunksRead) {
                m_callback.onProgress(chunksRead, totalPacket);
            }

            @Override
            public void notifySocketError(boolean isServerDown) {
                if (!isServerDown) {
                    isConnectionError = true;

                }
                DownloadSyncDataTask.this.isServerDown = isServerDown;
                synchronized (DownloadSyncDataTask.this) {
                    DownloadSyncDataTask.this.notify();
                }
            }

            @Override
            public void notifyReadCompleted(String data) {
                // A decoder exception sets isConnectionError but processing continues, so the
                // checks below run on whatever txnData held before.
                try {
                    txnData = DownloadTransactionDecoder.decode(m_context, data);
                } catch (Exception ex) {
                    isConnectionError = true;
                    Logger.log(ex);
                }

                if (txnData != null) {
                    // Tables are written only for a success code; each list is skipped when null,
                    // and each write has its own try, so one failing write does not stop the
                    // others.
                    if (txnData.getTransCode() == Constants.API.TC_DWNLD_TXN_DATA) {
                        if (txnData.getArrivalAssayList() != null) {
                            try {
                                DatabaseUtils.insertOrUpdateArrivalDetails(m_context, txnData.getArrivalAssayList());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (txnData.getDispatchAssayList() != null) {
                            try {
                                DatabaseUtils.insertOrUpdateArrivalAssayingDetails(m_context, txnData.getDispatchAssayList());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (txnData.getArrivalRejectionList() != null) {
                            try {
                                // Rejection rows from the server are stored with status COMPLETED.
                                DatabaseUtils.insertOrUpdatetrxnRejectionDetails(m_context, txnData.getArrivalRejectionList(), "COMPLETED");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (txnData.getSyncReceiptList() != null) {
                            try {
                                DatabaseUtils.insertOrUpdateViewDispachesDetails(m_context, txnData.getSyncReceiptList());
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }
                        }

                        if (txnData.getDispatchArrivalAssayList() != null) {
                            try {
                                DatabaseUtils.insertOrUpdateDispatchArrivalAssayingDetails(m_context, txnData.getDispatchArrivalAssayList());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        if (txnData.getQrAssayingModelArrayList() != null) {
                            try {
                                for (QRAssayingModel modelQR : txnData.getQrAssayingModelArrayList()) {
                                    // A QR entry with status R and distinct status Y, in either
                                    // case, becomes a ModelQR row in the QR details table with Y
                                    // kept as its remark; every other entry goes to the QR
                                    // assaying transaction table. An exception on any entry stops
                                    // the loop for the rest of the list.
                                    if (modelQR.getStatus().equalsIgnoreCase("R") && modelQR.getDistinctStatus().equalsIgnoreCase("Y")) {
                                        ModelQR model = new ModelQR();
                                        model.setRemark(modelQR.getDistinctStatus());
                                        model.setLotId(modelQR.getLotId());
                                        model.setArrival(modelQR.getArrivalId());
                                        model.setAssayingId(modelQR.getAssayingId());
                                        model.setQrtxt(modelQR.getQrCode());
                                        DatabaseUtils.insertOrUpdateQRDetails(m_context, model);
                                    } else {
                                        DatabaseUtils.insertOrUpdateQRAssayingTxnTable(m_context, modelQR);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                // The waiting thread is woken here, after the writes.
                synchronized (DownloadSyncDataTask.this) {
                    DownloadSyncDataTask.this.notify();
                }
            }
        });
        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            String data = DownloadTransactionEncoder.encode(m_context);
            manager.modifiedHandleRequest(data.getBytes());
        } catch (Exception e) {
            // No reply follows an encode or send failure, so the method returns without waiting.
            isConnectionError = true;
            e.printStackTrace();
            return;
        }

            try {
                // Woken by notify from notifySocketError or from the end of notifyReadCompleted;
                // an interrupt is only printed.
                wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
