package unnamed;

public class StringBuilderUtil {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
