/*
 * Holds one account's fields; UserBuilder, in the same package, writes them directly, and the
 * getters read them.
 */
package modules.userAccountManagerModule.UserData;

import core.communication.ResponseBody;

/**
 * The SDK's user account. password holds the SHA-1 hash sent to the server, never the password.
 */
public class User extends ResponseBody {
    /**
     * -1 until set, which UserBuilder.validate rejects as no account.
     */
    long id = -1;
    String email;
    String name;
    /**
     * setPassword and setPasswordHash both store the given value here unchanged.
     */
    String password;
    boolean loggedIn;
    boolean previouslyRegistered;
    /**
     * Any positive value makes isAccountDeferred true; 0 means not deferred.
     */
    long deferredUntil;
    String patronStateId;
    String patronFirstName;
    String patronLastName;
    String patronAddress1;
    String patronAddress2;
    String patronAddress3;
    String patronAddress4;

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isPreviouslyRegistered() {
        return previouslyRegistered;
    }

    public boolean isAccountDeferred() {
        return deferredUntil > 0;
    }

    public long getDeferredUntil() {
        return deferredUntil;
    }
}
