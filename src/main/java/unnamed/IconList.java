/*
 * a list whose rows the subclass paints, with an icon in the caption bar. fire opens the selected
 * row, the left soft key shows the menu the subclass builds, the right soft key or clear goes back.
 */
package unnamed;

public abstract class IconList extends ScrollView {

    private ListScreen menu;

    public IconList(String caption) {
        super(caption);
        highlight = true;
    }

    public void setIcons(Icon[] icons) {
        captionIcon = icons[0];
    }

    public void handleCommand(int keyCode, int action, int type) {
        final int key = Keys.getAction(keyCode);
        if (type == 1 && action == 1048589) {
            openSelected();
        } else if (type == 1 && key == 1048576) {
            (menu = buildMenu()).show();
        } else if (type == 1 && (key == 1048577 || key == 1048579)) {
            Navigator.back();
        } else {
            super.handleCommand(keyCode, action, type);
        }
    }

    protected void dismissMenu() {
        menu.close();
    }

    protected void showNotify() {
        super.showNotify();
        onReturn();
    }

    protected abstract void openSelected();

    protected abstract ListScreen buildMenu();

    protected abstract void onReturn();
}
