/*
 * Holds the app's sockets as static fields shared by every caller, and resolves server addresses,
 * ports and a contact number by environment. Each getter builds a fresh AppPreferences and checks
 * the UAT flag first, then SIT, then falls back to fixed defaults, so UAT wins when both flags are
 * set.
 */
package com.fenvivio.pc.wh.networkmanager.utils;

import android.content.Context;

import com.fenvivio.pc.wh.database.AppPreferences;

import java.net.Socket;

public class NetworkUtils {

    /**
     * Static, so any connection manager reads and replaces the same socket; a null value tells the
     * next user to open a new one.
     */
    public static Socket mSecondarySocket;
    public static Socket m_Socket;
    public static Socket m_SocketRegistration;
    public static Socket mPrimarySocket;

    public static void resetBusinessSocket() {
        if (m_Socket != null) {
            try {
                // The field is cleared only after close succeeds, so if close throws the old
                // socket stays referenced; the other reset methods follow the same pattern.
                m_Socket.close();
                m_Socket = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void resetPrimarySocket() {
        if (mPrimarySocket != null) {
            try {
                mPrimarySocket.close();
                mPrimarySocket = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void resetSecondarySocket() {
        if (mSecondarySocket != null) {
            try {
                mSecondarySocket.close();
                mSecondarySocket = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static String getPrimaryHostIPAddress(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        if (appPreferences.getIsUATConnected()) {
            // Under UAT the address comes from manually saved preferences; the other environments
            // use fixed values.
            return appPreferences.getManualUatPrimaryServerIP();
        } else if (appPreferences.getIsSITConnected()) {
            return "203.0.113.51";
        } else {
            return "primary.host.example";
        }
    }

    public static int getPrimaryHostPortNumber(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        if (appPreferences.getIsUATConnected()) {
            return appPreferences.getManualUatPrimaryServerPort();
        } else if (appPreferences.getIsSITConnected()) {
            return 48662;
        } else {
            return 40009;
        }
    }

    public static String getHostMobileNumber(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        if (appPreferences.getIsUATConnected()) {
            // Returns a fixed number per environment, chosen by the same flag order as the host
            // getters.
            return "9000000001";
        } else if (appPreferences.getIsSITConnected()) {
            return "9000000002";

        } else {
            return "9000000003";
        }
    }


    public static String getSecondaryHostIPAddress(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        if (appPreferences.getIsUATConnected()) {
            return appPreferences.getManualUatSecondaryServerIP();
        } else if (appPreferences.getIsSITConnected()) {
            return "203.0.113.51";
        } else {
            return "secondary.host.example";
        }
    }

    /**
     * In SIT both the secondary address and port match the primary ones, and by default the ports
     * match too, so only the host name differs.
     */
    public static int getSecondaryHostPortNumber(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        if (appPreferences.getIsUATConnected()) {
            return appPreferences.getManualUatSecondaryServerPort();
        } else if (appPreferences.getIsSITConnected()) {
            return 48662;
        } else {
            return 40009;
        }
    }

}
