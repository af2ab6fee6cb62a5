// Stand-in for Yandex Mobile Ads (not the real SDK): no ad is ever loaded; every load reports
// a failure to its listener, so the app's own no-ad path runs.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {
    private final String adUnitId;
    private final String age;
    private final String gender;

    private AdRequestConfiguration(Builder b) {
        adUnitId = b.adUnitId;
        age = b.age;
        gender = b.gender;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public static final class Builder {
        private final String adUnitId;
        private String age;
        private String gender;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setAge(String age) {
            this.age = age;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(this);
        }
    }
}
