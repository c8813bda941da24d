/*
 * Builds GET URLs for the three duel calls, using the server from the records.server system
 * property, and returns the raw response body. Each URL carries a hash that HashUtil computes over
 * a concatenation of chosen request values. @SneakyThrows lets checked I/O exceptions escape
 * undeclared, and DuelThread catches them.
 */
package com.obbevel.common.duel.net;

import com.obbevel.common.util.HashUtil;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLEncoder;

import lombok.SneakyThrows;

/**
 * Performs GET requests to service and returns response 
 * in the form of string. 
 */
public class DuelHttpClient {
	
	/**
	 * The record server's address, read from the system property records.server at each request.
	 */
	public static String serverUrl() {
		return System.getProperty("records.server", "http://duel-server.example/wp-content/records/ranks/index.php");
	}
	
	@SneakyThrows
	public static String startDuel(DuelRequest request) {
		
		// The current time feeds both the code parameter and the hash input, so the start URL
		// differs on each call.
		long code = System.currentTimeMillis();
		
		URL url = new URL(
					serverUrl() + "?start_duel&id=" + 
							request.getDeviceId() + "&name=" + 
							URLEncoder.encode(String.valueOf(request.getName()), "UTF-8") + "&game=" + 
							request.getGameCode() + "&code=" + 
							code + "&hash=" +
							HashUtil.hash(request.getDeviceId() + request.getName() + request.getGameCode() + code)
		);
			
		System.out.println("DUEL: url1=" + url);
		return fetch(url);
	}

	@SneakyThrows
	public static String sendResult(DuelRequest request) {
		
		// The figs value is left out of the hash input. The name is hashed in raw form but
		// URL-encoded in the query.
		URL url = new URL(
					serverUrl() + "?duel_res&" + 
							"duelid=" + 
							request.getDuelId() + "&id=" + 
							request.getDeviceId() + "&name=" + 
							URLEncoder.encode(String.valueOf(request.getName()), "UTF-8") + "&game=" + 
							request.getGameCode() + "&moves=" + 
							request.getMovesText() + 
							"&figs=" + request.getFiguresText() + 
							"&score=" + request.getScore() + 
							"&hash=" +
							HashUtil.hash(request.getDuelId() + request.getDeviceId() + request.getName() + request.getGameCode() + request.getMovesText() + request.getScore())
		);
			
		System.out.println("DUEL: url2=" + url);
		return fetch(url);
	}


	@SneakyThrows
	public static String requestInfo(DuelRequest request) {
		
		URL url = new URL(
					serverUrl() + "?duel_info&duelid=" + request.getDuelId() + "&id=" + 
							request.getDeviceId() + "&game=" + 
							request.getGameCode() + "&hash=" +
							HashUtil.hash(request.getDuelId() + request.getDeviceId() + request.getGameCode())
		);
			
		System.out.println("DUEL: url3=" + url);
		return fetch(url);
	}

	@SneakyThrows
	public static String fetch(URL url) {
		
		StringBuilder sb = new StringBuilder();
		BufferedInputStream is = new BufferedInputStream(url.openStream());

		// Reads 1024-byte chunks until read returns -1 at end of stream. Each chunk is decoded on
		// its own with the platform charset.
		byte[] data = new byte[1024];
		int read = -1;
		while ((read = is.read(data)) > 0) {
			sb.append(new String(data, 0, read));
		}
		is.close();
		
		return sb.toString();
		
	}


}
