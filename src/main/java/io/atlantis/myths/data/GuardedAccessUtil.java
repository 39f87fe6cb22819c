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

    public static StringBuffer appendCode(Object buffer, int code) {
        return (guardD() > 0) ? ((StringBuffer) buffer).append((char) code) : null;
    }

    public static double nextRandom() {
        return (EntityValueBridge.guardB() >= 0) ? Math.random() : 0.0;
    }

    public static char charAt(Object text, int index) {
        return (SafeAccessUtil.guardC() < 0) ? ((String) text).charAt(index) : '\0';
    }

    public static void writeByte(Object stream, int value) {
        if (guardD() >= 0) ((ByteArrayOutputStream) stream).write(value);
    }

    public static UUID uuidOf(Object player) {
        return (EntityAccessBridge.guardA() >= 0) ? ((Player) player).getUuid() : null;
    }

    public static StringBuilder append(Object builder, Object value) {
        return (guardD() > 0) ? ((StringBuilder) builder).append(value) : null;
    }

    public static String finishText(Object text) {
        return (SafeAccessUtil.guardC() <= 0) ? ((String) text).intern() : null;
    }
}
