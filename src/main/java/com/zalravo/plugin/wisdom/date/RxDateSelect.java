/*
 * Carries a chosen date filter between screens as a Parcelable. The filter is a month, a start day
 * and an end day, and any part that was not chosen is null. The Parcel constructor reads the three
 * strings in the same order that writeToParcel writes them: month, start, end. CREATOR rebuilds an
 * instance through that constructor.
 */
package com.zalravo.plugin.wisdom.date;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择的日期：一个月份（yyyy-MM），或一段日期（yyyy-MM-dd）；未选的部分为 null
 */
public class RxDateSelect implements Parcelable {

    private String selectMonth;
    private String selectDayStart;
    private String selectDayEnd;

    public RxDateSelect(String selectMonth, String selectDayStart, String selectDayEnd) {
        this.selectMonth = selectMonth;
        this.selectDayStart = selectDayStart;
        this.selectDayEnd = selectDayEnd;
    }

    /**
     * Reads must follow writeToParcel's order; swapping two reads would swap those values on the
     * receiving side.
     */
    protected RxDateSelect(Parcel in) {
        selectMonth = in.readString();
        selectDayStart = in.readString();
        selectDayEnd = in.readString();
    }

    public String getSelectMonth() {
        return selectMonth;
    }

    public String getSelectDayStart() {
        return selectDayStart;
    }

    public String getSelectDayEnd() {
        return selectDayEnd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel string writes accept null, so parts that were not chosen come back as null after
        // unparceling.
        dest.writeString(selectMonth);
        dest.writeString(selectDayStart);
        dest.writeString(selectDayEnd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RxDateSelect> CREATOR = new Creator<RxDateSelect>() {
        @Override
        public RxDateSelect createFromParcel(Parcel in) {
            return new RxDateSelect(in);
        }

        @Override
        public RxDateSelect[] newArray(int size) {
            return new RxDateSelect[size];
        }
    };
}
