// Stand-in for the Appnext SDK's ad description (not the vendor's code): the fields the bundled
// appnextsdk files read and write.
package com.appnext.appnextsdk;

class AdInfo {
    String activityName, adPubApp, affLink, affLink1, apkUrl, bannerId, bannerParams, blurb, cacheBuster,
            campaign, caption, cb, id, packageName, play, pubApp, redirectUrl, resolvedUrl, thumbnailUrl,
            title, zoneId, zoneParams;
    boolean clicking, impressionSent, openInternally, shouldTerminate, webview;
}
