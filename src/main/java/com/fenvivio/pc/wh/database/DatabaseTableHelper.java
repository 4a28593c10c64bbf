/*
 * Holds the table and column names the database code uses, as string constants grouped in one
 * nested interface per table. Interface fields are implicitly public static final, so each one is
 * a compile-time constant inlined wherever it is used. DatabaseOpenHelper splices these strings
 * unquoted into CREATE TABLE and ALTER TABLE statements. Every value must therefore be a plain
 * SQLite identifier, and these exact strings become the names stored in the database file.
 */
package com.fenvivio.pc.wh.database;

public class DatabaseTableHelper {
	/**
	 * Changing any value in this class renames the table or column only for databases created
	 * afterwards. An existing file keeps the old name, because onCreate does not run again and no
	 * upgrade step renames anything, so queries using the new name would fail against it.
	 */
	public interface UserTable {
		String TABLE_NAME = "UserMaster";
		String WSP = "WSP";
		String MOBILE = "Mobile";
		String USER_ROLE = "Role";
		String ASSYER_ID = "AssayerID";
		String IMEI = "Imei";
		String INSTANCE_ID = "InstanceID";
	}

	public interface MasterWarehouse {
		String TABLE_NAME = "MappedWarehouse";
		String INSTANCE_ID = "InstanceID";
		String WAREHOUSE_CODE = "WarehouseCode";
		String WAREHOUSE_NAME = "WarehouseName";
	}

	public interface MasterDownload {
		String TABLE_NAME = "MasterDownload";
		String INSTANCE_ID = "InstanceID";
		String SEASON_ID = "SeasonID";
		String COMMODITY = "commodity";
		String PACK_TYPE = "PackType";
		String IS_AGRO = "IsAgro";
		String IS_ASSAY_REQ = "IsAssayReq";
		String QCI = "QCI";
	}

	/**
	 * PC_MILL_MASTER and PC_WAREHOUSE_AGENCY both define MARKET_CODE as MaretCode and SOCIETY as
	 * SOCIETY. The two tables therefore carry columns with the same names, which any join between
	 * them must qualify by table.
	 */
	public interface PC_MILL_MASTER {
		String TABLE_NAME = "PC_MILL_MASTER";
		String MARKET_CODE = "MaretCode";
		String CODE = "CODE";
		String SOCIETY = "SOCIETY";
		String NAME = "NAME";
		String AGENCYCY_CODE = "AgencyCode";
		String AGENCYCY_NAME = "AgencyName";
	}

	public interface PC_WAREHOUSE_AGENCY {
		String TABLE_NAME = "PC_WAREHOUSE_AGENCY";
		String MARKET_CODE = "MaretCode";
		String SOCIETY = "SOCIETY";
	}

	public interface RejectionType {
		String TABLE_NAME = "RejectionMaster";
		String CODE = "code";
		String TYPE = "type";
	}

	/**
	 * Constant names and stored names differ here: DISPATCH_ID is DID, NO_BAGS is NOB, and
	 * DISPATCH_STATUS is STTS, the same string DODetails.STATUS uses. SQL must go through these
	 * constants rather than names inferred from the constants.
	 */
	public interface DISPATCHES {
		String TABLE_NAME = "Dispatches";
		String INSTANCE_ID = "InstanceID";
		String SOURCE_CODE = "SourceCode";
		String DESTINATION_CODE = "DestnationCode";
		String RONO = "RONO";
		String COMM = "COMM";
		String DISPATCH_ID = "DID";
		String NO_BAGS = "NOB";
		String QTY = "QTY";
		String VEHICLE_NO = "VehicleNo";
		String DISPATCH_STATUS = "STTS";
		String PACK_TYPE = "PackType";
		String MODIFIED_DATE = "ModifiedDate";
		String CREATED_DATE = "CreatedDate";
		String SOURCE_TYPE = "SourceType";
		String SEASON_ID = "SeasonId";
		String CHALLAN_NO = "ChallanNo";

	}

	/**
	 * INSTANCE_ID is stored as INSTANCE_ID here, while several other tables use InstanceID.
	 * COMMODITY is stored as COMM.
	 */
	public interface ViewInventory {
		String TABLE_NAME = "ViewInventory";
		String INSTANCE_ID = "INSTANCE_ID";
		String MID = "MID";
		String COMMODITY = "COMM";
		String QTY = "QTY";
		String STATUS = "STATUS";
		String MKTCODE = "MarketCode";
		String CLIENT_ID = "ClientID";
		String CREATED_DATE = "CREATED_DATE";
		String MODIFIED_DATE = "MODIFIED_DATE";
	}

	/**
	 * RO_QTY is stored under the column name QTY.
	 */
	public interface DODetails {
		String TABLE_NAME = "DODetails";
		String MID = "MID";
		String RID = "RID";
		String RONO = "RONO";
		String RO_QTY = "QTY";
		String DISPATCHED_QUANTITY = "DISPATCHED_QNTY";
		String ACCEPTED_QUANTITY = "ACCQNTY";
		String REJECTED_QUANTITY = "RJTQNTY";
		String COMM = "COMM";
		String CREATED_DATE = "CREATED_DATE";
		String MODIFIED_DATE = "MODIFIED_DATE";
		String STATUS = "STTS";
		String SOURCE_CODE = "SourceCode";
		String SOURCE_NAME = "SourceName";
		String MKTCODE = "MarketCode";
	}

	/**
	 * RejectionDetails and AssayingRejectionDetails use identical column strings, and only this
	 * one adds RECORD_ID.
	 */
	public interface RejectionDetails {
		String TABLE_NAME = "RejectionDetails";
		String DISPATCH_ID = "DispatchID";
		String LOT_ID = "LotID";
		String NO_OF_BAGS = "NoOfBags";
		String QUANTITY = "Quantity";
		String SOURCE_TYPE = "SourceType";
		String REJECTION_TYPE = "RejectionType";
		String REMARK = "Remark";
		String CREATED_DATE = "CREATED_DATE";
		String MODIFIED_DATE = "MODIFIED_DATE";
		String SEQ_NO = "SequenceNo";
		String STATUS = "Status";
		String FARMER_ID = "Farmer_ID";
		String FARMER_NAME = "Farmer_Name";
		String ARRIVAL_ID = "Arrival_ID";
		String RECEIVED_DATE = "receivedDate";
		String RECORD_ID = "Record_id";
	}

	public interface AssayingRejectionDetails {
		String TABLE_NAME = "AssayingRejectionDetails";
		String DISPATCH_ID = "DispatchID";
		String LOT_ID = "LotID";
		String NO_OF_BAGS = "NoOfBags";
		String QUANTITY = "Quantity";
		String SOURCE_TYPE = "SourceType";
		String REJECTION_TYPE = "RejectionType";
		String REMARK = "Remark";
		String CREATED_DATE = "CREATED_DATE";
		String MODIFIED_DATE = "MODIFIED_DATE";
		String SEQ_NO = "SequenceNo";
		String STATUS = "Status";
		String FARMER_ID = "Farmer_ID";
		String FARMER_NAME = "Farmer_Name";
		String ARRIVAL_ID = "Arrival_ID";
		String RECEIVED_DATE = "receivedDate";

	}

	/**
	 * TABLE_NAME comes last here. Field order inside an interface has no effect on the constants.
	 */
	public interface ASSAYINGMETHODOLOGY {
		String INSTANCE_ID = "InstanceID";
		String WAREHOUSE_ID = "WarehouseID";
		String COMMODITY = "Commodity";
		String ASSAYING_METHOD = "AssayMethods";
		String ASSAYING_KEYS = "KEYS";
		String ASSAYING_DATA_TYPE = "AssayingDataType";
		String ASSAYING_VALUES = "AssayingValues";
		String MARKET = "Market";
		String ISACTIVE = "ISACTIVE";
		String TABLE_NAME = "ASSAYINGMETHODOLOGY";
	}

	/**
	 * The arrival column is named differently per table: ArrivalID here, Arrival_ID in both
	 * rejection tables, ArrivalId in ArrivalsImageDetails, and arrival_id in the QR tables. SQLite
	 * ignores case in identifiers, but the underscore forms are distinct names, so each side of a
	 * join must use its own table's constant.
	 */
	public interface DispatchAssaying {
		String TABLE_NAME = "DispatchAssaying";
		String ARRIVAL_ID = "ArrivalID";
		String DISPATCH_ID = "DispatchID";
		String ASSAYING_METHOD = "AssayMethods";
		String ASSAYING_KEYS = "AssayingKeys";
		String ASSAYING_VALUES = "AssayingValues";
		String STATUS = "Status";
		String SOURCE_TYPE = "SourceType";
		String CREATED_DATE = "CREATED_DATE";
		String MODIFIED_DATE = "MODIFIED_DATE";
		String ASSAYER_ID = "AssayerId";
		String RECEIVED_DATE = "receivedDate";
		String ASSYING_SYNC = "AssyingSynced";
	}

	public interface AssayerMaster {
		String TABLE_NAME = "AssayerMaster";
		String ASSAYER_ID = "AssayerId";
		String INSTANCE_ID = "InstanceId";
		String CENTER = "Center";
		String SOCIETY = "Society";
		String AGENCY = "Agency";
	}

	/**
	 * INSTANCE_ID is InstanceId here and InstanceID in MappedWarehouse and Dispatches. SQLite
	 * treats those as one identifier, so the difference in case has no effect in SQL.
	 */
	public interface ArrivalDetails {
		String TABLE_NAME = "ArrivalDetails";
		String INSTANCE_ID = "InstanceId";
		String AID = "ArrivalID";
		String WAREHOUSE_CODE = "WarehouseCode";
		String CENTER_CODE = "CenterCode";
		String COMMODITY = "Commodity";
		String NO_OF_BAGS = "No_of_bags";
		String BAG_TYPE = "BagType";
		String NET_QUATUTY = "NetQuantity";
		String GROSS_QUANTITY = "GrossQuantity";
		String VEHICLE_NO = "VehicleNo";
		String REFERENCE_NO = "ReferenceNo";
		String CREATED_DATE = "CreatedDate";
		String ACCEPTED_NO_OF_BAGS = "AcceptedNo_Of_Bags";
		String ACCEPTED_QTY = "AcceptedQuantity";
		String REJECTED_NO_OF_BAGS = "RejectedNo_Of_Bags";
		String REJECTED_QTY = "RejectedQuantity";
		String REMARKS = "Remarks";
		String SDATE = "SDate";
		String ISSYNCED = "IsSynced";
		String STATUS = "Status";
		String SEASON_ID = "SeasonId";
		String SAMPLE_CODE = "SampleCode";
		String ARRIVAL_DATE = "arrival_date";
		String DISPATCH_ID = "dispatch_id";
		String SOURCE_TYPE = "source_type";
		String FLOW_TYPE = "flow_type";
		String ASSAYING_ID = "assaying_id";
		String ASSAYING_TYPE = "assaying_type";
	}

	public interface ArrivalsImageDetails {
		String TABLE_NAME = "ArrivalsImageDetails";
		String USER_ID = "UserID";
		String ARRIVAL_ID = "ArrivalId";
		String IMAGE_TYPE = "ImageType";
		String LOCAL_STORAGE_URL = "LocalUrl";
		String CREATED_DATE = "CreatedDate";
		String SERIAL_NUMBER = "SerialNumber";
		String SYNC_STATUS = "SyncStatus";
		String IS_SENT_TO_SERVER = "SentToServer";
		String IS_IMAGE_MODIFIED = "isImageModified";
	}

	/**
	 * ASSAYING_ID has the same value, assaying_id, as ArrivalDetails.ASSAYING_ID. ARRIAVL_ID has
	 * the same value, arrival_id, as QRLotAssaying.ARRIAVL_ID.
	 */
	public interface QRCodeRejectionDetails {
		String TABLE_NAME = "QRCodeRejectionDetails";
		String QR_STRING = "qr_string";
		String ASSAYING_ID = "assaying_id";
		String REMARK = "remark";
		String STATUS = "status";
		String ARRIAVL_ID = "arrival_id";
		String LOT_ID = "lotId";
	}

	/**
	 * The KEY_IS values start with an underscore, which SQLite accepts in an unquoted identifier.
	 */
	public interface WHCommodityMapping {
		String TABLE_NAME = "WHCommodityMapping";
		String WH_CODE = "wh_code";
		String WH_NAME = "wh_name";
		String KEY_IS_BAG_SCAN = "_keyIsbagScan";
		String KEY_IS_QR_FLOW = "_keyIsQrFlow";
		String KEY_IS_ASSAYING_REQ = "_keyIsAssayingReq";
		String COMMODITY = "commdity";
	}

	public interface QRLotAssaying {
		String TABLE_NAME = "QRLotAssaying";
		String ARRIAVL_ID = "arrival_id";
		String ASSAYING_REJ_REMARK = "assaying_rej_remark";
		String ASSAYING_REJ_STATUS = "assaying_rej_status";
		String ASSAYING_TXN_NO = "assaying_txn_no";
		String QR_CODE = "qr_code";
		String PARAM_KEY = "param_key";
		String PARAM_VALUE = "param_value";
		String STATUS = "status";

	}

	public interface SMSMaster {
		String TABLE_NAME = "SMS_MASTER";
		String ID = "smsid";
		String THREAD_ID = "thread_id";
	}
}
