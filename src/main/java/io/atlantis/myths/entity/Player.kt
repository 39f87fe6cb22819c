/*
 * Models a player entity on top of Entity and keeps its position, rotation and a tick counter in
 * step with move packets that carry its own runtime id. Field reads and updates go through private
 * companion helpers. Each helper acts only when a check on guardA, guardB, guardC or guardD
 * passes; otherwise it returns zero or null, or does nothing. displayName reads the NAME entry
 * from the entity metadata and falls back to the username. toString joins the ids, name, uuid and
 * coordinates with strings that xorChars builds from encodedData.
 */
package io.atlantis.myths.entity

import io.atlantis.myths.data.GuardedAccessUtil
import io.atlantis.myths.data.SafeAccessUtil
import io.atlantis.myths.world.EntityAccessBridge
import io.atlantis.myths.world.EntityValueBridge

import java.util.UUID

import org.cloudburstmc.math.vector.Vector3f
import org.cloudburstmc.protocol.bedrock.data.entity.EntityDataMap
import org.cloudburstmc.protocol.bedrock.data.entity.EntityDataType
import org.cloudburstmc.protocol.bedrock.data.entity.EntityDataTypes
import org.cloudburstmc.protocol.bedrock.packet.BedrockPacket
import org.cloudburstmc.protocol.bedrock.packet.MovePlayerPacket

/**
 * Class representing a player in the world.
 */
open class Player(
  runtimeEntityId: Long,
  uniqueEntityId: Long,
  open val uuid: UUID,
  open val username: String
) : Entity(runtimeEntityId, uniqueEntityId) {

  /**
   * Get the displayed name of this player.
   *
   * @return the name displayed in game, or [username] if unset
   */
  val displayName: String?
    get() {
      // metadataOf and nameType both pass through guard checks before the NAME entry is looked up
      // in the metadata map.
      val value = entityDataValue(metadataOf(this), nameType())
      // Only a String value counts as a name tag, so a missing entry or a value of another type is
      // treated as unset.
      val playerName = if (value is String) value else null
      if (playerName != null) {
        // An empty name tag falls back to the user name
        val name = if (EntityAccessBridge.charSeqLength(playerName) == 0) EntityValueBridge.getUsername(this) else playerName
        // A null result here skips the early return and falls through to the final getUsername
        // call.
        if (name != null) {
          return name
        }
      }
      // Reached when there is no String name tag, so the username is the default display name.
      return EntityValueBridge.getUsername(this)
    }

  /**
   * Get the player's vec3 position -- to be used as feet
   *
   * @return the player's position
   */
  val vec3PositionFeet: Vector3f
    get() = vec3From(posXOf(this), posYOf(this), posZOf(this))!!

  /**
   * The base Entity handling runs first, and the player-specific move handling follows it.
   */
  override fun onPacketBound(packet: BedrockPacket) {
    super.onPacketBound(packet)

    when (packet) {
      is MovePlayerPacket -> {
        // Move packets addressed to another runtime id are ignored, so each Player applies only
        // its own movement.
        if (packetRuntimeIdOf(packet) != playerRuntimeIdOf(this)) {
          return
        }

        // The packet position is read once per axis, and each read goes through its own guarded
        // accessor before being passed to move.
        moveOf(this, xOf(positionOf(packet)), yOf(positionOf(packet)), zOf(positionOf(packet)))
        // rotateOf needs a non-null rotation whenever its guardD check passes, because it unwraps
        // the value with !!.
        rotateOf(this, rotationOf(packet))
        // The tick counter rises by one for each applied move packet, for example from 41 to 42,
        // but only if setTickExistsOf's guard lets the write through.
        setTickExistsOf(this, tickExistsOf(this) + 1L)
      }
    }
  }

  /**
   * All values are read through the guarded helpers before any text is built, so coordinates that
   * fail their checks print as 0.0.
   */
  override fun toString(): String {
    val runtimeId = playerRuntimeIdOf(this)
    val uniqueId = uniqueEntityIdOf(this)
    val name = EntityValueBridge.getUsername(this)
    val playerUuid = GuardedAccessUtil.uuidOf(this)
    val x = posXOf(this)
    val y = posYOf(this)
    val z = posZOf(this)
    // Every append helper returns the builder it worked on, which is why the result is reassigned
    // after each step. The text around the values comes from xorChars over encodedData with fixed
    // arguments.
    var builder = EntityAccessBridge.appendString(StringBuilder(), EntityValueBridge.xorChars(encodedDataOrNull(), 43, 22, 449))
    builder = EntityValueBridge.appendLong(builder, runtimeId)
    builder = EntityAccessBridge.appendString(builder, EntityValueBridge.xorChars(encodedDataOrNull(), 65, 11, 2047))
    builder = EntityValueBridge.appendLong(builder, uniqueId)
    builder = EntityAccessBridge.appendString(builder, EntityValueBridge.xorChars(encodedDataOrNull(), 76, 11, 2139))
    builder = EntityAccessBridge.appendString(builder, name)
    builder = EntityAccessBridge.appendString(builder, EntityValueBridge.xorChars(encodedDataOrNull(), 87, 7, 3055))
    builder = GuardedAccessUtil.append(builder, playerUuid)
    builder = EntityAccessBridge.appendString(builder, EntityValueBridge.xorChars(encodedDataOrNull(), 94, 7, 1733))
    builder = SafeAccessUtil.append(builder, x)
    builder = EntityAccessBridge.appendString(builder, EntityAccessBridge.xorChars(encodedDataOrNull(), 101, 7, 1243))
    builder = SafeAccessUtil.append(builder, y)
    builder = EntityAccessBridge.appendString(builder, EntityValueBridge.xorChars(encodedDataOrNull(), 108, 7, 1424))
    builder = SafeAccessUtil.append(builder, z)
    builder = EntityAccessBridge.appendString(builder, EntityAccessBridge.xorChars(encodedDataOrNull(), 115, 1, 3000))
    // The result has fixed pieces between runtime id, unique id, name, uuid and x, y, z, in that
    // order.
    return EntityAccessBridge.builderToString(builder)
  }

  /**
   * The companion holds the shared encoded data and the guarded accessors that every instance
   * method uses.
   */
  companion object {
    /**
     * Read only by toString, through encodedDataOrNull.
     */
    private val encodedData = shortArrayOf(936, 936, 948, 953, 2395, 2397, 2379, 2396, 2368, 2383, 2371, 2379, 552, 572, 545, 547, 614, 608, 608, 608, 615, 408, 393, 395, 387, 397, 412, 2627, 2625, 2640, 2678, 2635, 2640, 2629, 2640, 2637, 2635, 2634, 2572, 2570, 2570, 2570, 2573, 388, 431, 437, 424, 437, 440, 401, 429, 416, 440, 420, 435, 489, 420, 431, 437, 424, 437, 440, 392, 421, 508, 2003, 2015, 1930, 1937, 1942, 1934, 1930, 1946, 1974, 1947, 1986, 2167, 2171, 2094, 2088, 2110, 2089, 2101, 2106, 2102, 2110, 2150, 3011, 3023, 2970, 2970, 2950, 2955, 3026, 1769, 1765, 1717, 1706, 1718, 1693, 1784, 1271, 1275, 1195, 1204, 1192, 1154, 1254, 1468, 1456, 1504, 1535, 1507, 1482, 1453, 2961)

    /**
     * Returns the x component only when guardC() is zero or negative, and otherwise 0f. A null
     * vector under a passing check throws.
     */
    private fun xOf(vector: Vector3f?): Float {
      if (SafeAccessUtil.guardC() <= 0) {
        return vector!!.x
      }
      return 0f
    }

    private fun metadataOf(player: Player): EntityDataMap? {
      if (EntityAccessBridge.guardA() >= 0) {
        return player.metadata
      }
      return null
    }

    private fun tickExistsOf(player: Player): Long {
      return when {
        EntityAccessBridge.guardA() >= 0 -> player.tickExists
        else -> 0L
      }
    }

    private fun setTickExistsOf(player: Player, value: Long) {
      when {
        // The write happens only when guardC() is negative; in any other case the call changes
        // nothing.
        SafeAccessUtil.guardC() < 0 -> player.tickExists = value
      }
    }

    private fun yOf(vector: Vector3f?): Float {
      return when {
        GuardedAccessUtil.guardD() > 0 -> vector!!.y
        else -> 0f
      }
    }

    private fun nameType(): EntityDataType<String>? {
      if (GuardedAccessUtil.guardD() > 0) {
        return EntityDataTypes.NAME
      }
      return null
    }

    /**
     * A null result makes the !! in vec3PositionFeet throw, so guardA() must be non-negative when
     * the feet position is read.
     */
    private fun vec3From(x: Float, y: Float, z: Float): Vector3f? {
      if (EntityAccessBridge.guardA() >= 0) {
        return Vector3f.from(x, y, z)
      }
      return null
    }

    private fun zOf(vector: Vector3f?): Float {
      if (EntityAccessBridge.guardA() > 0) {
        return vector!!.z
      }
      return 0f
    }

    private fun packetRuntimeIdOf(packet: MovePlayerPacket): Long {
      if (EntityAccessBridge.guardA() >= 0) {
        return packet.runtimeEntityId
      }
      return 0L
    }

    private fun playerRuntimeIdOf(player: Player): Long {
      if (SafeAccessUtil.guardC() <= 0) {
        return player.runtimeEntityId
      }
      return 0L
    }

    private fun positionOf(packet: MovePlayerPacket): Vector3f? {
      if (EntityValueBridge.guardB() > 0) {
        return packet.position
      }
      return null
    }

    private fun uniqueEntityIdOf(player: Player): Long {
      if (GuardedAccessUtil.guardD() > 0) {
        return player.uniqueEntityId
      }
      return 0L
    }

    private fun rotationOf(packet: MovePlayerPacket): Vector3f? {
      return when {
        EntityAccessBridge.guardA() > 0 -> packet.rotation
        else -> null
      }
    }

    private fun rotateOf(player: Player, rotation: Vector3f?) {
      when {
        // The !! means a null rotation throws whenever guardD() is non-negative.
        GuardedAccessUtil.guardD() >= 0 -> player.rotate(rotation!!)
      }
    }

    private fun posXOf(player: Player): Float {
      if (SafeAccessUtil.guardC() < 0) {
        return player.posX
      }
      return 0f
    }

    private fun posZOf(player: Player): Float {
      when {
        EntityAccessBridge.guardA() >= 0 -> return player.posZ
      }
      return 0f
    }

    private fun posYOf(player: Player): Float {
      when {
        EntityValueBridge.guardB() >= 0 -> return player.posY
      }
      return 0f
    }

    /**
     * The position changes only when guardB() is positive; otherwise the move packet still
     * advances the tick counter.
     */
    private fun moveOf(player: Player, x: Float, y: Float, z: Float) {
      if (EntityValueBridge.guardB() > 0) {
        player.move(x, y, z)
      }
    }

    /**
     * Returns null when guardD() is not positive, and that null is what xorChars receives in
     * toString.
     */
    private fun encodedDataOrNull(): ShortArray? {
      if (GuardedAccessUtil.guardD() > 0) {
        return encodedData
      }
      return null
    }

    /**
     * A passing check with a null map throws, and a null type is handed to get as it is.
     */
    private fun entityDataValue(map: EntityDataMap?, type: EntityDataType<*>?): Any? {
      if (GuardedAccessUtil.guardD() >= 0) {
        return map!!.get(type)
      }
      return null
    }
  }
}
