/*
 * Maps each layout resource name to an int id that code passes wherever a layout is expected;
 * RssCalendar, for one, hands public_calendar to setContentView. Every field is a static final int
 * with a constant initializer, so the classes that read one get the number fixed when they are
 * compiled, and a changed value here only reaches them once they are rebuilt. Reading down the
 * list, each value is one more than the entry above, from 2130903041 at about_view to 2130903343
 * at widget_4x4_week_item_layout, and the names stay in sorted order. The lone exception is a,
 * placed last but holding the lowest value, 2130903040.
 */
package com.sollerix.android.calendar365;

/**
 * Holds no instance state and no methods, only constants, so nothing has to be created or set up
 * before a field is read.
 */
public final class R$layout {
    /**
     * Each number must match the packaged resource table that resolves an id to its layout file; a
     * hand-edited value would make inflation load a different layout or fail to find one. Worked
     * step: about_view is 2130903041, so account_change_view, next down, is 2130903042.
     */
    public static final int about_view = 2130903041;
    /**
     * The nine account_ entries run from 2130903042 to 2130903050. Names that share a prefix still
     * get separate ids, so choosing account_manager_view_bflogin (2130903048) over
     * account_manager_view (2130903047) inflates a different file.
     */
    public static final int account_change_view = 2130903042;
    public static final int account_edit_view = 2130903043;
    public static final int account_google_view = 2130903044;
    public static final int account_login = 2130903045;
    public static final int account_manager_line = 2130903046;
    public static final int account_manager_view = 2130903047;
    public static final int account_manager_view_bflogin = 2130903048;
    public static final int account_register = 2130903049;
    public static final int account_web_view = 2130903050;
    public static final int add_friend = 2130903051;
    public static final int alarm_selection_item = 2130903052;
    public static final int alarm_selection_layout = 2130903053;
    public static final int almanac_picker = 2130903054;
    public static final int appwidget_configure_dialog_view_layout = 2130903055;
    /**
     * bak sits between appwidget_configure_dialog_view_layout and bind_exchange_layout because the
     * list is sorted by name, and that position also fixes its value at 2130903056.
     */
    public static final int bak = 2130903056;
    public static final int bind_exchange_layout = 2130903057;
    public static final int bind_hint = 2130903058;
    public static final int bind_outlook = 2130903059;
    public static final int bind_weibo = 2130903060;
    /**
     * The 36 birthday_ ids fill 2130903061 through 2130903096 with no gap, from birthday_alarm to
     * birthday_today_birthday_list_item.
     */
    public static final int birthday_alarm = 2130903061;
    public static final int birthday_alarm_dialog = 2130903062;
    public static final int birthday_alarm_layout = 2130903063;
    public static final int birthday_birth_layout = 2130903064;
    public static final int birthday_blessing_layout = 2130903065;
    public static final int birthday_blessing_template = 2130903066;
    public static final int birthday_blessing_template_group = 2130903067;
    public static final int birthday_blessing_template_list_item = 2130903068;
    public static final int birthday_common_title = 2130903069;
    public static final int birthday_contact = 2130903070;
    public static final int birthday_contact_group = 2130903071;
    public static final int birthday_contact_list_item = 2130903072;
    public static final int birthday_date_picker = 2130903073;
    public static final int birthday_day_picker = 2130903074;
    public static final int birthday_delete = 2130903075;
    public static final int birthday_delete_list_item = 2130903076;
    public static final int birthday_edit_birthday = 2130903077;
    public static final int birthday_filter_schedule = 2130903078;
    public static final int birthday_find_weibo_friend = 2130903079;
    public static final int birthday_find_weibo_friend_group = 2130903080;
    public static final int birthday_find_weibo_friend_list_item = 2130903081;
    public static final int birthday_import = 2130903082;
    public static final int birthday_import_list_item = 2130903083;
    public static final int birthday_main = 2130903084;
    public static final int birthday_menu_dialog = 2130903085;
    public static final int birthday_name_layout = 2130903086;
    public static final int birthday_note_dialog = 2130903087;
    public static final int birthday_other_birthday_list_item = 2130903088;
    public static final int birthday_repeat = 2130903089;
    public static final int birthday_repeat_list_item = 2130903090;
    public static final int birthday_send_blessing = 2130903091;
    public static final int birthday_sex_layout = 2130903092;
    public static final int birthday_text_icon_layout = 2130903093;
    public static final int birthday_time_picker = 2130903094;
    public static final int birthday_today_birthday_layout = 2130903095;
    public static final int birthday_today_birthday_list_item = 2130903096;
    /**
     * The seven calendar_ ids run from 2130903097 to 2130903103; calendar_tool_view (2130903102)
     * and calendar_tool_view2 (2130903103) are two separate layouts, not one.
     */
    public static final int calendar_alert_delay_selection_layout = 2130903097;
    public static final int calendar_alert_layout = 2130903098;
    public static final int calendar_detail = 2130903099;
    public static final int calendar_selection_item = 2130903100;
    public static final int calendar_selection_layout = 2130903101;
    public static final int calendar_tool_view = 2130903102;
    public static final int calendar_tool_view2 = 2130903103;
    public static final int change_color_view = 2130903104;
    public static final int columnpasswd = 2130903105;
    /**
     * The five common_ ids run from 2130903106 to 2130903110; common_title_view_schedule has its
     * own id, 2130903110, distinct from common_title_view at 2130903109.
     */
    public static final int common_info_gellary_view = 2130903106;
    public static final int common_info_query_view = 2130903107;
    public static final int common_switch_view = 2130903108;
    public static final int common_title_view = 2130903109;
    public static final int common_title_view_schedule = 2130903110;
    public static final int contact_group = 2130903111;
    public static final int contact_item = 2130903112;
    public static final int data_calculate_tab = 2130903113;
    public static final int data_calculate_view = 2130903114;
    public static final int date_alarm_picker = 2130903115;
    public static final int date_picker = 2130903116;
    /**
     * The seven day_ ids run from 2130903117 to 2130903123, after data_calculate_view and the
     * date_ pickers, because data sorts before date and date before day.
     */
    public static final int day_flipper_view = 2130903117;
    public static final int day_or_week_title = 2130903118;
    public static final int day_row_list_item = 2130903119;
    public static final int day_row_list_rss_item = 2130903120;
    public static final int day_slide_view = 2130903121;
    public static final int day_view = 2130903122;
    public static final int day_view_list_item = 2130903123;
    /**
     * The eight dialog_ ids run from 2130903124 to 2130903131.
     */
    public static final int dialog_list_item = 2130903124;
    public static final int dialog_list_layout = 2130903125;
    public static final int dialog_setup_header = 2130903126;
    public static final int dialog_setup_item = 2130903127;
    public static final int dialog_setup_layout = 2130903128;
    public static final int dialog_setup_line = 2130903129;
    public static final int dialog_setup_view_item = 2130903130;
    public static final int dialog_textview = 2130903131;
    public static final int download_notify = 2130903132;
    public static final int edit_bottom_bar = 2130903133;
    public static final int edit_text_layout = 2130903134;
    public static final int feedback_view = 2130903135;
    public static final int file_dialog_view = 2130903136;
    public static final int find_friend = 2130903137;
    public static final int friend_detail = 2130903138;
    public static final int friend_group = 2130903139;
    public static final int friend_item = 2130903140;
    public static final int friend_manage = 2130903141;
    public static final int friend_title_view = 2130903142;
    public static final int gallery_1 = 2130903143;
    public static final int grid_row_layout = 2130903144;
    public static final int guide_layout = 2130903145;
    /**
     * The 14 holiday ids run from 2130903146 to 2130903159; the bare holiday heads the block
     * because a shorter name sorts ahead of the longer names it begins.
     */
    public static final int holiday = 2130903146;
    public static final int holiday_child = 2130903147;
    public static final int holiday_detail = 2130903148;
    public static final int holiday_details_view = 2130903149;
    public static final int holiday_group = 2130903150;
    public static final int holiday_manager = 2130903151;
    public static final int holiday_manager_list = 2130903152;
    public static final int holiday_more = 2130903153;
    public static final int holiday_more_list = 2130903154;
    public static final int holiday_other = 2130903155;
    public static final int holiday_other_list = 2130903156;
    public static final int holiday_top = 2130903157;
    public static final int holiday_type = 2130903158;
    public static final int holiday_type_list = 2130903159;
    /**
     * The 12 huangli_ ids run from 2130903160 to 2130903171; huangli_pomenu_item comes before
     * huangli_popmenu because m sorts before p.
     */
    public static final int huangli_alert_layout = 2130903160;
    public static final int huangli_and_jiri_view = 2130903161;
    public static final int huangli_data_layout = 2130903162;
    public static final int huangli_detail = 2130903163;
    public static final int huangli_item_icon_text = 2130903164;
    public static final int huangli_pomenu_item = 2130903165;
    public static final int huangli_popmenu = 2130903166;
    public static final int huangli_share = 2130903167;
    public static final int huangli_share_item = 2130903168;
    public static final int huangli_share_set = 2130903169;
    public static final int huangli_share_set_item = 2130903170;
    public static final int huangli_view = 2130903171;
    public static final int image_text_view = 2130903172;
    /**
     * The six index_ ids run from 2130903173 to 2130903178.
     */
    public static final int index_list_footer = 2130903173;
    public static final int index_row = 2130903174;
    public static final int index_row_list_item = 2130903175;
    public static final int index_row_list_note_item = 2130903176;
    public static final int index_row_list_rss_item = 2130903177;
    public static final int index_view = 2130903178;
    public static final int info_dialog_layout = 2130903179;
    public static final int insistent_notify_layout = 2130903180;
    public static final int invite_contact = 2130903181;
    public static final int invite_contact_item = 2130903182;
    public static final int invite_friend = 2130903183;
    /**
     * The six jiri_ ids run from 2130903184 to 2130903189.
     */
    public static final int jiri_data_row_list_item = 2130903184;
    public static final int jiri_resultlist_header = 2130903185;
    public static final int jiri_row_jiyi_item = 2130903186;
    public static final int jiri_row_list_item = 2130903187;
    public static final int jiri_select_list_item_text = 2130903188;
    public static final int jiri_select_yiji_view = 2130903189;
    public static final int list_item_icon_text = 2130903190;
    public static final int list_item_text_operation = 2130903191;
    public static final int list_item_text_switch = 2130903192;
    public static final int list_position = 2130903193;
    public static final int login_dialog = 2130903194;
    /**
     * main takes 2130903195; main_tab_view (2130903196) and main_title (2130903197) follow it,
     * since the bare name sorts first.
     */
    public static final int main = 2130903195;
    public static final int main_tab_view = 2130903196;
    public static final int main_title = 2130903197;
    public static final int message = 2130903198;
    public static final int message_box_bottom = 2130903199;
    public static final int message_box_manager = 2130903200;
    public static final int message_box_manager_list_item = 2130903201;
    public static final int month_flipper_view = 2130903202;
    public static final int month_slide_view = 2130903203;
    public static final int month_view_list_header = 2130903204;
    public static final int month_view_list_item = 2130903205;
    /**
     * The eight multi_calendar_ ids run from 2130903206 to 2130903213.
     */
    public static final int multi_calendar_cantact_list_item = 2130903206;
    public static final int multi_calendar_color_list_item = 2130903207;
    public static final int multi_calendar_color_selector = 2130903208;
    public static final int multi_calendar_contact_layout = 2130903209;
    public static final int multi_calendar_create_layout = 2130903210;
    public static final int multi_calendar_layout = 2130903211;
    public static final int multi_calendar_list_footer = 2130903212;
    public static final int multi_calendar_weibo_friends_layout = 2130903213;
    public static final int name_button_layout = 2130903214;
    public static final int note_child_view = 2130903215;
    public static final int note_edit_layout = 2130903216;
    public static final int note_folder_view = 2130903217;
    public static final int note_group_view = 2130903218;
    public static final int note_list_view = 2130903219;
    public static final int pcs_layout = 2130903220;
    public static final int post_weibo = 2130903221;
    /**
     * public_calendar (2130903222) is the layout that RssCalendar.onCreate passes to
     * setContentView. Its view tree must therefore hold every id that RssCalendar looks up: share,
     * close, title_text, action, search_input, header_layout, rss_listview, title, content and
     * line3. If one is missing, findViewById returns null and the method call that follows throws.
     */
    public static final int public_calendar = 2130903222;
    public static final int pull_list_header = 2130903223;
    public static final int recent_contact_item = 2130903224;
    public static final int recorder_ui = 2130903225;
    /**
     * The 14 rss_ ids run from 2130903226 to 2130903239.
     */
    public static final int rss_cal_item = 2130903226;
    public static final int rss_date_dialog = 2130903227;
    public static final int rss_directory = 2130903228;
    public static final int rss_directory_child = 2130903229;
    public static final int rss_directory_detail = 2130903230;
    public static final int rss_directory_title_view = 2130903231;
    public static final int rss_expand_list_group = 2130903232;
    public static final int rss_list_detail_title = 2130903233;
    public static final int rss_list_detail_view = 2130903234;
    public static final int rss_list_item = 2130903235;
    public static final int rss_title = 2130903236;
    public static final int rss_view_expandable = 2130903237;
    public static final int rss_view_expandable_footer = 2130903238;
    public static final int rss_view_title_image = 2130903239;
    /**
     * The 11 schedule_ ids run from 2130903240 to 2130903250. scheduleshape comes right after them
     * at 2130903251, because an underscore sorts before a letter.
     */
    public static final int schedule_delete = 2130903240;
    public static final int schedule_delete_list_item = 2130903241;
    public static final int schedule_detail = 2130903242;
    public static final int schedule_edit_option_layout = 2130903243;
    public static final int schedule_edit_repeat_view = 2130903244;
    public static final int schedule_edit_view = 2130903245;
    public static final int schedule_location_layout = 2130903246;
    public static final int schedule_query_dialog_view = 2130903247;
    public static final int schedule_query_row_list_item = 2130903248;
    public static final int schedule_row = 2130903249;
    public static final int schedule_type_selection = 2130903250;
    public static final int scheduleshape = 2130903251;
    public static final int search_item_view = 2130903252;
    public static final int select_contacts = 2130903253;
    /**
     * The ten setup_ ids run from 2130903254 to 2130903263.
     */
    public static final int setup_alarm_rings_view = 2130903254;
    public static final int setup_alarm_view = 2130903255;
    public static final int setup_note_view = 2130903256;
    public static final int setup_select_startpage_view = 2130903257;
    public static final int setup_sync_view = 2130903258;
    public static final int setup_theme = 2130903259;
    public static final int setup_update_view = 2130903260;
    public static final int setup_view = 2130903261;
    public static final int setup_widget_list_item_view = 2130903262;
    public static final int setup_widget_view = 2130903263;
    public static final int simple_web_view = 2130903264;
    public static final int sms_schedule_item = 2130903265;
    public static final int start_password_set_view = 2130903266;
    public static final int start_password_view = 2130903267;
    public static final int tab1_title = 2130903268;
    public static final int tab_view = 2130903269;
    public static final int test = 2130903270;
    public static final int text_icon_layout = 2130903271;
    public static final int thirdpartyaccount = 2130903272;
    public static final int time_item = 2130903273;
    public static final int title = 2130903274;
    /**
     * The 11 tool_ ids run from 2130903275 to 2130903285; toolbox_view and the tools_ entries
     * follow, because the underscore again sorts first.
     */
    public static final int tool_app = 2130903275;
    public static final int tool_date_calculate = 2130903276;
    public static final int tool_date_diff = 2130903277;
    public static final int tool_huangli_and_jiri = 2130903278;
    public static final int tool_huanglicontinue = 2130903279;
    public static final int tool_jiri = 2130903280;
    public static final int tool_reorder = 2130903281;
    public static final int tool_search = 2130903282;
    public static final int tool_solar_and_lunar = 2130903283;
    public static final int tool_week_query = 2130903284;
    public static final int tool_widget = 2130903285;
    public static final int toolbox_view = 2130903286;
    public static final int tools_edit_view = 2130903287;
    public static final int tools_icon_gallery = 2130903288;
    public static final int tools_icon_item = 2130903289;
    public static final int tools_icon_page = 2130903290;
    public static final int tools_option_layout = 2130903291;
    /**
     * The 38 umeng_ ids run from 2130903292 to 2130903329, and 30 of them are umeng_xp_ entries.
     */
    public static final int umeng_common_download_notification = 2130903292;
    public static final int umeng_exchange_layout = 2130903293;
    public static final int umeng_fb_activity_contact = 2130903294;
    public static final int umeng_fb_activity_conversation = 2130903295;
    public static final int umeng_fb_list_header = 2130903296;
    public static final int umeng_fb_list_item = 2130903297;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903298;
    public static final int umeng_update_dialog = 2130903299;
    public static final int umeng_xp_banner = 2130903300;
    public static final int umeng_xp_clould_dialog = 2130903301;
    public static final int umeng_xp_component_back_bottom = 2130903302;
    public static final int umeng_xp_component_back_top = 2130903303;
    public static final int umeng_xp_component_flipper_content = 2130903304;
    public static final int umeng_xp_component_focus_banner = 2130903305;
    public static final int umeng_xp_component_foucused_app = 2130903306;
    public static final int umeng_xp_container_banner = 2130903307;
    public static final int umeng_xp_container_banner_more = 2130903308;
    public static final int umeng_xp_download_dialog = 2130903309;
    public static final int umeng_xp_download_dialog_landscape = 2130903310;
    public static final int umeng_xp_fimageview_landscape = 2130903311;
    public static final int umeng_xp_fimageview_portrait = 2130903312;
    public static final int umeng_xp_floatdialog_content = 2130903313;
    public static final int umeng_xp_full_screen_focus = 2130903314;
    public static final int umeng_xp_full_screen_list = 2130903315;
    public static final int umeng_xp_full_screen_list_layout = 2130903316;
    public static final int umeng_xp_handler_gallery = 2130903317;
    public static final int umeng_xp_handler_grid_item = 2130903318;
    public static final int umeng_xp_handler_template = 2130903319;
    public static final int umeng_xp_highlight_banner = 2130903320;
    public static final int umeng_xp_highlight_banner_more = 2130903321;
    public static final int umeng_xp_large_gallery = 2130903322;
    public static final int umeng_xp_large_gallery_item = 2130903323;
    public static final int umeng_xp_normal_banner = 2130903324;
    public static final int umeng_xp_partners_banner = 2130903325;
    public static final int umeng_xp_partners_banner_grid_item = 2130903326;
    public static final int umeng_xp_recom_header = 2130903327;
    public static final int umeng_xp_scroll_view_list = 2130903328;
    public static final int umeng_xp_webview_landing_page = 2130903329;
    /**
     * The three week_ ids run from 2130903330 to 2130903332.
     */
    public static final int week_day_view = 2130903330;
    public static final int week_layout = 2130903331;
    public static final int week_slide_view = 2130903332;
    public static final int weibo_web_view = 2130903333;
    /**
     * The ten widget_4x4_ ids run from 2130903334 to 2130903343; the last of them is the highest
     * value in the class.
     */
    public static final int widget_4x4_day_header = 2130903334;
    public static final int widget_4x4_day_item_layout = 2130903335;
    public static final int widget_4x4_layout = 2130903336;
    public static final int widget_4x4_line = 2130903337;
    public static final int widget_4x4_month_layout = 2130903338;
    public static final int widget_4x4_no_content_layout = 2130903339;
    public static final int widget_4x4_tabs = 2130903340;
    public static final int widget_4x4_time_layout = 2130903341;
    public static final int widget_4x4_week_header = 2130903342;
    public static final int widget_4x4_week_item_layout = 2130903343;
    /**
     * Although listed last, a takes 2130903040, one below about_view. With it the class covers an
     * unbroken range of 304 ids, from 2130903040 to 2130903343. If two names shared a value, both
     * would resolve to the same layout.
     */
    public static final int a = 2130903040;
}
