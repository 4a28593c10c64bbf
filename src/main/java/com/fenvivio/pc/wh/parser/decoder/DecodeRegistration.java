/*
 * Builds a UserModel from the server's registration reply, splitting it into packets and key/value
 * fields and keeping the last packet's transaction code. A registration code builds a new user
 * from fields 1 to 9 plus the mobile number and IMEI of the caller's model. An error code adds
 * only a message, and any other code swaps in a new user holding just the code and a message.
 * Parsing failures are logged and turned into codes inside the method.
 */
package com.fenvivio.pc.wh.parser.decoder;

import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.UserModel;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

public class DecodeRegistration {

    /**
     * Field positions within a packet. INDEX_OBJECT_VALUE instead picks the value half of a split
     * key/value field.
     */
    private static final int INDEX_TC = 0;
    private static final int INDEX_STATUS = 1;
    private static final int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;
    private static final int INDEX_USER_ID = 1;
    private static final int INDEX_INID = 2;
    private static final int INDEX_IP_ADDRESS = 3;
    private static final int INDEX_PORT_NO = 4;
    private static final int INDEX_OWNER = 5;
    private static final int INDEX_STATE = 6;
    private static final int INDEX_MAP_ID = 7;
    private static final int INDEX_MARKET = 8;
    private static final int INDEX_SUB_MARKET = 9;

    private static final int INDEX_OBJECT_VALUE = 1;


    /**
     * usermodel supplies only the mobile number and IMEI. If it is null, the registration branch
     * fails, is logged, and the result keeps just the code.
     */
    public static UserModel decodeResponse(String response, UserModel usermodel) throws Exception {

        UserModel user = new UserModel();

        try {

            String mainString[] = response.trim().split("\\" + Constants.TcpHandler.MAIN_PACKET_END_END);

            String responseArray[] = null;
            if (mainString != null && mainString.length > 0) {
                responseArray = mainString[0].split("\\" + Constants.TcpHandler.MAIN_PACKET_END);
            }

            if (responseArray != null) {

                for (String tcObjectValue : responseArray) {

                    String object = tcObjectValue;
                    String objectValue[] = object.split("\\" + Constants.TcpHandler.MAIN_PACKET_SEPARATOR);

                    // The code is the value half of field 0. A missing or non-numeric code goes to
                    // the outer catch and becomes INCORRECT_RESPONSE.
                    int tc = Integer.parseInt(objectValue[INDEX_TC].split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                    user.setTransCode(tc);

                    if (tc == Constants.TransCodes.TC_REGISTRATION) {
                        try {

                            // Fields are read by position: 1 user id, 2 inId, 3 IP address, 4
                            // port, 5 owner, 6 state, 7 member id, 8 market, 9 sub-market. A
                            // non-numeric port or a short packet is logged and leaves the earlier
                            // user object with only its code.
                            String userId = objectValue[INDEX_USER_ID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String inId = objectValue[INDEX_INID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String ipAddress = objectValue[INDEX_IP_ADDRESS].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            int port = Integer.parseInt(objectValue[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
                            String market = objectValue[8].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String subMarket = objectValue[9].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String state = objectValue[6].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String memberId = objectValue[7].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
                            String owner = objectValue[5].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

                            String mobile = usermodel.getMobile();
                            String imei = usermodel.getIMEI();


                            // Replacing the object drops anything an earlier packet set, so the
                            // code must be set again on the new instance. Market goes both to the
                            // constructor and to setMarket.
                            user = new UserModel(market, inId, mobile, imei);
                            user.setTransCode(tc);
                            user.setState(state);
                            user.setIPAddress(ipAddress);
                            user.setPort(port);
                            user.setMarket(market);
                            user.setSubMarket(subMarket);
                            user.setMemberID(memberId);
                            user.setOwner(owner);
                            user.setUserId(userId);
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }

                    } else if (Utils.isErrorTC(tc)) {

                        // A malformed error packet is logged, leaving the error code with no
                        // message.
                        try {
                            String errorMsg = objectValue[1].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[1];
                            user.setErrorMsg(errorMsg);
                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }

                    } else {
                        try {

                            String errorMsg = objectValue[1].split("\\" + Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[1];
                            // The new model here also discards values from earlier packets. A
                            // field without the escaped separator throws, is logged, and keeps the
                            // previous object.
                            user = new UserModel();
                            user.setTransCode(tc);
                            user.setErrorMsg(errorMsg);

                        } catch (Exception e) {
                            Logger.log(e);
                            Logger.log(Utils.encodePackets(response));
                        }


                    }

                }

            }

        } catch (Exception e) {
            Logger.log(e);
            Logger.log(Utils.encodePackets(response));
            // This catch handles failures outside the branch handlers, such as a null response or
            // an unparsable code. It overwrites the code and message on whichever object user
            // currently refers to.
            user.setTransCode(Constants.ErrorCode.INCORRECT_RESPONSE);
            user.setErrorMsg("Incorrect response. Please try again later.");
        }

        return user;
    }
}
