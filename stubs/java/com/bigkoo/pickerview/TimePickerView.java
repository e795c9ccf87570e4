// Stand-in for the Android-PickerView 3.x library (com.bigkoo.pickerview, the builder's a(boolean) under the obfuscated name the app calls) that cannot be had here, written from this app's callers.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/** Year/month/day columns under the caller's own layout; returnData hands the date to the listener. */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface CustomListener {
        void customLayout(View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, false, false, false};
        private boolean outsideCancelable = true;
        private int dividerColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The layout is shown above the columns and handed to the listener once inflated. */
        public Builder setLayoutRes(int layoutRes, CustomListener listener) {
            this.layoutRes = layoutRes;
            this.customListener = listener;
            return this;
        }

        /** Which of year, month, day, hour, minute, second are shown; only the first three are offered. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** whether a touch outside dismisses */
        public Builder a(boolean cancelable) {
            outsideCancelable = cancelable;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder mBuilder;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private View mCustomView;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.outsideCancelable, 0x66000000);
        mBuilder = builder;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.layoutRes != 0) {
            mCustomView = LayoutInflater.from(mContext).inflate(builder.layoutRes, root, false);
            root.addView(mCustomView);
        }
        LinearLayout row = new LinearLayout(mContext);
        mYear = column(row);
        mMonth = column(row);
        mDay = column(row);
        root.addView(row);
        setContentView(root);

        mYear.setMinValue(builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900);
        mYear.setMaxValue(builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100);
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mDay.setMinValue(1);
        mYear.setFormatter(v -> v + "年");
        mMonth.setFormatter(v -> v + "月");
        mDay.setFormatter(v -> v + "日");
        mYear.setValue(builder.date.get(Calendar.YEAR));
        mMonth.setValue(builder.date.get(Calendar.MONTH) + 1);
        updateDays();
        mDay.setValue(builder.date.get(Calendar.DAY_OF_MONTH));
        NumberPicker[] columns = {mYear, mMonth, mDay};
        for (int i = 0; i < columns.length; i++) {
            columns[i].setVisibility(builder.type.length > i && builder.type[i] ? View.VISIBLE : View.GONE);
        }
        mYear.setOnValueChangedListener((p, oldVal, newVal) -> updateDays());
        mMonth.setOnValueChangedListener((p, oldVal, newVal) -> updateDays());
        if (builder.customListener != null) builder.customListener.customLayout(mCustomView);
    }

    /** The day column runs to the last day of the chosen month. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Hands the chosen date, kept inside the range, to the listener. */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
        if (mBuilder.startDate != null && c.before(mBuilder.startDate)) c = mBuilder.startDate;
        if (mBuilder.endDate != null && c.after(mBuilder.endDate)) c = mBuilder.endDate;
        mBuilder.listener.onTimeSelect(c.getTime(), mCustomView);
    }
}
