/*
 * Connection callback for the full read result, a socket error flag, and packet progress counts.
 */
package com.fenvivio.pc.wh.listeners;

public interface ConnectionListener {
    void notifyReadCompleted(String result);
    void notifySocketError(boolean isErrorOccured);
    void onReceivePacket(int totalFilesCount,int currentCount);
}
