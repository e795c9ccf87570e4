/*
 * Groups a list of exercise categories with a tags page. The no-argument constructor leaves both
 * fields null until the setters or a deserializer fill them in.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class ExercisesCategoryPage {
    private List<ExercisesCategory> list;
    private TagsPage tags;
    public ExercisesCategoryPage() {
        super();
    }
    public List<ExercisesCategory> getList() {
        return list;
    }
    public TagsPage getTags() {
        return tags;
    }
    public void setList(List<ExercisesCategory> list) {
        this.list = list;
    }
    public void setTags(TagsPage tags) {
        this.tags = tags;
    }
}
