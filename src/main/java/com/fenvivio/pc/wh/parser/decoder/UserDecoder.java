/*
 * Turns a registration response into a UserModel that carries either the instance and warehouse
 * ids with the caller's mobile number, or a transcode and an error message. Any exception,
 * including a missing field or a non-numeric transcode, replaces the transcode with
 * INCORRECT_RESPONSE and sets a fixed message. A later packet replaces or updates the result of an
 * earlier one.
 */
package com.fenvivio.pc.wh.parser.decoder;

import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.UserModel;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

public class UserDecoder {

    private interface TransCode {
        int INDEX_OBJECT_VALUE = 1;
    }

    private interface IndexCodes {
        int INDEX_TC = 0;
        int INDEX_STTS = 1;
        int INDEX_INID = 1;
        int INDEX_MID = 2;
    }

    private static final int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;

    public static UserModel decode(String response, String mobile) {

        UserModel error = new UserModel();
        try {
            /**
             *
             * Everything after the end-of-transaction marker is not needed
             *
             */

            if (response.contains(Constants.TcpPacketHandler.END_OF_REQ_RESP)) {
                // The check looks for END_OF_REQ_RESP, but the cut uses PARTIAL_END_TRANSACTION,
                // so only the text before the first PARTIAL_END_TRANSACTION is kept.
                String[] outerCompletedString = response.split(Constants.TcpPacketHandler.PARTIAL_END_TRANSACTION);
                response = outerCompletedString[0];
            }

            // These TcpPacketHandler constants are passed to split as regex patterns without
            // escaping.
            String[] packets = response.split(Constants.TcpPacketHandler.END_OF_PACKET);

            String[] packetDetails;

            for (String packet : packets) {

                packetDetails = packet.split(Constants.TcpPacketHandler.PARTIAL_OBJECT_SEPERATER);
                // INDEX_OBJECT_VALUE - 1 is 0, so the transcode is the value part of field 0.
                int transCode = Integer.parseInt(packetDetails[TransCode.INDEX_OBJECT_VALUE - 1].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE]);
                error.setTransCode(transCode);

                if (transCode == Constants.API.TC_REGISTER) { // Success

                    // Field 1 holds the instance id and field 2 the warehouse id. A fresh
                    // UserModel replaces the one built so far.
                    String instanceID = packetDetails[TransCode.INDEX_OBJECT_VALUE].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[1];
                    String mid = packetDetails[TransCode.INDEX_OBJECT_VALUE + 1].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[1];
                    error = new UserModel().setWarehouseID(mid)
                            .setMobile(mobile)
                            .setInstanceID(instanceID)
                            .setTransCode(transCode);

                /*
                * Error transcodes carry the message in the second field.
                * */
                } else if (Utils.isErrorTC(transCode)) {
                    try {
                        String errorMessage = packetDetails[TransCode.INDEX_OBJECT_VALUE].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[1];
                        error.setErrorMsg(errorMessage);
                    } catch (Exception e) {

                    }
                } else { // Error
                    // Any other transcode also replaces the result and keeps only the transcode
                    // and field 1's message. A missing field here goes to the outer handler.
                    String errorMessage = packetDetails[TransCode.INDEX_OBJECT_VALUE].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[1];
                    error = new UserModel().setTransCode(transCode).setErrorMsg(errorMessage);
                }
            }
        } catch (Exception e) {
            Logger.log(e);
            Logger.log(Utils.encodePackets(response));
            error.setTransCode(Constants.ErrorCode.INCORRECT_RESPONSE);
            error.setErrorMsg("Incorrect response. Please try again later.");
        }

        return error;

    }
}
