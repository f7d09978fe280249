/*
 * offers a first, fixed entry with id 0 and then every choice not excluded by Checks, each with id
 * = choice index + 1. picking id 0 stores it straight away; any other id first asks for a text in
 * the input screen and stores it only when confirmed. the stored id (setting 92) and text (setting
 * 19) are then applied to the session through applyConfig, which maps the id back to a choice
 * index by subtracting 1.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * list of the available choices; the chosen one is stored and applied
 * right away. every choice but the first also takes a text, entered in a
 * separate input screen.
 */
public final class SettingsScreen extends ListScreen implements Listener, CommandListener {
    
    private Session session;
    private Choices choices = new Choices();
    private TextInput input = new TextInput("P2", (byte)0);

    public SettingsScreen(final Session session) {
        super();
        this.session = session;
        // select(-1) supplies the label of the fixed first entry, which gets id 0.
        choices.select(-1);
        addEntry(choices.getLabel(), choices.getDetail(), 0);
        for (int i = 0; i < Choices.count(); ++i) {
            choices.select(i);
            if (!Checks.isExcluded(choices.getValue())) {
                addEntry(choices.getLabel(), choices.getDetail(), i + 1);
            }
        }
        // the previously stored id is preselected, so ids must stay choice index + 1 for the match
        // to hold.
        selectId(Settings.getInt(92));
        setListener(this);
        input.addAction("C1");
        input.commandListener = this;
    }

    public final void onItemSelected(final ListScreen list, int id) {
        if (id == 0) {
            this.saveValue(id, "");
            Navigator.updateAll();
            close();
            return;
        }
        // the input starts with the text saved last time, not with a text tied to this choice.
        input.setText(Settings.getString(19));
        input.show();
    }

    private void saveValue(int id, String value) {
        Settings.setInt(92, id);
        // id 0 never touches the saved text, so it survives for the next time another choice is
        // picked.
        if (id != 0) {
            Settings.setString(19, value);
        }
        Settings.save();
        applyConfig(this.session);
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        if (input.isConfirm(command)) {
            // getSelectedId is read only on confirm; other commands leave the settings as they
            // were.
            this.saveValue(getSelectedId(), input.getText());
            Navigator.updateAll();
            close();
        }
    }

    public static void applyConfig(Session session) {
        final Choices choices = new Choices();
        final int id = Settings.getInt(92);
        final String text = Settings.getString(19);
        // the stored id is one higher than the choice index, so id 0 selects -1, the fixed first
        // entry.
        choices.select(id - 1);
        final String value = choices.getValue();
        session.option = Choices.apply(session.option, value, text);
        if (session.handler != null) {
            session.handler.optionChanged(session.option);
        }
    }
}
