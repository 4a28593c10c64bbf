/*
 * Turns a raw create-arrival reply from the server into a ModelArrival. The trimmed text is cut at
 * the first MAIN_PACKET_END_END, and that part is split into packets at MAIN_PACKET_END. Each
 * packet is split into fields at MAIN_PACKET_SEPARATOR, and each field is a key and a value joined
 * by MAIN_VALUE_SEPARATOR. Each packet's transaction code picks one branch: a created arrival, a
 * duplicate arrival with full details and image rows written to the database, a known error code,
 * or any other code read as a plain message. All packets write into the same model, so a later
 * packet overwrites what an earlier one set.
 */
package com.fenvivio.pc.wh.parser.decoder;

import android.content.Context;
import android.text.TextUtils;

import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.file.FileManager;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelLandImageItem;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.File;

public class DecodeCreateArrivalResp {

    /**
     * Positions of fields inside a packet. INDEX_OBJECT_VALUE instead picks part 1 of a key/value
     * field after it has been split.
     */
    private static final int INDEX_TC = 0;
    private static final int INDEX_STTS = 1;
    private static final int INDEX_OBJECT_VALUE = 1;
    private static final int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;

    private static final int INDEX_AID = 2;
    private static final int INDEX_SNID = 3;
    private static final int INDEX_CLID = 4;

    /**
     * The result is never null. A reply that fails at the top level yields INCORRECT_RESPONSE with
     * a generic retry message. The context is used only by the duplicate branch, for the image
     * directory and database writes.
     */
    public static ModelArrival decode(Context context, String response) {


        ModelArrival modelArrival = new ModelArrival();

        try {

            // The backslash prefix makes split treat each separator as a literal character. Text
            // after the first MAIN_PACKET_END_END is dropped. A reply made only of that separator
            // splits to an empty array, so the loop never runs and a default model is returned.
            String mainString[] = response.trim().split("\\" + Constants.TcpHandler.MAIN_PACKET_END_END);

            String responseArray[] = null;
            if (mainString != null && mainString.length > 0) {
                responseArray = mainString[0].split("\\" + Constants.TcpHandler.MAIN_PACKET_END);
            }

            if (responseArray != null) {

                for (String tcObjectValue : responseArray) {

                    String object = tcObjectValue;
                    String objectValue[] = object.split("\\" + Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

                    // For example, a field made of any key, MAIN_VALUE_SEPARATOR, then 42 splits
                    // into two parts, and part 1 parses to 42. A missing or non-numeric code
                    // throws to the outer catch.
                    int tc = Integer.parseInt(objectValue[INDEX_TC].split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                    // The code is set before branching, so it survives when a branch's own parsing
                    // fails and is only logged.
                    modelArrival.setTransCode(tc);

                    if (tc == Constants.API.TC_CREATE_ARRIVAL) {


                        try {

                                // All three values are read before any is set, so a packet with
                                // fewer than four fields is logged and leaves only the code.
                                String status = objectValue[INDEX_STTS].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                                String aid = objectValue[INDEX_AID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                                String snid = objectValue[INDEX_SNID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                                modelArrival.setStatus(status);
                                modelArrival.setAID(aid);
                                modelArrival.setSeasonID(snid);

                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }

                    } else if (tc == Constants.API.TC_DUPLICATE_ARRIVAL) {
                        try {


                            // A duplicate packet carries fields 1 to 23 in a fixed order, and the
                            // message is the part after KEY_VALUE_SEPERATER in field 1. Only
                            // NumberFormatException is caught here, so a packet with fewer than 24
                            // fields throws to the outer catch, which replaces the code with
                            // INCORRECT_RESPONSE.
                            String errorMsg = objectValue[INDEX_STTS].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[1];
                            String aid = objectValue[INDEX_AID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String refNumber = objectValue[INDEX_SNID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String dispatchId = objectValue[INDEX_CLID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String commodity = objectValue[5].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String bagTye = objectValue[6].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String agnCode = objectValue[7].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String vehicleNo = objectValue[8].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            // A non-numeric quantity or bag count stops the branch before any
                            // image row is written or any model field is set.
                            double netQty = Double.parseDouble(objectValue[9].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                            int totalNoBag = Integer.parseInt(objectValue[10].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                            double aQty = Double.parseDouble(objectValue[11].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                            String aBags = String.valueOf(objectValue[12].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                            double rQty = Double.parseDouble(objectValue[13].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                            String rBags = String.valueOf(objectValue[14].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                            String sType = String.valueOf(objectValue[15].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                            String centerCode = objectValue[16].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String warehouseCode = objectValue[17].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String seasonId = objectValue[18].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String imagesUrl = objectValue[19].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String sampleCode = objectValue[20].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String status = objectValue[21].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String arrivalDate = objectValue[22].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String createdDate = objectValue[23].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];


                            FileManager fileManager = new FileManager(context);

                            // A blank or whitespace-only image field writes no rows. Otherwise
                            // names are separated by "±", so "a.jpg±b.jpg" gives two rows.
                            if (!TextUtils.isEmpty(imagesUrl.trim())) {
                                String imageFilesArray[] = imagesUrl.split("±");
                                
                               for (int i=0; i < imageFilesArray.length; i++) {

                                    String fileName =imageFilesArray[i];

                                    // Each row is typed "AR", marked synced and sent, and stores
                                    // the arrival id through setFarmerID. Its local path is the
                                    // arrival image directory, File.separator, then the name.
                                    ModelLandImageItem item = new ModelLandImageItem();
                                   item.setImageType("AR");
                                   item.setSynced(true);
                                   item.setFarmerID(aid);
                                   item.setIsSentToServer(true);
                                   item.setLocalPath(fileManager.getArrivalImageDirectoryPath()+ File.separator + fileName);


                                   // A failed insert is ignored without logging, so the remaining
                                   // images and the model fields are still processed.
                                   try {
                                       DatabaseUtils.insertOrUpdateDownloadedFarmerImages(context, item);
                                   } catch (Exception e) {
                                   }
                               }
                            }





                            // The download hint is added only when the rejected quantity is
                            // positive and the rejected bag count is neither "0" nor empty. For
                            // example, rQty 2.5 with rBags "3" gets the hint, while rQty 0 or
                            // rBags "0" does not.
                            if (rQty > 0 && !rBags.equals("0") && !rBags.isEmpty()) {
                                // show message plus do download
                                errorMsg = errorMsg + " Please do Download transaction";
                            }
                            modelArrival.setAID(aid);
                            modelArrival.setReferenceNo(refNumber);

                            // An empty dispatch id or a single space leaves the model's dispatch
                            // id untouched.
                            if (dispatchId != null) {

                                if (!TextUtils.isEmpty(dispatchId)) {
                                    if (!dispatchId.equalsIgnoreCase(" ")) {
                                        modelArrival.setDispatchId(dispatchId);

                                    }
                                }
                            }
                            modelArrival.setCommodity(commodity);
                            modelArrival.setBagType(bagTye);
                            modelArrival.setAgn_code(agnCode);
                            modelArrival.setVehicleNo(vehicleNo);
                            modelArrival.setNetQty(netQty);
                            modelArrival.setNoOfBags(totalNoBag);
                            modelArrival.setAQty(aQty);
                            modelArrival.setAcceptedNoOfBags(aBags);
                            modelArrival.setRQty(rQty);
                            modelArrival.setRejectedNoOfBags(rBags);
                            modelArrival.setCenterCode(centerCode);
                            modelArrival.setSeasonID(seasonId);
                            modelArrival.setStype(sType);
                            modelArrival.setSampleCode(sampleCode);
                            modelArrival.setStatus(status);
                            modelArrival.setArrivalDate(arrivalDate);
                            modelArrival.setCreatedDate(createdDate);
                            modelArrival.setErrorMsg(errorMsg);
                            modelArrival.setSynced(true);
                            modelArrival.setWarehouseCode(warehouseCode);


                        } catch (NumberFormatException e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }
                    } else if (Utils.isErrorTC(tc)) {

                        // The message is taken after KEY_VALUE_SEPERATER in slot 1. A failure is
                        // logged, leaving the error code with no message.
                        try {
                            modelArrival.setTransCode(tc);
                            String errorMsg = objectValue[1].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[1];
                            modelArrival.setErrorMsg(errorMsg);

                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }
                    } else {
                        try {
                            // Any other code takes part 1 of field 1, split at the escaped
                            // MAIN_VALUE_SEPARATOR, as its message. A field without that separator
                            // throws, is logged, and leaves no message.
                            String errorMsg = objectValue[1];
                            String errorMsgArray[] = errorMsg.split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR);
                            modelArrival.setErrorMsg(errorMsgArray[1]);

                        } catch (Exception ex) {
                            Logger.log(ex);
                            Logger.log(Utils.encodePackets(response));
                        }


                    }

                }

            }

        } catch (Exception e) {
            Logger.log(e);
            Logger.log(Utils.encodePackets(response));
            // This catch handles failures the inner handlers miss, such as a bad code, a null
            // response or a short duplicate packet. The code a branch set is replaced, and the
            // generic message overwrites any earlier one.
            modelArrival.setTransCode(Constants.ErrorCode.INCORRECT_RESPONSE);
            modelArrival.setErrorMsg("Incorrect response. Please try again later.");
        }

        return modelArrival;
    }

}
