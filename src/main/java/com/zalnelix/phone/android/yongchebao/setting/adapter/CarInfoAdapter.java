/*
 * Lists the user's cars, one row each with name, number and purchase date. In edit mode each row's
 * delete button is shown and given a DeleteClickListener for that row's car, which reports the
 * car's id through the handler passed to the constructor. getView reads editMode each time it
 * binds a row, so rows show a new mode only once the list view binds them again.
 */
package com.zalnelix.phone.android.yongchebao.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.setting.entity.CarInfo;

import java.util.List;

/**
 * 我的爱车Adapter
 */
public class CarInfoAdapter extends BaseAdapter
{

	private Context context;
	private List cars = null;
	private boolean editMode = false;
	/**
	 * Receives delete requests; DeleteClickListener reads this field directly.
	 */
	Handler handler;

	/**
	 * cars stays null for null data, so getCount, getItem and clear throw NullPointerException
	 * until setCars supplies a list.
	 */
	public CarInfoAdapter(Context context, List data, Handler handler)
	{
		this.context = context;
		if (data != null)
		{
			this.cars = data;
		}
		this.handler = handler;
	}

	public boolean isEditMode()
	{
		return editMode;
	}

	public void setEditMode(boolean editMode)
	{
		this.editMode = editMode;
	}

	public List getCars()
	{
		return cars;
	}

	public void setCars(List data)
	{
		this.cars = data;
	}

	/**
	 * Empties the very list passed in or returned by getCars, because the adapter keeps a
	 * reference and not a copy.
	 */
	public void clear()
	{
		cars.clear();
	}

	public int getCount()
	{
		return cars.size();
	}

	public Object getItem(int position)
	{
		return cars.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		CarInfo car = (CarInfo) cars.get(position);
		CarInfoViewHolder holder = null;
		if (convertView == null)
		{
			holder = new CarInfoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_car_line, null);
			holder.name = (TextView) convertView.findViewById(R.id.car_info);
			holder.number = (TextView) convertView.findViewById(R.id.my_car_num);
			holder.buyDate = (TextView) convertView.findViewById(R.id.my_car_date);
			holder.deleteButton = (Button) convertView.findViewById(R.id.my_car_del);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CarInfoViewHolder) convertView.getTag();
		}
		
		holder.name.setText(car.getCarName());
		holder.number.setText(car.getCarNumber());
		holder.buyDate.setText(car.getBuyDate());
		// A fresh listener for the current car is set on each bind in edit mode, so a recycled row
		// never deletes its previous car. Otherwise the button is only hidden.
		if(this.editMode)
		{
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, car));
		}
		else
		{
			holder.deleteButton.setVisibility(View.GONE);
		}
		return convertView;
	}

}
