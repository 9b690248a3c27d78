/*
 * Exception whose message joins a Status's int field c and string field d as "c: d", treating a
 * null d as empty.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {

    public StatusException(Status status) {
        super(describe(status));
    }

    private static String describe(Status status) {
        int statusCode = status.c;
        String statusMessage = status.d;
        if (statusMessage == null) {
            statusMessage = "";
        }
        // The extra 13 chars cover the longest int text, "-2147483648" (11 chars), plus ": " (2).
        StringBuilder sb = new StringBuilder(statusMessage.length() + 13);
        sb.append(statusCode);
        sb.append(": ");
        sb.append(statusMessage);
        return sb.toString();
    }
}
