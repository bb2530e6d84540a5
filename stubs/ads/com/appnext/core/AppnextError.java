// Stand-in for the Appnext SDK's AppnextError: every error here is a no fill (see README).
package com.appnext.core;

public class AppnextError {
}
