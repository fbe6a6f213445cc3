package tiantian.eater;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import tiantian.eater.base.server.ServerApi;

/**
 * Test helper: listens on ServerApi's address (the port the build reserved on this machine),
 * answers "1" and keeps each request's path and query, so a test can check what the app sent.
 */
public class ServerRequests {
	private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	private final HttpServer server;

	public ServerRequests() throws Exception {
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
	}
}
