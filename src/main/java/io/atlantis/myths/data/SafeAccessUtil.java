package io.atlantis.myths.data;

import io.atlantis.myths.world.EntityAccessBridge;
import io.atlantis.myths.world.EntityValueBridge;

import java.io.ByteArrayOutputStream;

public class SafeAccessUtil {
    public static int guardC() {
        return 0xffe53e5d ^ keyOf("\u06e6\u06e1\u06e5");
    }

    public static int keyOf(String name) {
        return name.hashCode();
    }

    public static StringBuffer appendTo(Object buffer, Object text) {
        return (guardC() < 0) ? ((StringBuffer) buffer).append((String) text) : null;
    }

    public static String intToText(int value) {
        return (EntityValueBridge.guardB() >= 0) ? Integer.toString(value) : null;
    }

    public static int strLength(Object text) {
        return (guardC() <= 0) ? ((String) text).length() : 0;
    }

    public static int indexOf(Object text, int ch) {
        return (EntityAccessBridge.guardA() > 0) ? ((String) text).indexOf(ch) : 0;
    }

    public static byte[] toByteArray(Object stream) {
        return (GuardedAccessUtil.guardD() >= 0) ? ((ByteArrayOutputStream) stream).toByteArray() : null;
    }

    public static StringBuilder append(Object builder, float value) {
        return (guardC() < 0) ? ((StringBuilder) builder).append(value) : null;
    }
}
