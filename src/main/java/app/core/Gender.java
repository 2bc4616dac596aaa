package app.core;

/**
 * A bracelet wearer's gender as the web API writes it.
 */
public enum Gender {
    MALE("M"),
    FEMALE("F");

    public final String value;

    Gender(String value) {
        this.value = value;
    }
}
