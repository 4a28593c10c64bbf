/*
 * Stand-in for the route and business servers of the warehouse app: the TCP listener. One port
 * serves both roles (route TCs 10001/10014/10015 and business TCs 9060-9070). Requests and
 * replies are UTF-8, framed as KEYµvalueß...ß÷° (request) and pkt÷pkt÷° (reply); connections stay
 * open and are served one request after another. The work itself is done by Service.
 *
 * Run alone: java -cp target/standin standin.server.StandInServer [port] [dataFile]
 * (defaults 40010 and stubs/server/data.txt). Tests: StandInServer.start(0, dataPath) on 127.0.0.1.
 */
package standin.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer implements AutoCloseable {

    private final ServerSocket serverSocket;
    private final Service service;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    private StandInServer(ServerSocket serverSocket, Service service) {
        this.serverSocket = serverSocket;
        this.service = service;
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. The data file is only read. */
    public static StandInServer start(int port, Path dataFile) throws IOException {
        StandInServer server = open(port, dataFile, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(server::acceptLoop, "stand-in-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    private static StandInServer open(int port, Path dataFile, InetAddress bindAddress) throws IOException {
        return new StandInServer(new ServerSocket(port, 50, bindAddress), new Service(Data.load(dataFile)));
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** The OTP last made by 10014 for this mobile number and still pending, or null. */
    public String lastOtp(String mobile) {
        return service.pendingOtp(mobile);
    }

    /** Forgets every login, as the real server does when sessions expire: business requests get 915 until 10001. */
    public void expireSessions() {
        service.expireSessions();
    }

    /** A copy of the stored arrival (wire keys: ARID, STTS, AAQTY, ...), or null. */
    public Map<String, String> arrival(String arrivalId) {
        return service.arrival(arrivalId);
    }

    /** Copies of the stored rejected lots of an arrival or a dispatch (keys: LOTID, QTY, NOB, RTYPE, RMK, ...). */
    public List<Map<String, String>> rejections(String parentId) {
        return service.rejections(parentId);
    }

    /** Copies of the stored assayings of a dispatch, data file's first, then each 9065 (DID, APM, APMV, ...). */
    public List<Map<String, String>> dispatchAssayings(String dispatchId) {
        return service.dispatchAssayings(dispatchId);
    }

    /** Copies of the per-bag results 9068 stored for the arrival (QRCODE, STTS, RMK, LOTID, ...). */
    public List<Map<String, String>> qrAssayings(String arrivalId) {
        return service.qrAssayings(arrivalId);
    }

    @Override
    public void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket client = serverSocket.accept();
                clients.add(client);
                Thread worker = new Thread(() -> serve(client), "stand-in-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** Reads requests up to '°' one after another and answers each on the same connection. */
    private void serve(Socket client) {
        try (Socket socket = client) {
            Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            String host = socket.getLocalAddress().getHostAddress();
            StringBuilder request = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                request.append((char) c);
                if (c == '°') {
                    String reply = service.handle(request.toString(), host, port());
                    out.write(reply.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    request.setLength(0);
                }
            }
        } catch (IOException e) {
            // client went away
        } finally {
            clients.remove(client);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 40010;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.txt");
        // Listens on all interfaces so that a device on the network can reach it too.
        StandInServer server = open(port, data, null);
        System.out.println("stand-in: route + business server on port " + server.port() + ", data " + data);
        server.acceptLoop();
    }
}
