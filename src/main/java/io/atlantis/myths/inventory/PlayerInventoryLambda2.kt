package io.atlantis.myths.inventory

import io.atlantis.myths.data.SafeAccessUtil

import org.cloudburstmc.protocol.bedrock.data.inventory.ItemData
import org.cloudburstmc.protocol.bedrock.data.inventory.itemstack.request.action.PlaceAction

// Forwards to the place callback only while the access status is negative.
fun placeIntoOrNull(inventory: Any?, action: Any?, item: Any?): Unit?
{
	// Zero or above skips placement and returns null.
	if (SafeAccessUtil.guardC() < 0)
	{
		// The casts throw on null or wrongly typed arguments.
		return PlayerInventory.placeIntoInventory(inventory as AbstractInventory, action as PlaceAction, item as ItemData)
	}

	return null
}
