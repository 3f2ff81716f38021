/*
 * aws-android-sdk-core's SDKGlobalConfiguration (2.81.1) with one addition: aws-android-sdk-iot 2.15.2 (the newest
 * iot module Maven Central serves) was built when getGlobalTimeOffset() returned int, and calls it in
 * AWSIotMqttManager.connect(AWSCredentialsProvider, ...); core 2.81.1 returns long, so that call would fail with
 * NoSuchMethodError. This copy, compiled over the AAR's class, keeps core's members and adds the int form.
 */
package com.amazonaws

import java.util.concurrent.atomic.AtomicLong

open class SDKGlobalConfiguration {
    companion object {
        const val DISABLE_CERT_CHECKING_SYSTEM_PROPERTY = "com.amazonaws.sdk.disableCertChecking"
        const val DEFAULT_METRICS_SYSTEM_PROPERTY = "com.amazonaws.sdk.enableDefaultMetrics"
        const val ACCESS_KEY_SYSTEM_PROPERTY = "aws.accessKeyId"
        const val SECRET_KEY_SYSTEM_PROPERTY = "aws.secretKey"
        const val EC2_METADATA_SERVICE_OVERRIDE_SYSTEM_PROPERTY = "com.amazonaws.sdk.ec2MetadataServiceEndpointOverride"
        const val REGIONS_FILE_OVERRIDE_SYSTEM_PROPERTY = "com.amazonaws.regions.RegionUtils.fileOverride"
        const val DISABLE_REMOTE_REGIONS_FILE_SYSTEM_PROPERTY = "com.amazonaws.regions.RegionUtils.disableRemote"
        const val DEFAULT_S3_STREAM_BUFFER_SIZE = "com.amazonaws.sdk.s3.defaultStreamBufferSize"
        const val PROFILING_SYSTEM_PROPERTY = "com.amazonaws.sdk.enableRuntimeProfiling"
        const val ACCESS_KEY_ENV_VAR = "AWS_ACCESS_KEY_ID"
        const val ALTERNATE_ACCESS_KEY_ENV_VAR = "AWS_ACCESS_KEY"
        const val SECRET_KEY_ENV_VAR = "AWS_SECRET_KEY"
        const val ALTERNATE_SECRET_KEY_ENV_VAR = "AWS_SECRET_ACCESS_KEY"
        const val AWS_SESSION_TOKEN_ENV_VAR = "AWS_SESSION_TOKEN"
        private val GLOBAL_TIME_OFFSET = AtomicLong(0)

        @JvmStatic fun setGlobalTimeOffset(offset: Long) = GLOBAL_TIME_OFFSET.set(offset)
        @JvmStatic fun setGlobalTimeOffset(offset: Int) = setGlobalTimeOffset(offset.toLong())
        @JvmStatic fun getGlobalTimeOffset(): Long = GLOBAL_TIME_OFFSET.get()
        /** The form aws-android-sdk-iot 2.15.2 calls. */
        @JvmStatic @JvmName("getGlobalTimeOffset") fun getGlobalTimeOffsetInt(): Int = GLOBAL_TIME_OFFSET.get().toInt()
    }
}
