package com.norvavel.libs_course_znd;

public final class R {
        private R() {
        }

        public static final class drawable {
                private drawable() {
                }

                public final static int ic_bg_study_top = 0x7f080080;

                public final static int ic_frag_my_jilu = 0x7f08009c;

                public final static int ic_frag_my_order = 0x7f08009d;

                public final static int ic_frag_my_shoucang = 0x7f08009e;

                public final static int ic_frag_my_xiti = 0x7f08009f;

                public final static int ic_guide_bg_1 = 0x7f0800a0;

                public final static int ic_guide_bg_2 = 0x7f0800a1;

                public final static int ic_guide_bg_3 = 0x7f0800a2;

                public final static int ic_study_class_left = 0x7f0800bd;

                public final static int ic_study_detail_bg = 0x7f0800be;

                public final static int icon_m_home_onclick = 0x7f0800cb;

                public final static int icon_m_user_onclick = 0x7f0800cd;

                public final static int plc_app_icon = 0x7f0800f2;

                public final static int selector_main_menu_txt_color = 0x7f0801d2;

                public final static int shape_chart_filled_bg = 0x7f0801ec;

                public final static int shape_my_photo_bg = 0x7f0801f8;
        }

        public static final class color {

                public final static int color_frag_study_top = 0x7f060058;

                private color() {
                }
        }

        public static final class string {
                private string() {
                }

                public final static int guide_top1_name1 = 0x7f0f005e;

                public final static int guide_top1_name2 = 0x7f0f005f;

                public final static int guide_top1_name3 = 0x7f0f0060;

                public final static int guide_top2_name1 = 0x7f0f0061;

                public final static int guide_top2_name2 = 0x7f0f0062;

                public final static int guide_top2_name3 = 0x7f0f0063;

                public final static int plc_app_name = 0x7f0f008d;

                public final static int study_class_name = 0x7f0f0179;
        }
}
