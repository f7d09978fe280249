/*
 * runs one connection on its own thread: onStart is expected to call connect, then the loop serves
 * queued messages first, incoming bytes next, and otherwise sleeps 200 ms and calls onIdle. the
 * loop ends when stop clears the listener or a failed write marks the transport disconnected. an
 * AppException is passed to the listener only if one is still set; after the loop the hooks are
 * stopped, streams closed and the connection dropped. the message queue is the only state shared
 * with other threads.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * worker thread owning a {@link Transport} connection. while the
 * connection is up and a listener is set it hands queued messages and
 * incoming data to the subclass; when it stops it closes the connection.
 * subclasses implement the hooks:
 *
 * <ul>
 *   <li>{@link #onStart()}</li>
 *   <li>{@link #onDataAvailable()}</li>
 *   <li>{@link #onIdle()}</li>
 *   <li>{@link #handleMessage(Object)}</li>
 *   <li>{@link #onStop()}</li>
 * </ul>
 *
 * a subclass opens its connection via {@link #connect(String)} and writes
 * with {@link #send(byte[])}.
 */
public abstract class StreamWorker implements Runnable {
    
    protected ConnectionListener listener;
    private final Vector queue;
    /**
     * cleared by stop; the run loop itself tests listener, not this flag.
     */
    boolean running;
    protected Transport connection;
    
    public StreamWorker(final ConnectionListener listener) {
        super();
        queue = new Vector();
        this.listener = listener;
    }

    protected final void send(final byte[] data) throws AppException {
        try {
            final Transport connection = this.connection;
            try {
                connection.out.write(data);
                connection.out.flush();
            }
            catch (IOException ex) {
                // marking the transport disconnected makes the run loop stop after this error.
                connection.connected = false;
                throw ex;
            }
            // writes made through a LocalInputStream transport are not counted as traffic.
            if (!(connection.in instanceof LocalInputStream)) {
                Traffic.addSent(data.length);
            }
        }
        catch (Exception ex) {
            // every failure is reported with the same first code; the second code tells the
            // operation apart: 1 for send, 2 for connect, 3 for bytesAvailable.
            throw new AppException(120, 1, (byte)0);
        }
    }

    protected final void connect(final String url) throws AppException {
        try {
            final Transport connection = this.connection = new Transport();
            try {
                // read and write, because both an input and an output stream are opened.
                connection.stream = (StreamConnection) Connector.open(url, Connector.READ_WRITE);
                connection.in = connection.stream.openInputStream();
                connection.out = connection.stream.openOutputStream();
                connection.connected = true;
            }
            catch (IOException ex) {
                connection.connected = false;
                throw ex;
            }
        }
        catch (Exception ex) {
            throw new AppException(120, 2, (byte)0);
        }
    }

    public final void stop() {
        running = false;
        listener = null;
    }

    protected final int bytesAvailable() throws AppException {
        try {
            final Transport connection = this.connection;
            // counts bytes still in the transport's own buffer as well as unread stream bytes,
            // e.g. 10 available plus bufferEnd 50 minus bufferPos 40 gives 20.
            return connection.in.available() + (connection.bufferEnd - connection.bufferPos);
        }
        catch (Exception ex) {
            throw new AppException(120, 3, (byte)0);
        }
    }

    protected abstract void onStart();

    protected abstract void onDataAvailable();

    protected abstract void onIdle();

    /**
     * enqueues a message for the subclass to handle on the worker thread
     * in its handleMessage() method.
     */
    protected final void enqueue(final Object o) {
        synchronized (queue) {
            queue.addElement(o);
        }
    }

    private boolean hasPending() {
        synchronized (queue) {
            return !queue.isEmpty();
        }
    }

    /**
     * processes one {@link #enqueue(Object)}-ed message on the worker
     * thread.
     */
    protected abstract void handleMessage(Object message);

    protected abstract void onStop();

    public final void run() {
        try {
            this.onStart();
            while (listener != null && this.connection.connected) {
                if (hasPending()) {
                    final Object message;
                    // the head of the queue is taken under the lock, but handleMessage runs
                    // outside it so enqueue callers are never blocked by message handling.
                    synchronized (queue) {
                        message = queue.elementAt(0);
                        queue.removeElementAt(0);
                    }
                    this.handleMessage(message);
                }
                else if (bytesAvailable() > 0) {
                    this.onDataAvailable();
                }
                else {
                    try {
                        Thread.sleep(200L);
                    }
                    catch (Exception ex) {}
                    this.onIdle();
                }
            }
        }
        catch (AppException error) {
            final ConnectionListener listener = this.listener;
            // a listener cleared by stop is skipped, so errors that follow a stop request are not
            // reported.
            if (listener != null) {
                listener.onError(error);
            }
        }
        catch (Exception ex) {}
        // stop runs before onStop, so the subclass sees the listener already cleared.
        this.stop();
        this.onStop();
        final Transport connection = this.connection;
        connection.connected = false;
        try {
            connection.in.close();
            connection.out.close();
        }
        catch (Exception ex) {}
        try {
            connection.stream.close();
        }
        catch (Exception ex) {}
        // resetting the buffer marks leaves no stale buffered data counted for the dropped
        // transport.
        connection.bufferEnd = 0;
        connection.bufferPos = 0;
        this.connection = null;
    }
}
