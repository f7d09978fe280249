/*
 * Runs a session against a server socket on the local machine. Main entry 5 connects and entry 6
 * disconnects. The checks cover what the program sends on connect and on a settings change, which
 * received lines land in the history, and that the worker ends without an alert when the peer
 * closes or the session disconnects. They also check that a failed connect shows an alert.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class SessionWorkerTest {

    /**
     * A field initializer, so the program is booted or brought back to its main screen for each
     * case.
     */
    private final Session session = Boot.start().session;

    private ServerSocket listen() throws Exception {
        // Port 0 lets the system pick a free port; the socket is bound to loopback and the session
        // URL points at it.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        session.url = "socket://127.0.0.1:" + server.getLocalPort();
        return server;
    }

    private HistoryEntry entry(int index) {
        // Returns null until the entry exists, so waitFor can poll it.
        return session.history.getRecordCount() > index ? session.history.getEntry(index) : null;
    }

    @Test
    public void sendsTheOptionAndItsChangesLogsReceivedLinesAndEndsWhenThePeerCloses() throws Exception {
        session.history.delete();
        final ServerSocket server = listen();
        Boot.fire(5);
        final Socket peer = server.accept();
        final BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), "UTF-8"));
        // The first line sent after connecting is the session's option.
        assertEquals(session.option, in.readLine());
        peer.getOutputStream().write("one\ntwo\n".getBytes("UTF-8"));
        Boot.waitFor(() -> entry(2) != null);
        assertEquals("one", entry(1).text);
        assertEquals("two " + session.channel.getName(), entry(2).text + " " + entry(2).source);
        // Settings 92 and 19 select the away choice with text "x"; applying them sends the new
        // option "away x" over the open connection.
        Settings.setInt(92, 1);
        Settings.setString(19, "x");
        SettingsScreen.applyConfig(session);
        assertEquals("away x", in.readLine());
        peer.close();
        // The peer's close ends the worker, and the session's handler then becomes null.
        Boot.waitFor(() -> session.handler == null);
        server.close();
    }

    @Test
    public void disconnectEndsWithoutAnErrorAndAFailedConnectIsShown() throws Exception {
        final ServerSocket server = listen();
        Boot.fire(5);
        final Socket peer = server.accept();
        Boot.fire(6);
        // After the disconnect the peer reads end of stream.
        assertNull(new BufferedReader(new InputStreamReader(peer.getInputStream())).readLine());
        Boot.waitFor(() -> session.handler == null);
        assertEquals(false, Boot.current() instanceof Alert);
        server.close();
        // With the server closed the connect fails, and the alert shows its error text.
        Boot.fire(5);
        assertEquals("120.2", Boot.alert());
        Boot.waitFor(() -> session.handler == null);
    }
}
