// Stand-in for the app's PHP server under <server>/yes/, which can't be had: it answers
// test.php, create_q.php, statistics.php and info.php with one line each, keeping the questions
// in FILE, one a line: question, asker, yes count and no count, separated by tabs.
// Run: java stubs/server/YesServer.java PORT FILE
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YesServer {
    public final HttpServer http;
    private final Path file;
    // question -> {asker, yes, no}
    private final Map<String, String[]> questions = new LinkedHashMap<>();

    public YesServer(int port, Path file) throws IOException {
        this.file = file;
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t");
                if (parts.length == 4) {
                    questions.put(parts[0], new String[] {parts[1], parts[2], parts[3]});
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/yes/", this::answer);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        YesServer server = new YesServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("listening on " + server.http.getAddress());
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String question = fields(exchange.getRequestURI().getRawQuery()).getOrDefault("q", "");
        String data = form.getOrDefault("data", "");
        String page = exchange.getRequestURI().getPath().substring("/yes/".length());
        String body;
        if (page.equals("test.php")) {
            body = "data:" + data + ":info:" + form.getOrDefault("info", "");
        } else if (page.equals("create_q.php")) {
            if (questions.containsKey(question)) {
                body = "exists:" + question;
            } else {
                questions.put(question, new String[] {data, "0", "0"});
                save();
                body = "created:" + question;
            }
        } else if (page.equals("statistics.php")) {
            String[] counts = questions.get(question);
            body = counts == null ? "unknown:" + question : "yes:" + counts[1] + ":no:" + counts[2];
        } else if (page.equals("info.php")) {
            int asked = 0;
            for (String[] entry : questions.values()) {
                if (entry[0].equals(data)) {
                    asked++;
                }
            }
            body = data + ":" + asked;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void save() throws IOException {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, String[]> entry : questions.entrySet()) {
            lines.add(entry.getKey() + "\t" + String.join("\t", entry.getValue()));
        }
        Files.write(file, lines, StandardCharsets.UTF_8);
    }

    // form or query fields; '+' is read as a space
    private static Map<String, String> fields(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }
}
