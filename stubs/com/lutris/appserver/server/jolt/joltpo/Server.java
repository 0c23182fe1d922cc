// Stand-in for the application server: serves an application's page objects over
// HTTP with the JDK's com.sun.net.httpserver, and keeps one session a browser by a cookie.
package com.lutris.appserver.server.jolt.joltpo;

import com.lutris.util.KeywordValueTable;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Hashtable;

/**
 * handle looks up or creates the session from the Cookie header, then run maps the path to a page
 * class under the application's package plus "presentation.", fills its cgiArgs fields from the
 * query, and runs it. A page that is not found gives 404 with "No such page", an exception gives
 * 500 with its text, and every reply sets the session cookie.
 */
public class Server implements HttpHandler {

    // what the server calls with each new session's data
    public interface Application {
        void startSession(KeywordValueTable sessionData);
    }

    public static class Session {
        String cookie;
        KeywordValueTable data = new KeywordValueTable();

        public KeywordValueTable getSessionData() {
            return data;
        }
    }

    Application application;
    String pages;
    Hashtable sessions = new Hashtable();   // by cookie, "session=<id>"
    SecureRandom random = new SecureRandom();

    public Server(Application application) {
        this.application = application;
        pages = application.getClass().getPackage().getName() + ".presentation.";
    }

    // usage: Server <application class> <port>
    public static void main(String[] args) throws Exception {
        Server server = new Server((Application) Class.forName(args[0]).newInstance());
        HttpServer http = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[1])), 0);
        http.createContext("/", server);
        http.start();
    }

    // the session named among the request's cookies, else a new one
    public Session session(String cookies) {
        String[] each = cookies == null ? new String[0] : cookies.split(";");
        for (int i = 0; i < each.length; i++) {
            Session session = (Session) sessions.get(each[i].trim());
            if (session != null)
                return session;
        }
        Session session = new Session();
        session.cookie = "session=" + Long.toHexString(random.nextLong());
        sessions.put(session.cookie, session);
        application.startSession(session.data);
        return session;
    }

    // runs the page that the path names (/main/Item.po: <pages>main.Item), with the
    // query's arguments as its fields "cgiArgs.<name>"; null when there is no such page
    public String run(String path, String query, Session session) throws Exception {
        if (!path.endsWith(".po"))
            return null;
        JoltPage page;
        try {
            String name = path.substring(1, path.length() - 3).replace('/', '.');
            page = (JoltPage) Class.forName(pages + name).newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        }
        page.session = session;
        String[] args = query == null ? new String[0] : query.split("&");
        for (int i = 0; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            String name = eq < 0 ? args[i] : args[i].substring(0, eq);
            String value = eq < 0 ? "" : args[i].substring(eq + 1);
            page.data.set("cgiArgs." + URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        page.runPage();
        return page.text.toString();
    }

    public void handle(HttpExchange exchange) throws IOException {
        Session session = session(exchange.getRequestHeaders().getFirst("Cookie"));
        URI uri = exchange.getRequestURI();
        int status = 200;
        String text;
        try {
            text = run(uri.getPath(), uri.getRawQuery(), session);
            if (text == null) {
                status = 404;
                text = "No such page";
            }
        } catch (Exception e) {
            status = 500;
            text = e.toString();
        }
        byte[] body = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.getResponseHeaders().set("Set-Cookie", session.cookie + "; Path=/");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
