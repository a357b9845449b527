/*
 * Feeds an array of Phrase_Item into a RecyclerView: each row shows an item's item_kaz_text and
 * item_rus_text plus a star chosen by its favorite flag. Row taps pass from the ViewHolder's click
 * handler to a ClickListener kept in a static field, so one listener is shared by every LVAdapter
 * instance and the most recent setClickListener call wins.
 */
package ru.drarorix.kzproverbs;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class LVAdapter extends RecyclerView.Adapter<LVAdapter.ViewHolder> {

    private Phrase_Item[] mDataset;
    private static ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        LVAdapter.clickListener = clickListener;
    }

    /**
     * Being a static nested class, the holder can reach only the static listener, not an adapter
     * instance; the whole row view is the click target.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvPhrasePos1;
        public TextView tvPhrasePos2;
        public ImageView imageViewStar;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageViewStar = (ImageView) itemView.findViewById(R.id.imageViewStar);
            tvPhrasePos1 = (TextView) itemView.findViewById(R.id.tvPhrasePos1);
            tvPhrasePos2 = (TextView) itemView.findViewById(R.id.tvPhrasePos2);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout update
                // is pending; such a tap is ignored.
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }

    /**
     * Keeps the caller's array by reference rather than copying it.
     */
    public LVAdapter(Phrase_Item[] items) {
        mDataset = items;
    }

    @Override
    public LVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvPhrasePos1.setText(mDataset[position].item_kaz_text);
        holder.tvPhrasePos2.setText(mDataset[position].item_rus_text);

        // Both branches set the image because a recycled holder still shows the star of its
        // previous row.
        if (!mDataset[position].favorite)
            holder.imageViewStar.setImageResource(R.drawable.star_no);
        else
            holder.imageViewStar.setImageResource(R.drawable.star_yes);

        // Both text views load the font from assets on every bind.
        holder.tvPhrasePos1.setTypeface(Typeface.createFromAsset(SetApplication.myAppCont.getAssets(), "fonts/bookman.ttf"));
        holder.tvPhrasePos2.setTypeface(Typeface.createFromAsset(SetApplication.myAppCont.getAssets(), "fonts/bookman.ttf"));
    }

    @Override
    public int getItemCount() {
        // An empty array, as when nothing is marked favorite, gives zero rows.
        return mDataset.length;
    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }
}
