// Stand-in for the Tencent COS client's CosXmlResult: the result of a finished request.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
