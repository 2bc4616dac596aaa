// Stand-in for Google Play services' Api (an API a GoogleApiClient can use): not the real library.
package com.google.android.gms.common.api;

public class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
