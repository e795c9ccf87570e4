/*
 * Publishes a new post. releasePost turns the cover photo and the ordered edit blocks into
 * PostUpload entries, serializes them to JSON as the "content" parameter, and posts them with the
 * title, the column id from setTid and the comma-joined tag ids. Results pass the same null filter
 * and main-thread delivery as the other models.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.Extra;
import com.lanlarex.learning.bean.PhotoContent;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.PostEditItem;
import com.lanlarex.learning.bean.PostHead;
import com.lanlarex.learning.bean.PostUpload;
import com.lanlarex.learning.bean.Tag;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;
import com.fennotix.volley.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PostEditModel {

    /**
     * Column id sent as "column"; it stays null until setTid is called.
     */
    private String tid;

    public PostEditModel() {

    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Joins tag ids with commas and no trailing separator: tags with ids 3 and 7 give "3,7", a
     * single tag gives just its id. When ValidateUtil.isNotEmpty rejects the list, null is
     * returned and sent as the "tags" value.
     */
    private String getTags(List<Tag> tags) {
        String tagString = null;
        if (ValidateUtil
                .isNotEmpty(tags)) {
            int size = tags.size();
            StringBuilder tagsBuilder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                tagsBuilder.append(tags.get(i).getId());
                if (i < size - 1) {
                    tagsBuilder.append(",");
                }
            }
            tagString = tagsBuilder
                    .toString();
        }
        return tagString;
    }

    public Observable<Post> releasePost(
            String title,
            List<Tag> tags,
            List<PostEditItem> postEditItems,
            PostHead postHead) {

        // The builder stays unbuilt here because the "content" parameter can only be added once
        // the uploads list is assembled below.
        RequestBuilder<Post> requestBuilder = RequestBuilder
                .of(Post.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/qz/articlepost")
                .param(
                        "token",
                        PreferenceUtil
                                .getString("token")).param("title", title)
                .param("column", tid)
                .param("tags", getTags(tags));

        List<PostUpload> uploads = new ArrayList();

        // The cover always comes first with sort 1, so the body blocks start at 2.
        PostUpload head = new PostUpload();
        // postHead and its content must be non-null; the cover's key, width and height are copied
        // from it.
        PhotoContent photoContent = postHead
                .getContent();
        head.setType("cover");
        head.setUrl(photoContent
                .getKey());
        head.setSort(1);
        Extra headExtra = new Extra();
        headExtra.setWidth(photoContent
                .getWidth());
        headExtra.setHeight(photoContent
                .getHeight());
        head.setExtra(headExtra);
        uploads.add(head);

        int size = postEditItems.size();
        // Block order in the request follows the list order of postEditItems.
        for (int i = 0; i < size; i++) {
            PostEditItem item = postEditItems
                    .get(i);
            PostUpload postUpload = new PostUpload();

            postUpload
                    .setType(item.getType() == PostEditItem.TYPE_PIC ? "image" : "text");
            // The sort value is the index plus 2: the first block gets 2, the fifth gets 6.
            postUpload.setSort(i + 2);
            // Picture blocks carry the photo key as url, its description as body and its size as
            // extra; any other type is sent as "text" with only its text as body.
            if (item.getType() == PostEditItem.TYPE_PIC) {
                PhotoContent content = item
                        .getPhotoContent();
                postUpload.setUrl(content
                        .getKey());

                postUpload.setBody(content
                        .getDesc());
                Extra extra = new Extra();
                extra.setWidth(content
                        .getWidth());
                extra.setHeight(content
                        .getHeight());
                postUpload.setExtra(extra);
            } else {
                postUpload.setBody(item
                        .getTextContent());
            }
            uploads.add(postUpload);
        }

        // The whole uploads list, cover included, is sent as one JSON string parameter.
        requestBuilder.param("content",
                JsonUtil
                        .toJson(uploads));

        Request<Post> request = requestBuilder.build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(
                        response -> response != null && response.data != null)
                .map(Response::getResult)
                .observeOn(
                        AndroidSchedulers.mainThread());
    }

}
