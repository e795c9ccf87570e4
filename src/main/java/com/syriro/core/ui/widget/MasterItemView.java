/*
 * A row view built on LinearLayout: once inflated, it finds its six child views by id, and clicks
 * on the row, the right text, the left title or the right arrow all go to one handler that passes
 * the row itself to a registered MasterItemClickListener. The setters change a child's image, text
 * or visibility, so they work only after onFinishInflate has filled the child fields; before that
 * they hit null fields. With no listener set, a click does nothing after the repeated-click guard
 * call.
 */
package com.syriro.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syriro.core.AppResources;
import com.syriro.core.dialog.ViewClickUtil;

/**
 * 主页子项目视图
*/

public class MasterItemView  extends LinearLayout implements View.OnClickListener{

    public MasterItemView(Context context) {
        // Passes null attrs to the two-argument constructor, which adds a zero defStyleAttr; child
        // views are not looked up in any constructor.
        this(context, null);
    }

    public MasterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MasterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** MasterItemClickListener - 主页子项目视图的事件处理程序*/
    private MasterItemClickListener masterItemClickListener;
    /** TextView - 左侧主题视图*/
    private TextView leftSubjectView;
    /** TextView - 左侧标题视图*/
    private TextView leftTitleView;
    /** ImageView - 左侧图标视图*/
    private ImageView leftIconView;
    /** TextView - 右侧文本视图*/
    private TextView rightTextView;
    /** ImageButton - 右侧箭头（按钮）视图*/
    private ImageButton rightArrowView;
    /** View - 子项目的底部横线*/
    private View lineView;

    /**
     * 点击监听
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Runs before the listener is checked, with a 500 argument and the view that was actually
        // tapped.
        ViewClickUtil.preventRepeatedClick(v, 500);
        if(null != masterItemClickListener) {
            // Passes this row rather than v, so the listener gets the same view whichever of the
            // four click targets was tapped.
            masterItemClickListener.onMasterItemClick(this);
        }
    }

    /**
     * 填充完成后，初始化View
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each lookup needs the inflated layout to hold that id; a missing id leaves the field
        // null, and the three listener calls below would then throw.
        leftIconView = findViewById(AppResources.ViewIds.left_icon);
        leftSubjectView = findViewById(AppResources.ViewIds.left_subject);
        leftTitleView = findViewById(AppResources.ViewIds.left_title);
        rightTextView = findViewById(AppResources.ViewIds.master_item_right_text_view);
        rightArrowView = findViewById(AppResources.ViewIds.master_item_right_arrow_view);
        lineView = findViewById(AppResources.ViewIds.master_item_line);

        // Only the row and the three views below get this listener; the icon, subject and line
        // views get none here.
        setOnClickListener(this);

        rightTextView.setOnClickListener(this);
        leftTitleView.setOnClickListener(this);
        rightArrowView.setOnClickListener(this);
    }

    /**
     * 设置左侧图标
     * @param resourceId int 图片资源id
     */
    public void setLeftIcon(int resourceId) {
        leftIconView.setImageResource(resourceId);
    }

    /**
     * 设置左侧项目说明(次)
     * @param subjectId int 文本资源id
     */
    public void setLeftSubject(int subjectId) {
        // Forces the subject visible on every call; no method here hides it again.
        leftSubjectView.setVisibility(VISIBLE);
        leftSubjectView.setText(subjectId);
    }

    /**
     * 设置左侧项目说明(次)
     * @param subject String
     */
    public void setLeftSubject(String subject) {
        leftSubjectView.setVisibility(VISIBLE);
        leftSubjectView.setText(subject);
    }

    /**
     * 设置左侧项目标题
     * @param titleId int 文本资源id
     */
    public void setLeftTitle(int titleId) {
        leftTitleView.setText(titleId);
    }

    /**
     * 设置左侧项目标题
     * @param title String 文本
     */
    public void setLeftTitle(String title) {
        leftTitleView.setText(title);
    }

    /**
     * 设置底部横线可视状态
     * @param lineVisible int 可视状态
     */
    public void setLineVisible(int lineVisible) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        lineView.setVisibility(lineVisible);
    }

    /**
     * 设置项目点击事件监听
     * @param masterItemClickListener MasterItemClickListener 主体部分项目点击事件监听
     */
    public void setOnMasterItemClickListener(MasterItemClickListener masterItemClickListener) {
        this.masterItemClickListener = masterItemClickListener;
    }

    /**
     * 设置右侧箭头可视状态
     * @param visibility int 可视状态
     */
    public void setRightArrowVisible(int visibility) {
        rightArrowView.setVisibility(visibility);
    }

    /**
     * 设置右侧文本
     * @param textId int 右侧文本资源id
     */
    public void setRightText(int textId) {
        // Unlike setRightTextViewVisible, setting text always makes the view VISIBLE, so text set
        // after hiding the view shows it again.
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(textId);
    }

    /**
     * 设置右侧文本
     * @param text String 右侧文本
     */
    public void setRightText(String text) {
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(text);
    }

    /**
     * 设置右侧文本视图可视状态
     * @param visible int 右侧文本可视状态
     */
    public void setRightTextViewVisible(int visible) {
        rightTextView.setVisibility(visible);
    }

    /**
     * 主页子项目视图的事件（接口）
    */
    public interface MasterItemClickListener {
        /**
         * 主页子项目点击事件
         * @param masterItemView MasterItemView 子项目视图
         */
        void onMasterItemClick(View masterItemView);
    }

}
