package io.atlantis.myths.inventory

import io.atlantis.myths.data.SafeAccessUtil

import org.cloudburstmc.protocol.bedrock.data.inventory.ItemData

// Forwards to the item callback only while the access status is negative.
fun handleOrNull(inventory: Any?, index: Int, item: Any?): Unit?
{
	// Zero or any positive status skips the callback.
	if (SafeAccessUtil.guardC() < 0)
	{
		// The casts throw on null or wrongly typed arguments.
		return PlayerInventory.handleItemAt(inventory as PlayerInventory, index, item as ItemData)
	}

	return null
}
