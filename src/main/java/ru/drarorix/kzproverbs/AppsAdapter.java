/*
 * Binds an array of AppLV entries to list rows through ArrayAdapter, inflating the given row
 * layout only when no recycled row is offered and caching its four child views in a ViewHolder
 * kept as the row's tag. Each row shows the entry's icon, name and description plus the same fixed
 * download caption; itemLink is not shown.
 */
package ru.drarorix.kzproverbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AppsAdapter extends ArrayAdapter<Object>{

    Context mContext;
    int layoutResourceId;
    LayoutInflater layoutInflater;
    String downloadString = "Скачать в Google Play Market";
    AppLV data[] = null;

    public AppsAdapter(Context mContext, int layoutResourceId, AppLV[] data) {
        super(mContext, layoutResourceId, data);

        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if(convertView == null)
        {
            // attachToRoot is false because the list attaches the returned row itself, while
            // passing parent still lets the layout's own size parameters apply.
            convertView = layoutInflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.tvmorename = (TextView)convertView.findViewById(R.id.tvmorename);
            holder.tvmoredesc = (TextView)convertView.findViewById(R.id.tvmoredesc);
            holder.tvmoreload = (TextView)convertView.findViewById(R.id.tvmoreload);
            holder.imageViewmore = (ImageView)convertView.findViewById(R.id.imageViewmore);
            convertView.setTag(holder);

        }
        else
        {
            // A recycled row already carries the holder set above, so the child lookups are
            // skipped.
            holder = (ViewHolder)convertView.getTag();
        }

        // All four views are rewritten on every call because a recycled row still shows its
        // previous entry.
        holder.imageViewmore.setImageResource(data[position].itemImage);
        holder.tvmorename.setText(data[position].itemName);
        holder.tvmoredesc.setText(data[position].itemDesc);
        holder.tvmoreload.setText(downloadString);

        return convertView;
    }

    public class ViewHolder
    {
        TextView tvmorename;
        TextView tvmoredesc;
        TextView tvmoreload;
        ImageView imageViewmore;
    }
}
