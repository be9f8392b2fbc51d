// Stand-in for Google Mobile Ads' AdRequest and its Builder (com.google.android.gms.ads.AdRequest; also
// named com.google.android.gms.ads.c_2 and c_2.a_2). A request only carries the test device ids.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdRequest {
    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = Collections.unmodifiableList(new ArrayList<>(testDevices));
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder() {
        }

        /** Adds a test device id. */
        public Builder b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
