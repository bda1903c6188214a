package com.belralix.PriestsAdventure;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int AccentColor=0x7f080000;
        public static final int ClearedLevelColor=0x7f080003;
        public static final int LightTextColor=0x7f080002;
        public static final int StandardTextColor=0x7f080001;
        public static final int UnclearedLevelColor=0x7f080004;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int unityads_background_button_pause=0x7f020001;
        public static final int unityads_icon_play=0x7f020002;
        public static final int unityads_icon_speaker_base=0x7f020003;
        public static final int unityads_icon_speaker_triangle=0x7f020004;
        public static final int unityads_icon_speaker_waves=0x7f020005;
    }
    public static final class id {
        public static final int age=0x7f090004;
        public static final int fragment_container=0x7f090000;
        public static final int icon=0x7f090003;
        public static final int label=0x7f090002;
        public static final int snapshot_list=0x7f090001;
        public static final int unityAdsAudioToggleView=0x7f09000f;
        public static final int unityAdsMuteButtonSpeakerWaves=0x7f090005;
        public static final int unityAdsMuteButtonSpeakerX=0x7f090006;
        public static final int unityAdsPauseButton=0x7f090007;
        public static final int unityAdsVideoBufferingText=0x7f09000a;
        public static final int unityAdsVideoCountDown=0x7f09000b;
        public static final int unityAdsVideoSkipText=0x7f090009;
        public static final int unityAdsVideoTimeLeftPrefix=0x7f09000c;
        public static final int unityAdsVideoTimeLeftSuffix=0x7f09000e;
        public static final int unityAdsVideoTimeLeftText=0x7f09000d;
        public static final int unityAdsVideoView=0x7f090008;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f060000;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int activity_select_snapshot=0x7f040001;
        public static final int snapshotlayout=0x7f040002;
        public static final int unityads_button_audio_toggle=0x7f040003;
        public static final int unityads_button_pause=0x7f040004;
        public static final int unityads_view_video_paused=0x7f040005;
        public static final int unityads_view_video_play=0x7f040006;
    }
    public static final class mipmap {
        public static final int icon=0x7f030000;
    }
    public static final class string {
        public static final int achievement_1=0x7f05000f;
        public static final int achievement_2=0x7f050010;
        public static final int achievement_3=0x7f050011;
        public static final int achievement_4=0x7f050012;
        public static final int achievement_5=0x7f050013;
        public static final int allow=0x7f050020;
        public static final int app_id=0x7f05000e;
        public static final int app_name=0x7f05001b;
        public static final int application_error=0x7f050021;
        public static final int buy_button=0x7f050025;
        public static final int check_license=0x7f05001d;
        public static final int checking_license=0x7f05001e;
        public static final int dont_allow=0x7f05001f;
        public static final int format_days_ago=0x7f05002a;
        public static final int format_hours_ago=0x7f05002b;
        public static final int format_minutes_ago=0x7f05002c;
        public static final int format_seconds_ago=0x7f05002d;
        public static final int gamehelper_app_misconfigured=0x7f05000b;
        public static final int gamehelper_license_failed=0x7f05000c;
        public static final int gamehelper_sign_in_failed=0x7f05000a;
        public static final int gamehelper_unknown_error=0x7f05000d;
        public static final int leaderboard_clear_time=0x7f050014;
        public static final int leaderboard_clear_time_free_version=0x7f050018;
        public static final int leaderboard_hard_mode_clear=0x7f050015;
        public static final int leaderboard_heros_way=0x7f050016;
        public static final int leaderboard_heros_way_free_version=0x7f050019;
        public static final int leaderboard_infinite_tower=0x7f050017;
        public static final int leaderboard_infinite_tower_free_version=0x7f05001a;
        public static final int leaderboards_not_available=0x7f05001c;
        public static final int loading_from_cloud=0x7f050028;
        public static final int moments_ago=0x7f05002e;
        public static final int quit_button=0x7f050027;
        public static final int retry_button=0x7f050026;
        public static final int select_conflicted_game=0x7f050029;
        public static final int unityads_buffering_text=0x7f050003;
        public static final int unityads_default_video_length_text=0x7f050009;
        public static final int unityads_lib_name=0x7f050000;
        public static final int unityads_mute_character=0x7f050002;
        public static final int unityads_skip_video_prefix=0x7f050006;
        public static final int unityads_skip_video_suffix=0x7f050007;
        public static final int unityads_skip_video_text=0x7f050008;
        public static final int unityads_tap_to_continue=0x7f050001;
        public static final int unityads_video_end_prefix=0x7f050004;
        public static final int unityads_video_end_suffix=0x7f050005;
        public static final int unlicensed_dialog_body=0x7f050023;
        public static final int unlicensed_dialog_retry_body=0x7f050024;
        public static final int unlicensed_dialog_title=0x7f050022;
    }
    public static final class style {
        public static final int AlertBar=0x7f070013;
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int ConflictDisplay=0x7f070009;
        public static final int GameplayDisplay=0x7f070008;
        public static final int GameplayLevelText=0x7f070010;
        public static final int GameplayQuestionText=0x7f070011;
        public static final int GameplayRatingBar=0x7f070012;
        public static final int LevelButton=0x7f07000e;
        public static final int LevelRow=0x7f07000d;
        public static final int MainDisplay=0x7f070007;
        public static final int MainDisplayScrollView=0x7f07000f;
        public static final int MainLayout=0x7f070002;
        public static final int SignInButton=0x7f070004;
        public static final int SignInOutBar=0x7f070003;
        public static final int SignInOutBarBlurb=0x7f070006;
        public static final int SignOutButton=0x7f070005;
        public static final int WorldButton=0x7f07000b;
        public static final int WorldDisplay=0x7f07000c;
        public static final int WorldSelectorBar=0x7f07000a;
    }
}
