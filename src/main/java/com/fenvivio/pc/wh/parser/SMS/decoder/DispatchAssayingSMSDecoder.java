/*
 * Splits a dispatch-assaying SMS on the separator stored in preferences and copies its transaction
 * code, dispatch id and status into a ModelDispatchAssaying.
 */
package com.fenvivio.pc.wh.parser.SMS.decoder;

import android.content.Context;

import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelDispatchAssaying;

/**
 * Decodes the DispatchAssaying SMS Response
 */
public class DispatchAssayingSMSDecoder {
    /**
     * These are the field positions after splitting, and any elements past index 2 are ignored.
     */
    static final int INDEX_TC = 0;
    static final int INDEX_DID = 1;
    static final int INDEX_STTS = 2;

    public static ModelDispatchAssaying decode(Context context, String message) {

        ModelDispatchAssaying modelDispatchAssaying = null;
        try {
            final AppPreferences appPreferences = new AppPreferences(context);

            modelDispatchAssaying = new ModelDispatchAssaying();
            // split treats the separator as a regular expression. All three fields are read before
            // any setter runs, so a short message or a non-numeric code returns an empty model
            // rather than a partly filled one. Null is returned only if building AppPreferences
            // throws.
            String[] attributes = message.split(appPreferences.getSMSSeperator());
            final int transCode = Integer.parseInt(attributes[INDEX_TC]);
            String dispatchId = attributes[INDEX_DID];
            String status = attributes[INDEX_STTS];

            modelDispatchAssaying.setTransCode(transCode);
            modelDispatchAssaying.setDispatchID(dispatchId);
            modelDispatchAssaying.setStatus(status);

        } catch (Exception ex) {
            Logger.log(ex);
        }

        return modelDispatchAssaying;
    }
}
