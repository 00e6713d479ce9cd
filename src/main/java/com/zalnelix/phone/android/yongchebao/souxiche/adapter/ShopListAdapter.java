/*
 * Binds a list of shop maps to list rows and reuses inflated rows through a ViewHolder kept in
 * each view's tag. Every bind fills in the name, address and phone, hides the address or phone for
 * an empty value, and attaches new listeners for address, phone, correction and detail taps. Those
 * listeners read context and callback straight from this adapter.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类说明：搜洗车界面商家列表Adapter
 */
public class ShopListAdapter extends BaseAdapter{
	Context context;
	PositionClickCallback callback;
	// 商户列表list
	private List items = new ArrayList();

	/**
	 * Keeps the caller's list itself, so any later changes the caller makes to it are what
	 * getCount and getView see.
	 */
	public ShopListAdapter(Context context, List items, final PositionClickCallback callback) {
		this.context = context;
		this.items = items;
		this.callback = callback;
	}

	public int getCount() {
        return items.size();
    }

	public Object getItem(int position) {
        return items.get(position);
    }

	/**
	 * The id is just the position, so it does not follow an item when the list is reordered.
	 */
	public long getItemId(int position) {
        return position;
    }

	public View getView(final int position, View convertView, ViewGroup parent) {
		final Map shopInfo = (Map) items.get( position );
		ViewHolder holder;
		if ( convertView == null ) {
			holder = new ViewHolder();
			// The context must be an Activity, because it is cast here to reach its layout
			// inflater.
			convertView = ((Activity) context).getLayoutInflater().inflate(	R.layout.shop_info, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.shop_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.shop_address);
			holder.telView = (TextView) convertView.findViewById( R.id.shop_tel );
			holder.telLayout = (ViewGroup) convertView.findViewById(R.id.shop_tel_layout);
			holder.addressLayout = (ViewGroup) convertView.findViewById(R.id.shop_address_layout);
			holder.correctLayout = (ViewGroup) convertView.findViewById(R.id.shop_correct);
			holder.detailLayout = (ViewGroup) convertView.findViewById(R.id.shop_detail);

			// 纠错加下划线
			TextView correctView = (TextView) holder.correctLayout.findViewById(R.id.txt_shop_correct);
			// Set only when the row is first inflated. The flag stays on the paint when the row is
			// recycled.
			correctView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameView.setText((CharSequence) shopInfo.get("storename_s"));

		// Only an exact empty string hides the row. A missing value is null, not "", so it falls
		// through to the else branch.
		if ("".equals(shopInfo.get("address_s"))) {
			holder.addressLayout.setVisibility(View.GONE);
		} else {
			holder.addressView.setText((CharSequence) shopInfo.get("address_s"));
			holder.addressLayout.setVisibility(View.VISIBLE);
			// Listeners are replaced on every bind. Otherwise a recycled row would keep the
			// position or shop of the item it showed before.
			holder.addressLayout.setOnClickListener(new CorrectClickListener(this, position));
		}

		if ("".equals(shopInfo.get("tel_s"))) {
			holder.telLayout.setVisibility(View.GONE);
		} else {
			holder.telView.setText((CharSequence) shopInfo.get("tel_s"));
			holder.telLayout.setVisibility(View.VISIBLE);
			holder.telLayout.setOnClickListener(new TelClickListener(this, shopInfo));
		}
		// 店铺纠错页面
		holder.correctLayout.setOnClickListener(new ShopCorrectClickListener(this, shopInfo));

		// 店铺详细页面
		holder.detailLayout.setOnClickListener(new ShopDetailClickListener(this, shopInfo));
		return convertView;
	}
}
