/*
 * Reports whether an integer code matches one of four EnumStatus values, through one shared
 * instance.
 */
package unnamed;

public final class EnumStatusMapper implements ValueVerifier {
    public static final ValueVerifier INSTANCE = new EnumStatusMapper();

    @Override // unnamed.ValueVerifier
    public final boolean isKnownValue(int i) {
        EnumStatus status;
        switch (i) {
            case 0:
                status = EnumStatus.ENUM_FALSE;
                break;
            case 1:
                status = EnumStatus.ENUM_TRUE;
                break;
            case 2:
                status = EnumStatus.ENUM_FAILURE;
                break;
            // The unknown status uses code 1000, so codes 3 through 999 are rejected.
            case 1000:
                status = EnumStatus.ENUM_UNKNOWN;
                break;
            // Any other code, such as -1, gives null and so false.
            default:
                status = null;
                break;
        }
        return status != null;
    }
}
