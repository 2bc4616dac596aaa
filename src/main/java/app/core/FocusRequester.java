/*
 * A Runnable that moves focus to the dialog's input field and then forces the soft keyboard to
 * open.
 */
package app.core;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class FocusRequester implements Runnable {
	private ConfirmDialog owner;
	private ConfirmDialog.DialogBuilder host;
	public FocusRequester(ConfirmDialog owner, ConfirmDialog.DialogBuilder host) {
		this.owner = owner;
		this.host = host;
	}
	
	@Override
	public final void run() {
		owner.getInputEditText().requestFocus();
		
		InputMethodManager imm = (InputMethodManager) host.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown only when the input method service is available; otherwise the
		// focus change alone takes effect.
		if (imm != null)
			imm.showSoftInput(owner.getInputEditText(), InputMethodManager.SHOW_FORCED);
	}
}
