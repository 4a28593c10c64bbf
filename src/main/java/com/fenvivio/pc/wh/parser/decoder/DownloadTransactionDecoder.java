/*
 * Turns a raw download-transaction response string into a ModelTxnData by splitting it into
 * packets, each packet into fields, and each field into a key and a value. decode keeps only the
 * text before the double end marker and reads the transaction code from field 0 of every packet.
 * For download-data packets it dispatches on the recurrence type in field 3, building arrival,
 * assaying, rejection, QR assaying and receipt models that are appended to lists on the one shared
 * result. Every record type except the QR assaying list also writes a sync date into
 * AppPreferences, and arrival and arrival assaying records save their image names as image rows
 * through DatabaseUtils. Error packets fill the error message instead, and an unexpected failure
 * turns the whole result into an incorrect-response error; the nested interfaces list field
 * positions for these packet layouts.
 */
package com.fenvivio.pc.wh.parser.decoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.file.FileManager;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelDispatchAssaying;
import com.fenvivio.pc.wh.models.ModelLandImageItem;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.models.ModelTxnData;
import com.fenvivio.pc.wh.models.QRAssayingModel;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.File;

/**
 * Holds only static constants and the static decode method, so no state is kept between calls.
 */
@SuppressWarnings("ALL")
public class DownloadTransactionDecoder {
    /**
     * Field positions inside one packet after it is split on MAIN_PACKET_SEPARATOR; decode reads
     * the transaction code through INDEX_TC and the error text at position 1 through
     * INDEX_ERROR_VALUE.
     */
    private static final int INDEX_ERROR_VALUE = 1;
    private static final int INDEX_NOP_VALUE = 1;
    private static final int INDEX_OBJECT_VALUE = 1;
    /**
     * Same position as the literal 3 that decode uses to read the recurrence type.
     */
    private static final int INDEX_RTYPE = 3;
    private static final int INDEX_SEQ_VALUE = 2;
    private static final int INDEX_TC = 0;
    private static final int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;

    //region arrival assaying details
    public interface ArrivalAssayingDetailsList {
        /**
         * Positions in an ARAD packet, in the order the ARAD branch reads them: arrival id, assay
         * keys, assay values, image names, dispatch id, status, then the date.
         */
        int INDEX_ARID = 4;
        int INDEX_APM = 5;
        int INDEX_APMV = 6;
        int INDEX_IMGDTLS=7;
        int INDEX_DID=8;
        int INDEX_ASSAYING_STATUS = 9;
        /**
         * The ARAD branch reads this position 10 value as the created date and stores it with
         * setArrivalAssayingSyncDate.
         */
        int INDEX_SDATE = 10;
    }
    //endregion

    //region arrival assaying rejection details
    public interface ArrivalAssayingRejectionDetailsList {
        /**
         * Positions in an ARRD packet; the ARRD branch reads the dispatch id at 4, the rejection
         * id at 5, the detail value at 6 and the sync date at 7.
         */
        int  INDEX_ARID = 4;
        int INDEX_RJID = 5;
        /**
         * The value at this position is itself five parts joined by
         * INTERNAL_PACKET_DETAILS_SEPARATOR.
         */
        int INDEX_DTL = 6;
        int INDEX_SDATE = 7;
    }
    //endregion

    public static ModelTxnData decode(Context context, String object) {
        ModelTxnData data = new ModelTxnData();
        // Starts as the whole input so that, when no double end marker is present, every packet is
        // parsed.
        String strFinal = object;
        // Tracks the packet being parsed so the outer handler can log the one that failed
        // alongside the whole response.
        String encryptedPacket = "";
        try {
            /* If there is no data to decode, return the response data class. */
            if (TextUtils.isEmpty(object)) return data;
            // One preferences object is shared by all branches for storing their sync dates.
            AppPreferences appPreferences = new AppPreferences(context);

            /* Remove double ending packet characters. */
            if (object.contains(Constants.TcpHandler.MAIN_PACKET_END_END)) {
                // The leading backslash makes the regex take the marker's first character
                // literally. Only the text before the first marker survives; if the input begins
                // with the marker, nothing usable remains and the outer handler reports an
                // incorrect response.
                String[] strSplit = object.split("\\" + Constants.TcpHandler.MAIN_PACKET_END_END);
                strFinal = strSplit[0];
            }

            /* Get packets data individually. */
            String[] finalPackets = strFinal.split("\\" + Constants.TcpHandler.MAIN_PACKET_END);

            /* Process individual packets. */
            for (String packet : finalPackets) {
                // Updated before any parsing so that a failure in this packet is logged with this
                // packet's text.
                encryptedPacket = packet;
                String[] packetSplit = packet.split("\\" + Constants.TcpHandler.MAIN_PACKET_SEPARATOR);
                // Field 0 is a key and a value joined by MAIN_VALUE_SEPARATOR; a missing or
                // non-numeric value throws to the outer handler, which abandons the remaining
                // packets.
                String[] tranCodeSplit = packetSplit[INDEX_TC].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR);
                int transCode = Integer.parseInt(tranCodeSplit[1]);
                // Set for every packet, so a later packet's code replaces an earlier one.
                data.setTransCode(transCode);

                /* Process valid (and error) packets. Only transaction code 9061 carries records. */
                if (transCode == Constants.API.TC_DWNLD_TXN_DATA) {
                    // This read sits outside every inner handler, so a packet with fewer than four
                    // fields stops the whole loop; a recurrence type not matched below is skipped
                    // silently.
                    String recurrenceType = packetSplit[3].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                    // ARL packets describe one arrival over fields 4 to 27 plus field 39. The
                    // inner handler catches only NumberFormatException, so a packet with too few
                    // fields throws ArrayIndexOutOfBoundsException to the outer handler, which
                    // ends the loop.
                    if (recurrenceType.equals("ARL")) {
                        try {
                            /* Decode data. */
                            String instanceId = packetSplit[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String arrivalId = packetSplit[5].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            if(arrivalId.equalsIgnoreCase("AR0W1548323729988")){
                                System.out.print("test");
                            }
                            String referenceNo = packetSplit[6].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String dispatchId = packetSplit[7].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String commodity = packetSplit[8].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String packType = packetSplit[9].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String agnCode = packetSplit[10].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String vehicleNo = packetSplit[11].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            // Fields 12, 13, 14 and 16 are parsed before any image row is written,
                            // so a bad number skips both the arrival and its images.
                            double netQty = Double.parseDouble(packetSplit[12].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1]);
                            int noOfBags = Integer.parseInt(packetSplit[13].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1]);
                            double acceptedQty = Double.parseDouble(packetSplit[14].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1]);  //14,15
                            String acceptedNoOfBags = String.valueOf(packetSplit[15].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1]);

                            double rejectedQty = Double.parseDouble(packetSplit[16].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1]);  //16,17
                            String rejectedNoOfBags = String.valueOf(packetSplit[17].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1]);
                            String stype = String.valueOf(packetSplit[18].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1]);
                            String sourceCode = packetSplit[19].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String destinationCode = packetSplit[20].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String seasonId = packetSplit[21].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String imgDetails=packetSplit[22].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String qrCode = packetSplit[23].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String status = packetSplit[24].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String arrivalDate = packetSplit[25].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String createdDate = packetSplit[26].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String sdate = packetSplit[27].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            // Reading position 39 means an ARL packet must carry at least 40
                            // fields; fields 28 to 38 are not read here.
                            String assayingType = packetSplit[39].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            FileManager fileManager =new FileManager(context);

                            // A blank or all-whitespace image field writes no image rows.
                            if(TextUtils.isEmpty(imgDetails.trim())){
                                //do nothing
                            }else{
                                // Image names are separated by ±; each becomes a row of type AR
                                // tied to the arrival id through setFarmerID and flagged as
                                // already synced and sent.
                                String[] img_type_details_array=imgDetails.split("±");
                                for(String imgNames:img_type_details_array){
                                    ModelLandImageItem item = new ModelLandImageItem();
                                    item.setImageType("AR");
                                    item.setSynced(true);
                                    item.setFarmerID(arrivalId);
                                    item.setIsSentToServer(true);
                                    // The local path is the arrival image directory joined with
                                    // the bare name as it arrived in the packet.
                                    item.setLocalPath( fileManager.getArrivalImageDirectoryPath() + File.separator + imgNames);
                                    // A failed image insert is ignored, so one bad image row does
                                    // not stop the arrival itself from being decoded.
                                    try {
                                        DatabaseUtils.insertOrUpdateDownloadedFarmerImages(context, item);
                                    } catch (Exception ex) {
                                        /* Do nothing */
                                    }
                                }
                            }
                            ModelArrival model = new ModelArrival();
                            model.setInstanceId(instanceId);
                            model.setAID(arrivalId);
                            model.setReferenceNo(referenceNo);

                            // The dispatch id is kept only when it is neither empty nor a single
                            // space; otherwise the model keeps its own default.
                            if(dispatchId != null && !TextUtils.isEmpty(dispatchId)
                                    && !dispatchId.equalsIgnoreCase(" ")) {
                                model.setDispatchId(dispatchId);
                            }

                            model.setCommodity(commodity);
                            model.setBagType(packType);
                            model.setAgn_code(agnCode);
                            model.setVehicleNo(vehicleNo);
                            model.setNetQty(netQty);
                            model.setNoOfBags(noOfBags);
                            model.setAQty(acceptedQty);
                            model.setAcceptedNoOfBags(acceptedNoOfBags);
                            model.setRQty(rejectedQty);
                            model.setRejectedNoOfBags(rejectedNoOfBags);
                            // The source code is stored as the center code, and further down the
                            // destination code is stored as the warehouse code.
                            model.setCenterCode(sourceCode);
                            model.setSeasonID(seasonId);
                            model.setSampleCode(qrCode);
                            model.setStatus(status);
                            model.setArrivalDate(arrivalDate);
                            model.setCreatedDate(createdDate);
                            model.setSDATE(sdate);
                            // Records that came from the server are marked synced.
                            model.setSynced(true);
                            model.setStype(stype);
                            model.setAssayingType(assayingType);
                            model.setWarehouseCode(destinationCode);

                            data.getArrivalAssayList().add(model);
                            Log.e("arrival resp",String.valueOf(model));
                            // Each arrival overwrites the arrival sync date, so after the loop it
                            // holds the SDATE of the last ARL packet in the response, whichever
                            // value that is.
                            appPreferences.setArrivalSyncDate(sdate);
                        } catch (NumberFormatException ex) {
                            // Logs the exception and the whole encoded response rather than just
                            // this packet, then continues with the next packet.
                            Logger.log(ex);
                            Logger.log(Utils.encodePackets(strFinal));
                        }
                    } else if (recurrenceType.equals("ARAD")) {
                        String arrivalID = packetSplit[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                        if(arrivalID.equalsIgnoreCase("AR0V1548071509467")){
                            System.out.print("");
                        }
                        String assayKeys = packetSplit[5].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                        String assayValues = packetSplit[6].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                        String imgDetails = packetSplit[7].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                        String dispatchID = packetSplit[8].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                        // The created date is read from position 10 and the status from position
                        // 9, matching ArrivalAssayingDetailsList.
                        String createdDate = packetSplit[10].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                        String status = packetSplit[9].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                        FileManager fileManager =new FileManager(context);
                        if(TextUtils.isEmpty(imgDetails.trim())){
                            //do nothing
                        }else{
                            // Same image handling as ARL, but the rows are typed AA and keyed by
                            // this arrival id.
                            String[] img_type_details_array=imgDetails.split("±");
                            for(String imgNames:img_type_details_array){
                                ModelLandImageItem item = new ModelLandImageItem();
                                item.setImageType("AA");
                                item.setSynced(true);
                                item.setFarmerID(arrivalID);
                                item.setIsSentToServer(true);
                                item.setLocalPath(fileManager.getArrivalImageDirectoryPath() + File.separator + imgNames);
                                try {
                                    DatabaseUtils.insertOrUpdateDownloadedFarmerImages(context, item);
                                } catch (Exception ex) {
                                    /* Do nothing */
                                }
                            }
                        }
                        ModelDispatchAssaying assayModelList=new ModelDispatchAssaying();
                        assayModelList.setArrivalID(arrivalID);
                        assayModelList.setAssayKeys(assayKeys);
                        assayModelList.setAssayValues(assayValues);
                        assayModelList.setDispatchID(dispatchID);
                        assayModelList.setCreatedDate(createdDate);
                        assayModelList.setAssayStatus(status);
                        // ARAD records go to getDispatchAssayList, not to the
                        // getDispatchArrivalAssayList used by CDA and MDA.
                        data.getDispatchAssayList().add(assayModelList);
                        // Last ARAD packet wins, as with the ARL sync date.
                        appPreferences.setArrivalAssayingSyncDate(createdDate);
                    } else if (recurrenceType.equals("ARRD")) {
                        // This catch-all handler skips one malformed rejection packet and lets the
                        // loop go on.
                        try{
                            String dispatchID=packetSplit[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String rejectId = packetSplit[5].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String rejection_details = packetSplit[6].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String sdate = packetSplit[7].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            // The detail value splits into type, quantity, bags, remark and lot
                            // id. For example, parts T, 12.5, 3, R, L give quantity 12.5 and bags
                            // "3". Fewer than five parts, or a non-numeric quantity, throws and
                            // the record is skipped.
                            String[] dtlsArr = rejection_details.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR);
                            String rejectionType = dtlsArr[0];
                            double quantity = Double.parseDouble(dtlsArr[1]);
                            String noOfBags = dtlsArr [2];
                            String remark = dtlsArr [3];
                            String lotId = dtlsArr[4];
                            // The setters chain, each returning the same model.
                            ModelRejectionDetails model = new ModelRejectionDetails()
                                                            .setDispatchID(dispatchID)
                                                            .setLotID(lotId)
                                                            .setQuantity(quantity)
                                                            .setRejectionType(rejectionType)
                                                            .setRemark(remark)
                                                            .setRejId(rejectId)
                                                            .setNoOfBags(noOfBags);
                            data.getArrivalRejectionList().add(model);
                            // The last ARRD packet decides the stored rejection date.
                            appPreferences.setLastRejectionDate(sdate);
                        }catch (Exception e){
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(strFinal));
                        }
                    } else if (recurrenceType.equals("ASCLIST")) {
                        // Field 7 is skipped, no sync date is stored for this type, and a failure
                        // logs only the exception, without the response text.
                        try{
                            String qrCode = packetSplit[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String arrivalId = packetSplit[5].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String assayId = packetSplit[6].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String remark = packetSplit[8].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String status = packetSplit[9].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String assayingParameterKeys = packetSplit[10].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String assayingParameterValues = packetSplit[11].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String distinctStatus = packetSplit[12].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String lotId = packetSplit[13].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];

                            QRAssayingModel qrAssayingModel = new QRAssayingModel();
                            qrAssayingModel.setAssayingParamKeys(assayingParameterKeys);
                            qrAssayingModel.setAssayingParamValue(assayingParameterValues);
                            qrAssayingModel.setQrCode(qrCode);
                            qrAssayingModel.setRemark(remark);
                            qrAssayingModel.setStatus(status);
                            qrAssayingModel.setArrivalId(arrivalId);
                            qrAssayingModel.setAssayingId(assayId);
                            qrAssayingModel.setDistinctStatus(distinctStatus);
                            qrAssayingModel.setLotId(lotId);
                            data.getQrAssayingModelArrayList().add(qrAssayingModel);
                        }catch (Exception e){
                            Logger.log(e);
                        }
                    } else if (recurrenceType.equals("CDL")) {
                        // Fields 4 to 21 are read out of order, and their positions match
                        // ArrivalCDLDetailsList.
                        try {
                            String inId = packetSplit[5].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String sourceCode = packetSplit[18].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String destinationCode = packetSplit[19].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String commodity = packetSplit[7].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String dispatchId = packetSplit[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            if(dispatchId.equalsIgnoreCase("RDW1022201190638407")){
                                System.out.print("");
                            }
                            if(dispatchId.equalsIgnoreCase("RDW1024011911523717")){
                                System.out.print("");
                            }
                            String rono = packetSplit[21].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String noOfBags = packetSplit[12].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String quantity = packetSplit[10].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String vehicleNo = packetSplit[11].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String status = packetSplit[16].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String referenceNo = packetSplit[15].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String packType = packetSplit[14].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String createDate = packetSplit[17].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String seasonId = packetSplit[8].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String sdate = packetSplit[20].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            ModelReceiptDetail model = new ModelReceiptDetail();
                            model.setINID(inId);
                            model.setSourceCode(sourceCode);
                            model.setDestinationCode(destinationCode);
                            model.setCommodity(commodity);
                            model.setDID(dispatchId);
                            model.setRONO(rono);
                            model.setNo_Of_Bags(noOfBags);
                            model.setQTY(quantity);
                            model.setVehicle_No(vehicleNo);
                            model.setStatus(status);
                            model.setReference_no(referenceNo);
                            model.setPackType(packType);
                            // The modified date is the device's current date at decode time, not a
                            // value from the packet.
                            model.setModified_Date(Utils.getSQLiteDate(Utils.getDate()));
                            model.setCreated_Date(createDate);
                            // Both CDL and MDL fill getSyncReceiptList, and this source type, MKT
                            // here and ML for MDL, is the only field set that tells their records
                            // apart.
                            model.setSourceType("MKT");
                            model.setSeasonId(seasonId);
                            Log.e("CDD resp",String.valueOf(model));
                            data.getSyncReceiptList().add(model);
                            // The last CDL packet decides the stored receipt sync date.
                            appPreferences.setLastReceiptListSyncDate(sdate);

                        }catch (Exception e){
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(strFinal));
                        }
                    } else if (recurrenceType.equals("MDL")) {
                        // Uses the same positions as CDL except that RONO at 21 is not read, so
                        // these packets only need fields up to 20.
                        try{
                            String inId = packetSplit[5].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String sourceCode = packetSplit[18].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String destinationCode = packetSplit[19].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String commodity = packetSplit[7].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String dispatchId = packetSplit[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String noOfBags = packetSplit[12].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String quantity = packetSplit[10].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String vehicleNo = packetSplit[11].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String status = packetSplit[16].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String referenceNo = packetSplit[15].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String packType = packetSplit[14].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String createDate = packetSplit[17].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String seasonId = packetSplit[8].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String sdate = packetSplit[20].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            ModelReceiptDetail model = new ModelReceiptDetail();
                            model.setINID(inId);
                            model.setSourceCode(sourceCode);
                            model.setDestinationCode(destinationCode);
                            model.setCommodity(commodity);
                            model.setDID(dispatchId);
                            model.setReference_no(referenceNo);
                            model.setNo_Of_Bags(noOfBags);
                            model.setQTY(quantity);
                            model.setVehicle_No(vehicleNo);
                            model.setStatus(status);
                            model.setPackType(packType);
                            model.setModified_Date(Utils.getSQLiteDate(Utils.getDate()));
                            model.setCreated_Date(createDate);
                            model.setSourceType("ML");
                            model.setSeasonId(seasonId);
                            data.getSyncReceiptList().add(model);
                            // Uses its own preference, so mill receipts and center receipts each
                            // keep a separate sync point.
                            appPreferences.setLastMillReceiptListSyncDate(sdate);
                        }catch (Exception e){
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(strFinal));
                        }
                    } else if (recurrenceType.equals("CDA")) {
                        // Reads positions 4 to 10, so a packet needs at least 11 fields; a shorter
                        // one is logged and skipped.
                        try{
                            String dispatchID=packetSplit[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String assayKeys=packetSplit[5].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String assayValues=packetSplit[6].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String imgDetails=packetSplit[7].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String assayOfficer=packetSplit[8].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String createdDate=packetSplit[9].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String status=packetSplit[10].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            ModelDispatchAssaying model=new ModelDispatchAssaying();
                            model.setDispatchID(dispatchID);
                            model.setAssayKeys(assayKeys);
                            model.setAssayValues(assayValues);
                            model.setCreatedDate(createdDate);
                            model.setAssayStatus(status);
                            // CDA and MDA share this list, and nothing set on the model here tells
                            // the two apart.
                            data.getDispatchArrivalAssayList().add(model);
                            // The last CDA packet decides the stored CDA date.
                            appPreferences.setCDADate(createdDate);

                        }catch (Exception e){
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(strFinal));
                        }

                    }else if(recurrenceType.equals("MDA")){
                        // Uses the same layout and model as CDA; only the preference written at
                        // the end differs.
                        try{
                            String dispatchID=packetSplit[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String assayKeys=packetSplit[5].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String assayValues=packetSplit[6].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String imgDetails=packetSplit[7].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String assayOfficer=packetSplit[8].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String createdDate=packetSplit[9].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            String status=packetSplit[10].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            ModelDispatchAssaying model=new ModelDispatchAssaying();
                            model.setDispatchID(dispatchID);
                            model.setAssayKeys(assayKeys);
                            model.setAssayValues(assayValues);
                            model.setCreatedDate(createdDate);
                            model.setAssayStatus(status);
                            data.getDispatchArrivalAssayList().add(model);
                            appPreferences.setMDADate(createdDate);
                        }catch (Exception e){
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(strFinal));
                        }

                    }
                } else if (Utils.isErrorTC(transCode)) {
                    try {
                        data.setTransCode(transCode);
                        String[] errorSplit = packetSplit[INDEX_ERROR_VALUE].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
                        data.setErrorMsg(errorSplit[1]);
                    } catch (Exception ex) {
                        /* Do nothing */
                    }
                } else {
                    // For any other transaction code, the text at position 1 becomes the error
                    // message; a read failure is logged with the whole response.
                    try {
                        data.setErrorMsg(packetSplit[INDEX_ERROR_VALUE].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1]);
                    } catch (Exception ex) {
                        Logger.log(ex);
                        Logger.log(Utils.encodePackets(strFinal));
                    }
                }
            }
        } catch (Exception ex) {
            /* Error occurred. Show error message. */
            Logger.log(ex);
            // Both the failing packet and the whole response are logged.
            Logger.log(Utils.encodePackets(encryptedPacket));
            Logger.log(Utils.encodePackets(strFinal));
            // Overrides whatever code the packets set, but records already added to the lists are
            // kept in the result.
            data.setTransCode(Constants.ErrorCode.INCORRECT_RESPONSE);
            data.setErrorMsg("Incorrect response. Please try again later.");
        }

        return data;
    }



    //region assaying rejection list
    public interface AssayingRejectionList {
        /**
         * DISPATCH_ID, RID, REJ_DTL and SYNC_DATE are ARRD packet positions; REJECTION_TYPE
         * through LOT_ID count 1 to 5 over the detail parts, one above the 0 to 4 indexes the ARRD
         * branch uses, and RID and LOT_ID share the value 5.
         */
        int INDEX_RID = 5;
        int INDEX_REJECTION_TYPE = 1;
        int INDEX_REJECT_QUANTITY = 2;
        int INDEX_REJECTED_NO_OF_BAGS = 3;
        int INDEX_REMARK = 4;
        int INDEX_LOT_ID = 5;
        int INDEX_REJ_DTL = 6;
        int INDEX_DISPATCH_ID = 4;
        int INDEX_SYNC_DATE = 7;

    }
//endregion

    //region dispatch assaying list
    public interface DispatchAssayingList {
        /**
         * Describes a dispatch assaying layout that puts an assay method at 5, which shifts keys
         * and values to 6 and 7, whereas the CDA and MDA branches read keys and values at 5 and 6.
         */
        int INDEX_DISPATCH_ID = 4;
        int INDEX_ASSAY_METHOD = 5;
        int INDEX_ASSAY_KEYS = 6;
        int INDEX_ASSAY_VALUES = 7;
        int INDEX_ASSAY_OFFICER = 8;
        int INDEX_ASSAY_ACCEPTED_QTY = 9;
        int INDEX_ASSAY_ACCEPTED_BAG = 10;
        int INDEX_ASSAY_REJECTED_QTY = 11;
        int INDEX_ASSAY_REJECTED_BAG = 12;
        int INDEX_SYNC_DATE = 13;

    }

    public interface CenterDispatchAassayList {
        /**
         * Positions 4, 5, 6, 9 and 10 line up with the dispatch id, keys, values, date and status
         * that the CDA and MDA branches read.
         */
        int INDEX_DID = 4;
        int INDEX_AKEYS = 5;
        int INDEX_APVALUES = 6;
        int INDEX_AO = 7;
        int INDEX_DCODE = 8;
        int INDEX_SDATE = 9;
        int INDEX_ASSAYING_STATUS = 10;


    }

    //endregion

    //region arrival details --CDL
    public interface ArrivalCDLDetailsList {
        int INDEX_DID = 4;
        int INDEX_INID = 5;
        /**
         * Positions 6, 9 and 13 are not read by the CDL or MDL branches.
         */
        int INDEX_DTYPE = 6;
        int INDEX_COM = 7;
        int INDEX_SNID = 8;
        int FLAG = 9;
        int INDEX_QTY = 10;
        int INDEX_VNO = 11;
        int INDEX_NOB = 12;
        int INDEX_GQTY = 13;
        int INDEX_PT = 14;
        int INDEX_CHALLAN_NO = 15;

        int INDEX_DSTTS = 16;
        int INDEX_CDATE = 17;
        int INDER_SRCCD = 18;
        int INDEX_DSTCD = 19;
        int INDEX_SDATE = 20;
        /**
         * Only the CDL branch reads this position; MDL leaves it out.
         */
        int INXEX_RONO = 21;
    }
    //endregion

    //region arrival details
    public interface ArrivalDetailsList {
        /**
         * Matches positions 4 to 27 as the ARL branch reads them, from the instance id through the
         * sync date; the assaying type at 39 has no entry here.
         */
        int INID = 4;
        int INDEX_AID = 5;
        int INDEX_RNO = 6;
        int INDEX_DID = 7;
        int INDEX_COM = 8;
        int INDEX_PT = 9;
        int INDEX_AGNCODE = 10;
        int INDEX_VNO = 11;
        int INDEX_QTY = 12;
        int INDEX_NOB = 13;
        int INDEX_AQTY = 14;
        int INDEX_AANOB = 15;
        int INDEX_RQTY = 16;
        int INDEX_ARNOB = 17;
        int INDEX_STYPE = 18;
        int INDEX_SRCCD = 19;
        int INDEX_DSTCD = 20;
        int INDEX_SNID = 21;
        int INDEX_IMGDTLS = 22;
        int INDEX_QRCODE = 23;
        int INDEX_STTS = 24;
        int INDEX_ARDATE = 25;
        int INDEX_CDATE = 26;
        int INDEX_SDATE = 27;

    }

    //endregion


    //region duplicate record details
    public interface ArrivalDuplicateRecordDetailsList {
        /**
         * After an error message at 1, the fields from AID to CDATE sit three positions earlier
         * than in ArrivalDetailsList, while SDATE is 27 in both tables.
         */
        int INDEX_ERROR_MSG = 1;
        int INDEX_AID = 2;
        int INDEX_RNO = 3;
        int INDEX_DID = 4;
        int INDEX_COM = 5;
        int INDEX_PT = 6;
        int INDEX_AGNCODE = 7;
        int INDEX_VNO = 8;
        int INDEX_QTY = 9;
        int INDEX_NOB = 10;
        int INDEX_AQTY = 11;
        int INDEX_AANOB = 12;
        int INDEX_RQTY = 13;
        int INDEX_ARNOB = 14;
        int INDEX_STYPE = 15;
        int INDEX_SRCCD = 16;
        int INDEX_DSTCD = 17;
        int INDEX_SNID = 18;
        int INDEX_IMGDTLS = 19;
        int INDEX_QRCODE = 20;
        int INDEX_STTS = 21;
        int INDEX_ARDATE = 22;
        int INDEX_CDATE = 23;
        int INDEX_SDATE = 27;

    }
    //endregion

    public interface RejectionList {
        /**
         * Holds the same values as AssayingRejectionList, entry for entry.
         */
        int INDEX_RID = 5;
        int INDEX_REJECTION_TYPE = 1;
        int INDEX_REJECT_QUANTITY = 2;
        int INDEX_REJECTED_NO_OF_BAGS = 3;
        int INDEX_REMARK = 4;
        int INDEX_LOT_ID = 5;
        int INDEX_REJ_DTL = 6;
        int INDEX_DISPATCH_ID = 4;
        int INDEX_SYNC_DATE = 7;
    }
}
