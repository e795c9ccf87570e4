/*
 * Drives a RecyclerView that edits a post: one header row with the cover image, tag chips and
 * title, followed by the items of mData as text rows or picture rows. Text watchers write user
 * edits straight back into the model objects, so the hosting screen reads the current state from
 * getPostHead, getTags and the item list instead of from the views. Deletes go through a confirm
 * dialog and remove the item at adapter position minus one. The host supplies header data through
 * setPostHead and addTags and handles cover picking through setSelectCoverListener; none of these
 * refresh rows by themselves.
 */
package com.lanlarex.learning.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.PhotoContent;
import com.lanlarex.learning.bean.PostEditItem;
import com.lanlarex.learning.bean.PostHead;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.ui.InterestSelectActivity;
import com.lanlarex.learning.ui.PostEditActivity;
import com.lanlarex.learning.ui.widget.DynamicHeightImageView;
import com.lanlarex.learning.ui.widget.FeedPhotoView;
import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ValidateUtil;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.fennotix.loader.TinyImageLoader;
import com.fennotix.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row 0 is always the header; the data item at index i of mData is shown at adapter position i +
 * 1. Item types are PostEditItem.TYPE_TEXT, PostEditItem.TYPE_PIC and TYPE_HEADER for the header.
 */
public class PostEditAdapter extends RecyclerDataAdapter<PostEditItem, RecyclerView.ViewHolder> {

    /**
     * Must not equal PostEditItem.TYPE_TEXT or TYPE_PIC, because all three are case labels of the
     * same switch in onBindViewHolder.
     */
    private static final int TYPE_HEADER = 2;

    /**
     * Used only to launch InterestSelectActivity, whose result comes back to this activity.
     */
    private Activity mActivity;

    /**
     * 文章的头部
     */
    private PostHead mPostHead;

    /**
     * The list object is kept for the adapter's life. addTags replaces only its contents, and chip
     * deletions remove from it by index.
     */
    private List<Tag> mTags = new ArrayList<>();

    /**
     * Optional. With none set, taps on the add-cover and switch-cover views do nothing.
     */
    private SelectCoverListener mSelectCoverListener;

    /**
     * 标签显示区域的最大的宽度
     */
    private int tagLayoutWidth = (int) (ResourceUtils.getScreenWidth() - DensityUtil.dp2px(20.0F));

    /**
     * 当前获取到焦点的输入框的序号，没有时为 -1
     */
    private int currentFocusPosition = -1;

    /**
     * Only the activity is taken here. Rows come from mData in the RecyclerDataAdapter base class,
     * and header data comes through the setters below.
     */
    public PostEditAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Builds one chip per Tag in the same order, so a delete index from the TagView also matches
     * the index in mTags.
     */
    private List<com.fennotix.tagview.Tag> createTag(List<Tag> tagList) {
        List<com.fennotix.tagview.Tag> tag2s = new ArrayList<>();
        for (Tag tag : tagList) {
            com.fennotix.tagview.Tag tag2 = new com.fennotix.tagview.Tag(tag.getName());
            // Each chip is editable and deletable with the delete icon, so TagView raises
            // onTagDeleted, which the header binding forwards to mTags at the same index.
            tag2.setEditable(true);
            tag2.setIconRes(R.drawable.icon_delete);
            tag2.setDeletable(true);
            tag2.setRadius(10.0F);
            tag2.setBackgroundColor(0xffebeeff);
            tag2.setTextColor(0xff028be6);
            tag2s.add(tag2);

        }
        return tag2s;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header. Any other row takes its type from the item one index lower:
        // position 3 reads mData.get(2).
        return position == 0 ? TYPE_HEADER : mData.get(position - 1).getType();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. When ValidateUtil.isNotEmpty(mData) is false the count is
        // 1, the header alone; otherwise it is size + 1, so 4 items give 5 rows.
        return ValidateUtil.isNotEmpty(mData) ? mData.size() + 1 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than TYPE_TEXT or TYPE_PIC gets the header layout.
        if (viewType == PostEditItem.TYPE_TEXT) {
            View view = inflater.inflate(R.layout.vw_input_item, parent, false);
            holder = new TextViewHolder(view);
        } else if (viewType == PostEditItem.TYPE_PIC) {
            View view = inflater.inflate(R.layout.vw_pic_item, parent, false);
            holder = new PicViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.vw_post_edit_header, parent, false);
            holder = new HeaderHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case casts holder to the class onCreateViewHolder created for the same type, so the
        // two methods must branch on the same values.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case PostEditItem.TYPE_TEXT:
                Context context0 = holder.itemView.getContext();
                TextViewHolder viewHolder = (TextViewHolder) holder;
                // The bound position is used only for this initial read. Click and text callbacks
                // ask the holder for its current position, because deletes shift rows after
                // binding.
                String textContent = mData.get(position - 1).getTextContent();
                viewHolder.mContentEditTv.setText(textContent);
                viewHolder.mDeleteTv.setOnClickListener(view -> {
                    DialogBuilder.create(1)
                            .setTitle(context0.getString(R.string.tips))
                            .setMessage(context0.getString(R.string.sure_to_delete))
                            .setLeftText(context0.getString(R.string.dialog_cancel), ContextCompat.getColor(context0, R.color.black_54))
                            .setRightText(context0.getString(R.string.dialog_confirm), ContextCompat.getColor(context0, R.color.themes_main))
                            .setLeftListener(new DialogBuilder.ButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            })
                            .setRightListener(new DialogBuilder.ButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    int position = viewHolder.getAdapterPosition();
                                    // mData is indexed without the header, but notifyItemRemoved
                                    // takes the adapter position. A row already removed has none.
                                    if (position != RecyclerView.NO_POSITION) {
                                        mData.remove(position - 1);
                                        notifyItemRemoved(position);
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .show();
                });
                // Every edit stores the trimmed text into the item at the holder's current
                // position minus one, so mData carries the edit without a separate save step.
                // setText runs above, before this watcher is added in this bind.
                viewHolder.mContentEditTv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        // 文本改变时，同步更新到对应数据
                        PostEditItem item = mData.get(adapterPosition - 1);
                        item.setTextContent(viewHolder.mContentEditTv.getText().toString().trim());

                    }
                });
                break;
            case PostEditItem.TYPE_PIC:
                Context context = holder.itemView.getContext();
                PicViewHolder picViewHolder = (PicViewHolder) holder;
                PhotoContent photoContent = mData.get(position - 1).getPhotoContent();
                String url = photoContent.getUrl();
                //为了FeedPhotoView，设置图片尺寸的
                picViewHolder.mContentIv.setImageSize(photoContent.getWidth(), photoContent.getHeight());
                //设置具体宽高
                int screenWidth = ResourceUtils.getScreenWidth();
                // Keeps the photo's aspect ratio at full screen width: a 1000x500 photo on a 1080
                // px screen gives 1080 / 1000 * 500 = 540. The 1.0f turns the division into
                // floating point, so the ratio is not truncated to an integer.
                int height = (int) (screenWidth * 1.0f / photoContent.getWidth() * photoContent.getHeight());
                // The image is decoded at the computed size, and a flat colour placeholder shows
                // until it arrives.
                TinyImageLoader.create(url).resize(screenWidth, height).mode(TinyImageLoader.MODE_PLAIN).placeholder(new ColorDrawable(0xffe0dedc)).into(picViewHolder.mContentIv);

                ErrorLogUtils.log("每一个item的注释内容 = " + photoContent.getDesc() + " | position = " + position);

                // The note field starts hidden when the photo has no description and visible when
                // it has one. Tapping the notes view reveals it for editing either way.
                picViewHolder.mNotesEditText.setVisibility(TextUtils.isEmpty(photoContent.getDesc()) ? View.GONE : View.VISIBLE);

                picViewHolder.mNotesEditText.setText(photoContent.getDesc());

                picViewHolder.mDeleteView.setOnClickListener(view -> {
                    DialogBuilder.create(1)
                            .setTitle(context.getString(R.string.tips))
                            .setMessage(context.getString(R.string.sure_to_delete))
                            .setLeftText(context.getString(R.string.dialog_cancel), ContextCompat.getColor(context, R.color.black_54))
                            .setRightText(context.getString(R.string.dialog_confirm), ContextCompat.getColor(context, R.color.themes_main))
                            .setLeftListener(new DialogBuilder.ButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            })
                            .setRightListener(new DialogBuilder.ButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    // Same removal as for text rows: the holder's current adapter
                                    // position minus one indexes mData, and the adapter position
                                    // itself goes to notifyItemRemoved.
                                    int position = picViewHolder.getAdapterPosition();
                                    if (position != RecyclerView.NO_POSITION) {
                                        mData.remove(position - 1);
                                        notifyItemRemoved(position);
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .show();
                });

                picViewHolder.mNotesView.setOnClickListener(view -> {
                    // Marks this row as holding the focused note editor so that
                    // notifyItemChanged() can rebind it later. This uses the position captured
                    // when the row was bound.
                    currentFocusPosition = position;
                    // While the note is being edited, the notes and delete controls are hidden,
                    // and the note field is shown, focused and given the keyboard.
                    picViewHolder.mNotesView.setVisibility(View.GONE);
                    picViewHolder.mDeleteView.setVisibility(View.GONE);
                    picViewHolder.mNotesEditText.setVisibility(View.VISIBLE);
                    picViewHolder.mNotesEditText.setFocusable(true);
                    picViewHolder.mNotesEditText.setFocusableInTouchMode(true);
                    picViewHolder.mNotesEditText.requestFocus();
                    ViewUtils.showKeyboard(picViewHolder.mNotesEditText);
                    // Losing focus brings the controls back and resets the marker to -1. Gaining
                    // focus stores the holder's current adapter position, which may differ from
                    // the bound one after deletes.
                    picViewHolder.mNotesEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                picViewHolder.mNotesView.setVisibility(View.VISIBLE);
                                picViewHolder.mDeleteView.setVisibility(View.VISIBLE);
                                currentFocusPosition = -1;
                            } else {
                                currentFocusPosition = picViewHolder.getAdapterPosition();
                            }
                        }
                    });
                });

                picViewHolder.mNotesEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Stores the trimmed note into the PhotoContent of the row's item on every
                        // change, using the holder's current position minus one for the header.
                        int adapterPosition = picViewHolder.getAdapterPosition();
                        // 文本改变时，同步更新到对应数据
                        PostEditItem item = mData.get(adapterPosition - 1);
                        item.getPhotoContent().setDesc(picViewHolder.mNotesEditText.getText().toString().trim());
                    }
                });
                break;
            case TYPE_HEADER:
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // The cover image and the switch-cover text appear only when a PostHead with a
                // non-empty cover URL exists. Otherwise the add-cover view takes their place.
                if (mPostHead != null && !TextUtils.isEmpty(mPostHead.getCoverUrl())) {
                    headerHolder.mAddCoverView.setVisibility(View.GONE);
                    headerHolder.mCoverIv.setVisibility(View.VISIBLE);
                    headerHolder.mSwitchCoverTv.setVisibility(View.VISIBLE);

                    //为了DynamicHeightImageView，设置高度的
                    headerHolder.mCoverIv.setHeightRatio(0.5625);
                    TinyImageLoader.create(mPostHead.getCoverUrl()).mode(TinyImageLoader.MODE_PLAIN).duration(1000).placeholder(new ColorDrawable(0xffe0dedc)).into(headerHolder.mCoverIv);
                } else {
                    headerHolder.mAddCoverView.setVisibility(View.VISIBLE);
                    headerHolder.mSwitchCoverTv.setVisibility(View.GONE);
                    headerHolder.mCoverIv.setVisibility(View.GONE);
                }
                if (null == mTags) {
                    headerHolder.mTagView.setVisibility(View.GONE);//隐藏
                } else {
                    headerHolder.mTagView.setVisibility(View.VISIBLE);//显示
                    headerHolder.mTagView.setLayoutWidth(tagLayoutWidth); //设置标签显示区域的宽度
                    // Chips are rebuilt from mTags on each header bind. Tags passed through
                    // addTags therefore appear only after row 0 is bound again.
                    headerHolder.mTagView.setTags(createTag(mTags));//设置标签
                    headerHolder.mTagView.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
                        @Override
                        public void onTagDeleted(TagView view, com.fennotix.tagview.Tag tag, int position) {
                            // Removing from the view and from mTags at the same index keeps the
                            // two in step. This relies on createTag building chips in list order.
                            view.removeTag(position);
                            mTags.remove(position);
                        }
                    });
                    // A tap on the tag area picks up to two interest tags; they come back to
                    // PostEditActivity.onActivityResult under REQUEST_CODE_SELECT_TAG.
                    headerHolder.mTagView.setOnClickListener(view -> InterestSelectActivity.launch(mActivity,
                            new ArrayList<>(mTags), PostEditActivity.REQUEST_CODE_SELECT_TAG));
                }
                // Both cover views lead to the same listener call, and the adapter changes nothing
                // here. Showing a new cover takes setPostHead followed by a rebind of row 0.
                headerHolder.mAddCoverView.setOnClickListener(view -> {
                    if (mSelectCoverListener != null) {
                        mSelectCoverListener.selectCover();
                    }
                });
                headerHolder.mSwitchCoverTv.setOnClickListener(view -> {
                    if (mSelectCoverListener != null) {
                        mSelectCoverListener.selectCover();
                    }
                });
                // A null PostHead gives an empty title field.
                headerHolder.mTitleEditText.setText(mPostHead == null ? null : mPostHead.getTitle());
                headerHolder.mTitleEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Typing a title before any header has been set creates a PostHead here.
                        // getPostHead can then return a new object that holds only the title.
                        if (mPostHead == null) {
                            mPostHead = new PostHead();
                        }
                        mPostHead.setTitle(headerHolder.mTitleEditText.getText().toString().trim());
                    }
                });
                break;
        }
    }

    /**
     * Rebinds only the row whose note editor last had focus. At -1, with no focused editor, it
     * does nothing. The stored value is an adapter position, header included.
     */
    public void notifyItemChanged() {
        if (currentFocusPosition != -1) {
            notifyItemChanged(currentFocusPosition);
        }
    }

    public void setSelectCoverListener(SelectCoverListener selectCoverListener) {
        mSelectCoverListener = selectCoverListener;
    }

    public interface SelectCoverListener {
        void selectCover();
    }

    /**
     * Takes effect on the next bind of row 0, because the adapter does not notify itself here.
     */
    public void setPostHead(PostHead postHead) {
        mPostHead = postHead;
    }

    /**
     * Returns the same object the title watcher writes into. It is null until setPostHead is
     * called or a title is typed.
     */
    public PostHead getPostHead() {
        return mPostHead;
    }

    /**
     * Replaces the contents rather than the list, so a reference from getTags stays valid. Input
     * that ValidateUtil.isNotEmpty rejects leaves no tags. The header is not refreshed here.
     */
    public void addTags(List<Tag> tags) {
        mTags.clear();
        if (ValidateUtil.isNotEmpty(tags)) {
            mTags.addAll(tags);
        }

    }

    /**
     * Returns the live list that chip deletions edit, so callers see removals made in the header.
     */
    public List<Tag> getTags() {
        return mTags;
    }

    /**
     * PostEditAdapter$HeaderHolder_ViewBinding assigns these fields directly from the same
     * package, so they must not be private.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        DynamicHeightImageView mCoverIv;
        @BindView(R.id.vw_add_cover)
        View mAddCoverView;
        @BindView(R.id.tv_tag_group)
        TagView mTagView;
        @BindView(R.id.tv_switch_cover)
        TextView mSwitchCoverTv;
        @BindView(R.id.edit_title)
        EditText mTitleEditText;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of one picture row; PostEditAdapter$PicViewHolder_ViewBinding assigns them directly,
     * so the fields must not be private.
     */
    class PicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_content)
        FeedPhotoView mContentIv;
        @BindView(R.id.edit_notes)
        EditText mNotesEditText;
        @BindView(R.id.vw_delete_pic)
        View mDeleteView;
        @BindView(R.id.vw_notes)
        View mNotesView;

        public PicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of one text row; PostEditAdapter$TextViewHolder_ViewBinding assigns them directly, so
     * the fields must not be private.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edit_content)
        EditText mContentEditTv;
        @BindView(R.id.tv_delete)
        TextView mDeleteTv;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
