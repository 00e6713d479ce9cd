/*
 * Copies one checkbox's checked state into ServiceTypeAdapter.selected for the ServiceType bound
 * to that checkbox.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.widget.CompoundButton;

import com.zalnelix.phone.android.yongchebao.setting.entity.ServiceType;

class ServiceTypeCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ServiceTypeAdapter adapter;
    private final ServiceType type;

    ServiceTypeCheckListener(ServiceTypeAdapter servicetypeadapter, ServiceType servicetype)
    {
        adapter = servicetypeadapter;
        type = servicetype;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Checking appends without testing for an existing entry, so the list can hold the same
        // type more than once; unchecking removes one matching entry.
        if(flag)
            adapter.selected.add(type);
        else
        if(adapter.selected.contains(type))
            adapter.selected.remove(type);
    }
}
