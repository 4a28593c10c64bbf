/*
 * Builds the continuous-QR request for an arrival. Arrival fields and app metadata are written as
 * key-value pairs, as in the other encoders. All scanned QR texts are then packed into one QRALIST
 * entry, which uses TcpHandler separators instead of the TcpPacketHandler ones used for every
 * other field. Device identifiers and the two terminators follow, and the text is logged and
 * returned.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelQR;
import com.fenvivio.pc.wh.utils.Constants.TcpHandler;
import com.fenvivio.pc.wh.utils.Constants.TcpPacketHandler;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;
import com.fenvivio.pc.wh.utils.Constants;

public class ContinuousScanningQREncoder {
    /**
     * Replaced with a new AppPreferences on every encode call and read only for the instance ID.
     */
    static AppPreferences preferences ;

    /**
     * The QR list is iterated, so it must not be null. Unlike the basic arrival encoder, no field
     * here has a blank fallback, so values such as ASTXN and DID are appended exactly as the model
     * returns them.
     */
    public static String encode(Context context, ArrayList<ModelQR> qrScannedlist, ModelArrival modelArrival) throws Exception {
        StringBuilder encoder = new StringBuilder();
        preferences = new AppPreferences(context);
        //Transaction type
        encoder.append("TC" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(Constants.API.TC_CONTINUOUS_QR)
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //INID
        encoder.append("INID" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(preferences.getInstanceID())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //Request ID
        encoder.append("RID"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelArrival.getAID())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //ASTXN
        encoder.append("ASTXN"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelArrival.getAssayingID())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //VNO
        encoder.append("VNO"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelArrival.getVehicleNo())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //COM
        encoder.append("COM"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelArrival.getCommodity())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //PT
        encoder.append("PT"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelArrival.getBagType())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //DID
        encoder.append("DID"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelArrival.getDispatchId())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //SDATE
        encoder.append("SDATE"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelArrival.getArrivalDate())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //CT
        encoder.append("CT"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append("A")
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //AV
        encoder.append("AV"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(Utils.getAppVersion(context))
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //QRList
        encoder.append("QRALIST"  + TcpHandler.MAIN_VALUE_SEPARATOR);
        // Each QR text is followed by INTERNAL_DETAILS_SEPARATOR_OLD, the last one included. For
        // example, texts a and b give a, sep, b, sep, while an empty list leaves the value empty.
        StringBuilder qrValues = new StringBuilder();
        for (ModelQR qrModel: qrScannedlist) {
            qrValues.append(qrModel.getQrtxt())
                    .append(TcpHandler.INTERNAL_DETAILS_SEPARATOR_OLD);
        }
        encoder.append(qrValues);
        // QRALIST is closed with MAIN_PACKET_SEPARATOR rather than INDIVISUAL_SEPERATOR. Its key
        // separator, value separators and end marker all differ from those of the surrounding
        // fields.
        encoder.append(TcpHandler.MAIN_PACKET_SEPARATOR);

        //APP
        encoder.append("APP"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append("NW")
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //IMEI
        encoder.append("IMEI"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(PCWarehouseApp.getIMEI(context))
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // ANDID is sent only on API 29 (Q) and later; older devices omit the key entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            //ANDID
            encoder.append("ANDID"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                    .append(PCWarehouseApp.getAndroidId(context))
                    .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);
        }

        encoder.append(TcpPacketHandler.END_OF_PACKET);
        encoder.append(TcpPacketHandler.END_OF_REQ_RESP);
        // Uses the same log tag as the basic arrival encoder, so both kinds of request show up
        // under one tag.
        Log.e("basic arrival req", encoder.toString());
        return encoder.toString();
    }
}
