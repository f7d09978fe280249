/*
 * one connection's streams. run, on a thread of its own, copies the input into the buffer as it
 * comes, so that a peer that closes is seen even while nothing is to be read; readLine takes the
 * next line from the buffer. once the input has ended and the buffer is read, the transport is
 * disconnected.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

public final class Transport implements Runnable {

    public StreamConnection stream;
    public InputStream in;
    public OutputStream out;
    public boolean connected;
    public int bufferPos;
    public int bufferEnd;
    private byte[] buffer = new byte[256];
    private boolean ended;

    public void run() {
        try {
            for (int b; (b = in.read()) >= 0;) {
                put(b);
            }
        } catch (Exception ignored) {
        }
        synchronized (this) {
            ended = true;
            connected &= bufferPos < bufferEnd;
            notifyAll();
        }
    }

    private synchronized void put(int b) {
        if (bufferEnd == buffer.length) {
            final byte[] larger = new byte[(bufferEnd - bufferPos) * 2 + 256];
            System.arraycopy(buffer, bufferPos, larger, 0, bufferEnd -= bufferPos);
            bufferPos = 0;
            buffer = larger;
        }
        buffer[bufferEnd++] = (byte) b;
        notifyAll();
    }

    /** the next line without its '\n', waiting until it is whole or the input has ended. */
    public synchronized String readLine() throws Exception {
        int end;
        while ((end = lineEnd()) == bufferEnd && !ended) {
            wait();
        }
        final String line = new String(buffer, bufferPos, end - bufferPos, "UTF-8");
        bufferPos = Math.min(end + 1, bufferEnd);
        connected &= !ended || bufferPos < bufferEnd;
        return line;
    }

    private int lineEnd() {
        int i = bufferPos;
        while (i < bufferEnd && buffer[i] != '\n') {
            ++i;
        }
        return i;
    }
}
