package com.fenvirel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One class name with its score, handed from DisplayResult to Chart in an Intent.
 */
public class ResultData implements Parcelable {

    private String name;
    private float prob;

    public ResultData(String name, float prob) {
        this.name = name;
        this.prob = prob;
    }

    public String getName() {
        return name;
    }

    public float getProb() {
        return prob;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeFloat(prob);
    }

    public static final Creator<ResultData> CREATOR = new Creator<ResultData>() {
        @Override
        public ResultData createFromParcel(Parcel source) {
            return new ResultData(source.readString(), source.readFloat());
        }

        @Override
        public ResultData[] newArray(int size) {
            return new ResultData[size];
        }
    };
}
