/*
 * Holds a mutable list of strings named networks and nothing else.
 */
package com.lorralix.easythingspro.net.apiResponse

import java.util.ArrayList

class InviteNetworksResponse(val networks: ArrayList<String>)
