/*
 * Regroups the puzzle app's generated R resource IDs into nested LayoutRes, IdRes, StringRes and
 * DrawableRes classes. Shared code such as ObbevelActivity and the tests then names layouts,
 * views, strings and drawables through AppResources instead of the app's R class. Each field holds
 * the same int as the R constant it copies, so it can be passed straight to setContentView,
 * findViewById or getString.
 */
package com.obbevel.common;

import com.obbevel.pentas.puzzle.R;

/**
 * The app's resources as the shared code names them.
 */
public class AppResources {

	/**
	 * main is set as ObbevelActivity's content view; the other three are the bodies of the
	 * connection error, duel start and name entry dialogs, matching the error_, duel_ and
	 * submit_score_ ids below.
	 */
	public static class LayoutRes {
		public static final int main = R.layout.main;
		public static final int connecterror = R.layout.connecterror;
		public static final int duel_start = R.layout.duel_start;
		public static final int submit_score = R.layout.submit_score;
	}

	public static class IdRes {
		/**
		 * mode_label, board and the three buttons are found in the main content view by
		 * ObbevelActivity; the error_, duel_ and submit_score_ ids are looked up inside the
		 * dialogs.
		 */
		public static final int mainMenu = R.id.mainMenu;
		public static final int mode_label = R.id.mode_label;
		public static final int board = R.id.board;
		public static final int duel_button = R.id.duel_button;
		public static final int duel_info_button = R.id.duel_info_button;
		public static final int about_button = R.id.about_button;
		public static final int error_title = R.id.error_title;
		public static final int error_text = R.id.error_text;
		public static final int error_close = R.id.error_close;
		public static final int duel_title = R.id.duel_title;
		public static final int duel_text = R.id.duel_text;
		public static final int duel_cancel = R.id.duel_cancel;
		public static final int duel_ok = R.id.duel_ok;
		public static final int submit_score_title = R.id.submit_score_title;
		public static final int submit_score_name = R.id.submit_score_name;
		public static final int submit_score_edit = R.id.submit_score_edit;
		public static final int submit_score_ok = R.id.submit_score_ok;
		public static final int submit_score_cancel = R.id.submit_score_cancel;
	}

	public static class StringRes {
		public static final int app_name = R.string.app_name;
		public static final int about = R.string.about;
		public static final int about_developed_by = R.string.about_developed_by;
		public static final int about_vadim = R.string.about_vadim;
		public static final int about_sasha = R.string.about_sasha;
		public static final int about_obbevel = R.string.about_obbevel;
		public static final int no_hints = R.string.no_hints;
		public static final int dialog_ok = R.string.dialog_ok;
		/**
		 * no_connection_title, no_connection_text and dialog_ok fill the duel error dialog;
		 * classic_text and duel_text are the mode labels the tests compare against.
		 */
		public static final int no_connection_title = R.string.no_connection_title;
		public static final int no_connection_text = R.string.no_connection_text;
		public static final int duel_dialog_info_title = R.string.duel_dialog_info_title;
		public static final int duel_dialog_text = R.string.duel_dialog_text;
		public static final int name_error = R.string.name_error;
		public static final int classic_text = R.string.classic_text;
		public static final int duel_text = R.string.duel_text;
		public static final int wait_for_service_reply = R.string.wait_for_service_reply;
		public static final int push_text = R.string.push_text;
		public static final int push_record_text = R.string.push_record_text;
	}

	public static class DrawableRes {
		public static final int button = R.drawable.button;
		public static final int edittext_border = R.drawable.edittext_border;
		public static final int push_icon = R.drawable.push_icon;
	}
}
