package talvazo.mcard;

public final class R {
    public static final class attr {
        public static final int confirm_logout=0x7f01000c;
        public static final int done_button_background=0x7f010006;
        public static final int done_button_text=0x7f010004;
        public static final int extra_fields=0x7f010001;
        public static final int fetch_user_info=0x7f01000d;
        public static final int is_cropped=0x7f010011;
        public static final int login_text=0x7f01000e;
        public static final int logout_text=0x7f01000f;
        public static final int multi_select=0x7f010007;
        public static final int preset_size=0x7f010010;
        public static final int radius_in_meters=0x7f010008;
        /** The maximum number of results to display.

          <p>Must be an integer value, such as "<code>100</code>".
         */
        public static final int results_limit=0x7f010009;
        public static final int search_text=0x7f01000a;
        public static final int show_pictures=0x7f010000;
        public static final int show_search_box=0x7f01000b;
        /** Whether to show a title bar.

          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int show_title_bar=0x7f010002;
        public static final int title_bar_background=0x7f010005;
        /** Text to show in the header section.

          <p>Must be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
         */
        public static final int title_text=0x7f010003;
    }
    public static final class color {
        public static final int com_facebook_blue=0x7f060002;
        public static final int com_facebook_loginview_text_color=0x7f060006;
        /** The text background color for the search bar.

          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
         */
        public static final int com_facebook_picker_search_bar_background=0x7f060000;
        public static final int com_facebook_picker_search_bar_text=0x7f060001;
        /** The color to be used for shadow when connected.

          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
         */
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f060004;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f060003;
        /** The text color to be used for the "not logged in" message.

          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
         */
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f060005;
    }
    public static final class dimen {
        /** Default screen margins, per the Android Design guidelines.

          <p>Must be a dimension value, in a format like "<code><i>transform</i>dp</code>". Available transformations are: "px" (raw pixel size), "dp" (based on physical density), "sp" (based on preferred font size), "in" (inches), "mm" (millimeters).
         */
        public static final int activity_horizontal_margin=0x7f05000e;
        /** Default screen margins, per the Android Design guidelines.

          <p>Must be a dimension value, in a format like "<code><i>transform</i>dp</code>". Available transformations are: "px" (raw pixel size), "dp" (based on physical density), "sp" (based on preferred font size), "in" (inches), "mm" (millimeters).
         */
        public static final int activity_vertical_margin=0x7f05000f;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f050008;
        /** The padding to use for the bottom of the button.

          <p>Must be a dimension value, in a format like "<code><i>transform</i>dp</code>". Available transformations are: "px" (raw pixel size), "dp" (based on physical density), "sp" (based on preferred font size), "in" (inches), "mm" (millimeters).
         */
        public static final int com_facebook_loginview_padding_bottom=0x7f050007;
        /** The padding to use for the left side of the button.

          <p>Must be a dimension value, in a format like "<code><i>transform</i>dp</code>". Available transformations are: "px" (raw pixel size), "dp" (based on physical density), "sp" (based on preferred font size), "in" (inches), "mm" (millimeters).
         */
        public static final int com_facebook_loginview_padding_left=0x7f050004;
        /** The padding to use for the right side of the button.

          <p>Must be a dimension value, in a format like "<code><i>transform</i>dp</code>". Available transformations are: "px" (raw pixel size), "dp" (based on physical density), "sp" (based on preferred font size), "in" (inches), "mm" (millimeters).
         */
        public static final int com_facebook_loginview_padding_right=0x7f050005;
        /** The padding to use for the top of the button.

          <p>Must be a dimension value, in a format like "<code><i>transform</i>dp</code>". Available transformations are: "px" (raw pixel size), "dp" (based on physical density), "sp" (based on preferred font size), "in" (inches), "mm" (millimeters).
         */
        public static final int com_facebook_loginview_padding_top=0x7f050006;
        /** The text size of the button.

          <p>Must be a dimension value, in a format like "<code><i>transform</i>dp</code>". Available transformations are: "px" (raw pixel size), "dp" (based on physical density), "sp" (based on preferred font size), "in" (inches), "mm" (millimeters).
         */
        public static final int com_facebook_loginview_text_size=0x7f050009;
        /** The width of the divider to use around list items.

          <p>Must be a dimension value, in a format like "<code><i>transform</i>dp</code>". Available transformations are: "px" (raw pixel size), "dp" (based on physical density), "sp" (based on preferred font size), "in" (inches), "mm" (millimeters).
         */
        public static final int com_facebook_picker_divider_width=0x7f050001;
        /** The size of pictures for places.

          <p>Must be a dimension value, in a format like "<code><i>transform</i>dp</code>". Available transformations are: "px" (raw pixel size), "dp" (based on physical density), "sp" (based on preferred font size), "in" (inches), "mm" (millimeters).
         */
        public static final int com_facebook_picker_place_image_size=0x7f050000;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f05000c;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f05000b;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f05000a;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f05000d;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f050003;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f050002;
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int back=0x7f020001;
        public static final int button_close=0x7f020002;
        public static final int button_close_act=0x7f020003;
        public static final int button_close_inact=0x7f020004;
        public static final int button_go_to_m_home=0x7f020005;
        public static final int button_go_to_m_home_act=0x7f020006;
        public static final int button_go_to_m_home_inact=0x7f020007;
        public static final int button_go_to_m_redemption=0x7f020008;
        public static final int button_go_to_m_redemption_act=0x7f020009;
        public static final int button_go_to_m_redemption_inact=0x7f02000a;
        public static final int button_next=0x7f02000b;
        public static final int button_next_act=0x7f02000c;
        public static final int button_next_inact=0x7f02000d;
        public static final int button_terms=0x7f02000e;
        public static final int button_terms_act=0x7f02000f;
        public static final int button_terms_inact=0x7f020010;
        /** Blue button background

        <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
         */
        public static final int com_facebook_button_blue=0x7f020011;
        /** Blue button background when focused

        <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
         */
        public static final int com_facebook_button_blue_focused=0x7f020012;
        /** Blue button background when enabled

        <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
         */
        public static final int com_facebook_button_blue_normal=0x7f020013;
        /** Blue button background when pressed

        <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
         */
        public static final int com_facebook_button_blue_pressed=0x7f020014;
        public static final int com_facebook_button_check=0x7f020015;
        public static final int com_facebook_button_check_off=0x7f020016;
        public static final int com_facebook_button_check_on=0x7f020017;
        /** Grey button background when focused

        <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
         */
        public static final int com_facebook_button_grey_focused=0x7f020018;
        /** Grey button background when enabled

        <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
         */
        public static final int com_facebook_button_grey_normal=0x7f020019;
        /** Grey button background when pressed

        <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
         */
        public static final int com_facebook_button_grey_pressed=0x7f02001a;
        public static final int com_facebook_close=0x7f02001b;
        public static final int com_facebook_inverse_icon=0x7f02001c;
        public static final int com_facebook_list_divider=0x7f02001d;
        public static final int com_facebook_list_section_header_background=0x7f02001e;
        public static final int com_facebook_loginbutton_silver=0x7f02001f;
        public static final int com_facebook_logo=0x7f020020;
        public static final int com_facebook_picker_default_separator_color=0x7f020098;
        public static final int com_facebook_picker_item_background=0x7f020021;
        public static final int com_facebook_picker_list_focused=0x7f020022;
        public static final int com_facebook_picker_list_longpressed=0x7f020023;
        public static final int com_facebook_picker_list_pressed=0x7f020024;
        public static final int com_facebook_picker_list_selector=0x7f020025;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020026;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020027;
        public static final int com_facebook_picker_magnifier=0x7f020028;
        public static final int com_facebook_picker_top_button=0x7f020029;
        public static final int com_facebook_place_default_icon=0x7f02002a;
        public static final int com_facebook_profile_default_icon=0x7f02002b;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f02002c;
        public static final int com_facebook_profile_picture_blank_square=0x7f02002d;
        public static final int com_facebook_tooltip_black_background=0x7f02002e;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f02002f;
        public static final int com_facebook_tooltip_black_topnub=0x7f020030;
        public static final int com_facebook_tooltip_black_xout=0x7f020031;
        public static final int com_facebook_tooltip_blue_background=0x7f020032;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f020033;
        public static final int com_facebook_tooltip_blue_topnub=0x7f020034;
        public static final int com_facebook_tooltip_blue_xout=0x7f020035;
        public static final int com_facebook_top_background=0x7f020036;
        public static final int com_facebook_top_button=0x7f020037;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020038;
        public static final int counting_body=0x7f020039;
        public static final int counting_header=0x7f02003a;
        public static final int edittext_black=0x7f02003b;
        public static final int edittext_red=0x7f02003c;
        public static final int edittext_white=0x7f02003d;
        public static final int edittext_white_small=0x7f02003e;
        public static final int ic_launcher=0x7f02003f;
        public static final int ic_launcher_mcard=0x7f020040;
        public static final int ic_tab_home=0x7f020041;
        public static final int ic_tab_home_selected=0x7f020042;
        public static final int ic_tab_home_unselected=0x7f020043;
        public static final int ic_tab_more=0x7f020044;
        public static final int ic_tab_more_selected=0x7f020045;
        public static final int ic_tab_more_unselected=0x7f020046;
        public static final int ic_tab_point=0x7f020047;
        public static final int ic_tab_point_selected=0x7f020048;
        public static final int ic_tab_point_unselected=0x7f020049;
        public static final int ic_tab_privilege=0x7f02004a;
        public static final int ic_tab_privilege_selected=0x7f02004b;
        public static final int ic_tab_privilege_unselected=0x7f02004c;
        public static final int ic_tab_promotion=0x7f02004d;
        public static final int ic_tab_promotion_selected=0x7f02004e;
        public static final int ic_tab_promotion_unselected=0x7f02004f;
        public static final int mcard_action_bar=0x7f020050;
        public static final int mcard_apply_mcard=0x7f020051;
        public static final int mcard_background=0x7f020052;
        public static final int mcard_background_2=0x7f020053;
        public static final int mcard_call_icon=0x7f020054;
        public static final int mcard_callcenter_button=0x7f020055;
        public static final int mcard_card=0x7f020056;
        public static final int mcard_checkpoint_button=0x7f020057;
        public static final int mcard_confirmpassword_button=0x7f020058;
        public static final int mcard_create_account=0x7f020059;
        public static final int mcard_fb_icon=0x7f02005a;
        public static final int mcard_forall=0x7f02005b;
        public static final int mcard_forgot_password=0x7f02005c;
        public static final int mcard_login_button=0x7f02005d;
        public static final int mcard_logo_more=0x7f02005e;
        public static final int mcard_logo_point=0x7f02005f;
        public static final int mcard_logo_privilege=0x7f020060;
        public static final int mcard_logo_promotion=0x7f020061;
        public static final int mcard_logo_redemption=0x7f020062;
        public static final int mcard_mpoint_button=0x7f020063;
        public static final int mcard_next_button=0x7f020064;
        public static final int mcard_platinumclub_button=0x7f020065;
        public static final int mcard_redeem_button=0x7f020066;
        public static final int mcard_register_button=0x7f020067;
        public static final int mcard_skip=0x7f020068;
        public static final int mcard_tab_all_selected=0x7f020069;
        public static final int mcard_tab_all_unselected=0x7f02006a;
        public static final int mcard_tab_bkk_selected=0x7f02006b;
        public static final int mcard_tab_bkk_unselected=0x7f02006c;
        public static final int mcard_tab_others_selected=0x7f02006d;
        public static final int mcard_tab_others_unselected=0x7f02006e;
        public static final int mcard_top_create_account=0x7f02006f;
        public static final int mcard_top_dining=0x7f020070;
        public static final int mcard_top_edutainment=0x7f020071;
        public static final int mcard_top_entertainment=0x7f020072;
        public static final int mcard_top_event=0x7f020073;
        public static final int mcard_top_health=0x7f020074;
        public static final int mcard_top_more=0x7f020075;
        public static final int mcard_top_privilege=0x7f020076;
        public static final int mcard_top_promotion=0x7f020077;
        public static final int mcard_top_redemption=0x7f020078;
        public static final int mcard_top_service=0x7f020079;
        public static final int mcard_top_setting=0x7f02007a;
        public static final int mcard_top_special=0x7f02007b;
        public static final int mcard_top_travel=0x7f02007c;
        public static final int mcard_twitter_icon=0x7f02007d;
        public static final int mpoint_button=0x7f02007e;
        public static final int mpoint_redemption_button=0x7f02007f;
        public static final int platinum_background=0x7f020080;
        public static final int platinum_card=0x7f020081;
        public static final int platinum_logo_more=0x7f020082;
        public static final int platinum_logo_point=0x7f020083;
        public static final int platinum_logo_privilege=0x7f020084;
        public static final int platinum_logo_promotion=0x7f020085;
        public static final int platinum_logo_redemption=0x7f020086;
        public static final int platinum_top=0x7f020087;
        public static final int platinum_top_dining=0x7f020088;
        public static final int platinum_top_edutainment=0x7f020089;
        public static final int platinum_top_entertainment=0x7f02008a;
        public static final int platinum_top_event=0x7f02008b;
        public static final int platinum_top_health=0x7f02008c;
        public static final int platinum_top_more=0x7f02008d;
        public static final int platinum_top_privilege=0x7f02008e;
        public static final int platinum_top_promotion=0x7f02008f;
        public static final int platinum_top_redemption=0x7f020090;
        public static final int platinum_top_service=0x7f020091;
        public static final int platinum_top_setting=0x7f020092;
        public static final int platinum_top_special=0x7f020093;
        public static final int platinum_top_travel=0x7f020094;
        public static final int reference_id_body=0x7f020095;
        public static final int reference_id_header=0x7f020096;
        public static final int white_edit_text=0x7f020097;
    }
    public static final class id {
        public static final int FrameLayout1=0x7f04001a;
        public static final int action_settings=0x7f04008c;
        public static final int applyMCardWebView=0x7f040003;
        public static final int applyRegisterEvent=0x7f040059;
        public static final int btn_home_point=0x7f040019;
        public static final int btn_home_privilege=0x7f040018;
        public static final int btn_home_promotion=0x7f040017;
        public static final int btn_home_redemption=0x7f040016;
        public static final int button_all=0x7f040031;
        public static final int button_bangkok=0x7f040032;
        public static final int button_others=0x7f040033;
        public static final int call_btn=0x7f04002d;
        public static final int com_facebook_body_frame=0x7f04006e;
        public static final int com_facebook_button_xout=0x7f040070;
        public static final int com_facebook_login_activity_progress_bar=0x7f04005e;
        public static final int com_facebook_picker_activity_circle=0x7f04005d;
        public static final int com_facebook_picker_checkbox=0x7f040060;
        public static final int com_facebook_picker_checkbox_stub=0x7f040064;
        public static final int com_facebook_picker_divider=0x7f040068;
        public static final int com_facebook_picker_done_button=0x7f040067;
        public static final int com_facebook_picker_image=0x7f040061;
        public static final int com_facebook_picker_list_section_header=0x7f040065;
        public static final int com_facebook_picker_list_view=0x7f04005c;
        public static final int com_facebook_picker_profile_pic_stub=0x7f040062;
        public static final int com_facebook_picker_row_activity_circle=0x7f04005f;
        public static final int com_facebook_picker_search_text=0x7f04006d;
        public static final int com_facebook_picker_title=0x7f040063;
        public static final int com_facebook_picker_title_bar=0x7f04006a;
        public static final int com_facebook_picker_title_bar_stub=0x7f040069;
        public static final int com_facebook_picker_top_bar=0x7f040066;
        public static final int com_facebook_search_bar_view=0x7f04006c;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f040072;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f040071;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f04006f;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f040075;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f040073;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f040074;
        public static final int contact_us_card=0x7f04000a;
        public static final int contactus_platinumClub_btn=0x7f04000b;
        public static final int edit_memberId=0x7f040013;
        public static final int edit_new_password=0x7f040009;
        public static final int edit_old_password=0x7f040008;
        public static final int edit_password=0x7f04001c;
        public static final int edit_username=0x7f040012;
        public static final int event_image=0x7f040010;
        public static final int event_progress_bar=0x7f040076;
        public static final int event_row_icon=0x7f040077;
        public static final int event_row_text_date=0x7f040079;
        public static final int event_row_text_description=0x7f04007a;
        public static final int event_row_text_title=0x7f040078;
        public static final int expire_point_label=0x7f040027;
        public static final int forgot_password_btn=0x7f040014;
        public static final int home_background_image=0x7f040015;
        public static final int large=0x7f040002;
        public static final int linearLayout1=0x7f04001e;
        public static final int list_row_text=0x7f04007b;
        public static final int ll_popup=0x7f040044;
        public static final int login_remark=0x7f04001d;
        public static final int mcard_logo=0x7f04001b;
        public static final int normal=0x7f040001;
        public static final int picker_subtitle=0x7f04006b;
        public static final int point_card=0x7f040021;
        public static final int point_label=0x7f040025;
        public static final int point_mcard_no=0x7f040023;
        public static final int point_name=0x7f040022;
        public static final int privilege_image=0x7f04002e;
        public static final int privilege_progress_bar=0x7f04007c;
        public static final int privilege_row_icon=0x7f04007d;
        public static final int privilege_row_text_date=0x7f04007f;
        public static final int privilege_row_text_location=0x7f040080;
        public static final int privilege_row_text_shop=0x7f04007e;
        public static final int product_image=0x7f04003b;
        public static final int promotion_image=0x7f040037;
        public static final int promotion_progress_bar=0x7f040081;
        public static final int promotion_row_icon=0x7f040082;
        public static final int promotion_row_text_date=0x7f040084;
        public static final int promotion_row_text_location=0x7f040085;
        public static final int promotion_row_text_name=0x7f040083;
        public static final int redeemBtn=0x7f040042;
        public static final int redemotion_countdown_time=0x7f040047;
        public static final int redemotion_quantity=0x7f040046;
        public static final int redemotion_reference_code=0x7f040045;
        public static final int redemption_image=0x7f040048;
        public static final int redemption_progress_bar=0x7f040086;
        public static final int redemption_row_icon=0x7f040087;
        public static final int redemption_row_text_date=0x7f040089;
        public static final int redemption_row_text_name=0x7f04008a;
        public static final int redemption_row_text_vendor=0x7f040088;
        public static final int registerWebView=0x7f040058;
        public static final int small=0x7f040000;
        public static final int spinner=0x7f040040;
        public static final int surveyWebView=0x7f04005b;
        public static final int term_text=0x7f04008b;
        public static final int termsBtn=0x7f040041;
        public static final int textView=0x7f04001f;
        public static final int text_change_password=0x7f040007;
        public static final int text_email=0x7f040057;
        public static final int text_event_date=0x7f04000e;
        public static final int text_event_description=0x7f04000f;
        public static final int text_event_detail=0x7f040011;
        public static final int text_event_title=0x7f04000d;
        public static final int text_expire_point_label=0x7f040026;
        public static final int text_id_card=0x7f040053;
        public static final int text_mcard=0x7f040055;
        public static final int text_mcard_amount=0x7f04003f;
        public static final int text_mcard_point=0x7f04003d;
        public static final int text_point_label=0x7f040024;
        public static final int text_privilege_date=0x7f04002b;
        public static final int text_privilege_detail=0x7f04002f;
        public static final int text_privilege_name=0x7f04002c;
        public static final int text_product_name=0x7f04003c;
        public static final int text_product_point_per_item=0x7f04004d;
        public static final int text_product_price_per_item=0x7f04004f;
        public static final int text_product_quantity=0x7f04004b;
        public static final int text_promotion_date=0x7f040035;
        public static final int text_promotion_detail=0x7f040038;
        public static final int text_promotion_location=0x7f040036;
        public static final int text_promotion_name=0x7f040034;
        public static final int text_shop_name=0x7f04002a;
        public static final int text_title_product_name=0x7f04003a;
        public static final int text_vendor_name=0x7f04003e;
        public static final int text_your_point=0x7f040051;
        public static final int title_email=0x7f040056;
        public static final int title_id_card=0x7f040052;
        public static final int title_mcard=0x7f040054;
        public static final int title_product_name=0x7f040049;
        public static final int title_product_point_per_item=0x7f04004c;
        public static final int title_product_price_per_item=0x7f04004e;
        public static final int title_product_quantity=0x7f04004a;
        public static final int title_your_point=0x7f040050;
        public static final int top_campaign_category_list=0x7f040004;
        public static final int top_campaign_list=0x7f040005;
        public static final int top_event_list=0x7f04000c;
        public static final int top_more=0x7f040020;
        public static final int top_privilege=0x7f040029;
        public static final int top_privilege_category_list=0x7f040028;
        public static final int top_privilege_list=0x7f040030;
        public static final int top_promotion_list=0x7f040039;
        public static final int top_redemption_list=0x7f040043;
        public static final int top_setting=0x7f040006;
        public static final int top_special_list=0x7f04005a;
    }
    public static final class layout {
        public static final int activity_apply_mcard=0x7f030000;
        public static final int activity_campaign_category_list=0x7f030001;
        public static final int activity_campaign_list=0x7f030002;
        public static final int activity_change_language=0x7f030003;
        public static final int activity_change_password=0x7f030004;
        public static final int activity_contact_us=0x7f030005;
        public static final int activity_event_detail=0x7f030006;
        public static final int activity_event_list=0x7f030007;
        public static final int activity_forgot_password=0x7f030008;
        public static final int activity_home=0x7f030009;
        public static final int activity_login=0x7f03000a;
        public static final int activity_main=0x7f03000b;
        public static final int activity_mcard_facebook=0x7f03000c;
        public static final int activity_more=0x7f03000d;
        public static final int activity_point=0x7f03000e;
        public static final int activity_privilege_category_list=0x7f03000f;
        public static final int activity_privilege_detail=0x7f030010;
        public static final int activity_privilege_list=0x7f030011;
        public static final int activity_promotion_detail=0x7f030012;
        public static final int activity_promotion_list=0x7f030013;
        public static final int activity_redemption_detail=0x7f030014;
        public static final int activity_redemption_list=0x7f030015;
        public static final int activity_redemption_reference_code=0x7f030016;
        public static final int activity_redemption_summary=0x7f030017;
        public static final int activity_redemption_verify=0x7f030018;
        public static final int activity_register=0x7f030019;
        public static final int activity_register_event=0x7f03001a;
        public static final int activity_setting=0x7f03001b;
        public static final int activity_special_detail=0x7f03001c;
        public static final int activity_special_list=0x7f03001d;
        public static final int activity_survey=0x7f03001e;
        public static final int com_facebook_friendpickerfragment=0x7f03001f;
        public static final int com_facebook_login_activity_layout=0x7f030020;
        public static final int com_facebook_picker_activity_circle_row=0x7f030021;
        public static final int com_facebook_picker_checkbox=0x7f030022;
        public static final int com_facebook_picker_image=0x7f030023;
        public static final int com_facebook_picker_list_row=0x7f030024;
        public static final int com_facebook_picker_list_section_header=0x7f030025;
        public static final int com_facebook_picker_search_box=0x7f030026;
        public static final int com_facebook_picker_title_bar=0x7f030027;
        public static final int com_facebook_picker_title_bar_stub=0x7f030028;
        public static final int com_facebook_placepickerfragment=0x7f030029;
        public static final int com_facebook_placepickerfragment_list_row=0x7f03002a;
        public static final int com_facebook_search_bar_layout=0x7f03002b;
        public static final int com_facebook_tooltip_bubble=0x7f03002c;
        public static final int com_facebook_usersettingsfragment=0x7f03002d;
        public static final int event_list_row=0x7f03002e;
        public static final int list_promotion=0x7f03002f;
        public static final int privilege_list_row=0x7f030030;
        public static final int promotion_list_row=0x7f030031;
        public static final int redemption_list_row=0x7f030032;
        public static final int spinner_black_item=0x7f030033;
        public static final int term_condition_alert_dialog=0x7f030034;
    }
    public static final class menu {
        public static final int apply_mcard=0x7f090000;
        public static final int campaign_category_list=0x7f090001;
        public static final int campaign_list=0x7f090002;
        public static final int change_language=0x7f090003;
        public static final int change_password=0x7f090004;
        public static final int contact_us=0x7f090005;
        public static final int event_detail=0x7f090006;
        public static final int event_list=0x7f090007;
        public static final int forgot_password=0x7f090008;
        public static final int home=0x7f090009;
        public static final int login=0x7f09000a;
        public static final int main=0x7f09000b;
        public static final int mcard_facebook=0x7f09000c;
        public static final int more=0x7f09000d;
        public static final int point=0x7f09000e;
        public static final int privilege_category_list=0x7f09000f;
        public static final int privilege_detail=0x7f090010;
        public static final int privilege_list=0x7f090011;
        public static final int promotion_detail=0x7f090012;
        public static final int promotion_list=0x7f090013;
        public static final int redemption_detail=0x7f090014;
        public static final int redemption_list=0x7f090015;
        public static final int redemption_summary=0x7f090016;
        public static final int redemption_verify=0x7f090017;
        public static final int register=0x7f090018;
        public static final int setting=0x7f090019;
        public static final int special_detail=0x7f09001a;
        public static final int special_list=0x7f09001b;
        public static final int survey=0x7f09001c;
    }
    public static final class string {
        public static final int action_settings=0x7f07001b;
        public static final int alert_close_redemtion_msg_en=0x7f070042;
        public static final int alert_close_redemtion_msg_th=0x7f070043;
        public static final int alert_logout_confirm_msg_en=0x7f07003a;
        public static final int alert_logout_confirm_msg_th=0x7f07003b;
        public static final int alert_logout_failed_msg_en=0x7f070040;
        public static final int alert_logout_failed_msg_th=0x7f070041;
        public static final int alert_logout_success_en=0x7f07003c;
        public static final int alert_logout_success_msg_en=0x7f07003e;
        public static final int alert_logout_success_msg_th=0x7f07003f;
        public static final int alert_logout_success_th=0x7f07003d;
        public static final int alert_timeout_redemtion_msg_en=0x7f070044;
        public static final int alert_timeout_redemtion_msg_no_en=0x7f070048;
        public static final int alert_timeout_redemtion_msg_no_th=0x7f070049;
        public static final int alert_timeout_redemtion_msg_th=0x7f070045;
        public static final int alert_timeout_redemtion_msg_yes_en=0x7f070046;
        public static final int alert_timeout_redemtion_msg_yes_th=0x7f070047;
        public static final int amount=0x7f07007f;
        public static final int app_id=0x7f070082;
        public static final int app_id_prod=0x7f070084;
        public static final int app_id_test=0x7f070083;
        /** Application name.

        <p>Must be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
         */
        public static final int app_name=0x7f07001a;
        public static final int btn_forget_password=0x7f070020;
        public static final int btn_skip_login=0x7f070021;
        public static final int change_password=0x7f070031;
        public static final int com_facebook_choose_friends=0x7f07000f;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f070000;
        public static final int com_facebook_internet_permission_error_message=0x7f070013;
        public static final int com_facebook_internet_permission_error_title=0x7f070012;
        public static final int com_facebook_loading=0x7f070011;
        public static final int com_facebook_loginview_cancel_action=0x7f070006;
        public static final int com_facebook_loginview_log_in_button=0x7f070002;
        public static final int com_facebook_loginview_log_out_action=0x7f070005;
        public static final int com_facebook_loginview_log_out_button=0x7f070001;
        public static final int com_facebook_loginview_logged_in_as=0x7f070003;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f070004;
        public static final int com_facebook_logo_content_description=0x7f070007;
        public static final int com_facebook_nearby=0x7f070010;
        public static final int com_facebook_picker_done_button_text=0x7f07000e;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f07000c;
        public static final int com_facebook_placepicker_subtitle_format=0x7f07000b;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f07000d;
        public static final int com_facebook_requesterror_password_changed=0x7f070016;
        public static final int com_facebook_requesterror_permissions=0x7f070018;
        public static final int com_facebook_requesterror_reconnect=0x7f070017;
        public static final int com_facebook_requesterror_relogin=0x7f070015;
        public static final int com_facebook_requesterror_web_login=0x7f070014;
        public static final int com_facebook_tooltip_default=0x7f070019;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f070008;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f070009;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f07000a;
        public static final int edit_apply_confirm_password_hint=0x7f07007c;
        public static final int edit_apply_id_card_hint=0x7f070079;
        public static final int edit_apply_mcard_no_hint=0x7f070078;
        public static final int edit_apply_password_hint=0x7f07007b;
        public static final int edit_apply_username_hint=0x7f07007a;
        public static final int edit_password_hint=0x7f07001f;
        public static final int edit_username_hint=0x7f07001e;
        public static final int error_out_of_stock_en=0x7f070075;
        public static final int error_out_of_stock_th=0x7f070076;
        public static final int error_title_en=0x7f070034;
        public static final int error_title_th=0x7f070035;
        public static final int expire_point_label_en=0x7f07005a;
        public static final int expire_point_label_th=0x7f07005b;
        public static final int fb_publish_failure_title=0x7f070087;
        public static final int fb_publish_success_msg=0x7f070086;
        public static final int fb_publish_success_title=0x7f070085;
        public static final int forgot_password=0x7f070050;
        public static final int forgot_password_btn=0x7f070054;
        public static final int forgot_password_email=0x7f070053;
        public static final int forgot_password_member_id=0x7f070052;
        public static final int forgot_password_username=0x7f070051;
        public static final int hello_world=0x7f07001c;
        public static final int language_en=0x7f070039;
        public static final int language_th=0x7f070038;
        public static final int login_remark=0x7f070080;
        public static final int new_password=0x7f070033;
        public static final int old_password=0x7f070032;
        public static final int point_label_en=0x7f070058;
        public static final int point_label_th=0x7f070059;
        public static final int print_redemption=0x7f07007e;
        public static final int reference_id=0x7f07007d;
        public static final int term_and_condition_th=0x7f070081;
        public static final int title_activity_apply_mcard=0x7f07008e;
        public static final int title_activity_campaign_category_list=0x7f07008c;
        public static final int title_activity_campaign_list=0x7f07008b;
        public static final int title_activity_change_language=0x7f070030;
        public static final int title_activity_change_password=0x7f07002f;
        public static final int title_activity_contact_us=0x7f07002d;
        public static final int title_activity_event_detail=0x7f07002a;
        public static final int title_activity_event_list=0x7f070029;
        public static final int title_activity_forgot_password=0x7f070022;
        public static final int title_activity_home=0x7f070024;
        public static final int title_activity_login=0x7f07001d;
        public static final int title_activity_mcard_facebook=0x7f070077;
        public static final int title_activity_mcard_twitter=0x7f07008a;
        public static final int title_activity_more=0x7f070028;
        public static final int title_activity_point=0x7f070057;
        public static final int title_activity_privilege_category_list=0x7f070027;
        public static final int title_activity_privilege_detail=0x7f070056;
        public static final int title_activity_privilege_list=0x7f070055;
        public static final int title_activity_promotion_detail=0x7f070026;
        public static final int title_activity_promotion_list=0x7f070025;
        public static final int title_activity_redemption_detail=0x7f07005d;
        public static final int title_activity_redemption_list=0x7f07005c;
        public static final int title_activity_redemption_reference_code=0x7f07005f;
        public static final int title_activity_redemption_summary=0x7f07005e;
        public static final int title_activity_redemption_verify=0x7f07008f;
        public static final int title_activity_register=0x7f070023;
        public static final int title_activity_register_event_activity=0x7f070090;
        public static final int title_activity_setting=0x7f07002e;
        public static final int title_activity_special_detail=0x7f07002c;
        public static final int title_activity_special_list=0x7f07002b;
        public static final int title_activity_survey=0x7f07008d;
        public static final int title_alert_accept_btn_en=0x7f07004a;
        public static final int title_alert_accept_btn_th=0x7f07004b;
        public static final int title_alert_cancel_btn_en=0x7f07004c;
        public static final int title_alert_cancel_btn_th=0x7f07004d;
        public static final int title_alert_timeout_redemtion_en=0x7f07004e;
        public static final int title_alert_timeout_redemtion_th=0x7f07004f;
        public static final int title_email=0x7f070071;
        public static final int title_error_alert_btn_en=0x7f070036;
        public static final int title_error_alert_btn_th=0x7f070037;
        public static final int title_id_card=0x7f07006f;
        public static final int title_mcard=0x7f070070;
        public static final int title_password=0x7f070072;
        public static final int title_product_branch=0x7f070069;
        public static final int title_product_detail=0x7f070062;
        public static final int title_product_name=0x7f070064;
        public static final int title_product_point=0x7f07006b;
        public static final int title_product_point_per_item=0x7f070067;
        public static final int title_product_price=0x7f07006c;
        public static final int title_product_price_per_item=0x7f070068;
        public static final int title_product_quantity=0x7f07006a;
        public static final int title_product_type=0x7f070065;
        public static final int title_product_vendor=0x7f070066;
        public static final int title_success=0x7f070061;
        public static final int title_summary=0x7f070060;
        public static final int title_time_left=0x7f070063;
        public static final int title_total_payment=0x7f070074;
        public static final int title_total_redeemed_point=0x7f070073;
        public static final int title_verify_redeem=0x7f07006d;
        public static final int title_your_point=0x7f07006e;
        public static final int twitter_oauth_key=0x7f070088;
        public static final int twitter_oauth_secret=0x7f070089;
    }
    public static final class style {
        public static final int ActionBar=0x7f080005;
        public static final int AppBaseTheme=0x7f080003;
        /** Application theme.
         */
        public static final int AppTheme=0x7f080004;
        public static final int DialogTheme=0x7f080007;
        public static final int NoTitleText=0x7f080006;
        public static final int com_facebook_loginview_default_style=0x7f080000;
        public static final int com_facebook_loginview_silver_style=0x7f080001;
        public static final int spinnerItemWhiteStyle=0x7f080008;
        public static final int tooltip_bubble_text=0x7f080002;
    }
    public static final class styleable {
        public static final int[] com_facebook_friend_picker_fragment={
            0x7f010007
        };
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int[] com_facebook_login_view={
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int com_facebook_login_view_confirm_logout = 0;
        public static final int com_facebook_login_view_fetch_user_info = 1;
        public static final int com_facebook_login_view_login_text = 2;
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int[] com_facebook_picker_fragment={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        public static final int com_facebook_picker_fragment_title_text = 3;
        public static final int[] com_facebook_place_picker_fragment={
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int[] com_facebook_profile_picture_view={
            0x7f010010, 0x7f010011
        };
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    }
}
