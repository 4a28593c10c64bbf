/*
 * Parses a QR assaying server response into the caller's ModelArrival and stores each QR text it
 * carries. The response is trimmed, cut at the first MAIN_PACKET_END_END marker, split into
 * packets on MAIN_PACKET_END, and each packet is split into fields on MAIN_PACKET_SEPARATOR. The
 * value after MAIN_VALUE_SEPARATOR in field 0 is the transcode. A success transcode fills the
 * arrival's id, assaying id and status and writes one ModelQR row per QR text through
 * DatabaseUtils. Other transcodes set an error message instead. The same ModelArrival that was
 * passed in is updated and returned, so a later packet overwrites what an earlier one set.
 */
package com.fenvivio.pc.wh.parser.decoder;

import android.content.Context;

import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelQR;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;

public class QRAssayingDecoder {

    /**
     * Position of the value inside a key/value field once it is split on the value separator;
     * index 0 is the key.
     */
    private interface TransCode {
        int INDEX_OBJECT_VALUE = 1;
    }

    /**
     * INDEX_TC selects the transcode field, and INDEX_SNID selects the field read for a message in
     * the fallback branch.
     */
    private interface IndexCodes {

        int INDEX_TC = 0;
        int INDEX_STTS = 1;
        int INDEX_RID = 2;
        int INDEX_SNID = 3;
    }

    private static final int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;

    /**
     * Returns the same error object it was given, after changing it. No exception reaches the
     * caller, because every parse failure is caught and logged, and fields set before a failure
     * keep their values.
     */
    public static ModelArrival decode(Context context, String response, ModelArrival error) {
        try {
            // The separator is prefixed with a backslash so that split, which takes a regex,
            // treats it as literal text. Only packets[0], the text before the first end marker, is
            // parsed.
            String[] packets = response.trim().split("\\" + Constants.TcpHandler.MAIN_PACKET_END_END);

            String[] packetDetails = null;

            if (packets != null && packets.length > 0) {
                packetDetails = packets[0].split("\\" + Constants.TcpHandler.MAIN_PACKET_END);
            }

            String packetDetailsInternalDetails;
            ModelQR modelQR;

            if (packetDetails != null) {

                int count = packetDetails.length;


                for (int i = 0; i < count; i++) {


                    // 0 = TC:9068
                    // 1 = RID:AID171026000002
                    // 2 = SNID:AID171026000002
                    // 3 = STTS:7
                    // 4 = QR:RE-16-171026-X-1-1#RE-16-171026-X-1-2#RE-16-171026-X-1-3~RE-16-171026-X-2-1#RE-16-171026-X-2-2#RE-16-171026-X-2-3
                    String[] packetValues = packetDetails[i].split("\\" + Constants.TcpHandler.MAIN_PACKET_SEPARATOR);


                    // Field 0 is split on the value separator and element 1 is parsed, so the
                    // sample field above gives 9068. A missing or non-numeric value throws and is
                    // caught by the outer handler, which ends the loop.
                    int transCode = Integer.parseInt(packetValues[IndexCodes.INDEX_TC].split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE]);
                    error.setTransCode(transCode);

                    if (transCode == Constants.API.TC_QR_ASSAYING) { // Success

                        try {
                            // These splits pass the separator without a backslash, so it is used
                            // as a regex pattern exactly as it stands. Fields 1, 2 and 3 follow
                            // the RID, SNID, STTS order of the sample.
                            String id = packetValues[1].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE];
                            String snid = packetValues[2].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE];
                            String status = packetValues[3].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[TransCode.INDEX_OBJECT_VALUE];

                            error.setTransCode(transCode);
                            error.setAID(id);
                            error.setAssayingID(snid);
                            error.setStatus(status);

                            ArrayList<ModelQR> modelQRArrayList = new ArrayList<>();

                            //QR:RE-16-171026-X-1-1#RE-16-171026-X-1-2#RE-16-171026-X-1-3~RE-16-171026-X-2-1#RE-16-171026-X-2-2#RE-16-171026-X-2-3
                            packetDetailsInternalDetails = packetValues[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];

                            // Each element is one lot group, such as the two groups on either side
                            // of the group separator in the sample QR field.
                            String[] quantityList = packetDetailsInternalDetails.split(Constants.TcpHandler.INTERNAL_DETAILS_SEPARATOR);

                            // each entry holds a lot id followed by its QR texts
                            for (int k = 0; k < quantityList.length; k++) {
                                // Part 0 of a group becomes the lot id and part 1 holds that lot's
                                // QR texts. A group with no such separator throws, the error is
                                // caught below, and the remaining groups and all database writes
                                // for this packet are skipped.
                                String quantity = quantityList[k].split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS)[0];

                                String valueList = quantityList[k].split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS)[1];

                                String[] values = valueList.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS_OLD);

                                // One ModelQR is built per QR text, and all of them share the
                                // group's lot id and the packet's arrival and assaying ids.
                                for (int j = 0; j < values.length; j++) {
                                    modelQR = new ModelQR();
                                    modelQR.setQrtxt(values[j]);
                                    modelQR.setLotId(quantity);
                                    modelQR.setArrival(id);
                                    modelQR.setAssayingId(snid);
                                    modelQRArrayList.add(modelQR);
                                }
                            }
                            // Rows are written only after every group has parsed, so a failure
                            // anywhere leaves the database untouched for this packet.
                            for (ModelQR model : modelQRArrayList) {
                                DatabaseUtils.insertOrUpdateQRDetails(context, model);
                            }


                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }


                    } else if (Utils.isErrorTC(transCode)) {
                        try {
                            error.setTransCode(transCode);
                            // Error transcodes take the message from field 1 split on the
                            // TcpPacketHandler key/value separator. If that fails, the message is
                            // left unset and nothing is logged.
                            error.setErrorMsg(packetValues[TransCode.INDEX_OBJECT_VALUE].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[1]);
                        } catch (Exception e) {

                        }
                    } else {
                        try {
                            // Any other transcode reads the message from field 3 (INDEX_SNID), and
                            // a failure is logged together with the encoded response.
                            String errorMessage = packetValues[IndexCodes.INDEX_SNID].split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            error.setErrorMsg(errorMessage);
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }

                    }
                }

            }
        } catch (Exception e) {
            // Reached for a null response or an unreadable transcode; packets after the failing
            // one are not processed.
            Logger.log(e);
            Logger.log(Utils.encodePackets(response));
        }


        return error;
    }
}
