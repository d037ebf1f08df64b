/*
 * A plain RecyclerView adapter over a list of strings that inflates recycleview_answerlist rows.
 * Each holder looks up its tv_title view once. The list passed to the constructor or to
 * replaceItems is kept by reference, not copied, so later changes by the caller appear after a
 * notify call.
 */
package com.norvavel.xmzcourse.adapter.study;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvavel.xmzcourse.R;

import java.util.List;

public class DilaogSelectTagAdapter extends RecyclerView.Adapter {

    private List<String> items;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createTagViewHolder is the only source of holders here and always
        // returns a TagViewHolder.
        bindTagViewHolder((TagViewHolder)holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTagViewHolder(viewGroup, i);
    }

    public DilaogSelectTagAdapter(List<String> data, Context context) {
        items = data;
        this.context = context;
    }

    /**
     * Clears the old list before swapping, unless the caller passes back the same list.
     */
    public void replaceItems(List<String> items) {
        // Clearing empties the list object handed in earlier, so any other code still holding that
        // list sees it empty afterwards; passing the same list again skips the clear so the new
        // data is not wiped.
        if (this.items  != null && this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public TagViewHolder createTagViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycleview_answerlist, viewGroup, false);
        return new TagViewHolder(view);
    }

    public void bindTagViewHolder(TagViewHolder tagViewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built or refreshed with null.
        return items == null ? 0 : items.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TagViewHolder(View view) {
            super(view);
            // Looked up once when the holder is made, so binding can reuse the view without
            // another findViewById.
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }


    }
}
