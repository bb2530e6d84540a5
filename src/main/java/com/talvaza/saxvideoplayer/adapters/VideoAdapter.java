/*
 * Shows videos in a RecyclerView, each row with a thumbnail loaded by Glide from the video's file
 * path, its title, and its folder name labelled as album, and filters the rows by title. The list
 * given to the constructor is used directly, so publishing a filter result clears and refills the
 * caller's list. A non-empty query searches a copy made at construction, while an empty query
 * restores from the list held in VideoSearchState. Taps report the row's adapter position, which
 * indexes the current filtered list.
 */
package com.talvaza.saxvideoplayer.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvaza.saxvideoplayer.R;
import com.talvaza.saxvideoplayer.VideoItem;
import com.talvaza.saxvideoplayer.VideoSearchState;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> implements Filterable {

    private Context context;
    /**
     * arrayListVideos backs getItemCount and binding and is shared with the caller;
     * arrayListVideosSearch is a separate snapshot that filtering never changes.
     */
    public ArrayList<VideoItem> arrayListVideos,arrayListVideosSearch;
    private VideoClickListener mListener;

    public VideoAdapter(Context context, ArrayList<VideoItem> arrayListVideos, Activity activity) {

        this.context = context;
        this.arrayListVideos = arrayListVideos;
        // Copied once here; later changes to the caller's list, including those made by
        // publishResults, do not reach this copy.
        this.arrayListVideosSearch = new ArrayList<>(arrayListVideos);
    }

    @Override
    public int getItemCount() {
        return arrayListVideos.size();
    }

    @Override
    public Filter getFilter() {
        return searchFilter;
    }

    private Filter searchFilter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<VideoItem> filteredList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                // An empty query restores the shared full video list
                filteredList.addAll(VideoSearchState.arrayListVideosSearch);
            } else {
                // The query is lower-cased and trimmed, so "  Beach " becomes "beach" and matches
                // the title "Beach Trip"; a title is kept if it contains the query anywhere,
                // ignoring case.
                String filterpattern = constraint.toString().toLowerCase().trim();
                for (VideoItem item : arrayListVideosSearch) {
                    if (item.getTitle().toLowerCase().contains(filterpattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            // results.values is the fresh list from performFiltering, so clearing arrayListVideos
            // first does not empty the data being copied in.
            arrayListVideos.clear();
            arrayListVideos.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {

        // Glide is given the file path and center-crops the image it decodes so it fills the
        // ImageView.
        Glide.with(context).load(arrayListVideos.get(position).getPath()).apply(new RequestOptions().centerCrop()).into(holder.imageView);
        holder.songName.setText(arrayListVideos.get(position).getTitle());
        holder.songArtist.setText("Album : " + arrayListVideos.get(position).getFolderName());


    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mListener is captured per holder here, so the listener has to be set before the
        // RecyclerView creates rows.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_video, parent, false), mListener);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView songName, songArtist;
        ImageView imageView;

        public VideoViewHolder(View itemView, VideoClickListener onItemClickListener) {
            super(itemView);

            imageView = itemView.findViewById(R.id.searchImage);
            songName = itemView.findViewById(R.id.searchSong);
            songArtist = itemView.findViewById(R.id.searchAlbum);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(onItemClickListener!=null){

                        int position=getAdapterPosition();
                        // Taps arriving while the row has no adapter position, as during removal
                        // or before a pending layout, are ignored.
                        if(position!=RecyclerView.NO_POSITION)
                        {
                            onItemClickListener.onItemClick(position);
                        }

                    }
                }
            });


        }
    }

    public interface VideoClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(VideoClickListener onItemClickListener) {

        mListener=onItemClickListener;

    }
}
