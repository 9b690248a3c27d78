// Stands in for the download library's error: an HTTP error answer or a failed connection.
package unnamed;

public class ErrorInfo {
    public boolean serverError;
    public boolean connectionError;
    public int responseCode;
    public String message;
}
