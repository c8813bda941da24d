package com.obbevel.common.ui;

/**
 * What a board cell holds or shows. The balls come last, BALL_0 to BALL_11 in order.
 */
public enum ElementType {

	EMPTY,
	TRANS,
	SELECTION,
	SHADOW,
	ROCK,
	BOMB,
	BONUS_1,
	BONUS_2,
	BONUS_3,
	BALL_0,
	BALL_1,
	BALL_2,
	BALL_3,
	BALL_4,
	BALL_5,
	BALL_6,
	BALL_7,
	BALL_8,
	BALL_9,
	BALL_10,
	BALL_11
}
