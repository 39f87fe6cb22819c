/*
 * Holds guardC and keyOf, which the guard values of this package build on. It also holds wrappers
 * that run one String, StringBuffer, StringBuilder or ByteArrayOutputStream call only when a guard
 * passes a sign test, and otherwise return null or 0.
 */
package io.atlantis.myths.data;

import io.atlantis.myths.world.EntityAccessBridge;
import io.atlantis.myths.world.EntityValueBridge;

import java.io.ByteArrayOutputStream;

public class SafeAccessUtil {
    public static int guardC() {
        return 0xffe53e5d ^ keyOf("\u06e6\u06e1\u06e5");
    }

    /**
     * This is String.hashCode, so equal strings always give equal keys, and a key can be negative.
     */
    public static int keyOf(String name) {
        return name.hashCode();
    }

    public static StringBuffer appendTo(StringBuffer buffer, String text) {
        return (guardC() < 0) ? buffer.append(text) : null;
    }

    public static String intToText(int value) {
        return (EntityValueBridge.guardB() >= 0) ? Integer.toString(value) : null;
    }

    public static int strLength(String text) {
        return (guardC() <= 0) ? text.length() : 0;
    }

    public static int indexOf(String text, int ch) {
        return (EntityAccessBridge.guardA() > 0) ? text.indexOf(ch) : 0;
    }

    public static byte[] toByteArray(ByteArrayOutputStream stream) {
        return (GuardedAccessUtil.guardD() >= 0) ? stream.toByteArray() : null;
    }

    public static StringBuilder append(StringBuilder builder, float value) {
        return (guardC() < 0) ? builder.append(value) : null;
    }
}
