/*
 * Builds a User in place: the builder owns one instance, which setUser replaces with a
 * field-by-field copy and which every setter changes directly. build hands out that same instance
 * rather than a copy, so setters called after build still change the returned User.
 */
package modules.userAccountManagerModule.UserData;

import exceptions.NoUserLoggedException;

/**
 * Fills a User: setUser starts from a copy of the given one, the setters change that copy.
 */
public class UserBuilder {
    /**
     * A fresh User, so build before any setter gives id -1 and a null email, which validate
     * rejects.
     */
    private User user = new User();

    public void setUser(User source) {
        // A new instance, so later setters never change source.
        user = new User();
        user.id = source.id;
        user.email = source.email;
        user.name = source.name;
        user.password = source.password;
        user.loggedIn = source.loggedIn;
        user.previouslyRegistered = source.previouslyRegistered;
        user.deferredUntil = source.deferredUntil;
        user.patronStateId = source.patronStateId;
        user.patronFirstName = source.patronFirstName;
        user.patronLastName = source.patronLastName;
        user.patronAddress1 = source.patronAddress1;
        user.patronAddress2 = source.patronAddress2;
        user.patronAddress3 = source.patronAddress3;
        user.patronAddress4 = source.patronAddress4;
    }

    public void setId(long id) { user.id = id; }

    public void setEmail(String email) { user.email = email; }

    public void setName(String name) { user.name = name; }

    /**
     * setPassword and setPasswordHash write the same field, as setRegistered and
     * setPreviouslyRegistered do.
     */
    public void setPassword(String passwordHash) { user.password = passwordHash; }

    public void setPasswordHash(String passwordHash) { user.password = passwordHash; }

    public void setLoggedIn(boolean loggedIn) { user.loggedIn = loggedIn; }

    public void setRegistered(boolean registered) { user.previouslyRegistered = registered; }

    public void setPreviouslyRegistered(boolean registered) { user.previouslyRegistered = registered; }

    public void setDeferredUntil(long deferredUntil) { user.deferredUntil = deferredUntil; }

    /**
     * 0 makes isAccountDeferred false.
     */
    public void clearDeferred() { user.deferredUntil = 0; }

    public void setPatronStateId(String value) { user.patronStateId = value; }

    public void setPatronFirstName(String value) { user.patronFirstName = value; }

    public void setPatronLastName(String value) { user.patronLastName = value; }

    public void setPatronAddress1(String value) { user.patronAddress1 = value; }

    public void setPatronAddress2(String value) { user.patronAddress2 = value; }

    public void setPatronAddress3(String value) { user.patronAddress3 = value; }

    public void setPatronAddress4(String value) { user.patronAddress4 = value; }

    /** A user without email or server id is no account. */
    public void validate() throws NoUserLoggedException {
        // Fails when the email is null or the id is 0, negative or still the default -1.
        if (user.email == null || user.id <= 0) throw new NoUserLoggedException();
    }

    public User build() {
        // Returns the same object on every call, not a copy.
        return user;
    }
}
