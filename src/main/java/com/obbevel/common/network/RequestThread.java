package com.obbevel.common.network;

import android.os.Handler;
import android.os.Message;

/**
 * Runs a rank request and hands the answer to the handler as msg.obj, null when it failed.
 */
public class RequestThread extends Thread {

	Handler handler;
	RankRequest request;

	public RequestThread(Handler handler, RankRequest request) {
		super();
		this.handler = handler;
		this.request = request;
	}

	public void run() {
		Message msg = handler.obtainMessage();
		try {
			msg.obj = request.send();
		} catch (Exception ex) {
			msg.obj = null;
		}
		handler.sendMessage(msg);
	}
}
