/*
 * Stand-in for the device-management server (DMS) and its licence endpoints, which can't be had here.
 * Not the real server: a test or a run starts it on 127.0.0.1 and a free port and points
 * app.device.DmsApi.baseUrl at it. It registers devices, answers heartbeats and the health check from
 * its own state (which its operator, a test, sets on the Device records), always refuses licence
 * validation and licence requests, and never hands out a licence key.
 */
package dms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DmsStandIn {
    /** What the stand-in knows of one device; the operator sets the fields the heartbeat reports. */
    public static final class Device {
        public final String uuid = UUID.randomUUID().toString();
        public volatile String status = "active";
        public volatile String messageTitle = "";
        public volatile String messageBody = "";
        public volatile boolean hasUpdate = false;
        public volatile boolean isMandatory = false;
        public volatile String updateVersion = "";
        public volatile String updateFileKey = "";
        public volatile String releaseNotes = "";
    }

    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** "METHOD path" of every request, in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private DmsStandIn(HttpServer server) {
        this.server = server;
    }

    public static DmsStandIn start() throws IOException {
        DmsStandIn dms = new DmsStandIn(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        dms.server.createContext("/", dms::handle);
        dms.server.start();
        return dms;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The record of a device, created (as registered) when it is not known yet. */
    public Device device(String deviceId) {
        return devices.computeIfAbsent(deviceId, id -> new Device());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        String deviceId = exchange.getRequestHeaders().getFirst("X-Device-ID");
        exchange.getRequestBody().readAllBytes();
        JSONObject reply = new JSONObject();
        int code;
        try {
            if (path.equals("/api/health")) {
                code = 200;
                reply.put("status", "ok");
            } else if (deviceId == null || deviceId.isEmpty()) {
                code = 401;
                reply.put("error", "missing X-Device-ID");
            } else if (path.equals("/api/devices/register")) {
                code = 201;
                Device device = device(deviceId);
                reply.put("device_uuid", device.uuid).put("device_status", device.status);
            } else if (path.equals("/api/devices/heartbeat")) {
                Device device = devices.get(deviceId);
                if (device == null) {
                    code = 404;
                    reply.put("error", "unknown device");
                } else {
                    code = 200;
                    reply.put("device_uuid", device.uuid).put("device_status", device.status)
                            .put("message_title", device.messageTitle).put("message_body", device.messageBody)
                            .put("has_update", device.hasUpdate).put("is_mandatory", device.isMandatory)
                            .put("update_version", device.updateVersion).put("update_file_key", device.updateFileKey)
                            .put("release_notes", device.releaseNotes);
                }
            } else if (path.equals("/api/devices/validate-licence")) {
                code = 200;
                reply.put("valid", false).put("reason", "Licence not recognised");
            } else if (path.equals("/api/licence/request")) {
                code = 403;
                reply.put("error", "Licence requests are not accepted");
            } else {
                code = 404;
                reply.put("error", "not found");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
