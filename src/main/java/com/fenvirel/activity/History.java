/*
 * Plain holder for one saved result: the time and probability as stored text, the result label and
 * the decoded photo, filled by HistoryActivity from one row of the history table.
 */
package com.fenvirel.activity;

import android.graphics.Bitmap;

class History {

    private String time;
    private String result;
    private String prob;
    private Bitmap image;

    String getTime() {
        return time;
    }

    void setTime(String time) {
        this.time = time;
    }

    String getResult() {
        return result;
    }

    void setResult(String result) {
        this.result = result;
    }

    String getProb() {
        return prob;
    }

    void setProb(String prob) {
        this.prob = prob;
    }

    Bitmap getImage() {
        return image;
    }

    void setImage(Bitmap image) {
        this.image = image;
    }
}
