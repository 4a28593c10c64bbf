/*
 * Adds to ConnectionListener a method that receives one packet's result string.
 */
package com.fenvivio.pc.wh.listeners;

public interface ProgressiveConnectionListener extends ConnectionListener {
    void notifyPacketReceived(String result);

}
