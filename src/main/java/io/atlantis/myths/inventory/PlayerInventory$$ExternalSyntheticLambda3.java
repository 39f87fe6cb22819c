package io.atlantis.myths.inventory;

import kotlin.jvm.functions.Function1;

/**
 * Inventory callback: invoked with an item, puts it into
 * the given slot of the inventory through handleSlotOrNull.
 */
public final class PlayerInventory$$ExternalSyntheticLambda3 implements Function1 {
    public final PlayerInventory inventory;
    public final int slot;

    public PlayerInventory$$ExternalSyntheticLambda3(PlayerInventory inventory, int slot) {
        this.inventory = inventory;
        this.slot = slot;
    }

    @Override
    public Object invoke(Object item) {
        return PlayerInventoryLambda3Kt.handleSlotOrNull(inventory, slot, item);
    }
}
