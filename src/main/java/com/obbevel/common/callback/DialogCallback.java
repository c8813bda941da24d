package com.obbevel.common.callback;

/**
 * Told when a dialog shown by Dialogs.showDialogWithListener opens and closes.
 */
public interface DialogCallback {

	boolean isListening();

	void onOpen();

	void onClose();
}
