// Stand-in for the Tencent COS client's CosXmlClientException: an upload that failed on this side or on the network.
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {

    public CosXmlClientException(String message) {
        super(message);
    }
}
