/*
 * Shows audio items in a RecyclerView, one row per item with its song name, its artist and a fixed
 * drawable as thumbnail, and narrows the rows by a text query. The adapter draws and counts the
 * very list it was given, so filtering rewrites that list in place and the caller sees the change.
 * A non-empty query is matched against a snapshot taken at construction, while an empty query
 * refills from the activity's static list. A row tap reports the row's position in the current,
 * possibly filtered, list.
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
import com.talvaza.saxvideoplayer.Activities.XNX_AudioSongsActivity;
import com.talvaza.saxvideoplayer.AudioItem;
import com.talvaza.saxvideoplayer.R;

import java.util.ArrayList;

public class AudioSongAdapter extends RecyclerView.Adapter<AudioSongAdapter.AudioViewHolder> implements Filterable {

    private Context context;
    /**
     * arrayListVideos is the caller's own list and is what rows are drawn from;
     * arrayListVideosSearch is the private snapshot that non-empty queries search.
     */
    public ArrayList<AudioItem> arrayListVideos, arrayListVideosSearch;
    /**
     * Handed to each holder in onCreateViewHolder; while it is null, taps on rows are ignored.
     */
    private AudioItemClickListener mListener;

    public AudioSongAdapter(Context context, ArrayList<AudioItem> arrayListVideos, Activity activity) {

        this.context = context;
        this.arrayListVideos = arrayListVideos;
        // A copy, so the filter still searches every song after arrayListVideos has been narrowed.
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
            ArrayList<AudioItem> filteredList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                // An empty query restores the activity's full song list
                filteredList.addAll(XNX_AudioSongsActivity.arrayListVideosSearch);
            } else {
                // The query is lower-cased before trimming, so "  Sax " becomes "sax" and matches
                // a song named "Saxophone Jazz"; a song is kept if its lower-cased name contains
                // the query anywhere.
                String filterpattern = constraint.toString().toLowerCase().trim();
                for (AudioItem item : arrayListVideosSearch) {
                    if (item.getSongName().toLowerCase().contains(filterpattern)) {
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

            // Clearing first does not lose data, because results.values is the new list built in
            // performFiltering and not arrayListVideos itself.
            arrayListVideos.clear();
            arrayListVideos.addAll((ArrayList) results.values);
            notifyDataSetChanged();

        }
    };

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {

        // Positions index the current filtered list, so the bound row and a clicked position both
        // refer to what the user sees.
        holder.songName.setText(arrayListVideos.get(position).getSongName());
        holder.songArtist.setText("Artist : " + arrayListVideos.get(position).getSongArtist());
        // Every row gets the same bundled image; nothing from the item is used for the thumbnail.
        Glide.with(context).load(R.drawable.audioimg).into(holder.audioThumbnail);

    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is read at this moment, so a holder created before setOnItemClickListener
        // runs keeps the old value.
        return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_audio, parent, false), mListener);

    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {

        TextView songName, songArtist;
        ImageView audioThumbnail;

        public AudioViewHolder(View itemView, AudioItemClickListener onItemClickListener) {
            super(itemView);

            songName = itemView.findViewById(R.id.audioSongName);
            songArtist = itemView.findViewById(R.id.audioSongAlbum);
            audioThumbnail = itemView.findViewById(R.id.audioImg);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onItemClickListener != null) {

                        // RecyclerView returns NO_POSITION while the item is being removed or the
                        // data has changed and is not yet laid out, so such taps are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(position);
                        }

                    }
                }
            });


        }
    }

    public interface AudioItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Call this before the list is shown, since only holders created afterwards receive the new
     * listener.
     */
    public void setOnItemClickListener(AudioItemClickListener onItemClickListener) {

        mListener = onItemClickListener;

    }
}
