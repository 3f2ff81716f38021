/*
 * Holds one gateway object as the response's only field.
 */
package com.lorralix.easythingspro.net.apiResponse

import com.lorralix.easythingspro.bean.GatewayCloudBean

data class GwRegisterResponse (
    val gateway: GatewayCloudBean
    )
