/*
 * Carries a scene id, and msg defaults to SCENE_EXECUTE, the only action the companion defines.
 */
package com.lorralix.easythingspro.event.mqttevent

import com.lorralix.easythingspro.event.BaseEvent

class SceneMqttEvent(val sceneId: Int, override val msg: String = SCENE_EXECUTE) : BaseEvent(msg) {
    companion object {
        const val SCENE_EXECUTE = "scene_execute"
    }

}
