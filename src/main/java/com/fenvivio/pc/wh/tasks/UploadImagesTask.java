/*
 * Uploads each unsynced image in a list to S3, one at a time on a background thread, stores each
 * result in the database and returns the list to the callback. doInBackground builds the S3 client
 * once. For each image it checks GPS metadata where required, resolves the bucket path from the
 * arrival record, starts the upload and waits on the task's monitor until the transfer listener
 * reports COMPLETED or FAILED. Transfer progress becomes a percentage passed through
 * publishProgress and onProgressUpdate.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class UploadImagesTask extends AsyncTask<ArrayList<ModelImageItem>, Integer[], ArrayList<ModelImageItem>> {
    private RequestCallback _callback;
    private Context mContext;
    private AppPreferences preferences;
    private TransferUtility transferUtility;
    /**
     * Credentials come from string resources; defaultBucket stays null unless preferences hold a
     * non-empty bucket name, and defaultBucketPath is recomputed for each image.
     */
    private String accessKey, secretKey, defaultBucket, defaultBucketPath;
    private AmazonS3Client amazonS3Client;
    private boolean isConnectionError = false;


    public UploadImagesTask(Context mContext, RequestCallback callback) {
        this._callback = callback;
        this.mContext = mContext;
        preferences = new AppPreferences(mContext);
        // A null callback becomes one that ignores every event, so later calls need no null
        // checks.
        if (this._callback == null)
            this._callback = new RequestCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int current, int total) {
                }

                @Override
                public void onComplete(Object result) {
                }

                @Override
                public void onError(int statusCode, String errorMsg) {
                }
            };

        accessKey = mContext.getString(R.string.app_aws_access_key);
        secretKey = mContext.getString(R.string.app_aws_access_secret_key);
        if (!TextUtils.isEmpty(preferences.getImageUploadBucketName())) {
            defaultBucket = preferences.getImageUploadBucketName();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        _callback.onStart();
    }

    @Override
    protected void onPostExecute(ArrayList<ModelImageItem> modelArrivalArrayList) {
        super.onPostExecute(modelArrivalArrayList);
        _callback.onComplete(modelArrivalArrayList);
    }

    @Override
    protected void onProgressUpdate(Integer[]... integers) {
        super.onProgressUpdate(integers);
        // Each update is a two-element array, percentage then 100, passed as the current and total
        // arguments of onProgress.
        _callback.onProgress(integers[0][0], integers[0][1]);
    }

    @Override
    protected ArrayList<ModelImageItem> doInBackground(final ArrayList<ModelImageItem>... arrayLists) {
        final ArrayList<ModelImageItem> modelImageItems = arrayLists[0];
        final int size = modelImageItems.size();
        // The client and TransferUtility are created once per task and reused for every image,
        // with the endpoint taken from preferences.
        if (transferUtility == null) {
            amazonS3Client = new AmazonS3Client(new BasicAWSCredentials(accessKey, secretKey));
            amazonS3Client.setEndpoint(preferences.getS3Endpoint());
            transferUtility = TransferUtility.builder()
                    .context(mContext.getApplicationContext())
                    .defaultBucket(defaultBucket)
                    .s3Client(amazonS3Client)
                    .build();

        }
        // Images are handled strictly in order, and an upload starts only after the previous one
        // reaches COMPLETED or FAILED; items already synced are skipped.
        for (final int[] index = new int[]{0}; index[0] < size; index[0]++) {
            if (!modelImageItems.get(index[0]).isSynced()) {
                File file = new File(modelImageItems.get(index[0]).getLocalPath());
                // AR and AA images must carry EXIF GPS latitude and longitude; without them the
                // item gets the message Meta Data not found and is skipped, so it stays unsynced.
                // If reading the EXIF data throws, the exception is only printed and the upload
                // still goes ahead.
                if (modelImageItems.get(index[0]).getImageType().equalsIgnoreCase("AR") ||
                        modelImageItems.get(index[0]).getImageType().equalsIgnoreCase("AA")) {
                    try {
                        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                        if (TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)) ||
                                TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
                            modelImageItems.get(index[0]).setErrorMessage("Meta Data not found");
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The path depends on image type, the modified flag and the warehouse code of the
                // image's arrival; the object key is that path followed by the file name.
                ModelArrival argArrival = DatabaseUtils.getArrivalDetailsByID(mContext, modelImageItems.get(index[0]).getArrarivalID());
                defaultBucketPath = Utils.getAWSBucketDetails(mContext, modelImageItems.get(index[0]).getImageType(), modelImageItems.get(index[0]).isModified(), argArrival.getWarehouseCode());
                Logger.log(defaultBucketPath);
                TransferObserver observer = transferUtility.upload(defaultBucketPath + file.getName(), file);
                Logger.log(defaultBucket + "/" + defaultBucketPath + file.getName());
                // The listener outlives this loop step, so it uses a fixed copy of the index and
                // its own done flag rather than index[0], which keeps changing.
                final int current = index[0];
                final boolean[] done = new boolean[]{false};
                observer.setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        Logger.log("onStateChanged - " + state.name());
                        // Only COMPLETED and FAILED persist the item and release the waiting
                        // thread; any other state just marks it unsynced in memory.
                        if (state.name().equalsIgnoreCase(TransferState.COMPLETED.toString())) {
                            modelImageItems.get(current).setSynced(true);
                            DatabaseUtils.updateFarmerImageItem(mContext, modelImageItems.get(current));
                            synchronized (UploadImagesTask.this) {
                                // done is set under the monitor the loop waits on, so a transfer
                                // that finishes before waiting begins is still seen.
                                done[0] = true;
                                UploadImagesTask.this.notify();
                            }
                        } else if (state.name().equalsIgnoreCase(TransferState.FAILED.toString())) {
                            modelImageItems.get(current).setSynced(false);
                            DatabaseUtils.updateFarmerImageItem(mContext, modelImageItems.get(current));
                            synchronized (UploadImagesTask.this) {
                                done[0] = true;
                                UploadImagesTask.this.notify();
                            }
                        } else modelImageItems.get(current).setSynced(false);
                    }

                    @Override
                    public void onProgressChanged(int i, long l, long l1) {
                        Logger.log("onProgressChanged - " + i + ":" + l + ":" + l1);

                        long result = l1 > 0 ? l / l1 : 0;
                        // Example: 512 of 2048 bytes gives 512 / 2048 * 100 = 25, published as 25
                        // of 100.
                        int progressPercentage = (int) ((float) l / l1 * 100.0f);
                        Logger.log("ID:" + i + "   bytesCurrent: " + l + "   bytesTotal: " + l1 + " " + progressPercentage + "%");
                        publishProgress(new Integer[][]{new Integer[]{progressPercentage, 100}});
                    }

                    @Override
                    public void onError(int i, Exception e) {
                        // Errors are only logged; done is not set here, so the loop keeps waiting
                        // for COMPLETED or FAILED.
                        Logger.log(e);
                    }
                });
                // done is rechecked after every wake-up, so only this item's finished transfer
                // ends the wait.
                synchronized (this) {
                    try {
                        while (!done[0]) this.wait();
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
            }
        }
        // The returned list is the input list, with synced flags and error messages updated in
        // place; onPostExecute hands it to onComplete.
        return modelImageItems;
    }
}
