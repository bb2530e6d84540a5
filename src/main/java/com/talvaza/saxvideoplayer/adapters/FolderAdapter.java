/*
 * Lists folders in a RecyclerView, each row with a fixed folder icon, the folder name taken from a
 * video item, and a count of the device's videos in that folder. The count is not stored: every
 * bind runs a MediaStore query for videos whose bucket display name matches the folder name and
 * counts the rows returned. Taps on a row report its adapter position to the listener that was
 * current when that row's holder was created.
 */
package com.talvaza.saxvideoplayer.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaza.saxvideoplayer.R;
import com.talvaza.saxvideoplayer.VideoItem;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private Context context;
    private ArrayList<VideoItem> arrayListVideos;
    private FolderClickListener mListener;

    public FolderAdapter(Context context, ArrayList<VideoItem> arrayListVideos, Activity activity) {

        this.context = context;
        this.arrayListVideos = arrayListVideos;
    }

    /**
     * Counts by stepping through every row of the cursor, so the result is the number of matching
     * videos; if the query returns null the result is 0. The projection columns and DATE_ADDED
     * ordering do not change the count.
     */
    private int countVideos(String folderName) {
        int videoCount = 0;
        final String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        // The folder name is bound as the argument of the LIKE clause rather than pasted into the
        // SQL text, so quotes in a name do not break the statement.
        String selectionmy = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " like?";
        String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
        String[] selectionArgsmy = new String[]{folderName};
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selectionmy, selectionArgsmy, orderBy);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videoCount++;
            }
            cursor.close();
        }
        return videoCount;
    }

    @Override
    public int getItemCount() {

        return arrayListVideos.size();
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {

        holder.imageView.setImageResource(R.drawable.folderfs);
        holder.folderName.setText(arrayListVideos.get(position).getFolderName());
        // Called on every bind, including when a row scrolled off screen is rebound, so the query
        // is repeated each time the row reappears.
        int videosCount = countVideos(arrayListVideos.get(position).getFolderName());
        // Example: a folder whose query returns 3 rows is labelled "3 videos".
        String folderVideosCount = ("" + videosCount + " videos");
        holder.videosAmmount.setText(folderVideosCount);

    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders get whatever mListener holds at this moment, so setOnItemClickListener must run
        // before rows are created for their taps to be reported.
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_folder, parent, false), mListener);

    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView folderName, videosAmmount;

        public FolderViewHolder(View itemView, FolderClickListener onItemClickListener) {
            super(itemView);

            imageView = itemView.findViewById(R.id.folders);
            folderName = itemView.findViewById(R.id.foldera);
            videosAmmount = itemView.findViewById(R.id.foldera2);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onItemClickListener != null) {

                        // A NO_POSITION result, as while the row is being removed or the data
                        // awaits layout, is dropped rather than passed on.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(position);
                        }

                    }
                }
            });


        }
    }

    public interface FolderClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(FolderAdapter.FolderClickListener onItemClickListener) {

        mListener = onItemClickListener;

    }

}
