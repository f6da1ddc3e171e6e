/*
 * Stand-in for the Audience Network SDK's carousel card data: no card has any. Only the parts the
 * carousel's view holder (view.c.a.ScNHlL) reads: title and body, call to action, media.
 */
package com.facebook.ads.internal.adapters.zwa;

public class cIV {
    public Title Wl() {
        return new Title();
    }

    public CallToAction W5() {
        return new CallToAction();
    }

    public Media zKWT() {
        return new Media();
    }

    public static class Title {
        public String Wl() {
            return null;
        }

        public String zKWT() {
            return null;
        }
    }

    public static class CallToAction {
        public String W5() {
            return null;
        }

        public String Wl() {
            return null;
        }
    }

    public static class Media {
        public String mCt() {
            return null;
        }

        public String Wl() {
            return null;
        }
    }
}
