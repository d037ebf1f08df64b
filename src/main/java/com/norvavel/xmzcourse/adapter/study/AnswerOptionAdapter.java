/*
 * Feeds a list view with one row per answer option, each row drawn by an inner holder that is
 * created with the first inflated view and then kept in that view's tag. The holder reads the
 * adapter's showResult flag and context, which is why it is a non-static inner class. Rendering
 * compares the first character of the option text against the user's choice and, when showResult
 * is set, against the correct answer. That comparison picks the row's background and its tick or
 * cross icon, and any option picture is loaded with Glide.
 */
package com.norvavel.xmzcourse.adapter.study;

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
import com.norvavel.course_xiti.bean.AnswerListBean;
import com.norvavel.xmzcourse.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerOptionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set once in the constructor: true makes render mark right and wrong options, false makes it
     * only highlight what the user picked.
     */
    private boolean showResult = false;
    private FragmentActivity activity;
    private List<AnswerListBean> answerList;

    /**
     * 获得答案的列表
     */
    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    /**
     * 设置答案列表
     */
    public void setAnswerList(List<AnswerListBean> answerList) {
        // Only swaps the backing list; the list view keeps its old rows until notifyDataSetChanged
        // is called on this adapter.
        this.answerList = answerList;
    }

    public AnswerOptionAdapter(Context context, FragmentActivity activity, List<AnswerListBean> answerList, boolean showResult) {
        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.activity = activity;
        // A null list becomes an empty one, so getCount and getItem work on an adapter built
        // before any data arrives.
        if (answerList == null) {
            this.answerList = new ArrayList<>();
        } else {
            this.answerList = answerList;
        }
        this.showResult = showResult;
    }


    @Override
    public int getCount() {
        return this.answerList.size() <= 0 ? 0 : this.answerList.size();
    }

    @Override
    public Object getItem(int position) {
        return answerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row gets a holder bound to this position's bean. A recycled row keeps its holder
        // and is re-rendered with the new bean, so every view the holder touches has to be set
        // again on each render.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_answer_options, null);
            AnswerOptionHolder holder = new AnswerOptionHolder(convertView, activity, answerList.get(position));
            holder.render();

            convertView.setTag(holder);
        } else {
            AnswerOptionHolder holder = (AnswerOptionHolder) convertView.getTag();
            holder.setAnswerBean(answerList.get(position));
        }
        return convertView;
    }

    public class AnswerOptionHolder {
        public TextView tvOption;
        public ImageView ivLogo;
        public ImageView ivImage;
        AnswerListBean answerBean;
        private FragmentActivity activity;


        public AnswerOptionHolder(View view, FragmentActivity activity, AnswerListBean answerBean) {
            this.answerBean = answerBean;
            this.activity = activity;
            tvOption = view.findViewById(R.id.tv_options);
            ivLogo = view.findViewById(R.id.iv_item_logo);
            ivImage = view.findViewById(R.id.iv_img1);
        }


        void render() {
            // Skips all drawing once the host activity is finishing.
            if (activity.isFinishing()) {
                return;
            }
            tvOption.setText(answerBean.getAnswer());

            // substring(0, 1) takes the option's first character, so the answer text must not be
            // empty. Example: trueAnswer "AC" and result "AB". Option "A…" is chosen and correct,
            // so it gets the tick on the DEEEFF background. "B…" is chosen but wrong, so it gets
            // the cross on FCE4E4. "C…" is correct but not chosen, so it is DEEEFF with no icon.
            if (showResult) {
                if (answerBean.getTrueAnswer().contains(answerBean.getAnswer().substring(0, 1))) {
                    tvOption.setBackgroundResource(R.color.colorDEEEFF);
                } else {
                    tvOption.setBackgroundResource(R.drawable.yuanjiao_radius_3_dddeee);
                }
                // The icon is hidden first so that only the two checks below can show it again;
                // they exclude each other, so at most one applies.
                ivLogo.setVisibility(View.GONE);

                if (answerBean.getResult().contains(answerBean.getAnswer().substring(0, 1))
                        && answerBean.getTrueAnswer().contains(answerBean.getAnswer().substring(0, 1))) {
                    ivLogo.setVisibility(View.VISIBLE);
                    ivLogo.setImageResource(R.drawable.gou_dui);
                    tvOption.setBackgroundResource(R.color.colorDEEEFF);
                }
                if (answerBean.getResult().contains(answerBean.getAnswer().substring(0, 1))
                        && !answerBean.getTrueAnswer().contains(answerBean.getAnswer().substring(0, 1))) {
                    ivLogo.setVisibility(View.VISIBLE);
                    ivLogo.setImageResource(R.drawable.cuo_cuo);
                    tvOption.setBackgroundResource(R.color.colorFCE4E4);
                }
            } else {
                // Without results, any option whose first character appears in the user's choice
                // is highlighted.
                if (answerBean.getResult().contains(answerBean.getAnswer().substring(0, 1))) {
                    tvOption.setBackgroundResource(R.color.colorDEEEFF);
                } else {
                    tvOption.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yuanjiao_radius_3_dddeee));
                }
            }

            // Visibility is set in both branches, so a recycled row never keeps the previous
            // option's picture state.
            if (TextUtils.isEmpty(answerBean.getAnswerImg())) {
                ivImage.setVisibility(View.GONE);
            } else {

                Glide.with(AnswerOptionAdapter.this.context).load(answerBean.getAnswerImg()).into(ivImage);
                ivImage.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Called for recycled rows; it rebinds the bean and redraws at once.
         */
        public void setAnswerBean(AnswerListBean answerBean) {
            this.answerBean = answerBean;
            render();
        }
    }
}
