/*
 * Routes a chosen exercises category to the screen that shows it, picking the activity from the
 * category's type and style and passing its id along. The two-argument form delegates with an
 * empty type string, and only the exercises list screen receives that type.
 */
package com.lanlarex.learning.utils;

import android.content.Context;

import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.ui.ArticleListActivity;
import com.lanlarex.learning.ui.CurrencyTemplateActivity;
import com.lanlarex.learning.ui.ExercisesListActivity;
import com.lanlarex.learning.ui.Learning1Activity;
import com.lanlarex.learning.ui.LearningActivity;
import com.lanlarex.learning.ui.PostListActivity;
import com.lanlarex.learning.ui.QAActivity;
import com.lanlarex.learning.ui.VHFActivity;
import com.lanlarex.learning.ui.VideoPlayActivity;

public class UIJumpUtil {
    public static void jump(Context context, ExercisesCategory category) {
        jump(context, category, "");
    }
    /**
     * @param type       passed on to {@link ExercisesListActivity} for style 4
     */
    public static void jump(Context context, ExercisesCategory category, String type) {
        int style = category.getStyle();
        // Type 0 with style 10 is checked before the switch because style 10 has no case there; a
        // category of another type with style 10 falls to default and opens nothing.
        if(category.getType() == 0 && style == 10) {
            CurrencyTemplateActivity.launch(context, category.getId());
        } else {
            switch (style) {
                case 1:
                    Learning1Activity.launch(context, category.getId());
                    break;
                case 2:
                    LearningActivity.launch(context, category.getId());
                    break;
                case 3:
                    VideoPlayActivity.launch(context, category.getId());
                    break;
                case 4:
                    ExercisesListActivity.launch(context, category.getId(), category.getName(), type);
                    break;
                case 5:
                    VHFActivity.launch(context, category.getId());
                    break;
                case 6:
                    // Styles 6 and 7 open the same article list and differ only in the boolean
                    // flag, true for 6 and false for 7.
                    ArticleListActivity.launch(context, category.getId(), true);
                    break;
                case 7:
                    ArticleListActivity.launch(context, category.getId(), false);
                    break;
                case 8:
                    QAActivity.launch(context, category.getId());
                    break;
                case 9:
                    // Style 9 ignores the category and opens the post list for a fixed tag id and
                    // name built here.
                    Tag tag = new Tag();
                    tag.setId("11");
                    tag.setName("面试指导");
                    PostListActivity.launch(context, tag);
                    break;
                // Unknown styles, such as 0 or negative values, launch nothing and return
                // silently.
                default:
                    break;
            }
        }

    }
}
