package org.cylezo.pietosslite;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int appear=0x7f040000;
        public static final int disappear=0x7f040001;
        public static final int fade=0x7f040002;
        public static final int fadeout=0x7f040003;
        public static final int hold=0x7f040004;
        public static final int hyperspace_in=0x7f040005;
        public static final int hyperspace_out=0x7f040006;
        public static final int zoom_enter=0x7f040007;
        public static final int zoom_exit=0x7f040008;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int back1=0x7f020001;
        public static final int cancel1=0x7f020002;
        public static final int cancel2=0x7f020003;
        public static final int credit1=0x7f020004;
        public static final int credit2=0x7f020005;
        public static final int creditscreen=0x7f020006;
        public static final int entername=0x7f020007;
        public static final int highscore1=0x7f020008;
        public static final int highscore2=0x7f020009;
        public static final int highscorebg=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int leader1=0x7f02000c;
        public static final int leader2=0x7f02000d;
        public static final int leader3=0x7f02000e;
        public static final int leaderfrontbg=0x7f02000f;
        public static final int leaderred=0x7f020010;
        public static final int leaderselect=0x7f020011;
        public static final int levelcomp3=0x7f020012;
        public static final int menu1=0x7f020013;
        public static final int menu2=0x7f020014;
        public static final int menubg=0x7f020015;
        public static final int off=0x7f020016;
        public static final int ok1=0x7f020017;
        public static final int ok2=0x7f020018;
        public static final int onoff=0x7f020019;
        public static final int option1=0x7f02001a;
        public static final int option2=0x7f02001b;
        public static final int optionbg=0x7f02001c;
        public static final int play1=0x7f02001d;
        public static final int play2=0x7f02001e;
        public static final int splashscreen=0x7f02001f;
        public static final int submit1=0x7f020020;
        public static final int submit2=0x7f020021;
    }
    public static final class id {
        public static final int gameplay_rendersurfaceview=0x7f080000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int bgmusic=0x7f050000;
		public static final int buttons  = 0x7f050001;

    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        public static final int Animations_SplashScreen=0x7f060004;
        public static final int Theme_NoBackground=0x7f060000;
        public static final int helpIcon=0x7f060001;
        public static final int helpText=0x7f060002;
        public static final int text=0x7f060003;
    }
    public static final class styleable {
        /** Attributes that can be used with a Gallery1.
           @see #Gallery1_android_galleryItemBackground
         */
        public static final int[] Gallery1 = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery1} array.
          @attr name android:galleryItemBackground
        */
        public static final int Gallery1_android_galleryItemBackground = 0;
    };
}
