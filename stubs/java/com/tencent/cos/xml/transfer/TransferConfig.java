// Stand-in for the Tencent COS client's TransferConfig: transfer settings (none are needed here).
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
