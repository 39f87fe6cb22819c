package io.atlantis.myths.data

/**
 * A status effect's strength and remaining time.
 */
class Effect(var amplifier: Int, var duration: Int)
