package imserver;

/*
 * STAND-IN MESSAGE SERVER for the app's TMTP connection (com.solvotec.im.connect). Not the real IM service: a small
 * TCP server on loopback that reads the frames PacketWriter writes (com.solvotec.im.connect.packet.PacketData with
 * the Jce structs of com.solvotec.im.toon) and answers with the frames PacketReader reads:
 *   login (1)          -> login answer (2), code 0; the socket is then known under the login's client id
 *   offline fetch (57) -> the messages kept for this client while it was away (58), code 0; only after this fetch
 *                         are messages passed straight on to the connection (until then they are kept for it)
 *   message (50..63)   -> ack to the sender (49) with the new sequence id, and the message, sequence id set, to every
 *                         live connection of the addressee (to_client_id, else "to"); kept for it when none is live.
 *                         A message sent again under the same id from the same sender is only acked again.
 *                         A group chat message (53, to "gc_GROUPID") goes to each member of the group but the sender:
 *                         the user ids the group service knows (the stand-in HTTP server at "toon.base.url",
 *                         api.im.example/groupchat/getGroupChatMemberUserIds, answering from what the app sent it)
 *   history (60)       -> the stored messages between the two ids below the given sequence id (61)
 * How to start it: a test calls StandInMessageServer.start() (an ephemeral port; it sets the system property
 * "toon.im.address" to "127.0.0.1:PORT", the setting the app's chat engine connects to) and stop() afterwards; the
 * program's start command calls startDefault() (port 18090), or runs it alone: java imserver.StandInMessageServer.
 */

import com.solvotec.im.connect.packet.PacketData;
import com.solvotec.im.toon.ConnectReq;
import com.solvotec.im.toon.ConnectResp;
import com.solvotec.im.toon.MsgAck;
import com.solvotec.im.toon.MsgReq;
import com.solvotec.im.toon.OffMsgCountItem;
import com.solvotec.im.toon.OffMsgCountResp;
import com.solvotec.im.toon.OffMsgItem;
import com.solvotec.im.toon.OffMsgReq;
import com.solvotec.im.toon.OffMsgResp;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** Loopback TMTP server passing each message on to the connection it is addressed to. */
public class StandInMessageServer {

    /** The setting ("host:port") the chat engine connects to. */
    public static final String ADDRESS_PROPERTY = "toon.im.address";
    public static final int DEFAULT_PORT = 18090;

    private final ServerSocket serverSocket;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    /** Messages kept for client ids with no live connection, with their message type. */
    private final Map<String, List<OffMsgItem>> offline = new HashMap<>();
    /** Every message passed on, for history requests. */
    private final List<OffMsgItem> history = new ArrayList<>();
    private final AtomicLong seq = new AtomicLong(System.currentTimeMillis());

    private StandInMessageServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stand-in message server");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts on an ephemeral port and points the app's setting at it. */
    public static StandInMessageServer start() throws IOException {
        StandInMessageServer server = new StandInMessageServer(0);
        System.setProperty(ADDRESS_PROPERTY, "127.0.0.1:" + server.getPort());
        return server;
    }

    /** The program's own server, unless the setting already names another. */
    public static StandInMessageServer startDefault() throws IOException {
        if (System.getProperty(ADDRESS_PROPERTY) != null) {
            return null;
        }
        StandInMessageServer server = new StandInMessageServer(DEFAULT_PORT);
        System.setProperty(ADDRESS_PROPERTY, "127.0.0.1:" + DEFAULT_PORT);
        return server;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Client c : clients) {
            c.close();
        }
        clients.clear();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Client client = new Client(serverSocket.accept());
                clients.add(client);
                Thread t = new Thread(client::readLoop, "stand-in message client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static byte[] encode(JceStruct struct) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("utf-8");
        struct.writeTo(os);
        return os.toByteArray();
    }

    private static <T extends JceStruct> T decode(T struct, byte[] bytes) {
        JceInputStream is = new JceInputStream(bytes);
        is.setServerEncoding("utf-8");
        struct.readFrom(is);
        return struct;
    }

    private synchronized void handle(Client client, PacketData packet) {
        int type = packet.getType();
        switch (type) {
            case 0: // keep alive
            case 49: // ack of a delivered message
            case 59: // acks of an offline page
                break;
            case 1: {
                ConnectReq req = decode(new ConnectReq(), packet.getPayload());
                client.clientId = req.getClient_id();
                ConnectResp resp = new ConnectResp();
                resp.setCode(client.clientId == null || client.clientId.isEmpty() ? 1 : 0);
                client.send(2, encode(resp));
                break;
            }
            case 3: // logout
                client.close();
                break;
            case 57:
            case 58: {
                List<OffMsgItem> kept = offline.remove(client.clientId);
                OffMsgCountResp resp = new OffMsgCountResp();
                resp.setCode(0);
                ArrayList<OffMsgCountItem> counts = new ArrayList<>();
                if (kept != null) {
                    Map<Integer, OffMsgCountItem> byType = new HashMap<>();
                    for (OffMsgItem item : kept) {
                        OffMsgCountItem countItem = byType.get(item.getType());
                        if (countItem == null) {
                            countItem = new OffMsgCountItem();
                            countItem.setType(item.getType());
                            countItem.setMsgs(new ArrayList<MsgReq>());
                            byType.put(item.getType(), countItem);
                            counts.add(countItem);
                        }
                        countItem.getMsgs().add(item.getItem());
                        countItem.count = countItem.getMsgs().size();
                    }
                }
                resp.setMsg_counts(counts);
                client.send(58, encode(resp));
                // from now on messages go straight to this connection, after the offline page on the same socket
                client.ready = true;
                break;
            }
            case 60: {
                OffMsgReq req = decode(new OffMsgReq(), packet.getPayload());
                ArrayList<OffMsgItem> found = new ArrayList<>();
                for (int i = history.size() - 1; i >= 0 && found.size() < req.getCount(); i--) {
                    OffMsgItem item = history.get(i);
                    MsgReq m = item.getItem();
                    boolean between = (eq(m.getFrom(), req.getFrom()) && eq(m.getTo(), req.getTo()))
                            || (eq(m.getFrom(), req.getTo()) && eq(m.getTo(), req.getFrom()))
                            || (item.getType() == 53 && eq(m.getTo(), req.getTo()));
                    if (between && (req.getSeq_id() <= 0 || m.getSeq_id() < req.getSeq_id())) {
                        found.add(0, item);
                    }
                }
                OffMsgResp resp = new OffMsgResp();
                resp.setCode(0);
                resp.setMsgs(found);
                client.send(61, encode(resp));
                break;
            }
            default:
                if (type >= 50 && type <= 63) {
                    passOn(client, type, decode(new MsgReq(), packet.getPayload()));
                }
                break;
        }
    }

    private void passOn(Client sender, int type, MsgReq msg) {
        // the app sends again what is not acked yet when its offline fetch ends: one message per id, acked again
        OffMsgItem resent = null;
        for (OffMsgItem h : history) {
            if (msg.getMsg_id() != null && !msg.getMsg_id().isEmpty() && eq(h.getItem().getMsg_id(), msg.getMsg_id())
                    && eq(h.getItem().getFrom(), msg.getFrom())) {
                resent = h;
            }
        }
        msg.setSeq_id(resent != null ? resent.getItem().getSeq_id() : seq.incrementAndGet());
        MsgAck ack = new MsgAck();
        ack.setMsg_id(msg.getMsg_id());
        ack.setSeq_id(msg.getSeq_id());
        ack.setFrom(msg.getFrom());
        ack.setTo(msg.getTo());
        ack.setType(type);
        ack.setPriority(msg.getPriority());
        sender.send(49, encode(ack));
        if (resent != null) {
            return;
        }

        OffMsgItem item = new OffMsgItem();
        item.setType(type);
        item.setItem(msg);
        history.add(item);

        String addressee = msg.getTo_client_id() != null && !msg.getTo_client_id().isEmpty()
                ? msg.getTo_client_id() : msg.getTo();
        List<String> addressees = new ArrayList<>();
        if (type == 53 && msg.getTo() != null) {
            for (String member : groupMembers(msg.getTo().replaceFirst("^gc_", ""))) {
                if (!member.equals(sender.clientId) && !addressees.contains(member)) {
                    addressees.add(member);
                }
            }
        }
        if (addressees.isEmpty() && addressee != null) {
            addressees.add(addressee);
        }
        byte[] bytes = encode(msg);
        for (String to : addressees) {
            boolean delivered = false;
            for (Client c : clients) {
                if (c != sender && c.ready && to.equals(c.clientId)) {
                    delivered |= c.send(type, bytes);
                }
            }
            if (!delivered) {
                List<OffMsgItem> kept = offline.get(to);
                if (kept == null) {
                    kept = new ArrayList<>();
                    offline.put(to, kept);
                }
                kept.add(item);
            }
        }
    }

    /** The user ids of a group chat's members, as the stand-in HTTP server knows them; none when it is not up. */
    private static List<String> groupMembers(String groupId) {
        List<String> members = new ArrayList<>();
        String base = System.getProperty("toon.base.url");
        if (base == null) {
            return members;
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(base
                    + "/api.im.example/groupchat/getGroupChatMemberUserIds").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            com.google.gson.JsonObject in = new com.google.gson.JsonObject();
            in.addProperty("groupId", groupId);
            try (OutputStream out = http.getOutputStream()) {
                out.write(in.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream answer = http.getInputStream()) {
                JsonElement data = JsonParser.parseString(new String(answer.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("data");
                if (data != null && data.isJsonArray()) {
                    for (JsonElement id : data.getAsJsonArray()) {
                        members.add(id.getAsString());
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // no group service: the message stays addressed to the group
        }
        return members;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** One accepted socket. */
    private class Client {
        final Socket socket;
        volatile String clientId;
        /** Set once the client fetched its offline messages; until then its messages are kept for that fetch. */
        volatile boolean ready;

        Client(Socket socket) {
            this.socket = socket;
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                byte[] header = new byte[PacketData.HEADER_LENGTH];
                while (true) {
                    in.readFully(header);
                    int len = PacketData.getPacketLen(header);
                    if (len < PacketData.HEADER_LENGTH) {
                        break;
                    }
                    byte[] frame = new byte[len];
                    System.arraycopy(header, 0, frame, 0, header.length);
                    in.readFully(frame, header.length, len - header.length);
                    PacketData packet = new PacketData();
                    packet.packetDecode(frame);
                    handle(this, packet);
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        synchronized boolean send(int type, byte[] payload) {
            PacketData data = new PacketData();
            data.setType(type);
            data.setLength(payload.length);
            data.setPayload(payload);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(data.packetEncode());
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    public static void main(String[] args) throws Exception {
        StandInMessageServer server = new StandInMessageServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in message server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
