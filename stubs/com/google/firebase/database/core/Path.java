// Stand-in for a Realtime Database path: the segments of a URL path, from start to end.
package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.List;

public final class Path {
    private final String[] segments;
    public int start;
    public int end;

    public Path(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                parts.add(s);
            }
        }
        segments = parts.toArray(new String[0]);
        start = 0;
        end = segments.length;
    }

    @Override
    public String toString() {
        if (start >= end) {
            return "/";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            sb.append('/').append(segments[i]);
        }
        return sb.toString();
    }
}
