// Stand-in for Google Play services' com.google.android.gms.analytics.Tracker (not the vendor's code):
// keeps every hit it is sent in SENT_HITS (oldest first) so a test can see the events. Each kept hit
// is a copy of the sent map plus "&cd", the screen name set last (if any).
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public static final List<Map<String, String>> SENT_HITS =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        SENT_HITS.add(hit);
    }
}
