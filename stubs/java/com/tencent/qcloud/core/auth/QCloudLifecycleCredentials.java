// Stand-in for the Tencent Cloud core's QCloudLifecycleCredentials: credentials that expire.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
}
