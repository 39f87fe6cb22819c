package io.atlantis.myths.inventory;

import kotlin.jvm.functions.Function1;

/**
 * Inventory callback: invoked with an item, puts it into
 * the given slot of the inventory through handleSlotOrNull.
 */
public final class PlayerInventory$$ExternalSyntheticLambda3 implements Function1 {
    public final PlayerInventory f$0;
    public final int f$1;

    public PlayerInventory$$ExternalSyntheticLambda3(PlayerInventory f$0, int f$1) {
        this.f$0 = f$0;
        this.f$1 = f$1;
    }

    @Override
    public Object invoke(Object item) {
        return PlayerInventoryLambda3Kt.handleSlotOrNull(f$0, f$1, item);
    }
}
