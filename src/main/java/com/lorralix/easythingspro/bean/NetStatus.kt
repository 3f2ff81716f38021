package com.lorralix.easythingspro.bean

/**
 * Sync state of a network. NetworkBean starts at NONE.
 */
enum class NetStatus {
    NONE,//未添加
    SAME,//已添加
    INVITE,//已邀请
    UPDATE,//已更新
    UPLOAD,//待上传
    ClOUD,
}
