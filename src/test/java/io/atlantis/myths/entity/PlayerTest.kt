/*
 * Checks how a Player reacts to packets. A name tag sets the display name unless it is empty, and
 * the player's own move packets move it, rotate it and count ticks. toString lists its fields in a
 * fixed order, and packets for another runtime id change nothing. JUnit creates a new instance for
 * each test, so every test starts from a fresh Player 4242.
 */
package io.atlantis.myths.entity

import io.atlantis.myths.inventory.EntityInventory
import io.atlantis.myths.item
import io.atlantis.myths.move

import java.util.UUID

import org.cloudburstmc.protocol.bedrock.data.entity.EntityDataTypes
import org.cloudburstmc.protocol.bedrock.data.inventory.ItemData
import org.cloudburstmc.protocol.bedrock.packet.MobEquipmentPacket
import org.cloudburstmc.protocol.bedrock.packet.SetEntityDataPacket
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PlayerTest {
  private val uuid = UUID.randomUUID()
  private val player = Player(4242, 8181, uuid, "Steve")

  private fun nameTag(id: Long, name: String) = SetEntityDataPacket().apply {
    runtimeEntityId = id
    metadata.put(EntityDataTypes.NAME, name)
  }

  @Test
  fun nameTagSetsDisplayName() {
    player.onPacketBound(nameTag(4242, "Captain"))
    assertEquals("Captain", player.displayName)
  }

  @Test
  fun missingOrEmptyNameTagFallsBackToUsername() {
    assertEquals("Steve", player.displayName)
    // An empty name counts as missing, so the username stays.
    player.onPacketBound(nameTag(4242, ""))
    assertEquals("Steve", player.displayName)
  }

  @Test
  fun ownMovePacketsMoveRotateAndCount() {
    player.onPacketBound(move(4242, 1f, 2f, 3f))
    player.onPacketBound(move(4242, 4f, 5f, 6f))
    val feet = player.vec3PositionFeet
    assertEquals(listOf(4f, 5f, 6f), listOf(feet.x, feet.y, feet.z))
    assertEquals(listOf(1f, 2f, 3f), listOf(player.prevPosX, player.prevPosY, player.prevPosZ))
    assertEquals(listOf(10f, 90f, 95f), listOf(player.rotationPitch, player.rotationYaw, player.rotationYawHead))
    // Two packets give tickExists 2, so each of the player's own move packets counts once.
    assertEquals(2L, player.tickExists)
  }

  @Test
  fun descriptionCarriesIdsNameUuidAndPositionInOrder() {
    player.onPacketBound(move(4242, 1.5f, 2.5f, 3.5f))
    val text = player.toString()
    // from moves past each match, so every value must appear after the one before it. For example,
    // 8181 is searched for only after the end of 4242.
    var from = 0
    for (value in listOf("4242", "8181", "Steve", uuid.toString(), "1.5", "2.5", "3.5")) {
      val at = text.indexOf(value, from)
      assertTrue(at >= 0, "$value after position $from")
      from = at + value.length
    }
  }

  @Test
  fun packetsForAnotherRuntimeIdChangeNothing() {
    val equipment = EntityInventory(player)
    for (packet in listOf(nameTag(7, "Other"), move(7, 1f, 2f, 3f),
        MobEquipmentPacket().apply { runtimeEntityId = 7; item = item("minecraft:stick") })) {
      player.onPacketBound(packet)
      equipment.onPacketBound(packet)
    }
    assertEquals("Steve", player.displayName)
    // Zero position and yaw show that the move for runtime id 7 was ignored.
    assertEquals(listOf(0f, 0f, 0f, 0f), listOf(player.posX, player.posY, player.posZ, player.rotationYaw))
    assertEquals(0L, player.tickExists)
    assertEquals(ItemData.AIR, equipment.hand)
  }
}
