// Part of the replacement for the care-centre web service (a stand-in, not the centre's server): the
// HTTPS side of the service address. It takes the app's HTTPS calls as their proxy, ends their TLS with
// the stand-in's own certificate and hands the requests on to the service's plain HTTP port.
package careservice;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * A proxy for CONNECT requests alone: each tunnel gets a TLS server end with the key of the key
 * store of the system property service.keystore (default target/service.p12, which the build makes
 * with keytool for service.example), and its requests go on to the given port on this machine.
 */
public class TlsProxy {
    static final char[] PASSWORD = "careservice".toCharArray();

    private final int target;
    private final SSLContext tls;
    private final ServerSocket server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** Listens on the given port (0: a free one). */
    public TlsProxy(int port, int target) throws IOException {
        this.target = target;
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(System.getProperty("service.keystore", "target/service.p12"));
            try {
                keys.load(in, PASSWORD);
            } finally {
                in.close();
            }
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD);
            tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        executor.execute(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket client = server.accept();
                        executor.execute(new Runnable() {
                            public void run() {
                                tunnel(client);
                            }
                        });
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        });
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        executor.shutdownNow();
    }

    private void tunnel(Socket client) {
        try {
            String head = head(client.getInputStream());
            OutputStream out = client.getOutputStream();
            if (!head.startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            final SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
            secure.setUseClientMode(false);
            final Socket service = new Socket("127.0.0.1", target);
            executor.execute(new Runnable() {
                public void run() {
                    copy(secure, service);
                }
            });
            copy(service, secure);
        } catch (IOException e) {
            // the app or the service closed the connection
        } finally {
            close(client);
        }
    }

    /** The request line and headers of the CONNECT request, up to the blank line. */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int c; (c = in.read()) >= 0; ) {
            head.append((char) c);
            if (head.toString().endsWith("\r\n\r\n"))
                break;
        }
        return head.toString();
    }

    /** Copies until either side closes, then closes both. */
    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed the connection
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
