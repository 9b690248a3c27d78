// Stand-in for Firebase JobDispatcher's Trigger. The window is not kept: the driver runs jobs at once.
package unnamed;

public final class o00 {
    private o00() {
    }

    public static o00 a(int windowStart, int windowEnd) {
        return new o00();
    }
}
