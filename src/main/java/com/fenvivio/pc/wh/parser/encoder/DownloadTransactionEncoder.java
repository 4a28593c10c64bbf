/*
 * Builds the request string for downloading transaction data and returns it without sending it.
 * Each field is written as a key, the key-value separator, a value and the individual field
 * separator. The values come from the stored instance ID, six stored last-sync dates, the app
 * version and device identifiers. The end-of-packet and end-of-request markers close the string.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

public class DownloadTransactionEncoder {

    /**
     * A new AppPreferences is made on every call, so the sync dates sent are whatever is stored at
     * that moment. Nothing is kept between calls.
     */
    public static String encode(Context context) {
        StringBuilder strWr = new StringBuilder();

        AppPreferences preferences  = new AppPreferences(context);

        // The fields are appended in a fixed order: TC, APP, INID, the six date keys, AV, CT,
        // IMEI, then ANDID on newer devices.
        strWr.append("TC" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Constants.API.TC_DWNLD_TXN_DATA)
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        strWr.append("APP" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("NW")
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        strWr.append("INID" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(preferences.getInstanceID()).
                append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // A null date is sent as a single space, not left out, so the key is always present. With
        // no stored value the segment reads "ARADATE", separator, " ", separator, and the field
        // count stays the same.
        strWr.append("ARADATE" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
            if(preferences.getArrivalAssayingSyncDate()!=null){
                strWr.append(preferences.getArrivalAssayingSyncDate());
            }else{
                strWr.append(" ");
            }
        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("ARLDATE" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if(preferences.getArrivalSyncDate()!=null){
            strWr.append(preferences.getArrivalSyncDate());
        }else{
            strWr.append(" ");
        }
        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("CDSDATE" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if(preferences.getLastReceiptListSyncDate()!=null){
            strWr.append(preferences.getLastReceiptListSyncDate());
        }else{
            strWr.append(" ");
        }
        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("MDSDATE" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if(preferences.getLastMillReceiptListSyncDate()!=null){
            strWr.append(preferences.getLastMillReceiptListSyncDate());
        }else{
            strWr.append(" ");
        }
        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("CDADATE" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if(preferences.getCDADate()!=null){
            strWr.append(preferences.getCDADate());
        }else{
            strWr.append(" ");
        }
        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("MDADATE" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if(preferences.getMDADate()!=null){
            strWr.append(preferences.getMDADate());
        }else{
            strWr.append(" ");
        }
        strWr.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // The app version comes from Utils.getAppVersion and is sent as stored. CT always carries
        // the literal "A".
        strWr.append("AV" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Utils.getAppVersion(context)).
                append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        strWr.append("CT" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("A").
                append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        strWr.append("IMEI").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(
                        PCWarehouseApp.getIMEI(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // ANDID is added only from API level 29 (Q) up, so the packet has one field fewer on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            strWr.append("ANDID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(
                            PCWarehouseApp.getAndroidId(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        }

        // Every field, the last one included, already ends with the field separator, so the
        // separator comes directly before the end-of-packet marker.
        strWr.append(Constants.TcpPacketHandler.END_OF_PACKET).append(Constants.TcpPacketHandler.END_OF_REQ_RESP);
        return strWr.toString();
    }

}
