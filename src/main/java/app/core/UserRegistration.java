/*
 * Carries the five sign-up fields of a new account, each serialized under the key in its
 * SerializedName annotation.
 */
package app.core;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

/**
 * A new account, as RegisterUserRequest posts it.
 */
public class UserRegistration extends AbstractKidswatchRequest {

    /**
     * Only the annotation keys appear in the JSON, so renaming a Java field does not change what
     * is sent.
     */
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("email")
    private String email;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("password")
    private String password;

    /**
     * Each value is stored exactly as passed; nothing here checks or trims it.
     */
    public UserRegistration(Context context, String firstname, String lastname, String email, String telephone, String password) {
        super(context);
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
        this.telephone = telephone;
        this.password = password;
    }
}
