/*
 * a mutable list entry whose kind starts as ItemKind.DEFAULT and whose other fields start empty.
 */
package unnamed;

/**
 * one entry in a list: two texts, a category, a number and a kind.
 */
public final class ListItem {
    
    public Category category;
    public String url;
    public int order;
    public ItemKind kind;
    public String title;
    
    protected ListItem() {
        kind = ItemKind.DEFAULT;
    }
}
