package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the other-apps list server, which can't be had here. On this machine's loopback
 * address it answers ApiInterface's two calls, POST other_apps_en.json and POST
 * other_apps_tr.json, with the files of those names in its folder (stubs/listserver), and 404 to
 * anything else. Start it from the project folder: java stubs/host/stubs/ListServer.java [port]
 */
public class ListServer {

    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            File file = new File(folder, name);
            boolean found = "POST".equals(exchange.getRequestMethod())
                    && name.matches("other_apps_(en|tr)\\.json") && file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : ("No list at /" + name).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", found ? "application/json; charset=utf-8" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port, new File("stubs/listserver"));
        System.out.println("Other-apps list server at http://localhost:" + server.getAddress().getPort() + "/");
    }
}
