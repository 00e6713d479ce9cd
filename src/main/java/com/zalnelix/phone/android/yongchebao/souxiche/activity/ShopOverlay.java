/*
 * Supplies the info views, background and placement for the shop overlay on Home's map. Home is
 * held only through a SoftReference, so k and b return null once it is cleared, and e then skips
 * the map move. b wires each info view's shop row to a ShopItemClickListener. h places the view
 * using the marker drawable's height.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.mapapi.map.MapView;
import com.zalnelix.phone.android.yongchebao.R;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 商家地图标注
 */
class ShopOverlay extends com.amap.mapapi.map.v {
	private SoftReference<Home> homeRef = null;

	private int selectedIndex = 0;

	/**
	 * Read once from the marker drawable in the constructor, so h can offset the view by one
	 * marker height.
	 */
	private int markerHeight = 0;

	public ShopOverlay(Drawable marker, List items, Home home) {
		super(marker, items);
		markerHeight = marker.getIntrinsicHeight();
		homeRef = new SoftReference<Home>(home);
	}

	@Override
	protected Drawable k() {
		Home home = homeRef.get();
		if (home == null)
			return null;
		return home.getResources().getDrawable(R.drawable.marker_bg);
	}

	@Override
	protected View b(com.amap.mapapi.b.h item) {
		Home home = homeRef.get();
		if (home == null)
			return null;

		// The item's b() value fills the title and also becomes the shop name passed on with j()
		// as the shop id.
		View view = home.getLayoutInflater().inflate(R.layout.tap_map_info, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView shopInfo = (TextView) view.findViewById(R.id.shop_info);
		title.setText(item.b());
		shopInfo.setText(item.c());
		LinearLayout container = (LinearLayout) view.findViewById(R.id.shop_item);
		String shopId = item.j();
		String shopName = item.b();
		container.setOnClickListener(new ShopItemClickListener(this, home, shopId, shopName));
		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.amap.mapapi.map.v#a(com.amap.mapapi.map.MapView)
	 */
	@Override
	public void a(MapView mapView) {
		super.a(mapView);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.amap.mapapi.map.v#h(int)
	 */
	@Override
	protected com.amap.mapapi.map.j h(int index) {
		// With a marker whose intrinsic height is 40, the offsets passed are 0 and -40.
		com.amap.mapapi.b.h marker = c(index);
		com.amap.mapapi.b.c point = marker.d();
		// 宽高包裹内容, 位于标注上方, 底部居中对齐
		return new com.amap.mapapi.map.j(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, point, 0, -markerHeight,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	@Override
	protected Drawable a(com.amap.mapapi.b.h item) {
		return super.a(item);
	}

	@Override
	protected boolean e(int index) {
		// The index is recorded even when Home has been cleared; only the map controller call
		// needs Home.
		selectedIndex = index;

		Home home = homeRef.get();
		if (home != null) {
			com.amap.mapapi.b.h item = c(index);
			home.mapController.b(item.d());
		}

		return super.e(index);
	}

	/**
	 * Returns the last index passed to e, or 0 before any call.
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}
}
