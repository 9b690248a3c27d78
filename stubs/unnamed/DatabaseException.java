// Stand-in for the Realtime Database's DatabaseException.
package unnamed;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
