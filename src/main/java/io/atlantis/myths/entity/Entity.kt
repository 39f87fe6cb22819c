package io.atlantis.myths.entity

import org.cloudburstmc.math.vector.Vector3f
import org.cloudburstmc.protocol.bedrock.data.entity.EntityDataMap
import org.cloudburstmc.protocol.bedrock.packet.BedrockPacket
import org.cloudburstmc.protocol.bedrock.packet.MovePlayerPacket
import org.cloudburstmc.protocol.bedrock.packet.SetEntityDataPacket

/**
 * Class representing an entity in the world.
 */
open class Entity(val runtimeEntityId: Long, val uniqueEntityId: Long) {

  var posX = 0f
  var posY = 0f
  var posZ = 0f
  var prevPosX = 0f
  var prevPosY = 0f
  var prevPosZ = 0f
  var rotationYaw = 0f
  var rotationPitch = 0f
  var rotationYawHead = 0f
  var motionY = 0f
  var tickExists = 0L
  val metadata = EntityDataMap()

  /**
   * Moves the entity, keeping the old position as the previous one.
   */
  fun move(x: Float, y: Float, z: Float) {
    prevPosX = posX
    prevPosY = posY
    prevPosZ = posZ
    posX = x
    posY = y
    posZ = z
  }

  /**
   * Sets pitch, yaw and head yaw, in the order of a MovePlayerPacket rotation.
   */
  fun rotate(x: Float, y: Float, z: Float) {
    rotationPitch = x
    rotationYaw = y
    rotationYawHead = z
  }

  fun rotate(rotation: Vector3f) {
    rotate(rotation.x, rotation.y, rotation.z)
  }

  fun rotate(yaw: Float, pitch: Float) {
    rotationYaw = yaw
    rotationPitch = pitch
  }

  /**
   * Takes the metadata sent for this entity.
   */
  open fun onPacketBound(packet: BedrockPacket) {
    if (packet is SetEntityDataPacket && packet.runtimeEntityId == runtimeEntityId) {
      metadata.putAll(packet.metadata)
    }
  }

  /**
   * Enum ordinal to 1-based branch tables, read by the bridges.
   */
  object WhenMappings {
    @JvmField
    val `$EnumSwitchMapping$0` = IntArray(MovePlayerPacket.Mode.entries.size) { it + 1 }

    @JvmField
    val `$EnumSwitchMapping$1` = IntArray(MovePlayerPacket.TeleportationCause.entries.size) { it + 1 }
  }
}
