/*
 * Carries a nullable sunrise/sunset action reported for one mesh address.
 */
package com.lorralix.easythingspro.event

import com.lorralix.telinkblemeshlib.MeshCommand

data class SunriseSunsetEvent(
    val address: Int,
    val action: MeshCommand.SunriseSunsetAction?
) {
}
