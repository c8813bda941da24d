/*
 * The game's sounds; BoardTest opens a raw resource for each.
 */
package com.obbevel.common.sound;

public enum SoundType {

	SOUND_STARTUP,
	SOUND_WIN,
	SOUND_GAME_OVER,
	SOUND_BLOW_ELEM,
	SOUND_APPEAR_NEW
}
