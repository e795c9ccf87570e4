/*
 * Combines an exercise category page with a list of subject histories. Both fields start null from
 * the no-argument constructor and are filled through the setters.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class LearningPage {
    private ExercisesCategoryPage categoryPage;
    private List<SubjectHistory> histories;
    public LearningPage() {
        super();
    }
    public ExercisesCategoryPage getCategoryPage() {
        return categoryPage;
    }
    public List<SubjectHistory> getHistories() {
        return histories;
    }
    public void setCategoryPage(ExercisesCategoryPage categoryPage) {
        this.categoryPage = categoryPage;
    }
    public void setHistories(List<SubjectHistory> histories) {
        this.histories = histories;
    }
    
}
