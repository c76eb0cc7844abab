// Stand-in for Realm (io.realm.RealmList): a list field of a model; unmanaged here, so a plain list, as an unmanaged
// RealmList is in the real library.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
