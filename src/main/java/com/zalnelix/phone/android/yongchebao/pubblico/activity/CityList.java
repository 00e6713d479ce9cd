/*
 * City picker that shows the user's current city at the top and every city from a bundled SQLite
 * database below, with a letter index beside the list. setupViews copies the database into place,
 * reads all rows sorted by NameSort into memory and closes it, then adds a non-touchable overlay
 * TextView straight to the window manager before building the adapter. Picking a city returns its
 * name as the "city" extra with RESULT_OK and finishes; overlayShown makes sure the overlay is
 * removed once, either in selectCity or in onDestroy.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.pubblico.common.YcbApp;
import com.zalnelix.phone.android.yongchebao.pubblico.db.CityDatabaseHelper;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.entity.CityEntity;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityList extends BaseActivity  {
	
	private WindowManager.LayoutParams overlayParams;
	private SQLiteDatabase database;
	private BaseAdapter adapter;
	private ArrayList cities;
	ListView listView;
	private WindowManager windowManager;
	TextView overlayView;
	private LetterListView letterListView;
	HashMap sectionMap;
	String[] letters;
	Handler handler;
	HideIndexRunnable hideRunnable;
	/**
	 * True only while overlayView is attached to the window manager; selectCity clears it after
	 * removing the view so onDestroy does not remove it a second time.
	 */
	private boolean overlayShown = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pubblico_city_list_activity);
        
        init();
    }
    
    private void init() {
        setupViews();
    }
    
    private void setupViews() {
    	setTitle("城市列表");
        showBackButton();
        TextView cityNameTextView;      
        
        TextView locatedTitleTextView = (TextView)findViewById(R.id.pubblico_locate_title_tv);
        
        // Without a current address the located-city row keeps its layout defaults and gets no
        // click listener; only its title text changes.
        if (LocationTracker.getCurrentAddress() != null) {
        	cityNameTextView = (TextView) findViewById(R.id.pubblico_locate_cityname_tv);
            
        	// A stored user code wins over the located locality, and only its first
        	// space-separated part is shown: "Hangzhou 0571" shows "Hangzhou".
        	String localCity = ((YcbApp)this.getApplication()).getUserCode();
        	if( localCity == null){
        		if( LocationTracker.getCurrentAddress() != null ){
        			localCity =  LocationTracker.getCurrentAddress().getLocality();
        		}
        		else{
        			localCity = "未知";
        		}
        	}
        	else{
        		String[] userCodes = localCity.split(" ");
        		localCity = userCodes[0];
        	}
            cityNameTextView.setText(localCity);
            
            View cityLayout = findViewById(R.id.pubblico_locate_city_ll);
            cityLayout.setOnClickListener(new LocateCityClickListener(this));
            
        }else{
            locatedTitleTextView.setText("没有定位到您所在的城市");
        }
        
        listView = (ListView)findViewById(R.id.pubblico_cities_lv);
        letterListView = (LetterListView)findViewById(R.id.city_list_city_name_llv);
        
        // prepareDirectory and copyDatabase must run before the open below, which expects
        // china_city_name.db inside databaseDir.
        final CityDatabaseHelper databaseHelper = new CityDatabaseHelper(this);
        databaseHelper.prepareDirectory();
        databaseHelper.copyDatabase();
        database = SQLiteDatabase.openOrCreateDatabase(CityDatabaseHelper.databaseDir + "/" + "china_city_name.db", null);
        cities = loadCities();
        // Every row is already in cities, so the database can close before the adapter is built.
        database.close();
        letterListView.setOnTouchingLetterChangedListener(new CityLetterListener(this));
        
        sectionMap = new HashMap();
        handler = new Handler();
        hideRunnable = new HideIndexRunnable(this);
        
        showLetterOverlay();
        
        setupAdapter(cities);

        listView.setOnItemClickListener(new CityItemClickListener(this));
        
    }
    
    
    
    
    protected void selectCity(String cityName) {
    	// Names failing StringUtil.isNotEmpty(cityName, true) are returned as 未知.
    	if (!StringUtil.isNotEmpty(cityName, true)) {
			cityName = "未知";
		}
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayView);
        overlayShown = false;
        Logger.info(cityName);
        
        Intent intent = new Intent();
        
        intent.putExtra("city", cityName);
        
        setResult(Activity.RESULT_OK, intent);
        this.finish();
        
	}

	private ArrayList loadCities() {
        ArrayList cities = new ArrayList();
        // moveToPosition walks every row by index; an empty table gives an empty list, not null.
        final Cursor cursor = database.rawQuery("SELECT * FROM T_City ORDER BY NameSort", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            CityEntity city = new CityEntity();
            city.setCityName(cursor.getString(cursor.getColumnIndex("CityName")));
            city.setNameSort(cursor.getString(cursor.getColumnIndex("NameSort")));
            cities.add(city);
        }
        cursor.close();
        return cities;
    }
    
    private void setupAdapter(List list) {
        // A null list leaves the list view with no adapter.
        if (list != null) {
            adapter = new CityListAdapter(this, this, list);
            listView.setAdapter(adapter);
        }
    }
    
    private void showLetterOverlay() {
        overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayView.setVisibility(View.INVISIBLE);
        int type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // NOT_FOCUSABLE and NOT_TOUCHABLE let keys and touches pass through to the activity below;
        // this TYPE_APPLICATION window belongs to the activity, so it has to be removed before the
        // activity is destroyed.
        overlayParams = new WindowManager.LayoutParams(
        		WindowManager.LayoutParams.WRAP_CONTENT,
        		WindowManager.LayoutParams.WRAP_CONTENT,
                type, 
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, overlayParams);
        overlayShown = true;
    }

    /**
     * Leaving with the back button chooses no city, so the overlay window still attached goes here.
     */
    @Override
    protected void onDestroy() {
        if (overlayShown) {
            windowManager.removeView(overlayView);
            overlayShown = false;
        }
        super.onDestroy();
    }
}
