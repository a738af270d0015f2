/*
 * Shows a grid of wallpaper thumbnails from a list of drawable resource ids and overlays a mark
 * icon on the one whose id equals the stored selection. getView inflates each cell once, caches
 * its two image views in a holder stored as the view's tag, and reuses them when Android recycles
 * the cell.
 */
package com.renvonix.compass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvonix.compass.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ThemeAdapter extends ArrayAdapter<Integer> {
    private final Context mContext;
    private final List<Integer> mList;
    /**
     * Drawable id of the selected wallpaper, compared by value against each list entry.
     */
    private int mWallpaperResId;

    public ThemeAdapter(Context context, List<Integer> list, int wallpaperResId) {
        super(context, 0, list);
        mContext = context;
        mList = list;
        mWallpaperResId = wallpaperResId;
    }

    /**
     * Updates the selected wallpaper resource.
     */
    public void updateSelection(int wallpaperResId) {
        // Nothing is redrawn here, so the mark moves only when the grid next calls getView.
        mWallpaperResId = wallpaperResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder as its tag, so lookups by id happen only on
        // first inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.gv_theme, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.bg);
            holder.markIcon = convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int resId = mList.get(position);
        holder.imageView.setImageResource(resId);
        // The selection is matched by drawable resource id, so mWallpaperResId must hold an id from
        // mList.
        if (mWallpaperResId == resId) {
            holder.markIcon.setImageResource(R.mipmap.ic_wallpaper_mark);
        } else {
            // Resource 0 clears the image, so a recycled cell that was once selected drops its old
            // mark.
            holder.markIcon.setImageResource(0);
        }
        return convertView;
    }

    private final class ViewHolder {
        RoundedImageView imageView;

        ImageView markIcon;
    }
}
