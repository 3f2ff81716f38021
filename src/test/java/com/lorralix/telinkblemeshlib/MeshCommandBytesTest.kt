/*
 * Pins the byte layout of one command from each family: each command's commandData, minus its
 * first five bytes, is printed as spaced upper-case hex and compared with a fixed string, and one
 * command is parsed back from its full bytes to check that the layout survives the round trip.
 */
package com.lorralix.telinkblemeshlib

import com.lorralix.telinkblemeshlib.models.NaturalLight
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bytes of one command of each family, as the class comment of MeshCommand lays them out (dst .. userData). */
@RunWith(RobolectricTestRunner::class)
class MeshCommandBytesTest {

    /**
     * Multi-byte numbers read low byte first here: address 3 prints as 03 00, and 500 (0x01F4)
     * prints as F4 01 in the first assertion below.
     */
    private fun bytes(command: MeshCommand) = command.commandData.drop(5).joinToString(" ") { "%02X".format(it) }

    @Test
    fun eachFamilyIsLaidOutAsDocumented() {
        assertEquals("03 00 D0 11 02 00 01 F4 01 00 00 00 00 00 00", bytes(MeshCommand.turnOnOff(3, true, 500)))
        assertEquals("01 80 D2 11 02 00 28 00 00 00 00 00 00 00 00", bytes(MeshCommand.setBrightness(0x8001, 40)))
        assertEquals("03 00 E2 11 02 05 46 00 00 00 00 00 00 00 00", bytes(MeshCommand.setColorTemperature(3, 70)))

        // Hour 7 and minute 30 show up in the expected bytes as 07 and 1E, right after week 0x3E,
        // which is copied unchanged.
        val weekdays = MeshCommand.WeekAlarm(2).apply { isEnabled = true; actionType = 1; week = 0x3E; hour = 7; minute = 30 }
        assertEquals("03 00 E5 11 02 00 02 91 00 3E 07 1E 00 00 00", bytes(MeshCommand.addAlarm(3, weekdays)))
        assertEquals("FF FF EE 11 02 01 04 64 FF FF FF 00 00 00 00", bytes(MeshCommand.addOrUpdateScene(0xFFFF, MeshCommand.Scene(4))))
        assertEquals("05 00 D7 11 02 01 02 80 00 00 00 00 00 00 00", bytes(MeshCommand.addGroup(0x8002, 5)))

        val mode = MeshCommand.LightRunningMode(6, 2).apply { defaultMode = 3; customMode = 1; customModeId = 2 }
        assertEquals("06 00 EA 11 02 01 40 02 03 01 02 00 00 00 00", bytes(MeshCommand.updateLightRunningMode(mode)))
        assertEquals("02 00 EA 11 02 01 61 A0 00 00 00 00 00 00 00", bytes(MeshCommand.enableNaturalLight(2, NaturalLight.Mode.mode2)))
        assertEquals("09 00 EA 11 02 5A 02 05 01 00 00 00 00 00 00",
            bytes(MeshCommand.UartDali.controlDevice(9, 5, MeshCommand.UartDali.CONTROL_OFF)))

        // a received packet of the same layout reads back as the command it carries
        val read = MeshCommand.makeWithNotifyData(MeshCommand.addAlarm(3, weekdays).commandData)!!
        // The parsed command is given the whole commandData, its first five bytes included, yet
        // must print the same trailing bytes as a freshly built one.
        assertEquals(bytes(MeshCommand.addAlarm(3, weekdays)), bytes(read))
    }
}
