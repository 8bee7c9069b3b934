package com.valvimex.game.numberbomb;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int b210=0x7f020000;
        public static final int b211=0x7f020001;
        public static final int c1=0x7f020002;
        public static final int c2=0x7f020003;
        public static final int c3=0x7f020004;
        public static final int c4=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int man1=0x7f020007;
        public static final int man2=0x7f020008;
        public static final int man3=0x7f020009;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f06000a;
        public static final int btn01=0x7f060013;
        public static final int btn02=0x7f060014;
        public static final int btn03=0x7f060015;
        public static final int btn04=0x7f06000f;
        public static final int btn05=0x7f060010;
        public static final int btn06=0x7f060011;
        public static final int btn07=0x7f06000b;
        public static final int btn08=0x7f06000c;
        public static final int btn09=0x7f06000d;
        public static final int btn10=0x7f060018;
        public static final int btnCancel=0x7f060017;
        public static final int btnGo=0x7f060019;
        public static final int btnNew=0x7f06001b;
        public static final int btnNewGame=0x7f060007;
        public static final int btnQuit=0x7f06001c;
        public static final int ettNumber=0x7f060006;
        public static final int igvPic=0x7f060008;
        public static final int linearLayout2=0x7f06000e;
        public static final int linearLayout3=0x7f060012;
        public static final int linearLayout4=0x7f060003;
        public static final int linearLayout5=0x7f06001a;
        public static final int linearLayout6=0x7f060004;
        public static final int linearLayout7=0x7f060016;
        public static final int myScreen=0x7f060000;
        public static final int new_game=0x7f06001d;
        public static final int quit=0x7f06001e;
        public static final int textView1=0x7f060005;
        public static final int ttvEndNo=0x7f060002;
        public static final int ttvNumber=0x7f060009;
        public static final int ttvStartNo=0x7f060001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int menu=0x7f030001;
    }
    public static final class raw {
        public static final int bomb=0x7f040000;
        public static final int out=0x7f040001;
        public static final int pass=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int new_game=0x7f050000;
        public static final int quit=0x7f050002;
        public static final int size25=0x7f050006;
        public static final int strBlack=0x7f050005;
        public static final int strGreen=0x7f050004;
        public static final int strPurple=0x7f050003;
    }
}
