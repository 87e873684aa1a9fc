/*
 * Plain mutable holder for one parsed ad, filled one field at a time through setters; readers get
 * back only the link to open and the image URL to load.
 */
package com.dorsarex.fillintheblanks.Classes;

/**
 * One ad from the ad server's list: its type ("Banner" or "Interstitial"), the link it opens, its
 * image URL and its id.
 */
public class Model {
    /**
     * All four stay null until their setter runs.
     */
    private String Qadtype, Qlink, Qimg, Qid;

    public void setQadtype(String qadtype) {
        Qadtype = qadtype;
    }

    public void setQlink(String qlink) {
        Qlink = qlink;
    }

    public void setQimg(String qimg) {
        Qimg = qimg;
    }

    public void setQid(String qid) {
        Qid = qid;
    }

    public String getQlink() {
        return Qlink;
    }

    public String getQimg() {
        return Qimg;
    }
}
