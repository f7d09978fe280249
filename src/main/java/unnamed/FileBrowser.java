/*
 * browses the file system through one shared instance created when the class loads; the static
 * setters and openRoot act on it. a path to show is set as pendingPath and listed on a new thread,
 * and the finished list replaces the shown one while painting is suspended. opening a folder or the
 * parent entry loads a new path, while opening a file, or using the choose menu item, passes a
 * full path to the listener. only one load runs at a time, and requests made during it are
 * dropped.
 */
package unnamed;

/**
 * file and folder picker. directory listings are loaded on a worker
 * thread; the chosen path is handed to the registered listener.
 */
public final class FileBrowser extends IconList implements Listener, Runnable {
    
    /**
     * non-null while a listing is loading; loadPath ignores new paths until run clears it.
     */
    private String pendingPath;
    private String currentPath;
    private ListScreen menu;
    private Listener listener;
    private EntryList entries;
    private static FileBrowser instance;
    private boolean foldersOnly;

    private FileBrowser() {
        super(null);
        this.entries = new EntryList();
        this.pendingPath = null;
        this.menu = new ListScreen();
        this.setIcons(new Icon[] { FileEntry.getDefaultIcon() });
    }

    public static void setFoldersOnly(boolean foldersOnly) {
        FileBrowser.instance.foldersOnly = foldersOnly;
    }

    public static void setListener(Listener listener) {
        FileBrowser.instance.listener = listener;
    }

    /** opens the browser at the root if a file system is available. */
    public static void openRoot() {
        if (FileSystem.isAvailable()) {
            FileBrowser.instance.loadPath("/");
            FileBrowser.instance.show();
        }
    }

    public final void run() {
        try {
            final String pendingPath = this.pendingPath;
            final EntryList list = new EntryList();
            // the listing is built into a new list so the one on screen stays whole until the swap
            // below.
            list.setAll(FileSystem.list(pendingPath, foldersOnly));
            this.suspendPaint();
            this.setSelectedRow(0);
            this.entries = list;
            this.currentPath = pendingPath;
            this.updateTitle();
            this.resumePaint();
        }
        catch (AppException e) {
            AppException.show(e);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppException.show(new AppException(191, 2));
        }
        // cleared even after a failure, so later navigation can start a new load.
        this.pendingPath = null;
    }

    private void loadPath(String path) {
        if (null == pendingPath) {
            pendingPath = path;
            new Thread(this).start();
        }
    }

    protected final void openSelected() {
        // with no entries there is nothing to open and currentPath may not be set yet.
        if (0 == this.entries.items.size()) {
            return;
        }
        final FileEntry entry = this.getCurrentItem();
        if (entry.isParent()) {
            String path = "/";
            // the search starts before the trailing slash, e.g. "/a/b/" finds index 2 and gives
            // "/a/", while "/a/" finds index 0 and gives "/".
            final int lastIndex = this.currentPath.lastIndexOf('/', this.currentPath.length() - 2);
            if (lastIndex != -1) {
                path = this.currentPath.substring(0, lastIndex + 1);
            }
            this.loadPath(path);
        }
        else if (entry.isDirectory()) {
            // the new path is currentPath with the entry name added directly, without a separator
            // in between.
            this.loadPath(this.currentPath + entry.getName());
        }
        else {
            this.listener.onFileChosen(this.currentPath + entry.getName());
        }
    }

    private void updateTitle() {
        if (0 < this.entries.items.size()) {
            this.setCaption(this.getCurrentItem().getName());
        }
        else {
            this.setCaption("");
        }
    }

    protected final ListScreen buildMenu() {
        this.menu.clear();
        if (0 < this.entries.items.size()) {
            final FileEntry entry = this.getCurrentItem();
            if (entry.isDirectory()) {
                // id 2 opens the folder; id 1 below chooses the entry, offered for folders when
                // foldersOnly is set and for files otherwise, never for the parent entry.
                this.menu.addItem("G1", 2);
            }
            if ((foldersOnly ? entry.isDirectory() : entry.isFile()) && !entry.isParent()) {
                this.menu.addItem("k2", 1);
            }
        }
        // -10002 is the back item, present even in an empty folder.
        this.menu.addItem("r", -10002);
        this.menu.setListener(this);
        return this.menu;
    }

    private FileEntry getCurrentItem() {
        return (FileEntry)this.entries.get(this.getSelectedRow());
    }

    protected final void onReturn() {
        this.updateTitle();
    }

    protected final void setupCommands() {
        Keys.setLabels("h1", "G1", "r");
    }

    public final void onItemSelected(final ListScreen list, final int id) {
        switch (id) {
            case -10002: {
                Navigator.back();
                break;
            }
            case 1: {
                final FileEntry currentItem = this.getCurrentItem();
                if (currentItem == null) {
                    return;
                }
                if (currentItem.isDirectory()) {
                    // unlike openSelected, choosing uses the entry's own getPath rather than
                    // joining currentPath and the name.
                    this.listener.onFolderChosen(currentItem.getPath());
                    return;
                }
                this.listener.onFileChosen(currentItem.getPath());
                return;
            }
            case 2: {
                // the menu is dismissed before opening so the new listing is shown on the browser
                // itself.
                this.dismissMenu();
                this.openSelected();
                return;
            }
            default: {
                break;
            }
        }
    }

    protected final int getRowCount() {
        return this.entries.items.size();
    }

    protected final int getRowHeight(final int row) {
        final Icon icon = FileEntry.getDefaultIcon();
        // rows are as tall as the default icon or the font height plus 1, whichever is larger, and
        // 0 stands for a missing icon.
        return Math.max((icon == null) ? 0 : icon.height, this.getFont().getHeight() + 1);
    }

    protected final void paintRow(final Painter g, final int row, int top, int width, final int bottom) {
        g.setPaletteColor((byte)1);
        g.setFont(this.getFont());
        final FileEntry entry = (FileEntry)this.entries.get(row);
        g.drawIconText(entry.getIcon(), entry.getName(), entry.getDetail(), 2, top, width - 2, bottom - top);
    }
    
    static {
        // the single instance exists from class load, so the static setters and openRoot can use it
        // at any time.
        FileBrowser.instance = new FileBrowser();
    }
}
