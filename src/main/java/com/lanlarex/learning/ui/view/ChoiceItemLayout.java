/*
 * Renders one choice of a question: an index label, optional text and an optional tappable 50 dp
 * image. Four style methods recolor the index badge and the text for a default, blue, green or red
 * look. A position and a selected flag are kept on the view for callers to read back. Views are
 * bound in onFinishInflate, so all setters need an instance inflated from XML.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.PhotoReviewActivity;
import com.syriro.core.util.DensityUtil;
import com.fennotix.loader.TinyImageLoader;

public class ChoiceItemLayout extends LinearLayout {
    @BindView(R.id.tv_index)
    TextView mIndexTv;
    @BindView(R.id.tv_content)
    TextView mContentTv;
    @BindView(R.id.iv_content)
    ImageView mContentIv;

    /** choice item 的位置 */
    private Integer position;
    /** 只记录选中标记，不改变视图本身的 selected 状态 */
    private boolean isSelected;

    public ChoiceItemLayout(Context context) {
        super(context);
    }

    public ChoiceItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * May return null until setPosition has been called, because the field is a boxed Integer.
     */
    public Integer getPosition() {
        return position;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Each style method sets the same three properties (index text color, index background and
     * content text color), so switching styles fully overwrites the previous look.
     */
    public void setBlueStyle() {
        Resources resources = getResources();
        mIndexTv.setTextColor(resources.getColor(R.color.text_color_white));
        mIndexTv.setBackgroundResource(R.drawable.shape_choice_blue);
        mContentTv.setTextColor(resources.getColor(R.color.themes_main));
    }

    /**
     * Hides the image but leaves the text visibility as it is, so a text hidden by the
     * two-argument overload stays hidden.
     */
    public void setContent(String content) {
        mContentTv.setText(content);
        mContentIv.setVisibility(GONE);
    }

    /**
     * The text is hidden when empty and the image is shown only when imgUri is non-empty, so a
     * choice may be text only, image only, both or neither. The image click opens imgUri in the
     * photo viewer.
     */
    public void setContent(String content, final String imgUri) {
        mContentTv.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        mContentTv.setText(content);
        if (!TextUtils.isEmpty(imgUri)) {
            mContentIv.setVisibility(VISIBLE);
            int width = (int) DensityUtil.dp2px(50.0F);
            int height = (int) DensityUtil.dp2px(50.0F);
            TinyImageLoader.create(imgUri)
                    .resize(width, height)
                    .mode(TinyImageLoader.MODE_PLAIN)
                    .placeholder(new ColorDrawable(0xFFE0DEDC))
                    .into(mContentIv);
            mContentIv.setOnClickListener((v) -> PhotoReviewActivity.launch(getContext(), imgUri));
        } else {
            mContentIv.setVisibility(GONE);
        }
    }

    /**
     * Restores the unselected look. Its colors come from resources, whereas the green and red
     * styles use fixed color literals for the content text.
     */
    public void setDefaultStyle() {
        Resources resources = getResources();
        mIndexTv.setTextColor(resources.getColor(R.color.themes_main));
        mIndexTv.setBackgroundResource(R.drawable.shape_choice);
        mContentTv.setTextColor(resources.getColor(R.color.black_87));
    }

    public void setGreenStyle() {
        Resources resources = getResources();
        mIndexTv.setTextColor(resources.getColor(R.color.text_color_white));
        mIndexTv.setBackgroundResource(R.drawable.shape_choice_green);
        mContentTv.setTextColor(0xFF3EB78A);
    }

    public void setIndex(String index) {
        mIndexTv.setText(index);
    }

    public void setItemSelected(boolean selected) {
        Resources resources = getResources();
        if (selected) {
            int blue = resources.getColor(R.color.themes_main);
        }
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setRedStyle() {
        Resources resources = getResources();
        mIndexTv.setTextColor(resources.getColor(R.color.text_color_white));
        mIndexTv.setBackgroundResource(R.drawable.shape_choice_red);
        mContentTv.setTextColor(0xFFF34A3E);
    }

    /**
     * Because super is not called, the view's own selected state never changes and child views
     * never receive setSelected, so their drawable states are unaffected.
     */
    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
