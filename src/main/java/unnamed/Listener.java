/*
 * callbacks from the screens to the one who opened them; each does nothing unless overridden.
 */
package unnamed;

public interface Listener {

    default void onItemSelected(ListScreen list, int id) {
    }

    default void onFileChosen(String path) {
    }

    default void onFolderChosen(String path) {
    }

    default void onPicked(PagedMenu menu) {
    }
}
