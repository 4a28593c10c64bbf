/*
 * Builds the rejected-lot request for one arrival and its assaying transaction. A header carries
 * the instance id, the arrival and assaying ids, the vehicle number, the lot count (NOC), the
 * client type and the app version. A QRASLST section follows, which mixes each lot's own figures
 * with values repeated from the arrival. The device identity and end markers close the packet,
 * which is logged and then returned.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;

public class RejectionLotDetailsEncoder {
    /**
     * Static, so it is shared by every call. It is reassigned from the given context on each
     * encode before use.
     */
    static AppPreferences preferences;

    public RejectionLotDetailsEncoder() {
    }
    public static String encode(Context context, ArrayList<ModelRejectionDetails> rejectionDetailsList, ModelArrival model) throws Exception {

        StringBuilder builder = new StringBuilder();
        preferences = new AppPreferences(context);
        // NOC is the list size, so the list must be non-null. An empty list gives NOC 0 and a
        // QRASLST section with no entries.
        builder.append("TC").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(Constants.API.TC_REJECTION_LOT).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("INID")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(preferences.getInstanceID())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("ARID")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(model.getAID())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("ASTXN")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(model.getAssayingID())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("VNO")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(model.getVehicleNo())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("NOC")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(rejectionDetailsList.size())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("CT")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append("A")
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("AV")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(Utils.getAppVersion(context))
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        // QRASLST is joined to its entries with MAIN_VALUE_SEPARATOR and closed with
        // MAIN_PACKET_SEPARATOR, not with the key/value separators.
        builder.append("QRASLST").append(Constants.TcpHandler.MAIN_VALUE_SEPARATOR);

        StringBuilder builder32 = new StringBuilder();
        // Each entry combines per-lot data (lot id, farmer id and name, rejection type, quantity,
        // bags, remark) with the arrival's total bag count, commodity and bag type. The arrival
        // values are identical in every entry.
        for (ModelRejectionDetails rejectionDetails : rejectionDetailsList) {
            builder32.append(rejectionDetails.getLotID())
                    .append("`")
                    .append(rejectionDetails.getFarmerId())
                    .append("`")
                    .append(rejectionDetails.getFarmerName())
                    .append("`")
                    .append(model.getNoOfBags())
                    .append("`")
                    .append(model.getCommodity())
                    .append("`")
                    .append(model.getBagType())
                    .append("`")
                    .append(rejectionDetails.getRejectionType())
                    .append("`")
                    .append(rejectionDetails.getQuantity())
                    .append("`");

            // A null or empty per-lot bag count is sent as "0". The remark gets no such fallback.
            if (!TextUtils.isEmpty(rejectionDetails.getNoOfBags())) {
                builder32.append(rejectionDetails.getNoOfBags());
            } else {
                builder32.append("0");
            }
            // The remark is followed by a trailing backtick before INTERNAL_DETAILS_SEPARATOR_OLD,
            // so every entry ends with "`" and then the separator.
            builder32.append("`")
                    .append(rejectionDetails.getRemark())
                    .append("`")
                    .append(Constants.TcpHandler.INTERNAL_DETAILS_SEPARATOR_OLD);
        }
        builder.append(builder32);
        builder.append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);
        builder.append("APP")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);

        builder.append("NW")
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("IMEI")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
        .append(PCWarehouseApp.getIMEI(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // As in the other encoders, ANDID is present only on API level 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            builder.append("ANDID")
                    .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                    .append(PCWarehouseApp.getAndroidId(context))
                    .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        }

        builder.append(Constants.TcpPacketHandler.END_OF_PACKET)
                .append(Constants.TcpPacketHandler.END_OF_REQ_RESP);
        // The complete packet, including the IMEI and Android id, is written to the error log
        // under the tag "basic arrival req" before it is returned.
        Log.e("basic arrival req", builder.toString());
        return builder.toString();
}
}
