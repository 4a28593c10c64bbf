/*
 * Builds the request text for creating a basic arrival. A single static encode call reads the
 * instance ID from AppPreferences, the arrival's fields from ModelArrival and device identifiers
 * from PCWarehouseApp. Each field is written as key, KEY_VALUE_SEPERATER, value,
 * INDIVISUAL_SEPERATOR, in a fixed order. The packet is then closed with END_OF_PACKET and
 * END_OF_REQ_RESP, logged, and returned; nothing is sent from here.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.utils.Constants.TcpPacketHandler;
import com.fenvivio.pc.wh.utils.Constants;

public class BasicArrivalCreationEncoder {

    /**
     * Shared across calls, because encode replaces it with a new AppPreferences for the given
     * context on every call. Only the instance ID is read from it.
     */
    static AppPreferences preferences ;

    /**
     * Keys are emitted in the order below, and each value is appended exactly as its getter
     * returns it, with three exceptions. REFNO and DID fall back to a single space when null or
     * empty. STYPE falls back to a space only when it is null.
     */
    public static String encode(Context context, ModelArrival modelClass) throws Exception {
        StringBuilder encoder = new StringBuilder();
        preferences = new AppPreferences(context);
        //Transaction type
        encoder.append("TC" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(Constants.API.TC_BASIC_ARRIVAL_CREATION)
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //INID
        encoder.append("INID" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(preferences.getInstanceID())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //Request ID
        encoder.append("RID"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getAID())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //Number of bags
        encoder.append("NOB"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getNoOfBags())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //QTY
        encoder.append("QTY"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getNetQty())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //VNO
        encoder.append("VNO"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getVehicleNo())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //COM
        encoder.append("COM"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getCommodity())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //PT
        encoder.append("PT"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getBagType())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //REFNO
        encoder.append("REFNO"  + TcpPacketHandler.KEY_VALUE_SEPERATER);
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case writes
        // one space. For example, a null reference gives REFNO, separator, space, separator, so
        // the key still carries a value.
        if(!TextUtils.isEmpty(modelClass.getReferenceNo())) {
            encoder.append(modelClass.getReferenceNo());
        }else {
            encoder.append(" ");
        }
        encoder.append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //MKT
        encoder.append("MKT"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getCenterCode())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //DCODE
        encoder.append("DCODE"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getWarehouseCode())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //SNID
        encoder.append("SNID"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getSeasonID())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //ARDATE
        encoder.append("ARDATE"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getArrivalDate())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //DID
        encoder.append("DID"  + TcpPacketHandler.KEY_VALUE_SEPERATER);
        // Same blank rule as REFNO with the branches swapped: an empty or null dispatch ID writes
        // a space.
        if(TextUtils.isEmpty(modelClass.getDispatchId())) {
            encoder.append(" ");
        }else {
            encoder.append(modelClass.getDispatchId());
        }
        encoder.append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //STYPE
        encoder.append("STYPE"  + TcpPacketHandler.KEY_VALUE_SEPERATER);
        // Only null is replaced here. An empty string passes the check and appends nothing, which
        // leaves STYPE with no value before the separator.
        if (modelClass.getStype() != null) {
            encoder.append(modelClass.getStype());
        } else {
            encoder.append(" ");
        }
        encoder.append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //CDATE created Date
        encoder.append("CDATE"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getCreatedDate())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //MR
        encoder.append("MR"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append("Y")
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //SRCCOM
        encoder.append("SRCCOM"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getCommodity())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //CT
        encoder.append("CT"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append("A")
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //APP
        encoder.append("APP"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append("NW")
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //IMEI
        encoder.append("IMEI"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(PCWarehouseApp.getIMEI(context))
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // This runs after CDATE, the literal MR, CT and APP values, SRCCOM (a second copy of the
        // commodity already sent under COM) and IMEI. ANDID is added only on API 29 (Q) and later;
        // on older devices the key is absent rather than blank.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            //ANDID
            encoder.append("ANDID"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                    .append(PCWarehouseApp.getAndroidId(context))
                    .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);
        }

        // Both terminators come after the last field's own INDIVISUAL_SEPERATOR, END_OF_PACKET
        // first and then END_OF_REQ_RESP.
        encoder.append(TcpPacketHandler.END_OF_PACKET);
        encoder.append(TcpPacketHandler.END_OF_REQ_RESP);
        // Writes the complete request, device identifiers included, to the error log under this
        // tag before returning the same text.
        Log.e("basic arrival req", encoder.toString());
        return encoder.toString();
    }

}
