/*
 * Static helpers that cast an untyped argument to a concrete type (Entity, Effect, StringBuilder,
 * collections, inventory lambda objects) and make one call on it, run only when a guard value
 * passes a sign test. The guards come from guardA here, guardB in EntityValueBridge and guardC or
 * guardD in the data utilities, and each helper compares against zero with its own operator (>,
 * >=, < or <=). When the test fails, the helper does nothing or returns null, 0, 0.0f or false
 * instead. restoreString, xorChars and guardA run with no guard.
 */
package io.atlantis.myths.world;

import io.atlantis.myths.data.Effect;
import io.atlantis.myths.data.SafeAccessUtil;
import io.atlantis.myths.data.GuardedAccessUtil;
import io.atlantis.myths.entity.Entity;
import io.atlantis.myths.entity.LocalPlayer;
import io.atlantis.myths.inventory.AbstractInventory;
import io.atlantis.myths.inventory.PlayerInventory;
import io.atlantis.myths.inventory.PlayerInventory$$ExternalSyntheticLambda2;
import io.atlantis.myths.inventory.PlayerInventory$$ExternalSyntheticLambda3;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EntityAccessBridge {
    public static boolean enabled;

    public static void setEffectAmplifier(Object effect, int amplifier) {
        // A guard of exactly 0 passes the >= 0 test used here but fails a > 0 test, so with the
        // same guard value some helpers act while others return their default.
        if (guardA() >= 0) ((Effect) effect).setAmplifier(amplifier);
    }

    public static void setEntityPosX(Object entity, float x) {
        // Strict > 0: if guardB returns 0 the position is left unchanged, though
        // removeConcurrentEntry below still removes its entry.
        if (EntityValueBridge.guardB() > 0) ((Entity) entity).setPosX(x);
    }

    public static Object removeConcurrentEntry(Object map, Object key) {
        return (EntityValueBridge.guardB() >= 0) ? ((ConcurrentHashMap) map).remove(key) : null;
    }

    public static void rotateEntity(Object entity, float x, float y, float z) {
        if (GuardedAccessUtil.guardD() >= 0) ((Entity) entity).rotate(x, y, z);
    }

    public static UUID randomUuid() {
        return (EntityValueBridge.guardB() >= 0) ? UUID.randomUUID() : null;
    }

    public static StringBuilder appendInt(Object builder, int value) {
        return (GuardedAccessUtil.guardD() > 0) ? ((StringBuilder) builder).append(value) : null;
    }

    public static float getEntityYaw(Object entity) {
        return (EntityValueBridge.guardB() > 0) ? ((Entity) entity).getRotationYaw() : 0.0f;
    }

    public static int getIndex(Object lambda) {
        // Reads the lambda's captured slot field directly; a failed guard gives 0, which looks the
        // same as a real slot 0.
        return (EntityValueBridge.guardB() >= 0) ? ((PlayerInventory$$ExternalSyntheticLambda3) lambda).slot : 0;
    }

    public static void setRotationYawHead(Object entity, float yawHead) {
        // This guard has the opposite sense: it acts when guardC is zero or negative.
        if (SafeAccessUtil.guardC() <= 0) ((Entity) entity).setRotationYawHead(yawHead);
    }

    public static Object[] toArray(Object collection, Object array) {
        return (SafeAccessUtil.guardC() <= 0) ? ((Collection) collection).toArray((Object[]) array) : null;
    }

    public static int[] getSwitchMapZero() {
        return (EntityValueBridge.guardB() >= 0) ? Entity.WhenMappings.$EnumSwitchMapping$0 : null;
    }

    public static boolean listAdd(Object list, Object value) {
        return (EntityValueBridge.guardB() >= 0) ? ((List) list).add(value) : false;
    }

    public static StringBuilder appendString(Object builder, Object value) {
        // Strict < 0, unlike builderToString, which accepts guardC <= 0, so a guardC of 0 lets the
        // builder be read but not appended to.
        return (SafeAccessUtil.guardC() < 0) ? ((StringBuilder) builder).append((String) value) : null;
    }

    public static void setMotionY(Object entity, float motionY) {
        if (GuardedAccessUtil.guardD() > 0) ((Entity) entity).setMotionY(motionY);
    }

    public static String builderToString(Object builder) {
        return (SafeAccessUtil.guardC() <= 0) ? ((StringBuilder) builder).toString() : null;
    }

    // Builds a digit table and a random key, reads the input as digit pairs and XORs the bytes with the key.
    public static String restoreString(String input) {
        // Both tables start from emptyString(), which yields null rather than "" when guardB is
        // negative.
        String height = EntityValueBridge.emptyString();
        String power = EntityValueBridge.emptyString();
        // Fifteen rounds, index 0 to 14, each appending intToText(index) to height, which forms
        // the table whose character positions become nibble values.
        for (int index = 0; index < 15; index++) {
            height = EntityValueBridge.bufferToString(
                    SafeAccessUtil.appendTo(
                            SafeAccessUtil.appendTo(new StringBuffer(), height),
                            SafeAccessUtil.intToText(index)
                    )
            );
            // Each round appends one code from appendCode: the scaled nextRandom() value cast to
            // int, XORed with the round index; the key in power therefore depends on nextRandom.
            power = EntityValueBridge.bufferToString(
                    GuardedAccessUtil.appendCode(
                            SafeAccessUtil.appendTo(new StringBuffer(), power),
                            ((int) (GuardedAccessUtil.nextRandom() * 10)) ^ index
                    )
            );
        }
        // Capacity is half the input length because two input characters form one output byte.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(SafeAccessUtil.strLength(input) / 2);
        while (SafeAccessUtil.strLength(input) > 0) {
            // Each character's value is its position in height, and the pair packs as (hi << 4) |
            // lo; with positions 4 and 7 the byte is (4 << 4) | 7 = 71.
            int hi = SafeAccessUtil.indexOf(height, GuardedAccessUtil.charAt(input, -2));
            int lo = SafeAccessUtil.indexOf(height, GuardedAccessUtil.charAt(input, -1));
            GuardedAccessUtil.writeByte(stream, (hi << 4) | lo);
        }
        byte[] payload = SafeAccessUtil.toByteArray(stream);
        int length = payload.length;
        // The key repeats with this period: pos % period selects the key character, so with a
        // period of 15, byte 16 uses key character 1.
        int period = SafeAccessUtil.strLength(power);
        for (int pos = 0; pos < length; pos++) {
            int keyChar = GuardedAccessUtil.charAt(power, pos % period);
            payload[pos] = (byte) (payload[pos] ^ keyChar);
        }
        // The bytes are decoded with the platform default charset.
        return new String(payload);
    }

    public static int charSeqLength(Object charSeq) {
        return (GuardedAccessUtil.guardD() >= 0) ? ((CharSequence) charSeq).length() : 0;
    }

    public static double sqrtOrZero(double value) {
        return (SafeAccessUtil.guardC() <= 0) ? Math.sqrt(value) : 0.0;
    }

    /**
     * Each of length shorts starting at data[start] is XORed with key and narrowed to a char; for
     * example, 0x68 ^ 0x01 gives 0x69. start + length must not exceed data.length.
     */
    public static String xorChars(short[] data, int start, int length, int key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (data[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * A fixed constant XORed with keyOf of a fixed string; the other helpers only test the sign of
     * this result.
     */
    public static int guardA() {
        return 0x1abe46 ^ SafeAccessUtil.keyOf("\u06e5\u06e4\u06e6");
    }

    public static float getPrevPosY(Object entity) {
        return (SafeAccessUtil.guardC() < 0) ? ((Entity) entity).getPrevPosY() : 0.0f;
    }

    public static PlayerInventory getInventory(Object lambda) {
        return (EntityValueBridge.guardB() >= 0) ? ((PlayerInventory$$ExternalSyntheticLambda3) lambda).inventory : null;
    }

    public static Object iteratorNext(Object iterator) {
        return (EntityValueBridge.guardB() >= 0) ? ((Iterator) iterator).next() : null;
    }

    public static void mapClear(Object map) {
        if (EntityValueBridge.guardB() >= 0) ((ConcurrentHashMap) map).clear();
    }

    public static float getRotationPitch(Object entity) {
        return (SafeAccessUtil.guardC() < 0) ? ((Entity) entity).getRotationPitch() : 0.0f;
    }

    public static boolean listRemove(Object list, Object value) {
        return (SafeAccessUtil.guardC() < 0) ? ((List) list).remove(value) : false;
    }

    public static float getPrevPosZ(Object entity) {
        return (SafeAccessUtil.guardC() <= 0) ? ((Entity) entity).getPrevPosZ() : 0.0f;
    }

    public static long getUniqueEntityId(Object entity) {
        return (SafeAccessUtil.guardC() <= 0) ? ((Entity) entity).getUniqueEntityId() : 0L;
    }

    public static void setPosZ(Object entity, float z) {
        if (EntityValueBridge.guardB() >= 0) ((Entity) entity).setPosZ(z);
    }

    public static AbstractInventory getAbstractInventory(Object lambda) {
        // Reads the inventory field captured by the lambda, here typed as AbstractInventory.
        return (SafeAccessUtil.guardC() < 0) ? ((PlayerInventory$$ExternalSyntheticLambda2) lambda).inventory : null;
    }

    public static PlayerInventory getPlayerInventory(Object player) {
        // Returns null when guardC is positive, so callers must handle a missing inventory.
        return (SafeAccessUtil.guardC() <= 0) ? ((LocalPlayer) player).getInventory() : null;
    }
}
