/*
 * Answers every request on a loopback port the system picks with an empty 200 and keeps each
 * request's URI in order.
 */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's server: answers the boss report (GET gq2/boss.php) on this machine with
 * 200 and records every request it received. Point the app at it with the system property
 * gq2.server set to url().
 */
public class BossServer {

    private final HttpServer server;
    public final List<URI> received = new CopyOnWriteArrayList<>();

    public BossServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BossServer s = new BossServer();
        System.out.println("boss server at " + s.url());
    }
}
