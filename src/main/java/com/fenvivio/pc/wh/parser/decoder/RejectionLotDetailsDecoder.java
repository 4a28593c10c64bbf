/*
 * Parses a rejection lot server response into a list of ModelRejectionDetails, adding one entry
 * for each packet whose transcode can be read. The response is trimmed, cut at the first
 * MAIN_PACKET_END_END marker, split into packets and then into fields, and the transcode is parsed
 * from field 0. A success transcode yields an entry with the arrival id, assaying id and status.
 * Error and other transcodes yield an entry with an error message. The list comes back empty when
 * the first transcode cannot be read.
 */
package com.fenvivio.pc.wh.parser.decoder;

import android.content.Context;

import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;

public class RejectionLotDetailsDecoder {

    private interface TransCode {
        int INDEX_OBJECT_VALUE = 1;
    }

    private interface IndexCodes {

        int INDEX_TC = 0;
        int INDEX_STTS = 1;
        int INDEX_RID = 2;
        int INDEX_SNID = 3;
    }

    private static final int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;

    public static ArrayList<ModelRejectionDetails> decode(Context context, String response) {
        // Holds results of every kind, successes and errors alike. It is returned as it stands,
        // possibly empty, whatever fails below.
        ArrayList<ModelRejectionDetails> error = new ArrayList<>();
        try {
            String[] packets = response.trim().split("\\" + Constants.TcpHandler.MAIN_PACKET_END_END);
            String[] packetDetails = null;
            if (packets != null && packets.length > 0) {
                packetDetails = packets[0].split("\\" + Constants.TcpHandler.MAIN_PACKET_END);
            }

            if (packetDetails != null) {

                int count = packetDetails.length;
                for (int i = 0; i < count; i++) {
                    // 0 = TC:9070
                    // 1 = RID:AID171026000002
                    // 2 = SNID:AID171026000002
                    // 3 = STTS:7
                    String[] packetValues = packetDetails[i].split("\\" + Constants.TcpHandler.MAIN_PACKET_SEPARATOR);
                    // The transcode is not stored before branching, so only a branch that reaches
                    // its setTc call records it.
                    int transCode = Integer.parseInt(packetValues[IndexCodes.INDEX_TC].split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);

                    if (transCode == Constants.API.TC_REJECTION_LOT) { // Success

                        try {
                            // Field 1 goes to the arrival id and field 2 to the assaying id,
                            // following the RID and SNID order of the sample. The entry is added
                            // only if all three fields parse.
                            String id = packetValues[1].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE];
                            String arrivalID = packetValues[2].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE];
                            String status = packetValues[3].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE];
                            ModelRejectionDetails rejectionDetails = new ModelRejectionDetails();
                            rejectionDetails.setTc(transCode);
                            rejectionDetails.setArrivalId(id);
                            rejectionDetails.setAssayingId(arrivalID);
                            rejectionDetails.setStatus(status);
                            error.add(rejectionDetails);


                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }

                    } else if (Utils.isErrorTC(transCode)) {
                        try {
                            // The entry is added before parsing, so a failure still leaves a blank
                            // entry.
                            ModelRejectionDetails errorDetails = new ModelRejectionDetails();
                            error.add(errorDetails);
                            // The message is the part of field 1 after the key/value separator.
                            // The transcode is set only afterwards, so a failed parse leaves both
                            // unset on the blank entry.
                            errorDetails.setErrorMsg(packetValues[TransCode.INDEX_OBJECT_VALUE].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[1]);
                            errorDetails.setTc(transCode);
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                    } else {
                        try {
                            ModelRejectionDetails otherDetails = new ModelRejectionDetails();
                            // As in the error branch, the entry is added first. Here the message
                            // comes from field 3, and a failure also logs the encoded response.
                            error.add(otherDetails);
                            String errorMessage = packetValues[IndexCodes.INDEX_SNID].split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            otherDetails.setErrorMsg(errorMessage);
                            otherDetails.setTc(transCode);
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }

                    }
                }
            }
        } catch (Exception e) {
            // A null response or an unparsable transcode lands here; entries already added for
            // earlier packets are kept.
            Logger.log(e);
            Logger.log(Utils.encodePackets(response));
        }

        return error;

    }
}
