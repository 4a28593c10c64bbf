/*
 * Stand-in for the error-logging library (example.neml.com.errorloggingmanager), which can't be had
 * here: only the members the app calls. Each reported error is really recorded, as a row of the
 * ErrorReports table in the database handed to getInstance, with the app information it was
 * reported under. The library's own service that sends the reports on is not rebuilt:
 * startService only makes sure that table exists.
 */
package example.neml.com.errorloggingmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import example.neml.com.errorloggingmanager.models.AppInfo;
import example.neml.com.errorloggingmanager.models.ModelReportIssue;

public class ErrorReportHandler {

    public static final String TABLE = "ErrorReports";

    public static AppInfo appInfo;
    private static SQLiteDatabase database;
    private static ErrorReportHandler instance;

    public static synchronized ErrorReportHandler getInstance(SQLiteDatabase db, AppInfo info) {
        database = db;
        appInfo = info;
        if (instance == null) {
            instance = new ErrorReportHandler();
        }
        return instance;
    }

    public static synchronized void startService(Context context) {
        if (database != null) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (ErrorCode TEXT, TransCode TEXT, "
                    + "Message TEXT, Params TEXT, AppCode TEXT, AppVersion TEXT, InstanceId TEXT, "
                    + "MobileNumber TEXT, ReportedAt INTEGER)");
        }
    }

    public static synchronized void saveError(ModelReportIssue issue) {
        if (database == null) {
            return;
        }
        startService(null);
        ContentValues values = new ContentValues();
        values.put("ErrorCode", issue.getErrorCode());
        values.put("TransCode", issue.getRequestTransCode());
        values.put("Message", issue.getErrorMessage());
        values.put("Params", issue.getRequestParams());
        if (appInfo != null) {
            values.put("AppCode", appInfo.getAppCode());
            values.put("AppVersion", appInfo.getAppVersion());
            values.put("InstanceId", appInfo.getInstanceId());
            values.put("MobileNumber", appInfo.getMobileNumber());
        }
        values.put("ReportedAt", System.currentTimeMillis());
        database.insert(TABLE, null, values);
    }
}
