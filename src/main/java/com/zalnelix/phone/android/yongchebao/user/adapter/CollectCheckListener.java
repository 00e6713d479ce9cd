/*
 * Keeps a CollectInfoAdapter's selection map in step with one row's checkbox. After a click, a
 * checked box records the row position mapped to the entity's id, and an unchecked box removes
 * that position.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.user.entity.CollectInfoEntity;

class CollectCheckListener
    implements android.view.View.OnClickListener
{

    final CollectInfoAdapter adapter;
    private final CollectViewHolder holder;
    private final int position;
    private final CollectInfoEntity entity;

    CollectCheckListener(CollectInfoAdapter collectinfoadapter, CollectViewHolder collectviewholder, int position, CollectInfoEntity collectinfoentity)
    {
        adapter = collectinfoadapter;
        holder = collectviewholder;
        this.position = position;
        entity = collectinfoentity;
    }

    public void onClick(View view)
    {
        if(holder.checkBox.isChecked())
        {
            // An entry already stored for this position is left as it is, so repeated checks never
            // overwrite the stored id.
            if(!adapter.selectedIds.keySet().contains(Integer.valueOf(position)))
                adapter.selectedIds.put(Integer.valueOf(position), entity.getId());
        } else
        if(adapter.selectedIds.keySet().contains(Integer.valueOf(position)))
            adapter.selectedIds.remove(Integer.valueOf(position));
    }
}
