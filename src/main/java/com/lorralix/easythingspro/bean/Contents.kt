/*
 * Keeps process-wide shared values in a singleton: image resource lists for switch types, room
 * cards and scene cards, plus the current network role, user id and network list. Any code can
 * change them.
 */
package com.lorralix.easythingspro.bean

import com.lorralix.easythingspro.R

object Contents {
    var smartSwitchTypes = arrayListOf<Int>(
        R.mipmap.smart_switich_type1,
        R.mipmap.smart_switich_type2,
        R.mipmap.smart_switich_type3,
        R.mipmap.smart_switich_type4,
        R.mipmap.smart_switich_type5

    )
    /**
     * Has the same five entries as smartSwitchTypes, so an index into one also fits the other.
     */
    var smartSwitchTypesName = arrayListOf<String>(
        "OnOff & DIM",
        "OnOff & S1/S2",
        "OnOff & WW/CW",
        "OnOff & CW/RGB",
        "S1/S2/S3S4"

    )


    val roomBgs = arrayListOf(
        R.mipmap.card_one,
        R.mipmap.two,
        R.mipmap.card_three,
        R.mipmap.card_four,
        R.mipmap.card_five,
        R.mipmap.card_six,
        R.mipmap.card_one_1,
        R.mipmap.card_two_1,
        R.mipmap.card_three_1,
        R.mipmap.card_four_1,
        R.mipmap.card_five_1,
        R.mipmap.card_six_1,

        )

    val sceneBgs = arrayListOf(
        R.mipmap.card_morning,
        R.mipmap.card_backhome,
        R.mipmap.card_party,
        R.mipmap.gohome,
        R.mipmap.card_sleep,
        R.mipmap.card_evening,
        R.mipmap.card_dinning,
        R.mipmap.card_relax,
        R.mipmap.card_7,
        R.mipmap.card_8,
        R.mipmap.card_9,
        R.mipmap.card_11,
        R.mipmap.card_10,
        R.mipmap.card_12
    )


    /**
     * Starts as "OWNER", one of the role strings that UserAdapter maps to a label.
     */
    var currentNetRole:String = "OWNER"
    var currentUserId:String = ""
    val networkList = ArrayList<NetworkBean>()

}
