package lib.hs.com.hsbaselib;

public final class R {

    public static final class attr {
        public static final int border_color = 2130968673;
        public static final int border_overlay = 2130968674;
        public static final int border_width = 2130968675;
        public static final int circle_color = 2130968735;
        public static final int circle_radius = 2130968736;
        public static final int fletBackground = 2130968866;
        public static final int fletPadding = 2130968867;
        public static final int fletPaddingBottom = 2130968868;
        public static final int fletPaddingLeft = 2130968869;
        public static final int fletPaddingRight = 2130968870;
        public static final int fletPaddingTop = 2130968871;
        public static final int fletTextAppearance = 2130968872;
        public static final int is_open_camera = 2130968926;
        public static final int labelColor = 2130968939;
        public static final int labelText = 2130968940;
        public static final int maxLength = 2130968995;
        public static final int overlengthColor = 2130969007;
        public static final int preLineColor = 2130969048;
        public static final int record_height = 2130969072;
        public static final int record_max_time = 2130969073;
        public static final int record_width = 2130969074;
        public static final int text_color = 2130969242;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165262;
        public static final int activity_vertical_margin = 2131165263;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int close = 2131230906;
        public static final int loading_dialog_progress = 2131231120;
        public static final int opt_alert_dialog_shape = 2131231173;
        public static final int xsearch_loading = 2131231305;

        private drawable() {
        }
    }

    public static final class id {
        public static final int el_list = 2131296509;
        public static final int loading_bg = 2131296692;
        public static final int m_message_text_view = 2131296704;
        public static final int m_progress_bar = 2131296707;
        public static final int progress_bar = 2131296820;
        public static final int pull_to_load_footer_progressbar = 2131296823;
        public static final int surface_view = 2131296932;
        public static final int tv1 = 2131297003;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_hsbase = 2131492915;
        public static final int expandable_listview = 2131492991;
        public static final int innerloading = 2131493003;
        public static final int loading_dialog_layout = 2131493065;
        public static final int movie_recorder_view = 2131493067;

        private layout() {
        }
    }

    public static final class anim {
        public static final int update_loading_progressbar_anim = 2130772021;

        private anim() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689523;

        private string() {
        }
    }

    public static final class style {
        public static final int floatlabelededittext = 2131755584;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_overlay = 1;
        public static final int CircleImageView_border_width = 2;
        public static final int ExtendEditText_labelColor = 0;
        public static final int ExtendEditText_labelText = 1;
        public static final int ExtendEditText_maxLength = 2;
        public static final int ExtendEditText_overlengthColor = 3;
        public static final int ExtendEditText_preLineColor = 4;
        public static final int FloatLabeledEditText_fletBackground = 0;
        public static final int FloatLabeledEditText_fletPadding = 1;
        public static final int FloatLabeledEditText_fletPaddingBottom = 2;
        public static final int FloatLabeledEditText_fletPaddingLeft = 3;
        public static final int FloatLabeledEditText_fletPaddingRight = 4;
        public static final int FloatLabeledEditText_fletPaddingTop = 5;
        public static final int FloatLabeledEditText_fletTextAppearance = 6;
        public static final int MovieRecorderView_is_open_camera = 0;
        public static final int MovieRecorderView_record_height = 1;
        public static final int MovieRecorderView_record_max_time = 2;
        public static final int MovieRecorderView_record_width = 3;
        public static final int PointImageStyle_circle_color = 0;
        public static final int PointImageStyle_circle_radius = 1;
        public static final int PointImageStyle_text_color = 2;
        public static final int[] CircleImageView = {2130968673, 2130968674, 2130968675};
        public static final int[] ExtendEditText = {2130968939, 2130968940, 2130968995, 2130969007, 2130969048};
        public static final int[] FloatLabeledEditText = {2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872};
        public static final int[] MovieRecorderView = {2130968926, 2130969072, 2130969073, 2130969074};
        public static final int[] PointImageStyle = {2130968735, 2130968736, 2130969242};

        private styleable() {
        }
    }

    private R() {
    }
}
