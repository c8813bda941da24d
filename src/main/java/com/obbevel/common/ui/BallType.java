package com.obbevel.common.ui;

/**
 * The ball a figure stands for.
 */
public enum BallType {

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
	BALL_11,
	BONUS_2
}
