/*
 * Stand-in for the game's score server, so that the global scorecard and the score submission
 * can be tried on this machine. Built from the JDK alone; it keeps the entries in memory.
 *
 *   GET <path>?name=N&score=S&country=C   keeps the entry and answers with its rank
 *   GET <path>                            answers with the entries, best first, one a line:
 *                                         name, country, score
 *
 * Run: java -cp target/classes ScoreServer 8765 (the port of Score-URL in the JAD).
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer implements HttpHandler {

    private final List<String[]> entries = new ArrayList<String[]>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Score server stand-in on http://localhost:" + args[0] + "/");
    }

    /**
     * Listens on this machine's loopback address at the port.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new ScoreServer());
        server.start();
        return server;
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        int status = 200;
        StringBuilder answer = new StringBuilder();
        if (query.containsKey("name")) {
            try {
                int score = Integer.parseInt(query.get("score"));
                // Best first; an entry goes below the ones with the same score.
                int rank = 0;
                while (rank < entries.size() && Integer.parseInt(entries.get(rank)[2]) >= score) {
                    rank++;
                }
                entries.add(rank, new String[] {query.get("name"), String.valueOf(query.get("country")), String.valueOf(score)});
                answer.append("Rank ").append(rank + 1).append(" of ").append(entries.size());
            } catch (NumberFormatException ex) {
                status = 400;
                answer.append("No score");
            }
        } else {
            for (String[] entry : entries) {
                answer.append(entry[0]).append(", ").append(entry[1]).append(", ").append(entry[2]).append('\n');
            }
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
