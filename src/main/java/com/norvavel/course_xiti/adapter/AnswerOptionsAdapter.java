/*
 * Fills a ListView with answer options taken from AnswerListBean items, keeping one
 * AnswerViewHolder per row view. The holder takes the first character of the option text as its
 * letter and looks for it in the bean's true-answer and result strings. With showTrueAnswer on,
 * correct options get a blue background, and chosen options get a tick or a cross. With it off,
 * only chosen options are highlighted. An option image is loaded with Glide, or hidden when its
 * path is empty; setAnswers swaps the list without notifying the view.
 */
package com.norvavel.course_xiti.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.bean.AnswerListBean;

import java.util.ArrayList;
import java.util.List;

public class AnswerOptionsAdapter extends BaseAdapter {
    private Context context;
    private FragmentActivity activity;
    private LayoutInflater inflater;
    /**
     * Chooses between marking answers as right or wrong and only highlighting the chosen options.
     */
    private boolean showTrueAnswer = false;
    private List<AnswerListBean> answers;


    public List<AnswerListBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerListBean> answers) {
        this.answers = answers;
    }

    public AnswerOptionsAdapter(Context context, FragmentActivity activity, List<AnswerListBean> answers, boolean showTrueAnswer) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.activity = activity;
        // Replacing null with an empty list lets getCount and getItem run without null checks.
        if (answers == null) {
            this.answers = new ArrayList<>();
        } else {
            this.answers = answers;
        }

        this.showTrueAnswer = showTrueAnswer;
    }

    @Override
    public int getCount() {
        // A size is never negative, so both branches return answers.size().
        if (answers.size() <= 0) {
            return 0;
        } else {
            return answers.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row gets a holder that is bound at once and stored as the view tag; a recycled row
        // takes the holder from its tag and is rebound with the new bean.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_answer_options, null);
            AnswerViewHolder viewHolder = new AnswerViewHolder(convertView, activity, answers.get(position));
            viewHolder.bind();
            convertView.setTag(viewHolder);
        } else {
            AnswerViewHolder viewHolder = (AnswerViewHolder) convertView.getTag();
            viewHolder.setAnswer(answers.get(position));
        }
        return convertView;
    }

    public class AnswerViewHolder {
        private FragmentActivity activity;
        public TextView optionText;
        public ImageView logoView;
        public ImageView imageView;
        AnswerListBean answer;

        public AnswerViewHolder(View view, FragmentActivity activity, AnswerListBean answer) {
            this.answer = answer;
            this.activity = activity;
            optionText = (TextView) view.findViewById(R.id.tv_options);
            logoView = (ImageView) view.findViewById(R.id.iv_item_logo);
            imageView = (ImageView) view.findViewById(R.id.iv_img1);

        }

        void bind() {
            // Once the activity is finishing, all view updates are skipped and the row keeps
            // whatever it showed before.
            if (activity.isFinishing()) {
                return;
            } else {
                optionText.setText(answer.getAnswer());
                if (showTrueAnswer) {
                    // The option letter is the first character of the option text. For example,
                    // option "B. 42" with true answer "AB" counts as correct. Empty option text
                    // makes substring(0, 1) fail.
                    if (answer.getTrueAnswer().contains(answer.getAnswer().substring(0, 1))) {
                        optionText.setBackgroundResource(R.color.colorDEEEFF);
                    } else {
                        optionText.setBackgroundResource(R.drawable.yuanjiao_radius_3_dddeee);
                    }

                    // The mark is hidden first, so a recycled row does not keep the tick or cross
                    // from an earlier option.
                    logoView.setVisibility(View.GONE);
                    // Chosen and correct: a tick and a blue background.
                    if (answer.getResult().contains(answer.getAnswer().substring(0, 1)) && answer.getTrueAnswer().contains(answer.getAnswer().substring(0, 1))) {
                        logoView.setVisibility(View.VISIBLE);
                        logoView.setImageResource(R.drawable.gou_dui);
                        optionText.setBackgroundResource(R.color.colorDEEEFF);

                    }
                    // Chosen but wrong: a cross, and a red background that replaces the neutral
                    // one set above.
                    if (answer.getResult().contains(answer.getAnswer().substring(0, 1)) && !answer.getTrueAnswer().contains(answer.getAnswer().substring(0, 1))) {
                        logoView.setVisibility(View.VISIBLE);
                        logoView.setImageResource(R.drawable.cuo_cuo);
                        optionText.setBackgroundResource(R.color.colorFCE4E4);
                    }
                } else {
                    // Without showing true answers, only whether the option was chosen decides the
                    // background.
                    if (answer.getResult().contains(answer.getAnswer().substring(0, 1))) {
                        optionText.setBackgroundResource(R.color.colorDEEEFF);
                    } else {
                        optionText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yuanjiao_radius_3_dddeee));
                    }
                }
                // An empty or null image path hides the image, so a recycled row does not show the
                // previous option's picture.
                if (TextUtils.isEmpty(answer.getAnswerImg())) {
                    imageView.setVisibility(View.GONE);
                } else {
                    // Loads through the outer adapter's context, not the holder's activity.
                    Glide.with(context).load(answer.getAnswerImg()).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                }

            }
        }

        /**
         * Swaps the bean and repaints at once; getView uses this for recycled rows.
         */
        public void setAnswer(AnswerListBean answer) {
            this.answer = answer;
            bind();

        }
    }
}
