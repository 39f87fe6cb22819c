package io.atlantis.myths.inventory;

import kotlin.jvm.functions.Function1;

import org.cloudburstmc.protocol.bedrock.data.inventory.itemstack.request.action.PlaceAction;

/**
 * Inventory callback: invoked with an item, puts it into
 * the PlaceAction's source slot of the inventory through placeOrNull.
 */
public final class PlayerInventory$$ExternalSyntheticLambda0 implements Function1 {
    public final AbstractInventory inventory;
    public final PlaceAction action;

    public PlayerInventory$$ExternalSyntheticLambda0(AbstractInventory inventory, PlaceAction action) {
        this.inventory = inventory;
        this.action = action;
    }

    @Override
    public Object invoke(Object item) {
        return PlayerInventoryLambda0Kt.placeOrNull(inventory, action, item);
    }
}
