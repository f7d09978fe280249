/*
 * the entries of one folder listing.
 */
package unnamed;

import java.util.Vector;

public final class EntryList {

    public Vector items = new Vector();

    public Object get(int index) {
        return items.elementAt(index);
    }

    public void setAll(Vector items) {
        this.items = items;
    }
}
