/*
 * Data for a teacher page: one Teacher and a list of Question items, both settable and null until
 * set.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class TeacherInfoPage {
    private List<Question> questions;
    private Teacher teacher;
    public List<Question> getQuestions() {
        return questions;
    }
    public Teacher getTeacher() {
        return teacher;
    }
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }
}
