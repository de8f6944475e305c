package com.brarotra.spacephysicsscore.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's score server (SpaceAsyncHttpRequest.SERVICE_URL), which cannot be had:
 * a small HTTP server on this machine. Runs and tests reach it by setting Java's http.proxyHost
 * and http.proxyPort to 127.0.0.1 and its port, so requests arrive in proxy form
 * (http://scoreboard.example/scores/setscore?) or as a plain path; it matches the path's last segment.
 * - setscore: POST of a Java-serialised Scores; keeps each user's name and best time per level.
 * - getscore?userid=ID: the board, ranked by levels finished (more first) then total time (less
 *   first), one entry "name=N&level=L&time=SECONDS&date=GMT-DATE!" per player; when ID has sent
 *   scores its own entry follows once more; then "user=INDEX-OF-ID-or--1|PLAYERS|".
 * Start it with: java ... com.brarotra.spacephysicsscore.server.ScoreServer PORT
 */
public class ScoreServer implements HttpHandler
{
	private static class Player
	{
		String name;
		Map<Integer, Integer> bestTimes = new HashMap<Integer, Integer>();
		long date;
		int total;
	}

	private final Map<String, Player> _players = new LinkedHashMap<String, Player>();
	private HttpServer _server;

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]));
	}

	public static ScoreServer start(int port) throws IOException
	{
		ScoreServer scoreServer = new ScoreServer();
		scoreServer._server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		scoreServer._server.createContext("/", scoreServer);
		scoreServer._server.start();
		return scoreServer;
	}

	public int getPort()
	{
		return _server.getAddress().getPort();
	}

	public void stop()
	{
		_server.stop(0);
	}

	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String endpoint = path.substring(path.lastIndexOf('/') + 1);
		String query = exchange.getRequestURI().getQuery();
		int status = 200;
		String body;
		try
		{
			if (endpoint.equals("setscore"))
				body = setScore((Scores) new ObjectInputStream(exchange.getRequestBody()).readObject());
			else if (endpoint.equals("getscore") && query != null && query.startsWith("userid="))
				body = getScore(query.substring("userid=".length()));
			else
			{
				status = 404;
				body = "unknown request";
			}
		}
		catch (Exception e)
		{
			status = 400;
			body = e.toString();
		}

		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private String setScore(Scores scores)
	{
		Player player = _players.get(scores.userId);
		if (player == null)
		{
			player = new Player();
			_players.put(scores.userId, player);
		}
		// The board's separators cannot appear in a name.
		player.name = scores.userName.replaceAll("[&!]", " ");
		player.date = System.currentTimeMillis();
		for (int i = 0; i < scores.levelId.length; i++)
		{
			Integer best = player.bestTimes.get(scores.levelId[i]);
			if (scores.timeUsed[i] > 0 && (best == null || scores.timeUsed[i] < best))
				player.bestTimes.put(scores.levelId[i], scores.timeUsed[i]);
		}
		player.total = 0;
		for (int time : player.bestTimes.values())
			player.total += time;
		return "OK";
	}

	@SuppressWarnings("deprecation")
	private static String entry(Player player)
	{
		return "name=" + player.name + "&level=" + player.bestTimes.size() + "&time=" + player.total
				+ "&date=" + new Date(player.date).toGMTString() + "!";
	}

	private String getScore(String userId)
	{
		List<Player> ranking = new ArrayList<Player>(_players.values());
		Collections.sort(ranking, new Comparator<Player>()
		{
			public int compare(Player a, Player b)
			{
				return a.bestTimes.size() != b.bestTimes.size() ? b.bestTimes.size() - a.bestTimes.size()
						: a.total - b.total;
			}
		});

		StringBuilder board = new StringBuilder();
		for (Player player : ranking)
			board.append(entry(player));
		// ScoreActivity leaves the last entry out of the table when the asking user is ranked.
		Player user = _players.get(userId);
		int index = ranking.indexOf(user);
		if (user != null)
			board.append(entry(user));
		return board.append("user=").append(index).append('|').append(ranking.size()).append('|').toString();
	}
}
