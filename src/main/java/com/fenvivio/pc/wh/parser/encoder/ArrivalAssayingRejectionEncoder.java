/*
 * Builds the arrival rejection request string from a ModelRejectionDetails, the stored instance id
 * and details of the device, and logs the string before returning it. Fields follow the key,
 * separator, value, INDIVISUAL_SEPERATOR pattern and end with END_OF_PACKET and then
 * END_OF_REQ_RESP.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

public class ArrivalAssayingRejectionEncoder {
    /**
     * A shared static field that each encode call reassigns, so it holds the preferences for the
     * most recent context.
     */
    static AppPreferences prefs;

    public static String encode(Context context, ModelRejectionDetails model) {

        prefs = new AppPreferences(context);


        StringBuilder builder = new StringBuilder();
        builder.append("TC" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Constants.API.TC_ARRIVAL_REJECTION).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("INID" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(prefs.getInstanceID()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("SNID" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("18K").append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("ARID" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(model.getDispatchID()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("LOTID" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // The lot id is trimmed before the emptiness check, so a null value throws to the caller
        // because nothing is caught here. A blank value sends a single space, and any other value
        // is sent untrimmed.
        if (!TextUtils.isEmpty(model.getLotID().trim()))
            builder.append(model.getLotID());
        else
            builder.append(" ");
        // QTY, NOB, RTYPE and RMK are appended without an empty check; if any is a null reference,
        // StringBuilder writes the text null.
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("QTY" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(model.getQuantity()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("NOB" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(model.getNoOfBags()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("RTYPE" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(model.getRejectionType()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("RMK" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(model.getRemark()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("CT" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("A").append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("APP" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("NW").append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("AV" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Utils.getAppVersion(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("IMEI").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(PCWarehouseApp.getIMEI(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        // ANDID is included only on API 29 and newer, as in the assaying request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.append("ANDID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(PCWarehouseApp.getAndroidId(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        }
        builder.append(Constants.TcpPacketHandler.END_OF_PACKET);
        builder.append(Constants.TcpPacketHandler.END_OF_REQ_RESP);

        // Logs the complete request at error level before it is returned.
        Log.e("rejection_assyaying: ", builder.toString());
        return builder.toString();
    }
}
