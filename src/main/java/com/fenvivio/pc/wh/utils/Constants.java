/*
 * Central store of key names, status and transaction codes, error codes, packet separators and
 * configuration values, grouped into nested interfaces that hold only fields. Interface fields are
 * implicitly public static final, and those set from literals or constant arithmetic are
 * compile-time constants that the compiler copies into each class using them, so changing one
 * means recompiling its callers. The TcpHandler separators are instead built from char arrays when
 * that interface initializes, and TcpPacketHandler reads them at its own initialization, which
 * first initializes TcpHandler. Only the two fields declared directly in Constants can be
 * reassigned at run time.
 */
package com.fenvivio.pc.wh.utils;

public class Constants {

    /**
     * Not final, so it starts as false and reads see whatever value was last assigned, not a value
     * fixed at compile time.
     */
    public static boolean IS_DEBUGGABLE;
    /**
     * Non-final, unlike ServerConfig.TIME_OUT: 3000 * 1000 evaluates to 3,000,000, well inside int
     * range and ten times ServerConfig.TIME_OUT's 300000, and it can be reassigned at run time.
     */
    public static int TIME_OUT = 3000 * 1000;

    /**
     * CT_VALUE equals LabelValues.APPTYPEVALUE and EncoderKeys.CT equals LabelKeys.APPTYPE, so the
     * encoder's CT/A pair is the same key and value as the pair defined under LabelKeys and
     * LabelValues.
     */
    public interface EncoderValues {
        String CT_VALUE = "A";
    }

    /**
     * AV, CDATE, RMK, RTYPE and SNID are the same strings as LabelKeys.APP_VERSION, CDATE, REMARK,
     * RTYPES and SEASON_ID, so either group yields the same key for those entries.
     */
    public interface EncoderKeys {
        String APVALUES = "APVALUES";
        String AV = "AV";
        String CREATED_DATE = "CDATE";
        String CT = "CT";
        String RMK = "RMK";
        String RTYPE = "RTYPE";
        String SEASON_ID = "SNID";
    }

    /**
     * Both values equal LabelKeys.APP and LabelKeys.RTYPES.
     */
    public interface TcpKeys {
        String APP = "APP";
        String RTYPE = "RTYPE";
    }

    public interface FlowType {
        String BLK = "BLK";
        String NORMAL = "NORMAL";
        String QR = "QR";
    }

    public interface AssayParamIds {
        /**
         * Matches the seven entries of PARAM_INDEX, so indexes 0 up to PARAM_THRESHOLD - 1 stay
         * inside the array; changing one without the other breaks that match.
         */
        int PARAM_THRESHOLD = 7;

        /**
         * Each id is 1111110 plus its position counted from one: PARAM_1 is 1111111 and PARAM_7 is
         * 1111117.
         */
        int PARAM_1 = 1111111;
        int PARAM_2 = 1111112;
        int PARAM_3 = 1111113;
        int PARAM_4 = 1111114;
        int PARAM_5 = 1111115;
        int PARAM_6 = 1111116;
        int PARAM_7 = 1111117;

        /**
         * Lists the ids in ascending order, so PARAM_INDEX[i] is PARAM_(i+1); index 2, for
         * example, gives 1111113.
         */
        int []  PARAM_INDEX =     {
                PARAM_1,
                PARAM_2,
                PARAM_3,
                PARAM_4,
                PARAM_5,
                PARAM_6,
                PARAM_7,
        };
    }

    /**
     * Four distinct rule codes; DATE and DROPDOWN reappear with the same ints in
     * COMMODITY_PARAM_UI_TYPE_RULES_VALUES, while CAP_FLOOR and DISCRETE there are character
     * strings instead.
     */
    public interface COMMODITY_PARAM_UI_TYPE_RULES {

        int CAP_FLOOR = 3456;
        int DATE = 4567;
        int DROPDOWN = 4167;
        int DISCRETE = 5647;
    }

    public interface COMMODITY_PARAM_UI_TYPE_RULES_VALUES {
        /**
         * Holds the 26 lower-case letters, the 26 upper-case letters, the ten digits, a space and
         * a hyphen, 64 characters in all; a value such as Lot-7 A uses only these characters,
         * while Lot_7 does not because '_' is absent.
         */
        String DISCRETE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 -";
        /**
         * Holds only the digits and '.', so 12.5 uses only listed characters while -3 does not;
         * the set says nothing about how many dots appear, so 1.2.3 also uses only listed
         * characters.
         */
        String CAP_FLOOR = "0123456789.";
        /**
         * Same ints as the DROPDOWN and DATE rule codes, so a rule code of 4167 or 4567 matches
         * the field of the same name in either interface.
         */
        int DROPDOWN = 4167;
        int DATE = 4567;
    }

    public interface COMMODITY_PARAM_UI_TYPES {
        int SPINNER = 346;
        int EDIT_TEXT = 876;
        int DATE_PICKER = 757;
    }


    /**
     * Each value is spelled exactly like its field name, for example CAPDATE holds "CAPDATE".
     */
    public interface COMMODITY_PARAM_TYPES {
        String SIMPLELIST = "SIMPLELIST";
        String CAP = "CAP";
        String FLOOR = "FLOOR";
        String LOCATIONBASEDLIST = "LOCATIONBASEDLIST";
        String MODEBASEDLIST = "MODEBASEDLIST";
        String RANKEDLIST = "RANKEDLIST";
        String MODERANKEDLIST = "MODERANKEDLIST";
        String LOCATIONRANKEDLIST = "LOCATIONRANKEDLIST";
        String CAPDATE = "CAPDATE";
        String FLOORDATE = "FLOORDATE";
        String DISCRETE = "DISCRETE";
    }


    public interface RejectionTypes {
        String POOR_QUANTUTY = "P";
        String LOSS_OF_QUANTITY = "L";
        String OTHERS = "O";
    }

    public interface IsAssayingRequired {
        String IS_BOTH_REQUIRED = "B";
        String IS_INWARD_REQUIRED = "I";
        String IS_NOT_REQUIRED = "N";
    }

    /**
     * PROC_CENTER shares "MKT" with MasterType.RTYPE_PC and LabelKeys.SOURCE_CODE, while MILLER's
     * "ML" differs from MasterType.RTYPE_MILL's "MILL".
     */
    public interface DispatchSourceType {
        String MILLER = "ML";
        String PROC_CENTER = "MKT";
    }

    public interface SupportHeaderLabels {
        String APPS = "Utility Apps";
        String HELP = "Help";
    }

    public interface SMSTcpHandler {
        /**
         * The same apostrophe as SendSMSTcpHandler.SMS_DETAILS_SEPARATOR and
         * TcpPacketHandler.SMS_DETAILS_SEPERATER.
         */
        String SMS_DETAILS_SEPARATOR = "'";
    }

    public interface AssayingStatusMessage{
        String PENDING = "PENDING";
        String COMPLETED = "COMPLETED";
        String SAVED = "SAVED";
    }

    /**
     * One-letter codes for the PENDING and COMPLETED words of AssayingStatusMessage; SAVED has no
     * letter code here.
     */
    public interface AssayingStatus{
        String PENDING = "P";
        String COMPLETED = "C";
    }

    /**
     * Same three strings as AssayingStatusMessage, so values taken from either interface compare
     * equal.
     */
    public interface ArrivalStatus{
        String PENDING = "PENDING";
        String COMPLETED = "COMPLETED";
        String SAVED = "SAVED";
    }



    /**
     * ASSAYER_O's "AO" equals LabelKeys.ASSAYER_OFFICER and MasterType.RTYPT_ASS_MSTR.
     */
    public interface UserRoleLabel {
        String ASSAYER = "AS";
        String BWA = "BWA";
        String SOCIETY = "SOCIETY";
        String WS = "WS";
        String WSP = "WO";
        String ASSAYER_O = "AO";
        String QO = "QO";
    }

    /**
     * APP is "WH" here, while API.APP and AppConfig.APP_NAME are both "NW".
     */
    public interface TransCodes {
        String APP = "WH";
        /**
         * These two negative codes equal ErrorCode.TC_ERROR_SERVER_DOWN and TC_ERROR_CONNECTION
         * and lie below every other code in this interface.
         */
        int TC_ERROR_SERVER_DOWN = -9999;
        int TC_ERROR_CONNECTION = -2222;
        /**
         * TC_REGISTER_ROUTING and TC_REGISTRATION are both 10001, so a comparison on the value
         * cannot tell them apart and the two cannot be case labels of one switch.
         */
        int TC_REGISTER_ROUTING = 10001;
        int TC_REGISTRATION = 10001;
        int TC_FETCH_OTP = 10014;
        int TC_SUBMIT_OTP = 10015;
        int TC_MSTR_DWNLD = 9001;
        int TC_REGISTER = 9008;
        int TC_VIEW_INVENTORY = 9006;
        int TC_DISPATCH = 9013;
        int TC_DO_CINFIRMATION = 9062;
        int TC_DISPATCH_ASSAYING = 9071;
        /**
         * TC_DWNLD_TXN_DATA is 9066 here but 9061 in API, and TC_INVENTARY_DETAIL shares 9069 with
         * API.TC_CONTINUOUS_QR, so the interface a caller reads from decides the value used.
         */
        int TC_DWNLD_TXN_DATA = 9066;
        int TC_MASTER_DOWNLOAD = 9060;
        int TC_INVENTARY_DETAIL = 9069;
        int TC_DO_REJECTION = 9063;
        int TC_READY_TO_LOAD = 9004;
        int TC_ASSAY_ENTRY = 9024;
        int TC_DO_INTEMATION = 9012;
    }


    public interface ErrorCode {
        /**
         * The four negative codes cannot collide with the positive server codes here or in ERR_TC,
         * and every value within ErrorCode is distinct.
         */
        int INCORRECT_RESPONSE = -45632;
        int TC_ERROR_SERVER_DOWN = -9999;
        int TC_ERROR_CONNECTION = -2222;
        int TC_ERROR_USER_ROLE_NOT_FOUND = -3333;
        /**
         * 915 equals ERR_TC.USER_NOT_LOGGED_IN and RO_CANCELLED's 934 equals
         * ERR_TC.ERR_RO_NOT_ACTIVE, so a switch mixing both interfaces can take only one name of
         * each pair as a case label.
         */
        int USER_NOT_LOGGED_IN = 915;
        /*Common error code*/
        int INVALID_VERSION = 920;
        int ERR_PACKET_MALFORMED = 912;
        /**
         * ERR_2 shares 888 with API.TC_DUPLICATE_ARRIVAL.
         */
        int ERR_2 = 888;
        int ERR_ = 892;
        int ERR_1 = 891;
        int ERR_3 = 890;
        int ERR_IMEI_CHANGE = 542;
        int ERR_APPCODE_NOT_FOUND = 917;
        int RO_CANCELLED = 934;
        int ERR_INVALID_MAP_ID = 954;
        int ERR_INVALID_OWNER_STATE = 955;
    }


    public interface MarketFlagType {
        String PSF = "PSF";
        String PSS = "PSS";
    }

    public interface ConnectionStatus {
        String CONNECTED = "Connected";
        String DISCONNECTED = "Disconnected";
        String ERR_CONNECTION = "Connection error.";
    }

    public interface LabelValues {
        String APPTYPEVALUE = "A";
        String APP_NAME = "UPP-Warehouse";
        String APP_LOGS = "Logs";
    }

    /**
     * Several names hold one key string: DISPATCH_ID and DID, WH_ID and DESTINATION_CODE,
     * NO_OF_BAGS and NOB, QUANTITY and ASSAY_QTY, SOURCE_CODE and READY_TO_LOAD_MKT, APM and
     * ASSAY_PARAM, SOURCE_TYPE and STYPE, REQUEST_ID and RID; put into one map, both names of a
     * pair land on a single entry and the later put replaces the earlier value.
     */
    public interface LabelKeys {
        String MOBILE_NO = "MOB";
        String ASSAYER_MOB_NO = "APHNO";
        String PASSWORD = "PWD";
        String TRANSCODE = "TC";
        String WH_ID = "WHID";
        String WHR = "WHR";
        String ID = "ID";
        String ANDID = "ANDID";
        String APP_VERSION = "AV";
        String VEHICLE_NO = "VNO";
        String NO_OF_BAGS = "NOB";
        String SRCCOM = "SRCCOM";
        String SRCCD = "SRCCD";
        String APPTYPE = "CT";
        String REQUEST_ID = "RID";
        String DELIVERY_ORDER_NO = "DONO";
        String CDATE = "CDATE";
        String ADATE = "ADATE";
        String ARDATE = "ARDATE";
        String DISPATCH_ID = "DID";
        String DID = "DID";
        String QUANTITY = "QTY";
        String SAMPLE_CODE = "QRCODE";
        String GROSS_QUANTITY = "GQTY";
        String MOISTURE = "MO";
        String REJECTION_TYPE = "RT";
        String SOURCE_CODE = "MKT";
        String SOURCE_TYPE = "STYPE";
        String MILL_ID = "MID";
        String LOTID = "LOTID";
        String IMEI = "IMEI";
        String APM = "APM";
        String APP = "APP";
        String APMV = "APMV";
        String RTYPES = "RTYPE";
        String MR = "MR";
        String REMARK = "RMK";
        String SEQ = "SEQ";
        String PT = "PT";
        String ASSAY_VALUES = "APV";
        String DESTINATION_CODE = "WHID";
        String INSTANCE_ID = "INID";
        String NOR = "NOR";
        String NOB = "NOB";
        String SEASON_ID = "SNID";
        String NOP = "NOP";
        String RID = "RID";
        String READY_TO_LOAD_MKT = "MKT";
        String DCODE = "DCODE";
        String ASSAYMETHOD = "AMTHD";
        String ASSAY_QTY = "QTY";
        String QCI = "QCIF";
        /**
         * Each SYNC_ key string is distinct from the others, so one record can carry several sync
         * dates side by side.
         */
        String SYNC_ARA_DATE="ARADATE";
        String SYNC_ASSAY_DATE="ASYDTE";
        String SYNC_ARRDATE_DATE="ARRDATE";
        String SYNC_ARL_DATE="ARLDATE";
        String SYNC_RECEIPT_DATE="SRLDTE";
        String SYNC_REJECT_DATE="SRJDTE";
        String SYNC_DISPATCH_DATE="DDATE";
        String ASSAY_NO = "ARNO";
        String ASSAY_PARAM = "APM";
        /**
         * The explicit public static final changes nothing, since every interface field already
         * has those modifiers; these keys behave exactly like their neighbours.
         */
        public static final String SYNC_RO_DATE = "RDATE";
        public static final String SYNC_CDA_DATE = "CDADATE";
        public static final String SYNC_MDA_DATE = "MDADATE";
        public static final String SYNC_MDS_DATE = "MDSDATE";
        public static final String SYNC_CDS_DATE = "CDSDATE";
        public static final String SYNC_ASSAY_REJECT_DATE = "SARJDTE";
        String SYNC_RO_FROM_PC_DATE = "SRODTE";
        String MILL_SYNC_DATE = "MSDATE";
        String CENTER_SYNC_DATE = "CSDATE";
        String ARRIVAL_QUANTITY = "AAQTY";
        String ARRIVAL_ACCPTED_NUMBER_OF_BAGS = "AANOB";
        String ASSAYACCEPTEDBAG = "ANOB";
        String ASSAYACCEPTEDQTY = "AAQ";
        String ASSAYREJECTEDQTY = "ARJQ";
        String ASSAYREJECTEDBAG = "RNOB";
        String ARRIVAL_REJECTED_NO_OF_BAGS = "ARNOB";
        String ARRIVAL_REJECTED_QUANTITY = "ARQTY";
        String COMMODITY = "COM";
        String STYPE = "STYPE";
        String ARRIVAL_ID = "ARID";
        String REFERENCE_NO = "REFNO";
        String IMAGE_DETAILS = "IMGDTLS";
        String DISLOTID = "DLOTID";
        String ASSAYER_NAME="ANM";
        String ASSAYER_OFFICER = "AO";
    }


    /**
     * STATUS_NEW and STATUS_PENDIG are both PENDING, and STATUS_CONFIRM and STATUS_COMPLETED are
     * both CONFIRMED, so a stored status matches both names of a pair; STATUS_ACK equals
     * STATUS.STATUS_ACK.
     */
    public interface RECEIPTSTATUS {
        String STATUS_TO_BE_REDIRECTED = "TO BE REDIRECTED";
        String STATUS_REDIRECTED = "REDIRECTED";
        String STATUS_ACK = "ACKNOWLEDGED";
        String STATUS_REJECT = "REJECTED";
        String STATUS_CONFIRM = "CONFIRMED";
        String STATUS_NEW = "PENDING";
        String STATUS_PENDIG = "PENDING";
        String STATUS_COMPLETED = "CONFIRMED";
        String STATUS_ASSAYED = "ASSAYED";
        String STATUS_PENDING_CONFIRM = "COMPLETION IN PROGRESS";
        String STATUS_PENDING_ASSAYED = "ASSAYING IN PROGRESS";
        String STATUS_PEN_ACCEPT = "PendingAcceted";
        String STATUS_PEN_REJECT = "PendingRejected";
    }

    /**
     * Mixes one-letter codes (N, M), a three-letter code (SUB) and full words; STATUS_PENDING is
     * the same PENDING string as RECEIPTSTATUS.STATUS_NEW.
     */
    public interface STATUS {
        String STATUS_SUBMITED = "SUB";
        String STATUS_ISSUED = "ISSUED";
        String STATUS_SAVED = "SAVED";
        String STATUS_DISCARDED = "DISCARDED";
        String STATUS_ACK = "ACKNOWLEDGED";
        String STATUS_MILLER_REJECTED = "REJECTED";
        String STATUS_MILLER_CONFIRMED = "APPROVED";
        String STATUS_PENDING = "PENDING";
        String STATUS_NEW = "N";
        String STATUS_MODIFIED = "M";
        String STATUS_CANCELLED = "CANCELLED";
        String STATUS_DO_ALLOCATED = "DOALLOC";
    }


    /**
     * These codes are distinct from each other and from IntentKeys.REQ_CODE_SCANNER_ACTIVITY
     * (34347), so a comparison on the code alone tells them apart.
     */
    public interface RequestCode {
        int VIEW_BAG_RO = 1;
        int DISPATCH_ACTIVITY_REQ = 43744;
        int LOT_COLLECTION_ACTIVITY_REQ = 43749;
    }

    public interface IntentKeys {
        String KEY_BAG_RO_DETAILS = "BAG_RO_DETAILS";
        String KEY_QR_SAMPLE_CODE = "_qrSampleCode";
        String KEY_DISPATCH_DETAILS = "_dispatchDetails";
        String KEY_Assaying_DETAILS = "_assayingDetails";
        String KEY_RO_DETAILS = "_rodetails";
        String KEY_RECEIPT_DETAILS = "_orderDetails";
        int REQ_CODE_SCANNER_ACTIVITY = 34347;
        String KEY_ARRIVAL_ID = "_aid";
        String KEY_DISPATCH_ID = "_did";
        String KEY_IMAGE_TYPE = "_imageType";
    }

    public interface IntentAction {
        String ACTION_LOCAL_NOTIFICATION = "action.local.app.notification";

        String ACTION_SENT = "SMS_SENT";
        String ACTION_DELIVERED = "SMS_DELIVERED";

        String ACTION_LANGUAGE_CHANGED = "LANGUAGE_CHANGED";
    }

    public interface SendSMSTcpHandler {
        /**
         * '~' and '^' are the same characters as TcpHandler.MAIN_PACKET_END_OLD and
         * MAIN_PACKET_END_END_OLD.
         */
        String SMS_PACKET_END = "~";
        String SMS_PACKET_REQ_END = "^";
        String SMS_DETAILS_SEPARATOR = "'";
    }

    public interface SMSTransCodes {
        /**
         * TC_REPORT_ERROR is a String while the other codes are ints, so it cannot be compared
         * with them numerically; the two INTEMATION codes are four-digit values, unlike the
         * three-digit codes above.
         */
        String TC_REPORT_ERROR = "ERROR_TC";
        int TC_SMS_MSTR_DWNLD = 901;
        int TC_SMS_REGISTRATION = 902;
        int TC_SMS_LOT_COLLECTION = 903;
        int TC_SMS_DISPATCH = 905;
        int TC_SMS_READY_TO_LOAD = 904;
        int TC_SMS_VIEW_INVENTORY = 906;
        int TC_DAILY_INVENTORY_SUMMARY = 921;
        int TC_SMS_LOT_COLLECTION_ASSAYING = 927;
        int TC_ACCEPT_BAG_RECEIPT = 967;
        int TC_REJECT_BAG_RECEIPT = 968;
        int TC_SMS_SYNC_DATA_REQUEST = 951;
        int TC_SMS_FARM_BANK_DTL_REQUEST = 952;
        int TC_SMS_FARM_LAND_DTL_REQUEST = 953;
        int TC_SMS_INTEMATION_DISPATCH_STATUS = 9054;
        int TC_SMS_INTEMATION_DO_GENERATION = 9050;
    }

    public interface SMSConfig {
        String SMS_INBOX_URL = "content://sms/inbox";
        String SMS_INBOX_SORT_COLUMN_DATE = "date";
        String SMS_INBOX_QUERY_COLUMN_NUMBER = "address";
        String SMS_INBOX_QUERY_COLUMN_BODY = "body";
        String SMS_INBOX_QUERY_COLUMN_id = "id";
        /**
         * SMS_INBOX_QUERY_ID carries a leading underscore while SMS_INBOX_QUERY_COLUMN_id does
         * not, so the two name different columns.
         */
        String SMS_INBOX_QUERY_ID = "_id";
        String SMS_INBOX_QUERY_THREAD_ID = "thread_id";
        /**
         * The UAT and BACKUP numbers are the same string, and SMS_INBOX_QUERY_SECONDARY_NUMBER
         * equals RECIPEINT_MOB_NO.
         */
        String UAT_RECIPEINT_MOB_NO = "9000000002";
        String BACKUP_RECIPEINT_MOB_NO = "9000000002";
        String SIT_RECIPEINT_MOB_NO = "9000000003";
        String RECIPEINT_MOB_NO = "9000000001";
        String SMS_INBOX_QUERY_PRIMARY_NUMBER = "ACMESS";
        String SMS_INBOX_QUERY_SECONDARY_NUMBER = "9000000001";
        String SMS_INBOX_QUERY_SERVICE_CENTER = "service_center";
        String RECIPEINT_CC_NO = "+91";
        /**
         * Spells RECIPEINT_CC_NO followed by RECIPEINT_MOB_NO, so changing the number means
         * changing both this field and RECIPEINT_MOB_NO.
         */
        String RECIPEINT_NO = "+919000000001";
    }


    public interface AppConfig {
        String APP_UTILITY_NAME = "Quick Support - Team Viewer";
        String APP_UTILITY_PACKAGE = "com.teamviewer.quicksupport.market";
        String APP_UTILITY_LINK = "https://play.google.com/store/apps/details?id=com.teamviewer.quicksupport.market&hl=en";
        String APP_LOGIN_CLIENT_NAME = "M";
        String APP_NAME = "NW";
        String FEATURES = "What's New";
        String MASTER_HOT_KEY_UAT = "<MASTER_HOT_KEY_UAT>";
        String MASTER_HOT_KEY_SIT = "<MASTER_HOT_KEY_SIT>";
        String OWNER_NAFED = "NAFED";
    }


    /**
     * Key Defined For Passing Data between Intents
     */
    public interface BundleKeys {
        String KEY_SETTING_ORIGIN = "_settingOrigin";
        String KEY_LANGUAGE = "language";
        String KEY_OBJECT = "obj";
        String KEY_REG_MOBILE = "mobile";
        String KEY_MODE = "mode";
        String KEY_REGISTER_ORIGIN = "_registerOrigin";
    }

    /**
     * Values Defined For Passing Data between Intents
     */
    public interface BundleValues {
        String ORIGIN_CONFIG = "_orgConfig";
        String ORIGIN_SPLASH = "_orgSplash";
        String CONFIG_INTERNET = "INTERNET";
        String CONFIG_SMS = "SMS";
        /**
         * Distinct language choices 1, 2 and 3; no constant here stands for 0.
         */
        int LANGUAGE_ENGISH = 1;
        int LANGUAGE_MARATHI = 2;
        int LANGUAGE_HINDI = 3;
        String MODE_NEW = "mode_new";
        String MODE_EDIT = "mode_edit";
        String MODE_VIEW_ONLY = "mode_view";
        /**
         * MODE_VIEW_ONLY_DISPTACH and MODE_EDIT_DISPTACH both hold mode_dispatch, so a receiver
         * reading the mode cannot tell view-only from edit for a dispatch; the other modes are
         * distinct.
         */
        String MODE_VIEW_ONLY_DISPTACH = "mode_dispatch";
        String MODE_VIEW_DISPTACH = "mode_dispatch_view";
        String MODE_NEW_DISPTACH = "mode_new_dispatch";
        String MODE_EDIT_DISPTACH = "mode_dispatch";
        String OTHER = "_OTHER";
    }


    /**
     * Font Name
     */
    public interface TypeFaceFont {
        String HINDI = "HINDI.TTF";
        String MARATHI = "NIRMALAB.TTF";
    }


    /**
     * APP_VERSION and SYNC_ASSAYING_PARAM reuse AV and APM, which LabelKeys also uses as key
     * names, so such a string means different things read as a request type or as a key.
     */
    public interface RTypes {
        String MOBILE = "M";
        String STATE_DIST = "DST";
        String ASSAYING_PARAMS = "AP";
        String PROCUREMENT_COMMODITY = "PR";
        String SYNC_DISPATCHES = "DS";
        String SYNC_PROCUREMENT_RO = "PRO";
        String DISPATCH_ASSAYING_DETAILS = "DAD";
        String MILL_DISPATCH_ASSAYING = "MDA";
        String CENTER_DISPATCH_ASSAYING = "CDA";
        String APP_VERSION = "AV";
        String SYNC_ASSAYING_PARAM = "APM";
        String QR_ASSAYING_DATA = "ASCLIST";
        String ARRIVAL_ASSAYIING_DETAILS = "ARAD";
        String DISPATCH_REJECTION_DETAILS = "DRD";
        String ARRIVAL_REJECTION_DETAILS="ARRD";
        String DISPATCH_ASSAYING_REJECTION_DETAILS = "DARD";
        String ARRIVALS="ARL";
        String ARRIVAL_MILL_DISPATCH_DETAILS="MDL";
        String ARRIVAL_MKT_DISPATCH_DETAILS="CDL";
        String FARMER="FR";

    }


    /**
     * Every value within MasterType is distinct; RTYPT_AP's "CAP" also equals
     * COMMODITY_PARAM_TYPES.CAP, and RTYPE_PC's "MKT" equals DispatchSourceType.PROC_CENTER.
     */
    public interface MasterType {
        String RTYPT_USER_ROLE = "UR";
        String RTYPT_WH = "WH";

        String BUCKET_DETAILS = "BKT";
        String RTYPE_COMMODITY = "CMDT";
        String RTYPT_AP = "CAP";
        String RTYPT_ASS_MSTR = "AO";
        String RTYPT_AV = "AV";
        String RTYPT_RT = "RT";
        String CONFIG_DETAIL = "CFG";
        String RTYPE_MILL= "MILL";
        String RTYPE_PC= "MKT";
        String RTYPE_WC= "WC";
    }


    /**
     * TC_ASSAY_ENTRY, TC_DISPATCH, TC_MASTER_DOWNLOAD, TC_READY_TO_LOAD, TC_REGISTER,
     * TC_REGISTER_ROUTING and TC_VIEW_INVENTORY equal their TransCodes namesakes;
     * TC_ARRIVAL_REJECTION and TC_DO_REDIRECTION are both 9064, so only one of them can be a case
     * label in a switch.
     */
    public interface API {
        String APP = "NW";
        int TC_ARRIVAL_ASSAYING = 9065;
        int TC_ARRIVAL_REJECTION = 9064;
        int TC_ASSAY_ENTRY = 9024;
        int TC_BASIC_ARRIVAL_CREATION = 9067;
        int TC_CONTINUOUS_QR = 9069;
        int TC_CREATE_ARRIVAL = 9063;
        int TC_DISPATCH = 9013;
        int TC_DO_REDIRECTION = 9064;
        int TC_DUPLICATE_ARRIVAL = 888;
        int TC_DWNLD_TXN_DATA = 9061;
        int TC_MASTER_DOWNLOAD = 9060;
        int TC_QR_ASSAYING = 9068;
        int TC_READY_TO_LOAD = 9004;
        int TC_REGISTER = 9008;
        int TC_REGISTER_ROUTING = 10001;
        int TC_REJECTION_LOT = 9070;
        int TC_VIEW_INVENTORY = 9006;
    }


    public interface TcpHandler {
        /**
         * ADJUSTED is '#', the same as separatorSymbolsReadable[6], and _OLD is '`', the same as
         * indexes 3 and 7 of that array.
         */
        String INTERNAL_PACKET_DETAILS_SEPARATOR_ADJUSTED = "#";
        String INTERNAL_PACKET_DETAILS_SEPARATOR_LIST = ",";
        String INTERNAL_PACKET_DETAILS_SEPARATOR_LIST_KEY = "-";
        String INTERNAL_PACKET_DETAILS_SEPARATOR_OLD = "`";

        // Printable separators of the older packet format
        char[] separatorSymbolsReadable = {'|', ';', '=', '`', '~', '^', '#', '`'};
        // Separators of the current packet format
        char[] separatorSymbols = {'\u00df', '\u00b7', '\u00b5', '\u00b1', '\u00f7', '\u00b0', '\u00b2', '\u00b1'};

        /**
         * Each string wraps one char: Character.toChars widens it to a code point and returns a
         * one-element char array, so separatorSymbols[0] becomes a one-character string. These
         * initializers read the arrays declared above them; interface fields initialize in textual
         * order, and Java rejects a forward simple-name reference in such an initializer.
         */
        String MAIN_PACKET_SEPARATOR = new String(Character.toChars(separatorSymbols[0]));
        String MAIN_VALUE_SEPARATOR = new String(Character.toChars(separatorSymbols[2]));
        /**
         * separatorSymbols holds one value at indexes 3 and 7, so
         * INTERNAL_PACKET_DETAILS_SEPARATOR and INTERNAL_PACKET_DETAILS_SEPARATOR_SMS are equal
         * strings.
         */
        String INTERNAL_PACKET_DETAILS_SEPARATOR = new String(Character.toChars(separatorSymbols[3]));
        String MAIN_PACKET_END = new String(Character.toChars(separatorSymbols[4]));
        String MAIN_PACKET_END_END = new String(Character.toChars(separatorSymbols[5]));
        String INTERNAL_DETAILS_SEPARATOR = new String(Character.toChars(separatorSymbols[6]));
        String INTERNAL_PACKET_DETAILS_SEPARATOR_SMS = new String(Character.toChars(separatorSymbols[7]));

        /**
         * The older-format strings come from the printable array at the same indexes, so index 0
         * yields "|". String.split takes a regular expression, and '|' and '^' are regex
         * metacharacters, so MAIN_PACKET_SEPARATOR_OLD and MAIN_PACKET_END_END_OLD need
         * Pattern.quote there; unquoted, "|" matches the empty string and "a|b" splits into a, |
         * and b.
         */
        String MAIN_PACKET_SEPARATOR_OLD = new String(Character.toChars(separatorSymbolsReadable[0]));
        String MAIN_VALUE_SEPARATOR_OLD = new String(Character.toChars(separatorSymbolsReadable[2]));
        /**
         * INTERNAL_PACKET_DETAILS_SEPARATOR_OLDER and INTERNAL_PACKET_DETAILS_SEPARATOR_SMS_OLD
         * are both '`' from indexes 3 and 7, equal to INTERNAL_PACKET_DETAILS_SEPARATOR_OLD.
         */
        String INTERNAL_PACKET_DETAILS_SEPARATOR_OLDER = new String(Character.toChars(separatorSymbolsReadable[3]));
        String MAIN_PACKET_END_OLD = new String(Character.toChars(separatorSymbolsReadable[4]));
        String MAIN_PACKET_END_END_OLD = new String(Character.toChars(separatorSymbolsReadable[5]));
        String INTERNAL_DETAILS_SEPARATOR_OLD = new String(Character.toChars(separatorSymbolsReadable[6]));
        String INTERNAL_PACKET_DETAILS_SEPARATOR_SMS_OLD = new String(Character.toChars(separatorSymbolsReadable[7]));
    }


    public interface TcpPacketHandler {
        /**
         * PARAM_DETAILS_SEPERATER's '#' equals TcpHandler.INTERNAL_DETAILS_SEPARATOR_OLD but
         * differs from INTERNAL_DETAIL_SEPERATOR below, which takes the current-format character
         * at index 6.
         */
        String PARAM_DETAILS_SEPERATER = "#";
        String SMS_DETAILS_SEPERATER = "'";
        /**
         * Aliases of TcpHandler strings; several names hold one value, such as
         * PARTIAL_END_TRANSACTION and END_OF_REQ_RESP, or DETAILS_SEPERATER and STATE_SEPERATER.
         * They are not compile-time constants, so reading any of them initializes TcpHandler first
         * and callers see the built strings at run time.
         */
        String PARTIAL_END_TRANSACTION = TcpHandler.MAIN_PACKET_END_END;
        String PARTIAL_END_PACKET = TcpHandler.MAIN_PACKET_END;
        String PARTIAL_OBJECT_SEPERATER = TcpHandler.MAIN_PACKET_SEPARATOR;
        String PARTIAL_DETAILS_SEPERATER = TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR;
        String END_OF_REQ_RESP = TcpHandler.MAIN_PACKET_END_END;
        String END_OF_PACKET = TcpHandler.MAIN_PACKET_END;
        String INDIVISUAL_SEPERATOR = TcpHandler.MAIN_PACKET_SEPARATOR;
        String DETAILS_SEPERATOR = TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR;
        String KEY_VALUE_SEPERATER = TcpHandler.MAIN_VALUE_SEPARATOR;
        String STATE_SEPERATER = TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR;
        String INTERNAL_DETAIL_SEPERATOR = TcpHandler.INTERNAL_DETAILS_SEPARATOR;
    }


    public interface ServerConfig {

        /**
         * Each environment has a primary and a secondary host and port; in the UAT and SIT pairs
         * the secondary entries equal the primary ones, so choosing either reaches the same
         * endpoint.
         */
        String PRIMARY_SERVER_IP_ADD = "wh-primary.example";
        int PRIMARY_SERVER_PORT = 40009;

        String SECONDARY_SERVER_IP_ADD = "wh-secondary.example";
        int SECONDARY_SERVER_PORT = 40009;

        String PRIMARY_UAT_SERVER_IP_ADD = "uat-services.example";
        int PRIMARY_UAT_SERVER_PORT = 40203;

        String SECONDARY_UAT_SERVER_IP_ADD = "uat-services.example";
        int SECONDARY_UAT_SERVER_PORT = 40203;


        int PRIMARY_SIT_SERVER_PORT = 48662;
        String PRIMARY_SIT_SERVER_IP_ADD = "203.0.113.10";

        int SECONDARY_SIT_SERVER_PORT = 48662;
        String SECONDARY_SIT_SERVER_IP_ADD = "203.0.113.10";

        int TIME_OUT = 300000;


    }

    public interface DatabaseConfig {
        /**
         * Version numbers rise by one from 1 to 4.
         */
        String DATABASE_NAME = "Warehouse.db3";
        int DATABASE_VERSION_1 = 1;
        int DATABASE_VERSION_2 = 2;
        int DATABASE_VERSION_3 = 3;
        int DATABASE_VERSION_4 = 4;
    }

    public interface INT_BOOL_VAL {
        /**
         * Maps a boolean to an int, true to 1 and false to 0; BOOL_INT_VAL holds the boolean side
         * under the same names.
         */
        int TRUE = 1;
        int FALSE = 0;

    }


    public interface BOOL_INT_VAL {
        boolean TRUE = true;
        boolean FALSE = false;

    }


    public interface MENU_ITEM_SERIAL_NUMBER {
        /**
         * Menu numbers run from 1 to 11 with no gaps or repeats, so each value picks exactly one
         * item.
         */
        int VIEW_RECEIPT = 1;
        int VIEW_INVENTORY = 2;
        int DOWNLOAD_MASTER = 3;
        int DOWNLOAD_TXN = 4;
        int SETTINGS = 5;
        int SUPPORT = 6;
        int EXIT = 7;
        int LOG_OUT = 8;
        int CREATE_ARRIVALS=9;
        int VIEW_ARRIVALS=10;
        int FETCH_ARRIVALS=11;
    }

    public interface ImageBucketDetails {
        String ARRIVALS="ARRIVAL";
        String ARRIVAL_REJECTION="ARRIVAL_REJECTION";
    }

    public interface ImageTypePrefix {
        /**
         * The four prefixes are distinct two-letter codes, so a name that starts with one of them
         * followed by SEPERATOR shows its image kind in its first two characters.
         */
        String ARRIVALS="AR";
        String ARRIVAL_REJECTION="AJ";
        String  ARRIVAL_ASSAYING="AA";
        String DISPATCH_ASSAYING="DA";
        String SEPERATOR="_";
        String EXTENTION=".jpg";
    }

    public interface ERR_TC {

        /**
         * Every value in ERR_TC is distinct, so all can be case labels in one switch. Most lie
         * between 901 and 972, but ERR_IMEI_NOT_FOUND (205), ERR_MSTR_NO_RECORDS (401),
         * ERR_DB_ERROR (666) and ERR_CHECK_APPROVAL (701) lie outside that range, so a test for
         * 9xx values alone misses them.
         */
        int USER_NOT_LOGGED_IN = 915;
        int ERR_MKT = 905;
        int ERR_PWD = 906;
        int ERR_USERID = 904;
        /*9xx*/
        int ERR_DOCUMENT_ALREADY_REGISTERED = 901;
        int ERR_MOB_ALREADY_REGISTERED = 903;
        int ERR_UNIQUEID_ALREADY_REGISTERED = 902;
        int ERR_INVALID_TRANSCODE = 908;
        int ERR_IMEI_NOT_FOUND = 205;
        int ERR_ID_GEN_EXCEED = 909;
        int ERR_NO_DATA_FOUND = 910;
        int ERR_INCORRECT_ROLE = 911;
        int ERR_STATE_NAME = 914;
        int ERR_PACKET_OK = 913;
        int ERR_MSTR_NO_RECORDS = 401;
        int ERR_TMID_NOT_FOUND = 916;
        int ERR_INVALID_INSTANCEID = 919;
        int ERR_INVALID_MOBNO = 918;
        int ERR_FARMER_NOT_REGISTERED = 921;
        int ERR_DEVICE_NOT_REGISTERED = 925;
        int ERR_INVALID_MOBILENO = 923;

        int ERR_LOT_ALREADY_REGISTERED = 924;
        int ERR_INVALID_NO_OF_BAGS = 922;
        int ERR_INVALID_DOC_NO = 927;
        int ERR_MKT_CM_NOT_FOUND = 926;
        int ERR_CA_NOT_VALID = 933;


        int ERR_INVALID_REQUEST_ID = 961;
        int ERR_ALREADY_DISPATCHED = 931;
        int ERR_DAILY_UTILIZATION_EXHAUSTED = 944;
        int ERR_CHECK_APPROVAL = 701;
        int ERR_DISPATCH_QTY_EXCEEDED = 929;
        int ERR_INVALID_DATE = 928;
        int ERR_FUTURE_DATE = 930;
        int ERR_RO_NOT_ACTIVE = 934;
        int ERR_INVALID_SURVEY_NUMBER = 948;
        int ERR_DIST_NAME = 952;


        int ERR_ASSYAING_NOT_DONE = 941;
        int ERR_DISPATCH_NOT_FOUND = 942;
        int ERR_INVALID_RO_NO = 943;
        int ERR_VALIDATION_DATA_NOT_FOUND = 945;
        int ERR_PROCUREMENT_LIMIT_NOT_DEFINED = 946;
        int ERR_DEVICE_NOT_ACTIVE = 940;
        int ERR_INVALID_LOT_ID = 938;

        int ERR_QTY_UTILIZATION_EXHAUSTED = 947;
        int RR_FARMER_NOT_REGISTER = 949;
        int ERR_LOT_COLLECTION_WRONG_DATE = 950;

        /**
         * ERR_NO_NEW_RECORD shares 951 with SMSTransCodes.TC_SMS_SYNC_DATA_REQUEST; only the
         * interface it is read from tells which is meant.
         */
        int ERR_NO_NEW_RECORD = 951;
        int ERR_FARMER_LAND_NOT_REGISTER = 953;


        int ERR_ASSAYED_QTY_EXCEEDED = 965;

        int ERR_ASSAYER_REJ_QTY_EXCEEDED = 966;

        int ERR_COLLECTION_CLOSED = 959;

        int ERR_DB_ERROR = 666;
        int ERR_ALREADY_ASSAYED = 968;

        int ERR_LOT_ALREADY_ASSAYED = 939;
        int ERR_NEGATIVE_INVENTORY = 936;
        int ERR_INVALID_REFERENCE_NO = 937;
        int ERR_INVALID_REGISTERED_STATE = 935;
        int ERR_LOT_ALREADY_PROCESSED = 958;

        int ERR_COMMODITY_MILLER_NOT_MAPPED = 962;
        int ERR_INVALID_MARKET = 963;

        int ERR_INVENTORY_NOT_AVAILABLE = 964;
        int ERR_INVALID_ASSAYING_METHODOLOGY = 960;
        int ERR_INVALID_COMMODITY = 956;
        int ERR_INACTIVE_COMMODITY = 957;

        /**
         * ERR_TOTAL_ASSAYED_QTY_EXCEEDED (967), ERR_ASSAYED_QTY_EXCEEDED (965) and
         * ERR_ASSAYER_REJ_QTY_EXCEEDED (966) are three separate codes, so a check for every
         * assayed-quantity error needs all three.
         */
        int ERR_TOTAL_ASSAYED_QTY_EXCEEDED = 967;
        int ERR_FARMER_FROM_UNREGISTERED_MARKET = 970;

        int ERR_FARMER_ALREADY_REGISTERED = 969;
        int ERR_FARMER_ALREADY_MAPPED = 971;
        int ERR_FUNCTIONALITY_NOT_RELEASED = 972;
        int ERR_DUPLICATE_6RNO  = 932;

    }

}
