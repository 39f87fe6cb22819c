package io.atlantis.myths.inventory;

import kotlin.jvm.functions.Function1;

import org.cloudburstmc.protocol.bedrock.data.inventory.itemstack.request.action.PlaceAction;

/**
 * Inventory callback: invoked with an item, puts it into
 * the PlaceAction's source slot of the inventory through placeOrNull.
 */
public final class PlayerInventory$$ExternalSyntheticLambda0 implements Function1 {
    public final AbstractInventory f$0;
    public final PlaceAction f$1;

    public PlayerInventory$$ExternalSyntheticLambda0(AbstractInventory f$0, PlaceAction f$1) {
        this.f$0 = f$0;
        this.f$1 = f$1;
    }

    @Override
    public Object invoke(Object item) {
        return PlayerInventoryLambda0Kt.placeOrNull(f$0, f$1, item);
    }
}
