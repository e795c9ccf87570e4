/*
 * Pairs a Post with a CommentPage in one object. Each field stays null until its setter runs.
 */
package com.lanlarex.learning.bean;

public class PostAll {
    private CommentPage commentPage;
    private Post post;
    public CommentPage getCommentPage() {
        return commentPage;
    }
    public Post getPost() {
        return post;
    }
    public void setCommentPage(CommentPage commentPage) {
        this.commentPage = commentPage;
    }
    public void setPost(Post post) {
        this.post = post;
    }
    
}
