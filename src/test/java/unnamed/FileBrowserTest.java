/*
 * Drives the file browser through the main screen inside the emulator's file system, with a folder
 * t holding a subfolder and two empty files. Each case selects rows by name and presses keys.
 * After each step it waits until the browser's private pendingPath field, read by reflection, is
 * null, which marks a finished load. The cases cover picking a file, picking a folder through the
 * browser's menu, going up with "..", and opening a folder deleted after it was selected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class FileBrowserTest {

    /**
     * The host folder that the browser shows as /c/t/, as the expected paths confirm.
     */
    private final File folder = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/t");
    private FileBrowser browser;
    private boolean foldersOnly;

    @Before
    public void fill() throws Exception {
        Boot.start();
        // mkdirs and createNewFile leave existing entries alone, so each case starts from the same
        // contents; this also restores sub after the case that deletes it.
        new File(folder, "sub").mkdirs();
        new File(folder, "a.txt").createNewFile();
        new File(folder, "b.txt").createNewFile();
    }

    /**
     * Wraps reflection's checked exceptions in RuntimeException so the method can be called inside
     * the lambdas passed to waitFor.
     */
    private Object field(String name) {
        try {
            final Field field = FileBrowser.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(browser);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** opens the browser through the main screen's entry 1 (files) or 2 (folders), then /c/t/. */
    private void start(boolean foldersOnly) throws Exception {
        this.foldersOnly = foldersOnly;
        browser = (FileBrowser) Boot.fire(foldersOnly ? 2 : 1);
        Boot.waitFor(() -> field("pendingPath") == null);
        open("c/");
        open("t/");
    }

    private void select(String name) throws Exception {
        // Finds the row index by listing the current path with the same foldersOnly flag, which
        // assumes the browser shows rows in that order. If no name matches, the selection stays
        // unchanged.
        final Vector entries = FileSystem.list((String) field("currentPath"), foldersOnly);
        for (int i = 0; i < entries.size(); ++i) {
            if (((FileEntry) entries.elementAt(i)).getName().equals(name)) {
                browser.setSelectedRow(i);
            }
        }
    }

    /** presses fire and waits for the load it starts. */
    private void fire() {
        browser.keyPressed(-5);
        Boot.waitFor(() -> field("pendingPath") == null);
    }

    private void open(String name) throws Exception {
        select(name);
        fire();
    }

    @Test
    public void opensFoldersAndChoosesAFile() throws Exception {
        start(false);
        // The three created entries plus the ".." row.
        assertEquals(4, browser.getRowCount());
        open("a.txt");
        assertEquals("/c/t/a.txt", Boot.alert());
    }

    @Test
    public void foldersOnlyChoosesAFolderAndTheParentGoesUp() throws Exception {
        start(true);
        assertEquals(2, browser.getRowCount());
        open("..");
        assertEquals("/c/", field("currentPath"));
        open("t/");
        select("sub/");
        // Key -6 puts a menu list on top; its entry 1 then chooses the highlighted folder, and the
        // choice is reported in an alert.
        browser.keyPressed(-6);
        final ListScreen menu = (ListScreen) Boot.top();
        menu.selectId(1);
        menu.keyPressed(-5);
        assertEquals("/c/t/sub/", Boot.alert());
    }

    @Test
    public void aFolderThatCannotBeListedShowsAnErrorAndLaterLoadsWork() throws Exception {
        start(false);
        select("sub/");
        // The folder is removed after it is selected, so the load fails and shows an alert. The
        // next ".." open still reaches /c/, which shows the failed load left no pending path
        // behind.
        new File(folder, "sub").delete();
        fire();
        assertEquals("191.1", Boot.alert());
        open("..");
        assertEquals("/c/", field("currentPath"));
    }
}
