/*
 * Builds the request that asks for an OTP for a mobile number. It uses the TcpHandler separators:
 * MAIN_VALUE_SEPARATOR between key and value, and MAIN_PACKET_SEPARATOR after each field. The
 * packet type is TransCodes.TC_FETCH_OTP, the password field is always a single space, and ANDID
 * is added only on API level 29 and above. The finished string is passed to Logger and returned.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelOtp;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

public class EncoderFetchOtp {

    /**
     * The caller must pass a non-null otp, because its mobile number is read directly. A null
     * number would be written as the text "null".
     */
    public static String encode(Context context, ModelOtp otp) {
        // The field order below fixes the order of keys in the packet, and EncoderSubmitOtp uses
        // the same order.
        StringBuilder builder = new StringBuilder();

        //------start of packet-------------
        //packet type
        builder.append("TC" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append(Constants.TransCodes.TC_FETCH_OTP).append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //mobile number
        builder.append("ID" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append(otp.getMobileNumber()).append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //request type
        builder.append("RTYPE").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append("M").append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //password
        builder.append("PWD").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append(" ").append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //IMEI
        builder.append("IMEI").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append(PCWarehouseApp.getIMEI(context)).append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //ANDID
        if (Build.VERSION.SDK_INT >= 29)
            builder.append("ANDID").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append(PCWarehouseApp.getAndroidId(context)).append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //application type
        builder.append("APP").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append("NW").append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //connection type
        builder.append("CT").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append("A").append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //application version
        builder.append("AV").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append(Utils.getAppVersion(context)).append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //main end packet
        builder.append(Constants.TcpHandler.MAIN_PACKET_END);

        // The packet ends with two markers in a row, MAIN_PACKET_END and then MAIN_PACKET_END_END.
        builder.append(Constants.TcpHandler.MAIN_PACKET_END_END);
        //------end of packet-------------

        Logger.log(builder.toString());
        // Returns the same text that was just logged.
        return builder.toString();
    }
}
