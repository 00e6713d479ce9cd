/*
 * Feeds a list of saved shops to a ListView and has an edit mode that shows a checkbox on each
 * row. Checkbox clicks write into selectedIds, which maps list positions to entity ids.
 * takeSelectedIds removes those rows from items, returns their ids and turns edit mode off.
 * Outside edit mode a row click opens the shop's detail screen, and loadMore appends the next page
 * fetched in the background.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.user.crop.StringUtils;
import com.zalnelix.phone.android.yongchebao.user.entity.CollectInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectInfoAdapter extends BaseAdapter {

    List items;
    boolean editable;
    /**
     * Maps an Integer row position to the entity's id String. The positions are current indices
     * into items, so items must not shrink or be reordered while entries are held.
     */
    Map selectedIds;
    Context context;
    String userId;
    String userName;

    public CollectInfoAdapter(Context context, List items, String userId, String userName)
    {
        editable = false;
        this.context = context;
        this.items = items;
        this.userId = userId;
        this.userName = userName;
        selectedIds = new HashMap();
    }

    /**
     * Example: with positions 1 and 4 selected in a five-item list, 4 is removed before 1. The
     * result holds the id for 4 and then the id for 1, and items is left with three entries. No
     * change notification is sent here.
     */
    public List takeSelectedIds()
    {
        List list = new ArrayList();
        Integer positions[] = new Integer[selectedIds.size()];
        selectedIds.keySet().toArray(positions);
        // positions are removed from the highest down so the remaining indices stay valid
        Integer descending[] = StringUtils.sortDescending(positions);
        for(int i = 0; i < descending.length; i++)
        {
            Integer position = descending[i];
            list.add((String)selectedIds.get(position));
            items.remove(position.intValue());
        }

        selectedIds.clear();
        setEditable(false);
        return list;
    }

    public Map getSelectedIds()
    {
        return selectedIds;
    }

    public void setEditable(boolean flag)
    {
        editable = flag;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public android.view.View getView(final int position, android.view.View view, ViewGroup viewgroup)
    {
        final CollectInfoEntity entity = (CollectInfoEntity)items.get(position);
        final CollectViewHolder holder;
        if(view == null)
        {
            holder = new CollectViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.user_item_collect_shop, null);
            holder.nameView = (TextView)view.findViewById(R.id.user_txt_item_shop_name);
            holder.addressView = (TextView)view.findViewById(R.id.user_txt_item_shop_address);
            holder.checkBox = (CheckBox)view.findViewById(R.id.user_chk_shop_choosen);
            holder.checkBox.setChecked(false);
            view.setTag(holder);
        } else
        {
            holder = (CollectViewHolder)view.getTag();
            // A recycled row may have shown another position, so its checked state is rebuilt from
            // the map; a newly inflated row starts unchecked.
            holder.checkBox.setChecked(selectedIds.keySet().contains(Integer.valueOf(position)));
        }
        holder.checkBox.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.nameView.setText(entity.getName());
        holder.addressView.setText(entity.getAddress());
        // Listeners are replaced on every bind so that they capture this row's position and entity
        // instead of those of the row's earlier use.
        holder.checkBox.setOnClickListener(new CollectCheckListener(this, holder, position, entity));
        view.setOnClickListener(new ShopDetailOpenListener(this, entity));
        return view;
    }

    /**
     * The current item count is passed as the offset of the page to fetch.
     */
    public void loadMore()
    {
        (new LoadShopsTask(this)).execute(new Integer[] {
            Integer.valueOf(items.size())
        });
    }










}
