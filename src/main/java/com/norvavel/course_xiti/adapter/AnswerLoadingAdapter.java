/*
 * Shows a list of answer strings in a RecyclerView. The last character of each string is a flag,
 * and the rest is the visible text. A flag of "0" gets red colors in review mode. Outside review
 * mode it gets dark text, with a highlighted outline for the selected position. Any other flag
 * gets blue colors. Clicks are passed, with their position, to an optional listener;
 * setSelectedPosition does not refresh the list, so the caller must cause a rebind to see the new
 * highlight.
 */
package com.norvavel.course_xiti.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.course_xiti.R;

import java.util.List;

public class AnswerLoadingAdapter extends RecyclerView.Adapter<AnswerLoadingAdapter.ViewHolder> {
    private List<String> answers;
    private FragmentActivity activity;
    private OnItemClickListener itemClickListener;
    private boolean reviewMode = true;
    /**
     * Starts at 0, so outside review mode the first "0"-flagged item is outlined as selected until
     * setSelectedPosition is called.
     */
    private int selectedPosition;



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AnswerLoadingAdapter(List<String> answers, FragmentActivity activity, boolean reviewMode) {
        this.answers = answers;
        this.activity = activity;
        this.reviewMode = reviewMode;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycleview_answerlist, parent, false);

        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, final int position) {


        // Each entry needs at least one character, because substring(0, length - 1) fails on an
        // empty string; for example, "B. 12" is shown as "B. 1" and its flag is "2".
        holder.textView.setText(answers.get(position).substring(0, answers.get(position).length() - 1));
        // Only an exact last character of "0" takes this branch; every other flag character falls
        // through to the blue styling below.
        if ("0".equals(answers.get(position).substring(answers.get(position).length() - 1, answers.get(position).length()))) {
            if (reviewMode) {
                holder.textView.setTextColor(activity.getResources().getColor(R.color.colorff3f3f));
                holder.textView.setBackgroundColor(activity.getResources().getColor(R.color.colorFCE4E4));
            } else {

                holder.textView.setTextColor(activity.getResources().getColor(R.color.black_text_333));
                // The selection is compared with the position at bind time, so changing it has no
                // visible effect until the row is bound again.
                if (selectedPosition == position) {
                    holder.textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yuanjiao_radius_3_oval_3c98f5));
                } else {
                    holder.textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yuanjiao_radius_3_dddeee));
                }
            }

        } else {
            holder.textView.setBackgroundColor(activity.getResources().getColor(R.color.colorDEEEFF));
            holder.textView.setTextColor(activity.getResources().getColor(R.color.color3c98f5));
        }

        // The listener is read when the click happens, so one set after binding still applies; the
        // position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return null == answers ? 0 : answers.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
