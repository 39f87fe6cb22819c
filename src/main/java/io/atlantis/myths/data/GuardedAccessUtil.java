/*
 * Wraps single library and player calls so that each runs only when a guard integer passes a sign
 * test, and otherwise returns null, 0.0 or '\0' or skips the write. The guards come from this
 * class, from SafeAccessUtil and from the two world bridges, so these classes depend on each
 * other's guards.
 */
package io.atlantis.myths.data;

import io.atlantis.myths.entity.Player;
import io.atlantis.myths.world.EntityAccessBridge;
import io.atlantis.myths.world.EntityValueBridge;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class GuardedAccessUtil {
    public static int guardD() {
        return 0x1ab30e ^ SafeAccessUtil.keyOf("\u06e2\u06e8\u06e3");
    }

    /**
     * Casting to char keeps only the low 16 bits of code. The result is the same buffer for
     * chaining, or null when guardD is not positive.
     */
    public static StringBuffer appendCode(StringBuffer buffer, int code) {
        return (guardD() > 0) ? buffer.append((char) code) : null;
    }

    public static double nextRandom() {
        return (EntityValueBridge.guardB() >= 0) ? Math.random() : 0.0;
    }

    public static char charAt(String text, int index) {
        return (SafeAccessUtil.guardC() < 0) ? text.charAt(index) : '\0';
    }

    /**
     * Unlike appendCode and append, this also runs when guardD is zero.
     */
    public static void writeByte(ByteArrayOutputStream stream, int value) {
        if (guardD() >= 0) stream.write(value);
    }

    public static UUID uuidOf(Player player) {
        return (EntityAccessBridge.guardA() >= 0) ? player.getUuid() : null;
    }

    public static StringBuilder append(StringBuilder builder, Object value) {
        return (guardD() > 0) ? builder.append(value) : null;
    }

    public static String finishText(String text) {
        return (SafeAccessUtil.guardC() <= 0) ? text.intern() : null;
    }
}
