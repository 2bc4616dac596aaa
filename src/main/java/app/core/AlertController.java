/*
 * Gathers the state of an AppCompat alert dialog together with small helpers that the dialog uses.
 * The constructor reads the dialog's layout resources from the theme's alert dialog style and
 * creates the handler that carries button clicks to their listeners. ButtonHandler turns queued
 * messages into listener calls or a dismiss. CharSequenceAdapter backs a simple text list.
 * containsTextEditor searches a view tree for a view that accepts text input. The palette and
 * account-sync statics share no state with a dialog instance.
 */
package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AlertController {
    private int buttonPanelLayoutResId;
    private int multiChoiceLayoutResId;
    private int singleChoiceLayoutResId;
    private int layoutState;
    Context context;
    AppCompatDialog dialog;
    Window window;
    CharSequence title;
    CharSequence message;
    String label;
    ListView listView;
    View view;
    TextView titleView;
    TextView messageView;
    ImageView iconView;
    Button positiveButton;
    Button negativeButton;
    Button neutralButton;
    ScrollView scrollView;
    int iconId;
    Drawable icon;
    View customView;
    ButtonHandler handler;
    BaseAdapter adapter;
    int listLayoutResId;
    int listItemLayoutResId;
    int layoutResId;

    boolean forceRefresh;
    Message buttonMessage;
    int selectedIndex;

    int checkedItem;
    /**
     * Builder-side settings for a dialog; the ContextThemeWrapper constructor sets the defaults
     * the dialog expects, and the no-argument constructor sets none of them.
     */
    public static final class AlertParams {
        private int themeResId;
        private int spacingResId;
        public ListAdapter adapter;
        public boolean cancelable;
        public DialogInterface.OnCancelListener cancelListener;
        public View customView;
        public DialogInterface.OnDismissListener dismissListener;
        public Context context;
        public DialogInterface.OnClickListener positiveButtonListener;
        public LayoutInflater inflater;
        public boolean checkable;
        public int checkedItem;
        public int iconId;
        public String title;
        public CharSequence message;
        public Drawable icon;
        public CharSequence titleText;
        public View view;
        private boolean showTitle;
        /**
         * checkedItem starts at -1, so no list row is checked until a caller picks one; the
         * inflater comes from the given context's layout inflater service.
         */
        public AlertParams(ContextThemeWrapper context) {
            this.themeResId = 0;
            this.spacingResId = 0;
            this.checkable = false;
            this.checkedItem = -1;
            this.showTitle = true;
            this.context = context;
            this.cancelable = true;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Leaves every field at its Java default: context and inflater stay null, cancelable is
         * false and checkedItem is 0 rather than -1.
         */
        public AlertParams() {

        }

        /**
         * Each literal's alpha byte is set, so toHexString yields eight hex digits and parseColor
         * reads them back as #AARRGGBB; each entry ends equal to its literal. A new array of nine
         * is built on every call, so callers may modify it.
         */
        public static int[] getPaletteColors(){
            int[] colors = new int[]{
                    Color.parseColor("#" + Integer.toHexString(0xFFA6DF4D)), Color.parseColor("#" + Integer.toHexString(0xFFFD9D13)),
                    Color.parseColor("#" + Integer.toHexString(0xFFFDC313)), Color.parseColor("#" + Integer.toHexString(0xFF61D3E4)),
                    Color.parseColor("#" + Integer.toHexString(0xFF6597FB)), Color.parseColor("#" + Integer.toHexString(0xFF08ADAE)),
                    Color.parseColor("#" + Integer.toHexString(0xFFB492EC)), Color.parseColor("#" + Integer.toHexString(0xFFF984ED)),
                    Color.parseColor("#" + Integer.toHexString(0xFFFD547E)),
            };
            return colors;
        }

    }
    /**
     * checkedItem (0) and selectedIndex (-1) start with different values; the handler is built
     * here, so it exists only on instances made through this constructor.
     */
    public AlertController(Context context, AlertDialog dialog,
                           Window window) {
        this.forceRefresh = false;
        this.checkedItem = 0;
        this.selectedIndex = -1;
        this.layoutState = 0;
        // The click listener receives this controller.
        this.buttonClickListener = new AlertButtonClickListener(this);
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.handler = new ButtonHandler(dialog);

        // Attributes are resolved through the theme's alertDialogStyle; each attribute the style
        // does not define yields resource id 0.
        TypedArray a = context.obtainStyledAttributes(null,
                android.support.v7.appcompat.R.styleable.AlertDialog, android.support.v7.appcompat.R.attr.alertDialogStyle, 0);


        layoutResId = a.getResourceId(android.support.v7.appcompat.R.styleable.AlertDialog_android_layout, 0);
        buttonPanelLayoutResId = a.getResourceId(android.support.v7.appcompat.R.styleable.AlertDialog_buttonPanelSideLayout, 0);
        listLayoutResId = a.getResourceId(android.support.v7.appcompat.R.styleable.AlertDialog_listLayout, 0);
        multiChoiceLayoutResId = a.getResourceId(android.support.v7.appcompat.R.styleable.AlertDialog_multiChoiceItemLayout, 0);
        singleChoiceLayoutResId = a.getResourceId(android.support.v7.appcompat.R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        listItemLayoutResId = a.getResourceId(android.support.v7.appcompat.R.styleable.AlertDialog_listItemLayout, 0);
        // The TypedArray must not be read after recycle, so every value is copied into a field
        // first.
        a.recycle();
    }

    /**
     * Depth-first search that stops at the first view reporting itself as a text editor. Children
     * are visited from last to first, so for a layout holding a TextView and then an EditText,
     * index 1 is checked first and returns true without visiting index 0.
     */
    static boolean containsTextEditor(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }

        if (!(v instanceof ViewGroup)) {
            return false;
        }

        ViewGroup vg = (ViewGroup) v;
        int childCount = vg.getChildCount();
        while (childCount > 0) {
            childCount--;
            if (containsTextEditor(vg.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves context, dialog, window, handler and the layout ids unset, so the theme-derived state
     * is missing on instances made this way.
     */
    public AlertController() {}

    /**
     * Starts with an empty list and binds each item's text to the android.R.id.text1 view inside
     * the given layout resource.
     */
    static final class CharSequenceAdapter extends ArrayAdapter<CharSequence> {
        public CharSequenceAdapter(Context context, int resource) {
            super(context, resource, android.R.id.text1, new ArrayList<CharSequence>());
        }

        @Override
        public final boolean hasStableIds() {
            return true;
        }

        /**
         * Item ids equal positions; hasStableIds reports true, so the list treats an id as
         * belonging to the same row.
         */
        @Override
        public final long getItemId(int position) {
            return position;
        }
    }

    /**
     * Keeps the dialog only through a WeakReference, so queued messages do not hold it in memory;
     * once it has been collected, listeners receive null as the dialog.
     */
    static final class ButtonHandler extends Handler {
        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(AlertDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void handleMessage(Message msg) {
            // For the three button codes, msg.obj must be a DialogInterface.OnClickListener, and
            // msg.what is passed on as the button id; any other object in msg.obj throws a
            // ClassCastException.
            switch (msg.what) {

                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;
                // Message code 1 expects msg.obj to be the DialogInterface to close; other codes
                // are ignored.
                case 1:
                    ((DialogInterface) msg.obj).dismiss();
            }
        }
    }

    /**
     * Created in the full constructor and left null by the no-argument one.
     */
    View.OnClickListener buttonClickListener;

    /**
     * Requests an expedited manual sync for the first account of the app's account type.
     *
     * @param context the context
     */
    public static void requestAccountSync(Context context) {
        // The manual and expedited extras ask the sync framework to run this sync now rather than
        // waiting for its own schedule.
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType("be.fennetia.mybino");
        // When no account of the type exists, null is passed as the account.
        ContentResolver.requestSync(accounts.length > 0 ? accounts[0] : null, "be.fennetia.mybino.provider", extras);
    }
}
