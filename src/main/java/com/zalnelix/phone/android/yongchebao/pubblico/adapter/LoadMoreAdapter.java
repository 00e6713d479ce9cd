/*
 * Base adapter for lists that grow page by page. The footer built here offers load more, and
 * loadingBar's visibility is the busy flag that both scroll listeners and ItemClickListener check
 * before calling onLoadMore. Subclasses create an ItemHolder per row view, and bind fills it. In
 * lazy mode getView starts an ImageLoadTask at once while the list is still. During a drag it
 * parks tasks in pendingTasks instead, and LoadMoreOnScrollStateListener runs them through
 * executePending once scrolling stops.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.ImageCache;
import com.zalnelix.phone.android.yongchebao.pubblico.util.BitmapUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Base list adapter with a "load more" footer. In lazy-load mode, row images load asynchronously,
 * are deferred during drags and are capped at poolSize queued tasks. Subclasses supply
 * createHolder.
 */
public abstract class LoadMoreAdapter extends BaseAdapter {

	/** 实际展示列表 */
	private ArrayList items = new ArrayList();

	/** 上下文 */
	private Context context;

	/** 布局文件 */
	private int layoutRes;

	/** 进度条 */
	ProgressBar loadingBar = null;

	/** 是否延迟加载图片 */
	private boolean lazyLoad = false;
	
	/** footer视图 */
	private LinearLayout footer = null;
	
	/** 待处理任务 */
	private LinkedBlockingQueue pendingTasks = null;
	
	/** 加载过程中的默认图片 */
	private Bitmap loadingImage = null;
	
	/** 图片不存在时的默认图片 */
	private Bitmap defaultImage = null;
	
	/** 待处理队列的最大容量 */
	private int poolSize = 10;
	
	/** 是否正在滚动 */
	boolean scrolling = false;

	/** listView事件监听 */
	LoadMoreCallback callback;
	
	/** 列表视图 */
	private ListView listView;

	/**
	 * 构造器。
	 * @param lazyLoad
	 * @param context
	 * @param items
	 * @param layoutRes
	 */
	public LoadMoreAdapter(
			boolean lazyLoad,
			Context context,
			ArrayList items,
			int layoutRes, 
			ListView listView) {
		
		this.context = context;
		this.layoutRes = layoutRes;
		// The caller's list is kept, not copied, so rows it appends appear after
		// notifyDataSetChanged.
		this.items = items;
		this.lazyLoad = lazyLoad;
		this.listView = listView;
		
		//添加加载提示
		this.footer = this.createFooter();
		// Added in the constructor, so the footer is on the ListView before this adapter can reach
		// setAdapter, which older Android versions require. Its data is null, which is how
		// ItemClickListener tells it apart from a row.
		listView.addFooterView(footer, null, true);
		//点击事件监听
		listView.setOnItemClickListener(new ItemClickListener(this));
		//是否延迟加载图片
		if(lazyLoad) {
			// Each branch installs its own scroll listener. Only the lazy one updates scrolling
			// and drains pendingTasks.
			this.setupLazyLoad();
		} else {
			this.setupScrollListener();
		}
	}

	/*
	 * (non-Javadoc)
	 * 获取列表长度
	 */
	public int getCount() {
		// The footer is not counted; ListView wraps this adapter and adds the footer after the
		// last item.
		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * 获取指定位置元素
	 */
	public Object getItem(int position) {
		return items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 获取指定位置元素的id
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 显示列表元素
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		View view;
		
		//是否使用了缓存
		if (convertView == null) {
			view = this.createItemView();
			holder = this.createHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemHolder)view.getTag();
		}

		// bind runs before the URL is read, so getUrl and getPosition describe the row being
		// shown, not the row the recycled view last held.
		holder.bind(items.get(position), position);
		
		//是否是延迟加载图片
		if (this.lazyLoad) {
			// A null or empty URL gets defaultImage. A non-lazy adapter does no image work in
			// getView.
			if(holder.getUrl() != null && !holder.getUrl().equals("")) {
				//是否已存在于缓存中，若存在直接使用
				if(ImageCache.getInstance().getBitmap(holder.getUrl(), false) != null) {
					holder.getImageView().setImageBitmap(ImageCache.getInstance()
							.getBitmap(holder.getUrl(), false));
				} else {
					//首先显示默认的加载图片
					holder.getImageView().setImageBitmap(this.loadingImage);
					//列表未滑动的情况下，直接执行加载图片任务
					if (!scrolling) {
						// While the list is still, every bind without a cached bitmap starts its
						// own task. ImageLoadTask checks the holder's position, so a task for a
						// row that has scrolled away leaves the newer row alone.
						new ImageLoadTask(this, position, holder).execute(new Void[0]);
					} else {
						//待处理队列模式，可设置最大加载数量
						if (pendingTasks.size() == this.poolSize 
								&& !this.isInPool(position)) {
							// For example, with rows 3 to 12 queued and row 13 shown while
							// dragging, row 3's task, which never ran, is removed and cancelled.
							ImageLoadTask task = (ImageLoadTask) pendingTasks.poll();
							task.cancel(true);
						}
						// Each position is queued at most once. A full queue has just given up its
						// oldest task, so the row now shown always finds room.
						if (!this.isInPool(position)) {
							Logger.debug("task at " + position + " add into pool");
							pendingTasks.offer(new ImageLoadTask(this, position, holder));
						}
					}
				}
			} else {
				//如果图片路径为空，显示默认图片
				holder.getImageView().setImageBitmap(this.defaultImage);
			}
		}
		return view;
	}

	/*
	 * (non-Javadoc)
	 * 创建ChildView
	 */
	private View createItemView() {
		return LayoutInflater.from(context).inflate(layoutRes, null);
	}

	/*
	 * (non-Javadoc)
	 * 抽象方法，创建item的holder类，在子类中实现
	 */
	public abstract ItemHolder createHolder(View itemView);

	/**
	 * 加载监听
	 */
	private void setupScrollListener() {
		listView.setOnScrollListener(new LoadMoreOnScrollListener(this));
	}
	
	/**
	 * 设置延迟加载
	 */
	private void setupLazyLoad() {
		this.scrolling = false;
		// The queue capacity equals poolSize, so offer cannot grow it further; getView frees a
		// slot first.
		this.pendingTasks = new LinkedBlockingQueue(poolSize);
		this.loadingImage = BitmapUtil.decodeResource(context, R.drawable.pubblico_loading_image);
		this.defaultImage = BitmapUtil.decodeResource(context, R.drawable.pubblico_default_image);
		// This listener sets scrolling true on a touch drag and false on idle. A fling keeps the
		// last value, so tasks keep queuing until idle.
		listView.setOnScrollListener(new LoadMoreOnScrollStateListener(this));
	}
	
	/**
	 * 设置加载过程中显示的图片
	 * @param loadingImage
	 */
	public void setLoadingImage(Bitmap loadingImage) {
		this.loadingImage = loadingImage;
	}
	
	/**
	 * 设置默认的显示图片
	 * @param defaultImage
	 */
	public void setDefaultImage(Bitmap defaultImage) {
		this.defaultImage = defaultImage;
	}
	
	/**
	 * 执行待加载任务
	 */
	public void executePending() {
		// Valid only in lazy mode, where pendingTasks exists. Each queued task leaves the queue
		// and is executed once, since an AsyncTask cannot be executed twice.
		while(pendingTasks.size() != 0) {
			ImageLoadTask task = (ImageLoadTask) pendingTasks.poll();
			task.execute(new Void[0]);
		}
	}
	
	/**
	 * 是否已存在于任务池中
	 * @param position  当前元素位置
	 * @return
	 */
	private boolean isInPool(int position) {
		// Linear scan over at most poolSize tasks, matching each task by the row it was made for.
		Iterator iterator = pendingTasks.iterator();
		while(iterator.hasNext()) {
			ImageLoadTask task = (ImageLoadTask) iterator.next();
			if(task.getPosition() == position) {
				Logger.debug("task "+position+" has in pool");
				return true;
			}
		}
		Logger.debug("task "+position+" not in pool");
		return false;
	}
	
	/**
	 * 设置点击事件的回调类
	 * @param callback
	 */
	public void setCallback(LoadMoreCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 创建Footer视图
	 * @return  视图布局
	 */
	private LinearLayout createFooter() {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundResource(R.drawable.pubblico_footer_bg);
		linearLayout.setTag("footer");
		
		AbsListView.LayoutParams linearLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setGravity(Gravity.CENTER);

		TextView loadMoreTextView = new TextView(context);
		loadMoreTextView.setVisibility(View.VISIBLE);
		loadMoreTextView.setTag("loadmore");
		loadMoreTextView.setText("加载更多");
		loadMoreTextView.setGravity(Gravity.CENTER);
		loadMoreTextView.setTextColor(0xff000000);
		loadMoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		loadMoreTextView.setPadding(10, 20, 10, 20);

		TextView loadingTextView = new TextView(context);
		loadingTextView.setTag("loading");
		loadingTextView.setText("加载数据中...");
		loadingTextView.setGravity(Gravity.CENTER);
		loadingTextView.setTextColor(0xff000000);
		loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		loadingTextView.setPadding(10, 20, 10, 20);

		// All three footer children start visible, so load more stays blocked until
		// showLoadMoreButton is first called.
		loadingBar = new ProgressBar(context);
		loadingBar.setTag("loadingbar");
		AbsListView.LayoutParams loadingParams = new AbsListView.LayoutParams(
				36, 36);
		loadingBar.setLayoutParams(loadingParams);

		linearLayout.addView(loadingBar);
		linearLayout.addView(loadMoreTextView);
		linearLayout.addView(loadingTextView);

		return linearLayout;
	}

	/**
	 * 加载更多按钮显示
	 */
	public void showLoadMoreButton() {
		// Hiding loadingBar here is what re-enables load more for the listeners and the footer
		// click.
		footer.findViewWithTag("loading").setVisibility(View.GONE);
		footer.findViewWithTag("loadingbar").setVisibility(View.GONE);
		footer.findViewWithTag("loadmore").setVisibility(View.VISIBLE);
	}

	/**
	 * 加载进度条显示
	 */
	public void showLoading() {
		// Call this when a load starts. The visible loadingBar stops further onLoadMore calls
		// until showLoadMoreButton.
		footer.findViewWithTag("loading").setVisibility(View.VISIBLE);
		footer.findViewWithTag("loadingbar").setVisibility(View.VISIBLE);
		footer.findViewWithTag("loadmore").setVisibility(View.GONE);
	}
}
