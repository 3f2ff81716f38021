/*
 * Carries a nullable map of scene values for one device and gateway.
 */
package com.lorralix.easythingspro.dali.event

import java.util.HashMap

data class DaliSceneEvent(val sceneValue: HashMap<String, Any>?, val daliAddress: Int, val gatewayAddress: Int) {

}
