/*
 * Carries an optional mesh alarm and its short address, both passed to BaseShorAddressEvent.
 */
package com.lorralix.easythingspro.event

import com.lorralix.telinkblemeshlib.MeshCommand

data class AlarmEvent(val alarm: MeshCommand.AbstractAlarm?, override val shorAddress: Int, override val msg: String = "AlarmEvent") :
        BaseShorAddressEvent(shorAddress, msg)
