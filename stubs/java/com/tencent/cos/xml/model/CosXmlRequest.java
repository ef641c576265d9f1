// Stand-in for the Tencent COS client's CosXmlRequest: the request an upload result belongs to.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
