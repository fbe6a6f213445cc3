package tiantian.eater;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import tiantian.eater.base.server.ServerApi;

/**
 * Test helper: a listener at ServerApi's address on this machine that answers "1" and keeps each
 * request's path and query, so a test can check what the app sent.
 */
public class ServerRequests {
	private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	private final HttpServer server;
	private final String previous = ServerApi.baseHttp;

	public ServerRequests() throws Exception {
		// on the port ServerApi already names, so classes that copied the address keep working
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(ServerApi.baseHttp).getPort()), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
			exchange.sendResponseHeaders(200, 1);
			exchange.getResponseBody().write('1');
			exchange.close();
		});
		server.start();
	}

	/** The next request, or null when none comes within the given milliseconds. */
	public String next(long millis) throws InterruptedException {
		return requests.poll(millis, TimeUnit.MILLISECONDS);
	}

	public void stop() {
		server.stop(0);
		// Later test classes in this JVM keep ServerApi's own address.
		ServerApi.baseHttp = previous;
	}
}
