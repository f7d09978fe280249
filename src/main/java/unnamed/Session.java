/*
 * the session with the server: its address, the channel named after it and that channel's
 * history, the option it announces, and the worker while connected. errors are shown to the user.
 */
package unnamed;

public final class Session implements ConnectionListener {

    public String option;
    /** null while not connected. */
    public SessionWorker handler;
    public String url;
    public Channel channel;
    public RecordStoreHistory history;

    public Session(String url) {
        this.url = url;
        channel = new Channel(url);
        history = RecordStoreHistory.forKey(channel);
    }

    public void onError(AppException e) {
        AppException.show(e);
    }
}
