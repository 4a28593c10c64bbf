/*
 * Builds the QR-assaying request packet for one arrival as a single string of key/value fields,
 * which the caller sends to the server. Each field is written as a key, KEY_VALUE_SEPERATER, a
 * value and INDIVISUAL_SEPERATOR. The fields come in a fixed order: header and arrival totals,
 * then the optional QR-bag and rejected-lot lists, then device identity and the two end markers.
 * The mode string decides several values: "QR" (any case) zeroes the rejected fields and takes
 * accepted totals from the arrival's gross figures. Other modes copy the accepted and rejected
 * figures stored on the arrival.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.models.QRAssayingModel;
import com.fenvivio.pc.wh.utils.Constants;

import java.util.ArrayList;
import java.util.Iterator;

public class QRAssayingEncoder {

    /**
     * Holds whether any QR bag in the current call has status "R". It is reset at the start of
     * every encode call and is read only by the AAQTY and AANOB fields of that call.
     */
    private static boolean isReject = false;

    public static String encode(Context context,
                                ModelArrival arrival,
                                String mode,
                                ArrayList<QRAssayingModel> qrAssayingList,
                                ArrayList<ModelRejectionDetails> rejectionList) {

        // The reset is needed because the field is static: without it, a reject found in an
        // earlier packet would zero the accepted figures of a later one.
        isReject = false;
        // A null list is treated as empty, so isReject stays false. The loop stops at the first
        // "R" status, matched in any case. For statuses A, r, A the result is true after the
        // second bag. Each model's status must be non-null because equalsIgnoreCase is called on
        // it.
        for (QRAssayingModel model : qrAssayingList != null ? qrAssayingList : new ArrayList<QRAssayingModel>()) {
            if (model.getStatus().equalsIgnoreCase("R")) {
                isReject = true;
                break;
            } else {
                isReject = false;
            }
        }
        // Counter for the "Bag n" labels in QRALIST. It starts at 0, so the first bag is labelled
        // "Bag 0".
        int lastBagCount = 0;
        AppPreferences preferences = new AppPreferences(context);
        StringBuilder builder = new StringBuilder();
        // Every packet opens with the transaction code, then the instance id from preferences and
        // the arrival id (RID).
        builder.append("TC")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(Constants.API.TC_QR_ASSAYING)
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        builder.append("INID")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(preferences.getInstanceID())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        builder.append("RID")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(arrival.getAID())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        builder.append("NOB")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // A bag count of -1 is sent as 0, and any other value is sent unchanged. QTY and the QR
        // branches of AAQTY and AANOB apply the same -1 rule.
        if (arrival.getNoOfBags() == -1) {
            builder.append(0);
        } else {
            builder.append(arrival.getNoOfBags());
        }
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        builder.append("QTY")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if (arrival.getNetQty() == -1) {
            builder.append(0);
        } else {
            builder.append(arrival.getNetQty());
        }
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        builder.append("AAQTY")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // AAQTY is 0 in QR mode when any bag was rejected. In QR mode with no rejects it is the
        // net quantity, with -1 sent as 0, so net 500 gives 500. In any other mode it is getAQty()
        // exactly as stored, with no -1 check.
        if (isReject && mode.equalsIgnoreCase("QR")) {
            builder.append(0);
        } else if (mode.equalsIgnoreCase("QR")) {
            if (arrival.getNetQty() == -1) {
                builder.append(0);
            } else {
                builder.append(arrival.getNetQty());
            }
        } else {
            builder.append(arrival.getAQty());
        }
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        builder.append("AANOB")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // AANOB follows the same three cases as AAQTY, using the bag count in QR mode and
        // getAcceptedNoOfBags() otherwise.
        if (isReject && mode.equalsIgnoreCase("QR")) {
            builder.append("0");
        } else if (mode.equalsIgnoreCase("QR")) {
            if (arrival.getNoOfBags() != -1) {
                builder.append(arrival.getNoOfBags());
            } else {
                builder.append("0");
            }
        } else {
            builder.append(arrival.getAcceptedNoOfBags());
        }

        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        builder.append("ARQTY")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // In QR mode the rejected quantity is always 0, whatever the arrival holds. In other modes
        // getRQty() is used, with -1 sent as 0.
        if (mode.equalsIgnoreCase("QR")) {
            builder.append(0);
        } else {
            if (arrival.getRQty() == -1) {
                builder.append(0);
            } else {
                builder.append(arrival.getRQty());
            }
        }
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        builder.append("ARNOB")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // TextUtils.isEmpty covers both null and "", so a missing rejected-bag count is sent as
        // "0" rather than "null".
        if (mode.equalsIgnoreCase("QR")) {
            builder.append("0");
        } else if (!TextUtils.isEmpty(arrival.getRejectedNoOfBags())) {
            builder.append(arrival.getRejectedNoOfBags());
        } else {
            builder.append("0");
        }

        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        builder.append("VNO")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(arrival.getVehicleNo())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        builder.append("COM")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(arrival.getCommodity())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        builder.append("PT")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // An empty or null bag type is sent as a single space, so the field always carries a
        // value. DID, APM and APV below use the same rule.
        if (TextUtils.isEmpty(arrival.getBagType())) {
            builder.append(" ");
        } else {
            builder.append(arrival.getBagType());
        }
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        builder.append("DID")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if (TextUtils.isEmpty(arrival.getDispatchId())) {
            builder.append(" ");
        } else {
            builder.append(arrival.getDispatchId());
        }
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
                .append("SRCCD")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(arrival.getCenterCode())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        builder.append("DCODE")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(arrival.getWarehouseCode()).append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        builder.append("SNID")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(arrival.getSeasonID())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        builder.append("ADATE")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(arrival.getArrivalDate())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        builder.append("STYPE")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(arrival.getStype())
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        // The destination type is always the literal "WH".
        builder.append("DTYPE")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append("WH")
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        builder.append("FLTYPE")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        // FLTYPE is "Y" only when the mode is "QR", ignoring case. The mode must be non-null here
        // and in the earlier checks.
        if (mode.equalsIgnoreCase("QR")) {
            builder.append("Y");
        } else {
            builder.append("N");
        }
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        builder.append("APM")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if (TextUtils.isEmpty(arrival.getAssayParamKeys())) {
            builder.append(" ");
        } else {
            builder.append(arrival.getAssayParamKeys().replace(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR,
                    Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR));
        }
        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        builder.append("APV")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        if (TextUtils.isEmpty(arrival.getAssayParamValues())) {
            builder.append(" ");
        } else {
            builder.append(arrival.getAssayParamValues().replace(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR,
                    Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR));
        }

        builder.append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        // The mode is sent exactly as passed, so "qr" and "QR" both select the QR rules above but
        // arrive at the server with their original case.
        builder.append("AMODE")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(mode)
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);


        // QRALIST is written only for a non-empty list. The section ends with
        // MAIN_PACKET_SEPARATOR instead of INDIVISUAL_SEPERATOR.
        if (qrAssayingList != null && qrAssayingList.size() != 0) {//QR assaying details

            builder.append("QRALIST" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
            StringBuilder builder32 = new StringBuilder();
            for (QRAssayingModel qrAssayingModel : qrAssayingList) {
                // Each bag entry is qrCode`keys`values`status`Bag n`remark. Commas inside the
                // parameter values are replaced with INTERNAL_PACKET_DETAILS_SEPARATOR. The keys
                // and values must be non-null because replace is called on them.
                builder32.append(qrAssayingModel.getQrCode())
                        .append("`")
                        .append(qrAssayingModel.getAssayingParamKeys().replace(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR,
                                Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR))
                        .append("`")
                        .append(qrAssayingModel.getAssayingParamValue().replace(",", Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR))
                        .append("`")
                        .append(qrAssayingModel.getStatus())
                        .append("`")
                        .append("Bag " + (lastBagCount))
                        .append("`");
                // An empty remark becomes a space, so each entry keeps six backtick-separated
                // parts before INTERNAL_DETAILS_SEPARATOR_OLD.
                if (TextUtils.isEmpty(qrAssayingModel.getRemark())) {
                    builder32.append(" ");
                } else {
                    builder32.append(qrAssayingModel.getRemark());
                }
                builder32.append(Constants.TcpHandler.INTERNAL_DETAILS_SEPARATOR_OLD);
                // Labels follow list order, so three bags are labelled Bag 0, Bag 1 and Bag 2.
                lastBagCount++;
            }
            builder.append(builder32);
            builder.append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);
        }
        //Rejected lot details
        if (rejectionList != null && rejectionList.size() != 0) {
            // Unlike QRALIST, this key is joined to its value with MAIN_VALUE_SEPARATOR. Each lot
            // is written as lotID, bags, quantity, remark and type, each followed by a backtick,
            // and is then closed by INTERNAL_DETAILS_SEPARATOR_OLD.
            builder.append("LOTLIST" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR);
            StringBuilder builder32 = new StringBuilder();
            for (ModelRejectionDetails rejectionDetails : rejectionList) {
                builder32.append(rejectionDetails.getLotID())
                        .append("`")
                        .append(rejectionDetails.getNoOfBags())
                        .append("`")
                        .append(rejectionDetails.getQuantity())
                        .append("`")
                        .append(rejectionDetails.getRemark())
                        .append("`")
                        .append(rejectionDetails.getRejectionType())
                        .append("`")
                        .append(Constants.TcpHandler.INTERNAL_DETAILS_SEPARATOR_OLD);
            }
            builder.append(builder32);
            builder.append(Constants.TcpHandler.MAIN_PACKET_SEPARATOR);
        }
        // The trailer is APP=NW, then the IMEI reported by PCWarehouseApp for this context.
        builder.append("APP")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER);
        builder.append("NW")
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        builder.append("IMEI")
                .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                .append(PCWarehouseApp.getIMEI(context))
                .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

        // ANDID is added only on API level 29 and above, so the same arrival yields packets with
        // different field counts on older and newer devices.
        if (Build.VERSION.SDK_INT >= 29) {
            builder.append("ANDID")
                    .append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
                    .append(PCWarehouseApp.getAndroidId(context))
                    .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
        }

        // END_OF_PACKET followed by END_OF_REQ_RESP closes the request. Both are appended after
        // every optional section, so they are always the last characters.
        builder.append(Constants.TcpPacketHandler.END_OF_PACKET).append(Constants.TcpPacketHandler.END_OF_REQ_RESP);
        return builder.toString();
    }
}
