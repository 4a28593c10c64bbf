package com.fenvivio.pc.wh.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.utils.Constants;

/**
 * Manages all {@link SharedPreferences} operation exposes necessary methods
 * to set or get required app data.
 */
public class AppPreferences {

    /**
     * Holds an instance to application context.
     *
     */
    private Context mContext;

    /**
     * The {@link SharedPreferences} instance.
     *
     */
    private SharedPreferences preferences;

    /**
     * Creates a new instance of {@link AppPreferences}.
     *
     * @param context The application context.
     */
    public AppPreferences(Context context) {
        // The context is kept only so that getArrivalBucket can read its default from string
        // resources. The file name from Config must stay fixed, because values saved under an old
        // name are not read under a new one. MODE_PRIVATE limits the file to this app. The
        // platform hands back one shared instance per file name within a process, so every
        // AppPreferences created in the process sees the same values.
        preferences = (mContext = context).getSharedPreferences(Config.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every setter in this class opens an editor, puts one value and calls commit. commit writes
     * to disk before it returns, so it blocks the calling thread. Its boolean result is dropped,
     * so a caller cannot tell whether the write succeeded.
     */
    public void setIsAssayingRequired(final boolean flag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Keys.KEY_IS_ASSAYING_REQ, flag);
        editor.commit();
    }

    /**
     * An absent key reads as false, so a fresh install behaves as if assaying were not required
     * until true is stored.
     */
    public boolean getIsAssayingRequired() {
        return preferences.getBoolean(Keys.KEY_IS_ASSAYING_REQ, false);
    }


    public void setIsQrFlow(final boolean flag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Keys.KEY_IS_QR_FLOW, flag);
        editor.commit();
    }

    public boolean getIsQrFlow() {
        return preferences.getBoolean(Keys.KEY_IS_QR_FLOW, false);
    }
    public void setIsBagScan(final boolean flag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Keys.KEY_IS_BAG_SCAN, flag);
        editor.commit();
    }

    public boolean getIsBagScan() {
        return preferences.getBoolean(Keys.KEY_IS_BAG_SCAN, false);
    }

    /**
     * Passing null to putString removes the key, so setInstanceID(null) makes getInstanceID return
     * its default again. The same holds for every string setter here, and each getter's default
     * then decides what callers see.
     */
    public void setInstanceID(final String instanceID)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_INSTANCE_ID, instanceID);

        editor.commit();
    }

    /**
     * Null means the value was never stored or was cleared by storing null, so callers must check
     * for it.
     */
    public String getInstanceID()
    {
        return preferences.getString(Keys.KEY_INSTANCE_ID, null);
    }

    public void setSourceMKT(final String marketURL)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SOURCE_MKT, marketURL);

        editor.commit();
    }

    public String getSourceMKT()
    {
        return preferences.getString(Keys.KEY_SOURCE_MKT, null);
    }

    public void setSourceML(final String millURL)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SOURCE_MILL, millURL);

        editor.commit();
    }

    public String getARC() {
        return preferences.getString(Keys.KEY_ARC, null);
    }

    public void setARC(final String arcURL) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_ARC, arcURL);

        editor.commit();
    }

    public String getARSC() {
        return preferences.getString(Keys.KEY_ARSC, null);
    }

    public void setARSC(final String arscURL) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_ARSC, arscURL);

        editor.commit();
    }

    public String getSourceML()
    {
        return preferences.getString(Keys.KEY_SOURCE_MILL, null);
    }



    public void setIsSettingsDone(final boolean isSettingsDone)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(Keys.KEY_IS_SETTINGS_DONE, isSettingsDone);

        editor.commit();
    }

    /**
     * False until stored, so a new install starts with settings not done.
     */
    public boolean getIsSettingsDone()
    {
        return preferences.getBoolean(Keys.KEY_IS_SETTINGS_DONE, false);
    }

    public void setIsRegistrationDone( final boolean flag)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(Keys.KEY_IS_REGISTRATION_DONE, flag);

        editor.commit();
    }

    public boolean getIsRegistrationDone()
    {
        return preferences.getBoolean(Keys.KEY_IS_REGISTRATION_DONE, false);
    }

    public void setIsMasterDownloadDone( final boolean flag)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(Keys.KEY_IS_MASTER_DOWNLOAD_DONE, flag);

        editor.commit();
    }

    public boolean getIsMasterDownloadDone()
    {
        return preferences.getBoolean(Keys.KEY_IS_MASTER_DOWNLOAD_DONE, false);
    }

    public void setIsMasterKeyDone( final boolean flag)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(Keys.KEY_IS_MASTER_KEY_DONE, flag);

        editor.commit();
    }

    public boolean getIsMasterKeyDone()
    {
        return preferences.getBoolean(Keys.KEY_IS_MASTER_KEY_DONE, false);
    }

    public void setIsUATConnected(final boolean flag)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(Keys.KEY_IS_UAT_CONNECTED, flag);

        editor.commit();
    }

    public boolean getIsUATConnected()
    {
        return preferences.getBoolean(Keys.KEY_IS_UAT_CONNECTED, false);
    }

    public void setIsSITConnected(final boolean flag)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(Keys.KEY_IS_SIT_CONNECTED, flag);

        editor.commit();
    }

    public boolean getIsSITConnected()
    {
        return preferences.getBoolean(Keys.KEY_IS_SIT_CONNECTED, false);
    }

    public void setLanguage( final int language)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(Keys.KEY_LANGUAGE, language);

        editor.commit();
    }

    /**
     * Returns 0 when nothing is stored, and that cannot be told apart from a stored 0.
     */
    public int getLanguage()
    {
        return preferences.getInt(Keys.KEY_LANGUAGE, 0);
    }

    public void setTimeOut( final int timeOutMillis )
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(Keys.KEY_TIMEOUT, timeOutMillis);

        editor.commit();
    }

    /**
     * Returns Constants.TIME_OUT until setTimeOut stores a value. A stored value always wins, even
     * 0 or a negative one, since nothing is range-checked here.
     */
    public int getTimeOut()
    {
        return preferences.getInt(Keys.KEY_TIMEOUT, Constants.TIME_OUT);
    }

    public void setMobile(final String mobileNumber)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_MOBILE_ID, mobileNumber);

        editor.commit();
    }

    public String getMobile()
    {
        return preferences.getString(Keys.KEY_MOBILE_ID, null);
    }

    public void setUserID(final String userID)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_USER_ID, userID);

        editor.commit();
    }

    public String getUSerId()
    {
        return preferences.getString(Keys.KEY_USER_ID, null);
    }

    public void setUserName(final String name)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_USER_NAME, name);

        editor.commit();
    }

    /**
     * Unlike most string getters here, this one returns an empty string rather than null when
     * unset. Callers can use the result without a null check, but they cannot tell an unset name
     * from a stored empty one.
     */
    public String getUserName()
    {
        return preferences.getString(Keys.KEY_USER_NAME, "");
    }


    public void setUserRole(final String role)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_USER_ROLE, role);

        editor.commit();
    }

    public String getUSerRole()
    {
        return preferences.getString(Keys.KEY_USER_ROLE, null);
    }


    public void setState(final String role)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_USER_STATE, role);

        editor.commit();
    }

    public String getState()
    {
        return preferences.getString(Keys.KEY_USER_STATE, null);
    }
    public void setWarehouseID(final String warehouseID)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_WAREHOUSE_ID, warehouseID);

        editor.commit();
    }

    public String getWarehouseID()
    {
        return preferences.getString(Keys.KEY_WAREHOUSE_ID, null);
    }

    public void setIsConfigDone( final boolean flag)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(Keys.KEY_IS_CONFIG_DONE, flag);

        editor.commit();
    }

    public boolean getIsConfigDone()
    {
        return preferences.getBoolean(Keys.KEY_IS_CONFIG_DONE, false);
    }

    /**
     * Sync dates are stored as plain strings, and no format is parsed or checked here. The format
     * is whatever the caller writes, and comparing or parsing it is left to the callers.
     */
    public String getLastPcROSyncDate()
    {
        return preferences.getString(Keys.KEY_SYNC_LAST_PC_RO_DATE, null);
    }

    public void setLastPcROSyncDate(final String lastSyncDate)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SYNC_LAST_PC_RO_DATE, lastSyncDate);

        editor.commit();
    }

    public String getLastReceiptListSyncDate()
    {
        return preferences.getString(Keys.KEY_SYNC_LAST_RECEIPT_LIST_DATE, null);
    }

    public void setLastReceiptListSyncDate(final String lastSyncDate)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SYNC_LAST_RECEIPT_LIST_DATE, lastSyncDate);

        editor.commit();
    }

    public String getArrivalSyncDate()
    {
        return preferences.getString(Keys.KEY_ARRIVAL_DATE, null);
    }

    public void setArrivalSyncDate(final String lastSyncDate)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_ARRIVAL_DATE, lastSyncDate);

        editor.commit();
    }


    public String getArrivalAssayingSyncDate()
    {
        return preferences.getString(Keys.KEY_ARRIVAL_ASSAYING_DATE, null);
    }

    public void setArrivalAssayingSyncDate(final String lastSyncDate)
    {

        SharedPreferences.Editor editor = preferences.edit();


        editor.putString(Keys.KEY_ARRIVAL_ASSAYING_DATE, lastSyncDate);

        editor.commit();
    }




    public String getLastMillReceiptListSyncDate()
    {
        return preferences.getString(Keys.KEY_SYNC_LAST_MILL_RECEIPT_DATE, null);
    }

    public void setLastMillReceiptListSyncDate(final String lastSyncDate)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SYNC_LAST_MILL_RECEIPT_DATE, lastSyncDate);

        editor.commit();
    }

    public String getLastROSyncDate()
    {
        return preferences.getString(Keys.KEY_SYNC_LAST_RO_DATE, null);
    }
    public String getCDADate()
    {
        return preferences.getString(Keys.KEY_SYNC_CDA_DATE, null);
    }
   public void setCDADate(final String cdaDate)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SYNC_CDA_DATE, cdaDate);
        editor.commit();
    }
    public String getMDADate()
    {
        return preferences.getString(Keys.KEY_SYNC_MDA_DATE, null);
    }
     public void setMDADate(final String mdaDate)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SYNC_MDA_DATE, mdaDate);
        editor.commit();
    }

    public void setLastROSyncDate(final String lastSyncDate)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SYNC_LAST_RO_DATE, lastSyncDate);

        editor.commit();
    }

    public String getLastDispachSyncDate()
    {
        return preferences.getString(Keys.KEY_SYNC_LAST_DISPATCH_DATE, null);
    }

    public void setLastDispatchSyncDate(final String lastSyncDate)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SYNC_LAST_DISPATCH_DATE, lastSyncDate);

        editor.commit();
    }

    public String getLastAssaySyncDate()
    {
        return preferences.getString(Keys.KEY_SYNC_LAST_ASSAY_DATE, null);
    }

    public void setLastAssaySyncDate(final String lastSyncDate)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SYNC_LAST_ASSAY_DATE, lastSyncDate);

        editor.commit();
    }


    public void setBusinessServerIP(final String serverIP)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_BUSINESS_SERVER_IP, serverIP);

        editor.commit();
    }

    public String getBusinessServerIP()
    {
        return preferences.getString(Keys.KEY_BUSINESS_SERVER_IP, null);
    }


    public void setBusinessServerPort(final int serverPort)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(Keys.KEY_BUSINESS_SERVER_PORT, serverPort);

        editor.commit();
    }

    /**
     * Returns 0 when no port has been stored.
     */
    public int getBusinessServerPort()
    {
        return preferences.getInt(Keys.KEY_BUSINESS_SERVER_PORT, 0);
    }

    public void setMarketFlagType(final String marketFlagType)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_MARKET_FLAG_TYPE, marketFlagType);

        editor.commit();
    }

    public String getMarketFlagType()
    {
        return preferences.getString(Keys.KEY_MARKET_FLAG_TYPE, null);
    }

    public void setOwner(final String owner)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_OWNER, owner);

        editor.commit();
    }

    public String getOwner()
    {
        return preferences.getString(Keys.KEY_OWNER, null);
    }


    public String getLastDispatchAssayDate()
    {
        return preferences.getString(Keys.KEY_SYNC_LAST_DISPATCH_ASSAYING_DATE, null);
    }

    public void setLastDispatchAssayDate(final String lastSyncDate)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SYNC_LAST_DISPATCH_ASSAYING_DATE, lastSyncDate);

        editor.commit();
    }


    public String getLastRejectionDate()
    {
        return preferences.getString(Keys.KEY_SYNC_LAST_REJECTION_DATE, null);
    }

    public void setLastRejectionDate(final String lastSyncDate)
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SYNC_LAST_REJECTION_DATE, lastSyncDate);

        editor.commit();
    }


    public String getLastAssayRejectionDate()
    {
        return preferences.getString(Keys.KEY_SYNC_LAST_ASSAY_REJECTION_DATE, null);
    }


    /**
     * Sets the last sync date for assaying rejection
     *
     * @param lastSyncDate is the date and time in string format
     */
    public void setLastAssayRejectionDate(final String lastSyncDate) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SYNC_LAST_ASSAY_REJECTION_DATE, lastSyncDate);

        editor.commit();
    }

    /**
     * Sets whether the sms has to be sent
     *
     * @param flag true if the sms has to be sent
     */
    public void setIsSMSRequired(final boolean flag) {

        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(Keys.KEY_IS_SMS_FLAG_TRUE, flag);

        editor.commit();
    }

    /**
     * gets whether the sms has to be sent
     *
     * @return true false condition
     */
    public boolean getIsSMSRequired() {

        return preferences.getBoolean(Keys.KEY_IS_SMS_FLAG_TRUE, false);
    }

    /**
     * gets the separator for the sms
     *
     * @return seperator
     */
    public String getSMSSeperator() {

        return preferences.getString(Keys.KEY_SMS_SEPERATOR, null);
    }

    /**
     * sets the separator for the sms
     *
     * @param seperator the separator to use
     */
    public void setSMSSeperator(final String seperator) {

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_SMS_SEPERATOR, seperator);

        editor.commit();
    }


    /**
     * Gets error log file path
     */
    public String getErrorLogFilePath() {
        return preferences.getString(Keys.KEY_ERROR_FILE_PATH, null);
    }

    /**
     * Sets error logfile path
     */
    public void setErrorLogFilePath(final String filePath) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_ERROR_FILE_PATH, filePath);

        editor.commit();
    }

    /**
     * Gets is sdcard error shown  flag
     */
    public boolean getIsSDCardErrorShown() {
        return preferences.getBoolean(Keys.KEY_SD_CARD_ERROR, false);
    }

    /**
     * Sets is sdcard error  flag
     */
    public void setIsSDCardErrorShown(final boolean flag) {

        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(Keys.KEY_SD_CARD_ERROR, flag);

        editor.commit();
    }

    /**
     * Gets is features have been shown flag
     */
    public boolean getIsFeaturesShown() {
        return preferences.getBoolean(Keys.KEY_VIEW_FEATURES, false);
    }

    /**
     * Sets is feature  flag
     */
    public void setIsFeaturesShown(final boolean flag) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(Keys.KEY_VIEW_FEATURES, flag);

        editor.commit();
    }


    /**
     * Gets last installed version
     */
    public String getLastVersion() {
        return preferences.getString(Keys.KEY_LAST_VERSION, null);
    }

    /**
     * Sets last installed version
     */
    public void setLastVersion(final String version) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_LAST_VERSION, version);

        editor.commit();
    }

    /**
     * Gets primary IP address for UAT Manual download
     *
     * @return is of Manual Uat IP primary ip address
     */
    public String getManualUatPrimaryServerIP() {
        return preferences.getString(Keys.KEY_UAT_PRIMARY_SERVER_IP, null);
    }

    /**
     * Gets secondary IP address for UAT Manual download
     *
     * @return is of Manual Uat IP secondary ip address
     */
    public String getManualUatSecondaryServerIP() {
        return preferences.getString(Keys.KEY_UAT_SECONDARY_SERVER_IP, null);
    }

    /**
     * Gets primary IP port address for UAT Manual download
     *
     * @return is of Manual Uat IP primary ip port address
     */
    public int getManualUatPrimaryServerPort() {
        // Returns 0 when no primary port has been stored, the same as the business server port.
        return preferences.getInt(Keys.KEY_UAT_PRIMARY_SERVER_PORT, 0);
    }

    /**
     * Gets secondary IP port for UAT Manual download
     *
     * @return is of Manual Uat IP secondary ip port address
     */
    public int getManualUatSecondaryServerPort() {
        // Returns 0 when no secondary port has been stored.
        return preferences.getInt(Keys.KEY_UAT_SECONDARY_SERVER_PORT, 0);
    }

    /**
     *  Sets primary IP address for UAT Manual download
     *
     */
    public void setManualUatPrimaryServerIP(final String ip) {
        SharedPreferences.Editor editor = preferences.edit();

       editor.putString(Keys.KEY_UAT_PRIMARY_SERVER_IP, ip);

        editor.commit();
    }

    /**
     * Sets secondary IP address for UAT Manual download
     */
    public void setManualUatSecondaryServerIP(final String ip) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_UAT_SECONDARY_SERVER_IP, ip);

        editor.commit();
    }

    /**
     *  Sets primary IP port for UAT Manual download
     *
     */
    public void setManualUatPrimaryServerPort(final int ip) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(Keys.KEY_UAT_PRIMARY_SERVER_PORT, ip);

        editor.commit();
    }


    /**
     * Sets secondary IP port for UAT Manual download
     */
    public void setManualUatSecondaryServerPort(final int ip) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(Keys.KEY_UAT_SECONDARY_SERVER_PORT, ip);

        editor.commit();
    }

    /**
     * Sets new device ID to persistence layer
     */
    public void setNewDeviceID(final String deviceID) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_NEW_DEVICE_ID, deviceID);

        editor.commit();
    }

    /**
     * Gets new device ID
     *
     * @return is a string device ID, returns NULL if not set
     */
    public String getNewDeviceID() {
        return preferences.getString(Keys.KEY_NEW_DEVICE_ID, null);
    }

    /**
    * Sets new Center Sync Date
    */

    public void setCenterSyncDate(final String centerDate) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_CENTER_SYNC_DATE, centerDate);
        editor.commit();
    }

    /**
     * Gets Center Sync Date
      */

    public String getCenterSyncDate() {
        // The default is a single space, not null or an empty string. An unset date therefore
        // passes both null and isEmpty checks. For example, setCenterSyncDate(null) removes the
        // key, and this then returns " ".
        return preferences.getString(Keys.KEY_CENTER_SYNC_DATE, " ");
    }

    /*
   * Sets new Mill Sync Date
   */

    public void setMillSyncDate(final String millDate) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_MILL_SYNC_DATE, millDate);

        editor.commit();
    }

    /*
    * Gets Mill Sync Date
    */

    public String getMillSyncDate() {
        // Same single-space default as getCenterSyncDate, so a "never synced" check has to compare
        // against " " or trim first.
        return preferences.getString(Keys.KEY_MILL_SYNC_DATE, " ");
    }


    public void setArrivalBucket(final String bucketDetails) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(

                Keys.KEY_ARRIVALS_BUCKET_DETAILS, bucketDetails
        );

        editor.commit();
    }

    /**
     * The default is the string resource app_aws_default_bucket_dir_path, resolved through the
     * stored context on every call while the key is absent. This is the only getter that uses
     * mContext.
     */
    public String getArrivalBucket() {
        return preferences.getString(
                Keys.KEY_ARRIVALS_BUCKET_DETAILS,
                mContext.getString(R.string.app_aws_default_bucket_dir_path)
        );
    }

    public void setArrivalRejectionBucket(final String bucketDetails) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(

                Keys.KEY_ARRIVALS_REJECTION_BUCKET_DETAILS, bucketDetails
        );

        editor.commit();
    }

    /**
     * Unlike getArrivalBucket, this falls back to an empty string rather than a resource value.
     */
    public String getArrivalRejectionBucket() {
        return preferences.getString(
                Keys.KEY_ARRIVALS_REJECTION_BUCKET_DETAILS, "");
    }

    public void setArrivalImageCount(final int count) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(Keys.KEY_COUNT_FOR_IMAGE_DETAILS, count);

        editor.commit();
    }

    /**
     * Returns 5 until a count is stored. A stored 0 or negative value is returned as is.
     */
    public int getArrivalImageCount() {
        return preferences.getInt(Keys.KEY_COUNT_FOR_IMAGE_DETAILS, 5);
    }

    public void setIsArrivalSampleRequired(final boolean flag) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(Keys.KEY_IS_ARRIVAL_SAMPLE_REQUIRED, flag);

        editor.commit();
    }

    public boolean getIsArrivalSampleRequired() {
        // This is the only boolean here that defaults to true, so arrival sampling counts as
        // required until false is stored.
        return preferences.getBoolean(Keys.KEY_IS_ARRIVAL_SAMPLE_REQUIRED, true);
    }

    /**
     * Empty string when unset. This key is separate from the arrival and arrival rejection bucket
     * keys.
     */
    public String getImageUploadBucketName() {
        return preferences.getString(
                Keys.KEY_BUCKET_DETAILS,
                ""
        );
    }

    public void setImageUploadBucketName(final String imgBucketName) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_BUCKET_DETAILS, imgBucketName);

        editor.commit();
    }

    /**
     * S3 endpoint the images are uploaded to; s3.amazonaws.com until one is stored.
     */
    public String getS3Endpoint() {
        return preferences.getString(Keys.KEY_S3_ENDPOINT, "s3.amazonaws.com");
    }


    /**
     * Interface to hold application configuration keys.
     */
    private interface Config {

        /**
         * Defines shared preferences file name keys.
         */
        String PREFERENCE_NAME = "PCWarehouseApp";
    }

    /**
     * Interface to hold application {@link SharedPreferences} keys.
     *
     */
    private interface Keys extends Config {

        /**
         * Define instance id key
         */
        String KEY_INSTANCE_ID = "_instanceID";

        /**
         * Define mobile number key
         */
        String KEY_MOBILE_ID = "_mobile";

        /**
         * Define userId key
         */
        String KEY_USER_ID = "_userId";

        /**
         * Define user name key
         */
        String KEY_USER_NAME = "_userName";

        /**
         * Define userRole key
         */
        String KEY_USER_ROLE = "_userRole";

        /**
         * Define user state key
         */
        String KEY_USER_STATE = "_STATE";

        /**
         * Define warehouse id key
         */
        String KEY_WAREHOUSE_ID = "_warehouseID";

        /**
         * Define source market key
         */
        String KEY_SOURCE_MKT = "_source_mkt";

        /**
         * Define source mill key
         */
        String KEY_SOURCE_MILL = "_source_mill";

        /**
         * Define is setting done key
         */
        String KEY_IS_SETTINGS_DONE = "_isSettingsDone";

        /**
         * Define is registration done key
         */
        String KEY_IS_REGISTRATION_DONE = "_isRegistrationDone";

        /**
         * Define is master download done
         */
        String KEY_IS_MASTER_DOWNLOAD_DONE = "_isMasterDownloadDone";

        /**
         * Define is master key done key
         */
        String KEY_IS_MASTER_KEY_DONE = "_isMasterKeyDone";

        /**
         * Define is uat connected key
         */
        String KEY_IS_UAT_CONNECTED = "_isUATConnected";

        /**
         * Define is sit connected key
         */
        String KEY_IS_SIT_CONNECTED = "_isSITConnected";

        /**
         * Define is config done
         */
        String KEY_IS_CONFIG_DONE = "_isConfigDone";

        /**
         * defines language key
         */
        String KEY_LANGUAGE = "_language";

        /**
         * define timeout key
         */
        String KEY_TIMEOUT = "_timeOut";

        /**
         * Defines the last sync date key for pc RO
         */
        String KEY_SYNC_LAST_PC_RO_DATE = "_pcROLastSync";

        /**
         * Defines the last sync date for arrivals
         */
        String KEY_ARRIVAL_DATE = "_arrivalLastSync";

        /**
         * Defines the last sync date for arrival assaying
         */
        String KEY_ARRIVAL_ASSAYING_DATE = "_arrivalAssayingLastSync";


        /**
         * Defines the last sync date key for receipt list
         */
        String KEY_SYNC_LAST_RECEIPT_LIST_DATE = "_recListLastSync";


        /**
         * Defines the last sync date key for mill receipt list
         */
        String KEY_SYNC_LAST_MILL_RECEIPT_DATE = "_recMillListSync";


        /**
         * Defines the last sync date
         */
        String KEY_SYNC_LAST_RO_DATE = "_rOLastSync";


        /**
         * Unlike most keys here, these two have no leading underscore. Renaming any key in this
         * interface leaves values already saved on installed devices under the old name, where
         * they are no longer read.
         */
        String KEY_SYNC_CDA_DATE = "CDADate";
        String KEY_SYNC_MDA_DATE = "MDADate";

        /**
         * Defines the last sync date
         */
        String KEY_SYNC_LAST_DISPATCH_DATE = "_dispatchLastSync";

        /**
         * Defines the last sync date
         */
        String KEY_SYNC_LAST_ASSAY_DATE = "_assayLastSync";


        /**
         * Defines the Business Server IP Address
         */
        String KEY_BUSINESS_SERVER_IP = "_businessServerIP";

        /**
         * Defines the Business Server IP Port number
         */
        String KEY_BUSINESS_SERVER_PORT = "_businessServerPort";

        /**
         * Defines the Market Flag Type for ML Stuff
         */
        String KEY_MARKET_FLAG_TYPE = "_marketFlagType";

        /**
         * Defines the Owner for ML
         */
        String KEY_OWNER = "_owner";


        /**
         * Defines the last sync date
         */
        String KEY_SYNC_LAST_DISPATCH_ASSAYING_DATE = "_dispatchLastSync";

        /**
         * Defines the last rejection sync date
         */
        String KEY_SYNC_LAST_REJECTION_DATE = "_dispatchLastRejectionSync";

        /**
         * Defines the last assay rejection sync date
         */
        String KEY_SYNC_LAST_ASSAY_REJECTION_DATE = "_dispatchLastAssayRejectionSync";


        /**
         * Defines the is SMS sending flag
         */
        String KEY_IS_SMS_FLAG_TRUE = "_isSMSRequired";

        /**
         * Defines the seperator to be used to send the sms
         */
        String KEY_SMS_SEPERATOR = "_smsSeperator";

        /**
         * Defines the error file path
         */
        String KEY_ERROR_FILE_PATH = "_errorfilepath";

        /**
         * Defines the is sdcard error shown or not
         */
        String KEY_SD_CARD_ERROR = "_sdCsrdError";

        /**
         * Defines the view features shown or not
         */
        String KEY_VIEW_FEATURES = "_viewfeatures";

        /**
         * Defines the last installed version
         */
        String KEY_LAST_VERSION = "_lastInstalledVersion";

        /**
         * Defines manual key for primary IP address
         */
        String KEY_UAT_PRIMARY_SERVER_IP = "_primaryIPAddress";

        /**
         * Defines manual key for secondary IP address
         */
        String KEY_UAT_SECONDARY_SERVER_IP = "_secondaryIPAddress";

        /**
         * Defines manual key for primary IP PORT address
         */
        String KEY_UAT_PRIMARY_SERVER_PORT = "_primaryPort";

        /**
         * Defines manual key for secondary IP PORT address
         */
        String KEY_UAT_SECONDARY_SERVER_PORT = "_secondaryPort";

        /**
         * Defines the new device ID
         */
        String KEY_NEW_DEVICE_ID = "_newDeviceID";

        /**
         * Defines key to isQrFlow
         */
        String KEY_IS_QR_FLOW = "_keyIsQrFlow";

        /**
         * Defines key to isbagScan
         */
        String KEY_IS_BAG_SCAN = "_keyIsbagScan";

        /**
         * Defines key to isAssayingRequired
         */
        String KEY_IS_ASSAYING_REQ = "_keyIsAssayingReq";

        /**
         * Defines key to assayer id
         */
        String KEY_ASSAYER_ID = "_keyAssyerId";


        /**
         * Defines key to last Center Sync Date
         */

        String KEY_CENTER_SYNC_DATE = "_centerSyncDate";

       /**
         * Defines key to last Mill Sync Date
         */
        String KEY_MILL_SYNC_DATE = "_millSyncDate";

        /**
         * Defines key for arrival bucket details
         */
        String KEY_ARRIVALS_BUCKET_DETAILS = "_keyArrivalBucketDetails";

        /**
         * Defines key for arrival rejection bucket details
         */
        String KEY_ARRIVALS_REJECTION_BUCKET_DETAILS =
                "_keyArrivalRejectionBucketDetails";

        /**
         * Backs getImageUploadBucketName and setImageUploadBucketName.
         */
        String KEY_BUCKET_DETAILS = "_keyUploadBucketDetails";

        /**
         * Defines key for the arrival image count
         */
        String KEY_COUNT_FOR_IMAGE_DETAILS = "_keyCountForImageDetails";

        /**
         * Defines for arrival sample required
         */
        String KEY_IS_ARRIVAL_SAMPLE_REQUIRED = "_keyIsArrivalSampleRequired";

        /**
         * Each key is written and read with one type only. A getter of another type reading the
         * same key throws ClassCastException, so a key string must not be reused for a value of a
         * different type.
         */
        String KEY_ARSC = "_arsc";
        String KEY_ARC = "_arc";

        /**
         * Defines key for the S3 endpoint of image uploads
         */
        String KEY_S3_ENDPOINT = "_keyS3Endpoint";

    }
}
