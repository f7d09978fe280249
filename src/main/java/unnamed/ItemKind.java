/*
 * the kind of a list item; DEFAULT is where every item starts.
 */
package unnamed;

public final class ItemKind {

    public static final ItemKind DEFAULT = new ItemKind();
}
