/*
 * Holds ad settings as public mutable fields, each paired with a getter and a setter, so callers
 * can read or write a value either directly or through its accessor with the same effect. The
 * class only stores values and never validates, derives or combines them.
 */
package com.app.incroyable.photo_scrapbook.model;

public class AdModel {
    /**
     * Every string field starts as an empty string rather than null, so a model whose setters were
     * never called still returns non-null strings from its getters.
     */
    public String adMobAppID =  "";
    public String adMobNative =  "";
    public String adMobBanner =  "";
    public String adMobInter =  "";
    public String fbNative =  "";
    public String fbBanner =  "";
    public String fbInter =  "";
    /**
     * The enable flags and the other counters are plain ints that start at zero and are not
     * interpreted here, so any value stored through a setter, including negatives, is returned
     * unchanged.
     */
    public int isAdmobEnable = 0;
    public int isfbEnable = 0;
    public int div1 = 0;
    public int div2 = 0;
    public int priority = 0;
    /**
     * This field is capitalised, unlike the others, but its accessors are still named getAdGap and
     * setAdGap.
     */
    public int AdGap = 0;

    public int getAdGap() {
        return this.AdGap;
    }

    public String getAdMobAppID() {
        return this.adMobAppID;
    }

    public String getAdMobBanner() {
        return this.adMobBanner;
    }

    public String getAdMobInter() {
        return this.adMobInter;
    }

    public String getAdMobNative() {
        return this.adMobNative;
    }

    public int getDiv1() {
        return this.div1;
    }

    public int getDiv2() {
        return this.div2;
    }

    public String getFbBanner() {
        return this.fbBanner;
    }

    public String getFbInter() {
        return this.fbInter;
    }

    public String getFbNative() {
        return this.fbNative;
    }

    public int getIsAdmobEnable() {
        return this.isAdmobEnable;
    }

    public int getIsfbEnable() {
        return this.isfbEnable;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Each setter stores its argument as is, with no null check on strings and no range check on
     * ints.
     */
    public void setAdGap(int adGap) {
        this.AdGap = adGap;
    }

    public void setAdMobAppID(String adMobAppID) {
        this.adMobAppID = adMobAppID;
    }

    public void setAdMobBanner(String adMobBanner) {
        this.adMobBanner = adMobBanner;
    }

    public void setAdMobInter(String adMobInter) {
        this.adMobInter = adMobInter;
    }

    public void setAdMobNative(String adMobNative) {
        this.adMobNative = adMobNative;
    }

    public void setDiv1(int div1) {
        this.div1 = div1;
    }

    public void setDiv2(int div2) {
        this.div2 = div2;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public void setFbInter(String fbInter) {
        this.fbInter = fbInter;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public void setIsAdmobEnable(int isAdmobEnable) {
        this.isAdmobEnable = isAdmobEnable;
    }

    public void setIsfbEnable(int isfbEnable) {
        this.isfbEnable = isfbEnable;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
