/*
 * told of the errors that end a connection.
 */
package unnamed;

public interface ConnectionListener {

    void onError(AppException e);
}
