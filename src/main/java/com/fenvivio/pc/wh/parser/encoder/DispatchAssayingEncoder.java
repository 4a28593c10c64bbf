/*
 * Builds an assaying request for a dispatched arrival, sent with the TC_ARRIVAL_ASSAYING
 * transaction code. Besides the model's IDs and its assay parameter keys and values, it queries
 * the local database for images stored under the dispatch ID with type DA and sends only their
 * file names. Optional text fields get a single-space fallback. App and device metadata and the
 * two terminators close the packet.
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
import com.fenvivio.pc.wh.utils.Constants.TcpPacketHandler;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import com.fenvivio.pc.wh.utils.Constants;

public class DispatchAssayingEncoder {

    /**
     * ARID and RID both carry getAID. APM and APMV take the parameter keys and values from the
     * model as ready-made strings; no separator is inserted inside them here.
     */
    public static String encode(Context context, ModelArrival modelClass) {
        // A local instance, unlike the static field kept by the other encoders in this package; it
        // is used only for the instance ID.
        AppPreferences preferences = new AppPreferences(context);
        StringBuilder encoder = new StringBuilder();

        // Transaction Type
        encoder.append("TC" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(Constants.API.TC_ARRIVAL_ASSAYING)
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //INID
        encoder.append("INID" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(preferences.getInstanceID())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //ARID
        encoder.append("ARID" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getAID())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //RID
        encoder.append("RID" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getAID())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //APM
        encoder.append("APM" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getAssayParamKeys())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //APM Values
        encoder.append("APMV" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getAssayParamValues())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //ImageList
        encoder.append("IMGDTLS" + TcpPacketHandler.KEY_VALUE_SEPERATER);
        // Images are looked up by dispatch ID, not by AID, and only those of type DA are returned.
        ArrayList<ModelImageItem> imageResultsPathArrayList = DatabaseUtils.getArrivalImagesByType(context, modelClass.getDispatchId(), "DA");
        StringBuilder imageArray = new StringBuilder();
        // Separators go between items only, because the last index skips DETAILS_SEPERATOR. For
        // example, paths /x/a.jpg and /x/b.jpg give a.jpg, sep, b.jpg. File.getName keeps only the
        // last path segment, so directory parts are never sent.
        for (int i = 0; i < imageResultsPathArrayList.size() ; i++) {
            ModelImageItem imageDet = imageResultsPathArrayList.get(i);
            File imageFile = new File(imageDet.getLocalPath());
            if (i == imageResultsPathArrayList.size() -1) {
               imageArray.append(imageFile.getName());
            }else {
                imageArray.append(imageFile.getName())
                        .append(TcpPacketHandler.DETAILS_SEPERATOR);
            }
        }
        // An empty image list leaves imageArray empty, and a single space replaces it so that
        // IMGDTLS always has a value.
        if(TextUtils.isEmpty(imageArray.toString().trim())) {
            encoder.append(" ");
        }else {
            encoder.append(imageArray.toString());
        }
        encoder.append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //DID
        encoder.append("DID" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(modelClass.getDispatchId())
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //QCI
        encoder.append("QCIF"  + TcpPacketHandler.KEY_VALUE_SEPERATER);
        // QCIF, STYPE and SRCCD all use TextUtils.isEmpty, so null and an empty string both become
        // a single space.
        if(!TextUtils.isEmpty(modelClass.getQCI())) {
            encoder.append(modelClass.getQCI());
        }else {
            encoder.append(" ");
        }
        encoder.append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //STYPE
        encoder.append("STYPE"  + TcpPacketHandler.KEY_VALUE_SEPERATER);
        // An empty STYPE is blanked here as well, unlike in the basic arrival encoder, which
        // replaces only null.
        if(!TextUtils.isEmpty(modelClass.getStype())) {
            encoder.append(modelClass.getStype());
        }else {
            encoder.append(" ");
        }
        encoder.append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //SRCCD
        encoder.append("SRCCD"  + TcpPacketHandler.KEY_VALUE_SEPERATER);
        if(!TextUtils.isEmpty(modelClass.getCenterCode())) {
            encoder.append(modelClass.getCenterCode());
        }else {
            encoder.append(" ");
        }
        encoder.append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //CT
        encoder.append("CT" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append("A")
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //AV
        encoder.append("AV" + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(Utils.getAppVersion(context))
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //APP
        encoder.append("APP"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append("NW")
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);

        //IMEI
        encoder.append("IMEI"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(PCWarehouseApp.getIMEI(context))
                .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);


        // ANDID is appended only on API 29 (Q) and later; on older devices IMEI is the last field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            //ANDID
            encoder.append("ANDID"  + TcpPacketHandler.KEY_VALUE_SEPERATER)
                    .append(PCWarehouseApp.getAndroidId(context))
                    .append(TcpPacketHandler.INDIVISUAL_SEPERATOR);
        }

        // The terminators follow the last field's separator, and the result is returned without
        // logging.
        encoder.append(TcpPacketHandler.END_OF_PACKET);
        encoder.append(TcpPacketHandler.END_OF_REQ_RESP);

        return encoder.toString();
    }
}
