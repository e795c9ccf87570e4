// Stand-in for the Android-PickerView 3.x library (com.bigkoo.pickerview, the builder's a(boolean) under the obfuscated name the app calls) that cannot be had here, written from this app's callers.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/** Picks one item, or an item and one of its linked sub-items, and reports their indexes on confirm. */
public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int contentTextSize = 18;
        private int titleBgColor = Color.WHITE;
        private int bgColor = Color.WHITE;
        private int titleColor = Color.BLACK;
        private int cancelColor = Color.BLACK;
        private int submitColor = Color.BLACK;
        /**
         * dividerColor and centerColor are stored but never read, so the columns show neither
         * colour; the library paints its divider lines and the selected item's text with them.
         */
        private int dividerColor;
        private int centerColor;
        private boolean outsideCancelable = true;
        private int dimColor = 0x66000000;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** In sp; the stand-in's columns keep their own size, so it sizes the title bar's texts. */
        public Builder setContentTextSize(int textSize) {
            contentTextSize = textSize;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        /** background of the columns */
        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        /** title bar background */
        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        /** colour of the selected item */
        public Builder setTextColorCenter(int color) {
            centerColor = color;
            return this;
        }

        /** whether a touch outside dismisses */
        public Builder a(boolean cancelable) {
            outsideCancelable = cancelable;
            return this;
        }

        /** colour that dims the screen behind (only its alpha is used) */
        public Builder setBackgroundId(int color) {
            dimColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder mBuilder;
    private final NumberPicker mPicker1;
    private final NumberPicker mPicker2;
    private List<?> mItems1 = Collections.emptyList();
    private List<? extends List<?>> mItems2;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.outsideCancelable, builder.dimColor);
        mBuilder = builder;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        LinearLayout bar = new LinearLayout(mContext);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = barText(bar, "取消", builder.cancelColor, 0);
        barText(bar, builder.title, builder.titleColor, 1);
        TextView submit = barText(bar, "确定", builder.submitColor, 0);
        root.addView(bar);
        LinearLayout row = new LinearLayout(mContext);
        mPicker1 = column(row);
        mPicker2 = column(row);
        root.addView(row);
        setContentView(root);

        mPicker1.setOnValueChangedListener((p, oldVal, newVal) -> fillSecond(0));
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            dismiss();
            // options3 is always 0 because the stub has only two columns; the library offers a
            // third linked level.
            builder.listener.onOptionsSelect(mPicker1.getValue(), mItems2 == null ? 0 : mPicker2.getValue(), 0, v);
        });
    }

    private TextView barText(LinearLayout bar, String text, int color, float weight) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentTextSize);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        bar.addView(tv, new LinearLayout.LayoutParams(weight == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : 0,
                LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    /** One level. */
    public <T> void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    /** Two levels: options2.get(i) lists the choices under options1.get(i); null means one level. */
    public <T> void setPicker(List<T> options1, List<List<T>> options2) {
        mItems1 = options1;
        mItems2 = options2;
        fill(mPicker1, options1, mBuilder.option1);
        mPicker2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        fillSecond(mBuilder.option2);
    }

    private void fillSecond(int selected) {
        if (mItems2 == null) return;
        int i = mPicker1.getValue();
        fill(mPicker2, i < mItems2.size() ? mItems2.get(i) : Collections.emptyList(), selected);
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) names[i] = text(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(0, Math.min(selected, names.length - 1)));
    }

    /** The item's getPickerViewText() if its class has one, else its toString(). */
    private static String text(Object item) {
        try {
            // Any class with a public getPickerViewText() is used here; the library calls it only
            // for items that implement its IPickerViewData interface.
            java.lang.reflect.Method method = item.getClass().getMethod("getPickerViewText");
            method.setAccessible(true);
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
