package io.atlantis.myths.inventory

import io.atlantis.myths.world.EntityAccessBridge

import org.cloudburstmc.protocol.bedrock.data.inventory.ItemData

// Forwards to the slot callback only while the bridge status is non-negative.
fun handleSlotOrNull(inventory: Any?, slot: Int, item: Any?): Unit?
{
	// Zero counts as open. A negative status returns null without touching the slot.
	if (EntityAccessBridge.guardA() >= 0)
	{
		return PlayerInventory.handleSlot(inventory as PlayerInventory, slot, item as ItemData)
	}

	return null
}
