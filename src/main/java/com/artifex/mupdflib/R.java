package com.artifex.mupdflib;

public final class R {
	public static final class anim {
		public static final int info=0x7f040018;
	}
	public static final class color {
		public static final int button_normal=0x7f0c001c;
		public static final int button_pressed=0x7f0c001d;
		public static final int header=0x7f0c0049;
		public static final int text_border_focused=0x7f0c00c3;
		public static final int text_border_normal=0x7f0c00c4;
		public static final int text_border_pressed=0x7f0c00c5;
		public static final int text_pressed=0x7f0c00c7;
		public static final int thumbnail_selected_background=0x7f0c00c9;
		public static final int title_bar_bg_color=0x7f0c00cb;
		public static final int white=0x7f0c00e2;
	}
	public static final class dimen {
		public static final int preview_height=0x7f080100;
		public static final int toolbar_height=0x7f080123;
	}
	public static final class drawable {
		public static final int busy=0x7f020106;
		public static final int button=0x7f020107;
		public static final int edit_search_bg=0x7f020175;
		public static final int ic_arrow_left_api=0x7f0201c2;
		public static final int ic_arrow_right_api=0x7f0201c3;
		public static final int ic_back_api=0x7f0201c4;
		public static final int ic_search_api=0x7f0201d6;
		public static final int page_num=0x7f020328;
	}
	public static final class id {
		public static final int PreviewGridItemRelativeLayout=0x7f0d0431;
		public static final int PreviewPageImageView=0x7f0d0435;
		public static final int PreviewPageLinearLayout=0x7f0d0434;
		public static final int cancelMoreButton=0x7f0d0430;
		public static final int cancelSearch=0x7f0d01cb;
		public static final int closeReader=0x7f0d01c7;
		public static final int info=0x7f0d011a;
		public static final int pageNumber=0x7f0d01cf;
		public static final int pdfTitle=0x7f0d01c8;
		public static final int preview_grid=0x7f0d042e;
		public static final int preview_grid_image=0x7f0d0432;
		public static final int preview_grid_image_progressbar=0x7f0d0433;
		public static final int searchBack=0x7f0d01cd;
		public static final int searchButton=0x7f0d01c9;
		public static final int searchForward=0x7f0d01ce;
		public static final int searchText=0x7f0d01cc;
		public static final int switcher=0x7f0d01c5;
		public static final int topBar0Main=0x7f0d01c6;
		public static final int topBar1Search=0x7f0d01ca;
		public static final int topBarMain=0x7f0d042f;
		public static final int webview=0x7f0d0002;
	}
	public static final class layout {
		public static final int buttons=0x7f030073;
		public static final int preview_grid_fragment=0x7f03011c;
		public static final int preview_grid_item=0x7f03011d;
		public static final int preview_pager_item_layout=0x7f03011e;
		public static final int print_dialog=0x7f03011f;
		public static final int textentry=0x7f03015d;
	}
	public static final class string {
		public static final int cancel=0x7f07009d;
		public static final int cannot_open_buffer=0x7f0700a0;
		public static final int cannot_open_document=0x7f0700a1;
		public static final int cannot_open_document_Reason=0x7f0700a2;
		public static final int cannot_open_file_Path=0x7f0700a3;
		public static final int choose_value=0x7f0700ab;
		public static final int dismiss=0x7f0700dc;
		public static final int document_has_changes_save_them_=0x7f0700e1;
		public static final int enter_password=0x7f0700f0;
		public static final int fill_out_text_field=0x7f07010e;
		public static final int format_currently_not_supported=0x7f07011d;
		public static final int more=0x7f0701b7;
		public static final int no=0x7f0701c1;
		public static final int no_further_occurrences_found=0x7f0701c4;
		public static final int not_supported=0x7f0701ce;
		public static final int okay=0x7f0701ff;
		public static final int one_page_of_count=0x7f070201;
		public static final int print=0x7f070231;
		public static final int print_failed=0x7f070232;
		public static final int search=0x7f070275;
		public static final int search_backwards=0x7f070276;
		public static final int search_document=0x7f07027b;
		public static final int search_forwards=0x7f07027c;
		public static final int searching_=0x7f07028c;
		public static final int text_not_found=0x7f0702b6;
		public static final int two_pages_of_count=0x7f0702d6;
		public static final int yes=0x7f0702f3;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f0a0000;
		public static final int AppTheme=0x7f0a001c;
	}
	public static final class styleable {
		public static final int[] TwoWayView = {
			0x01010063, 0x01010064, 0x01010065, 0x01010066, 0x01010067, 0x01010068, 0x01010069, 0x0101007f,
			0x010100c4, 0x010100d0, 0x010100d1, 0x010100d2, 0x010100d3, 0x010100d4, 0x010100d5, 0x010100d6,
			0x010100d7, 0x010100d8, 0x010100d9, 0x010100da, 0x010100db, 0x010100dc, 0x010100dd, 0x010100de,
			0x010100df, 0x010100e0, 0x010100e1, 0x010100e2, 0x010100e3, 0x010100e4, 0x010100e5, 0x010100e6,
			0x010100e7, 0x010100e8, 0x010100e9, 0x010100fb, 0x010100fc, 0x0101012b, 0x0101013f, 0x01010140,
			0x01010215, 0x01010216, 0x0101024e, 0x0101025e, 0x0101026f, 0x01010273, 0x010102a8, 0x010102a9,
			0x010102aa, 0x010102c1, 0x010102c4, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
			0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x01010334, 0x0101033c, 0x01010354,
			0x010103a5, 0x010103b0, 0x010103b1, 0x010103b2, 0x010103b3, 0x010103b4
		};
		public static final int TwoWayView_android_alpha=0x33;
		public static final int TwoWayView_android_background=0x0d;
		public static final int TwoWayView_android_choiceMode=0x25;
		public static final int TwoWayView_android_clickable=0x1e;
		public static final int TwoWayView_android_contentDescription=0x2d;
		public static final int TwoWayView_android_drawSelectorOnTop=0x24;
		public static final int TwoWayView_android_drawingCacheQuality=0x21;
		public static final int TwoWayView_android_duplicateParentState=0x22;
		public static final int TwoWayView_android_fadeScrollbars=0x30;
		public static final int TwoWayView_android_fadingEdge=0x18;
		public static final int TwoWayView_android_fadingEdgeLength=0x19;
		public static final int TwoWayView_android_filterTouchesWhenObscured=0x32;
		public static final int TwoWayView_android_fitsSystemWindows=0x16;
		public static final int TwoWayView_android_focusable=0x13;
		public static final int TwoWayView_android_focusableInTouchMode=0x14;
		public static final int TwoWayView_android_hapticFeedbackEnabled=0x2b;
		public static final int TwoWayView_android_id=0x09;
		public static final int TwoWayView_android_isScrollContainer=0x2a;
		public static final int TwoWayView_android_keepScreenOn=0x29;
		public static final int TwoWayView_android_layerType=0x3f;
		public static final int TwoWayView_android_layoutDirection=0x43;
		public static final int TwoWayView_android_listSelector=0x23;
		public static final int TwoWayView_android_longClickable=0x1f;
		public static final int TwoWayView_android_minHeight=0x27;
		public static final int TwoWayView_android_minWidth=0x26;
		public static final int TwoWayView_android_nextFocusDown=0x1d;
		public static final int TwoWayView_android_nextFocusForward=0x3e;
		public static final int TwoWayView_android_nextFocusLeft=0x1a;
		public static final int TwoWayView_android_nextFocusRight=0x1b;
		public static final int TwoWayView_android_nextFocusUp=0x1c;
		public static final int TwoWayView_android_onClick=0x2c;
		public static final int TwoWayView_android_orientation=0x08;
		public static final int TwoWayView_android_overScrollMode=0x31;
		public static final int TwoWayView_android_padding=0x0e;
		public static final int TwoWayView_android_paddingBottom=0x12;
		public static final int TwoWayView_android_paddingEnd=0x45;
		public static final int TwoWayView_android_paddingLeft=0x0f;
		public static final int TwoWayView_android_paddingRight=0x11;
		public static final int TwoWayView_android_paddingStart=0x44;
		public static final int TwoWayView_android_paddingTop=0x10;
		public static final int TwoWayView_android_requiresFadingEdge=0x40;
		public static final int TwoWayView_android_rotation=0x3a;
		public static final int TwoWayView_android_rotationX=0x3b;
		public static final int TwoWayView_android_rotationY=0x3c;
		public static final int TwoWayView_android_saveEnabled=0x20;
		public static final int TwoWayView_android_scaleX=0x38;
		public static final int TwoWayView_android_scaleY=0x39;
		public static final int TwoWayView_android_scrollX=0x0b;
		public static final int TwoWayView_android_scrollY=0x0c;
		public static final int TwoWayView_android_scrollbarAlwaysDrawHorizontalTrack=0x05;
		public static final int TwoWayView_android_scrollbarAlwaysDrawVerticalTrack=0x06;
		public static final int TwoWayView_android_scrollbarDefaultDelayBeforeFade=0x2f;
		public static final int TwoWayView_android_scrollbarFadeDuration=0x2e;
		public static final int TwoWayView_android_scrollbarSize=0x00;
		public static final int TwoWayView_android_scrollbarStyle=0x07;
		public static final int TwoWayView_android_scrollbarThumbHorizontal=0x01;
		public static final int TwoWayView_android_scrollbarThumbVertical=0x02;
		public static final int TwoWayView_android_scrollbarTrackHorizontal=0x03;
		public static final int TwoWayView_android_scrollbarTrackVertical=0x04;
		public static final int TwoWayView_android_scrollbars=0x17;
		public static final int TwoWayView_android_soundEffectsEnabled=0x28;
		public static final int TwoWayView_android_tag=0x0a;
		public static final int TwoWayView_android_textAlignment=0x42;
		public static final int TwoWayView_android_textDirection=0x41;
		public static final int TwoWayView_android_transformPivotX=0x34;
		public static final int TwoWayView_android_transformPivotY=0x35;
		public static final int TwoWayView_android_translationX=0x36;
		public static final int TwoWayView_android_translationY=0x37;
		public static final int TwoWayView_android_verticalScrollbarPosition=0x3d;
		public static final int TwoWayView_android_visibility=0x15;
	}
}
