// Stand-in for Yandex Mobile Ads (not the real SDK): no ad is ever loaded; every load reports
// a failure to its listener, so the app's own no-ad path runs.
package com.yandex.mobile.ads.common;

public class AdRequest {
    private final String age;
    private final String gender;

    private AdRequest(Builder b) {
        age = b.age;
        gender = b.gender;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public static final class Builder {
        private String age;
        private String gender;

        public Builder setAge(String age) {
            this.age = age;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
