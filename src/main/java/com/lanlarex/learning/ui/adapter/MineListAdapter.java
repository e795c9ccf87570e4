/*
 * Binds subjects to numbered rows that show the stem text, an optional stem image and the correct
 * answers. Text options come from the subject and image options from its ImageSubject; each answer
 * row pairs the two by the same option index. Every bind first resets the answer layout to zero
 * rows, and then the subject's type decides how many rows to fill. Taps are reported to an
 * optional listener by position.
 */
package com.lanlarex.learning.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ImageSubject;
import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.ui.PhotoReviewActivity;
import com.lanlarex.learning.ui.view.AnswerLayout;
import com.lanlarex.learning.ui.view.SingleChoiceLayout;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ValidateUtil;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.fennotix.loader.TinyImageLoader;

import java.util.List;

/**
 * Lists subjects with their correct answers. Type 1 shows one answer, type 2 shows one row per
 * chosen option, and other types show no answer.
 */
public class MineListAdapter extends RecyclerDataAdapter<Subject, MineListAdapter.ViewHolder> {
    /**
     * This listener is optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Subject subject = mData.get(position);
        // Rows are numbered from 1, so position 0 shows "1." before the stem.
        holder.mTitleTv.setText((position + 1) + "." + subject.getStem());

        ImageSubject imageSubject = subject.getImages();
        List<String> imageOptions = null;
        List<String> options = subject.getOption();
        if (imageSubject != null) {
            String imageStem = imageSubject.getStem();
            imageOptions = imageSubject.getOption();

            // The stem image shows only for a value starting with "http". Any other value, empty
            // text or a missing ImageSubject hides it, so a recycled row loses an earlier image.
            if (!TextUtils.isEmpty(imageStem) && imageStem.startsWith("http")) {
                holder.mTitleIv.setVisibility(View.VISIBLE);

                TinyImageLoader.create(imageStem)
                        .resize((int) DensityUtil.dp2px(80f), (int) DensityUtil.dp2px(80f))
                        .mode(TinyImageLoader.MODE_PLAIN)
                        .placeholder(new ColorDrawable(0xFFE0DEDC))
                        .into(holder.mTitleIv);
                // The click passes this row's image URL to PhotoReviewActivity.
                holder.mTitleIv.setOnClickListener(v -> PhotoReviewActivity.launch(v.getContext(), imageStem));
            } else {
                holder.mTitleIv.setVisibility(View.GONE);
            }
        } else {
            holder.mTitleIv.setVisibility(View.GONE);
        }


        // A recycled row may still show the previous subject's answers, so all are hidden first.
        holder.mAnswerView.initSize(0);
        int type = subject.getType();
        if (type == Subject.TYPE_SINGLE_CHOICE) {
            String answerStr = subject.getAnswer();
            // The answer is shown only when at least one option list is non-empty and the answer
            // string is set. Otherwise the answer view stays empty.
            if ((ValidateUtil.isNotEmpty(options) || ValidateUtil.isNotEmpty(imageOptions)) && !TextUtils.isEmpty(answerStr)) {
                holder.mAnswerView.initSize(1);
                // The answer is an index into both option lists, so "2" picks the third text
                // option and the third image option. A non-numeric string throws
                // NumberFormatException, and an index past the end of either non-empty list throws
                // from get.
                int answer = Integer.parseInt(answerStr);

                // An empty list leaves its part as an empty string, so a subject that has only
                // image options still shows one answer row.
                String option = "";
                if (ValidateUtil.isNotEmpty(options)) {
                    option = options.get(answer);
                }
                String imageOption = "";
                if (ValidateUtil.isNotEmpty(imageOptions)) {
                    imageOption = imageOptions.get(answer);
                }

                holder.mAnswerView.setContent(option, imageOption, 0);
            }
        } else if (type == Subject.TYPE_MULTIPLE_CHOICE) {
            // answer holds comma-separated option indexes
            String answer = subject.getAnswer();
            if (!TextUtils.isEmpty(answer)) {
                // For example, "0,2" gives two rows: entry 0 of SingleChoiceLayout.alphabet with
                // option 0, then entry 2 with option 2. Each part must parse as an index within
                // the arrays and lists it is used on.
                String[] answerArray = answer.split(",");
                int len = answerArray.length;
                holder.mAnswerView.initSize(len);
                for (int i = 0; i < len; i++) {
                    int choice = Integer.parseInt(answerArray[i]);
                    // The text option follows the alphabet entry and a dot. With no text options,
                    // the row holds only the entry and the dot.
                    String option = SingleChoiceLayout.alphabet[choice] + "." + (ValidateUtil.isNotEmpty(options) ? options.get(choice) : "");
                    String imageOption = ValidateUtil.isNotEmpty(imageOptions) ? imageOptions.get(choice) : "";
                    holder.mAnswerView.setContent(option, imageOption, i);
                }
            }
        }

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // This reports the position captured when the row was last bound.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vw_mine_item, viewGroup, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.vw_answer)
        AnswerLayout mAnswerView;
        @BindView(R.id.iv_title)
        ImageView mTitleIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
