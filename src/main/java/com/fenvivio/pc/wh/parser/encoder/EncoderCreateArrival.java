/*
 * Builds the text request that creates an arrival on the server and returns it without sending it.
 * Each field is written as a key, then KEY_VALUE_SEPERATER, then the value, then
 * INDIVISUAL_SEPERATOR, and the packet closes with END_OF_PACKET and END_OF_REQ_RESP. Values come
 * from four places: the ModelArrival, the instance id in AppPreferences, the arrival's stored
 * images in the database, and the device ids from PCWarehouseApp. Several optional fields that are
 * null or empty get a placeholder ("0" or a single space), so those keys still carry a value.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Encoder for create arrival request
 */
public class EncoderCreateArrival {

    /**
     * Static field that each encode call replaces with a fresh AppPreferences. Every caller
     * therefore shares the one reference, and it holds whatever the last call built.
     */
    static AppPreferences preferences;

    /**
     * Fields are appended in a fixed order, and the packet keeps that order. Fields with no empty
     * check, such as VNO, COM or PT, append the getter's result directly. If such a getter returns
     * a null reference, StringBuilder.append writes the four characters "null" into the packet.
     */
    public static String encode(Context context, ModelArrival modelArrival) throws Exception {
        StringBuilder builder = new StringBuilder();

        // Preferences must be set here, before the INID field reads the instance id from them a
        // few lines below.
        preferences = new AppPreferences(context);

        //packet type
        builder.append("TC").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Constants.API.TC_CREATE_ARRIVAL).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //instance ID
        builder.append("INID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(preferences.getInstanceID()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //season id
        builder.append("SNID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getSeasonID()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //arrival id
        builder.append("RID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getAID()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //warehouse code
        builder.append("WHID" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getWarehouseCode()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //market code
        builder.append("MKT").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getCenterCode()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //net quantity
        builder.append("QTY").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getNetQty()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //no of bags
        builder.append("NOB").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getNoOfBags()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //accepted quantity
        builder.append("AAQTY").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getAQty()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //accepted no of bags
        builder.append("AANOB").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getAcceptedNoOfBags()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //rejected quantity
        builder.append("ARQTY").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getRQty()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //rejected no of bags
        builder.append("ARNOB").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case sends
        // "0". A string made only of spaces is not empty, so it is sent as it is.
        if (TextUtils.isEmpty(modelArrival.getRejectedNoOfBags()))
            builder.append("0");
        else
            builder.append(modelArrival.getRejectedNoOfBags());
        // The field separator is appended after whichever branch ran, so every field ends the same
        // way.
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //vehicle no
        builder.append("VNO").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getVehicleNo()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //commodity code
        builder.append("COM").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getCommodity()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //ptype
        builder.append("PT").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getBagType()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //reference no
        builder.append("REFNO").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // A missing reference number is sent as a single space rather than an empty value. QRCODE
        // and DID below follow the same rule.
        if (!TextUtils.isEmpty(modelArrival.getReferenceNo()))
            builder.append(modelArrival.getReferenceNo());
        else
            builder.append(" ");
        // Closes REFNO whichever branch ran.
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //ar date
        builder.append("ARDATE").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(modelArrival.getArrivalDate()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //c date
        builder.append("CDATE").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(Utils.getSyncDate(modelArrival.getCreatedDate())).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //image details
        builder.append("IMGDTLS").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // Loads only the images stored for this arrival's AID with type "AR". Only their file
        // names are sent, never their paths or contents.
        ArrayList<ModelImageItem> savedImages = DatabaseUtils.getArrivalImagesByType(context, modelArrival.getAID(), "AR");

        // A separate builder joins the names, so the code can check whether anything was joined
        // before writing into the packet.
        StringBuilder stringBuilder = new StringBuilder();
        // Puts DETAILS_SEPERATOR between names but not after the last one. For example, local
        // paths /x/a.jpg and /x/b.jpg give "a.jpg", then the separator, then "b.jpg". One image
        // gives just its name.
        for (int j = 0; j < savedImages.size(); j++) {
            ModelImageItem savedProduct = savedImages.get(j);
            // File.getName returns the part after the last path separator, dropping the directory.
            File imageFile = new File(savedProduct.getLocalPath());

            // Detects the last index, so no trailing separator is added after the final name.
            if (j == savedImages.size() - 1) {
                stringBuilder.append(imageFile.getName());
            } else {
                stringBuilder.append(imageFile.getName()).append(Constants.TcpPacketHandler.DETAILS_SEPERATOR);
            }
        }
        // With no images the joined text is empty, and IMGDTLS gets a single space. The trim also
        // turns a result made only of whitespace into that same single space.
        if (TextUtils.isEmpty(stringBuilder.toString().trim())) builder.append(" ");
        else builder.append(stringBuilder.toString());
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //qr code
        builder.append("QRCODE").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // The QRCODE value is taken from the model's sample code. Null or empty sends a single
        // space.
        if (TextUtils.isEmpty(modelArrival.getSampleCode())) builder.append(" ");
        else builder.append(modelArrival.getSampleCode());
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //dispatch id
        builder.append("DID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // A null or empty dispatch id sends a single space.
        if (TextUtils.isEmpty(modelArrival.getDispatchId())) builder.append(" ");
        else builder.append(modelArrival.getDispatchId());
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //stype
        builder.append("STYPE").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // Only null is checked here, unlike the isEmpty checks above. An empty STYPE string is
        // therefore sent as an empty value, not as a space.
        if (modelArrival.getStype() != null) builder.append(modelArrival.getStype());
        else builder.append(" ");
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //CT - connection type
        builder.append("CT").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("A").append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //APP - application/network type
        builder.append("APP").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append("NW").append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //IMEI
        builder.append("IMEI").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(PCWarehouseApp.getIMEI(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //ANDID
        if (Build.VERSION.SDK_INT >= 29) builder.append("ANDID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER).append(PCWarehouseApp.getAndroidId(context)).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //end of packet
        builder.append(Constants.TcpPacketHandler.END_OF_PACKET);

        //end of request
        builder.append(Constants.TcpPacketHandler.END_OF_REQ_RESP);

        // Writes the whole packet, including the IMEI and ANDID values, to the Android log at
        // error level.
        Log.e("arrival req", builder.toString());
        // toString builds a new string, so the logged text and the returned text are separate but
        // equal.
        return builder.toString();
    }
}
