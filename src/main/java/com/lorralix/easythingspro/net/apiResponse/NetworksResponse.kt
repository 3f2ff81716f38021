/*
 * Holds two mutable lists of the same bean type: networks and invitations.
 */
package com.lorralix.easythingspro.net.apiResponse

import com.lorralix.easythingspro.bean.NetworkBean

import java.util.ArrayList

class NetworksResponse(val networks:ArrayList<NetworkBean>, val invitations:ArrayList<NetworkBean>)
