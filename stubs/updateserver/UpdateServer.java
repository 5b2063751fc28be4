// Stand-in for the app's update server, run on this machine.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's update server, on 127.0.0.1. POST /oss/api/check_android_version/ answers
 * from the channel and version_code posted and a release file (properties: version_code, channel,
 * description): mode 1 with app_info when that release is newer and of the same channel, else mode
 * 0. The release's apk is served at the cdn_url it hands out.
 * Alone: java -cp target/classes updateserver.UpdateServer PORT RELEASE_FILE APK
 */
public class UpdateServer {

    private final HttpServer server;
    private final Properties release;
    private final File apk;

    public UpdateServer(int port, Properties release, File apk) throws IOException {
        this.release = release;
        this.apk = apk;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oss/api/check_android_version/", this::check);
        server.createContext("/apk/", exchange -> send(exchange, Files.readAllBytes(apk.toPath())));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        int versionCode = Integer.parseInt(release.getProperty("version_code"));
        String channel = release.getProperty("channel");
        String reply = "{\"status_code\":200,\"mode\":0}";
        if (channel.equals(form.get("channel")) && versionCode > Integer.parseInt(form.getOrDefault("version_code", "0"))) {
            reply = String.format("{\"status_code\":200,\"mode\":1,\"app_info\":{\"version_code\":%d,\"size\":%d,"
                    + "\"update_timestamp\":%d,\"channel\":%s,\"cdn_url\":%s,\"description\":%s}}",
                    versionCode, apk.length(), apk.lastModified() / 1000, quote(channel),
                    quote("http://127.0.0.1:" + getPort() + "/apk/" + apk.getName()),
                    quote(release.getProperty("description", "")));
        }
        send(exchange, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static void send(HttpExchange exchange, byte[] data) throws IOException {
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        Properties release = new Properties();
        try (FileReader reader = new FileReader(args[1])) {
            release.load(reader);
        }
        UpdateServer server = new UpdateServer(Integer.parseInt(args[0]), release, new File(args[2]));
        System.out.println("Update server on http://127.0.0.1:" + server.getPort());
    }

}
