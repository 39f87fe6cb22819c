/*
 * Keeps the local player's 36 item slots, all starting as ItemData.AIR, and a held slot index that
 * starts at 0. The companion functions write an item into a slot, either at an index given
 * directly or at a PlaceAction's source or destination slot. For this inventory, an index outside
 * 0..35 throws ArrayIndexOutOfBoundsException.
 */
package io.atlantis.myths.inventory

import io.atlantis.myths.entity.LocalPlayer

import org.cloudburstmc.protocol.bedrock.data.inventory.ItemData
import org.cloudburstmc.protocol.bedrock.data.inventory.itemstack.request.action.PlaceAction

/**
 * Represents the [LocalPlayer]'s own inventory.
 */
class PlayerInventory(val player: LocalPlayer) : AbstractInventory(0) {
    private val content = Array<ItemData?>(36) { ItemData.AIR }
    var heldItemSlot = 0

    override fun getContent(): Array<ItemData?>? {
        return content
    }

    companion object {
        fun handleSlot(inventory: PlayerInventory, slot: Int, item: ItemData) {
            inventory.content[slot] = item
        }

        fun handleItemAt(inventory: PlayerInventory, index: Int, item: ItemData) {
            handleSlot(inventory, index, item)
        }

        /**
         * Accepts any AbstractInventory, and the !! makes a null content array throw
         * NullPointerException.
         */
        fun placeFromInventory(inventory: AbstractInventory, action: PlaceAction, item: ItemData) {
            inventory.getContent()!![action.source().slot()] = item
        }

        fun placeIntoInventory(inventory: AbstractInventory, action: PlaceAction, item: ItemData) {
            inventory.getContent()!![action.destination().slot()] = item
        }
    }
}
