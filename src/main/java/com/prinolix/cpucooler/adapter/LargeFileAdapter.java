/*
 * Lists FileInfo rows with name, modified date, formatted size, a selection radio and an icon
 * chosen from the file name. A tap flips the file's selected flag and the radio, then reports the
 * file and row to the optional ItemCallback; a long press reports only the view and row. Selection
 * lives on the FileInfo objects, so it survives view recycling and is visible to whoever holds the
 * list.
 */
package com.prinolix.cpucooler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.FileSizeUtils;
import com.prinolix.cpucooler.util2.ImageUtils;
import com.prinolix.cpucooler.util2.StorageUtils;
import com.prinolix.cpucooler.model.FileInfo;
import com.prinolix.cpucooler.widget.custom.callback.ItemCallback;

import java.util.ArrayList;
import java.util.List;

public class LargeFileAdapter extends RecyclerView.Adapter {
    private List<FileInfo> files = new ArrayList<>();
    private ItemCallback<FileInfo> itemListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public LargeFileAdapter(List<FileInfo> files) {
        this.files = files;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cpu_cooler_item_large_file, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Only swaps the reference; rows show the new list once the caller issues a notify call.
     */
    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    /**
     * May stay null; taps still toggle selection without it.
     */
    public void setItemListener(ItemCallback<FileInfo> itemListener) {
        this.itemListener = itemListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_date_modified)
        TextView tvDateModified;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        @BindView(R.id.cb_large_file)
        RadioButton cbLargeFile;
        @BindView(R.id.img_file_icon)
        ImageView imgFileIcon;
        @BindView(R.id.ll_container)
        View llContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindItem(int position) {
            final FileInfo file = files.get(position);
            tvFileName.setText(file.getFileName());
            tvDateModified.setText(file.getDateModified());
            tvFileSize.setText(StorageUtils.formatSize(file.getFileLength()));
            // Reset on every bind, since a recycled holder keeps the previous row's state.
            cbLargeFile.setChecked(file.isSelected());
            llContainer.setOnClickListener(v -> {
                // Radio and model are updated before the callback, so onItemClick sees the new
                // selected value; position is the one given at bind time.
                boolean newValue = !file.isSelected();
                cbLargeFile.setChecked(newValue);
                file.setSelected(newValue);
                if (itemListener != null) {
                    itemListener.onItemClick(file, position);
                }
            });

            llContainer.setOnLongClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onViewClick(v, position);
                }
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            });
            // The icon is picked from the file name alone through FileSizeUtils, not from the
            // file's contents.
            ImageUtils.loadImageResource(imgFileIcon, FileSizeUtils.getFileIconResource(file.getFileName()));
        }
    }
}
