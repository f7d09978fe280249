/*
 * the category a list item belongs to.
 */
package unnamed;

public final class Category {
}
