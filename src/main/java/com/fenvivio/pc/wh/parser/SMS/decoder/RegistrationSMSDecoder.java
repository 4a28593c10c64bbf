/*
 * Turns a registration SMS into a UserModel by splitting it on the separator from preferences and
 * copying ten positional fields. This happens only when the leading transaction code equals the
 * registration code, and any other code yields null.
 */
package com.fenvivio.pc.wh.parser.SMS.decoder;

import android.content.Context;

import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.UserModel;
import com.fenvivio.pc.wh.utils.Constants;

/**
 * Parses the Registration SMS, given by the WH server,
 * into a UserModel
 */
public class RegistrationSMSDecoder {
    /**
     * These are the field positions after splitting, so a complete record needs at least ten
     * elements.
     */
    private static final int INDEX_TC = 0;
    private static final int INDEX_USERID = 1;
    private static final int INDEX_INTANCE_ID = 2;
    private static final int INDEX_IP = 3;
    private static final int INDEX_PORT = 4;
    private static final int INDEX_OWNER = 5;
    private static final int INDEX_STATE = 6;
    private static final int INDEX_MEM_ID = 7;
    private static final int INDEX_MARKET = 8;
    private static final int INDEX_SUBMARKET = 9;


    public static UserModel decodeResponse(final Context context, String smsMessage)
            throws Exception {

        final AppPreferences appPreferences = new AppPreferences(context);
        String seperator = appPreferences.getSMSSeperator();

        UserModel user = null;

        String[] attributes = smsMessage.split(seperator);
        // Parsed outside the try, so an empty or non-numeric first field throws to the caller
        // instead of being logged.
        final int transCode = Integer.parseInt(attributes[INDEX_TC]);

        // Registration transaction code
        if (transCode == Constants.TransCodes.TC_REGISTRATION) {
            try {

                // Setters run in index order and a failure is only logged, so the user can come
                // back partly filled. With six elements, reading index 6 throws, leaving state,
                // member id, market and sub-market unset. A non-numeric port stops the copy at the
                // same point.
                user = new UserModel();
                user.setTransCode(transCode);
                user.setUserId(attributes[INDEX_USERID]);
                user.setInstanceID(attributes[INDEX_INTANCE_ID]);
                user.setIPAddress(attributes[INDEX_IP]);
                user.setPort(Integer.parseInt(attributes[INDEX_PORT]));
                user.setOwner(attributes[INDEX_OWNER]);
                user.setState(attributes[INDEX_STATE]);
                user.setMemberID(attributes[INDEX_MEM_ID]);
                user.setMarket(attributes[INDEX_MARKET]);
                user.setSubMarket(attributes[INDEX_SUBMARKET]);

            } catch (Exception ex) {
                Logger.log(ex);
            }
        }
        return user;
    }


}
