/*
 * the session's connection: it connects to the session's url, starts the transport's reader and
 * announces the session's option. every message is sent as a UTF-8 line and every line received
 * goes to the channel's history, as sent lines do. errors go to the listener while one is set.
 */
package unnamed;

public final class SessionWorker extends StreamWorker {

    private final Session session;

    public SessionWorker(Session session) {
        super(session);
        this.session = session;
    }

    protected void onStart() {
        try {
            connect(session.url);
            new Thread(connection).start();
            enqueue(session.option);
        } catch (AppException e) {
            report(e);
        }
    }

    protected void handleMessage(Object message) {
        try {
            send((message + "\n").getBytes("UTF-8"));
            log((String) message, (byte) 0, "me");
        } catch (AppException e) {
            report(e);
        } catch (java.io.UnsupportedEncodingException ignored) {
        }
    }

    protected void onDataAvailable() {
        try {
            log(connection.readLine(), (byte) 1, session.channel.getName());
        } catch (Exception e) {
            report(new AppException(120, 4, (byte) 0));
        }
    }

    protected void onIdle() {
    }

    public void optionChanged(String option) {
        enqueue(option);
    }

    protected void onStop() {
        session.handler = null;
        session.history.release();
    }

    private void log(String text, byte kind, String source) {
        session.history.append(text, kind, source, System.currentTimeMillis());
    }

    private void report(AppException e) {
        final ConnectionListener listener = this.listener;
        if (listener != null) {
            listener.onError(e);
        }
    }
}
