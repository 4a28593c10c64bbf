/*
 * Builds the request for a DO redirection from a receipt detail. Only the instance ID, the
 * receipt's DID, and app and device metadata are written, each as a key, separator, value,
 * separator group. The packet and request terminators follow.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;
import com.fenvivio.pc.wh.utils.Constants.TcpPacketHandler;
import com.fenvivio.pc.wh.utils.Utils;
import com.fenvivio.pc.wh.utils.Constants;

public class DORedirectionEncoder {

    /**
     * Overwritten with a fresh AppPreferences at the start of each encode call; only the instance
     * ID is read from it.
     */
    static AppPreferences prefs;
    /**
     * DID is the only value taken from the model, and it has no blank fallback. CT and APP are
     * fixed literals, and AV comes from Utils.getAppVersion.
     */
    public static String encode(Context context, ModelReceiptDetail modelClass) {
        prefs = new AppPreferences(context);
        StringBuilder encoder = new StringBuilder();

        //Transaction type
        encoder.append("TC" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(Constants.API.TC_DO_REDIRECTION)
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //INID
        encoder.append("INID" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(prefs.getInstanceID())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //DID
        encoder.append( "DID" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getDID())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //COMPONENT TYPE
        encoder.append("CT" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append("A")
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //AV
        encoder.append("AV" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(Utils.getAppVersion(context))
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //APP
        encoder.append("APP" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append("NW")
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //IMEI
        encoder.append("IMEI"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(PCWarehouseApp.getIMEI(context))
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // On API 29 (Q) and later, ANDID follows IMEI; below that version the fields end after
        // IMEI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            //ANDID
            encoder.append("ANDID"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                    .append(PCWarehouseApp.getAndroidId(context))
                    .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);
        }

        // Unlike the arrival encoders, this one returns the finished request without logging it.
        encoder.append(TcpPacketHandler.END_OF_PACKET);
        encoder.append(TcpPacketHandler.END_OF_REQ_RESP);
        return encoder.toString();
    }
}
