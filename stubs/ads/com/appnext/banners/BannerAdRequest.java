// Stand-in for the Appnext SDK's BannerAdRequest (see README).
package com.appnext.banners;

public class BannerAdRequest {
}
