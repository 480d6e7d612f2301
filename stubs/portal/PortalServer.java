/*
 * Stand-in for the portal's server, which is not served: an HTTP server on 127.0.0.1 that serves
 * the files of a folder (the app map at /mobile/appmap.json) and checks a POST of the form fields
 * login and password on /mobile/checkout against a users file (login=password lines): 200 when
 * they match, 401 when not.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Properties;

public class PortalServer {

    public static HttpServer start(final File folder, final File users, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = new byte[0];
                int status = 404;
                if ("POST".equals(exchange.getRequestMethod()) && "/mobile/checkout".equals(path)) {
                    Properties form = new Properties();
                    for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                        String[] pair = field.split("=", 2);
                        form.setProperty(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
                    }
                    Properties known = new Properties();
                    try (FileReader reader = new FileReader(users)) {
                        known.load(reader);
                    }
                    String password = known.getProperty(form.getProperty("login", ""));
                    status = password != null && password.equals(form.getProperty("password")) ? 200 : 401;
                } else if (new File(folder, path).isFile()) {
                    status = 200;
                    body = Files.readAllBytes(new File(folder, path).toPath());
                }
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }
}
