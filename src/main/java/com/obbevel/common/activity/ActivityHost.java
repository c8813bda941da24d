/*
 * A single shared holder for the ScreenContext; it stays null until an activity calls
 * setScreenContext, and each later call replaces it.
 */
package com.obbevel.common.activity;

import com.obbevel.common.ScreenContext;

/**
 * Holds the screen context that the running activity registered.
 */
public class ActivityHost {

	private static final ActivityHost instance = new ActivityHost();

	private ScreenContext screenContext = null;

	public static ActivityHost getInstance() {
		return instance;
	}

	public ScreenContext getScreenContext() {
		return screenContext;
	}

	public void setScreenContext(ScreenContext screenContext) {
		this.screenContext = screenContext;
	}
}
