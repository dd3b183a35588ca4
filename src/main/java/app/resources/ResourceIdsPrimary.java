/*
 * Declares 355 public static int fields and no methods, in an upper family (resUpper...) and a
 * lower family (resLower...), where each letter has a bare field plus digit-suffixed siblings. The
 * class never reads or writes its own fields; other code refers to them by class-qualified name.
 * The fields are not final, so they are not compile-time constants: each read fetches the current
 * value at run time, and any code may assign a new value that all later readers then see. Sorted
 * ascending, the values form one band per suffix level, with the lower family's band just below
 * the upper family's.
 */
package app.resources;

/**
 * The class is abstract and declares no constructor, so it cannot be created with new, but its
 * static fields are reachable through the class name alone; a subclass would share these same
 * static fields rather than get its own copies.
 */
public abstract class ResourceIdsPrimary {

    // RESOURCES
    public static int resUpperA = 2131231067;
    /**
     * Within a letter the values rise with the suffix: resUpperA is 2131231067, resUpperA0
     * 2131231280, resUpperA1 2131231390, on up to resUpperA5 at 2131231871, and the same rise
     * holds in every upper and lower group in this class.
     */
    public static int resUpperA0 = 2131231280;
    public static int resUpperA1 = 2131231390;
    public static int resUpperA2 = 2131231494;
    public static int resUpperA3 = 2131231590;
    public static int resUpperA4 = 2131231686;
    public static int resUpperA5 = 2131231871;
    /**
     * Values are not contiguous: resUpperA is 2131231067 and resUpperB is 2131231069, so
     * 2131231068 belongs to no field here, and adding 1 to one id does not give the next letter's
     * id.
     */
    public static int resUpperB = 2131231069;
    public static int resUpperB0 = 2131231281;
    public static int resUpperB1 = 2131231391;
    public static int resUpperB2 = 2131231500;
    public static int resUpperB3 = 2131231593;
    public static int resUpperB4 = 2131231689;
    public static int resUpperB5 = 2131231872;
    /**
     * The gap between a bare field and its 0-suffixed sibling varies by letter, for example 213
     * for A (2131231280 minus 2131231067) but 97 for Z (2131231325 minus 2131231228), so no fixed
     * offset turns one id into another.
     */
    public static int resUpperC = 2131231084;
    public static int resUpperC0 = 2131231284;
    public static int resUpperC1 = 2131231392;
    public static int resUpperC2 = 2131231501;
    public static int resUpperC3 = 2131231597;
    public static int resUpperC4 = 2131231691;
    public static int resUpperC5 = 2131231873;
    public static int resUpperD = 2131231086;
    public static int resUpperD0 = 2131231285;
    public static int resUpperD1 = 2131231394;
    public static int resUpperD2 = 2131231505;
    public static int resUpperD3 = 2131231598;
    public static int resUpperD4 = 2131231692;
    public static int resUpperD5 = 2131231881;
    public static int resUpperE = 2131231107;
    public static int resUpperE0 = 2131231286;
    public static int resUpperE1 = 2131231397;
    public static int resUpperE2 = 2131231508;
    public static int resUpperE3 = 2131231600;
    public static int resUpperE4 = 2131231694;
    public static int resUpperE5 = 2131231882;
    public static int resUpperF = 2131231114;
    public static int resUpperF0 = 2131231287;
    public static int resUpperF1 = 2131231398;
    public static int resUpperF2 = 2131231512;
    public static int resUpperF3 = 2131231601;
    public static int resUpperF4 = 2131231695;
    public static int resUpperF5 = 2131231883;
    public static int resUpperG = 2131231120;
    public static int resUpperG0 = 2131231288;
    public static int resUpperG1 = 2131231401;
    public static int resUpperG2 = 2131231514;
    public static int resUpperG3 = 2131231605;
    public static int resUpperG4 = 2131231697;
    public static int resUpperG5 = 2131231887;
    public static int resUpperH = 2131231121;
    public static int resUpperH0 = 2131231292;
    public static int resUpperH1 = 2131231402;
    public static int resUpperH2 = 2131231515;
    public static int resUpperH3 = 2131231612;
    public static int resUpperH4 = 2131231698;
    public static int resUpperH5 = 2131231888;
    public static int resUpperI = 2131231123;
    public static int resUpperI0 = 2131231305;
    public static int resUpperI1 = 2131231403;
    public static int resUpperI2 = 2131231516;
    public static int resUpperI3 = 2131231613;
    public static int resUpperI4 = 2131231702;
    public static int resUpperI5 = 2131231890;
    /**
     * Bare upper values run from 2131231067 for A to 2131231228 for Z in uneven steps, such as the
     * jump of 73 from resUpperI at 2131231123 to resUpperJ at 2131231196.
     */
    public static int resUpperJ = 2131231196;
    public static int resUpperJ0 = 2131231306;
    public static int resUpperJ1 = 2131231404;
    public static int resUpperJ2 = 2131231517;
    public static int resUpperJ3 = 2131231614;
    public static int resUpperJ4 = 2131231703;
    public static int resUpperJ5 = 2131231893;
    public static int resUpperK = 2131231198;
    public static int resUpperK0 = 2131231307;
    public static int resUpperK1 = 2131231406;
    public static int resUpperK2 = 2131231518;
    public static int resUpperK3 = 2131231615;
    public static int resUpperK4 = 2131231704;
    public static int resUpperK5 = 2131231894;
    public static int resUpperL = 2131231202;
    public static int resUpperL0 = 2131231308;
    public static int resUpperL1 = 2131231407;
    public static int resUpperL2 = 2131231519;
    public static int resUpperL3 = 2131231616;
    public static int resUpperL4 = 2131231707;
    public static int resUpperL5 = 2131231895;
    public static int resUpperM = 2131231203;
    public static int resUpperM0 = 2131231309;
    public static int resUpperM1 = 2131231408;
    public static int resUpperM2 = 2131231520;
    public static int resUpperM3 = 2131231617;
    public static int resUpperM4 = 2131231710;
    public static int resUpperM5 = 2131231896;
    public static int resUpperN = 2131231207;
    public static int resUpperN0 = 2131231310;
    public static int resUpperN1 = 2131231409;
    public static int resUpperN2 = 2131231521;
    public static int resUpperN3 = 2131231618;
    public static int resUpperN4 = 2131231715;
    public static int resUpperN5 = 2131231901;
    public static int resUpperO = 2131231209;
    public static int resUpperO0 = 2131231311;
    public static int resUpperO1 = 2131231410;
    public static int resUpperO2 = 2131231522;
    public static int resUpperO3 = 2131231619;
    public static int resUpperO4 = 2131231716;
    public static int resUpperO5 = 2131231904;
    public static int resUpperP = 2131231210;
    public static int resUpperP0 = 2131231312;
    public static int resUpperP1 = 2131231414;
    public static int resUpperP2 = 2131231523;
    public static int resUpperP3 = 2131231622;
    public static int resUpperP4 = 2131231717;
    public static int resUpperP5 = 2131231905;
    /**
     * Suffix 5 in the upper family exists only for A through Q, 17 fields, and resUpperQ5 at
     * 2131231906 is the largest value in the class.
     */
    public static int resUpperQ = 2131231211;
    public static int resUpperQ0 = 2131231313;
    public static int resUpperQ1 = 2131231417;
    public static int resUpperQ2 = 2131231525;
    public static int resUpperQ3 = 2131231623;
    public static int resUpperQ4 = 2131231718;
    public static int resUpperQ5 = 2131231906;
    /**
     * From R through Z the upper groups stop at suffix 4, so a reference such as resUpperR5 does
     * not compile; the upper family thus has 17 groups of seven fields and 9 of six, 173 fields in
     * all.
     */
    public static int resUpperR = 2131231212;
    public static int resUpperR0 = 2131231314;
    public static int resUpperR1 = 2131231418;
    public static int resUpperR2 = 2131231526;
    public static int resUpperR3 = 2131231626;
    public static int resUpperR4 = 2131231719;
    public static int resUpperS = 2131231216;
    public static int resUpperS0 = 2131231315;
    public static int resUpperS1 = 2131231420;
    public static int resUpperS2 = 2131231527;
    public static int resUpperS3 = 2131231627;
    public static int resUpperS4 = 2131231720;
    public static int resUpperT = 2131231217;
    public static int resUpperT0 = 2131231316;
    public static int resUpperT1 = 2131231421;
    public static int resUpperT2 = 2131231528;
    public static int resUpperT3 = 2131231630;
    public static int resUpperT4 = 2131231721;
    /**
     * Because these fields are not constant variables, none of them can serve as a case label in a
     * switch statement; matching an incoming id against them takes equality tests instead.
     */
    public static int resUpperU = 2131231218;
    public static int resUpperU0 = 2131231320;
    public static int resUpperU1 = 2131231422;
    public static int resUpperU2 = 2131231529;
    public static int resUpperU3 = 2131231631;
    public static int resUpperU4 = 2131231722;
    public static int resUpperV = 2131231219;
    public static int resUpperV0 = 2131231321;
    public static int resUpperV1 = 2131231424;
    public static int resUpperV2 = 2131231531;
    public static int resUpperV3 = 2131231632;
    public static int resUpperV4 = 2131231723;
    public static int resUpperW = 2131231220;
    public static int resUpperW0 = 2131231322;
    public static int resUpperW1 = 2131231430;
    public static int resUpperW2 = 2131231534;
    public static int resUpperW3 = 2131231633;
    public static int resUpperW4 = 2131231726;
    /**
     * Assignments to these fields are plain static writes with no volatile or locking, so under
     * the Java memory model a value set in one thread is not guaranteed to be seen by another
     * thread unless other synchronization orders the two.
     */
    public static int resUpperX = 2131231221;
    public static int resUpperX0 = 2131231323;
    public static int resUpperX1 = 2131231436;
    public static int resUpperX2 = 2131231535;
    public static int resUpperX3 = 2131231636;
    public static int resUpperX4 = 2131231727;
    public static int resUpperY = 2131231226;
    public static int resUpperY0 = 2131231324;
    public static int resUpperY1 = 2131231437;
    public static int resUpperY2 = 2131231536;
    public static int resUpperY3 = 2131231637;
    public static int resUpperY4 = 2131231728;
    public static int resUpperZ = 2131231228;
    public static int resUpperZ0 = 2131231325;
    public static int resUpperZ1 = 2131231440;
    public static int resUpperZ2 = 2131231542;
    public static int resUpperZ3 = 2131231638;
    /**
     * resUpperZ4 at 2131231736 sits one below resLowerA5 at 2131231737, and resUpperZ at
     * 2131231228 sits one below resLowerA0 at 2131231229, so the upper band for one suffix level
     * ends directly before the lower band for the next level begins.
     */
    public static int resUpperZ4 = 2131231736;

    /**
     * The lower family holds the smallest values: bare lower letters run from 2131231016 to
     * 2131231062, all below resUpperA at 2131231067, and every lower group carries suffixes 0
     * through 5, giving 26 groups of seven, 182 fields.
     */
    public static int resLowerA = 2131231016;
    public static int resLowerA0 = 2131231229;
    public static int resLowerA1 = 2131231326;
    public static int resLowerA2 = 2131231441;
    public static int resLowerA3 = 2131231543;
    public static int resLowerA4 = 2131231639;
    public static int resLowerA5 = 2131231737;
    public static int resLowerB = 2131231017;
    public static int resLowerB0 = 2131231232;
    public static int resLowerB1 = 2131231327;
    public static int resLowerB2 = 2131231445;
    public static int resLowerB3 = 2131231547;
    public static int resLowerB4 = 2131231640;
    public static int resLowerB5 = 2131231744;
    public static int resLowerC = 2131231018;
    public static int resLowerC0 = 2131231233;
    public static int resLowerC1 = 2131231328;
    public static int resLowerC2 = 2131231446;
    public static int resLowerC3 = 2131231549;
    public static int resLowerC4 = 2131231641;
    public static int resLowerC5 = 2131231745;
    public static int resLowerD = 2131231020;
    public static int resLowerD0 = 2131231236;
    public static int resLowerD1 = 2131231329;
    public static int resLowerD2 = 2131231447;
    public static int resLowerD3 = 2131231550;
    public static int resLowerD4 = 2131231642;
    public static int resLowerD5 = 2131231746;
    public static int resLowerE = 2131231021;
    public static int resLowerE0 = 2131231238;
    public static int resLowerE1 = 2131231331;
    public static int resLowerE2 = 2131231449;
    public static int resLowerE3 = 2131231551;
    public static int resLowerE4 = 2131231643;
    public static int resLowerE5 = 2131231747;
    public static int resLowerF = 2131231022;
    public static int resLowerF0 = 2131231239;
    public static int resLowerF1 = 2131231332;
    public static int resLowerF2 = 2131231450;
    public static int resLowerF3 = 2131231553;
    public static int resLowerF4 = 2131231644;
    public static int resLowerF5 = 2131231748;
    public static int resLowerG = 2131231023;
    public static int resLowerG0 = 2131231242;
    public static int resLowerG1 = 2131231333;
    public static int resLowerG2 = 2131231455;
    public static int resLowerG3 = 2131231554;
    public static int resLowerG4 = 2131231645;
    public static int resLowerG5 = 2131231749;
    public static int resLowerH = 2131231024;
    public static int resLowerH0 = 2131231244;
    public static int resLowerH1 = 2131231334;
    public static int resLowerH2 = 2131231456;
    public static int resLowerH3 = 2131231555;
    public static int resLowerH4 = 2131231646;
    public static int resLowerH5 = 2131231750;
    /**
     * The lower suffix-5 band is spread the widest: after resLowerH5 at 2131231750 it jumps 23 to
     * resLowerI5 at 2131231773, then 2 to resLowerJ5 at 2131231775, then 41 to resLowerK5 at
     * 2131231816.
     */
    public static int resLowerI = 2131231025;
    public static int resLowerI0 = 2131231245;
    public static int resLowerI1 = 2131231336;
    public static int resLowerI2 = 2131231459;
    public static int resLowerI3 = 2131231556;
    public static int resLowerI4 = 2131231647;
    public static int resLowerI5 = 2131231773;
    public static int resLowerJ = 2131231026;
    public static int resLowerJ0 = 2131231246;
    public static int resLowerJ1 = 2131231337;
    public static int resLowerJ2 = 2131231460;
    public static int resLowerJ3 = 2131231557;
    public static int resLowerJ4 = 2131231648;
    public static int resLowerJ5 = 2131231775;
    public static int resLowerK = 2131231028;
    public static int resLowerK0 = 2131231248;
    public static int resLowerK1 = 2131231344;
    public static int resLowerK2 = 2131231462;
    public static int resLowerK3 = 2131231558;
    public static int resLowerK4 = 2131231649;
    public static int resLowerK5 = 2131231816;
    public static int resLowerL = 2131231029;
    public static int resLowerL0 = 2131231249;
    public static int resLowerL1 = 2131231351;
    public static int resLowerL2 = 2131231463;
    public static int resLowerL3 = 2131231559;
    public static int resLowerL4 = 2131231651;
    public static int resLowerL5 = 2131231817;
    /**
     * All 355 values are distinct, so a given id maps back to at most one field of this class; for
     * instance 2131231030 matches only resLowerM.
     */
    public static int resLowerM = 2131231030;
    public static int resLowerM0 = 2131231250;
    public static int resLowerM1 = 2131231353;
    public static int resLowerM2 = 2131231466;
    public static int resLowerM3 = 2131231560;
    public static int resLowerM4 = 2131231652;
    public static int resLowerM5 = 2131231818;
    public static int resLowerN = 2131231031;
    public static int resLowerN0 = 2131231251;
    public static int resLowerN1 = 2131231354;
    public static int resLowerN2 = 2131231467;
    public static int resLowerN3 = 2131231561;
    public static int resLowerN4 = 2131231654;
    public static int resLowerN5 = 2131231839;
    public static int resLowerO = 2131231032;
    public static int resLowerO0 = 2131231253;
    public static int resLowerO1 = 2131231355;
    public static int resLowerO2 = 2131231470;
    public static int resLowerO3 = 2131231565;
    public static int resLowerO4 = 2131231658;
    public static int resLowerO5 = 2131231841;
    public static int resLowerP = 2131231034;
    public static int resLowerP0 = 2131231262;
    public static int resLowerP1 = 2131231356;
    public static int resLowerP2 = 2131231471;
    public static int resLowerP3 = 2131231566;
    public static int resLowerP4 = 2131231659;
    public static int resLowerP5 = 2131231844;
    public static int resLowerQ = 2131231036;
    public static int resLowerQ0 = 2131231264;
    public static int resLowerQ1 = 2131231357;
    public static int resLowerQ2 = 2131231472;
    public static int resLowerQ3 = 2131231569;
    public static int resLowerQ4 = 2131231660;
    public static int resLowerQ5 = 2131231846;
    public static int resLowerR = 2131231037;
    public static int resLowerR0 = 2131231265;
    public static int resLowerR1 = 2131231361;
    public static int resLowerR2 = 2131231477;
    public static int resLowerR3 = 2131231571;
    public static int resLowerR4 = 2131231661;
    public static int resLowerR5 = 2131231847;
    public static int resLowerS = 2131231038;
    public static int resLowerS0 = 2131231267;
    public static int resLowerS1 = 2131231362;
    public static int resLowerS2 = 2131231479;
    public static int resLowerS3 = 2131231572;
    public static int resLowerS4 = 2131231667;
    public static int resLowerS5 = 2131231849;
    public static int resLowerT = 2131231040;
    public static int resLowerT0 = 2131231268;
    public static int resLowerT1 = 2131231368;
    public static int resLowerT2 = 2131231480;
    public static int resLowerT3 = 2131231576;
    public static int resLowerT4 = 2131231671;
    public static int resLowerT5 = 2131231852;
    public static int resLowerU = 2131231041;
    public static int resLowerU0 = 2131231269;
    public static int resLowerU1 = 2131231375;
    public static int resLowerU2 = 2131231481;
    public static int resLowerU3 = 2131231583;
    public static int resLowerU4 = 2131231672;
    public static int resLowerU5 = 2131231858;
    /**
     * The step of 6 from resLowerU at 2131231041 to resLowerV at 2131231047 is the largest between
     * neighbouring bare lower letters; most of the other steps are 1 or 2.
     */
    public static int resLowerV = 2131231047;
    public static int resLowerV0 = 2131231271;
    public static int resLowerV1 = 2131231378;
    public static int resLowerV2 = 2131231482;
    public static int resLowerV3 = 2131231584;
    public static int resLowerV4 = 2131231673;
    public static int resLowerV5 = 2131231859;
    /**
     * Every value fits in a signed int, whose maximum is 2147483647, and the whole class spans
     * only 890, from 2131231016 to 2131231906, so subtracting any two of these ids cannot overflow
     * an int.
     */
    public static int resLowerW = 2131231052;
    public static int resLowerW0 = 2131231275;
    public static int resLowerW1 = 2131231383;
    public static int resLowerW2 = 2131231483;
    public static int resLowerW3 = 2131231585;
    public static int resLowerW4 = 2131231676;
    public static int resLowerW5 = 2131231863;
    public static int resLowerX = 2131231053;
    public static int resLowerX0 = 2131231276;
    public static int resLowerX1 = 2131231385;
    public static int resLowerX2 = 2131231484;
    public static int resLowerX3 = 2131231586;
    public static int resLowerX4 = 2131231680;
    public static int resLowerX5 = 2131231865;
    public static int resLowerY = 2131231057;
    public static int resLowerY0 = 2131231278;
    public static int resLowerY1 = 2131231388;
    public static int resLowerY2 = 2131231487;
    public static int resLowerY3 = 2131231587;
    public static int resLowerY4 = 2131231681;
    public static int resLowerY5 = 2131231867;
    public static int resLowerZ = 2131231062;
    /**
     * resLowerZ0 at 2131231279 is one below resUpperA0 at 2131231280; all lower 0-suffixed values
     * lie from 2131231229 to 2131231279 and all upper ones from 2131231280 to 2131231325.
     */
    public static int resLowerZ0 = 2131231279;
    public static int resLowerZ1 = 2131231389;
    public static int resLowerZ2 = 2131231491;
    public static int resLowerZ3 = 2131231589;
    public static int resLowerZ4 = 2131231685;
    /**
     * resLowerZ5 at 2131231869 is the highest lower value, just below resUpperA5 at 2131231871,
     * with 2131231870 taken by no field.
     */
    public static int resLowerZ5 = 2131231869;
}
