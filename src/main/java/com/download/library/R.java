package com.download.library;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int download_files_public = 0x7f140002;
        private xml() {
        }
    }

    public static final class string {
        public static final int download_click_open;
        public static final int download_coming_soon_download;
        public static final int download_current_downloaded_length;
        public static final int download_current_downloading_progress;
        public static final int download_download_fail = 0x7f1100ba;
        public static final int download_file_download;
        public static final int download_paused;
        public static final int download_tips = 0x7f1100bd;
        public static final int download_trickter;

        static {
            download_click_open = 0x7f1100b6;
            download_coming_soon_download = 0x7f1100b7;
            download_current_downloaded_length = 0x7f1100b8;
            download_current_downloading_progress = 0x7f1100b9;
            download_file_download = 0x7f1100bb;
            download_paused = 0x7f1100bc;
            download_trickter = 0x7f1100be;
        }

        private string() {
        }
    }
}
