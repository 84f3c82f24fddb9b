package com.brinedor.filtermenu.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int fm_centerBottom = 2130968950;
        public static final int fm_centerHorizontal = 2130968951;
        public static final int fm_centerLeft = 2130968952;
        public static final int fm_centerRight = 2130968953;
        public static final int fm_centerTop = 2130968954;
        public static final int fm_centerVertical = 2130968955;
        public static final int fm_collapsedRadius = 2130968956;
        public static final int fm_expandedRadius = 2130968957;
        public static final int fm_primaryColor = 2130968958;
        public static final int fm_primaryDarkColor = 2130968959;
        public static final int fm_sweepAngle = 2130968960;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int bg_circle_pressed = 2131230814;
        public static final int bg_menu_item = 2131230815;
        public static final int ic_cancel = 2131230928;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int menu_item = 2131492945;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int[] FilterMenuLayout = {0x7f040176, 0x7f040177,
                0x7f040178, 0x7f040179, 0x7f04017a, 0x7f04017b, 0x7f04017c,
                0x7f04017d, 0x7f04017e, 0x7f04017f, 0x7f040180};
        public static final int FilterMenuLayout_fm_centerBottom = 0;
        public static final int FilterMenuLayout_fm_centerHorizontal = 1;
        public static final int FilterMenuLayout_fm_centerLeft = 2;
        public static final int FilterMenuLayout_fm_centerRight = 3;
        public static final int FilterMenuLayout_fm_centerTop = 4;
        public static final int FilterMenuLayout_fm_centerVertical = 5;
        public static final int FilterMenuLayout_fm_collapsedRadius = 6;
        public static final int FilterMenuLayout_fm_expandedRadius = 7;
        public static final int FilterMenuLayout_fm_primaryColor = 8;
        public static final int FilterMenuLayout_fm_primaryDarkColor = 9;
        public static final int FilterMenuLayout_fm_sweepAngle = 10;

        private styleable() {
        }
    }
}
