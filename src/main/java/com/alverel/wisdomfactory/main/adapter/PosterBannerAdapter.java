/*
 * Binds poster images to RecyclerView items for a banner. Each item shows the poster's image and a
 * marker that switches between selected and normal art according to the poster's flag. A click
 * reports the poster's list index to an optional OnBannerItemClickListener, which can be set
 * before or after binding. The posters list is held by reference and is not copied. setPosters
 * swaps the list without notifying the adapter, so rows change only after a separate notify call.
 */
package com.alverel.wisdomfactory.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alverel.wisdomfactory.framework.widget.BannerLayout;
import com.alverel.wisdomfactory.main.R;
import com.alverel.wisdomfactory.main.bean.PosterEntity;

import java.util.ArrayList;
import java.util.List;

public class PosterBannerAdapter extends RecyclerView.Adapter<PosterBannerAdapter.PosterViewHolder> {
    private List<PosterEntity> posters;
    private BannerLayout.OnBannerItemClickListener itemClickListener;
    private Context context;

    public PosterBannerAdapter(Context context, List<PosterEntity> posterEntities) {
        this.context = context;
        this.posters = posterEntities;
    }

    public List<PosterEntity> getPosters() {
        // Returns a fresh empty list when none is set, so additions to that returned list are not
        // kept.
        return this.posters == null ? new ArrayList<>() : this.posters;
    }

    @Override
    public void onBindViewHolder(PosterBannerAdapter.PosterViewHolder holder, final int position) {
        // With a null or empty list nothing is bound, though getItemCount already reports 0 items
        // in that case.
        if (this.posters != null && !this.posters.isEmpty()) {
            // Position is below the list size whenever it comes from getItemCount, so the modulo
            // leaves it unchanged; for a larger position, such as 5 with 3 posters, it would give
            // 2.
            final int index = position % this.posters.size();
            int res = this.posters.get(index).getRes();
            final ImageView imageView = holder.imageView;
            Glide.with(this.context).load(res).into(imageView);
            // A new listener is set on every bind and captures this bind's index; the callback
            // field is read at click time, so a listener set later still receives the click.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PosterBannerAdapter.this.itemClickListener != null) {
                        PosterBannerAdapter.this.itemClickListener.onItemClick(index);
                    }

                }
            });
            final ImageView selectView = holder.selectView;
            // The poster's selection flag picks the marker image, and the else branch resets a
            // recycled holder to the normal image.
            if (this.posters.get(index).getMSelect()) {
                selectView.setBackgroundResource(R.mipmap.ic_poster_select_selected);
            } else {
                selectView.setBackgroundResource(R.mipmap.ic_poster_select_normal);
            }

        }
    }

    @Override
    public PosterBannerAdapter.PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
        return new PosterBannerAdapter.PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image,
                parent, false));
    }

    public void setPosters(List<PosterEntity> posters) {
        this.posters = posters;
    }

    @Override
    public int getItemCount() {
        return this.posters != null ? this.posters.size() : 0;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class PosterViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView selectView;

        PosterViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.selectView = (ImageView) view.findViewById(R.id.iv_select);
        }
    }
}
