/*
 * one entry of a folder listing: the parent entry (no name of its own), a folder (its name ends
 * with "/") or a file with its size. icons come from /files.png: parent, folder, file.
 */
package unnamed;

public final class FileEntry {

    private static final IconSet ICONS = new IconSet("/files.png");

    private final String folder;
    private final String name;
    private final long size;

    /** an entry named name in folder; a null name makes the parent entry. */
    FileEntry(String folder, String name, long size) {
        this.folder = folder;
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return isParent() ? ".." : name;
    }

    public String getPath() {
        return folder + getName();
    }

    public boolean isParent() {
        return name == null;
    }

    public boolean isDirectory() {
        return isParent() || name.endsWith("/");
    }

    public boolean isFile() {
        return !isDirectory();
    }

    public Icon getIcon() {
        return icon(isParent() ? 0 : isDirectory() ? 1 : 2);
    }

    public String getDetail() {
        return isFile() ? String.valueOf(size) : null;
    }

    public static Icon getDefaultIcon() {
        return icon(1);
    }

    private static Icon icon(int index) {
        return index < ICONS.size() ? ICONS.get(index) : null;
    }
}
