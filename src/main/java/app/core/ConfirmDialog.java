package app.core;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The app's confirm and input dialog, a material dialog, with the builder, listener and
 * permission-flow interfaces the screens use.
 */
public class ConfirmDialog extends MaterialDialog {

    protected ConfirmDialog(DialogBuilder builder) {
        super(builder);
    }

    /**
     * Builds a ConfirmDialog; each setter names one part of the dialog.
     */
    public static class DialogBuilder extends MaterialDialog.Builder {

        public DialogBuilder(Context context) {
            super(context);
        }

        public DialogBuilder setTitle(int titleRes) {
            title(titleRes);
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            title(title);
            return this;
        }

        /**
         * The title shows whenever one is set; kept for the callers that ask for it.
         */
        public DialogBuilder setTitleVisible() {
            return this;
        }

        public DialogBuilder setMessage(int messageRes) {
            content(messageRes);
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            content(message);
            return this;
        }

        public DialogBuilder setPositiveButton(int textRes) {
            positiveText(textRes);
            return this;
        }

        public DialogBuilder setPositiveButton(CharSequence text) {
            positiveText(text);
            return this;
        }

        public DialogBuilder setPositiveText(int textRes) {
            return setPositiveButton(textRes);
        }

        public DialogBuilder setNegativeButton(int textRes) {
            negativeText(textRes);
            return this;
        }

        public DialogBuilder setNegativeText(int textRes) {
            return setNegativeButton(textRes);
        }

        /**
         * The listener hears which button closed the dialog. The other setters below are the
         * names the callers give the same thing.
         */
        public DialogBuilder setListener(ConfirmDialogListener listener) {
            callback(listener);
            return this;
        }

        public DialogBuilder setConfirmListener(ConfirmDialogListener listener) {
            return setListener(listener);
        }

        public DialogBuilder setPositiveCallback(ConfirmDialogListener listener) {
            return setListener(listener);
        }

        public DialogBuilder setPositiveListener(ConfirmDialogListener listener) {
            return setListener(listener);
        }

        public DialogBuilder setCallback(ConfirmDialogListener listener) {
            return setListener(listener);
        }

        public DialogBuilder setOnDismissListener(ConfirmDialogListener listener) {
            return setListener(listener);
        }

        /**
         * An input dialog: setInput gives its hint, its first text and the listener of the text
         * confirmed.
         */
        public DialogBuilder withInput() {
            return this;
        }

        public DialogBuilder setInput(CharSequence hint, CharSequence prefill, final ConfirmInputListener listener) {
            input(hint, prefill, new InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                    listener.onInput(dialog.getInputEditText().getText());
                }
            });
            return this;
        }

        public DialogBuilder setItems(String[] items) {
            items((CharSequence[]) items);
            return this;
        }

        public DialogBuilder setSingleChoice(int selectedIndex, final ItemChoiceListener listener) {
            itemsCallbackSingleChoice(selectedIndex, new ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    return which >= 0 && listener.onBraceletSelected(which);
                }
            });
            return this;
        }

        public ConfirmDialog create() {
            return build();
        }

        @Override
        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }

    /**
     * Hears the button that closed a ConfirmDialog.
     */
    public abstract static class ConfirmDialogListener extends MaterialDialog.ButtonCallback {

        @Override
        public final void onPositive(MaterialDialog dialog) {
            onPositive((ConfirmDialog) dialog);
        }

        @Override
        public final void onNegative(MaterialDialog dialog) {
            onNegative((ConfirmDialog) dialog);
        }

        public void onPositive(ConfirmDialog dialog) {
        }

        public void onNegative(ConfirmDialog dialog) {
        }
    }

    /**
     * Hears the text confirmed in an input dialog.
     */
    public interface ConfirmInputListener {
        void onInput(Editable input);
    }

    /**
     * Hears the item picked in a single-choice dialog; true closes the dialog.
     */
    public interface ItemChoiceListener {
        boolean onBraceletSelected(int index);
    }

    /**
     * The steps of a runtime permission request: granted, rationale due, denied.
     */
    public interface PermissionListener {
        void showAction();

        void showRationale();

        void onDeniedAction();
    }

    /**
     * A screen that asks for the location and the accounts permissions.
     */
    public interface PermissionRequester {
        void requestLocationPermission();

        void requestAccountPermission();
    }
}
