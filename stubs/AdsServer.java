// Stand-in for the ads server and the ipinfo.io address look-up, for runs on this machine.
// From the project's root: java stubs/AdsServer.java [port]   (127.0.0.1, port 8186 unless given)
//   GET /json     the caller's address in ipinfo.io's shape, from stubs/ipinfo.tsv; 404 without a line
//   GET /<path>   the file stubs/data/<path>, such as apps/<package>.json; 404 when absent
//   POST /app     prints the form fields, one request a line, and answers 200
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AdsServer {
    static final Path DATA = Path.of("stubs/data").toAbsolutePath();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                args.length > 0 ? Integer.parseInt(args[0]) : 8186), 0);
        server.createContext("/", AdsServer::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/app")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            System.out.println("POST /app " + URLDecoder.decode(form.replace("&", " | "), UTF_8));
            body = "ok".getBytes(UTF_8);
        } else if (path.equals("/json")) {
            String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            for (String line : Files.readAllLines(Path.of("stubs/ipinfo.tsv"))) {
                String[] values = line.split("\t");
                if (values[0].equals(ip)) {
                    // Only these six fields; ipinfo.io's own /json answer also carries others,
                    // such as timezone.
                    body = String.format("{\"ip\": \"%s\", \"city\": \"%s\", \"region\": \"%s\", \"country\": \"%s\","
                            + " \"loc\": \"%s\", \"org\": \"%s\"}", (Object[]) values).getBytes(UTF_8);
                }
            }
        } else {
            Path file = DATA.resolve(path.substring(1)).normalize();
            if (file.startsWith(DATA) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
