package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.setting.entity.ServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox list of service types. Checked entries collect in selected, and getSelected returns
 * that same list, so callers see later changes.
 */
public class ServiceTypeAdapter extends BaseAdapter {
    private List items;
    List selected;
    private Context context;

    public List getSelected()
    {
        return selected;
    }

    public ServiceTypeAdapter(Context context, List items)
    {
        this.context = context;
        this.items = items;
        // The selection starts empty and is only changed by the row checkbox listeners.
        selected = new ArrayList();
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
        ServiceType servicetype = (ServiceType)getItem(position);
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.user_item_service_type_popup, null);
        }
        CheckBox checkbox = (CheckBox)view.findViewById(R.id.user_chk_popup);
        // A reused row is rebound to this position: its old listener goes before the checked state
        // is set, and the new listener is bound to this row's own ServiceType, so checking it adds
        // exactly that entry.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setText(((ServiceType)items.get(position)).getServiceTypeName());
        checkbox.setChecked(selected.contains(servicetype));
        checkbox.setOnCheckedChangeListener(new ServiceTypeCheckListener(this, servicetype));
        return view;
    }


}
