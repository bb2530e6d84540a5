// Stand-in for the Facebook Audience Network Ad type (see README).
package com.facebook.ads;

public interface Ad {
}
