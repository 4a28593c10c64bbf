/*
 * Builds the request that submits an OTP the user entered for a mobile number. It uses the same
 * TcpHandler separators and field order as EncoderFetchOtp. There are two differences: the packet
 * type is TransCodes.TC_SUBMIT_OTP, and an LOTP field carrying otp.getOtp() comes right after the
 * device ids. Unlike the fetch encoder, this one does not log the result before returning it.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.models.ModelOtp;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

/**
 * Encoder for submit otp request
 */
public class EncoderSubmitOtp {

    /**
     * Reads both the mobile number and the OTP from the given model without null or empty checks.
     * A null value would appear in the packet as "null".
     */
    public static String encode(Context context, ModelOtp otp) {
        // The password field below is always a single space, as in the fetch request.
        StringBuilder builder = new StringBuilder();

        //------start of packet-------------
        //packet type
        builder.append("TC" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append(Constants.TransCodes.TC_SUBMIT_OTP).append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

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

        //otp
        builder.append("LOTP").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append(otp.getOtp()).append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //application type
        builder.append("APP").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append("NW").append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //connection type
        builder.append("CT").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append("A").append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //application version
        builder.append("AV").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR).append(Utils.getAppVersion(context)).append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

        //main end packet
        builder.append(Constants.TcpHandler.MAIN_PACKET_END);

        // The same two end markers as the fetch request close the packet.
        builder.append(Constants.TcpHandler.MAIN_PACKET_END_END);
        //------end of packet-------------

        return builder.toString();
    }
}
