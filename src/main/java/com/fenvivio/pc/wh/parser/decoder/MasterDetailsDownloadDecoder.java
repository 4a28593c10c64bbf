/*
 * Turns one delimited server response string into a MasterModel and also writes several
 * configuration values to AppPreferences along the way. The text is split into records and each
 * record into key/value fields; field 0 carries a transaction code, and for master-download
 * records field 3 is a type key that picks which list gets entries or which preference is written.
 * The lists are built up across every record and attached to the model again after each one, so
 * the returned model holds everything gathered. Most per-record failures are logged and that
 * record skipped, while a failure outside those handlers marks the model as an incorrect response.
 */
package com.fenvivio.pc.wh.parser.decoder;

import android.content.Context;

import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.exceptions.NoRoleFoundException;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.MasterModel;
import com.fenvivio.pc.wh.models.ModelAssayMethodology;
import com.fenvivio.pc.wh.models.ModelAssayer;
import com.fenvivio.pc.wh.models.ModelCommodity;
import com.fenvivio.pc.wh.models.ModelMasterCommodity;
import com.fenvivio.pc.wh.models.ModelMillMaster;
import com.fenvivio.pc.wh.models.ModelPCMaster;
import com.fenvivio.pc.wh.models.ModelRejectionType;
import com.fenvivio.pc.wh.models.ModelWHCommodityMap;
import com.fenvivio.pc.wh.models.ModelWarehose;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;

/**
 * Stateless apart from the static app version; decoding is one static call, and the nested
 * interfaces give the field positions each record type is read from.
 */
public class MasterDetailsDownloadDecoder {

    /**
     * Kept across decode calls, so a response with no AV record (or a failing one) hands the model
     * whatever an earlier call stored, or null if none ever did.
     */
    private static String appVersion;

    /**
     * Needs a context for AppPreferences; returns the model even when records fail, except when a
     * NoRoleFoundException arises, which leaves the call as an exception instead.
     */
    public static MasterModel decode(Context context, String records) throws NoRoleFoundException {
        int currentRecordIndex = 0;
        // Created before the try so the outer catch always has a model to mark with the error
        // code.
        MasterModel model = new MasterModel();
        // These lists live for the whole call and gather entries from every record; they are
        // handed to the model by reference after each record, not copied per record.
        ArrayList<ModelWarehose> whModels = new ArrayList<>();
        ArrayList<ModelMasterCommodity> commModels = new ArrayList<>();
        ArrayList<ModelPCMaster> pcmodels = new ArrayList<>();
        ArrayList<ModelRejectionType> rejectionTypeModels = new ArrayList<>();
        ArrayList<ModelAssayMethodology> assayMethodModels = new ArrayList<>();
        ArrayList<ModelAssayer> assayerModelList = new ArrayList<>();
        ArrayList<ModelMillMaster> millMasterList = new ArrayList<>();
        ArrayList<ModelCommodity> modelCommodityList = new ArrayList<>();
        ArrayList<ModelWHCommodityMap> modelWHCommodityMaps = new ArrayList<>();
        // Written to by the UR, CFG, WC and BKT branches, so those values persist even if the
        // returned model later carries an error.
        AppPreferences appPreferences = new AppPreferences(context);
        try {
            if (records.contains(Constants.TcpPacketHandler.END_OF_REQ_RESP)) {
                // Keep only the data before a partial transaction end.
                records = records.split(Constants.TcpPacketHandler.PARTIAL_END_TRANSACTION)[0];
            }
            // String.split drops trailing empty strings, so a terminating packet separator does
            // not add an empty final record.
            String[] mRecords = records.split(Constants.TcpPacketHandler.END_OF_PACKET);
            int numOfRecords = mRecords.length;
            // Overwritten by each MILL record, so the last one wins; stays empty when no MILL
            // record arrives.
            String millSycDate = "";
            while (currentRecordIndex < numOfRecords) {
                String record = mRecords[currentRecordIndex];
                String[] recordDetails = record.split(Constants.TcpPacketHandler.PARTIAL_OBJECT_SEPERATER);
                // The value sits after the key/value separator at index 1; a non-numeric value or
                // missing separator throws into the outer catch, which stops all remaining
                // records.
                int transCode = Integer.parseInt(recordDetails[IndexCodes.INDEX_TC]
                        .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE]);
                // Tracks the latest record, so after the loop the model shows the last record's
                // code unless a branch replaced it.
                model.setTransCode(transCode);
                if (transCode == Constants.API.TC_MASTER_DOWNLOAD) {
                    // Master records, told apart by their type key
                    String keyType = recordDetails[IndexCodes.INDEX_TYPE]
                            .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                    // WH record: a missing name field falls back to the id, but a missing id drops
                    // the whole record.
                    if (keyType.equalsIgnoreCase("WH")) {
                        try {
                            String whname, whId = recordDetails[IndexCodes.INDEX_WHID]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            try {
                                whname = recordDetails[IndexCodes.INDEX_WHNAME]
                                        .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            } catch (Exception e) {
                                whname = whId;
                                Logger.log(e);
                            }
                            ModelWarehose whModel = new ModelWarehose(whId, whname);
                            whModels.add(whModel);
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(records));
                        }
                    } else if (keyType.equalsIgnoreCase("CMDT")) {
                        try {
                            // CMDT record: all of fields 4 and 6 to 9 must be present, or the
                            // record is dropped and logged with the raw packets.
                            String commDetails = recordDetails[IndexCodes.INDEX_COMMODITY]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String isAgro = recordDetails[IndexCodes.INDEX_IS_AGRO]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String assayingReq = recordDetails[IndexCodes.INDEX_ASSAYING_REQ]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String seasonId = recordDetails[IndexCodes.INDEX_SEASON_ID]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String qif = recordDetails[IndexCodes.INDEX_QCIF]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String dtl = recordDetails[IndexCodes.INDEX_DTL]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            // The pack-type list yields one commodity per entry, each sharing the
                            // same commodity, flags, season and QCI; an empty list still gives one
                            // entry with an empty pack type, since splitting an empty string
                            // returns one empty element.
                            String[] typesList = dtl.split(Constants.TcpPacketHandler.DETAILS_SEPERATOR);
                            if (typesList != null && typesList.length > 0) {
                                for (int i = 0; i < typesList.length; i++) {
                                    String type = typesList[i];
                                    ModelMasterCommodity commodity = new ModelMasterCommodity();
                                    commodity.setTransCode(transCode);
                                    commodity.setSeasonId(seasonId);
                                    commodity.setCOMMODTITY(commDetails).setPackType(type);
                                    commodity.setIsAgro(isAgro);
                                    commodity.setIsAssayingReq(assayingReq);
                                    commodity.setQCI(qif);
                                    commModels.add(commodity);
                                }
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(records));
                        }
                    } else if (keyType.equalsIgnoreCase("MKT")) {
                        try {
                            // MKT record: code, name, agency code and agency name come from fields
                            // 4 to 7; if any is missing the record is dropped and only the
                            // exception is logged.
                            String code = recordDetails[PC.INDEX_CODE]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String name = recordDetails[PC.INDEX_NAME]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String agency = recordDetails[PC.INDEX_AGNC]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String agencyName = recordDetails[PC.INDEX_AGNN]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            ModelPCMaster pcmodel = new ModelPCMaster();
                            pcmodel.setCODE(code);
                            pcmodel.setNAME(name);
                            pcmodel.setAgencyCode(agency);
                            pcmodel.setAgencyName(agencyName);
                            pcmodels.add(pcmodel);
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                    } else if (keyType.equalsIgnoreCase("RT")) {
                        try {
                            // RT record: field 4 holds several entries, each split into code then
                            // type; a malformed entry stops the rest of that record while keeping
                            // the entries already added.
                            String dtl = recordDetails[IndexCodes.INDEX_RT_DTL]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String[] rts = dtl.split(Constants.TcpPacketHandler.INTERNAL_DETAIL_SEPERATOR);
                            if (rts != null && rts.length > 0) {
                                for (int i = 0; i < rts.length; i++) {
                                    String currentDtl = rts[i];
                                    String[] data = currentDtl.split(Constants.TcpPacketHandler.DETAILS_SEPERATOR);
                                    String code = data[IndexCodes.INDEX_RT_CODE];
                                    String type = data[IndexCodes.INDEX_RT_TYPE];
                                    ModelRejectionType rejectionType = new ModelRejectionType().setCode(code).setType(type);
                                    rejectionTypeModels.add(rejectionType);
                                }
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(records));
                        }
                    } else if (keyType.equalsIgnoreCase("CAP")) {
                        try {
                            // CAP record: key details, data type, values, market and commodity
                            // come from fields 4 to 8, and the model's second constructor argument
                            // is a single space.
                            String dtl = recordDetails[AssayingMethodology.INDEX_KEYS_DTL]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String assayDataType = recordDetails[AssayingMethodology.INDEX_ASSAY_DATA_TYPE]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String assayValues = recordDetails[AssayingMethodology.INDEX_ASSAY_VALUES]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];

                            String mkt = recordDetails[AssayingMethodology.INDEX_MKT]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String commodity = recordDetails[AssayingMethodology.INDEX_COMM]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            ModelAssayMethodology methodology = new ModelAssayMethodology(commodity, " ", dtl, mkt)
                                    .setAssayDataType(assayDataType)
                                    .setAssayKeyValues(assayValues);
                            assayMethodModels.add(methodology);
                        } catch (Exception e) {
                            Logger.log("Ap error" + e);
                            Logger.log(Utils.encodePackets(records));
                        }
                    } else if (keyType.equalsIgnoreCase("AV")) {
                        try {
                            // Read with the TcpHandler value separator, not the packet key/value
                            // one; on failure appVersion keeps its earlier value.
                            appVersion = recordDetails[AvDtl.INDEX_APP_VERSION]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE];
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(records));
                        }
                    } else if (keyType.equalsIgnoreCase("UR")) {
                        try {
                            // UR record: the role value from field 4 is stored straight into
                            // preferences and not on the model.
                            String role = recordDetails[UserRole.INDEX_KEYS_DTL]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            appPreferences.setUserRole(role);
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(records));
                            // Only a NoRoleFoundException is rethrown, as a new instance; the
                            // outer catch then sets the error code on the model and throws again,
                            // so the caller gets the exception and no model.
                            if (e instanceof NoRoleFoundException) {
                                throw new NoRoleFoundException("User role not found.");
                            }
                        }
                    } else if (keyType.equalsIgnoreCase("CFG")) {
                        try {
                            // CFG record: field 4 is read directly as the arrival-sample flag and
                            // saved before the optional fields below.
                            boolean flag = Utils.convStringToBoolean(recordDetails[4]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                            appPreferences.setIsArrivalSampleRequired(flag);
                            try {
                                // The four source fields are optional as a group: the first
                                // missing one stops the writes after it, but the earlier ones and
                                // the flag stay saved.
                                appPreferences.setSourceMKT(recordDetails[AvDtl.INDEX_ARL_SOUCE_MKT]
                                        .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                                appPreferences.setSourceML(recordDetails[AvDtl.INDEX_ARL_SOUCE_MILL]
                                        .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                                appPreferences.setARC(recordDetails[AvDtl.INDEX_ARC]
                                        .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                                appPreferences.setARSC(recordDetails[AvDtl.INDEX_ARS]
                                        .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(records));
                        }
                    } else if (keyType.equalsIgnoreCase("WC")) {
                        try {
                            // WC record: the map takes fields 4, 5, 6, 8, 9 and 10, and the user
                            // name comes from field 12.
                            ModelWHCommodityMap map = new ModelWHCommodityMap();
                            map.setWhCode(recordDetails[IndexCodes.INDEX_WHID]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                            map.setWhName(recordDetails[IndexCodes.INDEX_WHNAME]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                            map.setCommodity(recordDetails[6]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                            map.setKEY_IS_BAG_SCAN(recordDetails[8]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                            map.setKEY_IS_QR_FLOW(recordDetails[9]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                            map.setKEY_IS_ASSAYING_REQ(recordDetails[10]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                            String userName = recordDetails[12]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE];
                            // These preference writes come after every field read, so a record
                            // shorter than 13 fields changes neither preferences nor the map list;
                            // with several WC records, preferences keep the last one's flags and
                            // name.
                            appPreferences.setIsBagScan(Utils.convStringToBoolean(recordDetails[8]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]));
                            appPreferences.setIsQrFlow(Utils.convStringToBoolean(recordDetails[9]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]));
                            appPreferences.setIsAssayingRequired(Utils.convStringToBoolean(recordDetails[10]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]));
                            appPreferences.setUserName(userName);
                            modelWHCommodityMaps.add(map);
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(records));
                        }
                    } else if (keyType.equalsIgnoreCase("AO")) {
                        try {
                            // AO record: field 4 holds assayer ids joined by the partial-details
                            // separator, and each id becomes one ModelAssayer with only its id
                            // set.
                            String assayerIdDetils = recordDetails[AssayerMaster.INDEX_ASSAYER_ID]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String[] assayerIds = assayerIdDetils.split(Constants.TcpPacketHandler.PARTIAL_DETAILS_SEPERATER);
                            if (assayerIds != null && assayerIds.length > 0) {
                                for (int i = 0; i < assayerIds.length; i++) {
                                    String assyerId = assayerIds[i];
                                    ModelAssayer modelAssayer = new ModelAssayer();
                                    modelAssayer.setAssayerID(assyerId);
                                    assayerModelList.add(modelAssayer);
                                }
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(records));
                        }
                    } else if (keyType.equalsIgnoreCase("MILL")) {
                        try {
                            // MILL record: field 4 is split into parts and only parts 4 and 5 are
                            // used, as code and name.
                            String mril = recordDetails[Mill.INDEX_RT_MILL_DTL]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            String[] rts = mril.split(Constants.TcpPacketHandler.PARTIAL_DETAILS_SEPERATER);
                            // The sync date is read before the parts are indexed, so a detail with
                            // fewer than six parts still updates the date but adds no mill.
                            millSycDate = recordDetails[Mill.INDEX_SYNC_DATE]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            if (rts != null && rts.length > 0) {
                                ModelMillMaster master = new ModelMillMaster();
                                master.setMillName(rts[5]);
                                master.setMillCode(rts[4]);
                                millMasterList.add(master);
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                    } else if (keyType.equalsIgnoreCase("BKT")) {
                        try {
                            // BKT record: field 4 is a list of entries, each split into image type
                            // then bucket; entries with fewer than two parts are skipped.
                            String[] buckets = recordDetails[FarmerImageBucketDetails.INDEX_DTL]
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]
                                    .split(Constants.TcpHandler.INTERNAL_DETAILS_SEPARATOR);
                            for (int i = 0; i < buckets.length; i++) {
                                String[] bucketDetails = buckets[i]
                                        .split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR);
                                if (bucketDetails == null || bucketDetails.length <= 1) {
                                    continue;
                                }
                                String imageType = bucketDetails[FarmerImageBucketDetails.INDEX_IMAGE_TYPE];
                                String bucket = bucketDetails[FarmerImageBucketDetails.INDEX_BUCKET];
                                if (bucket == null) {
                                    continue;
                                }
                                // A value joined with "#" also carries the image upload bucket name
                                try {
                                    // For a bucket value of x#y the upload bucket name becomes x
                                    // and the bucket y; with no # the whole value is saved as the
                                    // upload bucket name, index 1 throws and is logged, and the
                                    // bucket keeps the whole value.
                                    String[] bucketParts = bucket.split("#");
                                    appPreferences.setImageUploadBucketName(bucketParts[FarmerImageBucketDetails.INDEXT_BKT]);
                                    bucket = bucketParts[FarmerImageBucketDetails.INDEX_DETAIL_BUCKET_NAME];
                                } catch (Exception e) {
                                    Logger.log(e);
                                }
                                // Only these two image types are saved; for any other type only
                                // the upload bucket name above is written.
                                if (imageType.equalsIgnoreCase("ARRIVAL")) {
                                    appPreferences.setArrivalBucket(bucket);
                                } else if (imageType.equalsIgnoreCase("ARRIVAL_REJECTION")) {
                                    appPreferences.setArrivalRejectionBucket(bucket);
                                }
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                    }
                } else {
                    // Error codes keep the model and its lists and add the message from field 1; a
                    // missing message is ignored without logging.
                    if (Utils.isErrorTC(transCode)) {
                        try {
                            model.setTransCode(transCode);
                            String message = recordDetails[TransCode.INDEX_ERROR_MESSAGE]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            model.setErrMsg(message);
                        } catch (Exception ignored) {
                        }
                    } else {
                        try {
                            // Any other non-master code replaces the model with a fresh one
                            // carrying just this code and message; the lists are attached to it
                            // again just below.
                            String message = recordDetails[TransCode.INDEX_ERROR_MESSAGE]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
                            model = new MasterModel().setTransCode(transCode).setErrMsg(message);
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(records));
                        }
                    }
                }
                if (model == null) {
                    model = new MasterModel().setTransCode(transCode)
                            .set_masterDownloaded(commModels)
                            .set_pcmodel(pcmodels)
                            .set_rejectionTypeModel(rejectionTypeModels)
                            .set_assayingMethodology(assayMethodModels)
                            .setAppVersion(appVersion);
                } else {
                    // Reattaching every list after each record keeps a model replaced above
                    // complete; the center sync date is always set to empty.
                    model.setTransCode(transCode);
                    model.setMappedWarehouseList(whModels);
                    model.set_masterDownloaded(commModels);
                    model.set_pcmodel(pcmodels);
                    model.setMillModel(millMasterList);
                    model.setCenterSyncDate("");
                    model.setMillSyncDate(millSycDate);
                    model.setCommodities(modelCommodityList);
                    model.set_rejectionTypeModel(rejectionTypeModels);
                    model.set_assayingMethodology(assayMethodModels);
                    model.setAppVersion(appVersion);
                    model.set_assayerList(assayerModelList);
                    model.setCommodityMaps(modelWHCommodityMaps);
                }
                currentRecordIndex++;
            }
        } catch (Exception e) {
            Logger.log(e);
            Logger.log(Utils.encodePackets(records));
            // Entries gathered before the failure stay on the model, but the code and message now
            // flag an incorrect response.
            model.setTransCode(Constants.ErrorCode.INCORRECT_RESPONSE);
            model.setErrMsg("Incorrect response. Please try again later.");
            if (e instanceof NoRoleFoundException) {
                throw new NoRoleFoundException("User role not found.");
            }
        }
        return model;
    }

    /**
     * Index 1 of a key/value split is the value; the error message is also taken from record field
     * 1.
     */
    public interface TransCode {
        int INDEX_OBJECT_VALUE = 1;
        int INDEX_ERROR_MESSAGE = 1;
    }

    /**
     * Field positions within a record, or within a nested detail for RT_CODE and RT_TYPE; the same
     * position means different things per type key, so WHID, COMMODITY and RT_DTL all point at
     * field 4.
     */
    private interface IndexCodes {
        int INDEX_TC = 0;
        int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;
        int INDEX_COMMODITY = 4;
        int INDEX_PACK_TYPE = 0;
        int INDEX_IS_AGRO = 6;
        int INDEX_ASSAYING_REQ = 7;
        int INDEX_WHID = 4;
        int INDEX_WHNAME = 5;
        int INDEX_RT_CODE = 0;
        int INDEX_RT_TYPE = 1;
        int INDEX_TYPE = 3;
        int INDEX_DTL = 5;
        int INDEX_RT_DTL = 4;
        int INDEX_SEASON_ID = 8;
        int INDEX_QCIF = 9;

    }

    /**
     * UR records keep the role at field 4.
     */
    private interface UserRole {
        int INDEX_KEYS_ROLE1 = 0;
        int INDEX_KEYS_ROLE2 = 1;
        int INDEX_KEYS_DTL = 4;
    }

    /**
     * Shared by two record types: AV reads the app version at field 4, and CFG reads its source
     * and arrival fields at 5 to 8.
     */
    private interface AvDtl {
        int INDEX_APP_VERSION = 4;
        int INDEX_ARL_SOUCE_MKT = 5;
        int INDEX_ARL_SOUCE_MILL = 6;
        int INDEX_ARC = 7;
        int INDEX_ARS = 8;
    }

    private interface Commodity {
        int INDEX_COMM = 0;
        int INDEX_PACK_TYPE = 1;
        int INDEX_IS_AGRO = 2;
        int INDEX_RATE = 3;
        int INDEX_ARRIVED_FROM = 4;
        int INDEX_COMM_DTL = 4;
    }

    /**
     * Positions of the MKT record's code, name and agency fields.
     */
    private interface PC {
        int INDEX_CODE = 4;
        int INDEX_NAME = 5;
        int INDEX_AGNC = 6;
        int INDEX_AGNN = 7;
    }

    /**
     * MILL records hold the joined mill detail at field 4 and the sync date at field 5.
     */
    private interface Mill {
        int INDEX_RT_MILL_DTL = 4;
        int INDEX_SYNC_DATE = 5;
    }

    /**
     * Mixes three levels: DTL is a record field, IMAGE_TYPE and BUCKET index one bucket entry, and
     * INDEXT_BKT and DETAIL_BUCKET_NAME index the #-split bucket value.
     */
    private interface FarmerImageBucketDetails {
        int INDEXT_BKT = 0;
        int INDEX_BUCKET = 1;
        int INDEX_DETAIL_BUCKET_NAME = 1;
        int INDEX_DTL = 4;
        int INDEX_IMAGE_TYPE = 0;
    }

    /**
     * Field positions of a CAP record, from market at 4 to assay values at 8.
     */
    private interface AssayingMethodology {
        int INDEX_MKT = 4;
        int INDEX_COMM = 5;
        int INDEX_KEYS_DTL = 6;
        int INDEX_ASSAY_DATA_TYPE = 7;
        int INDEX_ASSAY_VALUES = 8;
    }

    /**
     * AO records read the joined assayer id list from field 4.
     */
    private interface AssayerMaster {
        int INDEX_ASSAYER_ID = 4;
        int INDEX_ASSAYER_NAME = 5;
        int INDEX_ASSAYER_MARKET = 6;
        int INDEX_ASSAYER_SUB_MARKET = 7;
        int INDEX_SOCIETY = 9;
        int INDEX_CENTRE = 8;
        int INDEX_AGENCY = 10;
    }
}
