// Stand-in for the Facebook Audience Network AdError: every error here is a no fill (see README).
package com.facebook.ads;

public class AdError {
}
