/*
 * Holds integer identifiers for text entries as constants in the nested Strings class, which
 * callers read by name rather than by value. Down the listing, names are sorted as plain text and
 * values climb with that order, mostly by one, with larger jumps after the abc_ run. Every entry
 * but one is a compile-time constant, which the Java compiler copies into any code that reads it.
 */
package com.fennotix.volley;

public final class ResourceIds {

    /**
     * String resource ids.
     */
    public static final class Strings {
        /**
         * The abc_ entries run without a break from 2131623936 here to 2131623966 at
         * abc_toolbar_collapse_description: thirty-one values, each one above the last.
         */
        public static final int abc_action_bar_home_description = 2131623936;
        public static final int abc_action_bar_home_description_format = 2131623937;
        public static final int abc_action_bar_home_subtitle_description_format = 2131623938;
        public static final int abc_action_bar_up_description = 2131623939;
        public static final int abc_action_menu_overflow_description = 2131623940;
        public static final int abc_action_mode_done = 2131623941;
        public static final int abc_activity_chooser_view_see_all = 2131623942;
        /**
         * abc_activity_chooser_view_see_all comes just before this name because '_' sorts before
         * 'c' in character order, and its value 2131623942 is one lower than this entry's
         * 2131623943.
         */
        public static final int abc_activitychooserview_choose_application = 2131623943;
        public static final int abc_capital_off = 2131623944;
        public static final int abc_capital_on = 2131623945;
        public static final int abc_font_family_body_1_material = 2131623946;
        public static final int abc_font_family_body_2_material = 2131623947;
        public static final int abc_font_family_button_material = 2131623948;
        public static final int abc_font_family_caption_material = 2131623949;
        public static final int abc_font_family_display_1_material = 2131623950;
        public static final int abc_font_family_display_2_material = 2131623951;
        public static final int abc_font_family_display_3_material = 2131623952;
        public static final int abc_font_family_display_4_material = 2131623953;
        public static final int abc_font_family_headline_material = 2131623954;
        public static final int abc_font_family_menu_material = 2131623955;
        public static final int abc_font_family_subhead_material = 2131623956;
        public static final int abc_font_family_title_material = 2131623957;
        public static final int abc_search_hint = 2131623958;
        public static final int abc_searchview_description_clear = 2131623959;
        public static final int abc_searchview_description_query = 2131623960;
        public static final int abc_searchview_description_search = 2131623961;
        public static final int abc_searchview_description_submit = 2131623962;
        public static final int abc_searchview_description_voice = 2131623963;
        public static final int abc_shareactionprovider_share_with = 2131623964;
        public static final int abc_shareactionprovider_share_with_application = 2131623965;
        public static final int abc_toolbar_collapse_description = 2131623966;
        /**
         * The run breaks here: after 2131623966 the next value is 2131624185, and the next two
         * lines jump again before status_default follows status_bar_notification_info_overflow by
         * exactly one.
         */
        public static final int pls_input_right_varifycode = 2131624185;
        public static final int search_menu_title = 2131624238;
        public static final int status_bar_notification_info_overflow = 2131624261;
        public static final int status_default = 2131624262;
        public static final int status_error_tip = 2131624263;
        /**
         * From here to status_errorcode500 the values rise by exactly one per line, 2131624264 to
         * 2131624337, which is seventy-four values over seventy-four names, counting
         * status_errorcode404 whose value is set further down.
         */
        public static final int status_errorcode10000 = 2131624264;
        public static final int status_errorcode10001 = 2131624265;
        public static final int status_errorcode10002 = 2131624266;
        public static final int status_errorcode10003 = 2131624267;
        public static final int status_errorcode10004 = 2131624268;
        public static final int status_errorcode10005 = 2131624269;
        public static final int status_errorcode10006 = 2131624270;
        public static final int status_errorcode10007 = 2131624271;
        public static final int status_errorcode10008 = 2131624272;
        public static final int status_errorcode10009 = 2131624273;
        public static final int status_errorcode10010 = 2131624274;
        public static final int status_errorcode10011 = 2131624275;
        public static final int status_errorcode10012 = 2131624276;
        public static final int status_errorcode10013 = 2131624277;
        /**
         * This name sits between 10013 and 10510 because the names are ordered as text, not as
         * numbers: '1005' sorts before '1051', and its value 2131624278 continues the one-step
         * run.
         */
        public static final int status_errorcode100560 = 2131624278;
        public static final int status_errorcode10510 = 2131624279;
        public static final int status_errorcode10511 = 2131624280;
        public static final int status_errorcode10512 = 2131624281;
        public static final int status_errorcode10513 = 2131624282;
        public static final int status_errorcode10518 = 2131624283;
        public static final int status_errorcode10519 = 2131624284;
        public static final int status_errorcode10520 = 2131624285;
        public static final int status_errorcode10521 = 2131624286;
        public static final int status_errorcode10522 = 2131624287;
        public static final int status_errorcode10524 = 2131624288;
        public static final int status_errorcode10525 = 2131624289;
        public static final int status_errorcode10535 = 2131624290;
        public static final int status_errorcode10536 = 2131624291;
        public static final int status_errorcode10537 = 2131624292;
        public static final int status_errorcode10538 = 2131624293;
        public static final int status_errorcode10539 = 2131624294;
        public static final int status_errorcode10540 = 2131624295;
        public static final int status_errorcode10541 = 2131624296;
        public static final int status_errorcode10542 = 2131624297;
        public static final int status_errorcode10543 = 2131624298;
        public static final int status_errorcode10622 = 2131624299;
        public static final int status_errorcode10623 = 2131624300;
        public static final int status_errorcode10624 = 2131624301;
        public static final int status_errorcode10625 = 2131624302;
        public static final int status_errorcode10658 = 2131624303;
        public static final int status_errorcode10659 = 2131624304;
        /**
         * Text ordering also puts 200 after 10659, since '2' follows '1', and before the names
         * starting with 4 and 5.
         */
        public static final int status_errorcode200 = 2131624305;
        public static final int status_errorcode401 = 2131624306;
        /**
         * Declared without a value and assigned in the static block below, this field is a blank
         * final rather than a constant variable. Unlike its neighbours, it cannot serve as a case
         * label in a switch, and code in other classes reads it from this class at run time
         * instead of carrying a copy of the value.
         */
        public static final int status_errorcode404;
        public static final int status_errorcode405 = 2131624308;
        public static final int status_errorcode420 = 2131624309;
        public static final int status_errorcode451 = 2131624310;
        public static final int status_errorcode452 = 2131624311;
        public static final int status_errorcode453 = 2131624312;
        public static final int status_errorcode454 = 2131624313;
        public static final int status_errorcode455 = 2131624314;
        public static final int status_errorcode456 = 2131624315;
        public static final int status_errorcode457 = 2131624316;
        public static final int status_errorcode458 = 2131624317;
        public static final int status_errorcode459 = 2131624318;
        public static final int status_errorcode460 = 2131624319;
        public static final int status_errorcode461 = 2131624320;
        public static final int status_errorcode462 = 2131624321;
        public static final int status_errorcode463 = 2131624322;
        public static final int status_errorcode464 = 2131624323;
        public static final int status_errorcode465 = 2131624324;
        public static final int status_errorcode466 = 2131624325;
        public static final int status_errorcode467 = 2131624326;
        public static final int status_errorcode468 = 2131624327;
        public static final int status_errorcode469 = 2131624328;
        public static final int status_errorcode470 = 2131624329;
        public static final int status_errorcode471 = 2131624330;
        public static final int status_errorcode472 = 2131624331;
        public static final int status_errorcode473 = 2131624332;
        public static final int status_errorcode474 = 2131624333;
        public static final int status_errorcode475 = 2131624334;
        public static final int status_errorcode476 = 2131624335;
        public static final int status_errorcode477 = 2131624336;
        public static final int status_errorcode500 = 2131624337;

        static {
            // Runs once when Strings is initialized; 2131624307 falls between 401's 2131624306 and
            // 405's 2131624308, so the one-step run stays unbroken.
            status_errorcode404 = 2131624307;
        }
    }
}
