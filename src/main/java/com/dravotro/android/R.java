package com.dravotro.android;

public final class R {
    public static final class attr {
        public static final int dravoTro_animationDuration = 2130772244;
        public static final int dravoTro_gravity = 2130772243;
        public static final int dravoTro_scalePivot = 2130772248;
        public static final int dravoTro_selectedScale = 2130772247;
        public static final int dravoTro_spacing = 2130772246;
        public static final int dravoTro_unselectedAlpha = 2130772245;
    }

    public static final class id {
        public static final int bottom = 2131492934;
        public static final int center = 2131492936;
        public static final int top = 2131492935;
    }

    public static final class styleable {
        public static final int DravoTro_dravoTro_animationDuration = 1;
        public static final int DravoTro_dravoTro_gravity = 0;
        public static final int DravoTro_dravoTro_scalePivot = 5;
        public static final int DravoTro_dravoTro_selectedScale = 4;
        public static final int DravoTro_dravoTro_spacing = 3;
        public static final int DravoTro_dravoTro_unselectedAlpha = 2;
        public static final int[] DravoTro = new int[]{R.attr.dravoTro_gravity, R.attr.dravoTro_animationDuration, R.attr.dravoTro_unselectedAlpha, R.attr.dravoTro_spacing, R.attr.dravoTro_selectedScale, R.attr.dravoTro_scalePivot};
    }
}
