/*
 * Feeds a list of saved articles to a ListView. Each row shows an image, a shortened title and
 * brief, and a checkbox while in edit mode. Checkbox clicks record position-to-id pairs in
 * selectedIds, and takeSelectedIds removes those rows, returns their ids and turns edit mode off.
 * Images come from ImageCache when cached; otherwise an AsyncImageTask keyed by the row position
 * loads them. Outside edit mode a row click opens the article's url.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.AsyncImageTask;
import com.zalnelix.phone.android.yongchebao.pubblico.common.ImageCache;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.user.crop.StringUtils;
import com.zalnelix.phone.android.yongchebao.user.entity.CollectInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageCollectAdapter extends BaseAdapter {
    boolean editable;
    List items;
    /**
     * Maps an Integer row position to the entity's id String. These positions are indices into
     * items and stay correct only while items is unchanged.
     */
    Map selectedIds;
    Context context;
    String userId;
    String userName;

    public ImageCollectAdapter(List items, Context context, String userId, String userName)
    {
        editable = false;
        this.items = items;
        this.context = context;
        this.userId = userId;
        this.userName = userName;
        selectedIds = new HashMap();
    }

    public void setEditable(boolean flag)
    {
        editable = flag;
    }

    public Map getSelectedIds()
    {
        return selectedIds;
    }

    /**
     * Example: with positions 0 and 2 selected among three items, index 2 is removed and then
     * index 0. The result is the id for 2 followed by the id for 0, one item remains, and no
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

    public android.view.View getView(final int position, android.view.View view, android.view.ViewGroup viewgroup)
    {
        final CollectInfoEntity entity = (CollectInfoEntity)items.get(position);
        final ImageCollectViewHolder holder;
        if(view == null)
        {
            holder = new ImageCollectViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.user_item_collect_zixun, null);
            holder.imageView = (ImageView)view.findViewById(R.id.user_img_news_item_pic_collect);
            holder.titleView = (TextView)view.findViewById(R.id.user_btn_zixun_item_title);
            holder.briefView = (TextView)view.findViewById(R.id.user_btn_zixun_item_brief);
            holder.checkBox = (CheckBox)view.findViewById(R.id.user_chk_zixun_choosen);
            holder.checkBox.setChecked(false);
            holder.deleteButton = (Button)view.findViewById(R.id.user_btn_zixun_item_delete);
            view.setTag(holder);
        } else
        {
            holder = (ImageCollectViewHolder)view.getTag();
            // A recycled row may have shown another position, so it is re-checked from
            // selectedIds; a newly inflated row starts unchecked.
            holder.checkBox.setChecked(selectedIds.keySet().contains(Integer.valueOf(position)));
        }
        // The row position is recorded on the holder and as the image view's tag before any image
        // request is made. The task below is given the same position as its key.
        holder.position = position;
        holder.imageView.setTag(Integer.valueOf(position));
        holder.checkBox.setOnClickListener(new ImageCollectCheckListener(this, holder, position, entity));
        String pic = entity.getPic();
        if(StringUtil.isNotEmpty(pic))
        {
            // A cached bitmap is set directly. Otherwise a background task is started for this url
            // and image view, and until something sets the view again it keeps whatever image it
            // held before.
            if(ImageCache.getInstance().getBitmap(pic, false) != null)
                holder.imageView.setImageBitmap(ImageCache.getInstance().getBitmap(pic, false));
            else
                (new AsyncImageTask((new StringBuilder()).append(holder.position).toString(), pic, holder.imageView)).execute(new Void[0]);
        } else
        {
            // Rows without a picture url get the default drawable, which also replaces any image
            // left from the row's earlier use.
            holder.imageView.setImageResource(R.drawable.user_collect_news_default);
        }
        holder.briefView.setText(StringUtils.truncateTo33(entity.getBrief()));
        holder.titleView.setText(StringUtils.truncateTo10(entity.getTitle()));
        holder.checkBox.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The delete button is always hidden here, so removal goes only through the checkboxes and
        // takeSelectedIds.
        holder.deleteButton.setVisibility(View.GONE);
        view.setOnClickListener(new ZixunOpenListener(this, entity));
        return view;
    }

    /**
     * The current item count is passed as the offset of the page to fetch.
     */
    public void loadMore()
    {
        (new LoadInfoTask(this)).execute(new Integer[] {
            Integer.valueOf(items.size())
        });
    }






}
