/*
 * Splits an SMS part on apostrophes, parsing the first field as an integer transaction code and
 * taking the last field as the status; any exception is swallowed.
 */
package com.fenvivio.pc.wh.receiver;

import android.content.Context;

import com.fenvivio.pc.wh.database.AppPreferences;

public class ProcessSMS {

    public static void process(Context mContext, String part) {

        AppPreferences preferences = new AppPreferences(mContext);
        try {

            int TransCode = Integer.parseInt(part.split("'")[0]);
            String[] response = part.split("'");

            String status = response[response.length - 1];

        } catch (Exception e) {
        }
    }
}
