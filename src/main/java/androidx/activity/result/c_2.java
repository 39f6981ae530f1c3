package androidx.activity.result;

import java.util.Objects;

public final class c_2 {
    public static String f(String a, String b) {
        return a + b;
    }

    public static void l(Object value) {
        Objects.requireNonNull(value);
    }
}
