/*
 * Static helpers used across the app, with no instances. They cover network checks, conversion
 * between "dd-MM-yyyy HH:mm:ss" and "yyyy-MM-dd HH:mm:ss" date strings, appending log lines to a
 * dated file on external storage, building record ids and image file names, mapping commodity
 * parameter UI type strings to a rule model, parsing flag strings, and shrinking photos and
 * tagging them with GPS EXIF data before upload. Methods that need settings build a fresh
 * AppPreferences from the given context on every call. The only shared state is COMMONERRLIST,
 * which isErrorTC fills lazily on its first call.
 */
package com.fenvivio.pc.wh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseOpenHelper;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelCommodityParamRule;

import example.neml.com.errorloggingmanager.ErrorReportHandler;
import example.neml.com.errorloggingmanager.models.AppInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each method is static and independent; the only static field is the lazily built error-code list
 * below.
 */
public class Utils {

    /**
     * Cache of error codes for isErrorTC; it starts empty and is filled once, on the first call,
     * then only read. It is a plain ArrayList with no synchronization.
     */
    private static ArrayList<Integer> COMMONERRLIST = new ArrayList<>();

    /**
     * Spellings accepted by convStringToBoolean; they are always compared with equalsIgnoreCase,
     * so "yes", "Yes" and "YES" are treated alike.
     */
    private interface BOOLEAN_FLAGS {
        String FLAG_T = "T";
        String FLAG_TRUE = "TRUE";
        String FLAG_F = "F";
        String FLAG_FALSE = "FALSE";
        String FLAG_Y = "Y";
        String FLAG_YES = "YES";
        String FLAG_N = "N";
        String FLAG_NO = "NO";
        String FLAG_1 = "1";
        String FLAG_0 = "0";
    }

    /**
     * check network availability
     *
     * @param context
     * @return true for available and false for un-available
     */
    public static boolean isNetworkAvailable(final Context context) {
        // getSystemService returns Object, so the cast is needed to reach the network query below.
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // getActiveNetworkInfo gives null when there is no default network, which the null check
        // on the next line turns into false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnected is stricter than mere presence: a network that is still connecting counts as
        // unavailable.
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * return the current date time in a particular format
     *
     * @return date in String
     */
    public static String getDate() {
        // Same pattern that getSQLiteDate expects as input, so this method's output can be passed
        // straight to it.
        final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
        final Calendar c = Calendar.getInstance();
        // A new formatter is built on each call, with the device's default locale and time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.format(c.getTime());
    }

    /**
     * date formatter function
     *
     * @param date date String
     * @return date String
     * @throws ParseException
     */
    public static String getSQLiteDate(final String date)
            throws ParseException {
        // Input pattern: day first. It matches the output of getDate and getSyncDate.
        final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
        // Output pattern: year first. In this form, plain string comparison orders timestamps
        // chronologically.
        final String SQLITE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

        final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        // Throws ParseException when the text does not match. The formatter is lenient by default,
        // so out-of-range fields roll over (day 32 moves into the next month), and trailing text
        // after a match is ignored.
        final Date date1 = sdf.parse(date);
        final SimpleDateFormat sdftoSQLite = new SimpleDateFormat(SQLITE_DATE_FORMAT);

        // Only the field order changes; the time part is formatted back unchanged.
        return sdftoSQLite.format(date1);
    }

    /**
     * returns the application version name
     *
     * @param context Context
     * @return version name of the application
     */
    public static String getAppVersion(final Context context) {
        // Looks up this app's own package, so the package name comes from the same context.
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        final String version = packageInfo.versionName;
        return version;
    }

    /**
     * Turns on automatic time if it is switched off.
     *
     * @param context
     */
    public static void getFlag(final Context context) {
        // A stored value of exactly "0" means automatic time is off; any other string counts as
        // on.
        final int flag = Settings.System.getString(context.getContentResolver(), Settings.Global.AUTO_TIME).contentEquals("0") ? 0 : 1;
        if (flag == 0) {
            // Writes "1" through the same System table it was read from. Nothing is written when
            // the setting is already on.
            Settings.System.putString(context.getContentResolver(), Settings.Global.AUTO_TIME, "1");
        }
    }

    /**
     * convert date to desired format
     *
     * @param date String
     * @return String
     * @throws ParseException
     */
    public static String getSyncDate(final String date)
            throws ParseException {
        // The exact inverse of getSQLiteDate: it reads the year-first form and returns the
        // day-first form, with the same lenient parsing.
        final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        final String SQLITE_DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

        final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        final Date date1 = sdf.parse(date);
        final SimpleDateFormat sdftoSQLite = new SimpleDateFormat(SQLITE_DATE_FORMAT);

        return sdftoSQLite.format(date1);
    }

    /**
     * writes error on file
     *
     * @param message String
     */
    public static void fileReadWrite(String message) {
        // The name carries the day, so each date gets its own file.
        final String fileName;
        // The newline keeps successive messages on separate lines, because the file is opened in
        // append mode.
        String data = message + "\n";
        // Used only to record the log directory path.
        final AppPreferences prefs = new AppPreferences(PCWarehouseApp.getContext());
        try {
            final Date currentDate = new Date();
            // Used for both the per-day folder name and the file name, so one date string keeps
            // them matched.
            final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            final String actualDate = formatter.format(currentDate);
            // When external storage is not mounted, the message is dropped silently and nothing is
            // created.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                // mkdir creates one level only, so each folder level (app root, Logs, date) is
                // checked and created in turn.
                final File f = new File(Environment.getExternalStorageDirectory() + File.separator + "UPP-Warehouse");
                if (!f.exists()) {
                    f.mkdir();
                }
                final File dir = new File(f.getAbsolutePath() + File.separator + "Logs");
                // The Logs directory path is stored on every write, not just the first, so
                // preferences always hold the current location.
                prefs.setErrorLogFilePath(dir.toString());
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // Resulting layout: <external
                // storage>/UPP-Warehouse/Logs/<dd-MM-yyyy>/UPP-WarehouseApp_<dd-MM-yyyy>_logs.txt.
                final File logDir = new File(dir.getAbsolutePath() + File.separator + actualDate);

                if (!logDir.exists()) {
                    logDir.mkdir();
                }
                fileName = "UPP-WarehouseApp_" + actualDate + "_logs.txt";

                // The second argument true opens the file in append mode, so earlier lines of the
                // day are kept. The file is opened and closed on every call.
                final FileOutputStream fOut1 = new FileOutputStream(logDir + "/" + fileName, true);
                // getBytes uses the platform default charset.
                fOut1.write(data.getBytes());
                fOut1.flush();
                fOut1.close();
            }
        } catch (final java.lang.OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Both
            // failures are only printed and never reach the caller.
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // replaces the new separator characters with the old ones
    public static String encodePackets(final String mapString) {
        // replaceAll treats each first argument as a regular expression and each second as a
        // replacement string, so separators with regex or '$' characters are not matched
        // literally. The order matters, since text written by one step can be matched by a later
        // step. One separator is mapped to a literal backtick.
        return mapString
                .replaceAll(Constants.TcpHandler.MAIN_PACKET_SEPARATOR, Constants.TcpHandler.MAIN_PACKET_SEPARATOR_OLD)
                .replaceAll(Constants.TcpHandler.MAIN_VALUE_SEPARATOR, Constants.TcpHandler.MAIN_VALUE_SEPARATOR_OLD)
                .replaceAll(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR, "`")
                .replaceAll(Constants.TcpHandler.MAIN_PACKET_END, Constants.TcpHandler.MAIN_PACKET_END_OLD)
                .replaceAll(Constants.TcpHandler.MAIN_PACKET_END_END, Constants.TcpHandler.MAIN_PACKET_END_END_OLD)
                .replaceAll(Constants.TcpHandler.INTERNAL_DETAILS_SEPARATOR, Constants.TcpHandler.INTERNAL_DETAILS_SEPARATOR_OLD)
                .replaceAll(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS, Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS_OLD);

    }

    /**
     * check package availability
     *
     * @param context
     * @param pkgName
     * @return true if package is available else return false
     */
    public static boolean isPackageInstalled(final Context context, final String pkgName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed.
        // Catching any Exception turns every lookup failure into false.
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (final Exception ignored) {
            return false;
        }
    }

    /**
     * @param context
     * @param pkgName
     * @return return drawable by package name if package is available else return null
     */
    public static Drawable getPackageIcon(final Context context, final String pkgName) {
        // Returns null for a missing package or any other lookup failure, so callers must check
        // before use.
        try {
            final PackageManager pm = context.getPackageManager();
            final PackageInfo mPackageInfo = pm.getPackageInfo(pkgName, 0);
            return mPackageInfo.applicationInfo.loadIcon(pm);
        } catch (final Exception ignored) {
            return null;
        }

    }

    /**
     * function to display the new features implemented in the version.
     *
     * @return String
     */
    public static String generateFeatureMessage() {
        // The text is fixed and built from literals; no version is read. Lines end with '\n'
        // except the last.
        final StringBuilder featureString = new StringBuilder();
        featureString.append("Features implemented in this version:").append('\n');
        featureString.append("1. Added feature to create arrivals and view arrivals. ").append('\n');
        featureString.append("2. Added feature for Bag-wise create arrivals and view arrivals. ").append('\n');
        featureString.append("3. Added feature for Rejection of arrivals ");
        return featureString.toString();
    }

    /**
     * function to return commodity parametere rule on the basis of ui type
     *
     * @param uiType string
     * @return ModelCommodityParamRule
     */
    public static ModelCommodityParamRule getCommodityUIType(final String uiType) {
        // Default when uiType is null, empty or not recognized: a text field with the discrete
        // rule.
        int paramType = Constants.COMMODITY_PARAM_UI_TYPES.EDIT_TEXT;
        int paramCategory = Constants.COMMODITY_PARAM_UI_TYPE_RULES.DISCRETE;
        if (!TextUtils.isEmpty(uiType)) {
            // Matching is exact but case-insensitive, so "CAP" does not match "CAPDATE"; that
            // value takes the date branch below.
            if (uiType.equalsIgnoreCase("DISCRETE")
                    || uiType.equalsIgnoreCase("CAP")
                    || uiType.equalsIgnoreCase("FLOOR")) {
                paramType = Constants.COMMODITY_PARAM_UI_TYPES.EDIT_TEXT;
                paramCategory = Constants.COMMODITY_PARAM_UI_TYPE_RULES.DISCRETE;
                // CAP and FLOOR keep the text field but override the category. For example,
                // "floor" gives EDIT_TEXT with CAP_FLOOR, while "Discrete" gives EDIT_TEXT with
                // DISCRETE.
                if (uiType.equalsIgnoreCase("CAP") || uiType.equalsIgnoreCase("FLOOR")) {
                    paramCategory = Constants.COMMODITY_PARAM_UI_TYPE_RULES.CAP_FLOOR;
                }

            } else if (uiType.equalsIgnoreCase("CAPDATE")
                    || uiType.equalsIgnoreCase("FLOORDATE")) {
                // Both date bound types use a date picker; "FLOORDATE" gives DATE_PICKER with
                // DATE.
                paramType = Constants.COMMODITY_PARAM_UI_TYPES.DATE_PICKER;
                paramCategory = Constants.COMMODITY_PARAM_UI_TYPE_RULES.DATE;
            } else if (uiType.equalsIgnoreCase("SIMPLELIST")
                    || uiType.equalsIgnoreCase("RANKEDLIST")
                    || uiType.equalsIgnoreCase("LOCATIONBASEDLIST")
                    || uiType.equalsIgnoreCase("MODEBASEDLIST")
                    || uiType.equalsIgnoreCase("LOCATIONRANKEDLIST")
                    || uiType.equalsIgnoreCase("MODERANKEDLIST")) {
                // All six list variants collapse to the same spinner and dropdown pair; nothing
                // here distinguishes ranked, location-based or mode-based lists.
                paramType = Constants.COMMODITY_PARAM_UI_TYPES.SPINNER;
                paramCategory = Constants.COMMODITY_PARAM_UI_TYPE_RULES.DROPDOWN;
            }
        }
        return new ModelCommodityParamRule(paramType, paramCategory);
    }

    /**
     * Reports whether a server error code is one of the common codes listed below.
     */
    public static boolean isErrorTC(final int errorCode) {
        // Fills the cache on first use: nine codes from Constants.ErrorCode. Later calls skip the
        // fill.
        if (COMMONERRLIST.isEmpty()) {
            COMMONERRLIST.add(Constants.ErrorCode.USER_NOT_LOGGED_IN);
            COMMONERRLIST.add(Constants.ErrorCode.INVALID_VERSION);
            COMMONERRLIST.add(Constants.ErrorCode.ERR_PACKET_MALFORMED);
            COMMONERRLIST.add(Constants.ErrorCode.ERR_APPCODE_NOT_FOUND);
            COMMONERRLIST.add(Constants.ErrorCode.ERR_INVALID_MAP_ID);
            COMMONERRLIST.add(Constants.ErrorCode.ERR_INVALID_OWNER_STATE);
            COMMONERRLIST.add(Constants.ErrorCode.ERR_1);
            COMMONERRLIST.add(Constants.ErrorCode.ERR_2);
            COMMONERRLIST.add(Constants.ErrorCode.ERR_3);
        }
        if (!COMMONERRLIST.isEmpty()) {
            // The int is autoboxed so contains can compare it by value with the stored Integers.
            return COMMONERRLIST.contains(errorCode);
        }
        return false;
    }

    /**
     * The context must be an Activity, because the cast below throws ClassCastException for any
     * other context.
     */
    public static boolean isDeviceIsTablet(final Context context) {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Pixels divided by dots per inch gives the physical size of each side in inches. The int
        // over float division yields a float.
        final float yInches = metrics.heightPixels / metrics.ydpi;
        final float xInches = metrics.widthPixels / metrics.xdpi;
        // Pythagoras on the two sides. Example: 1080x1920 px at 420 dpi on both axes gives 2.571
        // and 4.571 inches, so the diagonal is about 5.25 and the method returns false.
        final double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        // Screens with a diagonal of 6.5 inches or more count as tablets.
        if (diagonalInches >= 6.5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Metod to return arrival Id
     *
     * @return String
     */
    public static String generateArrivalId(final Context context) {
        // The id is "AR", then the instance id, then the epoch milliseconds, with no separators.
        // Two calls in the same millisecond on the same instance yield equal ids.
        final StringBuilder strArrivalId = new StringBuilder();
        final AppPreferences appPref = new AppPreferences(context);
        strArrivalId.append("AR")
                .append(appPref.getInstanceID())
                .append(System.currentTimeMillis());
        return strArrivalId.toString();
    }

    /**
     * Method which will be used to generate assaying id.
     *
     * @param context instance of Context
     * @return Assaying id
     */
    public static String generateAssayingId(final Context context) {
        // Same scheme as generateArrivalId, but with the "AS" prefix.
        final StringBuilder strArrivalId = new StringBuilder();
        final AppPreferences appPref = new AppPreferences(context);
        strArrivalId.append("AS")
                .append(appPref.getInstanceID())
                .append(System.currentTimeMillis());
        return strArrivalId.toString();
    }

    /**
     * Method to return AWS Bucket details.
     *
     * @param type              type for which image is uploaded.
     * @param isConnectedToSIT  true/false
     * @param isConnectedToSITB String
     * @return String bucket information
     */
    public static String getAWSBucketDetails(final Context context,
                                             final String type,
                                             final boolean isConnectedToSIT,
                                             final String isConnectedToSITB) {
        // The type chooses the format pattern, and the stored state fills its placeholder. The two
        // connection parameters are not read.
        final StringBuilder bucketName = new StringBuilder();
        final AppPreferences preferences = new AppPreferences(context);
        // "AR" and any unrecognized type both use the arrival bucket pattern; only "AJ" selects
        // the rejection bucket.
        if (type.equalsIgnoreCase("AR")) {
            // The stored bucket string is the format pattern itself. For example, a pattern
            // "bucket-%s" with state "xy" gives "bucket-xy".
            bucketName.append(String.format(preferences.getArrivalBucket(), preferences.getState()));
        } else if (type.equalsIgnoreCase("AJ")) {
            bucketName.append(String.format(preferences.getArrivalRejectionBucket(), preferences.getState()));
        } else {
            bucketName.append(String.format(preferences.getArrivalBucket(), preferences.getState()));
        }
        return bucketName.toString();
    }

    /**
     * method to generate arrival file name.
     *
     * @param arrivalId       arrival id
     * @param attachmentCount number of attachment for the particular arrival id
     * @return file name
     */
    public static String generateArrivalFileName(String arrivalId, final int attachmentCount) {
        // The name is "AR_<arrivalId>_<count>.jpg". For example, id "AR9" with count 3 gives
        // "AR_AR9_3.jpg". A null or empty id returns an empty string.
        final StringBuilder strFileName = new StringBuilder();
        if (!TextUtils.isEmpty(arrivalId)) {
            // getNextFileNumber reads the count as the third "_" field, so an id that contains '_'
            // shifts that field.
            strFileName.append("AR").append("_").append(arrivalId).append("_").append(attachmentCount).append(".jpg");

        }
        return strFileName.toString();
    }

    /**
     * method to generate arrival file name asaying.
     *
     * @param arrivalId       arrival id
     * @param attachmentCount number of attachment for the particular arrival id
     * @return file name
     */
    public static String generateArrivalAssayingFileName(final String arrivalId, final int attachmentCount) {
        // Same layout as generateArrivalFileName, but with the "AA" prefix: "AA_<id>_<count>.jpg".
        final StringBuilder strFileName = new StringBuilder();
        if (!TextUtils.isEmpty(arrivalId)) {
            strFileName.append("AA").append("_").append(arrivalId).append("_").append(attachmentCount).append(".jpg");
        }
        return strFileName.toString();
    }

    /**
     * method to generate dispatch file name asaying.
     *
     * @param dispatchId      dispatch id
     * @param attachmentCount number of attachment for the particular dispatch id
     * @return file name
     */
    public static String generateDispatchAssayingFileName(final String dispatchId, final int attachmentCount) {
        // Same layout, with the "DA" prefix, for dispatch assaying photos.
        final StringBuilder strFileName = new StringBuilder();
        if (!TextUtils.isEmpty(dispatchId)) {
            strFileName.append("DA").append("_").append(dispatchId).append("_").append(attachmentCount).append(".jpg");
        }
        return strFileName.toString();
    }

    /**
     * Method to return next file number to be used to save
     *
     * @param fileName existing file path
     * @return next file number
     */
    public static int getNextFileNumber(final String fileName) {

        // Reads the count that the generate*FileName methods embed and returns the next one.
        int attachmentNumber = 0;


        // Splits a name built as PREFIX_id_count.jpg. For example, "AR_AR9_3.jpg" becomes ["AR",
        // "AR9", "3.jpg"].
        String arrFileName[] = fileName.split("_");

        // Takes the third field up to its first '.', so "3.jpg" gives 3. Throws if there are fewer
        // than three fields, if the field has no '.', or if the text is not an integer.
        attachmentNumber = Integer.parseInt((arrFileName[2]).substring(0, arrFileName[2].indexOf('.')));

        // A positive count is incremented (3 gives 4); zero or a negative count restarts at 1.
        if (attachmentNumber > 0) {
            ++attachmentNumber;
        } else {
            attachmentNumber = 1;
        }

        return attachmentNumber;
    }

    /**
     * method to convert string to boolean values
     *
     * @param flagString String value
     * @return true/false
     */
    public static boolean convStringToBoolean(final String flagString) {
        // false conditions
        if (TextUtils.isEmpty(flagString) || BOOLEAN_FLAGS.FLAG_F.equalsIgnoreCase(flagString) || BOOLEAN_FLAGS.FLAG_FALSE.equalsIgnoreCase(flagString) || BOOLEAN_FLAGS.FLAG_N.equalsIgnoreCase(flagString) || BOOLEAN_FLAGS.FLAG_NO.equalsIgnoreCase(flagString) || BOOLEAN_FLAGS.FLAG_0.equalsIgnoreCase(flagString)) {
            // Null, empty and F, FALSE, N, NO and 0 (in any case) are false.
            return false;
        }
        // true conditions
        if (BOOLEAN_FLAGS.FLAG_T.equalsIgnoreCase(flagString) || BOOLEAN_FLAGS.FLAG_TRUE.equalsIgnoreCase(flagString) || BOOLEAN_FLAGS.FLAG_Y.equalsIgnoreCase(flagString) || BOOLEAN_FLAGS.FLAG_YES.equalsIgnoreCase(flagString) || BOOLEAN_FLAGS.FLAG_1.equalsIgnoreCase(flagString)) {
            // T, TRUE, Y, YES and 1 (in any case) are true.
            return true;
        }

        // Any other text, such as "2" or "maybe", also gives false.
        return false;
    }

    /**
     * Method to scale bitmap.
     *
     * @param pictureFile taken file
     */
    public static void scaleBitmap(final File pictureFile) {
        // The whole file is read into one array sized to the file length, so the full image is
        // held in memory.
        final int size = (int) pictureFile.length();
        final byte[] bytes = new byte[size];
        try {
            final BufferedInputStream buf = new BufferedInputStream(new FileInputStream(pictureFile));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // Decodes the complete original image before resizing.
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
                bytes.length);

        // The file is rewritten in place as a new JPEG with the resized pixels, so
        // addLocationProperties should run after this to keep its EXIF tags.
        final Bitmap bmp = getResizedBitmap(bitmap, 1024, 728);
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; the size reduction comes from the smaller
        // dimensions.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        try {
            final FileOutputStream fo = new FileOutputStream(pictureFile);
            try {
                fo.write(stream.toByteArray());
                fo.flush();
            } finally {
                // finally makes sure the stream is closed even when the write fails.
                fo.close();
            }
        } catch (final Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Method to Get the resized Bitmap of the original Image
     *
     * @param bm        bitmap
     * @param newWidth
     * @param newHeight
     * @return Resized bitmap
     */
    private static Bitmap getResizedBitmap(final Bitmap bm, int newWidth,
                                           int newHeight) {
        // Scales so the longer side equals one of the two limits and keeps the aspect ratio.
        final int width = bm.getWidth();
        final int height = bm.getHeight();
        float bounding;
        Logger.log("Width and height are " + width + "--" + height);

        // Landscape: the long side is fitted to newHeight. For example, 4000x3000 gives bounding
        // 4000/728 ≈ 5.49 and newWidth 3000/5.49 ≈ 546.
        if (width > height) {

            bounding = (float) width / newHeight;
            newWidth = (int) (height / bounding);
        } else {
            // Portrait or square: the long side is fitted to newWidth. For example, 3000x4000
            // gives bounding 4000/1024 = 3.906 and newHeight 768.
            bounding = (float) height / newWidth;
            newHeight = (int) (width / bounding);
        }

        Logger.log("after scaling Width and height are " + newHeight + "--"
                + newWidth);

        // createScaledBitmap takes width then height, so newHeight is the output width here. The
        // examples become 728x546 and 768x1024. Images smaller than the limits are enlarged.
        final Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newHeight, newWidth, true);
        // The source bitmap is recycled, so callers must not use the bitmap they passed in
        // afterwards.
        bm.recycle();
        return resizedBitmap;
    }

    /**
     * Method to add location details in the image
     *
     * @param imageFile image file
     * @param location  loction details
     */
    public static void addLocationProperties(final File imageFile, final Location location) {

        try {
            final ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());

            // Absolute values are converted, so the N/S and E/W reference tags below carry the
            // sign.
            final double latDetails = location.getLatitude();

            // FORMAT_SECONDS gives "degrees:minutes:seconds" with fractional seconds, which are
            // truncated to whole seconds below. The dot is escaped because split takes a regex.
            final String latitude = Location.convert(Math.abs(latDetails), Location.FORMAT_SECONDS);
            final String[] latArr = latitude.split(":");
            final String[] dotArray = latArr[2].split("\\.");
            final String latSeconds;
            if (dotArray.length == 0) {
                latSeconds = latArr[2];
            } else {
                latSeconds = dotArray[0];
            }

            // EXIF stores each part as a rational, hence "n/1". For example, latitude -12.5 gives
            // "12/1,30/1,0/1" with the reference S.
            final String latWithDots = latArr[0] + "/1," + latArr[1] + "/1," + latSeconds + "/1";

            final double lonDetails = location.getLongitude();
            final String longitude = Location.convert(Math.abs(lonDetails), Location.FORMAT_SECONDS);
            final String[] lonArr = longitude.split(":");
            final String lonSeconds;
            final String[] dotArray1 = lonArr[2].split("\\.");
            if (dotArray1.length == 0) {
                lonSeconds = lonArr[2];
            } else {
                lonSeconds = dotArray1[0];
            }
            final String lonWithDots = lonArr[0] + "/1," + lonArr[1] + "/1," + lonSeconds + "/1";

            // The test is strictly greater than zero, so a coordinate of exactly 0 is tagged W or
            // S.
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lonDetails > 0 ? "E" : "W");
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latDetails > 0 ? "N" : "S");
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latWithDots);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lonWithDots);

            // Writes the tags back into the image file. Any failure, including reading the
            // location, is logged and swallowed.
            exif.saveAttributes();
        } catch (final Exception e) {
            Logger.log(e);
        }
    }

    /**
     * returns the index of the selected value
     *
     * @param selectedItem selected value
     * @param listItems    items list
     * @return position of selected item
     */
    public static int getIndex(final String selectedItem, final ArrayList<String> listItems) {
        // A null or empty selection, or no match, both return 0, which cannot be told apart from a
        // real match at position 0.
        int selectedPos = 0;

        if (TextUtils.isEmpty(selectedItem)) {
            return selectedPos;
        }

        for (int i = 0; i < listItems.size(); i++) {
            // Case-insensitive; the first matching item wins when the list holds duplicates.
            if (listItems.get(i).equalsIgnoreCase(selectedItem)) {
                selectedPos = i;
                break;
            }
        }
        return selectedPos;
    }

    /**
     * Sets the app information for the error logging manager and starts its service.
     */
    public static void getAppInformationForErrorLoggingManager(final Context context) {
        try {
            final AppPreferences appPref = new AppPreferences(context);
            // If the handler already holds an AppInfo, that object is updated in place; otherwise
            // a new one is built and passed to getInstance with the database helper. Both paths
            // then start the service.
            if (ErrorReportHandler.appInfo != null) {
                ErrorReportHandler.appInfo.setAppCode("NW");
                ErrorReportHandler.appInfo.setAppVersion(Utils.getAppVersion(context));
                ErrorReportHandler.appInfo.setSITConnected(appPref.getIsSITConnected());
                ErrorReportHandler.appInfo.setUATConnected(appPref.getIsUATConnected());
                // The stored mobile number is used both as the user id and as the mobile number.
                ErrorReportHandler.appInfo.setUserId(appPref.getMobile());
                ErrorReportHandler.appInfo.setInstanceId(appPref.getInstanceID());
                ErrorReportHandler.appInfo.setMobileNumber(appPref.getMobile());
                ErrorReportHandler.startService(context);
            } else {
                final AppInfo appInfo = new AppInfo();
                appInfo.setAppCode("NW");
                appInfo.setAppVersion(Utils.getAppVersion(context));
                appInfo.setSITConnected(appPref.getIsSITConnected());
                appInfo.setUATConnected(appPref.getIsUATConnected());
                appInfo.setUserId(appPref.getMobile());
                appInfo.setInstanceId(appPref.getInstanceID());
                appInfo.setMobileNumber(appPref.getMobile());
                ErrorReportHandler.getInstance(DatabaseOpenHelper.getInstance(context), appInfo);
                ErrorReportHandler.startService(context);
            }
        } catch (Exception e) {
            // Any failure is only printed, so the caller proceeds without error reporting
            // configured.
            e.printStackTrace();
        }
    }

    /**
     * Only exactly 1 maps to true; 0, 2 and -1 all give false.
     */
    public static boolean convIntToBool(int value) {
        return value == 1;
    }
}
