/*
 * Stand-in for the app's back end and its push server, which cannot be had here. HTTP (the JDK's
 * HttpServer) answers the paths that NetworkDataApi posts to, from an in-memory store; socket.io
 * (netty-socketio) pushes "message" events with acks to connected users, keeping them until acked.
 * Each area of the app registers its paths in registerRoutes().
 */
package com.midenix.dongxin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.AckCallback;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.corundumstudio.socketio.listener.DisconnectListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    /** Answers one request: the returned object is sent back as JSON. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** One request: the caller (from its token), its JSON or form parameters and uploaded files. */
    public static class Call {
        public final String userId;
        public final JSONObject params;
        public final Map<String, byte[]> files;

        Call(String userId, JSONObject params, Map<String, byte[]> files) {
            this.userId = userId;
            this.params = params;
            this.files = files;
        }
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, SocketIOClient> clients = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> unacked = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final SocketIOServer io;

    public StandInServer(int httpPort, int imPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(imPort);
        io = new SocketIOServer(config);
        io.addConnectListener(new ConnectListener() {
            @Override
            public void onConnect(SocketIOClient client) {
                String userId = store.userIdOf(client.getHandshakeData().getSingleUrlParam("token"));
                if (userId == null) {
                    client.disconnect();
                    return;
                }
                clients.put(userId, client);
                for (JSONObject chat : pending(userId)) {
                    send(userId, client, chat);
                }
            }
        });
        io.addDisconnectListener(new DisconnectListener() {
            @Override
            public void onDisconnect(SocketIOClient client) {
                clients.values().remove(client);
            }
        });
        registerRoutes();
    }

    private void registerRoutes() {
        AccountRoutes.register(this);
        PaymentRoutes.register(this);
        SayHiRoutes.register(this);
        ChatRoutes.register(this);
        CityRoutes.register(this);
        SpaceRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void start() {
        http.start();
        io.start();
    }

    public void stop() {
        http.stop(0);
        io.stop();
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String imUrl() {
        return "http://127.0.0.1:" + io.getConfiguration().getPort();
    }

    public boolean isOnline(String userId) {
        return clients.containsKey(userId);
    }

    /** Pushes a chat to a user now if connected; it is kept and sent again until the app acks it. */
    public void push(String userId, JSONObject chat) {
        pending(userId).add(chat);
        SocketIOClient client = clients.get(userId);
        if (client != null) {
            send(userId, client, chat);
        }
    }

    /** The pushes that the user has not acknowledged yet. */
    public List<JSONObject> pending(String userId) {
        return unacked.computeIfAbsent(userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private void send(final String userId, SocketIOClient client, final JSONObject chat) {
        client.sendEvent("message", new AckCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result) {
                pending(userId).remove(chat);
            }
        }, chat);
    }

    /** A chat from one user to another as the app converts it (Chat.convert), with the sender's profile. */
    public JSONObject chat(String from, String to, String type, String text, JSONObject ext) {
        JSONObject sender = store.users.get(from);
        JSONObject chat = new JSONObject();
        chat.put("msgId", UUID.randomUUID().toString());
        chat.put("type", type);
        chat.put("from", from);
        chat.put("toUser", to);
        chat.put("msg", text);
        chat.put("ext", ext == null ? null : ext.toJSONString());
        chat.put("icon", sender.getString("userIcon"));
        chat.put("nickname", sender.getString("nickName"));
        chat.put("sex", sender.getIntValue("sex"));
        chat.put("cTime", System.currentTimeMillis());
        return chat;
    }

    /** A greeting: recorded with the sender and pushed to the target as a chat. */
    public void greet(String from, String to, String type, String text, JSONObject ext) {
        JSONObject sender = store.users.get(from);
        JSONArray sayHiIds = sender.getJSONArray("sayHiIds");
        if (sayHiIds == null) {
            sayHiIds = new JSONArray();
            sender.put("sayHiIds", sayHiIds);
        }
        sayHiIds.add(to);
        push(to, chat(from, to, type, text, ext));
    }

    /** Keeps an uploaded file and returns the URL that serves it back. */
    public String saveFile(String name, byte[] data) {
        return httpUrl() + "/files/" + store.saveFile(name, data);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        int code = 200;
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/files/")) {
                reply = store.file(path.substring("/files/".length()));
                type = "application/octet-stream";
                if (reply == null) {
                    code = 404;
                    reply = new byte[0];
                }
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    code = 404;
                    reply = ("no such path " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    String userId = store.userIdOf(exchange.getRequestHeaders().getFirst("token"));
                    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                    Map<String, byte[]> files = new HashMap<>();
                    JSONObject params = contentType != null && contentType.startsWith("multipart/")
                            ? Multipart.parse(contentType, body, files)
                            : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                    Object result = route.handle(new Call(userId, params == null ? new JSONObject() : params, files));
                    reply = JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A reply with the given status; 1 is success. */
    public static JSONObject reply(int status) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        return reply;
    }

    public static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** Runs the stand-in: java ... StandInServer [httpPort] [imPort]. */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int imPort = args.length > 1 ? Integer.parseInt(args[1]) : 9094;
        StandInServer server = new StandInServer(httpPort, imPort);
        server.start();
        System.out.println("stand-in server: " + server.httpUrl() + " push: " + server.imUrl());
    }
}
