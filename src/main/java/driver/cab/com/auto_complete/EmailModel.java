/*
 * A Realm-stored record holding one address string, keyed by its id field; only the address has
 * accessors.
 */
package driver.cab.com.auto_complete;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An e-mail address signed in with on this device, offered again on the sign-in screen.
 */
public class EmailModel extends RealmObject {

    @PrimaryKey
    private String id;
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
