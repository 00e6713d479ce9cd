/*
 * Shows a shop's profile and lets the owner edit it: name, address, phone, service intro, opening
 * hours, up to six business-scope entries and a banner image. onCreate binds every view through
 * initViews and starts in view mode, and each onResume with a usable network calls loadShopInfo,
 * which uses a ShopInfoEntity passed in the intent or, for a logged-in user, starts
 * ShopInfoFetchStringTask. parseShopInfoResponse turns a JSON reply into shopInfo, flushViews
 * copies it into the views, and both load paths then start ShopInfoLoadServiceTypesTask. The
 * shared fields shopInfo, serviceTypes, editMode and imagePicked decide what the dialogs offer and
 * whether a resume reloads. pendingImageFile holds the last cropped banner file.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.common.DrawableImageLoader;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.setting.entity.ServiceType;
import com.zalnelix.phone.android.yongchebao.user.adapter.ServiceTypeAdapter;
import com.zalnelix.phone.android.yongchebao.user.adapter.ShopServiceAdapter;
import com.zalnelix.phone.android.yongchebao.user.avatar.AvatarPicker;
import com.zalnelix.phone.android.yongchebao.user.entity.ShopInfoEntity;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 商家信息维护
 * 
 */

public class ShopInfo extends BaseActivity implements View.OnClickListener {

	EditText nameEdit;
	EditText startTimeEdit;
	EditText endTimeEdit;
	EditText serviceIntroEdit;
	/**
	 * Six fixed slots for business-scope entries: flushViews fills them in order from the
	 * comma-split scope string, and collectBusinessScope joins the visible, non-empty ones back
	 * together.
	 */
	TextView scopeView1;
	TextView scopeView2;
	TextView scopeView3;
	TextView scopeView4;
	TextView scopeView5;
	TextView scopeView6;
	/**
	 * Add icons, one per slot; setEditMode shows one only in edit mode and only while its slot is
	 * empty.
	 */
	private ImageView add1;
	private ImageView add2;
	private ImageView add3;
	private ImageView add4;
	private ImageView add5;
	private ImageView add6;
	/**
	 * Remove icons, one per slot; shown only in edit mode while the slot has text, and clicking
	 * one empties the slot and swaps it back to its add icon.
	 */
	private ImageView remove1;
	private ImageView remove2;
	private ImageView remove3;
	private ImageView remove4;
	private ImageView remove5;
	private ImageView remove6;
	ImageView bannerView;
	ListView serviceList;
	/**
	 * Created and given its title and message in loadShopInfo before the network fetch starts;
	 * showAddressDialog and showPhoneDialog use their own local dialogs instead.
	 */
	LoadingDialog loadingDialog;
	ShopServiceAdapter shopAdapter;
	/**
	 * Built lazily on the first showServicePopup call and reused afterwards, so its list keeps the
	 * serviceTypes reference from that first call.
	 */
	PopupWindow servicePopup = null;
	ShopInfoEntity shopInfo;
	/**
	 * Raw list whose elements are cast to ServiceType when read; null or empty makes
	 * showServiceTypeDialog show a toast instead of a dialog.
	 */
	List serviceTypes;
	LoadingDialog dialog;

	TextView addressView;
	private TextView shopAddress;
	TextView telView;
	private TextView tel;
	private LinearLayout viewLayout;
	private LinearLayout editLayout;
	private LinearLayout headLayout;
	private LinearLayout addressRow;
	private LinearLayout telRow;
	private LinearLayout scopeRow;
	private LinearLayout tabBar;
	private Button viewTab;
	Button editTab;
	private Button scopeStatus;
	private Button scopeTv;
	private Button shopAddressMod;
	private Button shopTelMod;
	private Button serviceOkButton;
	private TextView nameLabel;
	
	/**
	 * Kept so that startShopInfoTask can cancel a fetch that is still running before starting a
	 * new one.
	 */
	private ShopInfoFetchStringTask task;
	/**
	 * Written only by setEditMode; while true, onResume skips the automatic reload, unless no shop
	 * data has arrived yet.
	 */
	boolean editMode = false;
	// 选图返回后为true，紧接的onResume时不再重新加载
	private boolean imagePicked = false;
	/**
	 * Because it is static, the last picked file outlives a recreation of this activity; a
	 * fresh start of the screen clears it, so an unsaved pick is not uploaded by a later save.
	 */
	static File pendingImageFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so anything the base class does with the
		// content view during its onCreate sees this layout. Views are bound here, once, so that a
		// pick result arriving before the first onResume finds them.
		setContentView(R.layout.user_shop_info);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			pendingImageFile = null;
		}
		initViews();
	}

	/**
	 * * 加载数据
	 * */
	private void loadShopInfo() {
		// 跳转指定的数据优先展示
		Intent intent = getIntent();
		// The extra is null when the caller passed no shop; that case falls through to the network
		// fetch or the login screen.
		shopInfo = (ShopInfoEntity) intent.getParcelableExtra("shop_info");
		if (shopInfo != null) {
			flushViews(shopInfo);
			// 还需要再次请求服务种类的目录信息
			new ShopInfoLoadServiceTypesTask(this).execute(new Void[0]);
		} else {
			// 检测登录状态
			if (!"".equals(userId) && !"".equals(userName)) {
				// 加载提示框
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setTitle("温馨提示");
				loadingDialog.setMessage("请求数据中...");
				// 请求服务数据
				startShopInfoTask();
			} else {
				// 跳转到登录界面
				Intent loginIntent = new Intent(activity, UserLogin.class);
				// finish() removes this screen, so going back from the login screen does not
				// return to an empty shop page.
				startActivity(loginIntent);
				finish();
			}
		}
	}

	/**
	 * Copies every field of the entity into the views; both the intent path and
	 * parseShopInfoResponse call it, and onResume does not call it again while an image pick
	 * result is pending.
	 */
	private void flushViews(ShopInfoEntity shopInfo) {
		// 将可编辑的东西写到text中
		addressView.setText(shopInfo.getAddress());
		telView.setText(shopInfo.getTel());
		serviceIntroEdit.setText(shopInfo.getServiceIntro());
		startTimeEdit.setText(shopInfo.getStartTime());
		endTimeEdit.setText(shopInfo.getEndTime());
		nameEdit.setText(shopInfo.getName());
		// 列出拆分的数组
		String[] bussineScopeStrs = shopInfo.getBusinessScope().split(",");
		// 展示背景头图
		String bannerUrl = shopInfo.getBanner();
		// TextUtils.isEmpty covers both null and "", so either shows the bundled default banner;
		// otherwise the image is loaded asynchronously and handed to ShopImageCallback.
		if (TextUtils.isEmpty(bannerUrl)) {
			bannerView.setImageResource(R.drawable.shop_banner_default);
		} else {
			new DrawableImageLoader().load(bannerUrl, new ShopImageCallback(
					this));
		}

		// 由于经营范围只有最多六个，所以直接把文本框列出来
		for (int i = 0; i < bussineScopeStrs.length; i++) {
			// The index picks the slot, e.g. "A,B" gives slots 1 and 2; an empty scope string
			// still splits into one empty entry, so slot 1 is made visible with no text; a seventh
			// or later entry only logs an error and is dropped.
			switch (i) {
			case 0:
				scopeView1.setText(bussineScopeStrs[i]);
				scopeView1.setVisibility(View.VISIBLE);
				break;
			case 1:
				scopeView2.setText(bussineScopeStrs[i]);
				scopeView2.setVisibility(View.VISIBLE);
				break;
			case 2:
				scopeView3.setText(bussineScopeStrs[i]);
				scopeView3.setVisibility(View.VISIBLE);
				break;
			case 3:
				scopeView4.setText(bussineScopeStrs[i]);
				scopeView4.setVisibility(View.VISIBLE);
				break;
			case 4:
				scopeView5.setText(bussineScopeStrs[i]);
				scopeView5.setVisibility(View.VISIBLE);
				break;
			case 5:
				scopeView6.setText(bussineScopeStrs[i]);
				scopeView6.setVisibility(View.VISIBLE);
				break;
			default:
				Logger.error("经营范围越界，超过六个，出现错误");
			}
		}
	}

	// 界面初始化
	private void initViews() {
		// 设置title
		setTitle("商家信息");
		showBackButton();
		// 右侧编辑按钮
		showRightTextButton("编辑", new ShopInfoButtonListener(this));

		// 快捷访问按钮,转动tab栏
		viewTab = (Button) findViewById(R.id.sshopinfo_tabbutton01);
		viewTab.setOnClickListener(this);
		editTab = (Button) findViewById(R.id.sshopinfo_tabbutton02);
		editTab.setOnClickListener(this);
		tabBar = (LinearLayout) findViewById(R.id.sshopinfo_layout_button);
		
		// 编辑框组
		nameEdit = ((EditText) findViewById(R.id.sshopinfo_ed_name));
		nameLabel = (TextView) findViewById(R.id.sshopinfo_name);
		
		// 商家地址
		addressView = (TextView) findViewById(R.id.sshopinfo_tv_address);
		shopAddress = (TextView) findViewById(R.id.supshipinfo_shopinfo_addres);
		
		// 联系电话
		telView = (TextView) findViewById(R.id.sshopinfo_tv_tel);
		tel = (TextView) findViewById(R.id.sshopinfo_shopinfo_tel);
		
		serviceIntroEdit = ((EditText) findViewById(R.id.sshopinfo_ed_depict));
		// The watcher receives the activity, so it can react to edits of the intro text.
		serviceIntroEdit.addTextChangedListener(new ShopInfoDescriptionWatcher(
				this));
		startTimeEdit = ((EditText) findViewById(R.id.sshopinfo_ed_starttime));
		endTimeEdit = ((EditText) findViewById(R.id.sshopinfo_ed_endtime));
		// 经营范围
		scopeView1 = (TextView) findViewById(R.id.sshopinfo_bussinesscope1);
		scopeView2 = (TextView) findViewById(R.id.sshopinfo_bussinesscope2);
		scopeView3 = (TextView) findViewById(R.id.sshopinfo_bussinesscope3);
		scopeView4 = (TextView) findViewById(R.id.sshopinfo_bussinesscope4);
		scopeView5 = (TextView) findViewById(R.id.sshopinfo_bussinesscope5);
		scopeView6 = (TextView) findViewById(R.id.sshopinfo_bussinesscope6);
		// 按钮增组
		add1 = (ImageView) findViewById(R.id.sshopinfo_bussinessadd1);
		add2 = (ImageView) findViewById(R.id.sshopinfo_bussinessadd2);
		add3 = (ImageView) findViewById(R.id.sshopinfo_bussinessadd3);
		add4 = (ImageView) findViewById(R.id.sshopinfo_bussinessadd4);
		add5 = (ImageView) findViewById(R.id.sshopinfo_bussinessadd5);
		add6 = (ImageView) findViewById(R.id.sshopinfo_bussinessadd6);
		add1.setOnClickListener(this);
		add2.setOnClickListener(this);
		add3.setOnClickListener(this);
		add4.setOnClickListener(this);
		add5.setOnClickListener(this);
		add6.setOnClickListener(this);
		remove1 = (ImageView) findViewById(R.id.sshopinfo_bussinessdel1);
		remove2 = (ImageView) findViewById(R.id.sshopinfo_bussinessdel2);
		remove3 = (ImageView) findViewById(R.id.sshopinfo_bussinessdel3);
		remove4 = (ImageView) findViewById(R.id.sshopinfo_bussinessdel4);
		remove5 = (ImageView) findViewById(R.id.sshopinfo_bussinessdel5);
		remove6 = (ImageView) findViewById(R.id.sshopinfo_bussinessdel6);
		remove1.setOnClickListener(this);
		remove2.setOnClickListener(this);
		remove3.setOnClickListener(this);
		remove4.setOnClickListener(this);
		remove5.setOnClickListener(this);
		remove6.setOnClickListener(this);
		
		// 设置两个状态下的显示
		viewLayout = (LinearLayout) findViewById(R.id.sshopinfo_layout_view);
		editLayout = (LinearLayout) findViewById(R.id.sshopinfo_layout_edit);
		serviceList = (ListView) findViewById(R.id.sshopinfo_ls_service);

		scopeStatus = (Button) findViewById(R.id.sshopinfo_bt_bussinesstatus);
		scopeTv = (Button) findViewById(R.id.sshopinfo_bt_bussinesstxt);
		// 商家地址相关
		addressRow = (LinearLayout) findViewById(R.id.supshipinfo_shopinfo_addres_layout);
		// Tapping the address row or the phone row goes to its own listener; each listener
		// receives this activity.
		addressRow.setOnClickListener(new ShopInfoFirstActionListener(this));
		telRow = (LinearLayout) findViewById(R.id.sshopinfo_shopinfo_tel_layout);
		telRow.setOnClickListener(new ShopInfoSecondActionListener(this));
		shopAddressMod = (Button) findViewById(R.id.sshopinfo_shopinfo_addres_bt);
		// The button inside the address row has a listener separate from the one on the row
		// itself.
		shopAddressMod
				.setOnClickListener(new ShopInfoLogoutClickListener(this));
		scopeRow = (LinearLayout) findViewById(R.id.sshopinfo_bussinesstatus);
		shopTelMod = (Button) findViewById(R.id.sshopinfo_shopinfo_tel_bt);
		shopTelMod.setOnClickListener(new ShopInfoAccessClickListener(this));

		// 商家头图
		bannerView = (ImageView) findViewById(R.id.shopinfo_photo_image);
		headLayout = (LinearLayout) findViewById(R.id.shopinfo_photo_layout);
		// Tapping the banner area goes to ShopInfoDelegateClickListener; its result arrives later
		// through onActivityResult.
		headLayout.setOnClickListener(new ShopInfoDelegateClickListener(this));
		// 设置默认展示模式
		setEditMode(false);
	}

	// 拼接可见的经营范围，以逗号分隔
	final String collectBusinessScope() {
		// Example: slots "A", "" and "C", all visible, build "A,C,", and the trailing comma is
		// then cut to give "A,C". A hidden slot is skipped even when it has text.
		StringBuilder sb = new StringBuilder();
		if ((scopeView1.getVisibility() == View.VISIBLE)
				&& !TextUtils.isEmpty(scopeView1.getText())) {
			sb.append(scopeView1.getText().toString() + ",");
		}

		if ((scopeView2.getVisibility() == View.VISIBLE)
				&& !TextUtils.isEmpty(scopeView2.getText())) {
			sb.append(scopeView2.getText().toString() + ",");
		}
		if ((scopeView3.getVisibility() == View.VISIBLE)
				&& !TextUtils.isEmpty(scopeView3.getText())) {
			sb.append(scopeView3.getText().toString() + ",");
		}

		if ((scopeView4.getVisibility() == View.VISIBLE)
				&& !TextUtils.isEmpty(scopeView4.getText())) {
			sb.append(scopeView4.getText().toString() + ",");
		}
		if ((scopeView5.getVisibility() == View.VISIBLE)
				&& !TextUtils.isEmpty(scopeView5.getText())) {
			sb.append(scopeView5.getText().toString() + ",");
		}
		if ((scopeView6.getVisibility() == View.VISIBLE)
				&& !TextUtils.isEmpty(scopeView6.getText())) {
			sb.append(scopeView6.getText().toString() + ",");
		}
		String result = sb.toString();

		// When StringUtil reports the joined text as empty, the method returns "", so callers
		// never get null.
		if (!StringUtil.isNotEmpty(result)) {
			result = "";
		} else {
			// Every appended entry ends with a comma, so a non-empty result always ends with one
			// and this trim always runs.
			if (result.lastIndexOf(',') == result.length() - 1) {
				result = result.substring(0, result.length() - 1);
				Logger.info(result);
			}
		}
		return result;
	}

	/**
	 * 
	 * 展示服务种类的弹出框
	 * 
	 * @param view
	 */
	void showServicePopup(View view) {
		// The popup, its adapter and its OK listener are created once; later calls only show it
		// again.
		if (servicePopup == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View showView = layoutInflater.inflate(
					R.layout.popwindow_shopinfo_add, null);
			ListView list = (ListView) showView
					.findViewById(R.id.ppservice_ls_list);
			ServiceTypeAdapter serviceTypeAdapter = new ServiceTypeAdapter(this, serviceTypes);
			list.setAdapter(serviceTypeAdapter);
			serviceOkButton = (Button) showView.findViewById(R.id.ppservice_bt_ok);
			serviceOkButton.setOnClickListener(new ShopInfoServiceAddListener(this, serviceTypeAdapter));
			servicePopup = new PopupWindow(showView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Focusable plus outside-touchable with a non-null background lets a touch outside the
			// popup dismiss it.
			servicePopup.setFocusable(true);
			servicePopup.setOutsideTouchable(true);
			servicePopup.setBackgroundDrawable(new BitmapDrawable());
		}
		// 显示位置，基于传递进来的窗体
		servicePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * Also records the mode in editMode and applies it to the name, intro and time fields.
	 */
	protected void setEditMode(boolean isEditable) {
		// The flag is stored first, so onResume sees the new mode even if the rest of the method
		// is still applying it.
		editMode = isEditable;
		int status = isEditable ? View.VISIBLE : View.GONE;
		nameLabel.setVisibility(status);
		// 商家地址
		shopAddress.setVisibility(status);
		// 联系电话
		tel.setVisibility(status);
		// 经营范围相关
		scopeStatus.setVisibility(status);
		scopeTv.setVisibility(status);
		scopeRow.setVisibility(status);

		nameEdit.setEnabled(isEditable);
		serviceIntroEdit.setEnabled(isEditable);
		startTimeEdit.setEnabled(isEditable);
		endTimeEdit.setEnabled(isEditable);
		// TYPE_NULL keeps the soft keyboard from opening, so the time fields only change through
		// the focus listeners set below.
		startTimeEdit.setInputType(InputType.TYPE_NULL);// 设置不能手动输入
		endTimeEdit.setInputType(InputType.TYPE_NULL);
		// The start field and the end field get different listener classes; each call replaces the
		// listener set by the previous call.
		startTimeEdit.setOnFocusChangeListener(new ShopFocusListener(this));
		endTimeEdit.setOnFocusChangeListener(new ShopInfoFocusListener(this));
		// Each slot shows exactly one icon in edit mode, add when its text is empty and remove
		// when it has text; in view mode both icons of every slot are hidden.
		if (scopeView1.getText() == null
				|| "".equals(scopeView1.getText())) {
			remove1.setVisibility(View.GONE);
			add1.setVisibility(isEditable ? View.VISIBLE : View.GONE);
		} else {
			remove1.setVisibility(isEditable ? View.VISIBLE : View.GONE);
			add1.setVisibility(View.GONE);
		}
		if (scopeView2.getText() == null
				|| "".equals(scopeView2.getText())) {
			remove2.setVisibility(View.GONE);
			add2.setVisibility(isEditable ? View.VISIBLE : View.GONE);
		} else {
			remove2.setVisibility(isEditable ? View.VISIBLE : View.GONE);
			add2.setVisibility(View.GONE);
		}
		if (scopeView3.getText() == null
				|| "".equals(scopeView3.getText())) {
			remove3.setVisibility(View.GONE);
			add3.setVisibility(isEditable ? View.VISIBLE : View.GONE);
		} else {
			remove3.setVisibility(isEditable ? View.VISIBLE : View.GONE);
			add3.setVisibility(View.GONE);
		}
		if (scopeView4.getText() == null
				|| "".equals(scopeView4.getText())) {
			remove4.setVisibility(View.GONE);
			add4.setVisibility(isEditable ? View.VISIBLE : View.GONE);
		} else {
			remove4.setVisibility(isEditable ? View.VISIBLE : View.GONE);
			add4.setVisibility(View.GONE);
		}
		if (scopeView5.getText() == null
				|| "".equals(scopeView5.getText())) {
			remove5.setVisibility(View.GONE);
			add5.setVisibility(isEditable ? View.VISIBLE : View.GONE);
		} else {
			remove5.setVisibility(isEditable ? View.VISIBLE : View.GONE);
			add5.setVisibility(View.GONE);
		}
		if (scopeView6.getText() == null
				|| "".equals(scopeView6.getText())) {
			remove6.setVisibility(View.GONE);
			add6.setVisibility(isEditable ? View.VISIBLE : View.GONE);
		} else {
			remove6.setVisibility(isEditable ? View.VISIBLE : View.GONE);
			add6.setVisibility(View.GONE);
		}
	}

	// 弹出时间选择器，默认为当前时间
	void showTimePicker(View view) {
		// The picker opens at the current hour and minute in 24-hour form; the listener receives
		// the tapped view so it knows which field to fill.
		Calendar instance = Calendar.getInstance(Locale.CHINESE);
		int hourOfDay = instance.get(Calendar.HOUR_OF_DAY);
		int minute = instance.get(Calendar.MINUTE);
		TimePickerDialog timePickerDialog = new TimePickerDialog(this,
				new ShopInfoTimeListener(this, view), hourOfDay, minute, true);
		timePickerDialog.show();
	}

	// 展示服务种类的对话框
	private void showServiceTypeDialog(View scopeView, final View addIcon, final View removeIcon) {
		// 通过builder来生成对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// names[i] is taken from serviceTypes.get(i), so a position chosen in the dialog maps back
		// to the same list index.
		if (serviceTypes != null && serviceTypes.size()>0) {
			final String[] names = new String[serviceTypes.size()];
			for (int i = 0; i < serviceTypes.size(); i++) {
				names[i] = ((ServiceType) serviceTypes.get(i)).getServiceTypeName();
			}
			// -1 means no item is preselected; the listener receives the slot, both icons and the
			// names so it can fill the slot and swap the icons.
			builder.setSingleChoiceItems(names, -1,
					new ServiceTypeClickListener(this, scopeView, addIcon, removeIcon, names));
			AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			showToast("服务类型数据加载失败");
			return;
		}
	}

	public void parseShopInfoResponse(String result) {
		// Reply shape: "state" "0" means success and "data" holds the shop JSON; any other state
		// shows "msg" and returns before the service types are requested.
		if (StringUtil.isNotEmpty(result, true)) {
			try {
				JSONObject object = new JSONObject(result);
				String state = object.optString("state", "");
				if ("0".equals(state)) {
					String data = object.optString("data", "");
					shopInfo = ShopInfoEntity.jsonToEntity(data);
				} else {
					String msgString = object.optString("msg", "");
					ToastUtil.makeText(this, msgString, Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				Logger.error(e.toString());
				ToastUtil.makeText(this, "数据解析异常", Toast.LENGTH_SHORT).show();
				return;
			}
			// 重新展示界面
			if (shopInfo != null) {
				// If jsonToEntity returns null, the views keep their old content, but the
				// service-type request below still runs.
				flushViews(shopInfo);
			}
			// 加载完了之后还需要再加载服务类型的信息
			new ShopInfoLoadServiceTypesTask(this).execute(new Void[0]);

		} else {
			ToastUtil.makeText(this, "数据请求异常", Toast.LENGTH_SHORT).show();
		}
	}

	private void startShopInfoTask() {
		// Only a RUNNING task is cancelled; cancel(true) may interrupt its background thread. A
		// new instance is created because an AsyncTask can be executed only once.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
		task = new ShopInfoFetchStringTask(this);
		task.execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		// The two tabs switch the background and the visible layout; each add case passes the
		// clicked icon as addIcon, and each delete case empties its slot and swaps its icons.
		switch (v.getId()) {
		case R.id.sshopinfo_tabbutton01:
			tabBar.setBackgroundResource(R.drawable.shopinfo_viewtab);
			viewLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
			break;

		case R.id.sshopinfo_tabbutton02:
			tabBar.setBackgroundResource(R.drawable.shopinfo_edittab);
			viewLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.sshopinfo_bussinessadd1:
			showServiceTypeDialog(scopeView1, v, remove1);

			break;
		case R.id.sshopinfo_bussinessdel1:
			// 删除1的内容
			scopeView1.setText("");
			add1.setVisibility(View.VISIBLE);
			remove1.setVisibility(View.GONE);
			break;
		case R.id.sshopinfo_bussinessadd2:
			showServiceTypeDialog(scopeView2, v, remove2);
			break;
		case R.id.sshopinfo_bussinessdel2:
			// 删除2的内容
			scopeView2.setText("");
			add2.setVisibility(View.VISIBLE);
			remove2.setVisibility(View.GONE);
			break;
		case R.id.sshopinfo_bussinessadd3:
			showServiceTypeDialog(scopeView3, v, remove3);
			break;
		case R.id.sshopinfo_bussinessdel3:
			// 删除3的内容
			scopeView3.setText("");
			add3.setVisibility(View.VISIBLE);
			remove3.setVisibility(View.GONE);
			break;
		case R.id.sshopinfo_bussinessadd4:
			showServiceTypeDialog(scopeView4, v, remove4);
			break;
		case R.id.sshopinfo_bussinessdel4:
			// 删除4的内容
			scopeView4.setText("");
			add4.setVisibility(View.VISIBLE);
			remove4.setVisibility(View.GONE);
			break;
		case R.id.sshopinfo_bussinessadd5:
			showServiceTypeDialog(scopeView5, v, remove5);
			break;
		case R.id.sshopinfo_bussinessdel5:
			// 删除5的内容
			scopeView5.setText("");
			add5.setVisibility(View.VISIBLE);
			remove5.setVisibility(View.GONE);
			break;
		case R.id.sshopinfo_bussinessadd6:
			showServiceTypeDialog(scopeView6, v, remove6);
			break;
		case R.id.sshopinfo_bussinessdel6:
			// 删除6的内容
			scopeView6.setText("");
			add6.setVisibility(View.VISIBLE);
			remove6.setVisibility(View.GONE);
			break;
		default:
			Logger.info("不处理这次点击。。。");
		}
	}

	/**
	 * * 展示商家地址对话框
	 * */
	final void showAddressDialog() {
		// A local dialog, separate from the loadingDialog field; the content layout must be set
		// before findViewById, or the buttons and the edit box are not there yet.
		LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.setTitle("请输入新的地址");
		loadingDialog.setContentLayout(R.layout.layout_dialog_modify_address);
		Button ok = (Button) loadingDialog.findViewById(R.id.address_modify_ok);
		Button cancel = (Button) loadingDialog.findViewById(R.id.address_modify_cancel);
		EditText ed = (EditText) loadingDialog.findViewById(R.id.address_modify_ed);
		// OK receives the edit box and the dialog, so it can read the new address and close the
		// dialog; cancel gets the dialog for the same reason.
		ok.setOnClickListener(new AddressConfirmListener(this, ed, loadingDialog));
		cancel.setOnClickListener(new ShopInfoCancelListener(this, loadingDialog));
		loadingDialog.show();
	}

	/**
	 * 显示更新电话dialog
	 */
	final void showPhoneDialog() {
		LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.setTitle("请输入新的联系电话");
		loadingDialog.setContentLayout(R.layout.layout_dialog_modify_tel);
		Button ok = (Button) loadingDialog.findViewById(R.id.tel_modify_ok);
		Button cancel = (Button) loadingDialog.findViewById(R.id.tel_modify_cancel);
		EditText ed = (EditText) loadingDialog.findViewById(R.id.tel_modify_ed);
		// Same pattern as the address dialog, with the phone layout and its own confirm and close
		// listeners.
		ok.setOnClickListener(new PhoneConfirmListener(this, ed, loadingDialog));
		cancel.setOnClickListener(new ShopInfoCloseListener(this, loadingDialog));
		loadingDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; setting imagePicked here stops the next onResume
		// from reloading the shop data.
		if (Activity.RESULT_OK == resultCode) {
			imagePicked = true;			
			// Both AvatarPicker calls get the same requestCode; each successful result replaces
			// pendingImageFile with the return value of showCropResult, which was also given
			// bannerView.
			AvatarPicker.handlePickResult(requestCode, this, data);		
			pendingImageFile = AvatarPicker.showCropResult(requestCode, data,
					bannerView);

			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// With no connection an error is shown and nothing loads; being connected but neither on
		// Wi-Fi nor on mobile data shows the same error.
		if (!NetworkUtil.isConnected(this)) {
			ActivityUtils.showNetworkError(this);
		} else {
			if (NetworkUtil.isWifi(this)
					|| NetworkUtil.isMobile(this)) {
				// 选图返回之后或编辑中不做自动刷新
				if ((!imagePicked && !editMode) || shopInfo == null) {
					// Runs on every resume, unless an image was just picked or the fields are being
					// edited, and always while no shop data has arrived. It requests the data again.
					loadShopInfo();
				}
				// Cleared after the check, so a pick skips only the first resume that follows it.
				imagePicked = false;
			} else {
				ActivityUtils.showNetworkError(this);
			}
		}
	}

}
