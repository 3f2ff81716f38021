/*
 * Pairs a fixed scene id with a name that can be reassigned.
 */
package com.lorralix.easythingspro.dali.model

data class DaliSceneBean(
    val sceneId: Int,
    var sceneName: String
)
