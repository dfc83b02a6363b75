// Stand-in for the SubDB web API, which cannot be reached here: a small server on the JDK's
// com.sun.net.httpserver that answers ?action=download&hash=H&language=L with the file H.L.srt
// of one folder. Run it as: java stubs/subdb/SubDbServer.java <port> <folder>
package subdb;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class SubDbServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("SubDB stand-in on port " + server.getAddress().getPort() + ", serving " + args[1]);
    }

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
            String agent = exchange.getRequestHeaders().getFirst("User-Agent");
            String name = query.get("hash") + "." + query.get("language") + ".srt";
            byte[] body = new byte[0];
            int status = 400;
            if ("download".equals(query.get("action")) && query.get("hash") != null && agent != null && agent.startsWith("SubDB/")) {
                File[] found = folder.listFiles((dir, file) -> file.equalsIgnoreCase(name));
                status = found != null && found.length > 0 ? 200 : 404;
                body = status == 200 ? Files.readAllBytes(found[0].toPath()) : body;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
