/** Stand-in chat server: logs users in by id and relays chat messages between them (the app's customer-service chat, port 18901); keeps no history. */
package standin;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Protocol: TCP, UTF-8, one JSON object per line each way; "type" names the frame.
 * <pre>
 * client to server
 *   {"type":"login","from":"USER","dataContent":"TOKEN"}    any user id is accepted
 *   {"type":"msg","from":"A","to":"B","dataContent":"hi","typeu":1,"fp":"F"}
 *                    typeu 1 text, 2 picture URL, 3 car card JSON, 4 voice URL; fp a unique id
 *   {"type":"keepalive"}                                     ignored (the client pings every 3 s)
 *   {"type":"logout","from":"A"}                             the server forgets A and closes
 * server to client
 *   {"type":"login_ack","code":0}                            answer to login: logged in
 *   the msg line exactly as sent                             to B, if B is logged in
 *   {"type":"ack","fp":"F"}                                  to A once the msg was relayed
 *   {"type":"error","code":404,"dataContent":"B is not online","fp":"F"}   to A otherwise
 * </pre>
 * A test acts as a second user with a raw socket:
 * <pre>
 *   Socket s = new Socket(host, 18901);
 *   BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
 *   Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
 *   out.write("{\"type\":\"login\",\"from\":\"kefu\"}\n");
 *   out.flush();
 *   in.readLine();   // {"type":"login_ack","code":0}
 *   out.write("{\"type\":\"msg\",\"from\":\"kefu\",\"to\":\"13800000000\",\"dataContent\":\"hello\",\"typeu\":1,\"fp\":\"f1\"}\n");
 *   out.flush();
 *   in.readLine();   // {"type":"ack","fp":"f1"}, or the error when 13800000000 is not logged in
 *   in.readLine();   // the next line: e.g. a msg to kefu, {"type":"msg","from":"13800000000","to":"kefu",...}
 * </pre>
 */
public final class ChatServer {

    /** A chat message the server received (relayed or not); type is its typeu. */
    public record Message(String from, String to, String content, int type) {
    }

    /** One JSON line; absent fields stay null and are left out when written. */
    private static final class Frame {
        String type;
        String from;
        String to;
        String dataContent;
        Integer typeu;
        String fp;
        Integer code;
    }

    private final Gson gson = new Gson();
    private final ServerSocket serverSocket;
    private final Map<String, Writer> online = new ConcurrentHashMap<>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final List<String> logins = new CopyOnWriteArrayList<>();
    private final List<Message> messages = new CopyOnWriteArrayList<>();

    private ChatServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    public static ChatServer start(String host, int port) throws IOException {
        ServerSocket serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(host, port));
        ChatServer server = new ChatServer(serverSocket);
        Thread thread = new Thread(server::acceptLoop, "chat-server");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    /** Closes the port and every client link. */
    public void stop() {
        close(serverSocket);
        for (Socket s : sockets) {
            close(s);
        }
    }

    /** The user id of every login, in order (a re-login appears again). */
    public List<String> loggedInUsers() {
        return new ArrayList<>(logins);
    }

    /** Every chat message received, in order. */
    public List<Message> messages() {
        return new ArrayList<>(messages);
    }

    /** Waits up to timeoutMillis until the condition holds (checked after each login and message). */
    public synchronized boolean await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    private synchronized void changed() {
        notifyAll();
    }

    private void acceptLoop() {
        try {
            while (true) {
                Socket s = serverSocket.accept();
                sockets.add(s);
                Thread thread = new Thread(() -> serve(s), "chat-client");
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // stopped
        }
    }

    private void serve(Socket s) {
        String user = null;
        Writer out = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            for (String line; (line = in.readLine()) != null; ) {
                Frame frame = gson.fromJson(line, Frame.class);
                if ("login".equals(frame.type)) {
                    user = frame.from;
                    online.put(user, out);
                    logins.add(user);
                    changed();
                    Frame answer = new Frame();
                    answer.type = "login_ack";
                    answer.code = 0;
                    write(out, answer);
                } else if ("msg".equals(frame.type)) {
                    messages.add(new Message(frame.from, frame.to, frame.dataContent, frame.typeu == null ? 0 : frame.typeu));
                    changed();
                    Writer receiver = frame.to == null ? null : online.get(frame.to);
                    Frame answer = new Frame();
                    answer.fp = frame.fp;
                    if (receiver != null && write(receiver, line)) {
                        answer.type = "ack";
                    } else {
                        answer.type = "error";
                        answer.code = 404;
                        answer.dataContent = frame.to + " is not online";
                    }
                    write(out, answer);
                } else if ("logout".equals(frame.type)) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // link closed, or not our protocol
        } finally {
            if (user != null) {
                online.remove(user, out);
            }
            sockets.remove(s);
            close(s);
        }
    }

    private boolean write(Writer out, Frame frame) {
        return write(out, gson.toJson(frame));
    }

    private boolean write(Writer out, String line) {
        synchronized (out) {
            try {
                out.write(line + "\n");
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
