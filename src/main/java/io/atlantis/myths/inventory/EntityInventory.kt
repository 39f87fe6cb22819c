/*
 * Tracks the six held and worn items of one entity and keeps them in step with Bedrock equipment
 * packets. Items live in a six-slot array indexed 0 hand, 1 offhand, 2 helmet, 3 chestplate, 4
 * leggings, 5 boots, and each slot property reads or writes its index through currentContent and
 * getContent. onPacketBound checks that a MobEquipmentPacket or MobArmorEquipmentPacket carries
 * this entity's runtime id, then copies its items into those properties. Each packet field read,
 * stored field read and slot write goes through a companion helper that acts only when a guard
 * check from the bridge or util classes passes, and otherwise yields null, zero or no change.
 */
package io.atlantis.myths.inventory

import io.atlantis.myths.data.GuardedAccessUtil
import io.atlantis.myths.data.SafeAccessUtil
import io.atlantis.myths.entity.Entity
import io.atlantis.myths.world.EntityAccessBridge
import io.atlantis.myths.world.EntityValueBridge

import org.cloudburstmc.protocol.bedrock.data.inventory.ItemData
import org.cloudburstmc.protocol.bedrock.packet.BedrockPacket
import org.cloudburstmc.protocol.bedrock.packet.MobArmorEquipmentPacket
import org.cloudburstmc.protocol.bedrock.packet.MobEquipmentPacket

/**
 * Represents an [Entity]'s inventory.
 */
class EntityInventory(entity: Entity) : AbstractInventory(0) {
    /**
     * Entity whose runtime id incoming packets are compared against; read through entityOf, which
     * returns null when SafeAccessUtil.guardC() is positive.
     */
    private val entityField: Entity
    /**
     * Fixed six-slot store; the slot properties index it directly at 0 to 5, so its size must stay
     * at least 6 or those accessors throw ArrayIndexOutOfBoundsException.
     */
    private val content: Array<ItemData?>

    companion object {
        // Table consumed only by encodedDataArray, whose result getNetworkSlotInfo passes through
        // xorChars and finishText to build its exception message.
        private val encodedData = shortArrayOf(1068, 1063, 1085, 1056, 1085, 1072, 2704, 2706, 2691, 2783, 2777, 2777,
            2777, 2782, 2979, 2977, 2992, 3052, 3050, 3050, 3050, 3053, 1289, 1291, 1306, 1350, 1344, 1344, 1344, 1351,
            935, 933, 948, 1000, 1006, 1006, 1006, 1001, 1173, 1175, 1158, 1242, 1244, 1244, 1244, 1243, 2951, 2950,
            2973, 3017, 2970, 2972, 2969, 2969, 2950, 2971, 2973, 2956, 2957, 1232, 1234, 1219, 1183, 1177, 1177, 1177,
            1182, 1720, 1705, 1707, 1699, 1709, 1724, 2216, 2239, 2226, 2219, 2235, 2216, 2239, 2226, 2219, 2235, 2098,
            2085, 2088, 2097, 2081, 2402, 2421, 2424, 2401, 2417, 3182, 3193, 3188, 3181, 3197, 2714, 2701, 2688, 2713,
            2697)

        // Returns the packet's helmet only when EntityAccessBridge.guardA() is zero or more,
        // otherwise null, which applyHelmet's !! turns into a NullPointerException when its own
        // guard passes.
        private fun helmetOf(packet: MobArmorEquipmentPacket): ItemData? {
            val helmet: ItemData?
            if (EntityAccessBridge.guardA() >= 0) {
                helmet = packet.helmet
            } else {
                helmet = null
            }
            return helmet
        }

        // Writes the offhand slot only when SafeAccessUtil.guardC() is zero or less; the item must
        // then be non-null, since !! throws on null.
        private fun applyOffhand(inventory: EntityInventory, item: ItemData?) {
            if (SafeAccessUtil.guardC() <= 0) {
                inventory.offhand = item!!
            }
        }

        private fun encodedDataArray(): ShortArray? {
            val data: ShortArray?
            if (EntityAccessBridge.guardA() >= 0) {
                data = encodedData
            } else {
                data = null
            }
            return data
        }

        // Writes only when GuardedAccessUtil.guardD() is strictly positive, while helmetOf's
        // reader uses a different guard, so a zero result from guardD() leaves the helmet slot
        // unchanged.
        private fun applyHelmet(inventory: EntityInventory, item: ItemData?) {
            if (GuardedAccessUtil.guardD() > 0) {
                inventory.helmet = item!!
            }
        }

        private fun bootsOf(packet: MobArmorEquipmentPacket): ItemData? {
            val boots: ItemData?
            if (GuardedAccessUtil.guardD() >= 0) {
                boots = packet.boots
            } else {
                boots = null
            }
            return boots
        }

        // Yields the packet's container id only when SafeAccessUtil.guardC() is negative,
        // otherwise 0, which onPacketBound treats as the main hand container. Example: if guardC()
        // returns 1, every equipment packet for this entity updates the hand slot.
        private fun containerIdOf(packet: MobEquipmentPacket): Int {
            val containerId: Int
            if (SafeAccessUtil.guardC() < 0) {
                containerId = packet.containerId
            } else {
                containerId = 0
            }
            return containerId
        }

        private fun leggingsOf(packet: MobArmorEquipmentPacket): ItemData? {
            val leggings: ItemData?
            if (GuardedAccessUtil.guardD() >= 0) {
                leggings = packet.leggings
            } else {
                leggings = null
            }
            return leggings
        }

        private fun contentOf(inventory: EntityInventory): Array<ItemData?>? {
            val content: Array<ItemData?>?
            if (EntityAccessBridge.guardA() >= 0) {
                content = inventory.content
            } else {
                content = null
            }
            return content
        }

        // Entity id used by onPacketBound for matching; it is 0 unless EntityValueBridge.guardB()
        // is positive, so a match then depends on getEntityRuntimeId also returning 0.
        private fun runtimeIdOfEquipment(packet: MobEquipmentPacket): Long {
            val runtimeEntityId: Long
            if (EntityValueBridge.guardB() > 0) {
                runtimeEntityId = packet.runtimeEntityId
            } else {
                runtimeEntityId = 0L
            }
            return runtimeEntityId
        }

        private fun itemOf(packet: MobEquipmentPacket): ItemData? {
            val item: ItemData?
            if (EntityAccessBridge.guardA() > 0) {
                item = packet.item
            } else {
                item = null
            }
            return item
        }

        // Backs all six slot properties via getContent, which itself returns the array through
        // contentOf; a null here makes the property's !! throw.
        private fun currentContent(inventory: EntityInventory): Array<ItemData?>? {
            val content: Array<ItemData?>?
            if (EntityAccessBridge.guardA() >= 0) {
                content = inventory.getContent()
            } else {
                content = null
            }
            return content
        }

        private fun applyLeggings(inventory: EntityInventory, item: ItemData?) {
            if (SafeAccessUtil.guardC() <= 0) {
                inventory.leggings = item!!
            }
        }

        private fun applyBoots(inventory: EntityInventory, item: ItemData?) {
            if (SafeAccessUtil.guardC() < 0) {
                inventory.boots = item!!
            }
        }

        private fun entityOf(inventory: EntityInventory): Entity? {
            val entity: Entity?
            if (SafeAccessUtil.guardC() <= 0) {
                entity = inventory.entityField
            } else {
                entity = null
            }
            return entity
        }

        // Initial value for every slot: ItemData.AIR when SafeAccessUtil.guardC() is negative,
        // otherwise null, in which case a slot getter's !! throws until that slot is set.
        private fun emptyItem(): ItemData? {
            val data: ItemData?
            if (SafeAccessUtil.guardC() < 0) {
                data = ItemData.AIR
            } else {
                data = null
            }
            return data
        }

        // Writes slot 0 when EntityAccessBridge.guardA() is zero or more, but itemOf returns null
        // unless guardA() is strictly positive, so with guardA() at exactly 0 the !! receives null
        // and throws.
        private fun applyHand(inventory: EntityInventory, item: ItemData?) {
            if (EntityAccessBridge.guardA() >= 0) {
                inventory.hand = item!!
            }
        }

        private fun runtimeIdOfArmor(packet: MobArmorEquipmentPacket): Long {
            val runtimeEntityId: Long
            if (EntityAccessBridge.guardA() > 0) {
                runtimeEntityId = packet.runtimeEntityId
            } else {
                runtimeEntityId = 0L
            }
            return runtimeEntityId
        }

        private fun chestplateOf(packet: MobArmorEquipmentPacket): ItemData? {
            val chestplate: ItemData?
            if (GuardedAccessUtil.guardD() >= 0) {
                chestplate = packet.chestplate
            } else {
                chestplate = null
            }
            return chestplate
        }

        private fun applyChestplate(inventory: EntityInventory, item: ItemData?) {
            if (GuardedAccessUtil.guardD() > 0) {
                inventory.chestplate = item!!
            }
        }
    }

    init {
        entityField = entity
        // Slots are created once here and afterwards only replaced in place, never resized.
        content = Array<ItemData?>(6) { emptyItem() }
    }

    /**
     * Returns the backing array itself, so writes through it change the slots directly; null when
     * guardA() is negative.
     */
    override fun getContent(): Array<ItemData?>? {
        return contentOf(this)
    }

    override fun getNetworkSlotInfo(slot: Int): Pair<Int?, Int?> {
        // Always throws IllegalStateException; the message text comes from passing the table and
        // the numbers 46, 13 and 3049 to xorChars, then to finishText.
        throw IllegalStateException(GuardedAccessUtil.finishText(EntityAccessBridge.xorChars(encodedDataArray(), 46, 13, 3049)))
    }

    val entity: Entity?
        get() = entityOf(this)

    /**
     * Slot 0; the !! throws NullPointerException while the slot still holds the null that
     * emptyItem can produce.
     */
    var hand: ItemData
        get() {
            val data = currentContent(this)!![0]
            return data!!
        }
        set(item) {
            currentContent(this)!![0] = item
        }

    var offhand: ItemData
        get() {
            val data = currentContent(this)!![1]
            return data!!
        }
        set(item) {
            currentContent(this)!![1] = item
        }

    var helmet: ItemData
        get() {
            val data = currentContent(this)!![2]
            return data!!
        }
        set(item) {
            currentContent(this)!![2] = item
        }

    var chestplate: ItemData
        get() {
            val data = currentContent(this)!![3]
            return data!!
        }
        set(item) {
            currentContent(this)!![3] = item
        }

    var leggings: ItemData
        get() {
            val data = currentContent(this)!![4]
            return data!!
        }
        set(item) {
            currentContent(this)!![4] = item
        }

    /**
     * Slot 5, the last index of the six-slot array.
     */
    var boots: ItemData
        get() {
            val data = currentContent(this)!![5]
            return data!!
        }
        set(item) {
            currentContent(this)!![5] = item
        }

    /**
     * Updates the held and worn items from equipment packets sent for this entity.
     *
     * @hidden
     */
    fun onPacketBound(packet: BedrockPacket) {
        // Both branches match packets to this inventory by comparing runtime ids with
        // EntityValueBridge.getEntityRuntimeId for this entity; packets for other entities, and
        // other packet types, change nothing.
        if (packet is MobEquipmentPacket &&
            runtimeIdOfEquipment(packet) == EntityValueBridge.getEntityRuntimeId(entityOf(this))) {
            // container 0 holds the main hand item, container 119 the offhand item
            if (containerIdOf(packet) == 0) applyHand(this, itemOf(packet)) else if (containerIdOf(packet) == 119) applyOffhand(this, itemOf(packet))
        } else if (packet is MobArmorEquipmentPacket &&
            runtimeIdOfArmor(packet) == EntityValueBridge.getEntityRuntimeId(entityOf(this))) {
            // All four armor slots are written on each matching packet in the order helmet,
            // chestplate, leggings, boots; if one write throws on a null item, the later slots
            // keep their old values.
            applyHelmet(this, helmetOf(packet))
            applyChestplate(this, chestplateOf(packet))
            applyLeggings(this, leggingsOf(packet))
            applyBoots(this, bootsOf(packet))
        }
    }
}
