/*
 * an error reported to the user by its code and a second code telling the operation apart.
 */
package unnamed;

public final class AppException extends Exception {

    public final int code;
    public final int ext;
    public final byte kind;

    public AppException(int code, int ext) {
        this(code, ext, (byte) 0);
    }

    public AppException(int code, int ext, byte kind) {
        super(code + "." + ext);
        this.code = code;
        this.ext = ext;
        this.kind = kind;
    }

    public static void show(AppException e) {
        Navigator.alert(e.getMessage());
    }
}
