/*
 * Runs one request–response exchange with the secondary server on a background thread. It reuses a
 * socket held statically in NetworkUtils and shared by all instances. modifiedHandleRequest opens
 * that socket if it is missing or closed, writes the request bytes, then reads until the reply
 * contains the end marker. It reports packet progress through onReceivePacket and the full text
 * through notifyReadCompleted, while a null request only checks connectivity. A socket failure
 * resets the shared socket so the next call reconnects, and it is reported through
 * notifySocketError rather than thrown.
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

/**
 * Sends requests over the secondary socket and notifies the response to the listener
 */

public class SecondaryRouteConnectionManager {

    private Context mContext;
    private ConnectionListener m_ConnectionListener;
    /**
     * Holds the reply text, which starts empty and is rebuilt from every byte read so far on each
     * pass of the read loop.
     */
    private String m_Response = "";

    /**
     * Set true only when the end marker is seen; nothing here clears it, so callers reset it
     * through setM_IsFetchCompleted.
     */
    boolean m_IsFetchCompleted;
    Thread l_WorkerThread;
    byte[] m_RequestData;


    /**
     * Creates a request processor for Generic purposes.
     *
     * @param context  Context of the Calling Activity
     * @param listener Listener callback invoked when the response is received
     *                 in String format
     */

    public SecondaryRouteConnectionManager(Context context, ConnectionListener listener) {
        mContext = context;
        m_ConnectionListener = listener;
        m_IsFetchCompleted = false;
    }


    /**
     * Set only on the null-request connectivity path.
     */
    boolean m_Read_Response_Completed = false;


    /**
     * Returns as soon as the worker starts, without waiting for it, so the returned string is
     * whatever m_Response held at that moment; the reply to this request reaches callers through
     * the listener.
     */
    public String modifiedHandleRequest(final byte[] requestData) throws Exception {
        Logger.log(Constants.TIME_OUT + "");

        this.m_RequestData = requestData;
        l_WorkerThread = new Thread(new Runnable() {
            @Override
            public void run() {

                String l_EncodedServerIP, l_EncodedServerPort;
                try {
                    // The prefixed, Base64-encoded address and port are used only for the log
                    // lines below, while the socket uses the raw values; the catch repeats the
                    // encoding with the platform default charset.
                    l_EncodedServerIP = new String(Base64.encode(("SERVER_IP_ADD" + NetworkUtils.getSecondaryHostIPAddress(mContext)).getBytes("UTF-8"), Base64.DEFAULT));
                } catch (UnsupportedEncodingException e) {
                    l_EncodedServerIP = new String(Base64.encode(("SERVER_IP_ADD" + NetworkUtils.getSecondaryHostIPAddress(mContext)).getBytes(), Base64.DEFAULT));

                }
                try {
                    l_EncodedServerPort = new String(Base64.encode(("SERVER_PORT" + NetworkUtils.getSecondaryHostPortNumber(mContext)).getBytes("UTF-8"), Base64.DEFAULT));
                } catch (UnsupportedEncodingException e) {
                    l_EncodedServerPort = new String(Base64.encode(("SERVER_PORT" + NetworkUtils.getSecondaryHostPortNumber(mContext)).getBytes(), Base64.DEFAULT));
                }
                Logger.log(l_EncodedServerIP);
                Logger.log(l_EncodedServerPort);
                try {

                    if (m_RequestData != null) {
                        Logger.log(Utils.encodePackets(new String(m_RequestData)));
                    }

                    // The socket is shared, so it is created only when absent, unbound or closed,
                    // and otherwise the earlier connection is reused; the read timeout set here
                    // makes a stalled read throw SocketTimeoutException.
                    if (NetworkUtils.mSecondarySocket == null ||
                            !NetworkUtils.mSecondarySocket.isBound() ||
                            NetworkUtils.mSecondarySocket.isClosed()) {

                        NetworkUtils.mSecondarySocket = new Socket(NetworkUtils.getSecondaryHostIPAddress(mContext),
                                NetworkUtils.getSecondaryHostPortNumber(mContext));
                        NetworkUtils.mSecondarySocket.setKeepAlive(true);
                        NetworkUtils.mSecondarySocket.setSoTimeout(Constants.TIME_OUT);
                    }


                    /*
                    * If request data is null, but socket is connected,
                    * update the UI that connection is established with Server.
                    * */
                    if (m_RequestData == null) {
                        m_Read_Response_Completed = true;
                        if (!NetworkUtils.mSecondarySocket.isClosed()) {
                            m_ConnectionListener.notifyReadCompleted(
                                    "Connected");
                        } else {
                            m_ConnectionListener.notifyReadCompleted(
                                    "Disconnected");
                        }

                    } else {


                        InputStream l_InputStream = NetworkUtils.mSecondarySocket.getInputStream();

                        OutputStream l_OutputStream = NetworkUtils.mSecondarySocket.getOutputStream();

                        l_OutputStream.write(m_RequestData);

                        // The reply may arrive across several reads, so bytes are appended to this
                        // 1 MiB buffer until the end marker shows up.
                        ByteArrayOutputStream l_ByteArrayOutputStream = new ByteArrayOutputStream(1024 * 1024);
                        byte[] l_FetchBuffer = new byte[1024 * 1024];
                        int len;

                        while ((len = l_InputStream.read(l_FetchBuffer)) != -1) {
                            l_ByteArrayOutputStream.write(l_FetchBuffer, 0, len);
                            // Decodes all bytes read so far with the platform default charset, so
                            // the marker checks also catch a marker split across two reads.
                            m_Response = l_ByteArrayOutputStream.toString();

                            if (!m_Response.contains(Constants.TcpHandler.MAIN_PACKET_END_END)) {
                                if (m_Response.contains("NOP") && m_Response.contains("SEQ")) {
                                    // Counts packets by splitting on the packet-end marker: a
                                    // reply with two markers and a partial packet after them gives
                                    // three pieces, and split drops trailing empty pieces.
                                    String[] l_Splits = m_Response.split(Constants.TcpHandler.MAIN_PACKET_END);
                                    int l_PacketsRead = l_Splits.length;

                                    int l_nopIndex = m_Response.indexOf("NOP");
                                    int l_packetSizeTemp = m_Response.indexOf("SEQ");

                                    try {
                                        // Takes the count from between NOP and SEQ, skipping one
                                        // character after NOP and one before SEQ; for "NOP=12,SEQ"
                                        // this is substring(4, 6), which gives 12. A malformed
                                        // count only skips progress for this read.
                                        String l_PacketsExpectedTemp = m_Response.substring(l_nopIndex + 4, l_packetSizeTemp - 1);

                                        int l_PacketsExpected = Integer.parseInt(l_PacketsExpectedTemp);
                                        /*
                                        * Total packets to read, packets read so far
                                        * */

                                        m_ConnectionListener.onReceivePacket(
                                                l_PacketsExpected, l_PacketsRead);
                                    } catch (IndexOutOfBoundsException | NumberFormatException e) {
                                        // Packet count not readable from this reply; progress is skipped.
                                    }
                                }
                                /*
                                * If Complete data is not fetched,
                                * keep the thread sleeping for while
                                * */
                                try {
                                    // sleep is static, so this pauses the worker itself for 100 ms
                                    // between reads; an interrupt just resumes reading.
                                    l_WorkerThread.sleep(100);
                                } catch (Exception e) {
                                    continue;
                                }

                            } else {
                                // Leaving on the end marker keeps the socket open for the next
                                // request.
                                m_IsFetchCompleted = true;
                                break;
                            }

                        }

                        // len is -1 only when the server ended the stream before the end marker;
                        // the socket is then dropped so the next call reconnects, and the partial
                        // reply is still delivered below.
                        if (len == -1) {
                            NetworkUtils.resetSecondarySocket();
                        }

                        Logger.log(Utils.encodePackets(m_Response));

                        /*
                        * Notifying through the listener, that the read operation is completed
                        * */


                        m_ConnectionListener.notifyReadCompleted(m_Response.toString());

                    }

                } catch (UnknownHostException ex) {
                    // These catches must stay in this order because each narrower exception
                    // subclasses IOException; notifySocketError gets false only for a timeout, and
                    // every path closes the shared socket.
                    m_ConnectionListener.notifySocketError(true);
                    NetworkUtils.resetSecondarySocket();
                    Logger.log(ex);

                } catch (SocketTimeoutException ex) {
                    m_ConnectionListener.notifySocketError(false);
                    NetworkUtils.resetSecondarySocket();
                    ex.printStackTrace();
                    Logger.log(ex);
                } catch (SocketException ex) {
                    m_ConnectionListener.notifySocketError(true);
                    NetworkUtils.resetSecondarySocket();
                    ex.printStackTrace();
                    Logger.log(ex);
                } catch (IOException ex) {
                    m_ConnectionListener.notifySocketError(true);
                    NetworkUtils.resetSecondarySocket();
                    ex.printStackTrace();
                    Logger.log(ex);
                }

            }
        });
        l_WorkerThread.start();

        return m_Response;
    }

    public boolean isM_IsFetchCompleted() {
        return m_IsFetchCompleted;
    }

    public void setM_IsFetchCompleted(boolean m_IsFetchCompleted) {
        this.m_IsFetchCompleted = m_IsFetchCompleted;
    }

    /**
     * Socket.isConnected stays true after close, so this returns false only when no socket exists,
     * for example after a reset nulled the field.
     */
    public static boolean isSocketConnected() {
        if (NetworkUtils.mSecondarySocket != null)
            return NetworkUtils.mSecondarySocket.isConnected();
        return false;

    }
}
