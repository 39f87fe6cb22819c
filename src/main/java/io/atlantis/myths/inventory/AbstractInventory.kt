package io.atlantis.myths.inventory

import org.cloudburstmc.protocol.bedrock.data.inventory.ItemData

/**
 * An inventory with a container id and slots of items.
 */
abstract class AbstractInventory(val containerId: Int) {
    abstract fun getContent(): Array<ItemData?>?

    /**
     * @return the container id and slot that the network uses for a slot
     */
    open fun getNetworkSlotInfo(slot: Int): Pair<Int?, Int?> {
        return Pair(containerId, slot)
    }
}
