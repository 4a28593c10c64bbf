/*
 * Parses a continuous QR scanning reply into a list of ModelRejectionDetails. Only the part before
 * the main end marker is read, split into lines, and each line into key/value fields whose first
 * field holds the transaction code. A success line yields one entry per lot in its lot list,
 * sharing the line's arrival ID, assaying ID and status. Error and unrecognised codes each yield
 * one entry carrying a message. Failures are logged and the entries built so far are returned, so
 * a bad reply can give an empty list.
 */
package com.fenvivio.pc.wh.parser.decoder;

import android.content.Context;

import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;

public class ContinuousScanningQRDecoder {

    /**
     * Positions within a line; INDEX_SNID is the message field for unrecognised codes, and
     * INDEX_OBJECT_VALUE selects the value half of a key/value pair.
     */
    private static final int INDEX_TC = 0;
    private static final int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;
    private static final int INDEX_SNID = 3;
    private static final int INDEX_RID = 2;
    private static final int INDEX_STTS = 1;
    private static final int INDEX_OBJECT_VALUE = 1;

    public static ArrayList<ModelRejectionDetails> decode(Context context, String response) {
        String[] packetObjectsArray = null;
        String[] packetKeyVal = null;
        String[] packetLines = null;
        String partialResponse;
        ArrayList<ModelRejectionDetails> modelRejectionDetailsList = new ArrayList<>();
        try {
            // The backslash prefix makes split match a single-character marker literally even when
            // it is a regex metacharacter.
            packetObjectsArray = response.trim().split("\\" + Constants.TcpHandler.MAIN_PACKET_END_END); //Splitting the response in to packets of data
            if (packetObjectsArray != null && packetObjectsArray.length > 0) {
                packetLines = packetObjectsArray[0].split("\\" + Constants.TcpHandler.MAIN_PACKET_END);
            }
            if (packetLines != null) {
                for (int packetLimit = 0; packetLimit < packetLines.length; packetLimit++) {
                    packetKeyVal = packetLines[packetLimit].split("\\" + Constants.TcpHandler.MAIN_PACKET_SEPARATOR); //splitting each line in packet of data to key value pairs
                    partialResponse = packetKeyVal[INDEX_TC];
                    // A missing or non-numeric code throws to the outer catch, which stops the
                    // loop and returns the list as it stands, with no error entry added.
                    int transactionCode = Integer.parseInt(partialResponse.split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                    if( transactionCode ==Constants.API.TC_CONTINUOUS_QR){
                        try {
                            // Fields 1 to 4 are the arrival ID, assaying ID, status and lot list,
                            // read by fixed position.
                            String arrivalID = packetKeyVal[1].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String assaying_ID = packetKeyVal[2].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String status = packetKeyVal[3].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String lotIDs = packetKeyVal[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            // Lots are separated by '#', so "L1`F1`N1`10#L2`F2`N2`5" yields two
                            // entries with bag counts 10 and 5.
                            String[] lotIDArray = lotIDs.split("#");

                            // each entry is lotID`farmerID`farmerName`noOfBags
                            for (String lotID_farmerID : lotIDArray) {
                                // Each lot entry needs four backtick-separated parts; a shorter
                                // one throws, and the catch below keeps the lots already added but
                                // drops the rest of that line.
                                String lotID = lotID_farmerID.split("`")[0];
                                String farmerID = lotID_farmerID.split("`")[1];
                                String farmerName = lotID_farmerID.split("`")[2];
                                String noOfBags = lotID_farmerID.split("`")[3];
                                ModelRejectionDetails modelRejectionDetails = new ModelRejectionDetails();
                                modelRejectionDetails.setTc(transactionCode);
                                modelRejectionDetails.setArrivalId(arrivalID);
                                modelRejectionDetails.setAssayingId(assaying_ID);
                                modelRejectionDetails.setStatus(status);
                                modelRejectionDetails.setLotID(lotID);
                                modelRejectionDetails.setFarmerId(farmerID);
                                modelRejectionDetails.setFarmerName(farmerName);
                                if (noOfBags.contains("#")) {
                                    String[] noOfBagsArray = noOfBags.split("#");
                                    modelRejectionDetails.setNoOfBags(noOfBagsArray[0]);
                                } else {
                                    modelRejectionDetails.setNoOfBags(noOfBags);
                                }
                                modelRejectionDetailsList.add(modelRejectionDetails);

                            }

                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }
                    }else if (Utils.isErrorTC(transactionCode)) {
                        try {
                            ModelRejectionDetails errorDetails = new ModelRejectionDetails();
                            // The entry is added before its message is read, so a failed read
                            // still leaves an entry with no message or code in the list.
                            modelRejectionDetailsList.add(errorDetails);
                            errorDetails.setErrorMsg(packetKeyVal[INDEX_OBJECT_VALUE].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[INDEX_OBJECT_VALUE]);
                            errorDetails.setTc(transactionCode);
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                    } else {
                        try {
                            ModelRejectionDetails errorDetails = new ModelRejectionDetails();
                            modelRejectionDetailsList.add(errorDetails);
                            // Unrecognised codes take the message from field 3; the same add-first
                            // order applies.
                            errorDetails.setErrorMsg(packetKeyVal[INDEX_SNID].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[INDEX_OBJECT_VALUE]);
                            errorDetails.setTc(transactionCode);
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
        }
        return modelRejectionDetailsList;
    }

}
