package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class FileBrowserTest {

    private final File folder = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/t");
    private FileBrowser browser;

    @Before
    public void fill() throws Exception {
        Boot.start();
        new File(folder, "sub").mkdirs();
        new File(folder, "a.txt").createNewFile();
        new File(folder, "b.txt").createNewFile();
    }

    private Object field(String name) throws Exception {
        final Field field = FileBrowser.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(browser);
    }

    private void start(boolean foldersOnly) throws Exception {
        FileBrowser.setFilesOnly(foldersOnly);
        FileBrowser.goUp();
        browser = (FileBrowser) Boot.top();
        Boot.waitFor(() -> "/".equals(call("currentPath")));
    }

    private Object call(String name) {
        try {
            return field(name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void select(String name, boolean foldersOnly) throws Exception {
        final Vector entries = FileSystem.list((String) field("currentPath"), foldersOnly);
        for (int i = 0; i < entries.size(); ++i) {
            if (((FileEntry) entries.elementAt(i)).getName().equals(name)) {
                browser.setSelectedRow(i);
            }
        }
    }

    /** selects the entry named name in the folder shown and presses fire, then waits for the load. */
    private void open(String name, boolean foldersOnly) throws Exception {
        select(name, foldersOnly);
        fire();
    }

    private void fire() {
        browser.keyPressed(-5);
        Boot.waitFor(() -> call("pendingPath") == null);
    }

    @Test
    public void opensFoldersAndChoosesAFile() throws Exception {
        start(false);
        open("c/", false);
        open("t/", false);
        assertEquals(4, browser.getRowCount());
        open("a.txt", false);
        assertEquals("/c/t/a.txt", Boot.alert());
    }

    @Test
    public void foldersOnlyChoosesAFolderAndTheParentGoesUp() throws Exception {
        start(true);
        open("c/", true);
        open("t/", true);
        assertEquals(2, browser.getRowCount());
        open("..", true);
        assertEquals("/c/", field("currentPath"));
        open("t/", true);
        browser.setSelectedRow(1);
        browser.keyPressed(-6);
        final ListScreen menu = (ListScreen) Boot.top();
        menu.selectId(1);
        menu.keyPressed(-5);
        assertEquals("/c/t/sub/", Boot.alert());
    }

    @Test
    public void aFolderThatCannotBeListedShowsAnErrorAndLaterLoadsWork() throws Exception {
        start(false);
        open("c/", false);
        open("t/", false);
        select("sub/", false);
        new File(folder, "sub").delete();
        fire();
        assertEquals("191.1", Boot.alert());
        assertNull(field("pendingPath"));
        open("..", false);
        assertEquals("/c/", field("currentPath"));
    }
}
