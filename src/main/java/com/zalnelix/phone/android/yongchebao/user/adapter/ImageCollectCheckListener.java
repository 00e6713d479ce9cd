/*
 * Keeps an ImageCollectAdapter's selection map in step with one article row's checkbox. After a
 * click, a checked box maps the row position to the entity's id, and an unchecked box drops that
 * position.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.user.entity.CollectInfoEntity;

class ImageCollectCheckListener
    implements android.view.View.OnClickListener
{

    private final ImageCollectViewHolder holder;
    final ImageCollectAdapter adapter;
    private final int position;
    private final CollectInfoEntity entity;

    ImageCollectCheckListener(ImageCollectAdapter imagecollectadapter, ImageCollectViewHolder imagecollectviewholder, int position, CollectInfoEntity collectinfoentity)
    {
        adapter = imagecollectadapter;
        holder = imagecollectviewholder;
        this.position = position;
        entity = collectinfoentity;
    }

    public void onClick(View view)
    {
        if(holder.checkBox.isChecked())
        {
            // A position that is already present keeps its first stored id, so clicking again
            // never overwrites it.
            if(!adapter.selectedIds.keySet().contains(Integer.valueOf(position)))
                adapter.selectedIds.put(Integer.valueOf(position), entity.getId());
        } else
        if(adapter.selectedIds.keySet().contains(Integer.valueOf(position)))
            adapter.selectedIds.remove(Integer.valueOf(position));
    }
}
