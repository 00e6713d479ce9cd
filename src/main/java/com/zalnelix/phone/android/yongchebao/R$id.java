package com.zalnelix.phone.android.yongchebao;

/**
 * Each field is a compile-time constant, so the Java compiler copies its number into every class
 * that reads it. Changing a value here has no effect on classes that are not recompiled; they keep
 * the old number. Being constants, these ids can also serve as switch case labels.
 */
public final class R$id
{
    /**
     * Fields are sorted by name, with capitalised names before lowercase ones, so ImageButtonRight
     * comes before alpha. The values do not follow that order (ImageButtonRight is 2131099813, the
     * next field LinearLayoutPoi is 2131099809). Moving a declaration changes nothing; only the
     * number counts.
     */
    public static final int ImageButtonRight = 2131099813;
    public static final int LinearLayoutPoi = 2131099809;
    public static final int PoiAddress = 2131099811;
    public static final int PoiName = 2131099810;
    /**
     * alpha, bottom, top, triangle, underline, name and number are plain int ids like the rest.
     * Their short names give no sign of which views carry them, so rename them only together with
     * every reference.
     */
    public static final int alpha = 2131099669;
    public static final int app_desc = 2131099701;
    public static final int app_desc_app_layout = 2131099699;
    public static final int app_title = 2131099700;
    public static final int back_button = 2131099691;
    public static final int bottom = 2131099651;
    public static final int btn_back = 2131099666;
    public static final int btn_cancel = 2131099678;
    public static final int btn_car_owner_reg = 2131099922;
    public static final int btn_confirm = 2131099842;
    public static final int btn_go_login = 2131099899;
    public static final int btn_left = 2131099665;
    public static final int btn_list = 2131099789;
    public static final int btn_login = 2131099843;
    public static final int btn_ok = 2131099677;
    public static final int btn_prepare = 2131099679;
    public static final int btn_right = 2131099668;
    public static final int btn_shop_reg = 2131099923;
    public static final int chk_auto_login = 2131099920;
    public static final int cityLetterListView = 2131099658;
    public static final int city_layout = 2131099656;
    public static final int city_list = 2131099657;
    public static final int default_dialog_content_txt = 2131099675;
    public static final int detail_info_relativeLayout = 2131099687;
    public static final int detail_info_txt = 2131099690;
    public static final int detail_info_txt_scrollView = 2131099688;
    public static final int detail_info_view_button = 2131099689;
    public static final int detail_title = 2131099686;
    public static final int detail_title_LinearLayout = 2131099685;
    public static final int dialog_close = 2131099662;
    public static final int dialog_content = 2131099664;
    public static final int dialog_left_btn = 2131099661;
    public static final int dialog_title_txt = 2131099663;
    public static final int edt_company_address = 2131099897;
    public static final int edt_company_name = 2131099896;
    public static final int edt_company_tel = 2131099898;
    public static final int edt_name = 2131099839;
    public static final int edt_passwd = 2131099840;
    public static final int edt_repeat_passwd = 2131099841;
    public static final int edt_search = 2131099787;
    public static final int fade_line = 2131099673;
    public static final int feedback_phone = 2131099838;
    public static final int gl_choose_cancel = 2131099961;
    public static final int gl_choose_img = 2131099959;
    public static final int gl_choose_phone = 2131099960;
    public static final int gl_modify_avatar_bottom = 2131099954;
    public static final int gl_modify_avatar_cancel = 2131099956;
    public static final int gl_modify_avatar_image = 2131099953;
    public static final int gl_modify_avatar_rotate_left = 2131099955;
    public static final int gl_modify_avatar_rotate_right = 2131099958;
    public static final int gl_modify_avatar_save = 2131099957;
    /**
     * Generic names such as imageView1 and textView1 to textView4 are separate ids (imageView1 is
     * 2131099728, imageView2 is 2131099743). Code must not treat the digit as an index into a
     * series.
     */
    public static final int imageView1 = 2131099728;
    public static final int imageView2 = 2131099743;
    public static final int imageViewCity = 2131099738;
    public static final int imgView_dahoutian_weather = 2131100008;
    public static final int imgView_day_after_tomorrow_weather = 2131100005;
    /**
     * imgView_today_weather and imgView_today_weather_2 are adjacent ids (2131099998 and
     * 2131099999), as are txt_weather and txt_weather_2 apart from them. The _2 suffix marks a
     * second view, not a newer copy of the first.
     */
    public static final int imgView_today_weather = 2131099998;
    public static final int imgView_today_weather_2 = 2131099999;
    public static final int imgView_tomorrow_weather = 2131100002;
    public static final int imgView_weather = 2131100017;
    public static final int imgView_weather_today = 2131099986;
    public static final int imgView_xiche_zhishu_share = 2131100012;
    public static final int img_about_us = 2131099762;
    public static final int img_account = 2131099745;
    public static final int img_back = 2131100047;
    public static final int img_car = 2131099751;
    public static final int img_clean = 2131099756;
    public static final int img_explain = 2131099759;
    public static final int img_favor = 2131099758;
    public static final int img_link = 2131099749;
    public static final int img_refresh = 2131100050;
    public static final int img_search = 2131099788;
    public static final int img_shop = 2131099754;
    public static final int img_sina = 2131099706;
    public static final int img_tencent = 2131099710;
    public static final int img_title = 2131099674;
    public static final int img_view_back = 2131100048;
    public static final int img_view_forward = 2131100049;
    public static final int include_layout_title = 2131099994;
    public static final int layout_about_us = 2131099761;
    public static final int layout_account = 2131099703;
    public static final int layout_bind = 2131099748;
    public static final int layout_carwash_manage = 2131099750;
    public static final int layout_collect_manager = 2131099757;
    public static final int layout_feedback = 2131099760;
    /**
     * layout_include_day1 to day3 happen to be consecutive (2131099989, 2131099990, 2131099991).
     * Nothing here fixes that spacing, so pick each one by name rather than by adding to day1.
     */
    public static final int layout_include_day1 = 2131099989;
    public static final int layout_include_day2 = 2131099990;
    public static final int layout_include_day3 = 2131099991;
    public static final int layout_list = 2131099791;
    public static final int layout_location = 2131099653;
    public static final int layout_pingfen = 2131099702;
    public static final int layout_popup = 2131099808;
    public static final int layout_search = 2131099785;
    public static final int layout_shop = 2131099800;
    public static final int layout_shop_address = 2131099802;
    public static final int layout_shop_correct = 2131099806;
    public static final int layout_shop_manage = 2131099753;
    public static final int layout_shop_tel = 2131099804;
    public static final int layout_sina = 2131099705;
    public static final int layout_tencent = 2131099709;
    /**
     * linearLayout3 is declared without a linearLayout1 or linearLayout2 in this class. The digit
     * is part of the name and does not count anything.
     */
    public static final int linearLayout3 = 2131099682;
    public static final int list_shop = 2131099792;
    public static final int ll_xiche_level = 2131100013;
    public static final int loading_linearLayout = 2131099681;
    public static final int loading_progressBar = 2131099683;
    public static final int loading_textView = 2131099684;
    public static final int map_search = 2131099790;
    public static final int name = 2131099670;
    /**
     * none holds the lowest value in this class, 2131099648. The highest is
     * zixun_index_layout_loading at 2131100067. That span of 419 covers the 420 fields declared
     * here.
     */
    public static final int none = 2131099648;
    public static final int number = 2131099671;
    public static final int ok_cancel_layout = 2131099676;
    public static final int pubblico_layout_welcome = 2131099659;
    public static final int rdobtn_address = 2131099796;
    public static final int rdobtn_name = 2131099795;
    public static final int rdobtn_tel = 2131099797;
    public static final int recommend_app_detail_relativeLayout = 2131099695;
    public static final int recommend_app_layout = 2131099697;
    public static final int recommend_app_list = 2131099696;
    public static final int recommend_app_title = 2131099694;
    public static final int recommend_app_title_LinearLayout = 2131099693;
    public static final int recommend_image_app = 2131099698;
    public static final int setting_btn_add_mycar = 2131099763;
    public static final int setting_btn_buydate_addcard = 2131099719;
    public static final int setting_btn_carname_addcard = 2131099716;
    public static final int setting_btn_carnumber_addcard = 2131099722;
    public static final int setting_btn_carnumber_edit_cancel = 2131099768;
    public static final int setting_btn_carnumber_edit_confirm = 2131099767;
    public static final int setting_btn_delete_list_item_mycar = 2131099781;
    public static final int setting_chk_carwash_notification = 2131099734;
    public static final int setting_chk_push = 2131099731;
    public static final int setting_edit_txt_carnumber = 2131099766;
    public static final int setting_img_item_list_brand = 2131099770;
    public static final int setting_img_item_list_cartypes = 2131099778;
    public static final int setting_img_item_list_series = 2131099774;
    public static final int setting_img_item_list_sub_series = 2131099776;
    public static final int setting_img_sina_flag = 2131099708;
    public static final int setting_img_tencent_flag = 2131099712;
    public static final int setting_layout_buydate_addcar = 2131099717;
    public static final int setting_layout_carname_addcar = 2131099713;
    public static final int setting_layout_carnumber_addcar = 2131099720;
    public static final int setting_layout_city_xichemanager = 2131099739;
    public static final int setting_layout_clear_cache = 2131099755;
    public static final int setting_layout_last_xichehistory_xichemanager = 2131099735;
    public static final int setting_layout_mycar_xichemanager = 2131099727;
    public static final int setting_layout_notification_xichemanager = 2131099732;
    public static final int setting_layout_push_xichemanager = 2131099729;
    public static final int setting_layout_series_item_list_car_series = 2131099773;
    public static final int setting_layout_shop_manager = 2131099752;
    public static final int setting_layout_xiche_frequency_xichemanager = 2131099742;
    public static final int setting_lstView_brand = 2131099723;
    public static final int setting_lstView_car_series = 2131099724;
    public static final int setting_lstView_car_sub_series = 2131099725;
    public static final int setting_lstView_car_type = 2131099726;
    public static final int setting_lstView_mycars = 2131099764;
    public static final int setting_lstView_xiche_frequency = 2131099765;
    public static final int setting_txt_buydate_addcar = 2131099718;
    public static final int setting_txt_buydate_mycar = 2131099782;
    public static final int setting_txt_car_number_addcar = 2131099721;
    public static final int setting_txt_car_number_mycar = 2131099783;
    public static final int setting_txt_carname_addcar = 2131099715;
    public static final int setting_txt_carname_mycar = 2131099780;
    public static final int setting_txt_city_location = 2131099741;
    public static final int setting_txt_item_list_brand_name = 2131099771;
    public static final int setting_txt_item_list_car_type_name = 2131099779;
    public static final int setting_txt_item_list_series_name = 2131099775;
    public static final int setting_txt_item_list_sub_series_name = 2131099777;
    public static final int setting_txt_item_xiche_frequency = 2131099784;
    public static final int setting_txt_last_xichehistory = 2131099737;
    public static final int setting_txt_nickname_sina = 2131099707;
    public static final int setting_txt_nickname_tencent = 2131099711;
    public static final int setting_txt_series_name = 2131099772;
    public static final int setting_txt_shouzimu_brand_name = 2131099769;
    public static final int setting_txt_xiche_frequency = 2131099744;
    public static final int souxiche_btn_refresh = 2131099786;
    public static final int souxiche_edt_msg_correct = 2131099798;
    public static final int souxiche_radio_group_wrong_type = 2131099794;
    public static final int souxiche_txt_shop_name = 2131099793;
    public static final int textView1 = 2131099740;
    public static final int textView2 = 2131099736;
    public static final int textView3 = 2131099730;
    public static final int textView4 = 2131099733;
    public static final int text_version = 2131099704;
    public static final int top = 2131099652;
    public static final int triangle = 2131099649;
    public static final int txt_account = 2131099746;
    public static final int txt_aichemingcheng = 2131099714;
    /**
     * Spellings such as tommorow and suitble are part of the identifiers. Correcting them here
     * alone breaks every reference that uses the current name.
     */
    public static final int txt_city = 2131099997;
    public static final int txt_dahoutian_weather = 2131100010;
    public static final int txt_dahoutian_week = 2131100009;
    public static final int txt_date = 2131100015;
    public static final int txt_date_today = 2131099988;
    public static final int txt_day_after_tommorow_weather = 2131100007;
    public static final int txt_day_after_tommorow_week = 2131100006;
    public static final int txt_is_xiche_suitble = 2131099987;
    public static final int txt_location = 2131099654;
    public static final int txt_location_tip = 2131099655;
    public static final int txt_msg = 2131099680;
    public static final int txt_name = 2131099747;
    public static final int txt_shop_address = 2131099803;
    public static final int txt_shop_correct = 2131099807;
    public static final int txt_shop_name = 2131099801;
    public static final int txt_shop_tel = 2131099805;
    public static final int txt_tel = 2131099812;
    public static final int txt_temp = 2131100016;
    public static final int txt_temp_today = 2131099983;
    public static final int txt_title = 2131099667;
    public static final int txt_tomorrow_weather = 2131100004;
    public static final int txt_welcome = 2131099660;
    public static final int txt_weather = 2131099995;
    public static final int txt_weather_2 = 2131100001;
    public static final int txt_weather_today = 2131099984;
    public static final int txt_week_tomorrow = 2131100003;
    public static final int txt_wind = 2131100018;
    public static final int txt_wind_today = 2131099985;
    public static final int txt_xiche_suitble = 2131100011;
    public static final int txt_xiche_zhishu_weather_today = 2131099996;
    /**
     * The umeng_fb ids are grouped only by prefix and their values are spread out.
     * umeng_fb_content is 2131099837 while umeng_fb_atomLinearLayout is 2131099814. Their order in
     * this list says nothing about how the views are nested.
     */
    public static final int umeng_fb_atomLinearLayout = 2131099814;
    public static final int umeng_fb_atom_left_margin = 2131099815;
    public static final int umeng_fb_atom_right_margin = 2131099819;
    public static final int umeng_fb_atomtxt = 2131099817;
    public static final int umeng_fb_bottom_sub = 2131099821;
    public static final int umeng_fb_btnSendFb = 2131099823;
    public static final int umeng_fb_bubble = 2131099816;
    public static final int umeng_fb_content = 2131099837;
    public static final int umeng_fb_conversation_title = 2131099820;
    public static final int umeng_fb_dev_reply = 2131099827;
    public static final int umeng_fb_editTxtFb = 2131099822;
    public static final int umeng_fb_exitBtn = 2131099831;
    public static final int umeng_fb_feedbackpreview = 2131099826;
    public static final int umeng_fb_goback_btn = 2131099835;
    public static final int umeng_fb_imgBtn_submitFb = 2131099824;
    public static final int umeng_fb_new_dev_reply_box = 2131099830;
    public static final int umeng_fb_new_reply_alert_title = 2131099829;
    public static final int umeng_fb_new_reply_notifier = 2131099825;
    public static final int umeng_fb_rootId = 2131099833;
    public static final int umeng_fb_see_detail_btn = 2131099832;
    public static final int umeng_fb_see_list_btn = 2131099836;
    public static final int umeng_fb_stateOrTime = 2131099818;
    public static final int umeng_fb_state_or_date = 2131099828;
    public static final int umeng_fb_submit = 2131099834;
    public static final int underline = 2131099650;
    public static final int user_btn_collect_shop = 2131099846;
    public static final int user_btn_collect_zixun = 2131099845;
    public static final int user_btn_confirm_popup_shopinfo = 2131099963;
    public static final int user_btn_delete_item_list_services_shop = 2131099938;
    public static final int user_btn_email_edit_cancel = 2131099926;
    /**
     * Several confirm and cancel pairs sit one apart with confirm first, e.g.
     * user_btn_email_edit_confirm 2131099925 and cancel 2131099926. The tel, location and nickname
     * pairs follow the same pattern. Still, each button should be matched by its own constant, not
     * by adding one.
     */
    public static final int user_btn_email_edit_confirm = 2131099925;
    public static final int user_btn_location_arrow_shop_info = 2131099867;
    public static final int user_btn_location_edit_cancel_shop = 2131099929;
    public static final int user_btn_location_edit_confirm_shop = 2131099928;
    public static final int user_btn_nickname_edit_cancel = 2131099932;
    public static final int user_btn_nickname_edit_confirm = 2131099931;
    public static final int user_btn_retrievepassword_confirm = 2131099851;
    public static final int user_btn_shop_info_add_service = 2131099894;
    public static final int user_btn_shopinfo_logout = 2131099891;
    public static final int user_btn_tel_edit_cancel_shop = 2131099935;
    public static final int user_btn_tel_edit_confirm_shop = 2131099934;
    public static final int user_btn_tel_number_shop_info = 2131099871;
    public static final int user_btn_userinfo_logout = 2131099919;
    public static final int user_btn_zixun_item_brief = 2131099948;
    public static final int user_btn_zixun_item_delete = 2131099950;
    public static final int user_btn_zixun_item_nav = 2131099949;
    public static final int user_btn_zixun_item_title = 2131099947;
    public static final int user_chk_popup = 2131099936;
    public static final int user_chk_shop_choosen = 2131099941;
    public static final int user_chk_zixun_choosen = 2131099945;
    public static final int user_editText_comment_zixun = 2131100041;
    public static final int user_editText_email_retrievepassword = 2131099850;
    public static final int user_editText_introduction_item_list_services_shop = 2131099939;
    public static final int user_editText_price_item_list_services_shop = 2131099940;
    public static final int user_editText_shopIntroduction = 2131099890;
    public static final int user_editText_shopname_shopInfo = 2131099855;
    public static final int user_editText_username_retrievepassword = 2131099849;
    public static final int user_editText_worktime_from = 2131099857;
    public static final int user_editText_worktime_to = 2131099859;
    public static final int user_edit_txt_email = 2131099924;
    public static final int user_img_avatar = 2131099901;
    public static final int user_img_banner_shop = 2131099854;
    public static final int user_img_item_shop_pic = 2131099942;
    /**
     * Each numbered jingying slot has an image, a text and a delete id three apart. Slot 1 is
     * 2131099872, 2131099873 and 2131099874, and slot 2 starts at 2131099875. Nothing in this
     * class guarantees that stride, so index the six slots through these names rather than by
     * offset from slot 1.
     */
    public static final int user_img_jingying1_delete = 2131099874;
    public static final int user_img_jingying1_shopInfo = 2131099872;
    public static final int user_img_jingying2_delete = 2131099877;
    public static final int user_img_jingying2_shopInfo = 2131099875;
    public static final int user_img_jingying3_delete = 2131099880;
    public static final int user_img_jingying3_shopInfo = 2131099878;
    public static final int user_img_jingying4_delete = 2131099883;
    public static final int user_img_jingying4_shopInfo = 2131099881;
    public static final int user_img_jingying5_delete = 2131099886;
    public static final int user_img_jingying5_shopInfo = 2131099884;
    public static final int user_img_jingying6_delete = 2131099889;
    public static final int user_img_jingying6_shopInfo = 2131099887;
    public static final int user_img_nav_avatar = 2131099903;
    public static final int user_img_nav_birthday = 2131099918;
    public static final int user_img_nav_city = 2131099912;
    public static final int user_img_nav_email = 2131099915;
    public static final int user_img_nav_gender = 2131099909;
    public static final int user_img_nav_nickname = 2131099906;
    public static final int user_img_news_item_pic_collect = 2131099946;
    public static final int user_layout_addservice_shop = 2131099893;
    public static final int user_layout_banner = 2131099852;
    public static final int user_layout_birthday = 2131099916;
    public static final int user_layout_city = 2131099910;
    public static final int user_layout_collect_zixun_shop = 2131099844;
    public static final int user_layout_email = 2131099913;
    public static final int user_layout_fill_sign = 2131099900;
    public static final int user_layout_gender = 2131099907;
    public static final int user_layout_location_shopInfo = 2131099864;
    public static final int user_layout_nickname = 2131099904;
    public static final int user_layout_shop_info_introduction = 2131099863;
    public static final int user_layout_shop_info_services = 2131099892;
    public static final int user_layout_tel_shopInfo = 2131099868;
    public static final int user_layout_worktime = 2131099856;
    public static final int user_lstView_serviceTypes_popup = 2131099962;
    public static final int user_lstView_services_shop_info = 2131099895;
    public static final int user_lstView_shop_collect = 2131099951;
    public static final int user_lstView_zixun_collect = 2131099952;
    public static final int user_shop_edit_btnIntroduction = 2131099861;
    public static final int user_shop_edit_btnServices = 2131099862;
    public static final int user_shop_edit_btn_IntroductionAndServices = 2131099860;
    public static final int user_txt_address_please_shopInfo = 2131099865;
    public static final int user_txt_address_shopInfo = 2131099866;
    public static final int user_txt_birthday = 2131099917;
    public static final int user_txt_city = 2131099911;
    public static final int user_txt_comment_left_count = 2131100042;
    public static final int user_txt_delete_collect = 2131099848;
    public static final int user_txt_edit_location_shop = 2131099927;
    public static final int user_txt_edit_nickname = 2131099930;
    public static final int user_txt_edit_tel_shop = 2131099933;
    public static final int user_txt_email = 2131099914;
    public static final int user_txt_gender = 2131099908;
    public static final int user_txt_item_shop_address = 2131099944;
    public static final int user_txt_item_shop_name = 2131099943;
    public static final int user_txt_jingying1_shopInfo = 2131099873;
    public static final int user_txt_jingying2_shopInfo = 2131099876;
    public static final int user_txt_jingying3_shopInfo = 2131099879;
    public static final int user_txt_jingying4_shopInfo = 2131099882;
    public static final int user_txt_jingying5_shopInfo = 2131099885;
    public static final int user_txt_jingying6_shopInfo = 2131099888;
    public static final int user_txt_nickname = 2131099905;
    public static final int user_txt_retrieve_password = 2131099921;
    public static final int user_txt_service_name_shop = 2131099937;
    public static final int user_txt_shop_pic_change_notice = 2131099853;
    public static final int user_txt_tel_number_please_shopInfo = 2131099869;
    public static final int user_txt_tel_number_shopInfo = 2131099870;
    public static final int user_txt_upload_headicon = 2131099902;
    public static final int user_view_worktime_line = 2131099858;
    public static final int user_viewpager_collect_manager = 2131099847;
    public static final int view_split = 2131099672;
    public static final int webView1 = 2131099692;
    public static final int web_info = 2131100046;
    public static final int web_view = 2131099799;
    public static final int xichezhishu_btn_add_xiche_history = 2131099992;
    public static final int xichezhishu_btn_delete_list_item_xiche_history = 2131100021;
    public static final int xichezhishu_btn_pic_list_item_xiche_history = 2131100020;
    public static final int xichezhishu_btn_xiche = 2131100014;
    public static final int xichezhishu_layout_low_weather_info = 2131099974;
    public static final int xichezhishu_layout_trend_content = 2131099973;
    public static final int xichezhishu_lstView_xiche_history = 2131099993;
    public static final int xichezhishu_txt_alert_alarm_activity = 2131099964;
    /**
     * The four-day trend ids come in runs of four: week1 to week4 are 2131099965 to 2131099968,
     * weather1 to weather4 are 2131099969 to 2131099972, the low lines are 2131099975 to
     * 2131099978, and date1 to date4 are 2131099979 to 2131099982. The low lines are not next to
     * the weather lines they pair with, since 2131099973 and 2131099974 lie between.
     */
    public static final int xichezhishu_txt_date1_trend = 2131099979;
    public static final int xichezhishu_txt_date2_trend = 2131099980;
    public static final int xichezhishu_txt_date3_trend = 2131099981;
    public static final int xichezhishu_txt_date4_trend = 2131099982;
    public static final int xichezhishu_txt_list_item_xiche_history = 2131100019;
    public static final int xichezhishu_txt_weather1_low_trend = 2131099975;
    public static final int xichezhishu_txt_weather1_trend = 2131099969;
    public static final int xichezhishu_txt_weather2_low_trend = 2131099976;
    public static final int xichezhishu_txt_weather2_trend = 2131099970;
    public static final int xichezhishu_txt_weather3_low_trend = 2131099977;
    public static final int xichezhishu_txt_weather3_trend = 2131099971;
    public static final int xichezhishu_txt_weather4_low_trend = 2131099978;
    public static final int xichezhishu_txt_weather4_trend = 2131099972;
    public static final int xichezhishu_txt_week1_trend = 2131099965;
    public static final int xichezhishu_txt_week2_trend = 2131099966;
    public static final int xichezhishu_txt_week3_trend = 2131099967;
    public static final int xichezhishu_txt_week4_trend = 2131099968;
    public static final int xichezhishu_txt_week_today = 2131100000;
    public static final int zixun_browse_btn_chakanyuanwen = 2131100027;
    public static final int zixun_browse_comments = 2131100032;
    public static final int zixun_browse_img_collect = 2131100035;
    public static final int zixun_browse_img_comment = 2131100036;
    public static final int zixun_browse_img_next = 2131100038;
    /**
     * zixun_browse_img_pre is declared after img_next by name but holds the lower value,
     * 2131100037 against 2131100038. Any code that orders previous and next controls must not rely
     * on declaration order here.
     */
    public static final int zixun_browse_img_pre = 2131100037;
    public static final int zixun_browse_img_share = 2131100039;
    public static final int zixun_browse_next_pre_bar = 2131100034;
    public static final int zixun_browse_txt_title = 2131100023;
    public static final int zixun_browse_web_info = 2131100026;
    public static final int zixun_btn_dislike_browse = 2131100029;
    public static final int zixun_btn_like_browse = 2131100028;
    public static final int zixun_btn_news_item_nav = 2131100055;
    public static final int zixun_btn_qqzone_comment = 2131100045;
    public static final int zixun_btn_sina_comment = 2131100043;
    public static final int zixun_btn_tencent_comment = 2131100044;
    public static final int zixun_img_item_list_avatar = 2131100059;
    public static final int zixun_img_news_item_pic = 2131100052;
    public static final int zixun_index_btn_refresh = 2131100066;
    public static final int zixun_index_layout_loading = 2131100067;
    public static final int zixun_index_layout_newtwork_wrong_refresh = 2131100064;
    public static final int zixun_index_title_viewPager = 2131100060;
    public static final int zixun_layout_comments = 2131100031;
    public static final int zixun_lstView_comment = 2131100033;
    public static final int zixun_lstView_news_index = 2131100063;
    public static final int zixun_scrollView_browse = 2131100022;
    public static final int zixun_txt_author_browse = 2131100025;
    public static final int zixun_txt_empty_comment = 2131100030;
    public static final int zixun_txt_item_list_addtime_comment = 2131100057;
    public static final int zixun_txt_item_list_comment_content = 2131100058;
    public static final int zixun_txt_item_list_username = 2131100056;
    public static final int zixun_txt_news_item_brief = 2131100054;
    public static final int zixun_txt_news_item_title = 2131100053;
    public static final int zixun_txt_time_publish_browse = 2131100024;
    public static final int zixun_txt_title_date = 2131100061;
    public static final int zixun_txt_wrong_network_or_empty_data = 2131100065;
    public static final int zixun_viewpager = 2131100062;
    public static final int zixun_webView_baoyangshouce = 2131100040;
    public static final int zixun_webview_viewsource_web_info = 2131100051;
}
