/*
 * Stand-in for Amazon S3: the object store the app's image uploads (aws-android-sdk-s3
 * TransferUtility) go to. HTTP on 127.0.0.1, path-style addressing (/bucket/key, which the SDK
 * uses for an IP endpoint). PUT Object stores the body as the file <root>/<bucket>/<key> and
 * answers with the ETag S3 gives a single-part upload, the MD5 of the object in hex, which the SDK
 * checks against its own; a body sent aws-chunked (SigV4 streaming) is stored decoded. A
 * Content-MD5 that does not match the body is refused with BadDigest, as S3 does. Signatures are
 * not checked. Other calls are answered NotImplemented: the app's uploads make none (images are far
 * below the SDK's 5 MB multipart threshold).
 *
 * Run alone: java stubs/s3/standin/s3/S3StandIn.java [port] [folder]
 * (defaults 9000 and target/s3). Tests: S3StandIn.start(0, folder); the endpoint is
 * http://127.0.0.1:<port()>.
 */
package standin.s3;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.concurrent.Executors;

public final class S3StandIn implements AutoCloseable {

    private final HttpServer server;
    private final Path root;

    private S3StandIn(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. Objects go under folder. */
    public static S3StandIn start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        S3StandIn s3 = new S3StandIn(server, folder);
        server.createContext("/", s3::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-s3");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return s3;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            // getPath() is decoded: "/wh-images/arrivals/MH/AA_1.jpg" -> bucket, key
            String path = URI.create(ex.getRequestURI().getRawPath()).getPath();
            String[] bucketAndKey = path.substring(1).split("/", 2);
            byte[] body = readAll(ex.getRequestBody());
            if (bucketAndKey.length == 2 && !bucketAndKey[1].isEmpty() && "PUT".equals(ex.getRequestMethod())) {
                putObject(ex, bucketAndKey[0], bucketAndKey[1], body);
            } else {
                error(ex, 501, "NotImplemented", "A header you provided implies functionality that is not implemented");
            }
        }
    }

    private void putObject(HttpExchange ex, String bucket, String key, byte[] body) throws IOException {
        String sha256 = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
        if (sha256 != null && sha256.startsWith("STREAMING-")) {
            body = decodeChunked(body);
        }
        byte[] md5 = md5(body);
        String contentMd5 = ex.getRequestHeaders().getFirst("Content-MD5");
        if (contentMd5 != null && !contentMd5.equals(Base64.getEncoder().encodeToString(md5))) {
            error(ex, 400, "BadDigest", "The Content-MD5 you specified did not match what we received.");
            return;
        }
        Path file = root.resolve(bucket).resolve(key);
        Files.createDirectories(file.getParent());
        Files.write(file, body);
        ex.getResponseHeaders().set("ETag", "\"" + hex(md5) + "\"");
        ex.sendResponseHeaders(200, -1);
    }

    /** aws-chunked: "<hex size>;chunk-signature=<sig>\r\n<data>\r\n" ... ending with a 0-size chunk. */
    private static byte[] decodeChunked(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (true) {
            int lineEnd = indexOfCrLf(body, pos);
            String header = new String(body, pos, lineEnd - pos, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";", 2)[0].trim(), 16);
            if (size == 0) {
                return out.toByteArray();
            }
            out.write(body, lineEnd + 2, size);
            pos = lineEnd + 2 + size + 2;
        }
    }

    private static int indexOfCrLf(byte[] b, int from) {
        for (int i = from; i < b.length - 1; i++) {
            if (b[i] == '\r' && b[i + 1] == '\n') {
                return i;
            }
        }
        throw new IllegalArgumentException("malformed aws-chunked body");
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message><Resource>" + ex.getRequestURI().getRawPath() + "</Resource></Error>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, xml.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(xml);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
        Path folder = Paths.get(args.length > 1 ? args[1] : "target/s3");
        S3StandIn s3 = start(port, folder);
        System.out.println("stand-in: S3 on http://127.0.0.1:" + s3.port() + ", objects under " + folder.toAbsolutePath());
        // the server's threads are daemons: keep the JVM alive
        Thread.currentThread().join();
    }
}
