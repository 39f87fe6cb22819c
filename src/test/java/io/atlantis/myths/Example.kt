/*
 * Builds one local and one other player plus an EntityInventory for the other. It feeds every
 * packet to all three, so each keeps only what matches its runtime id; the move to id 99 matches
 * nothing. It then fills slot 4 of the local inventory through a callback and prints positions,
 * equipment and that slot. The item and move helpers are reused by the tests.
 */
package io.atlantis.myths

import io.atlantis.myths.entity.LocalPlayer
import io.atlantis.myths.entity.Player
import io.atlantis.myths.inventory.EntityInventory
import io.atlantis.myths.inventory.`PlayerInventory$$ExternalSyntheticLambda3`
import io.atlantis.myths.world.EntityAccessBridge

import java.util.UUID

import org.cloudburstmc.math.vector.Vector3f
import org.cloudburstmc.protocol.bedrock.data.definitions.SimpleItemDefinition
import org.cloudburstmc.protocol.bedrock.data.entity.EntityDataTypes
import org.cloudburstmc.protocol.bedrock.data.inventory.ItemData
import org.cloudburstmc.protocol.bedrock.packet.MobArmorEquipmentPacket
import org.cloudburstmc.protocol.bedrock.packet.MobEquipmentPacket
import org.cloudburstmc.protocol.bedrock.packet.MovePlayerPacket
import org.cloudburstmc.protocol.bedrock.packet.SetEntityDataPacket

// Does a Bedrock-protocol client's part: creates the players, hands them packets, reads the state back.
fun item(id: String): ItemData = ItemData.builder().definition(SimpleItemDefinition(id, 1, false)).count(1).build()

/**
 * The non-null assertion makes a null slot throw instead of printing.
 */
fun nameOf(item: ItemData?): String = item!!.definition.identifier()

fun move(id: Long, x: Float, y: Float, z: Float) = MovePlayerPacket().apply {
  runtimeEntityId = id
  position = Vector3f.from(x, y, z)
  // This fixed rotation is read as pitch 10, yaw 90 and head yaw 95, in that order, which
  // PlayerTest checks.
  rotation = Vector3f.from(10f, 90f, 95f)
}

fun main() {
  val self = LocalPlayer(1, 10, UUID.randomUUID(), "Steve")
  val other = Player(2, 20, UUID.randomUUID(), "Alex")
  val equipment = EntityInventory(other)
  val packets = listOf(
    SetEntityDataPacket().apply { runtimeEntityId = 2; metadata.put(EntityDataTypes.NAME, "Alex the Brave") },
    move(1, 1f, 64f, 2f), move(2, -5f, 70f, 8f), move(99, 0f, 0f, 0f),
    MobEquipmentPacket().apply { runtimeEntityId = 2; containerId = 0; item = item("minecraft:iron_sword") },
    MobArmorEquipmentPacket().apply {
      runtimeEntityId = 2; helmet = item("minecraft:iron_helmet"); chestplate = ItemData.AIR
      leggings = ItemData.AIR; boots = item("minecraft:iron_boots")
    })
  for (packet in packets) {
    self.onPacketBound(packet); other.onPacketBound(packet); equipment.onPacketBound(packet)
  }
  // Invokes the slot callback directly with index 4, and the last println reads the same slot back
  // through EntityAccessBridge.
  `PlayerInventory$$ExternalSyntheticLambda3`(self.inventory, 4).invoke(item("minecraft:apple"))
  for (player in listOf(self, other)) {
    val feet = player.vec3PositionFeet
    println("${player.displayName} stands at ${feet.x}, ${feet.y}, ${feet.z}: $player")
  }
  // drop(2) skips the first two slots, which InventoryTest expects to hold the hand and offhand
  // items, so only the four armour slots are printed.
  println("${other.displayName} holds ${nameOf(equipment.hand)}, wears ${equipment.getContent()!!.drop(2).map(::nameOf)}")
  println("slot 4 of ${self.displayName}: ${nameOf(EntityAccessBridge.getPlayerInventory(self).getContent()!![4])}")
}
