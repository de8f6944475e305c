package com.caltatec.lite;

public final class R {
    public static final class array {
        public static final int altas1_mask=0x7f060002;
        public static final int altas1_menu=0x7f060005;
        public static final int altas1_quit=0x7f060000;
        public static final int altas1_restart=0x7f060001;
        public static final int altas1_soundoff=0x7f060003;
        public static final int altas1_soundon=0x7f060004;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
    }
    public static final class drawable {
        public static final int altas1=0x7f020000;
        public static final int angle=0x7f020001;
        public static final int ball=0x7f020002;
        public static final int button_moregames=0x7f020003;
        public static final int button_moregames0=0x7f020004;
        public static final int button_moregames1=0x7f020005;
        public static final int button_nextlevel=0x7f020006;
        public static final int button_nextlevel0=0x7f020007;
        public static final int button_nextlevel1=0x7f020008;
        public static final int button_playagain=0x7f020009;
        public static final int button_playagain0=0x7f02000a;
        public static final int button_playagain1=0x7f02000b;
        public static final int button_quit=0x7f02000c;
        public static final int button_quit0=0x7f02000d;
        public static final int button_quit1=0x7f02000e;
        public static final int divider=0x7f02000f;
        public static final int font1=0x7f020010;
        public static final int gear=0x7f020011;
        public static final int gear2=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int level0=0x7f020014;
        public static final int level1=0x7f020015;
        public static final int level14=0x7f020016;
        public static final int level19=0x7f020017;
        public static final int level2=0x7f020018;
        public static final int level3=0x7f020019;
        public static final int level37=0x7f02001a;
        public static final int level4=0x7f02001b;
        public static final int level5=0x7f02001c;
        public static final int level6=0x7f02001d;
        public static final int level7=0x7f02001e;
        public static final int level8=0x7f02001f;
        public static final int level9=0x7f020020;
        public static final int levelinfo=0x7f020021;
        public static final int levelinfo1=0x7f020022;
        public static final int levelselectorbackground=0x7f020023;
        public static final int particle=0x7f020024;
        public static final int pflx_sdk_adbar_arrow=0x7f020025;
        public static final int pflx_sdk_adbar_background=0x7f020026;
        public static final int pflx_sdk_divider=0x7f020027;
        public static final int star=0x7f020028;
        public static final int step1=0x7f020029;
        public static final int step2=0x7f02002a;
        public static final int step3=0x7f02002b;
        public static final int step4=0x7f02002c;
        public static final int step5=0x7f02002d;
        public static final int unsolved=0x7f02002e;
        public static final int wave=0x7f02002f;
    }
    public static final class id {
        public static final int BANNER=0x7f070000;
        public static final int IAB_BANNER=0x7f070002;
        public static final int IAB_LEADERBOARD=0x7f070003;
        public static final int IAB_MRECT=0x7f070001;
        public static final int adView=0x7f07000b;
        public static final int ad_screen_view=0x7f070005;
        public static final int body_text=0x7f07001f;
        public static final int button_layout=0x7f07002a;
        public static final int button_moregames=0x7f070012;
        public static final int con_text=0x7f070006;
        public static final int footer=0x7f07001b;
        public static final int gl_screen_view=0x7f070004;
        public static final int header=0x7f07001c;
        public static final int header_image=0x7f07001d;
        public static final int info_text=0x7f070018;
        public static final int levelGallery=0x7f070011;
        public static final int levelInfo=0x7f07000e;
        public static final int list_body_text=0x7f070027;
        public static final int list_header_text=0x7f070025;
        public static final int list_offer_checkbox=0x7f070026;
        public static final int list_offer_image=0x7f070024;
        public static final int listview_layout=0x7f070029;
        public static final int next_level_button=0x7f070008;
        public static final int offer_header_text=0x7f07001e;
        public static final int pflx_close_policies_button=0x7f07002d;
        public static final int pflx_confirm_button=0x7f070017;
        public static final int pflx_decline_text=0x7f070016;
        public static final int pflx_logo=0x7f070013;
        public static final int pflx_multi_offers_layout=0x7f070019;
        public static final int pflx_multi_privacy_policy=0x7f07001a;
        public static final int pflx_offer_info_text=0x7f070021;
        public static final int pflx_offer_privacy_policy=0x7f070022;
        public static final int pflx_offer_text1=0x7f070014;
        public static final int pflx_offer_text2=0x7f070015;
        public static final int pflx_offer_top=0x7f070023;
        public static final int pflx_other_policies_button=0x7f07002e;
        public static final int pflx_policy_button_layout=0x7f07002c;
        public static final int pflx_policy_list_select_button=0x7f070028;
        public static final int pflx_privacy_policy_webview=0x7f07002b;
        public static final int privacy_text=0x7f07002f;
        public static final int quit_button=0x7f07000a;
        public static final int record_text=0x7f070007;
        public static final int registration_fields_layout=0x7f070020;
        public static final int restart_button=0x7f070009;
        public static final int scoreContainer=0x7f070032;
        public static final int scoreTable=0x7f070033;
        public static final int solvedimage=0x7f07000f;
        public static final int solvedtime=0x7f070010;
        public static final int subwindow_container=0x7f070030;
        public static final int textimage_image=0x7f070034;
        public static final int textimage_text=0x7f070035;
        public static final int title=0x7f070031;
        public static final int tutorial=0x7f070036;
        public static final int username_edit=0x7f07000d;
        public static final int username_view=0x7f07000c;
    }
    public static final class layout {
        public static final int glview=0x7f030000;
        public static final int inputusername=0x7f030001;
        public static final int levelselector=0x7f030002;
        public static final int pflx_sdk_adview=0x7f030003;
        public static final int pflx_sdk_dialog_footer=0x7f030004;
        public static final int pflx_sdk_info_text=0x7f030005;
        public static final int pflx_sdk_multi_offer=0x7f030006;
        public static final int pflx_sdk_offer_confirmation=0x7f030007;
        public static final int pflx_sdk_offer_list_item=0x7f030008;
        public static final int pflx_sdk_privacy_list=0x7f030009;
        public static final int pflx_sdk_privacy_policy=0x7f03000a;
        public static final int pflx_sdk_privacy_text=0x7f03000b;
        public static final int scorelist=0x7f03000c;
        public static final int textimage=0x7f03000d;
        public static final int tutorial=0x7f03000e;
    }
    public static final class raw {
        public static final int sound_attachedjoint=0x7f050000;
        public static final int sound_car=0x7f050001;
        public static final int sound_catched=0x7f050002;
        public static final int sound_levelup=0x7f050003;
        public static final int sound_line=0x7f050004;
    }
    public static final class string {
        public static final int app_name=0x7f090002;
        public static final int back_main_menu=0x7f09000c;
        public static final int cancel_button=0x7f090006;
        public static final int con=0x7f090009;
        public static final int inputchar=0x7f090001;
        public static final int more_games_link=0x7f090000;
        public static final int name=0x7f090004;
        public static final int new_record=0x7f09000a;
        public static final int next_level=0x7f09000b;
        public static final int no_network=0x7f090007;
        public static final int out_of_service=0x7f090008;
        public static final int play_again=0x7f09000d;
        public static final int quit=0x7f09000e;
        public static final int submit_button=0x7f090005;
        public static final int title=0x7f090003;
    }
    public static final class style {
        public static final int PontiflexLandscapeMargin=0x7f080000;
        public static final int PontiflexLandscapePadding=0x7f080001;
    }
    public static final class styleable {
        public static final int[] com_google_ads_AdView={0x7f010000, 0x7f010001};
        public static final int com_google_ads_AdView_adSize=0;
        public static final int com_google_ads_AdView_adUnitId=1;
    }
    public static final class xml {
        public static final int level1=0x7f040000;
        public static final int level14=0x7f040001;
        public static final int level19=0x7f040002;
        public static final int level2=0x7f040003;
        public static final int level3=0x7f040004;
        public static final int level37=0x7f040005;
        public static final int level4=0x7f040006;
        public static final int level5=0x7f040007;
        public static final int level6=0x7f040008;
        public static final int level7=0x7f040009;
        public static final int level8=0x7f04000a;
        public static final int level9=0x7f04000b;
        public static final int mainmenu=0x7f04000c;
    }
}
