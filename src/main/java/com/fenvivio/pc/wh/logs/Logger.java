/*
 * Static logging helper that prefixes each message with Utils.getDate(), then writes it both to
 * Android's debug log under TAG and to Utils.fileReadWrite. The exception overload renders the
 * full stack trace as text and sends it through the string overload.
 */
package com.fenvivio.pc.wh.logs;

import android.util.Log;

import com.fenvivio.pc.wh.utils.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    public static String TAG = "Proc WareHouse";
    public static void log(String message) {
        String log=Utils.getDate()+" "+message;
        try {

            Log.d(TAG,log);
            Utils.fileReadWrite(log);
        }
        catch (Exception e){
            e.printStackTrace();
        }



    }
    public static void log(java.lang.Exception exception) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            exception.printStackTrace(pw);
            String log=sw.toString();
            log(log);
        }
        catch (Exception ecc){
            ecc.printStackTrace();
        }

    }


}
