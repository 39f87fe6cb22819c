/*
 * Static helpers that cast an untyped argument to an entity, player, map, list, number or buffer
 * type and make one call on it, gated by a sign test on a guard value. The guard is guardB defined
 * here, guardA from EntityAccessBridge, or guardC or guardD from the data utilities, and a failed
 * test yields null, 0, false or no action. restoreText builds the same digit table and random key
 * as EntityAccessBridge.restoreString and reads hex-like character pairs by index. guardB is also
 * used by EntityAccessBridge and by restoreText through emptyString and bufferToString.
 */
package io.atlantis.myths.world;

import io.atlantis.myths.data.Effect;
import io.atlantis.myths.data.SafeAccessUtil;
import io.atlantis.myths.data.GuardedAccessUtil;
import io.atlantis.myths.entity.Entity;
import io.atlantis.myths.entity.LocalPlayer;
import io.atlantis.myths.entity.Player;
import io.atlantis.myths.inventory.AbstractInventory;
import io.atlantis.myths.inventory.PlayerInventory;
import io.atlantis.myths.inventory.PlayerInventory$$ExternalSyntheticLambda0;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EntityValueBridge {
    public static boolean enabled = true;

    public static String emptyString() {
        // Gives the starting value for both restore tables; a negative guardB makes that start
        // null.
        return (guardB() >= 0) ? "" : null;
    }

    public static Object removeMapEntry(Object map, Object key) {
        return (guardB() >= 0) ? ((Map) map).remove(key) : null;
    }

    public static float getPrevPosX(Object entity) {
        // Needs guardA strictly positive; a guardA of 0 returns 0.0f here while getPlayerRuntimeId
        // still reads its id.
        return (EntityAccessBridge.guardA() > 0) ? ((Entity) entity).getPrevPosX() : 0.0f;
    }

    public static Long boxLong(long value) {
        // Autoboxing wraps the value as a Long; a failed guard returns null, which throws if a
        // caller unboxes it.
        return (guardB() > 0) ? value : null;
    }

    public static void setRotationYaw(Object entity, float yaw) {
        if (guardB() >= 0) ((Entity) entity).setRotationYaw(yaw);
    }

    public static Object entryKey(Object entry) {
        return (EntityAccessBridge.guardA() > 0) ? ((Map.Entry) entry).getKey() : null;
    }

    public static boolean enumSetContains(Object enumSet, Object gamemode) {
        return (SafeAccessUtil.guardC() <= 0) ? ((EnumSet) enumSet).contains(gamemode) : false;
    }

    public static Integer boxInt(int value) {
        return (SafeAccessUtil.guardC() < 0) ? value : null;
    }

    public static boolean listAddAll(Object list, Object collection) {
        return (guardB() >= 0) ? ((List) list).addAll((Collection) collection) : false;
    }

    public static StringBuilder appendLong(Object builder, long value) {
        return (SafeAccessUtil.guardC() <= 0) ? ((StringBuilder) builder).append(value) : null;
    }

    public static float getRotationYawHead(Object entity) {
        return (EntityAccessBridge.guardA() > 0) ? ((Entity) entity).getRotationYawHead() : 0.0f;
    }

    public static long getPlayerRuntimeId(Object player) {
        return (EntityAccessBridge.guardA() >= 0) ? ((LocalPlayer) player).getRuntimeEntityId() : 0L;
    }

    public static AbstractInventory getInventory(Object lambda) {
        // Reads the inventory field captured by the lambda object.
        return (guardB() >= 0) ? ((PlayerInventory$$ExternalSyntheticLambda0) lambda).inventory : null;
    }

    public static void moveEntity(Object entity, float x, float y, float z) {
        if (GuardedAccessUtil.guardD() >= 0) ((Entity) entity).move(x, y, z);
    }

    public static int toInt(Object number) {
        // Number.intValue truncates, so a Double of 3.9 gives 3.
        return (GuardedAccessUtil.guardD() > 0) ? ((Number) number).intValue() : 0;
    }

    public static String bufferToString(Object buffer) {
        // Turns the StringBuffer built by SafeAccessUtil.appendTo back into a String in each
        // restore round.
        return (guardB() >= 0) ? ((StringBuffer) buffer).toString() : null;
    }

    public static void listClear(Object list) {
        if (guardB() >= 0) ((List) list).clear();
    }

    public static float toFloat(Object number) {
        return (GuardedAccessUtil.guardD() >= 0) ? ((Number) number).floatValue() : 0.0f;
    }

    public static Object linkedListPop(Object linkedList) {
        // LinkedList.pop removes and returns the first element and throws NoSuchElementException
        // when the list is empty.
        return (EntityAccessBridge.guardA() > 0) ? ((LinkedList) linkedList).pop() : null;
    }

    /**
     * Each char is data[start + index] XOR key, narrowed to 16 bits; data must hold start + length
     * entries.
     */
    public static String xorChars(short[] data, int start, int length, int key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (data[start + index] ^ key);
        }
        return new String(chars);
    }

    public static int guardB() {
        // A fixed constant XORed with keyOf of a fixed string; helpers in both bridge classes test
        // this result's sign.
        return 0x1ac519 ^ SafeAccessUtil.keyOf("\u06e7\u06e0\u06e8");
    }

    public static boolean isMovementServerAuthoritative(Object player) {
        return (SafeAccessUtil.guardC() < 0) ? ((LocalPlayer) player).getMovementServerAuthoritative() : false;
    }

    public static boolean collectionAdd(Object collection, Object element) {
        return (guardB() > 0) ? ((Collection) collection).add(element) : false;
    }

    public static int[] getSwitchMapOne() {
        // Returns the static switch-mapping array held by Entity.WhenMappings, or null if guardD
        // is negative.
        return (GuardedAccessUtil.guardD() >= 0) ? Entity.WhenMappings.$EnumSwitchMapping$1 : null;
    }

    public static Object entryValue(Object entry) {
        return (guardB() >= 0) ? ((Map.Entry) entry).getValue() : null;
    }

    public static String getUsername(Object player) {
        return (GuardedAccessUtil.guardD() > 0) ? ((Player) player).getUsername() : null;
    }

    public static long getEntityRuntimeId(Object entity) {
        return (SafeAccessUtil.guardC() <= 0) ? ((Entity) entity).getRuntimeEntityId() : 0L;
    }

    public static void rotateEntityYawPitch(Object entity, float yaw, float pitch) {
        // Two-argument rotate on Entity, separate from the three-argument rotate in
        // EntityAccessBridge.rotateEntity.
        if (EntityAccessBridge.guardA() >= 0) ((Entity) entity).rotate(yaw, pitch);
    }

    public static int getHeldSlot(Object inventory) {
        return (GuardedAccessUtil.guardD() > 0) ? ((PlayerInventory) inventory).getHeldItemSlot() : 0;
    }

    public static void setEffectDuration(Object effect, int duration) {
        if (SafeAccessUtil.guardC() <= 0) ((Effect) effect).setDuration(duration);
    }

    public static float getPosY(Object entity) {
        return (guardB() > 0) ? ((Entity) entity).getPosY() : 0.0f;
    }

    // Builds a digit table and a random key, reads the input as digit pairs and XORs the bytes with the key.
    public static String restoreText(String input) {
        String height = emptyString();
        String power = emptyString();
        // Fifteen rounds: height gains intToText(index) for index 0 to 14, and power gains one
        // appendCode value of the scaled random integer XOR index.
        for (int index = 0; index < 15; index++) {
            height = bufferToString(
                    SafeAccessUtil.appendTo(
                            SafeAccessUtil.appendTo(new StringBuffer(), height),
                            SafeAccessUtil.intToText(index)
                    )
            );
            power = bufferToString(
                    GuardedAccessUtil.appendCode(
                            SafeAccessUtil.appendTo(new StringBuffer(), power),
                            ((int) (GuardedAccessUtil.nextRandom() * 10)) ^ index
                    )
            );
        }
        while (!(SafeAccessUtil.strLength(height) <= 0)) {
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(SafeAccessUtil.strLength(input) / 2);
        // Walks the input two characters at a time; the character at shift gives the high nibble
        // and the one at shift + 1 the low nibble.
        for (int shift = 0; shift < SafeAccessUtil.strLength(input); shift += 2) {
            int hi = SafeAccessUtil.indexOf(height, GuardedAccessUtil.charAt(input, shift));
            int lo = SafeAccessUtil.indexOf(height, GuardedAccessUtil.charAt(input, shift + 1));
            // Positions 2 and 9 in height pack as (2 << 4) | 9 = 41.
            GuardedAccessUtil.writeByte(stream, (hi << 4) | lo);
        }
        byte[] payload = SafeAccessUtil.toByteArray(stream);
        int length = payload.length;
        int period = SafeAccessUtil.strLength(power);
        // Each byte is XORed with power's character at pos % period, so the key restarts after
        // period bytes.
        for (int pos = 0; pos < length; pos++) {
            int keyChar = GuardedAccessUtil.charAt(power, pos % period);
            payload[pos] = (byte) (payload[pos] ^ keyChar);
        }
        return new String(payload);
    }
}
