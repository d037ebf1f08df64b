/*
 * Shows image entries for an upload screen in a RecyclerView. The last entry acts as an add
 * button, and every earlier entry shows a delete button. An entry is either a drawable resource id
 * written as a decimal string, or a path or URL that Glide loads. Taps are passed to the hosting
 * ErrorUploadActivity through addImage and deleteImg, so they only act when the context is that
 * activity.
 */
package com.norvavel.course_xiti.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.ui.activity.ErrorUploadActivity;

import java.util.ArrayList;

public class UploadImgAdapter extends RecyclerView.Adapter<UploadImgAdapter.ViewHolder> {

    public static final String SHARE_TYPE_KEY = "key_share_type";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private ArrayList<String> images;
    private Context context;
    private int shareType = TYPE_ONE;

    public UploadImgAdapter(ArrayList<String> images, Context context) {
        this.images = images;
        this.context = context;
        // The context must be an Activity, or this cast throws; the share type comes from the
        // launching intent and defaults to TYPE_ONE.
        shareType = ((Activity) context).getIntent().getIntExtra(SHARE_TYPE_KEY, TYPE_ONE);
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_upload_img, parent, false);

        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, final int position) {
        // A string that parses to a nonzero integer is used as a resource id. Anything else, such
        // as "/sdcard/a.jpg", fails to parse, leaves 0, and is loaded by Glide.
        int sourceId = 0;
        try {
            sourceId = Integer.parseInt(images.get(position));
        } catch (Exception e) {

        }
        if (sourceId == 0) {
            Glide.with(context).load(images.get(position)).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(sourceId);
        }
        // The last entry is the add tile, so its delete button is hidden; with a single entry,
        // only the add tile shows.
        if (position == images.size() - 1) {
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap on the last entry adds an image; taps on other entries do nothing
                // here.
                if (images.size() == position + 1 && context instanceof ErrorUploadActivity) {
                    ((ErrorUploadActivity) context).addImage();
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This matches the hidden delete button on the last entry, so the add tile can
                // never be removed.
                if (position + 1 < images.size() && context instanceof ErrorUploadActivity) {
                    ((ErrorUploadActivity) context).deleteImg(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero entries.
        return null == images ? 0 : images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_imageview);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete_img);
        }
    }
}
