/*
 * Feeds an array of phrase items to a RecyclerView, one listview_item row per element, showing the
 * Kazakh text, the Russian text and a star image chosen by the favorite flag, all in the bookman
 * font. A tap on a row goes through ViewHolder.onClick to the one listener kept in a static field,
 * passing the row's current adapter position, so whoever registers the listener can index the same
 * array it gave the adapter.
 */
package ru.drarorix.kzproverbs;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    public interface ClickListener {
        public void itemClicked(View view, int position);
    }

    /**
     * Writes a static field, so the listener set last applies to every SearchAdapter instance,
     * including ones created later that never call this.
     */
    public void setClickListener(ClickListener clickListener) {
        SearchAdapter.clickListener = clickListener;
    }

    private static ClickListener clickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvPhrasePos1;
        public TextView tvPhrasePos2;
        public ImageView imageViewStar;

        public ViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            imageViewStar = (ImageView) v.findViewById(R.id.imageViewStar);
            tvPhrasePos1 = (TextView) v.findViewById(R.id.tvPhrasePos1);
            tvPhrasePos2 = (TextView) v.findViewById(R.id.tvPhrasePos2);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, or while a layout update is pending, taps on rows are ignored.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }

    /**
     * Held by reference as given, so a position passed to the listener indexes the caller's own
     * array.
     */
    private Phrase_Item[] mDataset;

    public SearchAdapter(Phrase_Item[] myDataset) {
        mDataset = myDataset;
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater lf = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View v = lf.inflate(R.layout.listview_item,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(SearchAdapter.ViewHolder holder, int position) {
        holder.tvPhrasePos1.setText(mDataset[position].item_kaz_text);
        holder.tvPhrasePos2.setText(mDataset[position].item_rus_text);
        if (mDataset[position].favorite == false) {
            holder.imageViewStar.setImageResource(R.drawable.star_no);
        } else {
            holder.imageViewStar.setImageResource(R.drawable.star_yes);
        }
        // Loads the font from assets through SetApplication.myAppCont, which
        // SetApplication.onCreate must already have set. The same face is applied to both text
        // views on every bind.
        Typeface tf_item = Typeface.createFromAsset(SetApplication.myAppCont.getAssets(),"fonts/bookman.ttf");
        holder.tvPhrasePos1.setTypeface(tf_item);
        holder.tvPhrasePos2.setTypeface(tf_item);
    }

    @Override
    public int getItemCount() {
        return mDataset.length;
    }
}
