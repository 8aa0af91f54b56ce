/*
 * Renders platform type entries as single-line text rows and highlights one chosen row. The data
 * list is handed once through the constructor to the base adapter's init. setSelectedIndex then
 * moves the highlight by storing the index and asking the list to redraw. getItemView reuses row
 * views through a tag-held ViewHolder and picks the colors by comparing each row's position with
 * the stored index.
 */
package com.drabetro.cloud.officialaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.adapters.BaseListAdapter;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

public class PlatformTypeAdapter extends BaseListAdapter<PlatformTypeListEntity.PlatformTypeEntity>
{
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedIndex = 0;

    public PlatformTypeAdapter(Context context, List<PlatformTypeListEntity.PlatformTypeEntity> datas)
    {
        init(context, datas);
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
        // Needed so rows already on screen redraw with the new colors; storing the index alone
        // changes nothing visible.
        this.notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row is inflated and its holder attached as the tag only when no recycled view is
        // offered; otherwise the holder is read back from the tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.platform_type_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_type_title);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(list.get(position).getName());
        if (selectedIndex == position)
        {
            // The selected row takes the second entry of the theme gradient colors on a white
            // background, while every other row gets fixed grey tones.
            holder.titleView.setTextColor(TemplateManager.getGradientThemeColor(context)[1]);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        }
        else
        {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));

        }
        return convertView;
    }

    private class ViewHolder
    {
        private TextView titleView;
    }

}
