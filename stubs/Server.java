import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the licence and news server: GET /news answers the news file; all else is refused.
 * Run: java stubs/Server.java PORT NEWSFILE
 */
public class Server {

  public static void main(String[] aArgs) throws Exception {
    HttpServer server = HttpServer.create(
        new InetSocketAddress("localhost", Integer.parseInt(aArgs[0])), 0);
    server.createContext("/", aExchange -> {
      boolean news = "/news".equals(aExchange.getRequestURI().getPath());
      byte[] body = news ? Files.readAllBytes(Path.of(aArgs[1])) : "Refused: this server accepts no key".getBytes();
      aExchange.sendResponseHeaders(news ? 200 : 403, body.length);
      aExchange.getResponseBody().write(body);
      aExchange.close();
    });
    server.start();
  }
}
