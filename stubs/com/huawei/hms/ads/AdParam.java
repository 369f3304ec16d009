// Stand-in for the HMS Ads SDK's request parameters.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        private final AdParam param = new AdParam();

        public Builder setOrientation(String orientation) {
            param.orientation = orientation;
            return this;
        }

        public AdParam build() {
            return param;
        }
    }

    public String orientation;
}
