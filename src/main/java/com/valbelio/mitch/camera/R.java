package com.valbelio.mitch.camera;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_camera                   = 2131230907;
        public static final int ic_camera_capture           = 2131230908;
        public static final int ic_camera_flash_auto        = 2131230911;
        public static final int ic_camera_flash_disable     = 2131230912;
        public static final int ic_camera_flash_enable      = 2131230913;
        public static final int ic_camera_reverse           = 2131230914;
        public static final int ic_camera_sound_off         = 2131230915;
        public static final int ic_camera_sound_on          = 2131230916;
        public static final int selector_camera_sound       = 2131231214;
        private drawable() {}
    }

    public static final class id {
        public static final int button_camera           = 2131296354;
        public static final int button_capture          = 2131296356;
        public static final int button_flash            = 2131296364;
        public static final int button_sound            = 2131296375;
        public static final int imageView_waiting       = 2131296824;
        public static final int layout                  = 2131296906;
        public static final int seekbar_focus           = 2131297715;
        public static final int surfaceViewPreview      = 2131297752;
        private id() {}
    }

    public static final class layout {
        public static final int layout_activity_take_picture            = 2131427685;
        public static final int layout_waiting                          = 2131427835;
        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131689651;
        private string() {}
    }

    public static final class style {
        public static final int NoFrameDialog   = 2131755204;
        private style() {}
    }
}
