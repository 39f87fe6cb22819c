package io.atlantis.myths.inventory

import io.atlantis.myths.world.EntityAccessBridge

import org.cloudburstmc.protocol.bedrock.data.inventory.ItemData
import org.cloudburstmc.protocol.bedrock.data.inventory.itemstack.request.action.PlaceAction

// Forwards to the place callback only while the bridge status is non-negative.
fun placeOrNull(inventory: Any?, action: Any?, item: Any?): Unit?
{
	// Zero counts as open. Only a negative status skips the callback.
	if (EntityAccessBridge.guardA() >= 0)
	{
		return PlayerInventory.placeFromInventory(inventory as AbstractInventory, action as PlaceAction, item as ItemData)
	}

	// Null tells the caller the callback did not run.
	return null
}
