/*
 * Writes a request to the primary host over the static NetworkUtils.mPrimarySocket from a
 * background thread and streams the reply back through a ConnectionListener. The host and port are
 * looked up from NetworkUtils for the stored Context each time they are used. The caller gets
 * control back at once. Progress, the full text, probe status and socket errors all arrive as
 * callbacks, and any failure resets the primary socket so the next request opens a fresh one.
 */
package com.fenvivio.pc.wh.networkmanager;

import android.content.Context;
import android.util.Base64;

import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PrimaryRouteConnectionManager {

    //region Member variable declaration
    private Context mContext;
    private ConnectionListener m_ConnectionListener;
    /**
     * Accumulated reply text. It is rebuilt from every byte received after each read and survives
     * into the next call.
     */
    private String m_Response = "";
    byte[] m_RequestData;
    boolean m_Read_Response_Completed = false;
    Thread l_WorkerThread;

    public boolean isM_IsFetchCompleted() {
        return m_IsFetchCompleted;
    }

    public void setM_IsFetchCompleted(boolean m_IsFetchCompleted) {
        this.m_IsFetchCompleted = m_IsFetchCompleted;
    }

    /**
     * Set true only once the end marker arrives. It starts false and is cleared only through the
     * setter.
     */
    boolean m_IsFetchCompleted;
    //endregion


    public PrimaryRouteConnectionManager(Context m_Context, ConnectionListener m_ConnectionListener) {
        this.mContext = m_Context;
        this.m_ConnectionListener = m_ConnectionListener;
        m_IsFetchCompleted = false;
    }

    /**
     * The returned string is m_Response as it stood before the worker ran, empty on first use. The
     * real reply for this request is passed to notifyReadCompleted.
     */
    public String modifiedHandleRequest(final byte[] m_RequestData) throws Exception {
        Logger.log("" + Constants.TIME_OUT);
        this.m_RequestData = m_RequestData;
        l_WorkerThread = new Thread(new Runnable() {
            public void run() {
                String l_HexaNetsIP = "";
                String l_HexaPortNum = "";
                try {
                    // The encoded host and port strings exist only for the log. The no-argument
                    // getBytes branch runs if UTF-8 is rejected.
                    l_HexaNetsIP = new String(Base64.encode(("SERVER_IP_ADD" + NetworkUtils.getPrimaryHostIPAddress(mContext)).getBytes("UTF-8"), Base64.DEFAULT));
                } catch (UnsupportedEncodingException e) {
                    l_HexaNetsIP = new String(Base64.encode(("SERVER_IP_ADD" + NetworkUtils.getPrimaryHostIPAddress(mContext)).getBytes(), Base64.DEFAULT));
                }
                try {
                    l_HexaPortNum = new String(Base64.encode(("SERVER_PORT" + NetworkUtils.getPrimaryHostPortNumber(mContext)).getBytes("UTF-8"), Base64.DEFAULT));
                } catch (UnsupportedEncodingException e) {
                    l_HexaPortNum = new String(Base64.encode(("SERVER_PORT" + NetworkUtils.getPrimaryHostPortNumber(mContext)).getBytes(), Base64.DEFAULT));
                }
                Logger.log(l_HexaNetsIP);
                Logger.log(l_HexaPortNum);
                try {
                    if (PrimaryRouteConnectionManager.this.m_RequestData != null)
                        Logger.log(Utils.encodePackets(new String(PrimaryRouteConnectionManager.this.m_RequestData)));
                    // The primary socket is reused while open. Otherwise a new one is created with
                    // keep-alive and a Constants.TIME_OUT read timeout, which turns a silent
                    // server into a SocketTimeoutException.
                    if (NetworkUtils.mPrimarySocket == null || NetworkUtils.mPrimarySocket.isBound() == false || NetworkUtils.mPrimarySocket.isClosed() == true) {
                        NetworkUtils.mPrimarySocket = new Socket(NetworkUtils.getPrimaryHostIPAddress(mContext), NetworkUtils.getPrimaryHostPortNumber(mContext));
                        NetworkUtils.mPrimarySocket.setKeepAlive(true);
                        NetworkUtils.mPrimarySocket.setSoTimeout(Constants.TIME_OUT);
                    }
                    // With no payload, the call only checks or opens the connection and reports
                    // its state as "Connected" or "Disconnected".
                    if (PrimaryRouteConnectionManager.this.m_RequestData == null) {
                        m_Read_Response_Completed = true;
                        if (!NetworkUtils.mPrimarySocket.isClosed())
                            m_ConnectionListener.notifyReadCompleted("Connected");
                        else
                            m_ConnectionListener.notifyReadCompleted("Disconnected");
                        return;
                    }
                    InputStream input = NetworkUtils.mPrimarySocket.getInputStream();
                    OutputStream l_OutputStream = NetworkUtils.mPrimarySocket.getOutputStream();
                    l_OutputStream.write(PrimaryRouteConnectionManager.this.m_RequestData);
                    // A 1 MiB buffer collects the reply, and the full text is decoded again after
                    // every chunk so that markers spanning two reads are still matched.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024 * 1024);
                    byte[] buffer = new byte[1024 * 1024];
                    int startIndex = 0;
                    int noOfPackets = 0;
                    while (true) {
                        int len = input.read(buffer);
                        // A return of -1 means the peer closed the stream. The primary socket is
                        // discarded, and whatever arrived is still delivered below.
                        if (len == -1) {
                            NetworkUtils.resetPrimarySocket();
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, len);
                        m_Response = byteArrayOutputStream.toString();
                        if (m_Response.contains(Constants.TcpHandler.MAIN_PACKET_END_END)) {
                            m_IsFetchCompleted = true;
                            break;
                        } else {
                            // Progress needs both markers. The count comes from splitting on
                            // MAIN_PACKET_END as a regex, and the number sits between the first
                            // NOP and SEQ, one separator in from each. For example, "NOP:7:SEQ"
                            // yields indexes 0 and 6, and substring(4, 5) = "7".
                            if (m_Response.contains("NOP") && m_Response.contains("SEQ")) {
                                String[] l_Split = m_Response.split(Constants.TcpHandler.MAIN_PACKET_END);
                                noOfPackets = l_Split.length;
                                startIndex = m_Response.indexOf("NOP");
                                int endIndex = m_Response.indexOf("SEQ");
                                // An empty or inverted range is ignored. An unparsable number is
                                // logged, turned into -1, and not sent to onReceivePacket.
                                if (startIndex + 4 <= endIndex - 1) {
                                    String l_SequenceNumber = m_Response.substring(startIndex + 4, endIndex - 1);
                                    int l_Sequence;
                                    try {
                                        l_Sequence = Integer.parseInt(l_SequenceNumber);
                                    } catch (NumberFormatException e) {
                                        l_Sequence = -1;
                                        Logger.log(e);
                                    }
                                    if (l_Sequence >= 0)
                                        m_ConnectionListener.onReceivePacket(l_Sequence, noOfPackets);
                                }
                            }
                        }
                        try {
                            // Thread.sleep is static, so the 100 ms pause applies to the running
                            // worker between reads.
                            l_WorkerThread.sleep(100);
                        } catch (Exception e) {
                        }
                    }
                    Logger.log(Utils.encodePackets(m_Response));
                    m_ConnectionListener.notifyReadCompleted(m_Response.toString());
                } catch (UnknownHostException e) {
                    m_ConnectionListener.notifySocketError(true);
                    NetworkUtils.resetPrimarySocket();
                    Logger.log(e);
                } catch (SocketTimeoutException e) {
                    m_ConnectionListener.notifySocketError(false);
                    NetworkUtils.resetPrimarySocket();
                    e.printStackTrace();
                    Logger.log(e);
                } catch (SocketException e) {
                    m_ConnectionListener.notifySocketError(true);
                    NetworkUtils.resetPrimarySocket();
                    e.printStackTrace();
                    Logger.log(e);
                } catch (IOException e) {
                    m_ConnectionListener.notifySocketError(true);
                    NetworkUtils.resetPrimarySocket();
                    e.printStackTrace();
                    Logger.log(e);
                }
            }
        });
        l_WorkerThread.start();
        return m_Response;
    }

    /**
     * The result reflects whether the primary socket was ever connected, since Socket.isConnected
     * does not turn false after close.
     */
    public static boolean isSocketConnected() {
        return NetworkUtils.mPrimarySocket != null ? NetworkUtils.mPrimarySocket.isConnected() : false;
    }
}
