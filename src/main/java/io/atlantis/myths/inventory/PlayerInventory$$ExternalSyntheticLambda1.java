package io.atlantis.myths.inventory;

import kotlin.jvm.functions.Function1;

/**
 * Inventory callback: invoked with an item, puts it into
 * the given slot of the inventory through handleOrNull.
 */
public final class PlayerInventory$$ExternalSyntheticLambda1 implements Function1 {
    public final PlayerInventory inventory;
    public final int index;

    public PlayerInventory$$ExternalSyntheticLambda1(PlayerInventory inventory, int index) {
        this.inventory = inventory;
        this.index = index;
    }

    @Override
    public Object invoke(Object item) {
        return PlayerInventoryLambda1Kt.handleOrNull(inventory, index, item);
    }
}
