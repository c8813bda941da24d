/*
 * Runs one DuelRequest off the calling thread and posts the raw response text back through the
 * Handler. When the HTTP call throws, obj stays null.
 */
package com.obbevel.common.duel.net;

import android.os.Handler;
import android.os.Message;

public class DuelThread extends Thread {

	Handler handler;
	DuelRequest request;
	
	
	public DuelThread(Handler handler, DuelRequest request) {
		super();
		this.handler = handler;
		this.request = request;
	}


	public void run() {
		
		// The message is obtained before the call, so one is sent even on failure.
		Message msg = handler.obtainMessage();
		boolean ok = true;
		
		try {
			switch (request.getType()) {
			
			case START_DUEL:
				msg.obj = DuelHttpClient.startDuel(request);
			break;
			
			case DUEL_REQUEST_INFO:
				msg.obj = DuelHttpClient.requestInfo(request);
			break;
			
			case DUEL_RESULT:
				msg.obj = DuelHttpClient.sendResult(request);
			break;
			}
		} catch (Exception ex) {
			ok = false;
		}
		
		if (!ok) {
			msg.arg1 = 0;
		}
		
		handler.sendMessage(msg);
	}
}
