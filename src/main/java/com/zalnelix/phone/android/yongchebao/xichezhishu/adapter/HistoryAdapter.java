/*
 * Backs the wash history list with yyyy-MM-dd date strings. getView reuses row views through
 * ViewHolder, shows the delete or the view button according to editMode, and binds listeners that
 * carry the row's date. Deletes go to the database and are announced through the handler, while
 * viewing opens the date's screenshot file.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.xichezhishu.c.HistoryConstants;
import com.zalnelix.phone.android.yongchebao.xichezhishu.d.HistoryDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 洗车历史的ListView用到的适配器类。 其中持有Context，List，HistoryDao引用。 实现方法包括自定义的设置适配器数据、
 * 设置编辑模式或非编辑模式、清空数据，以及BaseAdadpter的getCount，getItem，getItemId，getView。
 */
public class HistoryAdapter extends BaseAdapter {

	/** 当前适配器的上下文 */
	private Context context;

	/** 洗车历史数据库Dao */
	HistoryDao database;

	/** 用来显示的数据集List<date>,date的格式为yyyy-MM-dd */
	private List items = new ArrayList();

	/** 是否为编辑模式，为false表示非编辑模式,为true表示编辑模式 */
	boolean editMode = false;
	/**
	 * Receives the message sent after a row is deleted; the adapter only passes it on.
	 */
	Handler handler;

	public void setItems(List list) {
		// Keeps the caller's list object without asking for a refresh, and unlike the constructor
		// it does not replace null with an empty list.
		this.items = list;
	}

	public HistoryAdapter(Context context, List list,
			Handler handler) {
		this.context = context;
		// A null list leaves the empty default in place, so getCount returns 0.
		if (list != null) {
			this.items = list;
		}
		Logger.info("洗车历史数据库数据：：" + list);
		this.database = new HistoryDao(context);
		this.handler = handler;
	}

	/** 清空本地数据 */
	public void clear() {
		// Empties the list in place, which also empties a list the caller passed in.
		items.clear();
	}

	/** 设置编辑模式或非编辑模式，编辑模式用于数据清除 */
	public void setEditMode(boolean editMode) {
		if (editMode) {
			this.editMode = true;
		} else {
			this.editMode = false;
		}
	}

	/** 返回本地数据的数目 */
	public int getCount() {
		return items.size();
	}

	/** 返回本地数据的指定id的数据 */
	public Object getItem(int position) {
		return items.get(position);
	}

	/** 返回本地数据指定id的id */
	public long getItemId(int position) {
		return position;
	}

	/** 返回指定id的视图view */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder dataViewHolder;
		final String date = (String) items.get(position);

		if (convertView == null) {
			dataViewHolder = new ViewHolder();
			// Inflation and view lookups happen only for new rows; reused rows take their views
			// from the tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_history, null);
			dataViewHolder.text = ((TextView) convertView
					.findViewById(R.id.history_item_text));

			dataViewHolder.deleteButton = ((Button) convertView
					.findViewById(R.id.history_item_cancel));

			dataViewHolder.actionButton = ((Button) convertView
					.findViewById(R.id.history_item_watch));

			convertView.setTag(dataViewHolder);
		} else {
			dataViewHolder = (ViewHolder) convertView.getTag();
		}

		dataViewHolder.text.setText(date + "  " + "洗过车");
		// Exactly one button shows per row: delete in edit mode, view otherwise.
		dataViewHolder.deleteButton.setVisibility(editMode ? View.VISIBLE
				: View.GONE);
		dataViewHolder.actionButton.setVisibility(!editMode ? View.VISIBLE
				: View.GONE);

		// Listeners are set on every call, because a reused row would otherwise keep the date of
		// the row it showed before.
		dataViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, date));
		dataViewHolder.actionButton.setOnClickListener(new ShowImageClickListener(this, date));
		convertView.setOnClickListener(new ItemClickListener(this, date));
		return convertView;

	}

	/** 打开指定日期的洗车指数截图，不存在时提示 */
	void showScreenshot(String date) {
		// For a date D the file is the external storage directory followed by
		// HistoryConstants.imageDir and D.jpg.
		String path = Environment.getExternalStorageDirectory() + HistoryConstants.imageDir + date + ".jpg";
		File file = new File(path);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + path), "image/*");
			this.context.startActivity(intent);
		} else {
			ToastUtil.makeText(this.context, "洗车指数截图不存在", Toast.LENGTH_LONG).show();
		}
	}
}
