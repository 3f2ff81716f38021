/*
 * Immutable data holder pairing a fade time and fade rate with two addresses.
 */
package com.lorralix.easythingspro.dali.event

data class FadeEvent(
    val fadeTime: Int,
    val fadeRate: Int,
    val daliAddress: Int,
    val gatewayAddress: Int
)
