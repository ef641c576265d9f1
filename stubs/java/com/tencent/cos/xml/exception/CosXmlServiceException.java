// Stand-in for the Tencent COS client's CosXmlServiceException: an error answered by the object store.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
