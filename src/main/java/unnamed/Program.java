/*
 * the MIDlet: builds the session from the app property Server-URL, applies the stored settings
 * and shows the main list, whose entries start the jobs. picks and choices come back here and are
 * shown in an alert over the main list.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * starts the application once: it sets up Navigator, creates the session from the Server-URL
 * property and shows a main list of nine numbered entries. onItemSelected dispatches on the
 * entry's id to the file browser, the icon menu, the settings screen, the session worker or the
 * history store. Results from the file browser and the icon menu all arrive through onFileChosen,
 * which returns to the main list and shows the chosen value in an alert.
 */
public final class Program extends MIDlet implements Listener {

    private static final String[] CAPTIONS = {
        "Smile", "Wink", "Laugh", "Sad", "Angry", "Cool", "Kiss", "Cry", "Tongue", "Surprise"
    };
    private static final String[] LABELS = { ":)", ";)", ":D", ":(", ">:(", "8)", ":*", ":'(", ":P", ":O" };

    private ListScreen main;
    Session session;

    protected void startApp() {
        // startApp runs again after a pause; a non-null main list means setup already happened and
        // the existing screens stay.
        if (main != null) {
            return;
        }
        // must come before any screen is shown or any alert raised.
        Navigator.init(this);
        session = new Session(getAppProperty("Server-URL"));
        SettingsScreen.applyConfig(session);
        FileBrowser.setListener(this);
        main = new ListScreen();
        main.addItem("Choose a file", 1);
        main.addItem("Choose a folder", 2);
        main.addItem("Pick an icon", 3);
        main.addItem("Settings", 4);
        main.addItem("Connect", 5);
        main.addItem("Disconnect", 6);
        main.addItem("History", 7);
        main.addItem("Clear history", 8);
        main.addItem("Clear other histories", 9);
        main.setListener(this);
        main.show();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (session.handler != null) {
            session.handler.stop();
        }
        session.history.release();
    }

    public void onItemSelected(ListScreen list, int id) {
        switch (id) {
            case 1:
            case 2:
                // ids 1 and 2 share the browser; only 2 restricts it to folders.
                FileBrowser.setFoldersOnly(id == 2);
                FileBrowser.openRoot();
                break;
            case 3:
                final PagedMenu menu = new PagedMenu(new IconSet("/icons.png"), CAPTIONS, LABELS);
                menu.listener = this;
                menu.show();
                break;
            case 4:
                new SettingsScreen(session).show();
                break;
            case 5:
                if (session.handler == null) {
                    // the worker is stored before its thread starts, so a second Connect sees it
                    // and starts nothing; SessionWorker.onStop sets it back to null.
                    new Thread(session.handler = new SessionWorker(session)).start();
                }
                break;
            case 6:
                if (session.handler != null) {
                    session.handler.stop();
                }
                break;
            case 7:
                session.history.openView();
                break;
            case 8:
                session.history.delete();
                break;
            default:
                // handles id 9 and any id not listed above.
                session.history.deleteOtherStores(session.channel);
                break;
        }
    }

    public void onFileChosen(String path) {
        // showing main again drops every screen stacked above it, then the alert is shown over
        // main.
        main.show();
        Navigator.alert(path);
    }

    public void onFolderChosen(String path) {
        onFileChosen(path);
    }

    public void onPicked(PagedMenu menu) {
        onFileChosen(menu.getSelectedLabel());
    }
}
