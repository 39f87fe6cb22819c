/*
 * Adds to Player the local player's own 36-slot inventory and a server-authoritative movement flag
 * that starts false.
 */
package io.atlantis.myths.entity

import io.atlantis.myths.inventory.PlayerInventory

import java.util.UUID

/**
 * The player that this client plays as.
 */
class LocalPlayer(
  runtimeEntityId: Long,
  uniqueEntityId: Long,
  uuid: UUID,
  username: String
) : Player(runtimeEntityId, uniqueEntityId, uuid, username) {

  val inventory = PlayerInventory(this)
  var movementServerAuthoritative = false
}
