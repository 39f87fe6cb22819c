/*
 * Writes position and rotation through the two bridges and reads them back. The test expects the
 * second move's y and the first move's coordinates as the previous position. It then expects the
 * bridge to return the player's own inventory object, along with its held slot.
 */
package io.atlantis.myths.world

import io.atlantis.myths.entity.LocalPlayer

import java.util.UUID

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class BridgeTest {
  @Test
  fun stateWrittenThroughBridgesReadsBack() {
    val player = LocalPlayer(3, 30, UUID.randomUUID(), "Steve")
    EntityValueBridge.moveEntity(player, 1f, 2f, 3f)
    EntityValueBridge.moveEntity(player, 4f, 5f, 6f)
    EntityAccessBridge.rotateEntity(player, 10f, 20f, 30f)
    // The moves go to 1, 2, 3 and then 4, 5, 6, so posY is 5 and the previous position is 1, 2, 3.
    assertEquals(listOf(5f, 1f, 2f, 3f), listOf(EntityValueBridge.getPosY(player), EntityValueBridge.getPrevPosX(player),
      EntityAccessBridge.getPrevPosY(player), EntityAccessBridge.getPrevPosZ(player)))
    assertEquals(listOf(10f, 20f, 30f), listOf(EntityAccessBridge.getRotationPitch(player),
      EntityAccessBridge.getEntityYaw(player), EntityValueBridge.getRotationYawHead(player)))

    player.inventory.heldItemSlot = 2
    val inventory = EntityAccessBridge.getPlayerInventory(player)
    assertSame(player.inventory, inventory)
    assertEquals(2, EntityValueBridge.getHeldSlot(inventory))
  }
}
