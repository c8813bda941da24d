package com.obbevel.records;

import com.obbevel.common.util.HashUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's record server, which is not part of this program: a small HTTP server on
 * loopback that answers the duel and rank requests the app sends (see DuelHttpClient and
 * RankRequest), in the key=value&amp;... form DuelResponse reads, each request and answer signed
 * with HashUtil. It keeps its duels in memory and reads its rank records, one a line as
 * "game mode playerId score", from the file named at its start.
 *
 * Run: java -cp target/classes com.obbevel.records.RecordServer PORT [RECORDS_FILE]
 */
public class RecordServer {

	/** The cups the winner of a duel takes. */
	public static final int CUPS_AT_STAKE = 10;

	static class Player {
		String id;
		String name;
		String moves;
		String figs;
		Integer score = null;

		Player(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	static class Duel {
		String id;
		String game;
		Player[] players = new Player[2];
		boolean settled = false;
	}

	HttpServer server;
	List<String[]> records = new ArrayList<String[]>();
	Map<String, Duel> duels = new LinkedHashMap<String, Duel>();
	Map<String, Integer> cups = new HashMap<String, Integer>();
	int lastDuelId = 0;

	public RecordServer(int port, String recordsFile) throws IOException {
		if (recordsFile != null) {
			for (String line : Files.readAllLines(Paths.get(recordsFile))) {
				if (!line.trim().isEmpty())
					records.add(line.trim().split("\\s+"));
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		RecordServer recordServer = new RecordServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
		System.out.println("Record server at " + recordServer.getUrl());
	}

	/** The address to give the app's records.server setting. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/records";
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange exchange) throws IOException {
		byte[] body = answer(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	synchronized String answer(String query) throws UnsupportedEncodingException {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : (query == null ? "" : query).split("&")) {
			int i = pair.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
					i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		String id = p.get("id");
		String game = p.get("game");
		String hash = String.valueOf(p.get("hash"));

		if (p.containsKey("start_duel")
				&& hash.equals(HashUtil.hash(id + p.get("name") + game + p.get("code")))) {
			return startDuel(id, p.get("name"), game);
		}
		if (p.containsKey("duel_res") && hash.equals(HashUtil.hash(
				p.get("duelid") + id + p.get("name") + game + p.get("moves") + p.get("score")))) {
			Player player = findPlayer(p.get("duelid"), id);
			if (player != null) {
				player.moves = p.get("moves");
				player.figs = p.get("figs");
				player.score = Integer.valueOf(p.get("score"));
				return verdict(duels.get(p.get("duelid")), player);
			}
		}
		if (p.containsKey("duel_info") && hash.equals(HashUtil.hash(p.get("duelid") + id + game))) {
			Player player = findPlayer(p.get("duelid"), id);
			if (player != null)
				return verdict(duels.get(p.get("duelid")), player);
		}
		if (p.containsKey("rank") && hash.equals(HashUtil.hash(id + game + p.get("mode")))) {
			return String.valueOf(rank(id, game, p.get("mode")));
		}
		return "result=error";
	}

	/** Joins a duel that another player opened for the game, or opens one. */
	String startDuel(String id, String name, String game) throws UnsupportedEncodingException {
		for (Duel duel : duels.values()) {
			if (duel.game.equals(game) && duel.players[1] == null && !duel.players[0].id.equals(id)) {
				duel.players[1] = new Player(id, name);
				return reply("ok", duel.id);
			}
		}
		Duel duel = new Duel();
		duel.id = String.valueOf(++lastDuelId);
		duel.game = game;
		duel.players[0] = new Player(id, name);
		duels.put(duel.id, duel);
		return reply("wait", duel.id);
	}

	Player findPlayer(String duelId, String id) {
		Duel duel = duels.get(duelId);
		if (duel != null) {
			for (Player player : duel.players) {
				if (player != null && player.id.equals(id))
					return player;
			}
		}
		return null;
	}

	/**
	 * ok while either result is missing, else win, loose or draw by the scores, with the
	 * opponent's result. The winner's cups are added once, when both results are in.
	 */
	String verdict(Duel duel, Player player) throws UnsupportedEncodingException {
		Player opponent = duel.players[0] == player ? duel.players[1] : duel.players[0];
		if (opponent == null || opponent.score == null || player.score == null)
			return reply("ok", duel.id);

		if (!duel.settled) {
			duel.settled = true;
			if (player.score != opponent.score.intValue()) {
				Player winner = player.score > opponent.score ? player : opponent;
				cups.put(duel.game + " " + winner.id, cupsOf(duel.game, winner.id) + CUPS_AT_STAKE);
			}
		}
		String result = player.score > opponent.score ? "win" : player.score < opponent.score ? "loose" : "draw";
		return reply(result, duel.id, "moves", opponent.moves, "figs", opponent.figs,
				"cups", String.valueOf(CUPS_AT_STAKE),
				"cupsyou", String.valueOf(cupsOf(duel.game, player.id)),
				"cupsopp", String.valueOf(cupsOf(duel.game, opponent.id)),
				"score", String.valueOf(opponent.score), "name", opponent.name, "oppid", opponent.id);
	}

	int cupsOf(String game, String id) {
		Integer total = cups.get(game + " " + id);
		return total == null ? 0 : total;
	}

	/** The player's 0-based place among the game's records in that mode, best score first, or -1. */
	int rank(String id, String game, String mode) {
		List<String[]> board = new ArrayList<String[]>();
		for (String[] record : records) {
			if (record[0].equals(game) && record[1].equals(mode))
				board.add(record);
		}
		board.sort((a, b) -> Integer.parseInt(b[3]) - Integer.parseInt(a[3]));
		for (int i = 0; i < board.size(); i++) {
			if (board.get(i)[2].equals(id))
				return i;
		}
		return -1;
	}

	/**
	 * The answer's fields, URL-encoded, and its hash: over result and duelid alone, or over every
	 * value in order when there are more.
	 */
	static String reply(String result, String duelId, String... fields) throws UnsupportedEncodingException {
		StringBuilder text = new StringBuilder("result=" + result + "&duelid=" + URLEncoder.encode(duelId, "UTF-8"));
		StringBuilder signed = new StringBuilder(result + duelId);
		for (int i = 0; i < fields.length; i += 2) {
			text.append("&").append(fields[i]).append("=").append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			signed.append(fields[i + 1]);
		}
		return text.append("&hash=").append(HashUtil.hash(signed.toString())).toString();
	}
}
