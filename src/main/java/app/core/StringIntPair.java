/*
 * Mutable holder pairing a text label with an integer count; both fields are public and set
 * directly.
 */
package app.core;

public final class StringIntPair {

    public String label;

    public int count;


    public StringIntPair() {
    }

    public StringIntPair(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
