// Stand-in for the ad SDK com.yao.guang (NetProtobuf): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.base.net.proto.bean;

public class NetProtobuf {

    public static class Response {
        public NetProtobuf.Response parseFrom(byte[] p0) {
            return null;
        }
        public int getData() {
            return 0;
        }
        public String getMsg() {
            return null;
        }
        public int getCode() {
            return 0;
        }
    }
}
