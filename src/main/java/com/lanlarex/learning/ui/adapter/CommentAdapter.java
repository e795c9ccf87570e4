/*
 * Shows a post's comments in a RecyclerView, with one header row above them. The header shows the
 * total from setTotalComment when it has been set, and otherwise the base adapter's item count.
 * Each comment row is filled by the static bindComment method. PostDetailAdapter also calls
 * bindComment for its own comment rows, so a tap on a comment in either list opens the same
 * copy-or-reply dialog.
 */
package com.lanlarex.learning.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Comment;
import com.lanlarex.learning.ui.AddCommentActivity;
import com.lanlarex.learning.ui.view.CommentDialog;
import com.lanlarex.learning.ui.view.CommentItemLayout;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.DensityUtil;

/**
 * Comments of one post or video: a "共N条评论" header, then one CommentItemLayout per comment. With
 * no comments there is no header either, so getItemCount is 0. Tapping a row offers copy and reply.
 */
public class CommentAdapter extends RecyclerDataAdapter<Comment, RecyclerView.ViewHolder> {

    /**
     * Row kinds: position 0 is the header and every later position is a comment.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;

    /**
     * The commented post or article; replies are posted to it.
     */
    private final String mId;
    /**
     * Total from the server for the header text; while it is null, the header uses
     * super.getItemCount() instead.
     */
    private String mTotalComment;
    private CommentItemLayout.OnPraiseListener mOnPraiseListener;

    public CommentAdapter(String id) {
        mId = id;
    }

    public void setTotalComment(String total) {
        mTotalComment = total;
    }

    public void setOnPraiseListener(CommentItemLayout.OnPraiseListener listener) {
        mOnPraiseListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Adds one row for the header, but only when there is data: 3 comments give 4 rows and 0
        // give 0, so an empty list has no header.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; getItemCount returns 0 when empty, so a header never
        // shows without comments.
        return position == 0 ? TYPE_HEADER : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView textView = new TextView(parent.getContext());
            // Padding is 12dp on the left, top and right, and 0 at the bottom, so the header text
            // sits close to the first comment.
            int padding = (int) DensityUtil.dp2px(12f);
            textView.setPadding(padding, padding, padding, 0);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            return new RecyclerView.ViewHolder(textView) {
            };
        }
        // The row is inflated against parent without being attached, because RecyclerView attaches
        // it itself; onBindViewHolder casts its root to CommentItemLayout.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_comment_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText("共" + (mTotalComment == null ? super.getItemCount() : mTotalComment) + "条评论");
            return;
        }
        // Shifts the position by one for the header: position 1 binds mData.get(0).
        bindComment((CommentItemLayout) holder.itemView, mData.get(position - 1), mId, mOnPraiseListener);
    }

    /**
     * Fills a comment row; a tap on it opens CommentDialog to copy the text or reply to the comment
     * under the item id.
     */
    static void bindComment(CommentItemLayout itemLayout, Comment comment, String id, CommentItemLayout.OnPraiseListener listener) {
        itemLayout.setData(comment);
        itemLayout.setOnPraiseListener(listener);
        // Sets a new click listener on every bind, so a recycled row acts on the comment it was
        // bound to last.
        itemLayout.setOnClickListener(v -> {
            Context context = v.getContext();
            // Creates a new dialog for each tap; each of its buttons dismisses it after acting.
            CommentDialog dialog = new CommentDialog(context);
            dialog.setOnCopyClickListener(view -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the comment text on the clipboard as plain text with the label "comment".
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", comment.getContent()));
                ViewUtils.showToast("已复制");
                dialog.dismiss();
            });
            dialog.setOnReplyClickListener(view -> {
                // Opens the reply screen with the post id, the replied comment's id and its
                // author's name; comment.getUser() must be non-null here.
                AddCommentActivity.launch(context, id, comment.getId(), comment.getUser().getUsername());
                dialog.dismiss();
            });
            dialog.show();
        });
    }
}
