/*
 * Static helpers over the app's local SQLite database that store and look up dispatches, arrivals,
 * assay results, rejection lots, QR lot scans, arrival images and downloaded master data. Methods
 * that touch the database fetch the shared instance from DatabaseOpenHelper.getInstance, except
 * the two isExists probes, which take it as an argument, and per-user scoping comes from
 * AppPreferences values such as the instance ID. Most writes follow one upsert pattern: probe a
 * key with isExists, then update with the same where clause or insert, so each table's effective
 * key lives in those clauses. Reads walk a cursor into model objects, and single-value reads fall
 * back to an empty string when nothing matches. Arrival rows link to RejectionDetails and
 * DispatchAssaying through the arrival ID, and the master tables the lookups read are filled
 * through insertMasterWithValidDetail.
 */
package com.fenvivio.pc.wh.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.MasterModel;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelAssayMethodology;
import com.fenvivio.pc.wh.models.ModelAssayer;
import com.fenvivio.pc.wh.models.ModelAssayingRejectionDetails;
import com.fenvivio.pc.wh.models.ModelCommodity;
import com.fenvivio.pc.wh.models.ModelDispatchAssaying;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.models.ModelLandImageItem;
import com.fenvivio.pc.wh.models.ModelMasterCommodity;
import com.fenvivio.pc.wh.models.ModelPCMaster;
import com.fenvivio.pc.wh.models.ModelQR;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.models.ModelRejectionType;
import com.fenvivio.pc.wh.models.ModelViewInventory;
import com.fenvivio.pc.wh.models.ModelWHCommodityMap;
import com.fenvivio.pc.wh.models.ModelWarehose;
import com.fenvivio.pc.wh.models.QRAssayingModel;
import com.fenvivio.pc.wh.models.ReadSMSModel;
import com.fenvivio.pc.wh.models.UserModel;
import com.fenvivio.pc.wh.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so nothing is shared between calls except the database
 * itself, and every method can be called from any screen without setup beyond a Context.
 */
public class DatabaseUtils {
    /**
     * Returns true when the query finds at least one row. It selects every column and only looks
     * at the row count, so it is a presence test that never says how many rows matched. Each
     * upsert in this class passes it the same where clause it then hands to update or delete; if
     * the two ever drift apart, an update can touch rows the probe never saw, or an insert can add
     * a second row for a key that already exists.
     */
    public static boolean isExists(SQLiteDatabase db, String tableName,
                                   String whereClause, String[] whereArgs) {
        boolean result = false;
        Cursor cursor = db.query(tableName, null, whereClause, whereArgs, null, null,
                null);
        if (cursor != null) {
            result = cursor.getCount() > 0;
            cursor.close();
        }
        return result;
    }

    /**
     * Single-column form that builds "column=?" from columnName and binds value. Java picks this
     * overload whenever the last argument is a String rather than a String[], as insertSMSID and
     * insertOrUpdatePCenters do by passing a bare column name such as CODE together with one
     * value.
     */
    public static boolean isExists(SQLiteDatabase db, String tableName,
                                   String columnName, String value) {
        boolean result = false;
        Cursor cursor = db.query(tableName, null, columnName + "=?",
                new String[]{value}, null, null, null);
        if (cursor != null) {
            result = cursor.getCount() > 0;
            cursor.close();
        }
        return result;
    }

    /**
     * Lists every ArrivalDetails row for one arrival ID, copying only dispatch_id and the IsSynced
     * flag into otherwise empty ModelArrival objects. An unknown ID yields an empty list rather
     * than null, so callers can iterate the result directly.
     */
    public static ArrayList<ModelArrival> getDID(Context context, String ArrivalId) {
        ArrayList<ModelArrival> arrivalList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery("SELECT * FROM ArrivalDetails WHERE ArrivalID = ?",
                new String[]{String.valueOf(ArrivalId)});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ModelArrival mArrivalDetailList = new ModelArrival();
                    String mDispatchId = cursor.getString(cursor.getColumnIndex("dispatch_id"));
                    boolean IsSync = Utils.convIntToBool(cursor.getInt(cursor.getColumnIndex("IsSynced")));

                    mArrivalDetailList.setDispatchId(mDispatchId);
                    mArrivalDetailList.setSynced(IsSync);
                    arrivalList.add(mArrivalDetailList);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arrivalList;
    }

    /**
     * Looks up QCI in the MasterDownload rows for the arrival's commodity and season. Master rows
     * are keyed per PackType as well, so one commodity and season can match several rows; the loop
     * overwrites QCI on each row and the last row the cursor returns wins. With no match the
     * result is an empty string.
     */
    public static String getQCI(Context context, ModelArrival mArrivalDetailList) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String sql = "SELECT QCI FROM MasterDownload WHERE commodity = ? AND SeasonID = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(mArrivalDetailList.getCommodity()),
                String.valueOf(mArrivalDetailList.getSeasonID())});
        String QCI = "";

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    QCI = cursor.getString(cursor.getColumnIndex("QCI"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return QCI;
    }

    /**
     * Same lookup keyed by the receipt's commodity and season, but the text, including the empty
     * string of an unmatched lookup, is passed through Utils.convStringToBoolean, so what a
     * missing master row means is decided by that converter.
     */
    public static Boolean getQCI(Context context, ModelReceiptDetail mArrivalDetailList) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String sql = "SELECT QCI FROM MasterDownload WHERE commodity = ? AND SeasonID = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(mArrivalDetailList.getCommodity()),
                String.valueOf(mArrivalDetailList.getSeasonId())});
        String QCI = "";

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    QCI = cursor.getString(cursor.getColumnIndex("QCI"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return Utils.convStringToBoolean(QCI);
    }

    /**
     * Works as an existence test that echoes its own argument: the query already filters on
     * AssyingSynced equal to the value passed in, so the column it reads back can only hold that
     * value. Example: ("D7", "P") returns "P" when DispatchAssaying has a pending row for dispatch
     * D7, and an empty string otherwise.
     */
    public static String getDispatchAssayStatus(Context context, String DispatchID, String AssyingSynced) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String sql = "SELECT AssyingSynced FROM DispatchAssaying WHERE DispatchID = ? AND AssyingSynced = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(DispatchID), String.valueOf(AssyingSynced)});
        String status = "";

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    status = cursor.getString(cursor.getColumnIndex("AssyingSynced"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return status;
    }

    /**
     * Arrival counterpart of getDispatchAssayStatus that matches the ArrivalID column instead of
     * DispatchID; it likewise returns the passed status when a matching row exists and an empty
     * string when none does.
     */
    public static String getArrivalAssayStatus(Context context, String ArrivalID, String AssyingSynced) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String sql = "SELECT AssyingSynced FROM DispatchAssaying WHERE ArrivalID = ? AND AssyingSynced = ? ";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(ArrivalID), String.valueOf(AssyingSynced)});
        String status = "";

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    status = cursor.getString(cursor.getColumnIndex("AssyingSynced"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return status;
    }

    /**
     * Returns the dispatch's SourceType, or a single space when no row for the DID has a non-empty
     * SourceType. The probe's != test also rejects NULL, because a comparison with NULL is never
     * true in SQL. The second query has no SourceType filter, so when a DID has several rows the
     * value of the last row read is returned, and that value may itself be empty.
     */
    public static String getSourceType(Context context, String DispatchID) {
        String SType = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        if (isExists(db, "Dispatches", "DID=? AND SourceType!=? ",
                new String[]{DispatchID, ""})) {

            String sql = "SELECT SourceType FROM Dispatches WHERE DID=?";
            Cursor cursor = db.rawQuery(sql, new String[]{DispatchID});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {

                         SType = cursor.getString(cursor.getColumnIndex("SourceType"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }else {
            SType=" ";
        }
        return SType;
    }

    /**
     * True when DispatchAssaying holds a row whose ArrivalID equals the argument and whose keys
     * and values are both non-empty and non-NULL; a row saved with blank assay data does not
     * count. The parameter named dispatchId is matched against the ArrivalID column.
     */
    public static boolean isArrivalAssyaing(Context context, String dispatchId) {
    	SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        return isExists(db, "DispatchAssaying",
                "ArrivalID=? AND AssayingKeys!=? AND AssayingValues!=? ", new String[]{dispatchId, "", ""});
    }

    /**
     * Same test as isArrivalAssyaing but against the DispatchID column, so an assaying row saved
     * only under an arrival ID is not found here.
     */
    public static boolean isDisptachAssyaing(Context context, String dispatchId) {
    	SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        return isExists(db, "DispatchAssaying",
                "DispatchID=? AND AssayingKeys!=? AND AssayingValues!=? ", new String[]{dispatchId, "", ""});
    }

    /**
     * Writes the boolean into the Status column of every DispatchAssaying row of the arrival;
     * Android binds a Boolean as 1 or 0, which getAssayingSyncStatus later reads back through
     * getInt and convIntToBool. When the arrival has no assaying row nothing is written and no row
     * is created.
     */
    public static void updateStatusForArrivalAssayingDetails(Context context, String ArrivalId, boolean isSynced) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        AppPreferences appPreferences = new AppPreferences(context);
        ContentValues values = new ContentValues();

        values.put("Status", isSynced);

        if (isExists(db, "DispatchAssaying", "ArrivalID=?",
                new String[]{ArrivalId})) {
            try {

                db.update("DispatchAssaying", values, "ArrivalID=?",
                        new String[]{ArrivalId});
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns one entry per DispatchAssaying row of the arrival carrying its DispatchID and the
     * Status flag that updateStatusForArrivalAssayingDetails sets. An arrival with no assaying
     * rows gives an empty list.
     */
    public static ArrayList<ModelDispatchAssaying> getAssayingSyncStatus(Context context, String ArrivalID) {
        ArrayList<ModelDispatchAssaying> modelDispatchAssayingList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        boolean IsSync;
        String mDispatchId;
        Cursor cursor = db.rawQuery("SELECT * FROM DispatchAssaying WHERE ArrivalID = ?",
                new String[]{String.valueOf(ArrivalID)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ModelDispatchAssaying mArrivalDetailList = new ModelDispatchAssaying();
                    mDispatchId = cursor.getString(cursor.getColumnIndex("DispatchID"));
                    IsSync = Utils.convIntToBool(cursor.getInt(cursor.getColumnIndex("Status")));

                    mArrivalDetailList.setDispatchID(mDispatchId);
                    mArrivalDetailList.setIsStatus(IsSync);
                    modelDispatchAssayingList.add(mArrivalDetailList);
                } while (cursor.moveToNext());

            }

            cursor.close();
        }
        return modelDispatchAssayingList;
    }

    /**
     * True as soon as QRLotAssaying holds any row for the arrival; row contents are not read, and
     * the cursor is closed on both return paths.
     */
    public static boolean getQRAssayingStatus(Context context, String ArrivalID) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        boolean mAssayingData = false;
        Cursor cursor = db.rawQuery("SELECT * FROM QRLotAssaying WHERE arrival_id = ?",
                new String[]{String.valueOf(ArrivalID)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                mAssayingData = true;
                cursor.close();
                return mAssayingData;
            }

            cursor.close();
        }
        return mAssayingData;
    }

    /**
     * Same presence test against RejectionDetails, whose arrival column is spelled Arrival_ID;
     * rows written by insertOrUpdatetrxnRejectionDetails carry no Arrival_ID and are never found
     * here.
     */
    public static boolean getQRRejectionStatus(Context context, String ArrivalID) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        boolean mAssayingData = false;

        Cursor cursor = db.rawQuery("SELECT * FROM RejectionDetails WHERE Arrival_ID = ?",
                new String[]{String.valueOf(ArrivalID)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                mAssayingData = true;
                cursor.close();
                return mAssayingData;
            }
            cursor.close();
        }
        return mAssayingData;
    }

    /**
     * Presence test on DispatchAssaying by ArrivalID with no condition on the assay keys or
     * values, unlike isArrivalAssyaing, so a row with blank assay data still counts.
     */
    public static boolean getNormalAssayigStatus(Context context, String ArrivalID) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        boolean mAssayingData = false;

        Cursor cursor = db.rawQuery("SELECT * FROM DispatchAssaying WHERE ArrivalID = ?",
                new String[]{String.valueOf(ArrivalID)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                mAssayingData = true;
                cursor.close();
                return mAssayingData;
            }
            cursor.close();
        }
        return mAssayingData;
    }

    /**
     * Returns the SOCIETY of the PC_MILL_MASTER row whose MaretCode matches, or an empty string;
     * with several matches the last row read wins. insertOrUpdatePCenters writes neither SOCIETY
     * nor MaretCode.
     */
    public static String getSocietyByMarketCode(Context context, String MarketCode) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String SOCIETY = "";
        Cursor cursor;
        cursor = db.rawQuery("SELECT SOCIETY FROM PC_MILL_MASTER WHERE MaretCode=?",
                new String[]{String.valueOf(MarketCode)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    SOCIETY = cursor.getString(cursor.getColumnIndex("SOCIETY"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return SOCIETY;
    }

    /**
     * Loads Dispatches rows as receipt models: all of them when did is null or empty, otherwise
     * the rows with that DID. Rows come newest CreatedDate first, compared as stored text, so the
     * order is chronological only while every value uses one sortable format. The ChallanNo column
     * surfaces as the reference number and STTS as the status.
     */
    public static ArrayList<ModelReceiptDetail> getReceiptList(Context context, String did) {
        ArrayList<ModelReceiptDetail> viewDispatchReceiptList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor;
        if (TextUtils.isEmpty(did)) {
            cursor = db.query("Dispatches", null, null, new String[]{},
                    null, null, "CreatedDate desc");
        } else {
            cursor = db.query("Dispatches", null, "DID= ?", new String[]{did},
                    null, null, "CreatedDate desc");
        }

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ModelReceiptDetail viewDispatchDetailModel = new ModelReceiptDetail();
                    String INID = cursor.getString(cursor.getColumnIndex("InstanceID"));
                    String SC = cursor.getString(cursor.getColumnIndex("SourceCode"));
                    String DC = cursor.getString(cursor.getColumnIndex("DestnationCode"));
                    String COMM = cursor.getString(cursor.getColumnIndex("COMM"));
                    String DID = cursor.getString(cursor.getColumnIndex("DID"));
                    String RONO = cursor.getString(cursor.getColumnIndex("RONO"));
                    String NOB = cursor.getString(cursor.getColumnIndex("NOB"));
                    String QTY = cursor.getString(cursor.getColumnIndex("QTY"));
                    String Vehicle_No = cursor.getString(cursor.getColumnIndex("VehicleNo"));
                    String Status = cursor.getString(cursor.getColumnIndex("STTS"));
                    String PackType = cursor.getString(cursor.getColumnIndex("PackType"));
                    String ModifiedDate = cursor.getString(cursor.getColumnIndex("ModifiedDate"));
                    String CreatedDate = cursor.getString(cursor.getColumnIndex("CreatedDate"));
                    String SourceType = cursor.getString(cursor.getColumnIndex("SourceType"));
                    String SeasonId = cursor.getString(cursor.getColumnIndex("SeasonId"));
                    String ChallanNo = cursor.getString(cursor.getColumnIndex("ChallanNo"));

                    viewDispatchDetailModel.setINID(INID);
                    viewDispatchDetailModel.setSourceCode(SC);
                    viewDispatchDetailModel.setDestinationCode(DC);
                    viewDispatchDetailModel.setCommodity(COMM);
                    viewDispatchDetailModel.setDID(DID);
                    viewDispatchDetailModel.setRONO(RONO);
                    viewDispatchDetailModel.setNo_Of_Bags(NOB);
                    viewDispatchDetailModel.setQTY(QTY);
                    viewDispatchDetailModel.setVehicle_No(Vehicle_No);
                    viewDispatchDetailModel.setStatus(Status);
                    viewDispatchDetailModel.setReference_no(ChallanNo);
                    viewDispatchDetailModel.setPackType(PackType);
                    viewDispatchDetailModel.setModified_Date(ModifiedDate);
                    viewDispatchDetailModel.setCreated_Date(CreatedDate);
                    viewDispatchDetailModel.setSourceType(SourceType);
                    viewDispatchDetailModel.setSeasonId(SeasonId);
                    viewDispatchReceiptList.add(viewDispatchDetailModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return viewDispatchReceiptList;
    }

    /**
     * Upserts the user keyed on Mobile. Only non-null fields are written, so an update keeps any
     * stored column the model leaves null. The InstanceID column is filled from the user ID kept
     * in AppPreferences, the model's own instance ID only deciding whether the column is written
     * at all, and Role likewise comes from preferences rather than the model.
     */
    public static void insertOrUpdateUser(Context context, UserModel userModel) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        AppPreferences appPreferences = new AppPreferences(context);
        ContentValues values = new ContentValues();

        if (userModel.getWarehouseID() != null) {
            values.put("WSP", userModel.getWarehouseID());
        }
        if (userModel.getMobile() != null) {
            values.put("Mobile", userModel.getMobile());
        }
        if (userModel.getInstanceID() != null) {
            values.put("InstanceID", appPreferences.getUSerId());
        }
        if (userModel.getIMEI() != null) {
            values.put("Imei", userModel.getIMEI());
        }
        if (userModel.getAssayerId() != null) {
            values.put("AssayerID", userModel.getAssayerId());
        }
        if (appPreferences.getUSerRole() != null) {
            values.put("Role", appPreferences.getUSerRole());
        }

        if (isExists(db, "UserMaster", "Mobile=?", new String[]{userModel.getMobile()})) {
            db.update("UserMaster", values, "Mobile=?", new String[]{userModel.getMobile()});
        } else {
            db.insert("UserMaster", null, values);
        }
    }

    /**
     * Reads every RejectionMaster code and type pair in table order; ModelRejectionType's setters
     * return the object, so each entry is built in one expression. An empty table gives an empty
     * list.
     */
    public static ArrayList<ModelRejectionType> getRejectionTypeList(Context context) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        ArrayList<ModelRejectionType> rejectionList = new ArrayList();
        String sql = "SELECT * FROM RejectionMaster";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String code = cursor.getString(cursor.getColumnIndex("code"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    rejectionList.add(new ModelRejectionType().setCode(code).setType(type));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return rejectionList;
    }

    /**
     * Stores a downloaded master bundle section by section: mapped warehouses, master commodities,
     * collection centres, warehouse–commodity maps, rejection types, assay methodologies and
     * assayers, each skipped when its list is null. Every section upserts on its own key, so
     * applying the same bundle twice updates rows rather than duplicating them. Rows are tagged
     * with the instance ID from AppPreferences, so that value must already be set when this runs.
     */
    public static void insertMasterWithValidDetail(Context context, MasterModel masterModel) {
        AppPreferences mPref = new AppPreferences(context);
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        if (masterModel.getMappedWarehouseList() != null) {
            for (ModelWarehose model : masterModel.getMappedWarehouseList()) {
                ContentValues values = new ContentValues();
                values.put("InstanceID", mPref.getInstanceID());
                values.put("WarehouseCode", model.getWarehouseCode());
                values.put("WarehouseName", model.getWarehouseName());

                // Key is instance plus warehouse code, so the same warehouse mapped for another
                // instance stays a separate row.
                if (isExists(db, "MappedWarehouse",
                        "InstanceID=? AND WarehouseCode=? ",
                        new String[]{mPref.getInstanceID(), model.getWarehouseCode()})) {
                    db.update("MappedWarehouse", values,
                            "InstanceID=? AND WarehouseCode=? ",
                            new String[]{mPref.getInstanceID(), model.getWarehouseCode()});
                } else {
                    db.insert("MappedWarehouse", null, values);
                }
            }
        }

        if (masterModel.get_masterDownloaded() != null) {
            for (ModelMasterCommodity model : masterModel.get_masterDownloaded()) {
                ContentValues values = new ContentValues();
                values.put("InstanceID", mPref.getInstanceID());
                values.put("SeasonID", model.getSeasonId());
                values.put("commodity", model.getCOMMODTITY());
                values.put("PackType", model.getPackType());
                values.put("IsAgro", model.getIsAgro());
                values.put("IsAssayReq", model.getIsAssayingReq());
                values.put("QCI", model.getQCI());

                // A master commodity row is keyed on instance, season, commodity and pack type, so
                // one commodity in one season can hold several rows, one per PackType; getQCI and
                // getBagTypeByCommodity read across those rows.
                if (isExists(db, "MasterDownload",
                        "InstanceID=? AND SeasonID=? AND commodity=? AND PackType=?",
                        new String[]{mPref.getInstanceID(), model.getSeasonId(), model.getCOMMODTITY(), model.getPackType()})) {
                    db.update("MasterDownload", values,
                            "InstanceID=? AND SeasonID=? AND commodity=? AND PackType=?",
                            new String[]{mPref.getInstanceID(), model.getSeasonId(), model.getCOMMODTITY(), model.getPackType()});
                } else {
                    db.insert("MasterDownload", null, values);
                }
            }
        }

        if (masterModel.get_pcmodel() != null) {
            insertOrUpdatePCenters(masterModel.get_pcmodel(), context);
        }

        masterModel.getMillModel();

        //Wh Commodity Mapping
        if (masterModel.getCommodityMaps() != null) {
            // Each mapping goes through insertOrUpdateWHCommodityMapping, which catches and logs
            // its own exceptions, so one bad entry does not stop the rest of the list.
            for (ModelWHCommodityMap modelWHCommodityMap : masterModel.getCommodityMaps()) {
                insertOrUpdateWHCommodityMapping(context, modelWHCommodityMap);
            }
        }

        if (masterModel.get_rejectionTypeModel() != null) {

            for (ModelRejectionType model : masterModel.get_rejectionTypeModel()) {
                ContentValues values = new ContentValues();
                values.put("code", model.getCode());
                values.put("type", model.getType());

                // RejectionMaster is keyed on code alone, so each code keeps only the type from
                // the newest download.
                if (isExists(db, "RejectionMaster", "code=?", new String[]{model.getCode()})) {
                    db.update("RejectionMaster", values, "code=?", new String[]{model.getCode()});
                } else {
                    db.insert("RejectionMaster", null, values);
                }
            }
        }

        if (masterModel.get_assayingMethodology() != null) {

            // One try wraps the whole methodology section, so an exception on any entry, such as a
            // null market or commodity reaching equalsIgnoreCase, stops the remaining methodology
            // rows while the rows already written stay.
            try {
                JSONArray jsonArray = new JSONArray();
                for (ModelAssayMethodology model : masterModel.get_assayingMethodology()) {
                    JSONObject obj = new JSONObject();
                    obj.put("COM", model.getCommodity());
                    obj.put("MARKET", model.getMarket());

                    jsonArray.put(obj);
                }
                for (ModelAssayMethodology modelAssayMethodology : masterModel.get_assayingMethodology()) {

                    ContentValues values = new ContentValues();
                    if (modelAssayMethodology.getMarket().equalsIgnoreCase("VMH") &&
                            modelAssayMethodology.getCommodity().equalsIgnoreCase("VANILLA B")) {
                        Log.e("como>>", modelAssayMethodology.toString());
                    }

                    values.put("InstanceID", mPref.getInstanceID());
                    values.put("WarehouseID", mPref.getWarehouseID());
                    values.put("Commodity", modelAssayMethodology.getCommodity());
                    values.put("AssayMethods", modelAssayMethodology.getAssayMethodology());
                    values.put("KEYS", modelAssayMethodology.getAssayKeys());
                    values.put("AssayingDataType", modelAssayMethodology.getAssayDataType());
                    values.put("AssayingValues", modelAssayMethodology.getAssayKeyValues());
                    values.put("Market", modelAssayMethodology.getMarket());

                    // The key is instance, commodity and market; WarehouseID is stored but not
                    // part of it, so a later download for the same commodity and market under
                    // another warehouse overwrites the row instead of adding one.
                    if (isExists(db, "ASSAYINGMETHODOLOGY",
                            "InstanceID=? AND Commodity=? AND Market=?",
                            new String[]{mPref.getInstanceID(), modelAssayMethodology.getCommodity(), modelAssayMethodology.getMarket()})) {
                        db.update("ASSAYINGMETHODOLOGY", values,
                                "InstanceID=? AND Commodity=? AND Market=?",
                                new String[]{mPref.getInstanceID(), modelAssayMethodology.getCommodity(), modelAssayMethodology.getMarket()});
                    } else {
                        db.insert("ASSAYINGMETHODOLOGY", null, values);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Assayers are replaced wholesale: the table is cleared and refilled, but only when the
        // new list has at least one entry, so a null or empty list leaves the previous assayers in
        // place.
        if(masterModel.get_assayerList()!=null && masterModel.get_assayerList().size()>0){
            deleteOlderAssayerList(context);
            for(ModelAssayer assayer: masterModel.get_assayerList()){
                ContentValues values = new ContentValues();

                if (assayer.getAssayerID() != null) {
                    values.put("AssayerId", assayer.getAssayerID());
                }
                if (assayer.getCentreID() != null) {
                    values.put("Center", assayer.getCentreID());
                }
                if (assayer.getSociety() != null) {
                    values.put("Society", assayer.getSociety());
                }
                if (assayer.getAgency() != null) {
                    values.put("Agency", assayer.getAgency());
                }

                values.put("InstanceId", mPref.getInstanceID());

                // After the clear this probe only finds assayers repeated earlier in the same
                // list, so a repeated ID updates the earlier row instead of adding a second one.
                if(isExists(db, "AssayerMaster", "AssayerId=?", new String[]{assayer.getAssayerID()})){
                    db.update("AssayerMaster", values, "AssayerId=?", new String[]{assayer.getAssayerID()});
                }else {
                    db.insert("AssayerMaster", null, values);
                }
            }
        }
    }

    /**
     * Records an SMS ID once: an ID already present in SMS_MASTER is left untouched, including its
     * thread_id. The probe resolves to the single-column isExists overload because its last
     * argument is a String. Nothing in the body throws the declared ParseException.
     */
    public static void insertSMSID(Context context, ReadSMSModel model) throws ParseException {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        ContentValues values = new ContentValues();
        values.put("smsid", model.getId());
        values.put("thread_id", model.getThread_id());

        if (!isExists(db, "SMS_MASTER", "smsid", model.getId())) {
            db.insert("SMS_MASTER", null, values);
        }
    }

    /**
     * Sets STTS and stamps CreatedDate with the current date. The same argument also serves as the
     * SourceType filter, so only a dispatch row whose SourceType equals the given value changes,
     * and with no such row nothing is written. A ParseException from Utils.getSQLiteDate reaches
     * the caller.
     */
    public static void updatedAssayingStatus(Context context, String dispatchId, String STTS) throws ParseException {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        ContentValues values = new ContentValues();
        values.put("STTS", STTS);

        if (isExists(db, "Dispatches", "DID=? AND SourceType=?",
                new String[]{dispatchId, STTS})) {
            values.put("CreatedDate", Utils.getSQLiteDate(Utils.getDate()));
            db.update("Dispatches", values, "DID=? AND SourceType=?",
                    new String[]{dispatchId, STTS});
        }
    }

    /**
     * Upserts inventory rows keyed on instance, commodity and client. MarketCode is written but
     * not part of the key, so one commodity for one client under two markets collapses into a
     * single row holding the later market. MODIFIED_DATE is stamped on both paths and CREATED_DATE
     * only on insert.
     */
    public static void insertOrUpdateViewInventoryCommodityDWMASTER(Context context, ArrayList<ModelViewInventory> modelViewInventoryArrayList) throws ParseException {
        AppPreferences appPreferences = new AppPreferences(context);
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        for (ModelViewInventory model : modelViewInventoryArrayList) {

            ContentValues values = new ContentValues();
            values.put("INSTANCE_ID", appPreferences.getInstanceID());
            values.put("COMM", model.getCommodity());
            values.put("QTY", model.getQty());
            values.put("ClientID", model.getClientId());
            values.put("MarketCode", model.getMarketCode());

            if (isExists(db, "ViewInventory", "INSTANCE_ID=? AND COMM=? AND ClientID=?",
                    new String[]{appPreferences.getInstanceID(), model.getCommodity(), model.getClientId()})) {

                values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                db.update("ViewInventory", values, "INSTANCE_ID=? AND COMM=? AND ClientID=?",
                        new String[]{appPreferences.getInstanceID(), model.getCommodity(), model.getClientId()});
            } else {
                values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));

                db.insert("ViewInventory", null, values);
            }
        }
    }

    /**
     * Upserts rejection lots keyed on DispatchID plus SequenceNo. Status defaults to SAVED when
     * the model has none, which is the value getRejectSavedList filters on; MODIFIED_DATE is
     * stamped on every save and CREATED_DATE only on insert.
     */
    public static void insertOrUpdateRejectionDetails(Context context, ArrayList<ModelRejectionDetails> mRejDetailsList) throws ParseException {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        // Next sequence number per dispatch, local to this call and used only for models that
        // arrive without a SequenceNo.
        HashMap<String, Integer> map = new HashMap<>();

        for (ModelRejectionDetails details : mRejDetailsList) {
            ContentValues values = new ContentValues();
            values.put("DispatchID", details.getDispatchID());
            values.put("LotID", details.getLotID());
            values.put("NoOfBags", details.getNoOfBags());
            values.put("Quantity", details.getQuantity());
            values.put("RejectionType", details.getRejectionType());
            values.put("Remark", details.getRemark());
            values.put("receivedDate", details.getReceivedDate());
            values.put("Record_id", details.getRecordID());
            values.put("Farmer_ID", details.getFarmerId());
            values.put("Farmer_Name", details.getFarmerName());
            values.put("Arrival_ID", details.getArrivalId());


            try {
                // A model without a SequenceNo is numbered from the map: the first such model for
                // a dispatch gets 0 and later ones count up. Example: three blank lots for D1 in
                // one list get 0, 1 and 2, and a blank lot for D2 gets 0. The map starts empty on
                // every call, so blank lots sent in a later call are numbered from 0 again and
                // update the rows already stored under those numbers.
                if (!TextUtils.isEmpty(details.getSequenceNo())) {
                    // An explicit number is kept as given and does not advance the map, so a blank
                    // lot that follows an explicit "0" for the same dispatch is also numbered 0
                    // and lands on the same row.
                    values.put("SequenceNo", details.getSequenceNo());
                } else {
                    int num = 0;
                    if (map.get(details.getDispatchID()) != null) {
                        num = map.get(details.getDispatchID());
                    }
                    if (map.get(details.getDispatchID()) == null) {
                        map.put(details.getDispatchID(), 0);
                        // The assigned number is written back into the model because the probe and
                        // the update's where clause below read it from details; the caller's list
                        // ends up holding the numbers too.
                        details.setSequenceNo("0");
                        values.put("SequenceNo", 0);
                    } else {
                        map.put(details.getDispatchID(), num + 1);
                        details.setSequenceNo("" + (num + 1));
                        values.put("SequenceNo", num + 1);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (isExists(db, "RejectionDetails", "DispatchID=? AND SequenceNo=? ",
                    new String[]{details.getDispatchID(), details.getSequenceNo()})) {

                values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                if (TextUtils.isEmpty(details.getStatus())) {
                    values.put("Status", "SAVED");
                } else {
                    values.put("Status", details.getStatus());
                }
                db.update("RejectionDetails", values, "DispatchID=? AND SequenceNo=? ",
                        new String[]{details.getDispatchID(), details.getSequenceNo()});
            } else {

                if (TextUtils.isEmpty(details.getStatus())) {
                    values.put("Status", "SAVED");
                } else {
                    values.put("Status", details.getStatus());
                }
                values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                db.insert("RejectionDetails", null, values);
            }
        }
    }

    /**
     * Appends one RejectionDetails row per model, with the given status on every row, fresh
     * created and modified dates, and no SequenceNo, farmer or arrival columns. Rows without a
     * SequenceNo never match the DispatchID-plus-SequenceNo key used by
     * insertOrUpdateRejectionDetails, and getQRRejectionStatus, which matches Arrival_ID, does not
     * see them.
     */
    public static void insertOrUpdatetrxnRejectionDetails(Context context, ArrayList<ModelRejectionDetails> mRejDetailsList, String status) throws ParseException {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        HashMap<String, Integer> map = new HashMap<>();

        for (ModelRejectionDetails details : mRejDetailsList) {
            ContentValues values = new ContentValues();
            values.put("DispatchID", details.getDispatchID());
            values.put("LotID", details.getLotID());
            values.put("NoOfBags", details.getNoOfBags());
            values.put("Quantity", details.getQuantity());
            values.put("RejectionType", details.getRejectionType());
            values.put("Remark", details.getRemark());
            values.put("receivedDate", details.getReceivedDate());
            values.put("Record_id", details.getRecordID());
            values.put("Status", status);

            // Rows are always inserted, whether or not the dispatch already has rejection rows
            isExists(db, "RejectionDetails", "DispatchID=? ",
                    new String[]{details.getDispatchID()});
            values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
            values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
            db.insert("RejectionDetails", null, values);
        }
    }

    /**
     * Marks every RejectionDetails row of the dispatch COMPLETED and restamps MODIFIED_DATE;
     * nothing happens when the dispatch has no row. A completed row drops out of
     * getRejectSavedList but still appears in getRejectList.
     */
    public static void UpdateDispatchRejectionStatus(Context context, ModelRejectionDetails details) throws ParseException {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        ContentValues values = new ContentValues();
        if (details.getDispatchID() != null) {
            values.put("DispatchID", details.getDispatchID());
        }
        if (details.getSequenceNo() != null) {
            values.put("SequenceNo", details.getRejId());
        }
        values.put("Status", "COMPLETED");
        if (isExists(db, "RejectionDetails", "DispatchID=? ",
                new String[]{details.getDispatchID()})) {

            values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
            db.update("RejectionDetails", values, "DispatchID=? ",
                    new String[]{details.getDispatchID()});
        }
    }

    /**
     * Returns the dispatch's rejection rows whose Status is exactly SAVED, the default
     * insertOrUpdateRejectionDetails assigns, in table order. Quantity is read as a double and the
     * other columns as text; the constructor takes the six core fields and the rest are set
     * afterwards.
     */
    public static ArrayList<ModelRejectionDetails> getRejectSavedList(Context context, String dispatchID) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        ArrayList<ModelRejectionDetails> rejectionDetailsModelArrayList = new ArrayList();
        String sql = "SELECT * FROM RejectionDetails WHERE DispatchID =? AND Status ='SAVED'";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(dispatchID)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String dispatchId = cursor.getString(cursor.getColumnIndex("DispatchID"));
                    String lotId = cursor.getString(cursor.getColumnIndex("LotID"));
                    double quantity = cursor.getDouble(cursor.getColumnIndex("Quantity"));
                    String noOfbags = cursor.getString(cursor.getColumnIndex("NoOfBags"));
                    String type = cursor.getString(cursor.getColumnIndex("RejectionType"));
                    String remark = cursor.getString(cursor.getColumnIndex("Remark"));
                    String seqNo = cursor.getString(cursor.getColumnIndex("SequenceNo"));
                    String status = cursor.getString(cursor.getColumnIndex("Status"));
                    String createdDate = cursor.getString(cursor.getColumnIndex("CREATED_DATE"));
                    String modifiedDate = cursor.getString(cursor.getColumnIndex("MODIFIED_DATE"));
                    String receivedDate = cursor.getString(cursor.getColumnIndex("receivedDate"));
                    cursor.getString(cursor.getColumnIndex("Record_id"));
                    String farmerId = cursor.getString(cursor.getColumnIndex("Farmer_ID"));
                    String farmerName = cursor.getString(cursor.getColumnIndex("Farmer_Name"));
                    String arrivalId = cursor.getString(cursor.getColumnIndex("Arrival_ID"));
                    ModelRejectionDetails rejectionDetailsModel = new ModelRejectionDetails(dispatchId, lotId, quantity, noOfbags, type, remark);
                    rejectionDetailsModel.setSequenceNo(seqNo);
                    rejectionDetailsModel.setStatus(status);
                    rejectionDetailsModel.setCreatedDate(createdDate);
                    rejectionDetailsModel.setModifieddate(modifiedDate);
                    rejectionDetailsModel.setReceivedDate(receivedDate);
                    rejectionDetailsModel.setFarmerId(farmerId);
                    rejectionDetailsModel.setFarmerName(farmerName);
                    rejectionDetailsModel.setArrivalId(arrivalId);
                    rejectionDetailsModelArrayList.add(rejectionDetailsModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return rejectionDetailsModelArrayList;
    }

    /**
     * Same mapping as getRejectSavedList without the status filter. getArrivalsList and
     * getPendingArrivalsList call it with an arrival ID, so for arrivals the DispatchID column
     * holds the arrival ID, the same key insertOrUpdateArrivalDetails clears.
     */
    public static ArrayList<ModelRejectionDetails> getRejectList(Context context, String dispatchID) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        ArrayList<ModelRejectionDetails> rejectionDetailsModelArrayList = new ArrayList();
        String sql = "SELECT * FROM RejectionDetails WHERE DispatchID =? ";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(dispatchID)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String dispatchId = cursor.getString(cursor.getColumnIndex("DispatchID"));
                    String lotId = cursor.getString(cursor.getColumnIndex("LotID"));
                    double quantity = cursor.getDouble(cursor.getColumnIndex("Quantity"));
                    String noOfbags = cursor.getString(cursor.getColumnIndex("NoOfBags"));
                    String type = cursor.getString(cursor.getColumnIndex("RejectionType"));
                    String remark = cursor.getString(cursor.getColumnIndex("Remark"));
                    String seqNo = cursor.getString(cursor.getColumnIndex("SequenceNo"));
                    String status = cursor.getString(cursor.getColumnIndex("Status"));
                    String createdDate = cursor.getString(cursor.getColumnIndex("CREATED_DATE"));
                    String modifiedDate = cursor.getString(cursor.getColumnIndex("MODIFIED_DATE"));
                    String receivedDate = cursor.getString(cursor.getColumnIndex("receivedDate"));
                    cursor.getString(cursor.getColumnIndex("Record_id"));
                    String farmerId = cursor.getString(cursor.getColumnIndex("Farmer_ID"));
                    String farmerName = cursor.getString(cursor.getColumnIndex("Farmer_Name"));
                    String arrivalId = cursor.getString(cursor.getColumnIndex("Arrival_ID"));
                    ModelRejectionDetails rejectionDetailsModel = new ModelRejectionDetails(dispatchId, lotId, quantity, noOfbags, type, remark);
                    rejectionDetailsModel.setSequenceNo(seqNo);
                    rejectionDetailsModel.setStatus(status);
                    rejectionDetailsModel.setCreatedDate(createdDate);
                    rejectionDetailsModel.setModifieddate(modifiedDate);
                    rejectionDetailsModel.setReceivedDate(receivedDate);
                    rejectionDetailsModel.setFarmerId(farmerId);
                    rejectionDetailsModel.setFarmerName(farmerName);
                    rejectionDetailsModel.setArrivalId(arrivalId);
                    rejectionDetailsModelArrayList.add(rejectionDetailsModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return rejectionDetailsModelArrayList;
    }

    /**
     * Deletes every RejectionDetails row of the model's dispatch whatever its status; only the
     * model's dispatch ID is used.
     */
    public static void deleteSavedRejecList(Context context, ModelRejectionDetails model) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        db.delete("RejectionDetails", "DispatchID=? ",
                new String[]{model.getDispatchID()});
    }

    /**
     * Returns how many ArrivalDetails rows were removed, 0 for an unknown ID. Rejection, assaying
     * and image rows of the arrival are left as they are.
     */
    public static int deleteArrivalDetails(Context context, String ArrivalId) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        return db.delete("ArrivalDetails", "ArrivalID=?", new String[]{ArrivalId});
    }

    /**
     * Upserts a downloaded image row keyed on the current instance and the local file path, so the
     * same file downloaded again refreshes its flags instead of adding a row. The item's farmer ID
     * is stored in the ArrivalId column, and this is the only image writer here that sets
     * SentToServer.
     */
    public static void insertOrUpdateDownloadedFarmerImages(Context context, ModelLandImageItem imageItem) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        AppPreferences appPreferences = new AppPreferences(context);
        ContentValues values = new ContentValues();
        values.put("UserID", appPreferences.getInstanceID());
        values.put("ArrivalId", imageItem.getFarmerID());
        values.put("ImageType", imageItem.getImageType());
        values.put("CreatedDate", imageItem.getCreatedDate());
        values.put("LocalUrl", imageItem.getLocalPath());
        values.put("SyncStatus", imageItem.isSynced());
        values.put("SentToServer", imageItem.getIsSentToServer());
        values.put("isImageModified", imageItem.getIsModified());
        values.put("SerialNumber", imageItem.getSerialNumber());

        if (isExists(db, "ArrivalsImageDetails", "UserID=? AND LocalUrl=?",
                new String[]{appPreferences.getInstanceID(), imageItem.getLocalPath()})) {
            db.update("ArrivalsImageDetails", values, "UserID=? AND LocalUrl=?",
                    new String[]{appPreferences.getInstanceID(), imageItem.getLocalPath()});
        } else {
            db.insert("ArrivalsImageDetails", null, values);
        }

    }

    /**
     * The text is wrapped in % on both sides, so it matches anywhere in the ID and
     * case-insensitively: "12" finds A120 and 512B. Results are sorted by AssayerId, and an empty
     * string matches every assayer; only the ID is copied into each model.
     */
    public static ArrayList<ModelAssayer> getAutoAssayerId(Context context, String startChar) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        ArrayList<ModelAssayer> modelAssayerList = new ArrayList();
        String sql = "Select * From AssayerMaster Where AssayerId  LIKE ? COLLATE NOCASE ORDER BY AssayerId";
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + startChar + "%"});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String AssayerId = cursor.getString(cursor.getColumnIndex("AssayerId"));
                    ModelAssayer assayerDetailModel = new ModelAssayer();
                    assayerDetailModel.setAssayerID(AssayerId);

                    modelAssayerList.add(assayerDetailModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return modelAssayerList;
    }

    /**
     * Clears the whole AssayerMaster table for every instance; its one caller,
     * insertMasterWithValidDetail, does so just before reinserting a non-empty assayer list.
     */
    private static void deleteOlderAssayerList(Context context) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        String sql = "Delete from AssayerMaster";
        db.execSQL(sql);
    }

    /**
     * True when any RejectionDetails row exists for the model's dispatch, whatever its status or
     * sequence number.
     */
    public static boolean isRejectionRowExist(Context context, ModelRejectionDetails model) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        return isExists(db, "RejectionDetails", "DispatchID=? ",
                new String[]{model.getDispatchID()});
    }

    /**
     * Upserts into AssayingRejectionDetails with the same per-call sequence numbering as
     * insertOrUpdateRejectionDetails, keyed on DispatchID plus SequenceNo. Unlike that method, the
     * status argument is written on every row with no SAVED default, and Record_id is not stored.
     */
    public static void insertOrUpdatetrxnAssayingRejectionDetails(Context context, ArrayList<ModelAssayingRejectionDetails> mRejDetailsList, String status) throws ParseException {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        HashMap<String, Integer> map = new HashMap<>();

        for (ModelAssayingRejectionDetails details : mRejDetailsList) {
            ContentValues values = new ContentValues();
            values.put("DispatchID", details.getDispatchID());
            values.put("LotID", details.getLotID());
            values.put("NoOfBags", details.getNoOfBags());
            values.put("Quantity", details.getQuantity());
            values.put("RejectionType", details.getRejectionType());
            values.put("Remark", details.getRemark());
            values.put("receivedDate", details.getReceivedDate());
            values.put("Farmer_ID", details.getFarmerId());
            values.put("Farmer_Name", details.getFarmerName());
            values.put("Arrival_ID", details.getArrivalId());

            try {
                // Numbering restarts at 0 per dispatch on each call; explicit numbers pass through
                // unchanged and do not advance the counter, so a blank lot after an explicit "0"
                // shares that number.
                if (!TextUtils.isEmpty(details.getSequenceNo())) {
                    values.put("SequenceNo", details.getSequenceNo());
                } else {
                    int num = 0;
                    if (map.get(details.getDispatchID()) != null) {
                        num = map.get(details.getDispatchID());
                    }
                    if (map.get(details.getDispatchID()) == null) {
                        map.put(details.getDispatchID(), 0);
                        // Written back so the probe and update below key on the assigned number,
                        // and the caller's list holds it afterwards.
                        details.setSequenceNo("0");
                        values.put("SequenceNo", 0);
                    } else {
                        map.put(details.getDispatchID(), num + 1);
                        details.setSequenceNo("" + (num + 1));
                        values.put("SequenceNo", num + 1);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            values.put("Status", status);

            if (isExists(db, "AssayingRejectionDetails", "DispatchID=? AND SequenceNo=? ",
                    new String[]{details.getDispatchID(), details.getSequenceNo()})) {

                values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                db.update("AssayingRejectionDetails", values, "DispatchID=? AND SequenceNo=? ",
                        new String[]{details.getDispatchID(), details.getSequenceNo()});
            } else {
                values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                db.insert("AssayingRejectionDetails", null, values);
            }
        }
    }

    /**
     * Returns the KEYS text of the first ASSAYINGMETHODOLOGY row for the commodity and market, or
     * an empty string when none exists. The query does not filter by InstanceID, although the
     * upsert in insertMasterWithValidDetail keys rows by instance, so with rows from several
     * instances any of them may be read.
     */
    public static String getAssayParams(Context context, String commodity, String Market) {
        String assayingData = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("ASSAYINGMETHODOLOGY", null, "Commodity= ? AND Market= ?", new String[]{commodity, Market},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayingData = cursor.getString(cursor.getColumnIndex("KEYS"));
            }
            cursor.close();
        }
        return assayingData;
    }

    /**
     * Same query as getAssayParams returning AssayingDataType. The keys, types and ranges getters
     * each run the query without ORDER BY, so their results line up only while a commodity and
     * market have a single row.
     */
    public static String getAssayParamsTypes(Context context, String commodity, String Market) {
        String assayingData = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("ASSAYINGMETHODOLOGY", null, "Commodity= ? AND Market= ?", new String[]{commodity, Market},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayingData = cursor.getString(cursor.getColumnIndex("AssayingDataType"));
            }
            cursor.close();
        }
        return assayingData;
    }

    /**
     * Same lookup returning the AssayingValues column, with the same single-row assumption as the
     * keys and types getters.
     */
    public static String getAssayParamsRanges(Context context, String commodity, String Market) {
        String assayingData = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("ASSAYINGMETHODOLOGY", null, "Commodity= ? AND Market= ?", new String[]{commodity, Market},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayingData = cursor.getString(cursor.getColumnIndex("AssayingValues"));
            }
            cursor.close();
        }
        return assayingData;
    }

    /**
     * Upserts each arrival in turn through the single-arrival overload; an empty list does
     * nothing, and each arrival's own errors are handled inside that overload.
     */
    public static void insertOrUpdateArrivalDetails(Context context, ArrayList<ModelArrival> arrivalsModel) {
        for (ModelArrival arrival : arrivalsModel) {
            insertOrUpdateArrivalDetails(context, arrival);
        }
    }

    /**
     * Saves each assaying record through insertOrUpdateDisptachArrivalsAssayDetails, keyed on
     * ArrivalID; a ParseException from one record is printed and the loop moves on to the next.
     */
    public static void insertOrUpdateArrivalAssayingDetails(Context context, ArrayList<ModelDispatchAssaying> assayingModel) {
        for (ModelDispatchAssaying dispatchassay : assayingModel) {
            try {
                insertOrUpdateDisptachArrivalsAssayDetails(context, dispatchassay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same loop for centre and mill dispatches, routed to the DispatchID-keyed variant, with the
     * same per-record handling of ParseException.
     */
    public static void insertOrUpdateDispatchArrivalAssayingDetails(Context context, ArrayList<ModelDispatchAssaying> dispatchAssayingModel) {
        for (ModelDispatchAssaying dispatchassay : dispatchAssayingModel) {
            try {
                insertOrUpdateCenterandMillDisptachArrivalsAssayDetails(context, dispatchassay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts one arrival keyed on ArrivalID, then clears rejection rows stored under that ID.
     * Text fields are written only when non-empty and NetQuantity only when non-zero, so on an
     * update a blank field keeps its stored value; AcceptedQuantity and RejectedQuantity are
     * always written, so a zero there overwrites. A null model does nothing.
     */
    public static void insertOrUpdateArrivalDetails(Context context, ModelArrival arrivalsModel) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        AppPreferences appPreferences = new AppPreferences(context);

        ContentValues values = new ContentValues();

        if (arrivalsModel != null) {

            // Holds the arrival ID for the rejection cleanup at the end; it stays empty when the
            // model has none.
            String did = "";
            if (!TextUtils.isEmpty(arrivalsModel.getAID())) {
                values.put("ArrivalID", arrivalsModel.getAID());
                did = arrivalsModel.getAID();
            }
            if (!TextUtils.isEmpty(arrivalsModel.getDispatchId())) {
                values.put("dispatch_id", arrivalsModel.getDispatchId());
            }
            if (!TextUtils.isEmpty(arrivalsModel.getWarehouseCode())) {
                values.put("WarehouseCode", arrivalsModel.getWarehouseCode());
            }
            if (!TextUtils.isEmpty(arrivalsModel.getCenterCode())) {
                values.put("CenterCode", arrivalsModel.getCenterCode());
            }
            if (!TextUtils.isEmpty(arrivalsModel.getCommodity())) {
                values.put("Commodity", arrivalsModel.getCommodity());
            }
            if (!TextUtils.isEmpty(arrivalsModel.getInstanceId())) {
                values.put("InstanceId", arrivalsModel.getInstanceId());
            }
            if (!TextUtils.isEmpty(arrivalsModel.getSDATE())) {
                values.put("SDate", arrivalsModel.getSDATE());
            }
            if (arrivalsModel.getNetQty() != 0.0) {
                values.put("NetQuantity", arrivalsModel.getNetQty());
            }
            if (!TextUtils.isEmpty(arrivalsModel.getBagType())) {
                values.put("BagType", arrivalsModel.getBagType());
            }
            if (!TextUtils.isEmpty(arrivalsModel.getVehicleNo())) {
                values.put("VehicleNo", arrivalsModel.getVehicleNo());
            }
            if (!TextUtils.isEmpty(arrivalsModel.getReferenceNo())) {
                values.put("ReferenceNo", arrivalsModel.getReferenceNo());
            }
            // CreatedDate is normalised by Utils.getSQLiteDate; when that parse fails the raw text
            // is stored instead, so the column can hold more than one format.
            if (!TextUtils.isEmpty(arrivalsModel.getCreatedDate())) {
                try {
                    values.put("CreatedDate", Utils.getSQLiteDate(arrivalsModel.getCreatedDate()));
                } catch (ParseException e) {
                    values.put("CreatedDate", arrivalsModel.getCreatedDate());
                }
            }
            if (!TextUtils.isEmpty(arrivalsModel.getStatus())) {
                values.put("Status", arrivalsModel.getStatus());
            }
            if (!TextUtils.isEmpty(arrivalsModel.getRemarks())) {
                values.put("Remarks", arrivalsModel.getRemarks());
            }
            if (!TextUtils.isEmpty(arrivalsModel.getSeasonID())) {
                values.put("SeasonId", arrivalsModel.getSeasonID());
            }
            if (!TextUtils.isEmpty(arrivalsModel.getAssayingType())) {
                values.put("assaying_type", arrivalsModel.getAssayingType());
            }

            values.put("AcceptedQuantity", arrivalsModel.getAQty());

            if (arrivalsModel.getAcceptedNoOfBags() != null) {
                values.put("AcceptedNo_Of_Bags", arrivalsModel.getAcceptedNoOfBags());
            }
            values.put("RejectedQuantity", arrivalsModel.getRQty());

            if (arrivalsModel.getRejectedNoOfBags() != null) {
                values.put("RejectedNo_Of_Bags", arrivalsModel.getRejectedNoOfBags());
            }
            // One try covers both puts, so if the bag-count conversion throws, IsSynced is skipped
            // as well and both columns keep their stored values on an update.
            try {
                values.put("No_of_bags", Integer.valueOf(arrivalsModel.getNoOfBags()));
                values.put("IsSynced", arrivalsModel.isSynced());
            } catch (Exception ex) {
                Logger.log(ex.getMessage());
            }

            if (!TextUtils.isEmpty(arrivalsModel.getSampleCode())) {
                values.put("SampleCode", arrivalsModel.getSampleCode());
            }

            if (!TextUtils.isEmpty(arrivalsModel.getArrivalDate())) {
                values.put("arrival_date", arrivalsModel.getArrivalDate());
            }

            if (!TextUtils.isEmpty(arrivalsModel.getStype())) {
                values.put("source_type", arrivalsModel.getStype());
            }

            try {
                // On update the stored flow_type is read back and written again.
                // getFlowTypeForArrival maps NULL to NORMAL, so an arrival with no flow type gets
                // NORMAL on its first update, while an empty flow_type is skipped and stays empty.
                if (isExists(db, "ArrivalDetails", "ArrivalID=?", new String[]{arrivalsModel.getAID()})) {
                    String cFlowType = getFlowTypeForArrival(context, arrivalsModel.getAID());
                    if (!TextUtils.isEmpty(cFlowType)) {
                        values.put("flow_type", cFlowType);
                    }
                    db.update("ArrivalDetails", values, "ArrivalID=?", new String[]{arrivalsModel.getAID()});
                } else {
                    db.insert("ArrivalDetails", null, values);
                }
            } catch (Exception es) {
                Logger.log(es.getMessage());
            }

            // Rejection rows keyed by this arrival ID are deleted after every upsert, so an
            // arrival saved again loses its stored rejection lots until they are written anew.
            // When the model has no arrival ID, did is empty and the delete targets rows whose
            // DispatchID is empty.
            try {
                if (isExists(db, "RejectionDetails", "DispatchID=? ",
                        new String[]{did})) {
                    db.delete("RejectionDetails", "DispatchID=? ",
                            new String[]{did});
                }
            } catch (Exception ea) {
                Logger.log(ea.getMessage());
            }
        }
    }

    /**
     * Returns the first ArrivalDetails row for the ID as a model, or a fresh empty ModelArrival,
     * never null, when there is none, so absence has to be read from its fields. Unlike
     * getArrivalsList it sets neither the assaying fields nor the rejection lots.
     */
    public static ModelArrival getArrivalDetailsByID(Context context, String did) {
        String AID, WarehouseCode, CenterCode, Commodity, BagType, VehicleNo, ReferenceNo, InstanceId, CreatedDate, Status, Remarks,
                AcceptedNoOfBags, RejectedNoOfBags, SeasonID, SampleCode, ArrivalDateKey, DispatchId, SourceType;
        int NoOfBags;
        ModelArrival model = new ModelArrival();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("ArrivalDetails", null, "ArrivalID= ?", new String[]{did},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                AID = cursor.getString(cursor.getColumnIndex("ArrivalID"));
                WarehouseCode = cursor.getString(cursor.getColumnIndex("WarehouseCode"));
                CenterCode = cursor.getString(cursor.getColumnIndex("CenterCode"));
                Commodity = cursor.getString(cursor.getColumnIndex("Commodity"));
                BagType = cursor.getString(cursor.getColumnIndex("BagType"));
                double netQty = cursor.getDouble(cursor.getColumnIndex("NetQuantity"));
                cursor.getDouble(cursor.getColumnIndex("GrossQuantity"));
                double aQty = cursor.getDouble(cursor.getColumnIndex("AcceptedQuantity"));
                double rQty = cursor.getDouble(cursor.getColumnIndex("RejectedQuantity"));
                VehicleNo = cursor.getString(cursor.getColumnIndex("VehicleNo"));
                ReferenceNo = cursor.getString(cursor.getColumnIndex("ReferenceNo"));
                InstanceId = cursor.getString(cursor.getColumnIndex("InstanceId"));
                CreatedDate = cursor.getString(cursor.getColumnIndex("CreatedDate"));
                Status = cursor.getString(cursor.getColumnIndex("Status"));
                Remarks = cursor.getString(cursor.getColumnIndex("Remarks"));
                NoOfBags = cursor.getInt(cursor.getColumnIndex("No_of_bags"));
                AcceptedNoOfBags = cursor.getString(cursor.getColumnIndex("AcceptedNo_Of_Bags"));
                RejectedNoOfBags = cursor.getString(cursor.getColumnIndex("RejectedNo_Of_Bags"));
                boolean IsSync = Utils.convIntToBool(cursor.getInt(cursor.getColumnIndex("IsSynced")));
                SeasonID = cursor.getString(cursor.getColumnIndex("SeasonId"));
                SampleCode = cursor.getString(cursor.getColumnIndex("SampleCode"));
                ArrivalDateKey = cursor.getString(cursor.getColumnIndex("arrival_date"));
                DispatchId = cursor.getString(cursor.getColumnIndex("dispatch_id"));
                SourceType = cursor.getString(cursor.getColumnIndex("source_type"));

                model.setAID(AID);
                model.setWarehouseCode(WarehouseCode);
                model.setCenterCode(CenterCode);
                model.setCommodity(Commodity);
                model.setBagType(BagType);
                model.setNetQty(netQty);
                model.setVehicleNo(VehicleNo);
                model.setReferenceNo(ReferenceNo);
                model.setInstanceId(InstanceId);
                model.setCreatedDate(CreatedDate);
                model.setStatus(Status);
                model.setNoOfBags(NoOfBags);
                model.setSynced(IsSync);
                model.setAQty(aQty);
                model.setAcceptedNoOfBags(AcceptedNoOfBags);
                model.setRemarks(Remarks);
                model.setRQty(rQty);
                model.setRejectedNoOfBags(RejectedNoOfBags);
                model.setSeasonID(SeasonID);
                model.setSampleCode(SampleCode);
                model.setArrivalDate(ArrivalDateKey);
                model.setDispatchId(DispatchId);
                model.setStype(SourceType);
            }
            cursor.close();
        }
        return model;
    }

    /**
     * Loads arrivals, all of them when did is null or empty, otherwise the one ID, newest SDate
     * first, and attaches each arrival's rejection lots through getRejectList keyed by its arrival
     * ID, one extra query per row. An exception mid-read is printed and the rows built so far are
     * returned; the finally block closes the cursor on every path.
     */
    public static ArrayList<ModelArrival> getArrivalsList(Context context, String did) {
        String INID, SC, DC, COMM, AcceptedNoOfBags, ArrivalDate;
        ArrayList<ModelArrival> mArrivalsList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = null;
        try {
            if (TextUtils.isEmpty(did)) {
                cursor = db.query("ArrivalDetails", null, null, new String[]{}, null, null, "SDate desc");
            } else {
                cursor = db.query("ArrivalDetails", null, "ArrivalID= ?", new String[]{did}, null, null,
                        "SDate desc");
            }
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        ModelArrival model = new ModelArrival();
                        INID = cursor.getString(cursor.getColumnIndex("ArrivalID"));
                        SC = cursor.getString(cursor.getColumnIndex("WarehouseCode"));
                        DC = cursor.getString(cursor.getColumnIndex("CenterCode"));
                        COMM = cursor.getString(cursor.getColumnIndex("Commodity"));
                        String CreatedDate, BagType, VehicleNo, ReferenceNo, InstanceId, Status, Remarks, SeasonID, SampleCode, DispatchId, SourceType, AssayingId, AssayingType;
                        BagType = cursor.getString(cursor.getColumnIndex("BagType"));
                        double netQty = cursor.getDouble(cursor.getColumnIndex("NetQuantity"));
                        cursor.getDouble(cursor.getColumnIndex("GrossQuantity"));
                        double aQty = cursor.getDouble(cursor.getColumnIndex("AcceptedQuantity"));
                        double rQty = cursor.getDouble(cursor.getColumnIndex("RejectedQuantity"));
                        VehicleNo = cursor.getString(cursor.getColumnIndex("VehicleNo"));
                        ReferenceNo = cursor.getString(cursor.getColumnIndex("ReferenceNo"));
                        InstanceId = cursor.getString(cursor.getColumnIndex("InstanceId"));
                        CreatedDate = cursor.getString(cursor.getColumnIndex("CreatedDate"));
                        Status = cursor.getString(cursor.getColumnIndex("Status"));
                        Remarks = cursor.getString(cursor.getColumnIndex("Remarks"));
                        int NoOfBags = cursor.getInt(cursor.getColumnIndex("No_of_bags"));
                        AcceptedNoOfBags = cursor.getString(cursor.getColumnIndex("AcceptedNo_Of_Bags"));
                        String RejectedNoOfBags = cursor.getString(cursor.getColumnIndex("RejectedNo_Of_Bags"));
                        SeasonID = cursor.getString(cursor.getColumnIndex("SeasonId"));
                        SampleCode = cursor.getString(cursor.getColumnIndex("SampleCode"));
                        ArrivalDate = cursor.getString(cursor.getColumnIndex("arrival_date"));
                        DispatchId = cursor.getString(cursor.getColumnIndex("dispatch_id"));
                        SourceType = cursor.getString(cursor.getColumnIndex("source_type"));
                        AssayingId = cursor.getString(cursor.getColumnIndex("assaying_id"));
                        AssayingType = cursor.getString(cursor.getColumnIndex("assaying_type"));
                        boolean IsSync = Utils.convIntToBool(cursor.getInt(cursor.getColumnIndex("IsSynced")));

                        model.setAID(INID);
                        model.setWarehouseCode(SC);
                        model.setCenterCode(DC);
                        model.setCommodity(COMM);
                        model.setBagType(BagType);
                        model.setNetQty(netQty);
                        model.setVehicleNo(VehicleNo);
                        model.setReferenceNo(ReferenceNo);
                        model.setInstanceId(InstanceId);
                        model.setCreatedDate(CreatedDate);
                        model.setStatus(Status);
                        model.setNoOfBags(NoOfBags);
                        model.setSynced(IsSync);
                        model.setAQty(aQty);
                        model.setAcceptedNoOfBags(AcceptedNoOfBags);
                        model.setRemarks(Remarks);
                        model.setRQty(rQty);
                        model.setRejectedNoOfBags(RejectedNoOfBags);
                        model.setSeasonID(SeasonID);
                        model.setSampleCode(SampleCode);
                        model.setArrivalDate(ArrivalDate);
                        model.setDispatchId(DispatchId);
                        model.setStype(SourceType);
                        model.setAssayingID(AssayingId);
                        model.setAssayingType(AssayingType);
                        model.setRejectionLotDetails(getRejectList(context, INID));
                        mArrivalsList.add(model);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mArrivalsList;
    }

    /**
     * Sets IsSynced and copies Status from the given model onto the stored arrival; only these two
     * columns change, and an unknown ID writes nothing. A null status in the model is written as
     * NULL.
     */
    public static void updateStatusForArrivalDetails(Context context, String ArrivalId, boolean isSynced, ModelArrival mArrivalsModel) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        AppPreferences appPreferences = new AppPreferences(context);
        ContentValues values = new ContentValues();
        values.put("IsSynced", isSynced);
        values.put("Status", mArrivalsModel.getStatus());
        if (isExists(db, "ArrivalDetails", "ArrivalID=?", new String[]{ArrivalId})) {
            try {

                db.update("ArrivalDetails", values, "ArrivalID=?", new String[]{ArrivalId});
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns one entry per MasterDownload row of the commodity with its pack type and season,
     * across every instance and season, so the same pack type can appear more than once.
     */
    public static ArrayList<ModelCommodity> getBagTypeByCommodity(Context context, String mCommodity) {
        ArrayList<ModelCommodity> mCommodityList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("MasterDownload", null, "commodity=?", new String[]{mCommodity},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String mPackType = cursor.getString(cursor.getColumnIndex("PackType"));
                    String mSeasonId = cursor.getString(cursor.getColumnIndex("SeasonID"));
                    ModelCommodity nm = new ModelCommodity();
                    nm.setPackType(mPackType);
                    nm.setSeasonId(mSeasonId);
                    mCommodityList.add(nm);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return mCommodityList;
    }

    /**
     * Lists the distinct commodities in MasterDownload that also have an assay methodology for the
     * given market; for an inner join the market condition in the ON clause filters the same way a
     * WHERE would.
     */
    public static ArrayList<ModelCommodity> getCommodityDetalis(Context context, String mMarketCode) {
        ArrayList<ModelCommodity> mCommodityList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery("SELECT distinct MasterDownload.commodity, ASSAYINGMETHODOLOGY.Market FROM MasterDownload INNER JOIN ASSAYINGMETHODOLOGY ON MasterDownload.commodity = ASSAYINGMETHODOLOGY.Commodity AND ASSAYINGMETHODOLOGY.Market = ?",
                new String[]{String.valueOf(mMarketCode)});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String mCommodity = cursor.getString(cursor.getColumnIndex("commodity"));
                    String mMarket = cursor.getString(cursor.getColumnIndex("Market"));
                    ModelCommodity nm = new ModelCommodity();
                    nm.setCommodity(mCommodity);
                    nm.setMarket(mMarket);
                    mCommodityList.add(nm);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return mCommodityList;
    }

    /**
     * Upserts collection centres keyed on CODE alone, writing code, name and agency; the probe
     * uses the single-column isExists overload because its last argument is a plain String.
     */
    public static void insertOrUpdatePCenters(ArrayList<ModelPCMaster> models, Context context) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        for (ModelPCMaster model : models) {
            ContentValues values = new ContentValues();
            values.put("CODE", model.getCODE());
            values.put("NAME", model.getNAME());
            values.put("AgencyCode", model.getAgencyCode());
            values.put("AgencyName", model.getAgencyName());


            if (!isExists(db, "PC_MILL_MASTER", "CODE", model.getCODE())) {
                db.insert("PC_MILL_MASTER", null, values);
            } else {
                db.update("PC_MILL_MASTER", values, "CODE=?", new String[]{model.getCODE()});
            }
        }
    }

    /**
     * Upserts dispatch receipts keyed on DID plus SourceType, so one DID with two source types is
     * stored as two rows. Null fields are skipped and QTY is always written; on update
     * ModifiedDate is overwritten with the current date even when the model carries one. The try
     * wraps the loop, so a ParseException stops the remaining receipts while those already saved
     * stay.
     */
    public static void insertOrUpdateViewDispachesDetails(Context context, ArrayList<ModelReceiptDetail> receiptModelList) throws ParseException {
        try {
            SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
            HashMap<String, Integer> map = new HashMap<>();

            for (ModelReceiptDetail receiptModel : receiptModelList) {
                ContentValues values = new ContentValues();
                if (receiptModel.getINID() != null) {
                    values.put("InstanceID", receiptModel.getINID());
                }
                if (receiptModel.getSourceCode() != null) {
                    values.put("SourceCode", receiptModel.getSourceCode());
                }
                if (receiptModel.getDestinationCode() != null) {
                    values.put("DestnationCode", receiptModel.getDestinationCode());
                }
                if (receiptModel.getCommodity() != null) {
                    values.put("COMM", receiptModel.getCommodity());
                }
                if (receiptModel.getDID() != null) {
                    values.put("DID", receiptModel.getDID());
                }
                if (receiptModel.getRONO() != null) {
                    values.put("RONO", receiptModel.getRONO());
                }
                if (receiptModel.getNo_Of_Bags() != null) {
                    values.put("NOB", receiptModel.getNo_Of_Bags());
                }
                values.put("QTY", receiptModel.getQTY());
                if (receiptModel.getVehicle_No() != null) {
                    values.put("VehicleNo", receiptModel.getVehicle_No());
                }
                if (receiptModel.getStatus() != null) {
                    values.put("STTS", receiptModel.getStatus());
                }
                if (receiptModel.getPackType() != null) {
                    values.put("PackType", receiptModel.getPackType());
                }
                if (receiptModel.getModified_Date() != null) {
                    values.put("ModifiedDate", receiptModel.getModified_Date());
                }
                if (receiptModel.getCreated_Date() != null) {
                    values.put("CreatedDate", receiptModel.getCreated_Date());
                }
                if (receiptModel.getSourceType() != null) {
                    values.put("SourceType", receiptModel.getSourceType());
                }
                if (receiptModel.getSeasonId() != null) {
                    values.put("SeasonId", receiptModel.getSeasonId());
                }
                if (receiptModel.getReference_no() != null) {
                    values.put("ChallanNo", receiptModel.getReference_no());
                }
                if (isExists(db, "Dispatches", "DID=? AND SourceType=? ",
                        new String[]{receiptModel.getDID(), receiptModel.getSourceType()})) {
                    values.put("ModifiedDate", Utils.getSQLiteDate(Utils.getDate()));
                    db.update("Dispatches", values, "DID=? AND SourceType=? ",
                            new String[]{receiptModel.getDID(), receiptModel.getSourceType()});
                } else {
                    // insert returns the new row ID, or -1 when the row could not be written; the
                    // result is only logged.
                    long res = db.insert("Dispatches", null, values);
                    Logger.log("Result : " + res);
                }

            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the serial number of the newest image of this type for the arrival and current
     * instance, or 0 when there is none or the parsed number is not positive. Rows are ordered by
     * DATETIME(CreatedDate), so CreatedDate has to be in a format SQLite's date functions accept;
     * otherwise DATETIME yields NULL and the order no longer follows the date.
     */
    public static int getLastSerialNumberByImageType(Context context, String ArrivalId, String ImageType) {
        AppPreferences appPreferences = new AppPreferences(context);
        ArrayList<ModelImageItem> imageItem = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        int serial = 0;
        Cursor cursor = db.query("ArrivalsImageDetails", null, "UserID=? AND ArrivalId=? AND ImageType=? ",
                new String[]{appPreferences.getInstanceID(), ArrivalId, ImageType}, null, null, "DATETIME(CreatedDate) DESC");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The serial number is the third "_"-separated part of the file name, before the extension
                String localUrl = cursor.getString(cursor.getColumnIndex("LocalUrl"));
                String[] v = localUrl.split("_");
                // Example: a LocalUrl of /pics/ARR1_FRONT_7.jpg splits into "/pics/ARR1", "FRONT"
                // and "7.jpg", and the text before the first '.' gives 7. An underscore anywhere
                // earlier in the path shifts the parts, so the path must hold no other
                // underscores.
                int num = Integer.parseInt(v[2].substring(0, v[2].indexOf('.')));
                if (num > 0) {
                    serial = num;
                }
            }
            cursor.close();
        }
        return serial;
    }

    /**
     * Updates the arrival and sync flag of an existing image row found by instance and path; it
     * never inserts, so an unknown path changes nothing. ImageType, CreatedDate and the modified
     * flag keep their stored values.
     */
    public static void updateFarmerImageItem(Context context, ModelImageItem imageItem) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        AppPreferences appPreferences = new AppPreferences(context);
        ContentValues values = new ContentValues();
        values.put("UserID", appPreferences.getInstanceID());
        values.put("ArrivalId", imageItem.getArrarivalID());
        values.put("LocalUrl", imageItem.getLocalPath());
        values.put("SyncStatus", imageItem.isSynced());

        db.update("ArrivalsImageDetails", values, "UserID=? AND LocalUrl=?",
                new String[]{appPreferences.getInstanceID(), imageItem.getLocalPath()});
    }

    /**
     * Lists every image of the type for the arrival as models carrying arrival, type, path, date
     * and sync flag. Unlike the pending and unsynced lookups it does not filter by UserID, so rows
     * stored under any instance are returned.
     */
    public static ArrayList<ModelImageItem> getArrivalImagesByType(Context context, String ArrivalId, String ImageType) {
        AppPreferences appPreferences = new AppPreferences(context);
        ArrayList<ModelImageItem> imageItem = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("select * from ArrivalsImageDetails where ArrivalId=? AND ImageType=?", new String[]{ArrivalId, ImageType});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String arr = cursor.getString(cursor.getColumnIndex("ArrivalId"));
                    String type = cursor.getString(cursor.getColumnIndex("ImageType"));
                    String created = cursor.getString(cursor.getColumnIndex("CreatedDate"));
                    String filePath = cursor.getString(cursor.getColumnIndex("LocalUrl"));
                    boolean isSynced = Utils.convStringToBoolean(cursor.getString(cursor.getColumnIndex("SyncStatus")));
                    imageItem.add(new ModelImageItem(arr, type, filePath, created, isSynced));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return imageItem;
    }

    /**
     * Inserts without an existence check, so saving the same path twice leaves two rows, and later
     * updates keyed on instance and path then change both together. SentToServer is not written
     * here.
     */
    public static void insertOrUpdateFarmerImageItem(Context context, ModelImageItem imageItem) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        AppPreferences appPreferences = new AppPreferences(context);
        ContentValues values = new ContentValues();
        values.put("UserID", appPreferences.getInstanceID());
        values.put("ArrivalId", imageItem.getArrarivalID());
        values.put("ImageType", imageItem.getImageType());
        values.put("CreatedDate", imageItem.getCreatedDate());
        values.put("LocalUrl", imageItem.getLocalPath());
        values.put("SyncStatus", imageItem.isSynced());
        values.put("isImageModified", imageItem.isModified());
        values.put("SerialNumber", imageItem.getSerialNumber());
        db.insert("ArrivalsImageDetails", null, values);
    }

    /**
     * Returns centres whose CODE contains the text anywhere, sorted by code. DISTINCT applies to
     * the whole selected row, not just CODE, so one code stored with two names or agencies appears
     * twice.
     */
    public static ArrayList<ModelPCMaster> getAllCenterList(Context context, String startChar) {
        ArrayList<ModelPCMaster> mCenterList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("SELECT DISTINCT(CODE), NAME, AgencyCode FROM PC_MILL_MASTER " +
                "WHERE CODE LIKE ? ORDER BY CODE ASC", new String[]{"%" + startChar + "%"});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String PC_CODE = cursor.getString(cursor.getColumnIndex("CODE"));
                    String PC_NAME = cursor.getString(cursor.getColumnIndex("NAME"));
                    String AgencyCode = cursor.getString(cursor.getColumnIndex("AgencyCode"));
                    ModelPCMaster nm = new ModelPCMaster();
                    nm.setCODE(PC_CODE);
                    nm.setNAME(PC_NAME);
                    nm.setAgencyCode(AgencyCode);
                    mCenterList.add(nm);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return mCenterList;
    }

    /**
     * Counts images of a type for an arrival across all instances. With isModified the count
     * covers images flagged modified and not yet synced; otherwise it covers unmodified images
     * whatever their sync state. COUNT(*) always yields one row, so the result is 0 when nothing
     * matches.
     */
    public static int getImageCountByType(Context context, String ImageType, String ArrivalId, boolean isModified) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        int count = 0;
        Cursor cursor;
        String query = "";
        if (isModified) {
            query = "SELECT COUNT(*) FROM ArrivalsImageDetails WHERE ArrivalId =? AND " +
                    "ImageType =? AND isImageModified ='1' AND SyncStatus ='0'";
        } else {
            query = "SELECT COUNT(*) FROM ArrivalsImageDetails WHERE ArrivalId =? AND " +
                    "ImageType =? AND isImageModified ='0'";
        }
        cursor = db.rawQuery(query, new String[]{String.valueOf(ArrivalId), String.valueOf(ImageType)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Deletes the current instance's row for the file path and reports whether at least one row
     * went; the image file on disk is not touched.
     */
    public static boolean deleteImageRecord(Context context, String filePath) {
        int retColumnDeletionStatus;
        ArrayList<ModelImageItem> imageItem = new ArrayList<>();
        AppPreferences appPreferences = new AppPreferences(context);
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String whereCond = "UserID=? AND LocalUrl=?";
        String[] whereArgs = new String[]{appPreferences.getInstanceID(), filePath};
        retColumnDeletionStatus = db.delete("ArrivalsImageDetails", whereCond, whereArgs);
        if (retColumnDeletionStatus > 0) {
            return true;
        }
        return false;
    }

    /**
     * Lists the current instance's images of the type for the arrival with SyncStatus "1" and
     * SentToServer "0", each carrying its modified flag.
     */
    public static ArrayList<ModelImageItem> getPendingFarmerImagesByType(Context context, String ArrivalId, String ImageType) {
        AppPreferences appPreferences = new AppPreferences(context);
        ArrayList<ModelImageItem> imageItem = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.query("ArrivalsImageDetails", null,
                "UserID=? AND ArrivalId=? AND SyncStatus=? AND SentToServer=? AND ImageType=? ",
                new String[]{appPreferences.getInstanceID(), ArrivalId, "1", "0", ImageType}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String arr = cursor.getString(cursor.getColumnIndex("ArrivalId"));
                    String type = cursor.getString(cursor.getColumnIndex("ImageType"));
                    String created = cursor.getString(cursor.getColumnIndex("CreatedDate"));
                    String filePath = cursor.getString(cursor.getColumnIndex("LocalUrl"));
                    boolean isSynced = Utils.convStringToBoolean(cursor.getString(cursor.getColumnIndex("SyncStatus")));
                    boolean isModified = Utils.convStringToBoolean(cursor.getString(cursor.getColumnIndex("isImageModified")));
                    ModelImageItem mParentItem = new ModelImageItem(arr, type, filePath, created, isSynced);
                    mParentItem.setModified(isModified);
                    imageItem.add(mParentItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return imageItem;
    }

    /**
     * Lists the current instance's images of the type for the arrival whose SyncStatus is "0",
     * regardless of SentToServer, each carrying its modified flag.
     */
    public static ArrayList<ModelImageItem> getArrivalUnsyncedImagesByType(Context context, String ArrivalId, String ImageType) {
        AppPreferences appPreferences = new AppPreferences(context);
        ArrayList<ModelImageItem> imageItem = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.query("ArrivalsImageDetails", null, "UserID=? AND ArrivalId=? AND SyncStatus=? AND ImageType=? ",
                new String[]{appPreferences.getInstanceID(), ArrivalId, "0", ImageType}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String arr = cursor.getString(cursor.getColumnIndex("ArrivalId"));
                    String type = cursor.getString(cursor.getColumnIndex("ImageType"));
                    String created = cursor.getString(cursor.getColumnIndex("CreatedDate"));
                    String filePath = cursor.getString(cursor.getColumnIndex("LocalUrl"));
                    boolean isSynced = Utils.convStringToBoolean(cursor.getString(cursor.getColumnIndex("SyncStatus")));
                    boolean isModified = Utils.convStringToBoolean(cursor.getString(cursor.getColumnIndex("isImageModified")));
                    ModelImageItem mParentItem = new ModelImageItem(arr, type, filePath, created, isSynced);
                    mParentItem.setModified(isModified);
                    imageItem.add(mParentItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return imageItem;
    }

    /**
     * Returns the warehouses mapped to the current instance, as stored by
     * insertMasterWithValidDetail; an empty list when none are mapped.
     */
    public static ArrayList<ModelWarehose> getMappedWarehouseList(Context context) {
        ArrayList<ModelWarehose> mWarehoseList = new ArrayList<>();
        AppPreferences appPreferences = new AppPreferences(context);
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.query("MappedWarehouse", null, "InstanceID=? ", new String[]{appPreferences.getInstanceID()},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String mWarehouseCode = cursor.getString(cursor.getColumnIndex("WarehouseCode"));
                    String mWarehouseName = cursor.getString(cursor.getColumnIndex("WarehouseName"));
                    mWarehoseList.add(new ModelWarehose(mWarehouseCode, mWarehouseName));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return mWarehoseList;
    }

    /**
     * Reads the same column of the same first row as getAssayParams, with the same single-row
     * assumption.
     */
    public static String getAssayParamsForArrivals(Context context, String commodity, String Market) {
        String assayingData = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("ASSAYINGMETHODOLOGY", null, "Commodity= ? AND Market= ?", new String[]{commodity, Market},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayingData = cursor.getString(cursor.getColumnIndex("KEYS"));
            }
            cursor.close();
        }
        return assayingData;
    }

    /**
     * Saves the arrival's assay keys, values and status into DispatchAssaying. Type "arrival" keys
     * rows by ArrivalID and "dispatch" by DispatchID, compared case-insensitively; any other type
     * always inserts a new row. Exceptions, including a null type, are printed and logged rather
     * than rethrown, so the method returns normally either way.
     */
    public static void insertOrUpdateArrivalsAssayDetails(Context context, ModelArrival mArrivalDetailList, String type) throws ParseException {
        try {
            SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
            ContentValues values = new ContentValues();
            values.put("ArrivalID", mArrivalDetailList.getAID());
            values.put("DispatchID", mArrivalDetailList.getDispatchId());
            values.put("AssayingKeys", mArrivalDetailList.getAssayParamKeys());
            values.put("AssayingValues", mArrivalDetailList.getAssayParamValues());
            values.put("AssyingSynced", mArrivalDetailList.getAssayingStatus());

            if (type.equalsIgnoreCase("arrival")) {
                // Status P matches only the pending row, so a pending save never touches a
                // completed one. Any other status matches every row of the arrival: saving status
                // C when only a P row exists updates that row to C instead of inserting a new one.
                if (mArrivalDetailList.getAssayingStatus() != null && mArrivalDetailList.getAssayingStatus().equalsIgnoreCase("P")) {
                    if (isExists(db, "DispatchAssaying", "ArrivalID=? AND AssyingSynced=? ",
                            new String[]{mArrivalDetailList.getAID(), mArrivalDetailList.getAssayingStatus()})) {
                        values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        db.update("DispatchAssaying", values, "ArrivalID=? AND AssyingSynced=? ",
                                new String[]{mArrivalDetailList.getAID(), mArrivalDetailList.getAssayingStatus()});
                    } else {
                        values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        db.insert("DispatchAssaying", null, values);
                    }
                } else {
                    if (isExists(db, "DispatchAssaying", "ArrivalID=? ",
                            new String[]{mArrivalDetailList.getAID()})) {
                        values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        db.update("DispatchAssaying", values, "ArrivalID=? ",
                                new String[]{mArrivalDetailList.getAID()});
                    } else {
                        values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        db.insert("DispatchAssaying", null, values);
                    }
                }
            } else if (type.equalsIgnoreCase("dispatch")) {
                // Same rules as the arrival branch, keyed by dispatch ID.
                if (mArrivalDetailList.getAssayingStatus() != null && mArrivalDetailList.getAssayingStatus().equalsIgnoreCase("P")) {
                    if (isExists(db, "DispatchAssaying", "DispatchID=? AND AssyingSynced=? ",
                            new String[]{mArrivalDetailList.getDispatchId(), mArrivalDetailList.getAssayingStatus()})) {
                        values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        db.update("DispatchAssaying", values, "DispatchID=? AND AssyingSynced=? ",
                                new String[]{mArrivalDetailList.getDispatchId(), mArrivalDetailList.getAssayingStatus()});
                    } else {
                        values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        db.insert("DispatchAssaying", null, values);
                    }
                } else {
                    if (isExists(db, "DispatchAssaying", "DispatchID=? ",
                            new String[]{mArrivalDetailList.getDispatchId()})) {
                        values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        db.update("DispatchAssaying", values, "DispatchID=? ",
                                new String[]{mArrivalDetailList.getDispatchId()});
                    } else {
                        values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                        db.insert("DispatchAssaying", null, values);
                    }
                }
            } else {
                values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                db.insert("DispatchAssaying", null, values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.log(ex);
        }
    }

    /**
     * Saves a downloaded assaying record keyed on ArrivalID and status. Statuses C and P each keep
     * their own row, so an arrival can hold one completed and one pending row side by side; any
     * other status, including null, updates every row of the arrival or inserts one.
     */
    public static void insertOrUpdateDisptachArrivalsAssayDetails(Context context
            , ModelDispatchAssaying mArrivalDetailList) throws ParseException {
        try {
            SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
            ContentValues values = new ContentValues();
            if ("AR0V1548071509467".equalsIgnoreCase(mArrivalDetailList.getArrivalID())) {
                System.out.print("");
            }
            // A blank arrival or dispatch ID is left out of the values and replaced by an empty
            // string on the model itself, so the arrival probes below bind an empty string and
            // match rows whose ArrivalID is empty.
            if (mArrivalDetailList.getArrivalID() != null && !TextUtils.isEmpty(mArrivalDetailList.getArrivalID())) {
                values.put("ArrivalID", mArrivalDetailList.getArrivalID());
            } else {
                mArrivalDetailList.setArrivalID("");
            }
            if (mArrivalDetailList.getDispatchID() != null && !TextUtils.isEmpty(mArrivalDetailList.getDispatchID())) {
                values.put("DispatchID", mArrivalDetailList.getDispatchID());
            } else {
                mArrivalDetailList.setDispatchID("");
            }
            values.put("AssayingKeys", mArrivalDetailList.getAssayKeys());
            values.put("AssayingValues", mArrivalDetailList.getAssayValues());
            values.put("AssyingSynced", mArrivalDetailList.getAssayStatus());
            // Example: an existing P row and an incoming C record for the same arrival leave two
            // rows; a second C record then updates the C row.
            if (mArrivalDetailList.getAssayStatus() != null && mArrivalDetailList.getAssayStatus().equalsIgnoreCase("C")) {
                if (isExists(db, "DispatchAssaying", "ArrivalID=? AND AssyingSynced=? ",
                        new String[]{mArrivalDetailList.getArrivalID(), "C"})) {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.update("DispatchAssaying", values, "ArrivalID=? AND AssyingSynced=? ",
                            new String[]{mArrivalDetailList.getArrivalID(), "C"});
                } else {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.insert("DispatchAssaying", null, values);
                }
            } else if (mArrivalDetailList.getAssayStatus() != null && mArrivalDetailList.getAssayStatus().equalsIgnoreCase("P")) {
                if (isExists(db, "DispatchAssaying", "ArrivalID=? AND AssyingSynced=? ",
                        new String[]{mArrivalDetailList.getArrivalID(), "P"})) {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.update("DispatchAssaying", values, "ArrivalID=? AND AssyingSynced=? ",
                            new String[]{mArrivalDetailList.getArrivalID(), "P"});
                } else {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.insert("DispatchAssaying", null, values);
                }
            } else {
                if (isExists(db, "DispatchAssaying", "ArrivalID=? ",
                        new String[]{mArrivalDetailList.getArrivalID()})) {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.update("DispatchAssaying", values, "ArrivalID=? ",
                            new String[]{mArrivalDetailList.getArrivalID()});
                } else {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.insert("DispatchAssaying", null, values);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.log(ex);
        }
    }

    /**
     * DispatchID-keyed twin of insertOrUpdateDisptachArrivalsAssayDetails for centre and mill
     * dispatches: C and P rows are kept apart per dispatch, and other statuses update every row of
     * the dispatch. A null status throws at equalsIgnoreCase inside the try, so nothing is written
     * and only the log records it.
     */
    public static void insertOrUpdateCenterandMillDisptachArrivalsAssayDetails(Context context, ModelDispatchAssaying mArrivalDetailList) throws ParseException {
        try {
            SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
            ContentValues values = new ContentValues();
            values.put("DispatchID", mArrivalDetailList.getDispatchID());
            values.put("AssayingKeys", mArrivalDetailList.getAssayKeys());
            values.put("AssayingValues", mArrivalDetailList.getAssayValues());
            values.put("AssyingSynced", mArrivalDetailList.getAssayStatus());
            if (mArrivalDetailList.getAssayStatus().equalsIgnoreCase("C")) {
                if (isExists(db, "DispatchAssaying", "DispatchID=? AND AssyingSynced=? ",
                        new String[]{mArrivalDetailList.getDispatchID(), "C"})) {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.update("DispatchAssaying", values, "DispatchID=? AND AssyingSynced=? ",
                            new String[]{mArrivalDetailList.getDispatchID(), "C"});
                } else {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.insert("DispatchAssaying", null, values);
                }
            } else if (mArrivalDetailList.getAssayStatus().equalsIgnoreCase("P")) {
                if (isExists(db, "DispatchAssaying", "DispatchID=? AND AssyingSynced=? ",
                        new String[]{mArrivalDetailList.getDispatchID(), "P"})) {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.update("DispatchAssaying", values, "DispatchID=? AND AssyingSynced=? ",
                            new String[]{mArrivalDetailList.getDispatchID(), "P"});
                } else {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.insert("DispatchAssaying", null, values);
                }
            } else {
                if (isExists(db, "DispatchAssaying", "DispatchID=? ",
                        new String[]{mArrivalDetailList.getDispatchID()})) {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.update("DispatchAssaying", values, "DispatchID=? ",
                            new String[]{mArrivalDetailList.getDispatchID()});
                } else {
                    values.put("MODIFIED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    values.put("CREATED_DATE", Utils.getSQLiteDate(Utils.getDate()));
                    db.insert("DispatchAssaying", null, values);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.log(ex);
        }
    }

    /**
     * Same query and column as getAssayParamsTypes.
     */
    public static String getAssayParamsTypesForArrivals(Context context, String commodity, String Market) {
        String assayingData = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("ASSAYINGMETHODOLOGY", null, "Commodity= ? AND Market= ?", new String[]{commodity, Market},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayingData = cursor.getString(cursor.getColumnIndex("AssayingDataType"));
            }
            cursor.close();
        }
        return assayingData;
    }

    /**
     * Returns AssayingKeys of the first DispatchAssaying row for the arrival, or an empty string.
     * With both a P and a C row stored, the query does not fix which one comes first.
     */
    public static String getArrivalAssayingKeys(Context context, String ArrivalID) {
        String assayingData = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("DispatchAssaying", null, "ArrivalID= ?", new String[]{ArrivalID},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayingData = cursor.getString(cursor.getColumnIndex("AssayingKeys"));
            }
            cursor.close();
        }
        return assayingData;
    }

    /**
     * Returns AssayingValues of the first row for the arrival, with the same open choice when
     * pending and completed rows coexist; getQCIArrivalsAssayingParams picks one by status
     * instead.
     */
    public static String getArrivalsAssayingParams(Context context, String ArrivalID) {
        String assayingData = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("DispatchAssaying", null, "ArrivalID= ?", new String[]{ArrivalID},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayingData = cursor.getString(cursor.getColumnIndex("AssayingValues"));
            }
            cursor.close();
        }
        return assayingData;
    }

    /**
     * Returns AssayingValues of the arrival's row with the given status, such as P or C, or an
     * empty string when that row is missing.
     */
    public static String getQCIArrivalsAssayingParams(Context context, String ArrivalID, String AssayingSynced) {
        String assayingData = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String sql = "SELECT * FROM DispatchAssaying WHERE ArrivalID = ? AND AssyingSynced = ?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(ArrivalID), String.valueOf(AssayingSynced)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayingData = cursor.getString(cursor.getColumnIndex("AssayingValues"));
            }
            cursor.close();
        }
        return assayingData;
    }

    /**
     * Dispatch counterpart of getArrivalAssayingKeys keyed by DispatchID, reading the first
     * matching row only.
     */
    public static String getDispatchedArrivalAssayingKeys(Context context, String DispatchID) {
        String assayingData = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("DispatchAssaying", null, "DispatchID= ?", new String[]{DispatchID},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayingData = cursor.getString(cursor.getColumnIndex("AssayingKeys"));
            }
            cursor.close();
        }
        return assayingData;
    }

    /**
     * Dispatch counterpart of getArrivalsAssayingParams keyed by DispatchID, reading the first
     * matching row only.
     */
    public static String getDispatchedArrivalsAssayingParams(Context context, String DispatchID) {
        String assayingData = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("DispatchAssaying", null, "DispatchID= ?", new String[]{DispatchID},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayingData = cursor.getString(cursor.getColumnIndex("AssayingValues"));
            }
            cursor.close();
        }
        return assayingData;
    }

    /**
     * Returns AssayingValues of the dispatch's row with the given status, or an empty string.
     */
    public static String getQCIDispatchedArrivalsAssayingParams(Context context, String DispatchID, String AssayingSynced) {
        String assayingData = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.query("DispatchAssaying", null, "DispatchID= ? AND AssyingSynced= ?",
                new String[]{DispatchID, AssayingSynced},
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayingData = cursor.getString(cursor.getColumnIndex("AssayingValues"));
            }
            cursor.close();
        }
        return assayingData;
    }

    /**
     * The assayer chosen on the dispatch assaying screens goes to every assaying row of the
     * dispatch.
     */
    public static void updateDispatchAssayerId(Context context, String DispatchID, String AssayerId) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("AssayerId", AssayerId);
        // The assaying upserts in this class never write AssayerId, so the value survives their
        // later updates of these rows, but a row inserted after this call has none until it runs
        // again; with no rows for the dispatch nothing is stored.
        db.update("DispatchAssaying", values, "DispatchID=?", new String[]{DispatchID});
    }

    /**
     * Returns the first non-null AssayerId among the dispatch's assaying rows, or an empty string
     * when none is set.
     */
    public static String getDispatchAssayerId(Context context, String DispatchID) {
        String assayerId = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery("SELECT AssayerId FROM DispatchAssaying WHERE DispatchID = ? AND AssayerId IS NOT NULL",
                new String[]{DispatchID});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                assayerId = cursor.getString(0);
            }
            cursor.close();
        }
        return assayerId;
    }

    /**
     * The INNER JOIN has no ON clause, so the WHERE clause alone filters: any methodology row for
     * the commodity and market qualifies every MasterDownload row of the commodity. The result is
     * true only when the first distinct IsAssayReq value is Y in any case; if the commodity's rows
     * hold both Y and N, the answer depends on which the query returns first.
     */
    public static boolean getAssayingRequiredFlagFromCommmodity(Context context, String Commodity, String Market) {
        boolean isAssayingReq = false;
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery("SELECT DISTINCT MasterDownload.IsAssayReq FROM MasterDownload INNER JOIN ASSAYINGMETHODOLOGY WHERE MasterDownload.commodity = ? AND ASSAYINGMETHODOLOGY.Commodity = ? AND ASSAYINGMETHODOLOGY.Market = ?",
                new String[]{String.valueOf(Commodity), String.valueOf(Commodity), String.valueOf(Market)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String ReqFlag = cursor.getString(cursor.getColumnIndex("IsAssayReq"));
                isAssayingReq = (ReqFlag != null && ReqFlag.equalsIgnoreCase("Y"));

            }
            cursor.close();
        }
        return isAssayingReq;
    }

    /**
     * Upserts one warehouse–commodity flag row keyed on commodity (column commdity) and warehouse
     * code; the three flags are read back by column name through getIsWHCommodityFlag. Exceptions
     * are logged and not rethrown.
     */
    public static void insertOrUpdateWHCommodityMapping(Context context, ModelWHCommodityMap whCommodityMap) {
        try {
            SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
            ContentValues values = new ContentValues();
            values.put("commdity", whCommodityMap.getCommodity());
            values.put("_keyIsbagScan", whCommodityMap.getKEY_IS_BAG_SCAN());
            values.put("_keyIsQrFlow", whCommodityMap.getKEY_IS_QR_FLOW());
            values.put("_keyIsAssayingReq", whCommodityMap.getKEY_IS_ASSAYING_REQ());
            values.put("wh_name", whCommodityMap.getWhName());
            values.put("wh_code", whCommodityMap.getWhCode());

            if (!isExists(db, "WHCommodityMapping", "commdity=? AND wh_code=?",
                    new String[]{whCommodityMap.getCommodity(), whCommodityMap.getWhCode()})) {
                db.insert("WHCommodityMapping", null, values);
            } else {
                db.update("WHCommodityMapping", values, "commdity=? AND wh_code=?",
                        new String[]{whCommodityMap.getCommodity(), whCommodityMap.getWhCode()});
            }
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    /**
     * Upserts one QR lot assay row keyed on arrival ID and QR code. The arrival supplies the ID
     * and the assaying transaction number, and assaying_rej_status is reset to an empty string on
     * every save.
     */
    public static void insertOrUpdateQRAssayingTable(Context context, QRAssayingModel qracm, ModelArrival arrival) {
        try {
            SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
            ContentValues values = new ContentValues();
            values.put("param_key", qracm.getAssayingParamKeys());
            values.put("arrival_id", arrival.getAID());
            values.put("assaying_rej_remark", qracm.getRemark());
            values.put("assaying_rej_status", "");
            values.put("assaying_txn_no", arrival.getAssayingID());
            values.put("param_value", qracm.getAssayingParamValue());
            values.put("qr_code", qracm.getQrCode());
            values.put("status", qracm.getStatus());

            if (!isExists(db, "QRLotAssaying", "arrival_id=? AND qr_code=?",
                    new String[]{arrival.getAID(), qracm.getQrCode()})) {
                db.insert("QRLotAssaying", null, values);
            } else {
                db.update("QRLotAssaying", values, "arrival_id=? AND qr_code=?",
                        new String[]{arrival.getAID(), qracm.getQrCode()});
            }
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    /**
     * Variant that takes the arrival ID and transaction number from the QR model itself and writes
     * its status into both status and assaying_rej_status; same key as
     * insertOrUpdateQRAssayingTable.
     */
    public static void insertOrUpdateQRAssayingTxnTable(Context context, QRAssayingModel qracm) {
        try {
            SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
            ContentValues values = new ContentValues();
            values.put("param_key", qracm.getAssayingParamKeys());
            values.put("arrival_id", qracm.getArrivalId());
            values.put("assaying_rej_remark", qracm.getRemark());
            values.put("assaying_rej_status", qracm.getStatus());
            values.put("assaying_txn_no", qracm.getAssayingId());
            values.put("param_value", qracm.getAssayingParamValue());
            values.put("qr_code", qracm.getQrCode());
            values.put("status", qracm.getStatus());

            if (!isExists(db, "QRLotAssaying", "arrival_id=? AND qr_code=?",
                    new String[]{qracm.getArrivalId(), qracm.getQrCode()})) {
                db.insert("QRLotAssaying", null, values);
            } else {
                db.update("QRLotAssaying", values, "arrival_id=? AND qr_code=?",
                        new String[]{qracm.getArrivalId(), qracm.getQrCode()});
            }
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    /**
     * Returns every QR assay row of the arrival in table order; assaying_rej_status is not read
     * back into the models.
     */
    public static ArrayList<QRAssayingModel> getQRAssayingTable(Context context, String ArrivalId) {
        ArrayList<QRAssayingModel> list = new ArrayList<QRAssayingModel>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("Select * from QRLotAssaying where arrival_id=? ",
                new String[]{ArrivalId});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String QR_REJ_REMARK = cursor.getString(cursor.getColumnIndex("assaying_rej_remark"));
                    String QR_STATUS = cursor.getString(cursor.getColumnIndex("status"));
                    String QR_TXN = cursor.getString(cursor.getColumnIndex("assaying_txn_no"));
                    String QR_ARRIVAL_ID = cursor.getString(cursor.getColumnIndex("arrival_id"));
                    String QR_QR_CODE = cursor.getString(cursor.getColumnIndex("qr_code"));
                    String QR_PARAM_KEY = cursor.getString(cursor.getColumnIndex("param_key"));
                    String QR_PARAM_VALUE = cursor.getString(cursor.getColumnIndex("param_value"));
                    QRAssayingModel qracm = new QRAssayingModel();
                    qracm.setRemark(QR_REJ_REMARK);
                    qracm.setQrCode(QR_QR_CODE);
                    qracm.setStatus(QR_STATUS);
                    qracm.setArrivalId(QR_ARRIVAL_ID);
                    qracm.setAssayingId(QR_TXN);
                    qracm.setAssayingParamKeys(QR_PARAM_KEY);
                    qracm.setAssayingParamValue(QR_PARAM_VALUE);
                    list.add(qracm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Upserts a QR code scan keyed on arrival, lot and QR text, so the same code under another lot
     * or arrival is a separate row.
     */
    public static void insertOrUpdateQRDetails(Context context, ModelQR qrm) {
        try {
            SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
            ContentValues values = new ContentValues();
            values.put("arrival_id", qrm.getArrival());
            values.put("assaying_id", qrm.getAssayingId());
            values.put("remark", qrm.getRemark());
            values.put("status", qrm.getStatus());
            values.put("qr_string", qrm.getQrtxt());
            values.put("lotId", qrm.getLotId());

            if (!isExists(db, "QRCodeRejectionDetails", "arrival_id=? AND lotId=? AND qr_string=?",
                    new String[]{qrm.getArrival(), qrm.getLotId(), qrm.getQrtxt()})) {
                db.insert("QRCodeRejectionDetails", null, values);
            } else {
                db.update("QRCodeRejectionDetails", values, "arrival_id=? AND lotId=? AND qr_string=?",
                        new String[]{qrm.getArrival(), qrm.getLotId(), qrm.getQrtxt()});
            }

        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    /**
     * Returns all QR scans of the arrival in table order, whatever their remark or status.
     */
    public static ArrayList<ModelQR> getQRDetailForLot(Context context, String ArrivalId) {
        ArrayList<ModelQR> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("Select * from QRCodeRejectionDetails where arrival_id=? ",
                new String[]{ArrivalId});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String QR_STRING = cursor.getString(cursor.getColumnIndex("qr_string"));
                    String ARRIVAL_ID_KEY = cursor.getString(cursor.getColumnIndex("arrival_id"));
                    String ASSAYING_ID = cursor.getString(cursor.getColumnIndex("assaying_id"));
                    String REMARK_QR = cursor.getString(cursor.getColumnIndex("remark"));
                    String STATUS_QR = cursor.getString(cursor.getColumnIndex("status"));
                    String LOT_ID_QR = cursor.getString(cursor.getColumnIndex("lotId"));

                    ModelQR qrm = new ModelQR();
                    qrm.setQrtxt(QR_STRING);
                    qrm.setArrival(ARRIVAL_ID_KEY);
                    qrm.setAssayingId(ASSAYING_ID);
                    qrm.setRemark(REMARK_QR);
                    qrm.setStatus(STATUS_QR);
                    qrm.setLotId(LOT_ID_QR);

                    list.add(qrm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * QR scans of the arrival whose remark is Y, the flag updateQRRejectionStatus sets; returns
     * the same rows as getQRDetailWithRemark.
     */
    public static ArrayList<ModelQR> getRejectedQrDataForArrival(Context context, String ArrivalId) {
        ArrayList<ModelQR> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("Select * from QRCodeRejectionDetails where arrival_id=? AND remark=? ",
                new String[]{ArrivalId, "Y"});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String QR_STRING = cursor.getString(cursor.getColumnIndex("qr_string"));
                    String ARRIVAL_ID_KEY = cursor.getString(cursor.getColumnIndex("arrival_id"));
                    String ASSAYING_ID = cursor.getString(cursor.getColumnIndex("assaying_id"));
                    String REMARK_QR = cursor.getString(cursor.getColumnIndex("remark"));
                    String STATUS_QR = cursor.getString(cursor.getColumnIndex("status"));
                    String LOT_ID_QR = cursor.getString(cursor.getColumnIndex("lotId"));

                    ModelQR qrm = new ModelQR();
                    qrm.setQrtxt(QR_STRING);
                    qrm.setArrival(ARRIVAL_ID_KEY);
                    qrm.setAssayingId(ASSAYING_ID);
                    qrm.setRemark(REMARK_QR);
                    qrm.setStatus(STATUS_QR);
                    qrm.setLotId(LOT_ID_QR);

                    list.add(qrm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * QR scans of one lot of the arrival, whatever their remark.
     */
    public static ArrayList<ModelQR> getQRDetailForParticularLot(Context context, String ArrivalId, String lotId) {
        ArrayList<ModelQR> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("Select * from QRCodeRejectionDetails where arrival_id=? AND lotId=? ",
                new String[]{ArrivalId, lotId});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String QR_STRING = cursor.getString(cursor.getColumnIndex("qr_string"));
                    String ARRIVAL_ID_KEY = cursor.getString(cursor.getColumnIndex("arrival_id"));
                    String ASSAYING_ID = cursor.getString(cursor.getColumnIndex("assaying_id"));
                    String REMARK_QR = cursor.getString(cursor.getColumnIndex("remark"));
                    String STATUS_QR = cursor.getString(cursor.getColumnIndex("status"));
                    String LOT_ID_QR = cursor.getString(cursor.getColumnIndex("lotId"));

                    ModelQR qrm = new ModelQR();
                    qrm.setQrtxt(QR_STRING);
                    qrm.setArrival(ARRIVAL_ID_KEY);
                    qrm.setAssayingId(ASSAYING_ID);
                    qrm.setRemark(REMARK_QR);
                    qrm.setStatus(STATUS_QR);
                    qrm.setLotId(LOT_ID_QR);

                    list.add(qrm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * QR scans of one lot of the arrival whose remark is Y.
     */
    public static ArrayList<ModelQR> getQRDetailForParticularLotWithRemark(Context context, String ArrivalId, String lotId) {
        ArrayList<ModelQR> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("Select * from QRCodeRejectionDetails where arrival_id=? AND lotId=? AND remark=? ",
                new String[]{ArrivalId, lotId, "Y"});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String QR_STRING = cursor.getString(cursor.getColumnIndex("qr_string"));
                    String ARRIVAL_ID_KEY = cursor.getString(cursor.getColumnIndex("arrival_id"));
                    String ASSAYING_ID = cursor.getString(cursor.getColumnIndex("assaying_id"));
                    String REMARK_QR = cursor.getString(cursor.getColumnIndex("remark"));
                    String STATUS_QR = cursor.getString(cursor.getColumnIndex("status"));
                    String LOT_ID_QR = cursor.getString(cursor.getColumnIndex("lotId"));

                    ModelQR qrm = new ModelQR();
                    qrm.setQrtxt(QR_STRING);
                    qrm.setArrival(ARRIVAL_ID_KEY);
                    qrm.setAssayingId(ASSAYING_ID);
                    qrm.setRemark(REMARK_QR);
                    qrm.setStatus(STATUS_QR);
                    qrm.setLotId(LOT_ID_QR);

                    list.add(qrm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Distinct lot IDs that have at least one QR scan for the arrival.
     */
    public static ArrayList<String> getLotIdFromQRDetails(Context context, String ArrivalId) {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("Select  DISTINCT lotId from QRCodeRejectionDetails where arrival_id=? ",
                new String[]{ArrivalId});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String lot_id = cursor.getString(cursor.getColumnIndex("lotId"));
                    list.add(lot_id);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Reads the named column from the mapping row for the warehouse and commodity, so columnName
     * must be one of the WHCommodityMapping columns, such as _keyIsQrFlow. Returns an empty string
     * when no row matches, and the last row wins if several do.
     */
    public static String getIsWHCommodityFlag(Context context, String whCode, String commodityName, String columnName) {
        String value = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery("Select * from WHCommodityMapping where wh_code=? AND commdity=? ",
                new String[]{whCode, commodityName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    value = cursor.getString(cursor.getColumnIndex(columnName));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return value;
    }

    /**
     * True when the QR text exists under any arrival or lot; an exception is logged and reads as
     * false.
     */
    public static boolean getDoesNonSyncQRAlreadyExist(Context context, ModelQR qrModel) {
        boolean res = false;
        try {
            res = isExists(DatabaseOpenHelper.getInstance(context), "QRCodeRejectionDetails", "qr_string=?",
                    new String[]{qrModel.getQrtxt()});

        } catch (Exception ex) {
            Logger.log(ex);
        }
        return res;
    }

    /**
     * Distinct warehouse code and name pairs from the commodity mapping, so a code stored with two
     * names appears twice.
     */
    public static ArrayList<ModelWarehose> getWarehouseList(Context context) {
        ArrayList<ModelWarehose> whCommodityMapList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery("Select distinct wh_code,wh_name from WHCommodityMapping", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String wH_CODE = cursor.getString(cursor.getColumnIndex("wh_code"));
                    String wH_NAME = cursor.getString(cursor.getColumnIndex("wh_name"));

                    ModelWarehose modelWarehose = new ModelWarehose(wH_CODE, wH_NAME);
                    whCommodityMapList.add(modelWarehose);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return whCommodityMapList;
    }

    /**
     * Distinct commodities mapped to the warehouse code.
     */
    public static ArrayList<String> getCommodityList(Context context, String whCode) {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery("Select distinct commdity from WHCommodityMapping WHERE wh_code=?", new String[]{whCode});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String commodity = cursor.getString(cursor.getColumnIndex("commdity"));
                    list.add(commodity);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Distinct seasons across all master commodity rows of every instance.
     */
    public static ArrayList<String> getSeasonList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery("Select distinct SeasonID from MasterDownload", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String season = cursor.getString(cursor.getColumnIndex("SeasonID"));
                    list.add(season);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Arrivals with Status PENDING for one warehouse, commodity and season, newest SDate first,
     * each with its rejection lots from getRejectList. An exception mid-read is printed and the
     * rows read so far are returned, and the cursor is closed in the finally block.
     */
    public static ArrayList<ModelArrival> getPendingArrivalsList(Context context, String whCode, String Commodity, String SeasonId) {
        String AID, WarehouseCode, CenterCode, mCommodity, BagType, VehicleNo, ReferenceNo, InstanceId, CreatedDate, Status, Remarks,
                AcceptedNoOfBags, RejectedNoOfBags, mSeasonId, SampleCode, ArrivalDate, DispatchId, SourceType;
        ArrayList<ModelArrival> mArrivalsList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("Select * from ArrivalDetails WHERE Status=? AND WarehouseCode=? AND Commodity=? AND SeasonId=? ORDER BY SDate DESC",
                    new String[]{"PENDING", whCode, Commodity, SeasonId});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        ModelArrival mArrivalsModel = new ModelArrival();
                        AID = cursor.getString(cursor.getColumnIndex("ArrivalID"));
                        WarehouseCode = cursor.getString(cursor.getColumnIndex("WarehouseCode"));
                        CenterCode = cursor.getString(cursor.getColumnIndex("CenterCode"));
                        mCommodity = cursor.getString(cursor.getColumnIndex("Commodity"));
                        BagType = cursor.getString(cursor.getColumnIndex("BagType"));
                        double netQty = cursor.getDouble(cursor.getColumnIndex("NetQuantity"));
                        cursor.getDouble(cursor.getColumnIndex("GrossQuantity"));
                        double aQty = cursor.getDouble(cursor.getColumnIndex("AcceptedQuantity"));
                        double rQty = cursor.getDouble(cursor.getColumnIndex("RejectedQuantity"));
                        VehicleNo = cursor.getString(cursor.getColumnIndex("VehicleNo"));
                        ReferenceNo = cursor.getString(cursor.getColumnIndex("ReferenceNo"));
                        InstanceId = cursor.getString(cursor.getColumnIndex("InstanceId"));
                        CreatedDate = cursor.getString(cursor.getColumnIndex("CreatedDate"));
                        Status = cursor.getString(cursor.getColumnIndex("Status"));
                        Remarks = cursor.getString(cursor.getColumnIndex("Remarks"));
                        int NoOfBags = cursor.getInt(cursor.getColumnIndex("No_of_bags"));
                        AcceptedNoOfBags = cursor.getString(cursor.getColumnIndex("AcceptedNo_Of_Bags"));
                        RejectedNoOfBags = cursor.getString(cursor.getColumnIndex("RejectedNo_Of_Bags"));
                        mSeasonId = cursor.getString(cursor.getColumnIndex("SeasonId"));
                        SampleCode = cursor.getString(cursor.getColumnIndex("SampleCode"));
                        ArrivalDate = cursor.getString(cursor.getColumnIndex("arrival_date"));
                        DispatchId = cursor.getString(cursor.getColumnIndex("dispatch_id"));
                        SourceType = cursor.getString(cursor.getColumnIndex("source_type"));
                        boolean IsSync = Utils.convIntToBool(cursor.getInt(cursor.getColumnIndex("IsSynced")));

                        mArrivalsModel.setAID(AID);
                        mArrivalsModel.setWarehouseCode(WarehouseCode);
                        mArrivalsModel.setCenterCode(CenterCode);
                        mArrivalsModel.setCommodity(mCommodity);
                        mArrivalsModel.setBagType(BagType);
                        mArrivalsModel.setNetQty(netQty);
                        mArrivalsModel.setVehicleNo(VehicleNo);
                        mArrivalsModel.setReferenceNo(ReferenceNo);
                        mArrivalsModel.setInstanceId(InstanceId);
                        mArrivalsModel.setCreatedDate(CreatedDate);
                        mArrivalsModel.setStatus(Status);
                        mArrivalsModel.setNoOfBags(NoOfBags);
                        mArrivalsModel.setSynced(IsSync);
                        mArrivalsModel.setAQty(aQty);
                        mArrivalsModel.setAcceptedNoOfBags(AcceptedNoOfBags);
                        mArrivalsModel.setRemarks(Remarks);
                        mArrivalsModel.setRQty(rQty);
                        mArrivalsModel.setRejectedNoOfBags(RejectedNoOfBags);
                        mArrivalsModel.setSeasonID(mSeasonId);
                        mArrivalsModel.setSampleCode(SampleCode);
                        mArrivalsModel.setArrivalDate(ArrivalDate);
                        mArrivalsModel.setDispatchId(DispatchId);
                        mArrivalsModel.setStype(SourceType);
                        mArrivalsModel.setRejectionLotDetails(getRejectList(context, AID));

                        mArrivalsList.add(mArrivalsModel);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mArrivalsList;
    }

    /**
     * Sets flow_type on an existing arrival; an unknown ID writes nothing.
     * insertOrUpdateArrivalDetails writes this value back on later updates, so it survives
     * re-saves.
     */
    public static void updateFlowTypeForArrival(Context context, String ArrivalId, String flowType) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("flow_type", flowType);

        if (isExists(db, "ArrivalDetails", "ArrivalID=? ",
                new String[]{ArrivalId})) {
            db.update("ArrivalDetails", values, "ArrivalID=?",
                    new String[]{ArrivalId});
        }
    }

    /**
     * Returns the arrival's flow_type: NORMAL when the row exists with NULL there, an empty string
     * when the arrival is unknown or the query throws, and the stored text otherwise. Example: an
     * arrival never given a flow type reads NORMAL.
     */
    public static String getFlowTypeForArrival(Context context, String ArrivalId) {
        String flowType = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        try {
            Cursor cursor = db.rawQuery("Select flow_type from ArrivalDetails where ArrivalID=?", new String[]{ArrivalId});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    flowType = cursor.getString(cursor.getColumnIndex("flow_type"));
                }
                cursor.close();
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return flowType == null ? "NORMAL" : flowType;
    }

    /**
     * Status of the arrival, or an empty string when it is unknown; the last row wins if several
     * share the ID.
     */
    public static String getArrivalStatus(Context context, String arrivalID) {
        String status = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("SELECT Status FROM ArrivalDetails WHERE ArrivalID = ?",
                new String[]{String.valueOf(arrivalID)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    status = cursor.getString(cursor.getColumnIndex("Status"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return status;
    }

    /**
     * True when any arrival row references the dispatch through dispatch_id.
     */
    public static boolean getDispatchArrivalStatus(Context context, String dispatchID) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("SELECT dispatch_id FROM ArrivalDetails WHERE dispatch_id = ?",
                new String[]{String.valueOf(dispatchID)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }

            cursor.close();
        }
        return false;
    }

    /**
     * Stores the assaying ID on an existing arrival, which getArrivalsList reads back as
     * assaying_id; an unknown arrival writes nothing.
     */
    public static void updateArrivalAssayingId(Context context, ModelArrival arrival) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("assaying_id", arrival.getAssayingID());
        try {
            if (isExists(db, "ArrivalDetails", "ArrivalID=?", new String[]{arrival.getAID()})) {
                db.update("ArrivalDetails", values, "ArrivalID=?", new String[]{arrival.getAID()});
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
    }

    /**
     * Stores the assaying type on an existing arrival; an unknown arrival writes nothing and
     * exceptions are logged.
     */
    public static void updateAssayingTypeForArrival(Context context, String ArrivalId, String asssayingType) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("assaying_type", asssayingType);
        try {
            if (isExists(db, "ArrivalDetails", "ArrivalID=?", new String[]{ArrivalId})) {
                db.update("ArrivalDetails", values, "ArrivalID=?", new String[]{ArrivalId});
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
    }

    /**
     * Returns assaying_type: an empty string for an unknown arrival and null when the stored
     * column is NULL, with no NORMAL fallback of the kind getFlowTypeForArrival applies.
     */
    public static String getAssayingTypeForArrival(Context context, String ArrivalId) {
        String assayingType = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        try {
            Cursor cursor = db.rawQuery("Select assaying_type from ArrivalDetails where ArrivalID=?", new String[]{ArrivalId});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    assayingType = cursor.getString(cursor.getColumnIndex("assaying_type"));
                }
                cursor.close();
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return assayingType;
    }

    /**
     * Sets remark Y on every scan of this QR text across all arrivals and lots, which brings those
     * scans into the remark-filtered lookups.
     */
    public static void updateQRRejectionStatus(Context context, String qrString) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("remark", "Y");
        try {
            if (isExists(db, "QRCodeRejectionDetails", "qr_string=? ",
                    new String[]{qrString})) {
                db.update("QRCodeRejectionDetails", values, "qr_string=? ",
                        new String[]{qrString});
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
    }

    /**
     * True when the lot of the arrival has at least one scan with exactly the given status.
     */
    public static boolean getQRLotSaveStatus(Context context, String ArrivalId, String LOT_ID_QR, String status) {

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("SELECT * FROM QRCodeRejectionDetails " +
                "WHERE arrival_id = ? AND lotId = ? AND status = ? ",
                new String[]{String.valueOf(ArrivalId), String.valueOf(LOT_ID_QR), String.valueOf(status)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * True when this QR text is already scanned under the arrival; the same text under another
     * arrival does not count.
     */
    public static boolean getQRIsExist(Context context, String ArrivalId, String QR_STRING) {

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("SELECT * FROM QRCodeRejectionDetails " +
                "WHERE arrival_id = ? AND qr_string = ?  ",
                new String[]{String.valueOf(ArrivalId), String.valueOf(QR_STRING)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Scans of the arrival whose remark is Y, mapped like the other QR lookups.
     */
    public static ArrayList<ModelQR> getQRDetailWithRemark(Context context, String arrivalId) {
        ArrayList<ModelQR> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);

        Cursor cursor = db.rawQuery("Select * from QRCodeRejectionDetails where arrival_id=? AND remark=? ",
                new String[]{arrivalId, "Y"});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String QR_STRING = cursor.getString(cursor.getColumnIndex("qr_string"));
                    String ARRIVAL_ID_KEY = cursor.getString(cursor.getColumnIndex("arrival_id"));
                    String ASSAYING_ID = cursor.getString(cursor.getColumnIndex("assaying_id"));
                    String REMARK_QR = cursor.getString(cursor.getColumnIndex("remark"));
                    String STATUS_QR = cursor.getString(cursor.getColumnIndex("status"));
                    String LOT_ID_QR = cursor.getString(cursor.getColumnIndex("lotId"));

                    ModelQR qrm = new ModelQR();
                    qrm.setQrtxt(QR_STRING);
                    qrm.setArrival(ARRIVAL_ID_KEY);
                    qrm.setAssayingId(ASSAYING_ID);
                    qrm.setRemark(REMARK_QR);
                    qrm.setStatus(STATUS_QR);
                    qrm.setLotId(LOT_ID_QR);

                    list.add(qrm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }
}
