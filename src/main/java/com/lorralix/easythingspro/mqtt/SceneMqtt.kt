/*
 * Refers to a scene by sceneId; dest defaults to 0xFFFF, so only sceneId must be given.
 */
package com.lorralix.easythingspro.mqtt

data class SceneMqtt(
    val dest: Int = 0xFFFF,
    val sceneId: Int
)
