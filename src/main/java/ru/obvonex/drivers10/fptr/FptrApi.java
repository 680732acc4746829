/*
 * Declares, as one Java interface, the contract a caller programs against. It holds 62
 * argument-free commandNN methods and two execute overloads that return int, typed setParam and
 * getParam* methods keyed by an int id, String-keyed setSetting and getSetting, a few query
 * methods, and the constant tables those calls take. Nothing here holds state or runs code.
 * Because the commands take no arguments, anything they act on has to reach the implementing
 * object first, for example through setParam or setSetting, and the getParam* readers use the same
 * int ids.
 */
package ru.obvonex.drivers10.fptr;

import java.util.Date;

/**
 * Fields declared here are implicitly public static final and methods implicitly public abstract,
 * so an implementing class sees every constant by its bare name. All the int and String fields are
 * compile-time constants that javac copies into each class using them, so a changed value only
 * reaches callers once they are recompiled.
 */
public interface FptrApi {

    // Идентификаторы параметров для setParam/getParam*
    int PARAM_65536 = 65536;
    int PARAM_65537 = 65537;
    int PARAM_65538 = 65538;
    int PARAM_65539 = 65539;
    int PARAM_65540 = 65540;
    int PARAM_65541 = 65541;
    int PARAM_65542 = 65542;
    int PARAM_65543 = 65543;
    int PARAM_65544 = 65544;
    int PARAM_65545 = 65545;
    int PARAM_65546 = 65546;
    int PARAM_65547 = 65547;
    int PARAM_65548 = 65548;
    int PARAM_65549 = 65549;
    int PARAM_65550 = 65550;
    int PARAM_65551 = 65551;
    int PARAM_65552 = 65552;
    int PARAM_65553 = 65553;
    int PARAM_65554 = 65554;
    int PARAM_65555 = 65555;
    int PARAM_65556 = 65556;
    int PARAM_65557 = 65557;
    int PARAM_65558 = 65558;
    int PARAM_65559 = 65559;
    int PARAM_65560 = 65560;
    int PARAM_65561 = 65561;
    int PARAM_65562 = 65562;
    int PARAM_65563 = 65563;
    int PARAM_65564 = 65564;
    int PARAM_65565 = 65565;
    int PARAM_65566 = 65566;
    int PARAM_65567 = 65567;
    int PARAM_65568 = 65568;
    int PARAM_65569 = 65569;
    int PARAM_65570 = 65570;
    int PARAM_65571 = 65571;
    int PARAM_65572 = 65572;
    int PARAM_65573 = 65573;
    int PARAM_65574 = 65574;
    int PARAM_65575 = 65575;
    int PARAM_65576 = 65576;
    int PARAM_65577 = 65577;
    int PARAM_65578 = 65578;
    int PARAM_65579 = 65579;
    int PARAM_65580 = 65580;
    int PARAM_65581 = 65581;
    int PARAM_65582 = 65582;
    int PARAM_65583 = 65583;
    int PARAM_65584 = 65584;
    int PARAM_65585 = 65585;
    int PARAM_65586 = 65586;
    int PARAM_65587 = 65587;
    int PARAM_65588 = 65588;
    int PARAM_65589 = 65589;
    int PARAM_65590 = 65590;
    int PARAM_65591 = 65591;
    int PARAM_65592 = 65592;
    int PARAM_65593 = 65593;
    int PARAM_65594 = 65594;
    int PARAM_65595 = 65595;
    int PARAM_65596 = 65596;
    int PARAM_65597 = 65597;
    int PARAM_65598 = 65598;
    int PARAM_65599 = 65599;
    int PARAM_65600 = 65600;
    int PARAM_65601 = 65601;
    int PARAM_65602 = 65602;
    int PARAM_65603 = 65603;
    int PARAM_65604 = 65604;
    int PARAM_65605 = 65605;
    int PARAM_65606 = 65606;
    int PARAM_65607 = 65607;
    int PARAM_65608 = 65608;
    int PARAM_65609 = 65609;
    int PARAM_65610 = 65610;
    int PARAM_65611 = 65611;
    int PARAM_65612 = 65612;
    int PARAM_65613 = 65613;
    int PARAM_65614 = 65614;
    int PARAM_65615 = 65615;
    int PARAM_65616 = 65616;
    int PARAM_65617 = 65617;
    int PARAM_65618 = 65618;
    int PARAM_65619 = 65619;
    int PARAM_65620 = 65620;
    int PARAM_65621 = 65621;
    int PARAM_65622 = 65622;
    int PARAM_65623 = 65623;
    int PARAM_65624 = 65624;
    int PARAM_65625 = 65625;
    int PARAM_65626 = 65626;
    int PARAM_65627 = 65627;
    int PARAM_65628 = 65628;
    int PARAM_65629 = 65629;
    int PARAM_65630 = 65630;
    int PARAM_65631 = 65631;
    int PARAM_65632 = 65632;
    int PARAM_65633 = 65633;
    int PARAM_65634 = 65634;
    int PARAM_65635 = 65635;
    int PARAM_65636 = 65636;
    int PARAM_65637 = 65637;
    int PARAM_65638 = 65638;
    int PARAM_65639 = 65639;
    int PARAM_65640 = 65640;
    int PARAM_65641 = 65641;
    int PARAM_65642 = 65642;
    int PARAM_65643 = 65643;
    int PARAM_65644 = 65644;
    int PARAM_65645 = 65645;
    int PARAM_65646 = 65646;
    int PARAM_65647 = 65647;
    int PARAM_65648 = 65648;
    int PARAM_65649 = 65649;
    int PARAM_65650 = 65650;
    int PARAM_65651 = 65651;
    int PARAM_65652 = 65652;
    int PARAM_65653 = 65653;
    int PARAM_65654 = 65654;
    int PARAM_65655 = 65655;
    int PARAM_65656 = 65656;
    int PARAM_65657 = 65657;
    int PARAM_65658 = 65658;
    int PARAM_65659 = 65659;
    int PARAM_65660 = 65660;
    int PARAM_65661 = 65661;
    int PARAM_65662 = 65662;
    int PARAM_65663 = 65663;
    int PARAM_65664 = 65664;
    int PARAM_65665 = 65665;
    int PARAM_65666 = 65666;
    int PARAM_65667 = 65667;
    int PARAM_65668 = 65668;
    int PARAM_65669 = 65669;
    int PARAM_65670 = 65670;
    int PARAM_65671 = 65671;
    int PARAM_65672 = 65672;
    int PARAM_65673 = 65673;
    int PARAM_65674 = 65674;
    int PARAM_65675 = 65675;
    int PARAM_65676 = 65676;
    int PARAM_65677 = 65677;
    int PARAM_65678 = 65678;
    int PARAM_65679 = 65679;
    int PARAM_65680 = 65680;
    int PARAM_65681 = 65681;
    int PARAM_65682 = 65682;
    int PARAM_65683 = 65683;
    int PARAM_65684 = 65684;
    int PARAM_65685 = 65685;
    int PARAM_65686 = 65686;
    int PARAM_65687 = 65687;
    int PARAM_65688 = 65688;
    int PARAM_65689 = 65689;
    int PARAM_65690 = 65690;
    int PARAM_65691 = 65691;
    int PARAM_65692 = 65692;
    int PARAM_65693 = 65693;
    int PARAM_65694 = 65694;
    int PARAM_65695 = 65695;
    int PARAM_65696 = 65696;
    int PARAM_65697 = 65697;
    int PARAM_65698 = 65698;
    int PARAM_65699 = 65699;
    int PARAM_65700 = 65700;
    int PARAM_65701 = 65701;
    int PARAM_65702 = 65702;
    int PARAM_65703 = 65703;
    int PARAM_65704 = 65704;
    int PARAM_65705 = 65705;
    int PARAM_65706 = 65706;
    int PARAM_65707 = 65707;
    int PARAM_65708 = 65708;
    int PARAM_65709 = 65709;
    int PARAM_65710 = 65710;
    int PARAM_65711 = 65711;

    // Коды ошибок
    int ERROR_0 = 0;
    int ERROR_1 = 1;
    int ERROR_2 = 2;
    int ERROR_3 = 3;
    int ERROR_4 = 4;
    int ERROR_5 = 5;
    int ERROR_6 = 6;
    int ERROR_7 = 7;
    int ERROR_8 = 8;
    int ERROR_9 = 9;
    int ERROR_10 = 10;
    int ERROR_11 = 11;
    int ERROR_12 = 12;
    int ERROR_13 = 13;
    int ERROR_14 = 14;
    int ERROR_15 = 15;
    int ERROR_16 = 16;
    int ERROR_17 = 17;
    int ERROR_18 = 18;
    int ERROR_19 = 19;
    int ERROR_20 = 20;
    int ERROR_21 = 21;
    int ERROR_22 = 22;
    int ERROR_23 = 23;
    int ERROR_24 = 24;
    int ERROR_25 = 25;
    int ERROR_26 = 26;
    int ERROR_27 = 27;
    int ERROR_28 = 28;
    int ERROR_29 = 29;
    int ERROR_30 = 30;
    int ERROR_31 = 31;
    int ERROR_32 = 32;
    int ERROR_33 = 33;
    int ERROR_34 = 34;
    int ERROR_35 = 35;
    int ERROR_36 = 36;
    int ERROR_37 = 37;
    int ERROR_38 = 38;
    int ERROR_39 = 39;
    int ERROR_40 = 40;
    int ERROR_41 = 41;
    int ERROR_42 = 42;
    int ERROR_43 = 43;
    int ERROR_44 = 44;
    int ERROR_45 = 45;
    int ERROR_46 = 46;
    int ERROR_47 = 47;
    int ERROR_48 = 48;
    int ERROR_49 = 49;
    int ERROR_50 = 50;
    int ERROR_51 = 51;
    int ERROR_52 = 52;
    int ERROR_53 = 53;
    int ERROR_54 = 54;
    int ERROR_55 = 55;
    int ERROR_56 = 56;
    int ERROR_57 = 57;
    int ERROR_58 = 58;
    int ERROR_59 = 59;
    int ERROR_60 = 60;
    int ERROR_61 = 61;
    int ERROR_62 = 62;
    int ERROR_63 = 63;
    int ERROR_64 = 64;
    int ERROR_65 = 65;
    int ERROR_66 = 66;
    int ERROR_67 = 67;
    int ERROR_68 = 68;
    int ERROR_69 = 69;
    int ERROR_70 = 70;
    int ERROR_71 = 71;
    int ERROR_72 = 72;
    int ERROR_73 = 73;
    int ERROR_74 = 74;
    int ERROR_75 = 75;
    int ERROR_76 = 76;
    int ERROR_77 = 77;
    int ERROR_78 = 78;
    int ERROR_79 = 79;
    int ERROR_80 = 80;
    int ERROR_81 = 81;
    int ERROR_82 = 82;
    int ERROR_83 = 83;
    int ERROR_84 = 84;
    int ERROR_85 = 85;
    int ERROR_86 = 86;
    int ERROR_87 = 87;
    int ERROR_88 = 88;
    int ERROR_89 = 89;
    int ERROR_90 = 90;
    int ERROR_91 = 91;
    int ERROR_92 = 92;
    int ERROR_93 = 93;
    int ERROR_94 = 94;
    int ERROR_95 = 95;
    int ERROR_96 = 96;
    int ERROR_97 = 97;
    int ERROR_98 = 98;
    int ERROR_99 = 99;
    int ERROR_100 = 100;
    int ERROR_101 = 101;
    int ERROR_102 = 102;
    int ERROR_103 = 103;
    int ERROR_104 = 104;
    int ERROR_105 = 105;
    int ERROR_106 = 106;
    int ERROR_107 = 107;
    int ERROR_108 = 108;
    int ERROR_109 = 109;
    int ERROR_110 = 110;
    int ERROR_111 = 111;
    int ERROR_112 = 112;
    int ERROR_113 = 113;
    int ERROR_114 = 114;
    int ERROR_115 = 115;
    int ERROR_116 = 116;
    int ERROR_117 = 117;
    int ERROR_118 = 118;
    int ERROR_119 = 119;
    int ERROR_120 = 120;
    int ERROR_121 = 121;
    int ERROR_122 = 122;
    int ERROR_123 = 123;
    int ERROR_124 = 124;
    int ERROR_125 = 125;
    int ERROR_126 = 126;
    int ERROR_127 = 127;
    int ERROR_128 = 128;
    int ERROR_129 = 129;
    int ERROR_130 = 130;
    int ERROR_131 = 131;
    int ERROR_132 = 132;
    int ERROR_133 = 133;
    int ERROR_134 = 134;
    int ERROR_135 = 135;
    int ERROR_136 = 136;
    int ERROR_137 = 137;
    int ERROR_138 = 138;
    int ERROR_139 = 139;
    int ERROR_140 = 140;
    int ERROR_141 = 141;
    int ERROR_142 = 142;
    int ERROR_143 = 143;
    int ERROR_144 = 144;
    int ERROR_145 = 145;
    int ERROR_146 = 146;
    int ERROR_147 = 147;
    int ERROR_148 = 148;
    int ERROR_149 = 149;
    int ERROR_150 = 150;
    int ERROR_151 = 151;
    int ERROR_152 = 152;
    int ERROR_153 = 153;
    int ERROR_154 = 154;
    int ERROR_155 = 155;
    int ERROR_156 = 156;
    int ERROR_157 = 157;
    int ERROR_158 = 158;
    int ERROR_159 = 159;
    int ERROR_160 = 160;
    int ERROR_161 = 161;
    int ERROR_162 = 162;
    int ERROR_163 = 163;
    int ERROR_164 = 164;
    int ERROR_165 = 165;
    int ERROR_166 = 166;
    int ERROR_167 = 167;
    int ERROR_168 = 168;
    int ERROR_169 = 169;
    int ERROR_170 = 170;
    int ERROR_171 = 171;
    int ERROR_172 = 172;
    int ERROR_173 = 173;
    int ERROR_174 = 174;
    int ERROR_175 = 175;
    int ERROR_176 = 176;
    int ERROR_177 = 177;
    int ERROR_178 = 178;
    int ERROR_179 = 179;
    int ERROR_180 = 180;
    int ERROR_181 = 181;
    int ERROR_182 = 182;
    int ERROR_183 = 183;
    int ERROR_184 = 184;
    int ERROR_185 = 185;
    int ERROR_186 = 186;
    int ERROR_187 = 187;
    int ERROR_188 = 188;
    int ERROR_189 = 189;
    int ERROR_190 = 190;
    int ERROR_191 = 191;
    int ERROR_192 = 192;
    int ERROR_193 = 193;
    int ERROR_194 = 194;
    /**
     * The table skips 195 through 499, so a range test such as code <= ERROR_194 leaves these two
     * outside it.
     */
    int ERROR_500 = 500;
    int ERROR_501 = 501;

    /**
     * Each GROUPn block is a separate small set of ints and the sets overlap: GROUP1_VALUE_1 and
     * GROUP2_VALUE_1 are both 1, so an int cannot tell which group it came from and the compiler
     * accepts one group's constant where another's is meant. GROUP1 skips 4 to 6, giving 0, 1, 2,
     * 3, 7 and 8.
     */
    int GROUP1_VALUE_0 = 0;
    int GROUP1_VALUE_1 = 1;
    int GROUP1_VALUE_2 = 2;
    int GROUP1_VALUE_3 = 3;
    int GROUP1_VALUE_7 = 7;
    int GROUP1_VALUE_8 = 8;

    int GROUP2_VALUE_0 = 0;
    int GROUP2_VALUE_1 = 1;
    int GROUP2_VALUE_2 = 2;
    int GROUP2_VALUE_3 = 3;
    int GROUP2_VALUE_4 = 4;

    int GROUP3_VALUE_0 = 0;
    int GROUP3_VALUE_1 = 1;
    int GROUP3_VALUE_2 = 2;

    /**
     * GROUP4 covers 0 through 13 with no gaps, so v >= GROUP4_VALUE_0 && v <= GROUP4_VALUE_13
     * matches exactly its fourteen values.
     */
    int GROUP4_VALUE_0 = 0;
    int GROUP4_VALUE_1 = 1;
    int GROUP4_VALUE_2 = 2;
    int GROUP4_VALUE_3 = 3;
    int GROUP4_VALUE_4 = 4;
    int GROUP4_VALUE_5 = 5;
    int GROUP4_VALUE_6 = 6;
    int GROUP4_VALUE_7 = 7;
    int GROUP4_VALUE_8 = 8;
    int GROUP4_VALUE_9 = 9;
    int GROUP4_VALUE_10 = 10;
    int GROUP4_VALUE_11 = 11;
    int GROUP4_VALUE_12 = 12;
    int GROUP4_VALUE_13 = 13;

    int GROUP5_VALUE_0 = 0;
    int GROUP5_VALUE_1 = 1;
    int GROUP5_VALUE_2 = 2;
    int GROUP5_VALUE_3 = 3;
    int GROUP5_VALUE_4 = 4;
    int GROUP5_VALUE_5 = 5;
    int GROUP5_VALUE_6 = 6;
    int GROUP5_VALUE_7 = 7;
    int GROUP5_VALUE_8 = 8;
    int GROUP5_VALUE_9 = 9;

    /**
     * GROUP6, GROUP7, GROUP8 and GROUP10 each hold just 0 and 1, so swapping one for another
     * compiles and passes the same number.
     */
    int GROUP6_VALUE_0 = 0;
    int GROUP6_VALUE_1 = 1;

    int GROUP7_VALUE_0 = 0;
    int GROUP7_VALUE_1 = 1;

    int GROUP8_VALUE_0 = 0;
    int GROUP8_VALUE_1 = 1;

    int GROUP9_VALUE_0 = 0;
    int GROUP9_VALUE_1 = 1;
    int GROUP9_VALUE_2 = 2;

    int GROUP10_VALUE_0 = 0;
    int GROUP10_VALUE_1 = 1;

    int GROUP11_VALUE_0 = 0;
    int GROUP11_VALUE_1 = 1;
    int GROUP11_VALUE_2 = 2;

    int GROUP12_VALUE_0 = 0;
    int GROUP12_VALUE_1 = 1;
    int GROUP12_VALUE_2 = 2;

    int GROUP13_VALUE_0 = 0;
    int GROUP13_VALUE_1 = 1;
    int GROUP13_VALUE_2 = 2;

    int GROUP14_VALUE_0 = 0;
    int GROUP14_VALUE_1 = 1;
    int GROUP14_VALUE_2 = 2;
    int GROUP14_VALUE_3 = 3;
    int GROUP14_VALUE_4 = 4;
    int GROUP14_VALUE_5 = 5;
    int GROUP14_VALUE_6 = 6;
    int GROUP14_VALUE_7 = 7;
    int GROUP14_VALUE_8 = 8;
    int GROUP14_VALUE_9 = 9;
    int GROUP14_VALUE_10 = 10;
    int GROUP14_VALUE_11 = 11;
    int GROUP14_VALUE_12 = 12;
    int GROUP14_VALUE_13 = 13;
    int GROUP14_VALUE_14 = 14;
    int GROUP14_VALUE_15 = 15;
    int GROUP14_VALUE_16 = 16;
    int GROUP14_VALUE_17 = 17;
    int GROUP14_VALUE_18 = 18;
    int GROUP14_VALUE_19 = 19;

    int GROUP15_VALUE_0 = 0;
    int GROUP15_VALUE_1 = 1;
    int GROUP15_VALUE_2 = 2;
    int GROUP15_VALUE_3 = 3;
    int GROUP15_VALUE_4 = 4;
    int GROUP15_VALUE_5 = 5;
    int GROUP15_VALUE_6 = 6;
    int GROUP15_VALUE_7 = 7;
    int GROUP15_VALUE_8 = 8;
    int GROUP15_VALUE_9 = 9;

    int GROUP16_VALUE_0 = 0;
    int GROUP16_VALUE_1 = 1;
    int GROUP16_VALUE_2 = 2;
    int GROUP16_VALUE_3 = 3;
    int GROUP16_VALUE_4 = 4;
    int GROUP16_VALUE_5 = 5;
    int GROUP16_VALUE_6 = 6;

    int GROUP17_VALUE_0 = 0;
    int GROUP17_VALUE_1 = 1;
    int GROUP17_VALUE_2 = 2;
    int GROUP17_VALUE_3 = 3;

    /**
     * GROUP18 is the largest block, 39 consecutive values from 0 to 38.
     */
    int GROUP18_VALUE_0 = 0;
    int GROUP18_VALUE_1 = 1;
    int GROUP18_VALUE_2 = 2;
    int GROUP18_VALUE_3 = 3;
    int GROUP18_VALUE_4 = 4;
    int GROUP18_VALUE_5 = 5;
    int GROUP18_VALUE_6 = 6;
    int GROUP18_VALUE_7 = 7;
    int GROUP18_VALUE_8 = 8;
    int GROUP18_VALUE_9 = 9;
    int GROUP18_VALUE_10 = 10;
    int GROUP18_VALUE_11 = 11;
    int GROUP18_VALUE_12 = 12;
    int GROUP18_VALUE_13 = 13;
    int GROUP18_VALUE_14 = 14;
    int GROUP18_VALUE_15 = 15;
    int GROUP18_VALUE_16 = 16;
    int GROUP18_VALUE_17 = 17;
    int GROUP18_VALUE_18 = 18;
    int GROUP18_VALUE_19 = 19;
    int GROUP18_VALUE_20 = 20;
    int GROUP18_VALUE_21 = 21;
    int GROUP18_VALUE_22 = 22;
    int GROUP18_VALUE_23 = 23;
    int GROUP18_VALUE_24 = 24;
    int GROUP18_VALUE_25 = 25;
    int GROUP18_VALUE_26 = 26;
    int GROUP18_VALUE_27 = 27;
    int GROUP18_VALUE_28 = 28;
    int GROUP18_VALUE_29 = 29;
    int GROUP18_VALUE_30 = 30;
    int GROUP18_VALUE_31 = 31;
    int GROUP18_VALUE_32 = 32;
    int GROUP18_VALUE_33 = 33;
    int GROUP18_VALUE_34 = 34;
    int GROUP18_VALUE_35 = 35;
    int GROUP18_VALUE_36 = 36;
    int GROUP18_VALUE_37 = 37;
    int GROUP18_VALUE_38 = 38;

    /**
     * GROUP19 spans 0 through 13, exactly the numbers of GROUP4, so the two are indistinguishable
     * once compiled.
     */
    int GROUP19_VALUE_0 = 0;
    int GROUP19_VALUE_1 = 1;
    int GROUP19_VALUE_2 = 2;
    int GROUP19_VALUE_3 = 3;
    int GROUP19_VALUE_4 = 4;
    int GROUP19_VALUE_5 = 5;
    int GROUP19_VALUE_6 = 6;
    int GROUP19_VALUE_7 = 7;
    int GROUP19_VALUE_8 = 8;
    int GROUP19_VALUE_9 = 9;
    int GROUP19_VALUE_10 = 10;
    int GROUP19_VALUE_11 = 11;
    int GROUP19_VALUE_12 = 12;
    int GROUP19_VALUE_13 = 13;

    int GROUP20_VALUE_0 = 0;
    int GROUP20_VALUE_1 = 1;
    int GROUP20_VALUE_2 = 2;
    int GROUP20_VALUE_3 = 3;
    int GROUP20_VALUE_4 = 4;

    int GROUP21_VALUE_0 = 0;
    int GROUP21_VALUE_1 = 1;
    int GROUP21_VALUE_2 = 2;
    int GROUP21_VALUE_3 = 3;

    int GROUP22_VALUE_0 = 0;
    int GROUP22_VALUE_1 = 1;
    int GROUP22_VALUE_2 = 2;

    int GROUP23_VALUE_0 = 0;
    int GROUP23_VALUE_1 = 1;
    int GROUP23_VALUE_2 = 2;

    int GROUP24_VALUE_0 = 0;
    int GROUP24_VALUE_1 = 1;
    int GROUP24_VALUE_2 = 2;

    int GROUP25_VALUE_0 = 0;
    int GROUP25_VALUE_1 = 1;
    int GROUP25_VALUE_2 = 2;
    int GROUP25_VALUE_3 = 3;

    int GROUP26_VALUE_0 = 0;
    int GROUP26_VALUE_1 = 1;
    int GROUP26_VALUE_2 = 2;

    int GROUP27_VALUE_0 = 0;
    int GROUP27_VALUE_1 = 1;
    int GROUP27_VALUE_2 = 2;
    int GROUP27_VALUE_3 = 3;
    int GROUP27_VALUE_4 = 4;
    int GROUP27_VALUE_5 = 5;

    // Именование настроечных параметров
    String libraryPathKey            = "LibraryPath";
    String modelKey                    = "Model";
    String portKey                    = "Port";
    String baudRateKey                    = "BaudRate";
    String bitsKey                    = "Bits";
    String parityKey                    = "Parity";
    String stopBitsKey                    = "StopBits";
    String ipAddressKey                    = "IPAddress";
    String ipPortKey                    = "IPPort";
    String macAddressKey                    = "MACAddress";
    String comFileKey                    = "ComFile";
    String usbDevicePathKey                    = "UsbDevicePath";
    String autoEnableBluetoothKey                    = "AutoEnableBluetooth";
    String autoDisableBluetoothKey                    = "AutoDisableBluetooth";
    String accessPasswordKey                    = "AccessPassword";
    String userPasswordKey                    = "UserPassword";
    String ofdChannelKey                    = "OfdChannel";
    String existedComFilesKey                    = "ExistedComFiles";

    /**
     * GROUP28 is sparse: after 0 it lists 18 values from 57 to 500, so a range check cannot
     * validate it; 58, for instance, lies between GROUP28_VALUE_57 and GROUP28_VALUE_61 yet is not
     * in the set.
     */
    int GROUP28_VALUE_0 = 0;
    int GROUP28_VALUE_57 = 57;
    int GROUP28_VALUE_61 = 61;
    int GROUP28_VALUE_62 = 62;
    int GROUP28_VALUE_63 = 63;
    int GROUP28_VALUE_64 = 64;
    int GROUP28_VALUE_67 = 67;
    int GROUP28_VALUE_69 = 69;
    int GROUP28_VALUE_72 = 72;
    int GROUP28_VALUE_75 = 75;
    int GROUP28_VALUE_77 = 77;
    int GROUP28_VALUE_78 = 78;
    int GROUP28_VALUE_80 = 80;
    int GROUP28_VALUE_81 = 81;
    int GROUP28_VALUE_82 = 82;
    int GROUP28_VALUE_84 = 84;
    int GROUP28_VALUE_86 = 86;
    int GROUP28_VALUE_100 = 100;
    int GROUP28_VALUE_500 = 500;

    // Скорости соединения
    int BAUD_RATE_1200 = 1200;
    int BAUD_RATE_2400 = 2400;
    int BAUD_RATE_4800 = 4800;
    int BAUD_RATE_9600 = 9600;
    int BAUD_RATE_19200 = 19200;
    int BAUD_RATE_38400 = 38400;
    int BAUD_RATE_57600 = 57600;
    int BAUD_RATE_115200 = 115200;

    /**
     * Each value is one less than a power of two, so it has all its low bits set and contains
     * every smaller one: 7 & 3 == 3, so a mask test against GROUP29_VALUE_3 also succeeds for 7
     * and 15.
     */
    int GROUP29_VALUE_0 = 0;
    int GROUP29_VALUE_1 = 1;
    int GROUP29_VALUE_3 = 3;
    int GROUP29_VALUE_7 = 7;
    int GROUP29_VALUE_15 = 15;

    /**
     * Declaration order has no effect on interface constants, so with 7 listed early the set is
     * still 0, 1, 2, 4, 5, 7 and 10, with 3, 6, 8 and 9 absent.
     */
    int GROUP30_VALUE_0 = 0;
    int GROUP30_VALUE_1 = 1;
    int GROUP30_VALUE_2 = 2;
    int GROUP30_VALUE_7 = 7;
    int GROUP30_VALUE_4 = 4;
    int GROUP30_VALUE_5 = 5;
    int GROUP30_VALUE_10 = 10;

    int GROUP31_VALUE_0 = 0;
    int GROUP31_VALUE_100 = 100;
    int GROUP31_VALUE_105 = 105;
    int GROUP31_VALUE_110 = 110;

    /**
     * Each nonzero value has exactly one bit set, so ORed values stay recoverable with AND, e.g. 2
     * | 8 = 10 and 10 & 8 == 8; zero adds nothing to such a combination.
     */
    int GROUP32_VALUE_0 = 0;
    int GROUP32_VALUE_1 = 1;
    int GROUP32_VALUE_2 = 2;
    int GROUP32_VALUE_4 = 4;
    int GROUP32_VALUE_8 = 8;
    int GROUP32_VALUE_16 = 16;
    int GROUP32_VALUE_32 = 32;

    /**
     * Same single-bit pattern as GROUP32 plus 64, so all its nonzero values OR together to 127.
     */
    int GROUP33_VALUE_0 = 0;
    int GROUP33_VALUE_1 = 1;
    int GROUP33_VALUE_2 = 2;
    int GROUP33_VALUE_4 = 4;
    int GROUP33_VALUE_8 = 8;
    int GROUP33_VALUE_16 = 16;
    int GROUP33_VALUE_32 = 32;
    int GROUP33_VALUE_64 = 64;

    /**
     * GROUP34 is the only GROUPn block without 0; it runs 1 to 7 then 11, 21, 31, 41, so an int
     * field left at its default 0 matches none of its values.
     */
    int GROUP34_VALUE_1 = 1;
    int GROUP34_VALUE_2 = 2;
    int GROUP34_VALUE_3 = 3;
    int GROUP34_VALUE_4 = 4;
    int GROUP34_VALUE_5 = 5;
    int GROUP34_VALUE_6 = 6;
    int GROUP34_VALUE_7 = 7;
    int GROUP34_VALUE_11 = 11;
    int GROUP34_VALUE_21 = 21;
    int GROUP34_VALUE_31 = 31;
    int GROUP34_VALUE_41 = 41;

    /**
     * Each commandNN takes no arguments and returns an int, so what a call works on must already
     * be held by the implementing object; the 62 commands are split into four runs between other
     * methods, which affects nothing at run time.
     */
    int command01();

    int command02();

    int command03();

    int command04();

    int command05();

    int command06();

    int command07();

    int command08();

    int command09();

    int command10();

    int command11();

    int command12();

    int command13();

    int command14();

    int command15();

    int command16();

    int command17();

    int command18();

    int command19();

    int command20();

    int command21();

    int command22();

    int command23();

    int command24();

    int command25();

    int command26();

    /**
     * A call with one String binds here and one with String, int, String binds to the next
     * overload; a long or double middle argument does not compile, since it would need narrowing.
     */
    int execute(String value);

    int execute(String value, int number, String extra);

    /**
     * Declares no result and no checked exception, so an implementation can report trouble only
     * through unchecked exceptions or state other methods read.
     */
    void apply();

    /**
     * Java picks the setParam overload from the static type of the value: setParam(PARAM_65536, 5)
     * widens the int to the long version, the more specific match, while 5.0 or a float lands
     * here.
     */
    void setParam(int id, double value);

    void setParam(int id, long value);

    /**
     * A bare null value fits the String, Date and byte[] overloads alike and is a compile-time
     * ambiguity; (String) null picks this one.
     */
    void setParam(int id, String value);

    void setParam(int id, Date value);

    void setParam(int id, boolean value);

    void setParam(int id, byte[] value);

    /**
     * The value is a String, so a number must be turned into text first, e.g.
     * String.valueOf(BAUD_RATE_9600) gives "9600".
     */
    void setSetting(String key, String value);

    /**
     * Each getParam* reader is chosen by the type the caller expects, and no signature ties an id
     * to a type, so the compiler cannot flag a mismatched pairing.
     */
    boolean getParamBool(int id);

    int command27();

    int command28();

    int command29();

    int command30();

    int command31();

    int command32();

    int command33();

    int command34();

    int command35();

    int command36();

    int command37();

    int command38();

    int command39();

    int command40();

    int command41();

    /**
     * Despite its name this returns long; casting to int keeps only the low 32 bits, so
     * 4294967297L becomes 1.
     */
    long getParamInt(int id);

    String queryText1();

    /**
     * Returns text even for a numeric setting, so a caller parses it, and Integer.parseInt throws
     * NumberFormatException on non-numeric input.
     */
    String getSetting(String key);

    double getParamDouble(int id);

    boolean queryFlag();

    String queryText2();

    String getParamString(int id);

    int command42();

    /**
     * Returns java.util.Date, the type the Date setParam overload takes, so a read value can be
     * passed straight back.
     */
    Date getParamDateTime(int id);

    String queryText3();

    byte[] getParamByteArray(int id);

    /**
     * Adding another command here makes every implementing class define it unless the new method
     * gets a default body.
     */
    int command43();

    int command44();

    int command45();

    int command46();

    int command47();

    int command48();

    int command49();

    int command50();

    int command51();

    int command52();

    int command53();

    int command54();

    int command55();

    int command56();

    int command57();

    int command58();

    int command59();

    int command60();

    int command61();

    int command62();
}
