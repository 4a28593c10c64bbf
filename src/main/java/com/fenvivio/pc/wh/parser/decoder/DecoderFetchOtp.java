/*
 * Reads the reply to an OTP fetch into a ModelOtp, looking only at the first packet before
 * MAIN_PACKET_END. The packet's code is stored. The value half of field 1 is stored through
 * setErrorMessage whether or not the code is TC_FETCH_OTP, so it may hold a success text.
 */
package com.fenvivio.pc.wh.parser.decoder;

import android.content.Context;

import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelOtp;
import com.fenvivio.pc.wh.utils.Constants;

public class DecoderFetchOtp {

    static int INDEX_TC = 0, INDEX_OBJECT_VALUE = 1;

    public static ModelOtp decode(Context context, String response) {

        ModelOtp modelOtp = new ModelOtp();

        // These splits run outside any try block. A null response therefore throws
        // NullPointerException to the caller instead of becoming an error code.
        String mainString[] = response.trim().split("\\" + Constants.TcpHandler.MAIN_PACKET_END_END);

        String responseArray[] = null;
        if (mainString != null && mainString.length > 0) {
            responseArray = mainString[0].split("\\" + Constants.TcpHandler.MAIN_PACKET_END);
        }

        if (responseArray != null) {

            try {

                String object = responseArray[0];
                String objectValue[] = object.split("\\" + Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

                // A bad code, or a missing field 1 when the code is TC_FETCH_OTP, reaches the
                // outer catch. That catch sets INCORRECT_RESPONSE but no message and logs the raw
                // response.
                int tc = Integer.parseInt(objectValue[INDEX_TC].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                modelOtp.setTc(tc);

                if (tc == Constants.TransCodes.TC_FETCH_OTP) {


                    String s = objectValue[INDEX_OBJECT_VALUE].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                    modelOtp.setErrorMessage(s);


                } else {

                    try {
                        String errorMessage = objectValue[INDEX_OBJECT_VALUE].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                        modelOtp.setErrorMessage(errorMessage);
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
            } catch (Exception e) {
                Logger.log(e);
                Logger.log(response);
                modelOtp.setTc(Constants.ErrorCode.INCORRECT_RESPONSE);
            }

        }
        return modelOtp;
    }
}
