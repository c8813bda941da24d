package com.obbevel.common;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The screen the shared dialogs are shown on.
 */
public interface ScreenContext {

	/**
	 * The running Activity, handed out as a Context.
	 */
	Context getActivity();

	/**
	 * The face of the dialogs' texts.
	 */
	Typeface getTypeface();
}
