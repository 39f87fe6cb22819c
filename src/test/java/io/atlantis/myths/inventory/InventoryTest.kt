/*
 * Checks that EntityInventory fills its slots from equipment packets and refuses network slot
 * lookups. It also checks the four PlayerInventory callbacks: each must write its item to the
 * expected slot, and must reject a non-item with ClassCastException while leaving that slot as
 * air. JUnit creates a new instance for each test, so every case gets new, all-air inventories.
 */
package io.atlantis.myths.inventory

import io.atlantis.myths.entity.LocalPlayer
import io.atlantis.myths.item

import java.util.UUID

import org.cloudburstmc.protocol.bedrock.data.inventory.ContainerSlotType
import org.cloudburstmc.protocol.bedrock.data.inventory.ItemData
import org.cloudburstmc.protocol.bedrock.data.inventory.itemstack.request.ItemStackRequestSlotData
import org.cloudburstmc.protocol.bedrock.data.inventory.itemstack.request.action.PlaceAction
import org.cloudburstmc.protocol.bedrock.packet.MobArmorEquipmentPacket
import org.cloudburstmc.protocol.bedrock.packet.MobEquipmentPacket
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class InventoryTest {
  private val player = LocalPlayer(5, 50, UUID.randomUUID(), "Alex")
  private val equipment = EntityInventory(player)
  private val inventory = player.inventory
  /**
   * Source slot 3 and destination slot 6 differ, so the test can tell Lambda0 and Lambda2 apart.
   */
  private val action = PlaceAction(1, slot(3), slot(6))

  private fun slot(index: Int) = ItemStackRequestSlotData(ContainerSlotType.INVENTORY, index, 0, null)

  private fun held(container: Int, item: ItemData) = MobEquipmentPacket().apply {
    runtimeEntityId = 5
    containerId = container
    this.item = item
  }

  // Each callback with the slot it is expected to fill.
  private fun callbacks(): List<Pair<Function1<Any?, Any?>, Int>> = listOf(
    `PlayerInventory$$ExternalSyntheticLambda0`(inventory, action) to 3,
    `PlayerInventory$$ExternalSyntheticLambda1`(inventory, 8) to 8,
    `PlayerInventory$$ExternalSyntheticLambda2`(inventory, action) to 6,
    `PlayerInventory$$ExternalSyntheticLambda3`(inventory, 9) to 9)

  @Test
  fun equipmentPacketsFillSlotsInOrder() {
    val items = listOf("sword", "shield", "helmet", "chestplate", "leggings", "boots").map { item("minecraft:$it") }
    equipment.onPacketBound(held(0, items[0]))
    // The test expects container 0 to fill slot 0 and container 119 to fill slot 1, with the four
    // armour pieces following in the order helmet, chestplate, leggings, boots.
    equipment.onPacketBound(held(119, items[1]))
    equipment.onPacketBound(MobArmorEquipmentPacket().apply {
      runtimeEntityId = 5
      helmet = items[2]
      chestplate = items[3]
      leggings = items[4]
      boots = items[5]
    })
    assertEquals(items, equipment.getContent()!!.toList())
  }

  @Test
  fun otherContainersAreIgnored() {
    equipment.onPacketBound(held(1, item("minecraft:stick")))
    // A MobEquipmentPacket for container 1 must leave all six slots as air.
    assertEquals(List(6) { ItemData.AIR }, equipment.getContent()!!.toList())
  }

  @Test
  fun networkSlotLookupIsRefused() {
    assertThrows(IllegalStateException::class.java) { equipment.getNetworkSlotInfo(0) }
  }

  @Test
  fun callbacksPutItemsIntoTheirSlots() {
    for ((callback, slot) in callbacks()) {
      val item = item("minecraft:item$slot")
      callback.invoke(item)
      // For example, Lambda0 with source slot 3 must store minecraft:item3 in slot 3.
      assertEquals(item, inventory.getContent()!![slot], "slot $slot")
    }
  }

  @Test
  fun callbackGivenNonItemThrowsAndKeepsSlot() {
    for ((callback, slot) in callbacks()) {
      // The cast to ItemData must fail before any write, so the slot keeps its initial air.
      assertThrows(ClassCastException::class.java) { callback.invoke("not an item") }
      assertEquals(ItemData.AIR, inventory.getContent()!![slot], "slot $slot")
    }
  }
}
