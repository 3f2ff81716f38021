/*
 * Pairs an entertainment id and name with its mesh actions; network_id and id lack @Expose.
 */
package com.lorralix.easythingspro.bean

import com.google.gson.annotations.Expose
import com.lorralix.telinkblemeshlib.MeshEntertainmentAction

data class EntertainmentBean (
        @Expose val entId: Int,
        @Expose var name: String,
        @Expose var actions: List<MeshEntertainmentAction>,
        var network_id: String?,
        var id: Long = 0
)
