/*
 * Shows a shop's services as rows, each with a name, an introduction field and a price field,
 * editable only while editable is true. names mirrors the service names in items so that
 * addService can skip duplicates, and ServiceRemoveListener removes from both lists. Each bound
 * row gets two ServiceTextWatchers tied to its service: one tagged 1 for the introduction and one
 * tagged 2 for the price.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.user.entity.ShopServiceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopServiceAdapter extends BaseAdapter {
    List items;
    boolean editable;
    /**
     * Runs parallel to items with one name per entry and is what addService checks, so both lists
     * must always change together.
     */
    List names;
    private Context context;

    public List getItems()
    {
        return items;
    }

    public void setEditable(boolean flag)
    {
        editable = flag;
    }

    /**
     * A service whose name is already listed is dropped; for example, a second entry with an
     * existing name adds nothing. The adapter is not notified here.
     */
    public void addService(ShopServiceInfo shopserviceinfo)
    {
        if(!names.contains(shopserviceinfo.getServiceName()))
        {
            items.add(shopserviceinfo);
            names.add(shopserviceinfo.getServiceName());
        }
    }

    /**
     * Keeps the caller's list itself, so additions and removals show up in it. names starts with
     * one entry per initial item, duplicate names included.
     */
    public ShopServiceAdapter(Context context, List items, boolean editable)
    {
        this.context = context;
        this.items = items;
        this.editable = editable;
        names = new ArrayList();
        ShopServiceInfo service;
        for(Iterator iterator = items.iterator(); iterator.hasNext(); names.add(service.getServiceName()))
            service = (ShopServiceInfo)iterator.next();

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

    public android.view.View getView(int position, android.view.View view, ViewGroup viewgroup)
    {
        ShopServiceInfo service = (ShopServiceInfo) getItem(position);
        ServiceViewHolder serviceviewholder;
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.user_item_list_services_shop, null);
            serviceviewholder = new ServiceViewHolder();
            serviceviewholder.deleteButton = (Button)view.findViewById(R.id.user_btn_delete_item_list_services_shop);
            serviceviewholder.introEdit = (EditText)view.findViewById(R.id.user_editText_introduction_item_list_services_shop);
            serviceviewholder.priceEdit = (EditText)view.findViewById(R.id.user_editText_price_item_list_services_shop);
            serviceviewholder.nameView = (TextView)view.findViewById(R.id.user_txt_service_name_shop);
            view.setTag(serviceviewholder);
        } else
        {
            serviceviewholder = (ServiceViewHolder)view.getTag();
        }
        // A reused row still carries the watchers of the service it showed before; they go first,
        // so the setText calls below cannot write into that service.
        serviceviewholder.introEdit.removeTextChangedListener(serviceviewholder.introWatcher);
        serviceviewholder.priceEdit.removeTextChangedListener(serviceviewholder.priceWatcher);
        serviceviewholder.nameView.setText(service.getServiceName());
        serviceviewholder.introEdit.setText(service.getServiceIntroduction());
        // Edit mode uses the platform edit-text background, while read-only mode removes the
        // background so the fields appear as plain text.
        if(editable)
        {
            serviceviewholder.introEdit.setBackgroundResource(android.R.drawable.edit_text);
            serviceviewholder.priceEdit.setBackgroundResource(android.R.drawable.edit_text);
        } else
        {
            serviceviewholder.introEdit.setBackgroundDrawable(null);
            serviceviewholder.priceEdit.setBackgroundDrawable(null);
        }
        // Each watcher is attached only after its field's setText, so filling the fields for this
        // row does not fire the watchers.
        serviceviewholder.introWatcher = new ServiceTextWatcher(this, service, 1);
        serviceviewholder.introEdit.addTextChangedListener(serviceviewholder.introWatcher);
        serviceviewholder.priceEdit.setText(service.getServicePrice());
        serviceviewholder.priceWatcher = new ServiceTextWatcher(this, service, 2);
        serviceviewholder.priceEdit.addTextChangedListener(serviceviewholder.priceWatcher);
        // The fields and the delete button follow editable. ServiceRemoveListener also checks
        // editable, so a click that arrives after edit mode ends is ignored.
        serviceviewholder.introEdit.setEnabled(editable);
        serviceviewholder.priceEdit.setEnabled(editable);
        serviceviewholder.deleteButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        serviceviewholder.deleteButton.setOnClickListener(new ServiceRemoveListener(this, service));
        return view;
    }
}
