/*
 * Shows CityEntity rows grouped by their name-sort key, with a header on the first row of each
 * group. The constructor also builds CityList.sectionMap and CityList.letters from the same group
 * boundaries, and CityLetterListener reads them to jump to a group. getView repeats the same
 * comparison with the previous row, so visible headers match the recorded group starts. Only
 * adjacent equal keys form one group.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.entity.CityEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 城市列表的 adapter。
 */
class CityListAdapter extends BaseAdapter {
    public CityListAdapter(CityList cityList, Context context, List items) {
        this.cityList = cityList;
        this.inflater = LayoutInflater.from(context);
        this.cities = items;
        
        
        //初始化排序字段
        cityList.sectionMap = new HashMap<String, Integer>();
        // Each adapter built replaces the shared index. For example, keys A, A, B give sectionMap
        // {A=0, B=2} and letters [A, null, B].
        cityList.letters = new String[items.size()];
        for (int i = 0; i < items.size(); i ++) {
            String currentStr = ((CityEntity) items.get(i)).getNameSort();
            // Row 0 is compared against a single space, so it starts a group unless its own key is
            // a single space.
            String previousStr = (i - 1) >= 0 ? ((CityEntity) items.get(i - 1)).getNameSort() : " ";
            if (!previousStr.equals(currentStr)) {
                String name = ((CityEntity) items.get(i)).getNameSort();
                cityList.sectionMap.put(name, i);
                cityList.letters[i] = name;
            }
        }
    }
    
    public int getCount() {
        return cities.size();
    }
    
    public Object getItem(int position) {
        return cities.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pubblico_city_list_item, null);
            holder = new ViewHolder(this);
            holder.header = (TextView) convertView.findViewById(R.id.header1);
            holder.name = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(((CityEntity) cities.get(position)).getCityName());
        String header = ((CityEntity) cities.get(position)).getNameSort();
        String preHeader = (position - 1) >= 0 ? ((CityEntity) cities.get(position - 1)).getNameSort() : " ";
        if (!preHeader.equals(header)) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(header);
        } else {
            // GONE rather than INVISIBLE, so a recycled row that was a header takes no space when
            // it falls mid-group.
            holder.header.setVisibility(View.GONE);
        }
        return convertView;
    }

    final CityList cityList;
    private LayoutInflater inflater;
    private List cities;
}
