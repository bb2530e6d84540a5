/*
 * Builder takes no options, so every build returns a new style with nothing set.
 */
package com.talvaza.saxvideoplayer;

/**
 * The look of the native-ad template; the plain default is the only one.
 */
public class TemplateStyle {

    public static class Builder {
        public TemplateStyle build() {
            return new TemplateStyle();
        }
    }
}
