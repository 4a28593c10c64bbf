/*
 * Builds the create-arrival request from a ModelArrival and parses the server's reply back into a
 * new ModelArrival. encode writes key-value fields in a fixed order and lists the file names of
 * the arrival's "AR" images read from the database. decode splits the reply into packets, fields
 * and key-value pairs, and reads each packet's transaction code. That code decides which fields
 * are read by position and copied into the model. For a duplicate-arrival reply, decode also
 * stores image records for the file names listed. Any exception that reaches decode's outer
 * handler is logged and turned into an error code and message on the returned model.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.file.FileManager;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.models.ModelLandImageItem;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class EncodeDecodeFetchArrival {
    /**
     * After a field is split on its key-value separator, the key is at index 0 and this index
     * gives the value.
     */
    private static final int INDEX_OBJECT_VALUE = 1;
    /**
     * The transaction code is always the first field of a packet.
     */
    private static final int INDEX_TC = 0;
    /**
     * Error replies carry their message in the field right after the transaction code.
     */
    private static final int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;
    private static final int INDEX_STTS = 1;
    /**
     * In a create-arrival reply, status, AID and season ID sit at fields 1, 2 and 3.
     */
    private static final int INDEX_AID = 2;
    private static final int INDEX_SNID = 3;
    private static final int INDEX_CLID = 4;


    /**
     * Static and shared by every caller. Each encode call replaces it with a new instance built
     * from that call's context.
     */
    static AppPreferences preferences;

    /**
     * Writes the request fields in the same key, separator, value, separator pattern throughout.
     * Empty optional values become a single space, so no field value is empty. Exceptions from the
     * model getters or the database lookup are not caught and reach the caller, as the throws
     * clause allows.
     */
    public static String encode(Context context, ModelArrival arrival)
            throws Exception {

        StringBuilder strWr = new StringBuilder();
        preferences  = new AppPreferences(context);

        strWr.append("TC").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Constants.API.TC_CREATE_ARRIVAL).append(
                Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        strWr.append("INID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(preferences.getInstanceID()).
                append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        strWr.append("SNID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append
                (arrival.getSeasonID()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // The RID key carries the arrival's AID. The same AID is used below to look up the
        // arrival's images.
        strWr.append("RID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(arrival.getAID()).append(
                Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        strWr.append("WHID" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(arrival.getWarehouseCode()).
                append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        strWr.append("MKT").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(arrival.getCenterCode()).
                append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // QTY, NOB, AAQTY, AANOB and ARQTY are appended directly through StringBuilder.append. A
        // null there would become the text "null", because no placeholder is substituted.
        strWr.append("QTY").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(
                arrival.getNetQty()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("NOB").
                append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(
                        arrival.getNoOfBags()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("AAQTY").
                append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(
                        arrival.getAQty()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("AANOB").
                append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(
                        arrival.getAcceptedNoOfBags()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("ARQTY").
                append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(
                        arrival.getRQty()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("ARNOB").
                append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // TextUtils.isEmpty is true for both null and "", and either case sends "0" for ARNOB.
        // REFNO, QRCODE and DID send a space instead.
        if (TextUtils.isEmpty(arrival.getRejectedNoOfBags())) {
            strWr.append("0");
        } else {
            strWr.append(arrival.getRejectedNoOfBags());
        }
        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("VNO").
                append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(
                        arrival.getVehicleNo()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("COM").
                append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(
                        arrival.getCommodity()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        strWr.append("PT").
                append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(arrival.getBagType()).append(
                Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        strWr.append("REFNO").
                append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);

        if(!TextUtils.isEmpty(arrival.getReferenceNo())){
            strWr.append(arrival.getReferenceNo());
        }else{
            strWr.append(" ");
        }
        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("ARDATE").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(arrival.getArrivalDate()).
                append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // CDATE passes the created date through Utils.getSyncDate, while ARDATE is sent exactly as
        // the model holds it.
        strWr.append("CDATE").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Utils.getSyncDate(arrival.getCreatedDate())).
                append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("IMGDTLS").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);

        // Only images of type "AR" for this arrival's AID are sent, and only their file names, not
        // their full local paths.
        ArrayList<ModelImageItem> arrivalImages = DatabaseUtils.getArrivalImagesByType(context,
                arrival.getAID(), "AR");

        StringBuilder images = new StringBuilder();
        // The names are joined with DETAILS_SEPERATOR, with none after the last name. For example,
        // "/x/a.jpg" and "/x/b.jpg" give "a.jpg", separator, "b.jpg".
        for (int i = 0; i < arrivalImages.size(); i++) {
            ModelImageItem imageItem = arrivalImages.get(i);
            File file = new File(imageItem.getLocalPath());
            if (i == arrivalImages.size() - 1) {
                images.append(file.getName());
            } else {
                images.append(file.getName()).append(Constants.TcpPacketHandler.DETAILS_SEPERATOR);
            }
        }

        // With no images the builder is empty, so a single space is sent to keep the IMGDTLS field
        // from being empty.
        if (!TextUtils.isEmpty(images.toString().trim())) {
            strWr.append(images.toString());
        } else {
            strWr.append(" ");
        }

        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("QRCODE").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if (!TextUtils.isEmpty(arrival.getSampleCode())) {
            strWr.append(arrival.getSampleCode());
        } else {
            strWr.append(" ");
        }
        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("DID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if (!TextUtils.isEmpty(arrival.getDispatchId())) {
            strWr.append(arrival.getDispatchId());
        } else {
            strWr.append(" ");
        }
        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("STYPE").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // Unlike the fields above, STYPE is checked only for null, so an empty string is sent as
        // an empty value, not as a space.
        if (arrival.getStype() != null) {
            strWr.append(arrival.getStype());
        } else {
            strWr.append(" ");
        }
        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // CT and APP carry the literals "A" and "NW", the same values the download request uses.
        strWr.append("CT").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("A").append(
                Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("APP").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("NW").append(
                Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("IMEI").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(
                PCWarehouseApp.getIMEI(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // ANDID is sent only from API level 29 (Q) up, matching the download request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            strWr.append("ANDID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(
                    PCWarehouseApp.getAndroidId(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        }

        strWr.append(Constants.TcpPacketHandler.END_OF_PACKET).append(Constants.TcpPacketHandler.END_OF_REQ_RESP);
        // The whole request, device identifiers included, is written to the log at error level
        // before it is returned.
        Log.e("arrival req", strWr.toString());
        return strWr.toString();
    }

    /**
     * Always returns a new ModelArrival, even when parsing fails. The outcome is carried by its
     * transaction code, error message and the fields that were set.
     */
    public static ModelArrival decode(Context context, String response) {
        ModelArrival arrival = new ModelArrival();
        try {
            // A null response makes trim throw. The outer catch handles that exception and marks
            // the result as an incorrect response.
            String responseStr = response.trim();
            String[] rootSplits = null;
            // Only the text before the first MAIN_PACKET_END_END is parsed. The "\\" prefix makes
            // split match the separator as a literal character rather than as a regex operator.
            String[] splits = responseStr.split("\\" + Constants.TcpHandler.MAIN_PACKET_END_END);

            if (splits != null && splits.length > 0) {
                rootSplits = splits[0].split("\\" + Constants.TcpHandler.MAIN_PACKET_END);
            }

            // Each packet writes into the same model. When several packets are present, later ones
            // overwrite what earlier ones set, so the transaction code ends as the last packet's
            // code.
            if (rootSplits != null) {
                final int length = rootSplits.length;
                for (int count = 0; count < length; count++) {
                    String rootSplitValue = rootSplits[count];
                    String[] mainSplitValue = rootSplitValue.split("\\" + Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

                    // The first field of a packet holds the transaction code. If its value is
                    // missing or not numeric, the exception reaches the outer catch, which
                    // replaces the code with INCORRECT_RESPONSE.
                    String[] tc = mainSplitValue[INDEX_TC].split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR);
                    int tcCode = Integer.parseInt(tc[INDEX_OBJECT_VALUE]);

                    arrival.setTransCode(tcCode);

                    if (tcCode == Constants.API.TC_CREATE_ARRIVAL) {
                        try {
                            // Status, AID and season ID are read by position as fields 1, 2 and 3.
                            // If a field is missing, the inner catch logs it, and the transaction
                            // code already set is kept.
                            String status = mainSplitValue[INDEX_TC + 1];
                            String[] statusSplit = status
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR);
                            status = statusSplit[INDEX_OBJECT_VALUE];

                            String aid = mainSplitValue[INDEX_AID];
                            String[] aidSplit = aid
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR);
                            aid = aidSplit[INDEX_OBJECT_VALUE];

                            String snid = mainSplitValue[INDEX_SNID];
                            String[] snidSplit = snid
                                    .split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR);
                            snid = snidSplit[INDEX_OBJECT_VALUE];

                            arrival.setStatus(status);
                            arrival.setAID(aid);
                            arrival.setSeasonID(snid);

                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }

                    } else if (tcCode == Constants.API.TC_DUPLICATE_ARRIVAL) {

                        // The duplicate-arrival reply is read purely by position from fields 1 to
                        // 23 after the transaction code. Only NumberFormatException is caught
                        // here. A short reply raises an index error, which reaches the outer catch
                        // and turns the whole result into INCORRECT_RESPONSE.
                        try {

                            // Field 1, the message, is split on KEY_VALUE_SEPERATER. All later
                            // fields are split on MAIN_VALUE_SEPARATOR.
                            String message = mainSplitValue[INDEX_TC + 1].split(
                                    Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[INDEX_OBJECT_VALUE];

                            String aid = mainSplitValue[INDEX_TC + 2].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String dispatchRefNO = mainSplitValue[INDEX_TC + 3].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String dispatchId = mainSplitValue[INDEX_TC + 4].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String commodity = mainSplitValue[INDEX_TC + 5].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String bagType = mainSplitValue[INDEX_TC + 6].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String agn_code = mainSplitValue[INDEX_TC + 7].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String vehicleNo = mainSplitValue[INDEX_TC + 8].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String quantity = mainSplitValue[INDEX_TC + 9].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            // Net, accepted and rejected quantities are parsed as doubles, and the
                            // total bag count as an int. The accepted and rejected bag counts stay
                            // strings.
                            double NetQty = Double.parseDouble(quantity);

                            int noOfBags = Integer.parseInt(mainSplitValue[INDEX_TC + 10].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);

                            double aQty = Double.parseDouble(mainSplitValue[INDEX_TC + 11].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);

                            String aNoOfBags = String.valueOf(mainSplitValue[INDEX_TC + 12].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);

                            double rQty = Double.parseDouble(mainSplitValue[INDEX_TC + 13].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);

                            String rNoOfBags = String.valueOf(mainSplitValue[INDEX_TC + 14].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);

                            // field 15 is read but its value is not used
                            String.valueOf(mainSplitValue[INDEX_TC + 15].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);

                            String centerCode = mainSplitValue[INDEX_TC + 16].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String warehouseCode = mainSplitValue[INDEX_TC + 17].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String seasonId = mainSplitValue[INDEX_TC + 18].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String imagesArray = mainSplitValue[INDEX_TC + 19].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String sampleCode = mainSplitValue[INDEX_TC + 20].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String status = mainSplitValue[INDEX_TC + 21].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String reportingDate = mainSplitValue[INDEX_TC + 22].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String dispatchDate = mainSplitValue[INDEX_TC + 23].split(
                                    Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            // Each "±"-separated name becomes a separate "AR" image record,
                            // flagged as synced and sent, keyed by the AID and placed under the
                            // arrival image directory. For example, "a.jpg±b.jpg" gives two
                            // records ending in "a.jpg" and "b.jpg".
                            FileManager fileManager = new FileManager(context);
                            if (!TextUtils.isEmpty(imagesArray.trim())) {
                                String[] fcarrayimages = imagesArray.split("±");
                                for (int j = 0; j < fcarrayimages.length; j++) {
                                    String fcarrayimage = fcarrayimages[j];

                                    ModelLandImageItem imageItem = new ModelLandImageItem();
                                    imageItem.setImageType("AR");
                                    imageItem.setSynced(true);
                                    imageItem.setFarmerID(aid);
                                    imageItem.setIsSentToServer(true);

                                    imageItem.setLocalPath(fileManager
                                            .getArrivalImageDirectoryPath() + File.separator + fcarrayimage);

                                    try {
                                        DatabaseUtils.insertOrUpdateDownloadedFarmerImages(context,
                                                imageItem);
                                    } catch (Exception e) {
                                        // a failed image record does not stop the arrival from being parsed
                                    }

                                }
                            }

                            // The flag is true only when rQty's bit pattern is above zero and
                            // rNoOfBags is neither "0" nor empty. For example, rQty 5.0 with
                            // rNoOfBags "2" makes it true, and rQty 0.0 makes it false.
                            boolean isBalanceIsZero = Double.doubleToLongBits(rQty) > 0 &&
                                    !(rNoOfBags.equals("0")) && !(rNoOfBags.isEmpty());

                            if (isBalanceIsZero){
                                // The prompt is appended after a space to the server's message,
                                // which is stored below as the error message.
                                message = message+" "+"Please do Download transaction";
                            }

                            arrival.setAID(aid);
                            arrival.setReferenceNo(dispatchRefNO);
                            // A dispatch ID that is empty or exactly one space, the placeholder
                            // the encoder uses for absent fields, is skipped. In that case the
                            // model's dispatch ID is left unset.
                            if (!TextUtils.isEmpty(dispatchId)
                                    && !dispatchId.equalsIgnoreCase(" ")) {
                                arrival.setDispatchId(dispatchId);
                            }
                            arrival.setCommodity(commodity);
                            arrival.setBagType(bagType);
                            arrival.setAgn_code(agn_code);
                            arrival.setVehicleNo(vehicleNo);
                            arrival.setNetQty(NetQty);
                            arrival.setNoOfBags(noOfBags);
                            arrival.setAQty(aQty);
                            arrival.setAcceptedNoOfBags(aNoOfBags);
                            arrival.setRQty(rQty);
                            arrival.setRejectedNoOfBags(rNoOfBags);
                            arrival.setCenterCode(centerCode);
                            arrival.setSeasonID(seasonId);
                            arrival.setSampleCode(sampleCode);
                            arrival.setStatus(status);
                            // The reporting date fills the arrival date, and the dispatch date
                            // fills the created date.
                            arrival.setArrivalDate(reportingDate);
                            arrival.setCreatedDate(dispatchDate);
                            // The server's message is stored as the error message even though this
                            // branch fills the model, so a caller gets the fields and the message
                            // together.
                            arrival.setErrorMsg(message);
                            // The model is marked synced because its data came from the server.
                            arrival.setSynced(true);
                            arrival.setWarehouseCode(warehouseCode);

                        } catch (NumberFormatException e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }

                    } else if (Utils.isErrorTC(tcCode)) {
                        // For an error transaction code, field 1 is split on KEY_VALUE_SEPERATER.
                        // If that fails, a fixed retry message is used so the model never lacks an
                        // error text.
                        try {
                            arrival.setErrorMsg(mainSplitValue[INDEX_TC
                                            + INDEX_USER_NOT_LOGGED_IN_STATUS]
                                    .split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[INDEX_OBJECT_VALUE]);
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                            arrival.setErrorMsg("Incorrect response. Please try again later.");
                        }
                    } else {
                        // Any other code reads field 1 split on the escaped MAIN_VALUE_SEPARATOR.
                        // Here a failure is only logged and leaves the error message unset.
                        try {
                            arrival.setErrorMsg(mainSplitValue[INDEX_TC
                                    + INDEX_USER_NOT_LOGGED_IN_STATUS]
                                    .split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(e);
            Logger.log(Utils.encodePackets(response));
            // This catch replaces any transaction code set earlier with INCORRECT_RESPONSE and a
            // fixed retry message. Fields already filled on the model are kept.
            arrival.setTransCode(Constants.ErrorCode.INCORRECT_RESPONSE);
            arrival.setErrorMsg("Incorrect response. Please try again later.");
        }

        return arrival;
    }


}
