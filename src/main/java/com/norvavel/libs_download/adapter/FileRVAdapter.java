/*
 * Shows a list of DownFileInfo download entries in a RecyclerView and turns row button clicks into
 * commands for DownloadService. Each command is an Intent to the service whose flags field carries
 * a numeric action and whose EXTRA_FILE_INFO extra carries the item. A full bind draws the name,
 * state, progress and pause-button label and wires the buttons. updateReadLength and replaceItem
 * notify with payload 1, which routes to bindPartialItem and redraws only progress and the
 * pause-button label. Listeners look the item up by its bound position when clicked, so they act
 * on whatever entry sits at that index then.
 */
package com.norvavel.libs_download.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.libs_download.R;
import com.norvavel.libs_download.download.httpdownload.DownFileInfo;
import com.norvavel.libs_download.download.service.DownloadService;

import java.util.List;

public class FileRVAdapter extends RecyclerView.Adapter<FileRVAdapter.TagViewHolder> {

    public class TagViewHolder extends RecyclerView.ViewHolder {
        Button fileNameButton;
        Button startButton;
        Button pauseButton;
        Button stopButton;
        ProgressBar progressBar;
        TextView progressText;

        public TagViewHolder(View itemView) {
            super(itemView);
            fileNameButton = itemView.findViewById(R.id.btn_filename);
            startButton = itemView.findViewById(R.id.btn_start_Down);
            pauseButton = itemView.findViewById(R.id.btn_pause_Down);
            stopButton = itemView.findViewById(R.id.btn_stop_Down);
            progressBar = itemView.findViewById(R.id.item_progressBar_down);
            progressText = itemView.findViewById(R.id.tv_text_progress);
        }
    }

    private List<DownFileInfo> downFileInfos;
    private Context context;

    public FileRVAdapter(List<DownFileInfo> downFileInfos, Context context) {
        this.downFileInfos = downFileInfos;
        this.context = context;
    }

    /**
     * Empties the previous list in place before swapping in the new one, so any other holder of
     * that list sees it cleared; a null new list makes getItemCount report 0.
     */
    public void setDownFileInfos(List<DownFileInfo> downFileInfos) {
        if (this.downFileInfos != null) {
            this.downFileInfos.clear();
        }

        this.downFileInfos = downFileInfos;
        notifyDataSetChanged();
    }

    /**
     * Stores the new read length and notifies with a non-empty payload, so only the light path of
     * bindPartialItem runs for the row; position must be a valid index.
     */
    public void updateReadLength(int position, long readLength) {
        downFileInfos.get(position).setReadLength(readLength);
        notifyItemChanged(position, 1);
    }

    public void replaceItem(int position, long readLength, DownFileInfo downFileInfo) {
        // The entry is replaced only for a non-null item and a non-empty list; the row is notified
        // with payload 1 either way.
        if (downFileInfo != null && downFileInfos.size() > 0) {
            downFileInfos.set(position, downFileInfo);
        }
        notifyItemChanged(position, 1);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position, List<Object> payloads) {
        bindPartialItem(holder, position, payloads);
    }

    public TagViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_download, parent, false);
        return new TagViewHolder(itemView);
    }

    public void bindItem(final TagViewHolder holder, final int position) {
        DownFileInfo downFileInfo = downFileInfos.get(position);

        holder.fileNameButton.setText(downFileInfo.getFilename() + "——下载状态：" + DownloadService.stateName(downFileInfo.getState()));


        holder.progressBar.setMax(100);
        // The percentage is computed in long arithmetic before the int cast, e.g. 512 of 2048
        // bytes gives 51200 / 2048 = 25; a zero total shows 0 and leaves the text as it was,
        // avoiding division by zero.
        holder.progressBar.setProgress(downFileInfo.getCountLength() != 0
                ? (int) (downFileInfo.getReadLength() * 100 / downFileInfo.getCountLength()) : 0);
        if (downFileInfo.getCountLength() != 0){
            holder.progressText.setText(downFileInfo.getReadLength()*100/downFileInfo.getCountLength() + "%=="+downFileInfo.getReadLength()
                    +" count:"+downFileInfo.getCountLength());
        }


        holder.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DownloadService.class);
                intent.setFlags(1);
                intent.putExtra(DownloadService.EXTRA_FILE_INFO, downFileInfos.get(position));
                context.startService(intent);

            }
        });

        holder.stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DownloadService.class);
                intent.setFlags(4);
                intent.putExtra(DownloadService.EXTRA_FILE_INFO, downFileInfos.get(position));
                context.startService(intent);
            }
        });

        holder.stopButton.setText(holder.stopButton.getText().toString() + downFileInfos.get(position).getPosition());

        Log.i("-----test--state:", "销毁下载");

        // items still downloading are restarted when bound
        if (downFileInfo.getState() == 2) {
            // This runs on every full bind, including when a state-2 row scrolls back into view or
            // notifyDataSetChanged fires, so the service receives flag 1 again each time.
            Intent intent = new Intent(context, DownloadService.class);
            intent.setFlags(1);
            intent.putExtra(DownloadService.EXTRA_FILE_INFO, downFileInfos.get(position));
            context.startService(intent);
        }

        updateButtonText(holder.pauseButton, downFileInfo);

        // The command sent depends on the item's state at click time, not at bind time.
        holder.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DownloadService.class);
                dispatchAction(holder.pauseButton, downFileInfos.get(position), intent);

            }
        });
    }

    /**
     * Maps the item's state to a command flag, with a matching toast: 1 to 1, 2 to 3, 3 or 4 to 2,
     * 5 to 5, 6 to 6. Any other state leaves the flags at 0, and the intent is sent in every case.
     */
    private void dispatchAction(TextView textView, DownFileInfo downFileInfo, Intent intent){
        Log.i("-----test--state:", "adapter开始"+DownloadService.stateName(downFileInfo.getState()));
        if (downFileInfo.getState() == 1) {
            intent.setFlags(1);
            Toast.makeText(context, "START点击stop按钮---START", Toast.LENGTH_SHORT).show();

        } else if (downFileInfo.getState() == 2) {
            intent.setFlags(3);
            Toast.makeText(context, "DOWN点击stop按钮---PAUSE", Toast.LENGTH_SHORT).show();

        } else if (downFileInfo.getState() == 3 || downFileInfo.getState() == 4) {
            intent.setFlags(2);
            Toast.makeText(context, "PAUSE  STOP点击stop按钮---DOWN", Toast.LENGTH_SHORT).show();

        } else if (downFileInfo.getState() == 6) {
            intent.setFlags(6);
            Toast.makeText(context, "FINISH点击stop按钮---FINISH", Toast.LENGTH_SHORT).show();

        } else if (downFileInfo.getState() == 5) {
            intent.setFlags(5);
            Toast.makeText(context, "ERROR点击stop按钮---ERROR", Toast.LENGTH_SHORT).show();

        }

        intent.putExtra(DownloadService.EXTRA_FILE_INFO, downFileInfo);
        context.startService(intent);
    }


    //根据当前状态设置按钮文字
    private void updateButtonText(TextView textView, DownFileInfo downFileInfo) {
        // States 3 and 4 share one label; an unmatched state leaves the previous text, which a
        // recycled row may still show.
        if (downFileInfo.getState() == 1) {
            textView.setText("开始下载");

        } else if (downFileInfo.getState() == 2) {
            textView.setText("正在下载");

        } else if(downFileInfo.getState() == 3 || downFileInfo.getState() == 4) {
            textView.setText("已经暂停下载");

        } else if (downFileInfo.getState() == 6) {
            textView.setText("已完成下载");

        } else if (downFileInfo.getState() == 5){
            textView.setText("下载错误");

        }
    }

    public void bindPartialItem(TagViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; the base implementation forwards it to the
        // two-argument onBindViewHolder, which calls bindItem.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);

        } else {
            // Only progress and the pause-button label are refreshed here; listeners and the name
            // with its state keep what the last full bind set.
            DownFileInfo downFileInfo = downFileInfos.get(position);

            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(downFileInfo.getCountLength() != 0
                    ? (int) (downFileInfo.getReadLength() * 100 / downFileInfo.getCountLength()) : 0);
            if (downFileInfos.get(position).getCountLength() != 0){
                holder.progressText.setText(downFileInfo.getReadLength()*100/downFileInfo.getCountLength() + "%=="+downFileInfo.getReadLength()
                        +" count:"+downFileInfo.getCountLength());
            }
            updateButtonText(holder.pauseButton, downFileInfo);
        }
    }

    @Override
    public int getItemCount() {
        // Covers a null list from the constructor or setDownFileInfos.
        if (downFileInfos == null) {
            return 0;
        }
        return downFileInfos.size();
    }
}
