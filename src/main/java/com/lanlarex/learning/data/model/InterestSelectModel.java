/*
 * Keeps the user's chosen interest tags and marks them in the two-level tag tree returned by the
 * column list endpoint with type 1. getTagList runs changeContent on each fetched list, so
 * selections made before the fetch show up in the parent and child flags. If nothing has been
 * chosen, the first top-level tag is flagged instead. The single-tag add allows at most two tags,
 * and the unselect overloads take tags back out.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.bean.parser.TagListParser;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.syriro.core.util.ValidateUtil;
import com.syriro.core.dialog.ViewUtils;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class InterestSelectModel {

    private ArrayList<Tag> mSelectedTags = new ArrayList<>();

    /**
     * Each selected tag is matched to its parent by comparing its pid with every top-level id,
     * then to a child by its own id. Example: selected {id "7", pid "2"} flags top-level tag "2"
     * and its child "7". A selected tag whose pid matches no top-level tag changes no flags.
     */
    private void changeContent(List<Tag> list) {
        if (ValidateUtil.isNotEmpty(list)) {
            if (ValidateUtil.isNotEmpty(mSelectedTags)) {
                for (Tag selectedTag : mSelectedTags) {
                    //select the specific tag
                    String sid = selectedTag.getId();
                    String pid = selectedTag.getPid();
                    for (Tag tag : list) {
                        if (tag.getId().equals(pid)) {
                            tag.setSelected(true);
                            List<Tag> childList = tag.getChild();
                            // getChild() of a matching parent is iterated directly, so a matching
                            // parent needs a non-null child list.
                            for (Tag childTag : childList) {
                                if (childTag.getId().equals(sid)) {
                                    childTag.setSelected(true);
                                }
                            }
                        }
                    }
                }
            } else {
                list.get(0).setSelected(true);
            }
        }
    }

    public void addSelectedTag(List<Tag> list) {
        if (ValidateUtil.isNotEmpty(list)) {
            // Adds all the given tags without the two-tag check of the single-tag overload. Null
            // or empty input is ignored.
            mSelectedTags.addAll(list);
        }
    }

    public boolean addSelectedTag(Tag selectedTag) {
        // Rejects a third tag: with two already held, it shows the toast and returns false without
        // adding anything.
        if (mSelectedTags.size() >= 2) {
            ViewUtils.showToast(R.string.most_choose_two);
            return false;
        }
        mSelectedTags.add(selectedTag);
        return true;
    }

    public ArrayList<Tag> getSelectedTag() {
        // Returns the field itself, so changes a caller makes to it change this model's selection.
        return mSelectedTags;
    }

    public Observable<List<Tag>> getTagList() {
        Request<List<Tag>> request = RequestBuilder.create()
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/qz/columnlist")
                .parser(new TagListParser())
                .param("token", PreferenceUtil.getString("token"))
                .param("type", 1)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null && response.data != null)
                .map(Response::getResult)
                .filter(ValidateUtil::isNotEmpty)
                .doOnNext(this::changeContent)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void unSelectTag(int position) {
        // Removes by index and clears the removed tag's selected flag. A position outside the list
        // throws IndexOutOfBoundsException.
        mSelectedTags.remove(position).setSelected(false);
    }

    public void unSelectTag(Tag removedTag) {
        Iterator<Tag> iterator = mSelectedTags.iterator();
        while (iterator.hasNext()) {
            Tag tag = iterator.next();
            // Compares by id, so a different instance with the same id is also removed. Every
            // matching entry is removed, not just the first.
            if (removedTag.getId().equals(tag.getId())) {
                iterator.remove();
            }
        }
    }
}
