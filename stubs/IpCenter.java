/*
 * Stand-in for the IP center, which can't be had here. Run: java stubs/IpCenter.java PORT TABLE
 * It listens on 127.0.0.1:PORT. TABLE has one line for each play host: the host, then its edge
 * addresses, separated by spaces. For each GET, the host of the ws_url header picks the line and
 * WS_RETIP_NUM caps how many of its addresses come back, one per line. It answers whatever host
 * the request line names, so -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT brings the
 * library's requests for its IP-center URL here.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpCenter {

    public static void main(String[] args) throws IOException {
        Map<String, List<String>> edges = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length > 1) {
                edges.put(fields[0], Arrays.asList(fields).subList(1, fields.length));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> answer(exchange, edges));
        server.start();
        System.out.println("IP center stand-in on 127.0.0.1:" + args[0]);
    }

    private static void answer(HttpExchange exchange, Map<String, List<String>> edges) throws IOException {
        String playUrl = exchange.getRequestHeaders().getFirst("ws_url");
        String count = exchange.getRequestHeaders().getFirst("WS_RETIP_NUM");
        int code = 400;
        StringBuilder body = new StringBuilder();
        if (playUrl != null) {
            List<String> addresses = edges.get(URI.create(playUrl.trim()).getHost());
            code = 404;
            if (addresses != null) {
                code = 200;
                int max = count == null ? addresses.size() : Integer.parseInt(count.trim());
                for (String address : addresses.subList(0, Math.max(0, Math.min(max, addresses.size())))) {
                    body.append(address).append('\n');
                }
            }
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
