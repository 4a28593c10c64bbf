/*
 * Builds the request for a master data download. It uses the same TcpPacketHandler separators and
 * end markers as the arrival request. The instance id and the two stored sync dates (mill and
 * center) are read from AppPreferences and sent as they are, so the request reflects whatever
 * those preferences hold at call time. ANDID is included only on API level 29 and above.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

public class MasterDownloadEncoder {

    /**
     * Sends the stored values directly, with no empty checks. An unset preference is written as
     * whatever its getter returns.
     */
    public static String encode(Context context) {
        StringBuilder mb = new StringBuilder();
        // A local preferences object, unlike the static field used by EncoderCreateArrival, so
        // calls do not share it.
        AppPreferences preferences = new AppPreferences(context);

        //packet type
        mb.append("TC" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Constants.API.TC_MASTER_DOWNLOAD).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //instance id
        mb.append("INID" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(preferences.getInstanceID()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //mill sync date
        mb.append("MSDATE" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(preferences.getMillSyncDate()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //center sync date
        mb.append("CSDATE" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(preferences.getCenterSyncDate()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //application type
        mb.append("APP" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("NW").append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //CT : Connection type
        mb.append("CT" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("A").append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //application version
        mb.append("AV" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Utils.getAppVersion(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //IMEI
        mb.append("IMEI").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(PCWarehouseApp.getIMEI(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //ANDID
        if (Build.VERSION.SDK_INT >= 29)
            mb.append("ANDID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(PCWarehouseApp.getAndroidId(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);


        //end of packet
        mb.append(Constants.TcpPacketHandler.END_OF_PACKET).append(Constants.TcpPacketHandler.END_OF_REQ_RESP);
        // END_OF_PACKET is followed directly by END_OF_REQ_RESP, matching how the arrival request
        // ends.
        return mb.toString();
    }
}
