package app.core;

import android.content.Context;

import java.util.ArrayList;

/**
 * A language a bracelet can speak: its code for the web API and the string naming it in the
 * language spinners. The spinners list the names in this order.
 */
public enum LocaleItem {
    EN("en", R.string.locale_en),
    NL("nl", R.string.locale_nl),
    FR("fr", R.string.locale_fr),
    DE("de", R.string.locale_de);

    public final String code;
    public final int nameRes;
    /** Same as nameRes. */
    public final int nameResId;

    LocaleItem(String code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
        this.nameResId = nameRes;
    }

    public static ArrayList<String> getAll(Context context) {
        ArrayList<String> names = new ArrayList<>();
        for (LocaleItem item : values()) {
            names.add(context.getString(item.nameRes));
        }
        return names;
    }

    /** The item with this language code, or null. */
    public static LocaleItem findByLanguage(String code) {
        for (LocaleItem item : values()) {
            if (item.code.equalsIgnoreCase(code)) {
                return item;
            }
        }
        return null;
    }

    /** The item shown under this name, or null. */
    public static LocaleItem findByName(Context context, String name) {
        for (LocaleItem item : values()) {
            if (context.getString(item.nameRes).equals(name)) {
                return item;
            }
        }
        return null;
    }

    public static LocaleItem fromCode(String code) {
        return findByLanguage(code);
    }

    public static LocaleItem fromName(Context context, String name) {
        return findByName(context, name);
    }
}
