// Stand-in for the Appnext SDK's AppnextAdCreativeType, named only by the loaded callback (see README).
package com.appnext.core;

public class AppnextAdCreativeType {
}
