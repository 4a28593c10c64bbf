/*
 * Opens a single shared SQLite database for the app and defines its schema and its upgrades.
 * getInstance builds a helper on its first call and caches the writable handle from
 * getWritableDatabase in a static field. That call is what makes SQLiteOpenHelper run onCreate on
 * a new file, or onUpgrade when the stored version is below the one passed to the constructor.
 * onCreate issues one CREATE TABLE IF NOT EXISTS per table, with names taken from
 * DatabaseTableHelper, so a fresh install gets the full current schema at once. onUpgrade instead
 * replays per-version steps, and each step checks the old version itself and adds only what that
 * version lacked.
 */
package com.fenvivio.pc.wh.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.utils.Constants;

public class DatabaseOpenHelper extends SQLiteOpenHelper implements Constants.DatabaseConfig {
	/**
	 * Writable handle handed out by getInstance. It is null until the first call, then reused, so
	 * every caller shares one connection instead of opening its own.
	 */
	private static SQLiteDatabase _database;
	private static Context mContext;



	/**
	 * Private, so callers reach the database only through getInstance.
	 */
	private DatabaseOpenHelper(Context context) {

		// The file name Warehouse.db3 and version 3 are fixed here. SQLiteOpenHelper compares this
		// 3 with the version stored in the file, so raising it is what triggers onUpgrade with
		// newVersion set to the new number, and onUpgrade then needs a case for that number.
		super(context, "Warehouse.db3", null, 3);
		mContext = context;
	}

	/**
	 * Returns the cached database and creates it on first use. Once _database is set, the context
	 * passed to later calls is ignored. On the first call, getWritableDatabase may run onCreate or
	 * onUpgrade before it returns, so that call also carries the cost of building or upgrading the
	 * schema.
	 */
	public static SQLiteDatabase getInstance(Context context) {
		if (_database == null) {
			DatabaseOpenHelper _databaseHelper = new DatabaseOpenHelper(context);
			_database = _databaseHelper.getWritableDatabase();
		}
		return _database;
	}

	/**
	 * Creating Database tables if not exists for the first time only when instance created
	 *
	 * @param db database to perform operation
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {


		// Each table sits in its own try block, so a failing statement is logged and the tables
		// after it are still attempted. IF NOT EXISTS leaves a table that is already there
		// untouched, with whatever columns it has.
		try {
			/*
			 * Table for Profile Info
			 */
			String createTableUserMaster = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.UserTable.TABLE_NAME + " (" + DatabaseTableHelper.UserTable.WSP + " TEXT, " +
					DatabaseTableHelper.UserTable.MOBILE + " TEXT," +
					DatabaseTableHelper.UserTable.USER_ROLE + " TEXT," +
					DatabaseTableHelper.UserTable.ASSYER_ID + " TEXT," +
					DatabaseTableHelper.UserTable.IMEI + " TEXT," +
					DatabaseTableHelper.UserTable.INSTANCE_ID + " TEXT)";
			db.execSQL(createTableUserMaster);
		} catch (SQLException ex) {
			com.fenvivio.pc.wh.logs.Logger.log(ex);
		}

		try {
			String createTableMappedWarehouse = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.MasterWarehouse.TABLE_NAME + " (" + DatabaseTableHelper.MasterWarehouse.INSTANCE_ID + " TEXT, " +
					DatabaseTableHelper.MasterWarehouse.WAREHOUSE_CODE + " TEXT, " +
					DatabaseTableHelper.MasterWarehouse.WAREHOUSE_NAME + " TEXT)";
			db.execSQL(createTableMappedWarehouse);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			// The QCI column is part of the table here, and it is the column
			// updateTableForVersion2 adds with ALTER. A fresh install at version 3 therefore
			// already has it and never runs that step.
			String createTableMasterDownload = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.MasterDownload.TABLE_NAME + " (" + DatabaseTableHelper.MasterDownload.INSTANCE_ID + " TEXT, " +
					DatabaseTableHelper.MasterDownload.SEASON_ID + " TEXT, " +
					DatabaseTableHelper.MasterDownload.COMMODITY + " TEXT," +
					DatabaseTableHelper.MasterDownload.PACK_TYPE + " TEXT, " +
					DatabaseTableHelper.MasterDownload.IS_AGRO + " TEXT, " +
					DatabaseTableHelper.MasterDownload.IS_ASSAY_REQ + " TEXT, " +
					DatabaseTableHelper.MasterDownload.QCI + " TEXT )";
			db.execSQL(createTableMasterDownload);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			String table = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.PC_MILL_MASTER.TABLE_NAME + " ( " +
					DatabaseTableHelper.PC_MILL_MASTER.MARKET_CODE + " TEXT," +
					DatabaseTableHelper.PC_MILL_MASTER.CODE + " TEXT," +
					DatabaseTableHelper.PC_MILL_MASTER.SOCIETY + " TEXT," +
					DatabaseTableHelper.PC_MILL_MASTER.NAME + " TEXT," +
					DatabaseTableHelper.PC_MILL_MASTER.AGENCYCY_CODE + " TEXT," +
					DatabaseTableHelper.PC_MILL_MASTER.AGENCYCY_NAME + " TEXT" +
					") ";
			db.execSQL(table);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			String table = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.PC_WAREHOUSE_AGENCY.TABLE_NAME + " ( " +
					DatabaseTableHelper.PC_WAREHOUSE_AGENCY.MARKET_CODE + " TEXT," +
					DatabaseTableHelper.PC_WAREHOUSE_AGENCY.SOCIETY + " TEXT" +
					")";
			db.execSQL(table);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			String tabel = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.RejectionType.TABLE_NAME + " ( " +
					DatabaseTableHelper.RejectionType.CODE + " TEXT," +
					DatabaseTableHelper.RejectionType.TYPE + " TEXT )";
			db.execSQL(tabel);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			// Every column is TEXT, including counts and quantities such as NOB and QTY, so
			// numbers are stored as text. Sorting or comparing them without a cast is textual:
			// ORDER BY QTY puts "10" before "9".
			String tabel = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.DISPATCHES.TABLE_NAME + " ( " +
					DatabaseTableHelper.DISPATCHES.INSTANCE_ID + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.SOURCE_CODE + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.DESTINATION_CODE + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.RONO + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.COMM + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.DISPATCH_ID + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.NO_BAGS + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.QTY + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.VEHICLE_NO + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.DISPATCH_STATUS + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.PACK_TYPE + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.MODIFIED_DATE + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.CREATED_DATE + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.SOURCE_TYPE + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.SEASON_ID + " TEXT,"
					+ DatabaseTableHelper.DISPATCHES.CHALLAN_NO + " TEXT"
					+ " )";
			db.execSQL(tabel);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			String tabel = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.ViewInventory.TABLE_NAME + " ( " +
					DatabaseTableHelper.ViewInventory.INSTANCE_ID + " TEXT,"
					+ DatabaseTableHelper.ViewInventory.MID + " TEXT,"
					+ DatabaseTableHelper.ViewInventory.COMMODITY + " TEXT, "
					+ DatabaseTableHelper.ViewInventory.QTY + " TEXT, "
					+ DatabaseTableHelper.ViewInventory.STATUS + " TEXT, "
					+ DatabaseTableHelper.ViewInventory.MKTCODE + " TEXT, "
					+ DatabaseTableHelper.ViewInventory.CLIENT_ID + " TEXT, "
					+ DatabaseTableHelper.ViewInventory.CREATED_DATE + " TEXT,"
					+ DatabaseTableHelper.ViewInventory.MODIFIED_DATE + " TEXT )";
			db.execSQL(tabel);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			String tabel = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.DODetails.TABLE_NAME + " (" +
					DatabaseTableHelper.DODetails.MID + " TEXT, "
					+ DatabaseTableHelper.DODetails.RID + " TEXT, "
					+ DatabaseTableHelper.DODetails.RONO + " TEXT, "
					+ DatabaseTableHelper.DODetails.RO_QTY + " TEXT, "
					+ DatabaseTableHelper.DODetails.DISPATCHED_QUANTITY + " TEXT, "
					+ DatabaseTableHelper.DODetails.ACCEPTED_QUANTITY + " TEXT, "
					+ DatabaseTableHelper.DODetails.REJECTED_QUANTITY + " TEXT, "
					+ DatabaseTableHelper.DODetails.COMM + " TEXT, "
					+ DatabaseTableHelper.DODetails.CREATED_DATE + " TEXT, "
					+ DatabaseTableHelper.DODetails.MODIFIED_DATE + " TEXT, "
					+ DatabaseTableHelper.DODetails.STATUS + " TEXT,"
					+ DatabaseTableHelper.DODetails.SOURCE_CODE + " TEXT,"
					+ DatabaseTableHelper.DODetails.SOURCE_NAME + " TEXT,"
					+ DatabaseTableHelper.DODetails.MKTCODE + " TEXT )";
			db.execSQL(tabel);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			// Farmer_ID, Farmer_Name and Arrival_ID are already in the table here, while
			// updateTableForVersion3 adds them with ALTER on older files. A new column must go in
			// both places so fresh and upgraded databases end up alike.
			String tabel = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.RejectionDetails.TABLE_NAME + " (" +
					DatabaseTableHelper.RejectionDetails.DISPATCH_ID + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.LOT_ID + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.NO_OF_BAGS + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.QUANTITY + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.SOURCE_TYPE + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.REJECTION_TYPE + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.REMARK + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.SEQ_NO + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.STATUS + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.FARMER_ID + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.FARMER_NAME + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.ARRIVAL_ID + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.CREATED_DATE + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.MODIFIED_DATE + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.RECEIVED_DATE + " TEXT, "
					+ DatabaseTableHelper.RejectionDetails.RECORD_ID + " TEXT )";
			db.execSQL(tabel);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			// Same column strings as RejectionDetails except Record_id. Its Farmer_ID, Farmer_Name
			// and Arrival_ID are likewise added by updateTableForVersion3 on older files.
			String tabel = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.AssayingRejectionDetails.TABLE_NAME + " (" +
					DatabaseTableHelper.AssayingRejectionDetails.DISPATCH_ID + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.LOT_ID + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.NO_OF_BAGS + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.QUANTITY + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.SOURCE_TYPE + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.REJECTION_TYPE + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.REMARK + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.SEQ_NO + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.STATUS + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.FARMER_ID + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.FARMER_NAME + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.ARRIVAL_ID + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.CREATED_DATE + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.MODIFIED_DATE + " TEXT, "
					+ DatabaseTableHelper.AssayingRejectionDetails.RECEIVED_DATE + " TEXT )";
			db.execSQL(tabel);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			// Methodology rows are stored per instance, warehouse, commodity and market. The keys,
			// data types and values columns are plain TEXT, so any structure inside them is up to
			// the code that reads and writes them.
			String tabel = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.ASSAYINGMETHODOLOGY.TABLE_NAME + " (" +
					DatabaseTableHelper.ASSAYINGMETHODOLOGY.INSTANCE_ID + " TEXT, "
					+ DatabaseTableHelper.ASSAYINGMETHODOLOGY.WAREHOUSE_ID + " TEXT, "
					+ DatabaseTableHelper.ASSAYINGMETHODOLOGY.COMMODITY + " TEXT,"
					+ DatabaseTableHelper.ASSAYINGMETHODOLOGY.ASSAYING_METHOD + " TEXT, "
					+ DatabaseTableHelper.ASSAYINGMETHODOLOGY.ASSAYING_KEYS + " TEXT, "
					+ DatabaseTableHelper.ASSAYINGMETHODOLOGY.ASSAYING_DATA_TYPE + " TEXT, "
					+ DatabaseTableHelper.ASSAYINGMETHODOLOGY.ASSAYING_VALUES + " TEXT, "
					+ DatabaseTableHelper.ASSAYINGMETHODOLOGY.MARKET + " TEXT, "
					+ DatabaseTableHelper.ASSAYINGMETHODOLOGY.ISACTIVE + " TEXT)";
			db.execSQL(tabel);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			String tabel = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.DispatchAssaying.TABLE_NAME + " (" +
					DatabaseTableHelper.DispatchAssaying.ARRIVAL_ID + " TEXT, "
					+ DatabaseTableHelper.DispatchAssaying.DISPATCH_ID + " TEXT, "
					+ DatabaseTableHelper.DispatchAssaying.ASSAYING_METHOD + " TEXT, "
					+ DatabaseTableHelper.DispatchAssaying.ASSAYING_KEYS + " TEXT,"
					+ DatabaseTableHelper.DispatchAssaying.ASSAYING_VALUES + " TEXT, "
					+ DatabaseTableHelper.DispatchAssaying.STATUS + " TEXT, "
					+ DatabaseTableHelper.DispatchAssaying.SOURCE_TYPE + " TEXT, "
					+ DatabaseTableHelper.DispatchAssaying.CREATED_DATE + " TEXT, "
					+ DatabaseTableHelper.DispatchAssaying.MODIFIED_DATE + " TEXT, "
					+ DatabaseTableHelper.DispatchAssaying.ASSAYER_ID + " TEXT, "
					+ DatabaseTableHelper.DispatchAssaying.RECEIVED_DATE + " TEXT, "
					+ DatabaseTableHelper.DispatchAssaying.ASSYING_SYNC + " TEXT)";
			db.execSQL(tabel);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		try {
			String tabel = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.AssayerMaster.TABLE_NAME + " (" +
					DatabaseTableHelper.AssayerMaster.ASSAYER_ID + " TEXT, "
					+ DatabaseTableHelper.AssayerMaster.INSTANCE_ID + " TEXT, "
					+ DatabaseTableHelper.AssayerMaster.CENTER + " TEXT, "
					+ DatabaseTableHelper.AssayerMaster.SOCIETY + " TEXT, "
					+ DatabaseTableHelper.AssayerMaster.AGENCY + " TEXT )";
			db.execSQL(tabel);
		} catch (Exception ex) {
			// This block and the four after it catch any Exception, not only SQLException. A
			// runtime failure while building or running one of these statements is therefore
			// logged too, and creation continues.
			Logger.log(ex);
		}
		try {
			// The table name is a literal here, while the upgrade steps use
			// ArrivalDetails.TABLE_NAME. Both read ArrivalDetails now, so a rename has to change
			// both. No_of_bags is INTEGER, and IsSynced is BIT DEFAULT 0. BIT is not one of
			// SQLite's type keywords, so that column gets NUMERIC affinity, and a row inserted
			// without it reads back 0.
			String table = "CREATE TABLE IF NOT EXISTS ArrivalDetails (" +
					DatabaseTableHelper.ArrivalDetails.AID + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.WAREHOUSE_CODE + " TEXT," +
					DatabaseTableHelper.ArrivalDetails.CENTER_CODE + " TEXT," +
					DatabaseTableHelper.ArrivalDetails.INSTANCE_ID + " TEXT," +
					DatabaseTableHelper.ArrivalDetails.COMMODITY + " TEXT," +
					DatabaseTableHelper.ArrivalDetails.NO_OF_BAGS + " INTEGER, " +
					DatabaseTableHelper.ArrivalDetails.BAG_TYPE + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.NET_QUATUTY + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.GROSS_QUANTITY + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.VEHICLE_NO + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.REFERENCE_NO + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.CREATED_DATE + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.ACCEPTED_NO_OF_BAGS + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.ACCEPTED_QTY + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.REJECTED_NO_OF_BAGS + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.REJECTED_QTY + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.REMARKS + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.SDATE + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.ISSYNCED + " BIT DEFAULT 0, " +
					DatabaseTableHelper.ArrivalDetails.STATUS + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.SEASON_ID + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.SAMPLE_CODE + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.ARRIVAL_DATE + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.DISPATCH_ID + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.SOURCE_TYPE + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.FLOW_TYPE + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.ASSAYING_ID + " TEXT, " +
					DatabaseTableHelper.ArrivalDetails.ASSAYING_TYPE + " TEXT )";
			db.execSQL(table);
		} catch (SQLException ex) {
			Logger.log(ex);
		}
		// Unlike the other statements, this one is outside any try block. An SQLException here
		// leaves onCreate, skips the four tables after it, and reaches the caller of
		// getWritableDatabase, where SQLiteOpenHelper rolls back the creation transaction.
		// SerialNumber is INTEGER, and the three BIT flags start at 0 when an insert omits them.
		String table = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.ArrivalsImageDetails.TABLE_NAME + " (" +
				DatabaseTableHelper.ArrivalsImageDetails.USER_ID + " TEXT, " +
				DatabaseTableHelper.ArrivalsImageDetails.ARRIVAL_ID + " TEXT, " +
				DatabaseTableHelper.ArrivalsImageDetails.IMAGE_TYPE + " TEXT, " +
				DatabaseTableHelper.ArrivalsImageDetails.LOCAL_STORAGE_URL + " TEXT, " +
				DatabaseTableHelper.ArrivalsImageDetails.CREATED_DATE + " TEXT, " +
				DatabaseTableHelper.ArrivalsImageDetails.SERIAL_NUMBER + " INTEGER, " +
				DatabaseTableHelper.ArrivalsImageDetails.SYNC_STATUS + " BIT DEFAULT 0, " +
				DatabaseTableHelper.ArrivalsImageDetails.IS_SENT_TO_SERVER + " BIT DEFAULT 0, " +
				DatabaseTableHelper.ArrivalsImageDetails.IS_IMAGE_MODIFIED + " BIT DEFAULT 0 " +
				")";
		db.execSQL(table);
		try {
			// QRCodeRejectionDetails, WHCommodityMapping and QRLotAssaying are also created, with
			// the same statements, by updateTableForVersion3. A column change to any of them must
			// be made in both places.
			String t = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.QRCodeRejectionDetails.TABLE_NAME + " ( " +
					DatabaseTableHelper.QRCodeRejectionDetails.QR_STRING + " TEXT," +
					DatabaseTableHelper.QRCodeRejectionDetails.ASSAYING_ID + " TEXT," +
					DatabaseTableHelper.QRCodeRejectionDetails.REMARK + " TEXT," +
					DatabaseTableHelper.QRCodeRejectionDetails.STATUS + " TEXT," +
					DatabaseTableHelper.QRCodeRejectionDetails.LOT_ID + " TEXT," +
					DatabaseTableHelper.QRCodeRejectionDetails.ARRIAVL_ID + " TEXT" +
					" )";
			db.execSQL(t);
		} catch (Exception ex) {
			Logger.log(ex);
		}
		try {
			String t = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.WHCommodityMapping.TABLE_NAME + " ( " +
					DatabaseTableHelper.WHCommodityMapping.WH_CODE + " TEXT," +
					DatabaseTableHelper.WHCommodityMapping.WH_NAME + " TEXT," +
					DatabaseTableHelper.WHCommodityMapping.KEY_IS_BAG_SCAN + " TEXT," +
					DatabaseTableHelper.WHCommodityMapping.KEY_IS_QR_FLOW + " TEXT," +
					DatabaseTableHelper.WHCommodityMapping.KEY_IS_ASSAYING_REQ + " TEXT," +
					DatabaseTableHelper.WHCommodityMapping.COMMODITY + " TEXT" +
					" )";
			db.execSQL(t);
		} catch (Exception ex) {
			Logger.log(ex);
		}
		try {
			String t = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.QRLotAssaying.TABLE_NAME + " ( " +
					DatabaseTableHelper.QRLotAssaying.ARRIAVL_ID + " TEXT," +
					DatabaseTableHelper.QRLotAssaying.ASSAYING_REJ_REMARK + " TEXT," +
					DatabaseTableHelper.QRLotAssaying.ASSAYING_REJ_STATUS + " TEXT," +
					DatabaseTableHelper.QRLotAssaying.ASSAYING_TXN_NO + " TEXT," +
					DatabaseTableHelper.QRLotAssaying.QR_CODE + " TEXT," +
					DatabaseTableHelper.QRLotAssaying.PARAM_KEY + " TEXT," +
					DatabaseTableHelper.QRLotAssaying.PARAM_VALUE + " TEXT," +
					DatabaseTableHelper.QRLotAssaying.STATUS + " TEXT " +
					" )";
			db.execSQL(t);
		} catch (Exception ex) {
			Logger.log(ex);
		}
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.SMSMaster.TABLE_NAME + " ( " +
					DatabaseTableHelper.SMSMaster.ID + " TEXT," + DatabaseTableHelper.SMSMaster.THREAD_ID + " TEXT )");
		} catch (Exception ex) {
			Logger.log(ex);
		}
	}

	/**
	 * Needed method when database version need to be upgraded after it is used and initially created by SQLite database
	 *
	 * @param db         database to perform operations
	 * @param oldVersion version to be upgraded
	 * @param newVersion new version to be assigned for database upgradation
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// newVersion is the constructor's version, 3, so case 3 is the branch taken. Each case
		// calls every step up to its version in ascending order, and each step re-checks
		// oldVersion. A file at version 1 goes through both steps: step 2 sees 1 < 2 and adds QCI,
		// then step 3 sees 1 < 3 and adds its columns and tables. A file at version 2 fails the 2
		// < 2 test, so it only gets step 3.
		switch (newVersion) {
			case 2: {
				updateTableForVersion2(db, oldVersion);
				break;
			}
			case 3: {
				updateTableForVersion2(db, oldVersion);
				updateTableForVersion3(db, oldVersion);

				break;
			}
			case 4: {
				updateTableForVersion2(db, oldVersion);
				updateTableForVersion3(db, oldVersion);
				updateTableForVersion4(db, oldVersion);
			}
		}
	}

	/**
	 * Reached only from case 4, and acts only when the old version is below 3. It adds lotId to
	 * QRCodeRejectionDetails. If SQLite rejects the ALTER, the error is logged and the upgrade
	 * goes on.
	 */
	private void updateTableForVersion4(SQLiteDatabase db, int oldversion) {
		if (oldversion < 3) {
			try {
				db.execSQL("ALTER TABLE " + DatabaseTableHelper.QRCodeRejectionDetails.TABLE_NAME + " ADD COLUMN " + DatabaseTableHelper.QRCodeRejectionDetails.LOT_ID + " TEXT");
			} catch (SQLException ex) {
				Logger.log(ex);
			}
		}
	}

	/**
	 * ADD COLUMN gives no default, so MasterDownload rows that already exist hold NULL in QCI, and
	 * code reading QCI must allow for null.
	 */
	private void updateTableForVersion2(SQLiteDatabase db, int oldversion) {
		if (oldversion < 2) {
			try {
				db.execSQL("ALTER TABLE " + DatabaseTableHelper.MasterDownload.TABLE_NAME + " ADD COLUMN " + DatabaseTableHelper.MasterDownload.QCI + " TEXT");

			} catch (SQLException ex) {
				Logger.log(ex);
			}
		}
	}

	/**
	 * Each ALTER has its own try block, so one rejected statement, for example a column that is
	 * already present, does not stop the others. Rows that already exist get NULL in every added
	 * column. The closing CREATE TABLE IF NOT EXISTS statements add tables a pre-3 file lacks, and
	 * they leave an existing table of the same name as it is.
	 */
	private void updateTableForVersion3(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < 3) {
			try {
				db.execSQL("ALTER TABLE " + DatabaseTableHelper.AssayingRejectionDetails.TABLE_NAME + " ADD COLUMN " + DatabaseTableHelper.AssayingRejectionDetails.FARMER_ID + " TEXT");
			} catch (SQLException ex) {
				Logger.log(ex);
			}
			try {
				db.execSQL("ALTER TABLE " + DatabaseTableHelper.ArrivalDetails.TABLE_NAME + " ADD COLUMN " + DatabaseTableHelper.ArrivalDetails.ASSAYING_ID + " TEXT");
			} catch (SQLException ex) {
				Logger.log(ex);
			}
			try {
				db.execSQL("ALTER TABLE " + DatabaseTableHelper.ArrivalDetails.TABLE_NAME + " ADD COLUMN " + DatabaseTableHelper.ArrivalDetails.ASSAYING_TYPE + " TEXT");
			} catch (SQLException ex) {
				Logger.log(ex);
			}
			try {
				db.execSQL("ALTER TABLE " + DatabaseTableHelper.AssayingRejectionDetails.TABLE_NAME + " ADD COLUMN " + DatabaseTableHelper.AssayingRejectionDetails.FARMER_NAME + " TEXT");
			} catch (SQLException ex) {
				Logger.log(ex);
			}
			try {
				db.execSQL("ALTER TABLE " + DatabaseTableHelper.AssayingRejectionDetails.TABLE_NAME + " ADD COLUMN " + DatabaseTableHelper.AssayingRejectionDetails.ARRIVAL_ID + " TEXT");
			} catch (SQLException ex) {
				Logger.log(ex);
			}
			try {
				db.execSQL("ALTER TABLE " + DatabaseTableHelper.RejectionDetails.TABLE_NAME + " ADD COLUMN " + DatabaseTableHelper.RejectionDetails.FARMER_ID + " TEXT");
			} catch (SQLException ex) {
				Logger.log(ex);
			}
			try {
				db.execSQL("ALTER TABLE " + DatabaseTableHelper.RejectionDetails.TABLE_NAME + " ADD COLUMN " + DatabaseTableHelper.RejectionDetails.FARMER_NAME + " TEXT");
			} catch (SQLException ex) {
				Logger.log(ex);
			}
			try {
				db.execSQL("ALTER TABLE " + DatabaseTableHelper.RejectionDetails.TABLE_NAME + " ADD COLUMN " + DatabaseTableHelper.RejectionDetails.ARRIVAL_ID + " TEXT");
			} catch (SQLException ex) {
				Logger.log(ex);
			}
			try {
				String t = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.QRCodeRejectionDetails.TABLE_NAME + " ( " +
						DatabaseTableHelper.QRCodeRejectionDetails.QR_STRING + " TEXT," +
						DatabaseTableHelper.QRCodeRejectionDetails.ASSAYING_ID + " TEXT," +
						DatabaseTableHelper.QRCodeRejectionDetails.REMARK + " TEXT," +
						DatabaseTableHelper.QRCodeRejectionDetails.STATUS + " TEXT," +
						DatabaseTableHelper.QRCodeRejectionDetails.LOT_ID + " TEXT," +
						DatabaseTableHelper.QRCodeRejectionDetails.ARRIAVL_ID + " TEXT" +
						" )";
				db.execSQL(t);
			} catch (Exception ex) {
				Logger.log(ex);
			}
			try {
				String t = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.WHCommodityMapping.TABLE_NAME + " ( " +
						DatabaseTableHelper.WHCommodityMapping.WH_CODE + " TEXT," +
						DatabaseTableHelper.WHCommodityMapping.WH_NAME + " TEXT," +
						DatabaseTableHelper.WHCommodityMapping.KEY_IS_BAG_SCAN + " TEXT," +
						DatabaseTableHelper.WHCommodityMapping.KEY_IS_QR_FLOW + " TEXT," +
						DatabaseTableHelper.WHCommodityMapping.KEY_IS_ASSAYING_REQ + " TEXT," +
						DatabaseTableHelper.WHCommodityMapping.COMMODITY + " TEXT" +
						" )";
				db.execSQL(t);
			} catch (Exception ex) {
				Logger.log(ex);
			}
			try {
				String t = "CREATE TABLE IF NOT EXISTS " + DatabaseTableHelper.QRLotAssaying.TABLE_NAME + " ( " +
						DatabaseTableHelper.QRLotAssaying.ARRIAVL_ID + " TEXT," +
						DatabaseTableHelper.QRLotAssaying.ASSAYING_REJ_REMARK + " TEXT," +
						DatabaseTableHelper.QRLotAssaying.ASSAYING_REJ_STATUS + " TEXT," +
						DatabaseTableHelper.QRLotAssaying.ASSAYING_TXN_NO + " TEXT," +
						DatabaseTableHelper.QRLotAssaying.QR_CODE + " TEXT," +
						DatabaseTableHelper.QRLotAssaying.PARAM_KEY + " TEXT," +
						DatabaseTableHelper.QRLotAssaying.PARAM_VALUE + " TEXT," +
						DatabaseTableHelper.QRLotAssaying.STATUS + " TEXT " +
						" )";
				db.execSQL(t);
			} catch (Exception ex) {
				Logger.log(ex);
			}
		}
	}
}
