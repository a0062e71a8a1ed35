package com.manuelpeinado.fadingactionbar;

public final class R {
	public static final class attr {
		/**
		 * Set the Adapter View Background
		 */
		public static final int ptrAdapterViewBackground = 0x7f010083;
		public static final int ptrAnimationStyle = 0x7f01007f;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010080;
		/**
		 * Whether the Indicator overlay(s) should be used
		 */
		public static final int ptrShowIndicator = 0x7f010078;
		/**
		 * The Drawable to use for the Header Loading Animation.
		 */
		public static final int ptrDrawable = 0x7f010079;
		/**
		 * Text Color of header and footer
		 */
		public static final int ptrHeaderTextColor = 0x7f010075;
		/**
		 * Text Color of sub-header and sub-footer
		 */
		public static final int ptrHeaderSubTextColor = 0x7f010076;
		/**
		 * Which Pull-to-Refresh modes are available
		 */
		public static final int ptrMode = 0x7f010077;
		public static final int ptrDrawableStart = 0x7f01007a;
		public static final int ptrDrawableEnd = 0x7f01007b;
		public static final int ptrOverScroll = 0x7f01007c;
		/**
		 * Text Appearance of header and footer
		 */
		public static final int ptrHeaderTextAppearance = 0x7f01007d;
		public static final int ptrSubHeaderTextAppearance = 0x7f01007e;
		/**
		 * The Background to set on the Refreshable View.
		 */
		public static final int ptrRefreshableViewBackground = 0x7f010073;
		/**
		 * The Background to set on the Loading Views.
		 */
		public static final int ptrHeaderBackground = 0x7f010074;
		/**
		 * Whether the built-in ListView Loading Layouts are used.
		 */
		public static final int ptrListViewExtrasEnabled = 0x7f010081;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010082;
		public static final int ptrDrawableBottom = 0x7f010085;
		public static final int ptrDrawableTop = 0x7f010084;
	}

	public static final class dimen {
		public static final int header_footer_left_right_padding = 0x7f070062;
		public static final int header_footer_top_bottom_padding = 0x7f070063;
		public static final int indicator_corner_radius = 0x7f070064;
		public static final int indicator_internal_padding = 0x7f070065;
		public static final int indicator_right_padding = 0x7f070066;
	}

	public static final class layout {
		public static final int fab__header_container = 0x7f04002e;
		public static final int fab__listview_container = 0x7f04002f;
		public static final int fab__scrollview_container = 0x7f040030;
		public static final int fab__webview_container = 0x7f040031;

        /**
         * Default Header Loading Layout for the Horizontal Orientation
         */
        public static final int pull_to_refresh_header_horizontal = 0x7f040054;

        /**
         * Default Header Loading Layout for the Vertical Orientation
         */
        public static final int pull_to_refresh_header_vertical = 0x7f040055;
    }


	public static final class string {
		/**
		 * The String displayed when the Footer View can be Pulled Up.
		 */
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060032;
		/**
		 * The String displayed when the Footer View is Refreshing.
		 */
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060033;
		/**
		 * The String displayed when the Footer View can be Released.
		 */
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f060034;
		/**
		 * The String displayed when the Header View can be Pulled Down.
		 */
		public static final int pull_to_refresh_pull_label = 0x7f060035;
		/**
		 * The String displayed when the Header View is Refreshing.
		 */
		public static final int pull_to_refresh_refreshing_label = 0x7f060036;
		/**
		 * The String displayed when the Header View can be Released.
		 */
		public static final int pull_to_refresh_release_label = 0x7f060037;
	}

	public static final class styleable {
        public static final int[] PullToRefresh = {
                0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076,
                0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a,
                0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e,
                0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082,
                0x7f010083, 0x7f010084, 0x7f010085
        };

        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableEnd = 8;

        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
	}
	
	public static final class anim {
		
		public static final int slide_in_from_bottom = 0x7f05000d;
		public static final int slide_in_from_top = 0x7f05000e;
		public static final int slide_out_to_bottom = 0x7f05000f;
		public static final int slide_out_to_top = 0x7f050010;
		
		public static final int pull_loading = 0x7f05000c;
		
	}
	
	public static final class drawable {
        public static final int fab__gradient = 0x7f020041;

        public static final int fab__gradient_light = 0x7f020042;
        
        public static final int indicator_arrow = 0x7f02004c;
        public static final int indicator_bg_bottom = 0x7f02004d;
        public static final int indicator_bg_top = 0x7f02004e;
        
        public static final int default_ptr_rotate = 0x7f020040;
        public static final int default_ptr_flip = 0x7f02003f;
        
        public static final int pull_loading_stop = 0x7f020073;

        public static final int pull_loading_1 = 0x7f020056;
        public static final int pull_loading_2 = 0x7f020061;
        public static final int pull_loading_3 = 0x7f02006c;
        public static final int pull_loading_4 = 0x7f02006d;

        public static final int pull_loading_5 = 0x7f02006e;
        public static final int pull_loading_6 = 0x7f02006f;
        public static final int pull_loading_7 = 0x7f020070;
        public static final int pull_loading_8 = 0x7f020071;

        public static final int pull_loading_9 = 0x7f020072;
        public static final int pull_loading_10 = 0x7f020057;
        public static final int pull_loading_11 = 0x7f020058;
        public static final int pull_loading_12 = 0x7f020059;

        public static final int pull_loading_13 = 0x7f02005a;
        public static final int pull_loading_14 = 0x7f02005b;
        public static final int pull_loading_15 = 0x7f02005c;
        public static final int pull_loading_16 = 0x7f02005d;

        public static final int pull_loading_17 = 0x7f02005e;
        public static final int pull_loading_18 = 0x7f02005f;
        public static final int pull_loading_19 = 0x7f020060;
        public static final int pull_loading_20 = 0x7f020062;

        public static final int pull_loading_21 = 0x7f020063;
        public static final int pull_loading_22 = 0x7f020064;
        public static final int pull_loading_23 = 0x7f020065;
        public static final int pull_loading_24 = 0x7f020066;

        public static final int pull_loading_25 = 0x7f020067;
        public static final int pull_loading_26 = 0x7f020068;
        public static final int pull_loading_27 = 0x7f020069;
        public static final int pull_loading_28 = 0x7f02006a;

        public static final int pull_loading_29 = 0x7f02006b;

        public static final int pull_anim_1 = 0x7f020054;
        public static final int pull_anim_2 = 0x7f020055;
	}
	
	public static final class id {
		public static final int fab__gradient = 0x7f0c00a7;
		public static final int fab__listview_background = 0x7f0c00a8;
		public static final int fab__container = 0x7f0c00a9;
		public static final int fab__content_top_margin = 0x7f0c00aa;
		public static final int fab__header_container = 0x7f0c00a6;
		public static final int webview = 0x7f0c000c;
		public static final int gridview = 0x7f0c0004;
		public static final int scrollview = 0x7f0c0008;

		/**
		 * Disables Pull-to-Refresh
		 */
		public static final int disabled = 0x7f0c0036;
		/**
		 * Allow the user to pull down from the top
		 */
		public static final int pullDownFromTop = 0x7f0c0038;
		public static final int pullFromEnd = 0x7f0c0039;
		public static final int pullFromStart = 0x7f0c003a;
		/**
		 * Allow the user to pull up from the bottom
		 */
		public static final int pullUpFromBottom = 0x7f0c003b;
		public static final int both = 0x7f0c0035;
		public static final int manualOnly = 0x7f0c0037;
		
		public static final int flip = 0x7f0c003c;
		public static final int rotate = 0x7f0c003d;
		
		public static final int fl_inner = 0x7f0c00fd;
		public static final int pull_to_refresh_image = 0x7f0c00fe;
		
	}

}
