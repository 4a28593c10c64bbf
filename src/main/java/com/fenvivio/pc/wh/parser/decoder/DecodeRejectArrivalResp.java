/*
 * Reads the server's reply to an arrival rejection into a ModelRejectionDetails, using the same
 * packet and key/value splitting as the arrival decoder. A rejection code fills status, dispatch
 * id and lot id. An error code fills only a message, and any other code takes its message from
 * field 3. Failures at the top level return INCORRECT_RESPONSE with a generic retry message.
 */
package com.fenvivio.pc.wh.parser.decoder;

import android.content.Context;

import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

public class DecodeRejectArrivalResp {

   private static final int INDEX_TC = 0;
    private static final int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;
    private static final int INDEX_OBJECT_VALUE = 1;

    /**
     * Rejection packets put the arrival id in field 1 and the status in field 3.
     */
    private static final int INDEX_ARID = 1;
    private static final int INDEX_LOTID = 2;
    private static final int INDEX_STTS = 3;
    private static final int INDEX_SNID = 4;

    public static ModelRejectionDetails decode(Context context, String response) {


        ModelRejectionDetails modelRejectionDetails = new ModelRejectionDetails();

        try {

            String mainString[] = response.trim().split("\\" + Constants.TcpHandler.MAIN_PACKET_END_END);

            String responseArray[] = null;
            if (mainString != null && mainString.length > 0) {
                responseArray = mainString[0].split("\\" + Constants.TcpHandler.MAIN_PACKET_END);
            }

            if (responseArray != null) {

                for (String tcObjectValue : responseArray) {

                    String object = tcObjectValue;
                    String objectValue[] = object.split("\\" + Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

                    // Each packet calls setTc, so the last packet's code is the one returned.
                    int tc = Integer.parseInt(objectValue[INDEX_TC].split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                    modelRejectionDetails.setTc(tc);

                    if (tc == Constants.API.TC_ARRIVAL_REJECTION) {


                        try {

                            // All four fields, including the season id in field 4, are read before
                            // anything is set. A packet with fewer than five fields is therefore
                            // logged and leaves only the code.
                            String dispatchID = objectValue[INDEX_ARID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String lotID = objectValue[INDEX_LOTID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String status = objectValue[INDEX_STTS].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String seasonID = objectValue[INDEX_SNID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];



                            modelRejectionDetails.setStatus(status);
                            modelRejectionDetails.setDispatchID(dispatchID);
                            modelRejectionDetails.setLotID(lotID);


                        } catch (Exception e) {

                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }

                    } else if (Utils.isErrorTC(tc)) {
                        try {
                            // A failure here is swallowed without logging, leaving the error code
                            // with no message.
                            String errorMsg = objectValue[1].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[1];
                            modelRejectionDetails.setErrorMsg(errorMsg);

                        } catch (Exception e) {
                        }
                    } else {

                        try {

                            // Other codes take their message from field 3 (INDEX_STTS), not field
                            // 1. A packet with fewer than four fields is logged and gets no
                            // message.
                            String errorMsg = objectValue[INDEX_STTS].split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            modelRejectionDetails.setErrorMsg(errorMsg);

                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }
                    }

                }

            }

        } catch (Exception e) {
            // This catch handles failures such as a null response or a missing or non-numeric code
            // in field 0.
            Logger.log(e);
            Logger.log(Utils.encodePackets(response));
            modelRejectionDetails.setTc(Constants.ErrorCode.INCORRECT_RESPONSE);
            modelRejectionDetails.setErrorMsg("Incorrect response. Please try again later.");
        }

        return modelRejectionDetails;

    }

}
