/*
 * Builds the arrival assaying request string for the server from a ModelArrival, the stored
 * instance id and details of the device. Fields are written in a fixed order as key, key/value
 * separator, value and INDIVISUAL_SEPERATOR, then END_OF_PACKET and END_OF_REQ_RESP close the
 * request. Image names come from the arrival's stored images of type "AA", fetched through
 * DatabaseUtils. An empty optional value is sent as a single space, so that field still carries a
 * value.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class ArrivalAssayingEncoder {
    public static String encode(Context context, ModelArrival model) {

        AppPreferences prefs = new AppPreferences(context);


        StringBuilder builder = new StringBuilder();
        // The arrival id is sent under both ARID and RID. Assay parameter keys and values are
        // appended as the model returns them, with no empty check.
        builder.append("TC").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Constants.API.TC_ARRIVAL_ASSAYING).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("INID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(prefs.getInstanceID()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("ARID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(model.getAID()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("RID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(model.getAID()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("APM").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(model.getAssayParamKeys()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("APMV").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(model.getAssayParamValues()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("IMGDTLS").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);

        // Only file names are sent, not full paths, joined by DETAILS_SEPERATOR with none after
        // the last. For example, images a.jpg, b.jpg and c.jpg give a.jpg, separator, b.jpg,
        // separator, c.jpg.
        ArrayList<ModelImageItem> imageItems = DatabaseUtils.getArrivalImagesByType(context, model.getAID(), "AA");
        StringBuilder imageNames = new StringBuilder();
        for (int i = 0; i < imageItems.size(); i++) {
            ModelImageItem item = imageItems.get(i);
            File file = new File(item.getLocalPath());
            if (i == imageItems.size() - 1) {
                imageNames.append(file.getName());
            } else {
                imageNames.append(file.getName());
                imageNames.append(Constants.TcpPacketHandler.DETAILS_SEPERATOR);
            }
        }
        // When there are no images, or only blank names, IMGDTLS is sent as a single space.
        if (TextUtils.isEmpty(imageNames.toString().trim())) {
            builder.append(" ");
        } else {
            builder.append(imageNames.toString());

        }
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("DID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(model.getDispatchId()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("QCIF").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // QCIF, STYPE and SRCCD each fall back to a space when null or empty; DID is appended
        // without that check.
        if (!TextUtils.isEmpty(model.getQCI()))
            builder.append(model.getQCI());
        else builder.append(" ");
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("STYPE").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if (!TextUtils.isEmpty(model.getStype())) {
            builder.append(model.getStype());
        } else builder.append(" ");
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("SRCCD").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if (!TextUtils.isEmpty(model.getCenterCode()))
            builder.append(model.getCenterCode());
        else builder.append(" ");
        // CT and APP carry fixed values, while AV and IMEI are read from the device each time the
        // request is encoded.
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("CT").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("A").append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("AV").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Utils.getAppVersion(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("APP").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("NW").append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("IMEI").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(PCWarehouseApp.getIMEI(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        // ANDID is added only on Android 10 (API 29) and newer, so the number of fields depends on
        // the OS version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.append("ANDID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(PCWarehouseApp.getAndroidId(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        }

        // The last field keeps its trailing separator ahead of the end markers, so every field,
        // the last included, ends with INDIVISUAL_SEPERATOR.
        builder.append(Constants.TcpPacketHandler.END_OF_PACKET)
                .append(Constants.TcpPacketHandler.END_OF_REQ_RESP);

        return builder.toString();
    }
}
