/*
 * Defines a fixed table of int values: index constants that name zero-based positions, and int
 * arrays of numbers. There are no methods, so no call order is needed, and no code in the class
 * writes to any field after class initialization. An index only means something against the array
 * whose layout it counts. The file does not say which constant belongs to which array, and several
 * constants share a value while naming different positions. The array lengths run from 1 to 65,
 * which limits the arrays an index can be used with before access throws
 * ArrayIndexOutOfBoundsException.
 */
package app.resources;

// Styleable attribute arrays and the indices of attributes within them.
public final class ResourceIds {

   /**
    * Each index is a compile-time constant, so the Java compiler copies its literal value into
    * every class that reads it. A changed value reaches those classes only after they are
    * recompiled. Positions are zero-based, so an index of 6, as here, picks the seventh entry of
    * whatever array it is used with and needs an array of at least 7 entries.
    */
   public static final int indexA = 6;
   public static final int indexA0 = 26;
   public static final int indexA1 = 17;
   public static final int indexA2 = 7;
   public static final int indexA5 = 12;
   public static final int indexA6 = 47;
   public static final int indexB = 7;
   public static final int indexB0 = 27;
   public static final int indexB1 = 18;
   public static final int indexB2 = 8;
   public static final int indexB3 = 0;
   public static final int indexB4 = 0;
   public static final int indexB5 = 14;
   public static final int indexB6 = 48;
   public static final int indexC = 8;
   public static final int indexC0 = 28;
   /**
    * indexC1 = 19 is the largest of the names ending in 1 and needs an array of at least 20
    * entries. styleableAttrsI1 holds exactly 20, so 19 would be its final slot there, while the
    * 18-entry styleableAttrsF would throw.
    */
   public static final int indexC1 = 19;
   public static final int indexC2 = 9;
   public static final int indexC3 = 1;
   public static final int indexC4 = 1;
   public static final int indexC6 = 49;
   public static final int indexD0 = 29;
   public static final int indexD2 = 10;
   public static final int indexD4 = 2;
   /**
    * The names ending in 5 form several overlapping runs. indexD5 and indexF5 are both 0. indexG5
    * through indexZ5 count 1 to 20, and indexA5 = 12 and indexB5 = 14 stand apart. indexa5 through
    * indexn5 count 12 to 25, and indexp5 through indexz5 count 0 to 10. A value therefore says
    * nothing by itself about which run a name belongs to.
    */
   public static final int indexD5 = 0;
   public static final int indexD6 = 50;
   /**
    * Equal values under different names, such as indexE, indexG and indexb, all 0, are independent
    * constants. Changing one never changes another.
    */
   public static final int indexE = 0;
   public static final int indexE0 = 30;
   public static final int indexE1 = 0;
   public static final int indexE2 = 11;
   public static final int indexE3 = 0;
   public static final int indexE4 = 3;
   public static final int indexE6 = 51;
   public static final int indexF0 = 31;
   public static final int indexF1 = 1;
   public static final int indexF2 = 12;
   public static final int indexF3 = 1;
   public static final int indexF4 = 4;
   public static final int indexF5 = 0;
   public static final int indexF6 = 52;
   public static final int indexG = 0;
   public static final int indexG0 = 32;
   public static final int indexG2 = 13;
   public static final int indexG3 = 2;
   public static final int indexG4 = 5;
   public static final int indexG5 = 1;
   public static final int indexG6 = 53;
   public static final int indexH = 1;
   public static final int indexH0 = 33;
   public static final int indexH1 = 0;
   public static final int indexH2 = 14;
   public static final int indexH4 = 6;
   public static final int indexH5 = 2;
   public static final int indexH6 = 54;
   public static final int indexI = 2;
   public static final int indexI0 = 34;
   public static final int indexI1 = 1;
   public static final int indexI2 = 15;
   public static final int indexI3 = 0;
   public static final int indexI4 = 7;
   public static final int indexI5 = 3;
   public static final int indexI6 = 57;
   public static final int indexJ = 3;
   public static final int indexJ0 = 35;
   public static final int indexJ2 = 16;
   public static final int indexJ3 = 1;
   public static final int indexJ5 = 4;
   public static final int indexJ6 = 58;
   public static final int indexK = 4;
   public static final int indexK0 = 36;
   public static final int indexK1 = 0;
   public static final int indexK2 = 19;
   public static final int indexK3 = 2;
   public static final int indexK4 = 0;
   public static final int indexK5 = 5;
   public static final int indexK6 = 59;
   public static final int indexL = 5;
   public static final int indexL0 = 37;
   public static final int indexL1 = 1;
   /**
    * indexL2 = 20 is the largest name ending in 2 and needs 21 entries. styleableAttrsS2 has
    * exactly 21, and only styleableAttrsN4, styleableAttrsZ and styleableAttrsE5 are longer.
    */
   public static final int indexL2 = 20;
   public static final int indexL4 = 1;
   public static final int indexL5 = 6;
   public static final int indexL6 = 60;
   public static final int indexM = 6;
   public static final int indexM0 = 39;
   public static final int indexM1 = 2;
   public static final int indexM3 = 0;
   public static final int indexM4 = 2;
   public static final int indexM5 = 7;
   public static final int indexM6 = 61;
   public static final int indexN = 7;
   public static final int indexN0 = 40;
   public static final int indexN1 = 3;
   public static final int indexN2 = 0;
   public static final int indexN3 = 1;
   public static final int indexN5 = 8;
   public static final int indexN6 = 62;
   public static final int indexO = 8;
   /**
    * indexO0 = 41 is the highest name ending in 0 and needs at least 42 entries. Among the arrays
    * below, only the 42-entry styleableAttrsZ, whose last position is exactly 41, and the 65-entry
    * styleableAttrsE5 are that long.
    */
   public static final int indexO0 = 41;
   public static final int indexO1 = 4;
   public static final int indexO2 = 1;
   public static final int indexO3 = 2;
   public static final int indexO4 = 0;
   public static final int indexO5 = 9;
   public static final int indexO6 = 63;
   public static final int indexP = 9;
   public static final int indexP1 = 5;
   public static final int indexP2 = 2;
   public static final int indexP4 = 1;
   public static final int indexP5 = 10;
   /**
    * indexP6 = 64 is the largest index here and needs 65 entries. styleableAttrsE5 is the only
    * array below with that many, and 64 is its last position, so this index throws
    * ArrayIndexOutOfBoundsException on any shorter array.
    */
   public static final int indexP6 = 64;
   public static final int indexQ = 10;
   /**
    * The names ending in 0 restart at 0 several times. indexQ0 to indexW0 count 0 to 6, and
    * indexY0 and indexZ0 are 0 and 1. The lowercase run goes from indexa0 = 0 to indexz0 = 25, and
    * the uppercase run continues from indexA0 = 26 to indexO0 = 41, with no constant equal to 38.
    */
   public static final int indexQ0 = 0;
   public static final int indexQ1 = 6;
   public static final int indexQ3 = 0;
   public static final int indexQ4 = 2;
   public static final int indexQ5 = 11;
   public static final int indexR = 11;
   public static final int indexR0 = 1;
   public static final int indexR1 = 7;
   public static final int indexR2 = 1;
   public static final int indexR3 = 1;
   public static final int indexR4 = 3;
   public static final int indexR5 = 12;
   /**
    * The names ending in 6 start with indexR6, indexS6 and indexT6 at 0 to 2. They jump to indexa6
    * = 21 and climb one per letter to indexz6 = 46, then indexA6 = 47 to indexH6 = 54. After that
    * indexI6 = 57 through indexP6 = 64 follow, so no constant holds 3 to 20, 55 or 56.
    */
   public static final int indexR6 = 0;
   public static final int indexS = 12;
   public static final int indexS0 = 2;
   public static final int indexS1 = 8;
   public static final int indexS2 = 2;
   public static final int indexS3 = 2;
   public static final int indexS4 = 4;
   public static final int indexS5 = 13;
   public static final int indexS6 = 1;
   public static final int indexT = 13;
   public static final int indexT0 = 3;
   public static final int indexT1 = 9;
   public static final int indexT2 = 3;
   public static final int indexT3 = 3;
   public static final int indexT4 = 5;
   public static final int indexT5 = 14;
   public static final int indexT6 = 2;
   public static final int indexU = 14;
   public static final int indexU0 = 4;
   public static final int indexU1 = 10;
   public static final int indexU2 = 4;
   public static final int indexU3 = 4;
   public static final int indexU4 = 6;
   public static final int indexU5 = 15;
   public static final int indexV = 15;
   public static final int indexV0 = 5;
   public static final int indexV1 = 11;
   public static final int indexV2 = 6;
   public static final int indexV3 = 5;
   public static final int indexV4 = 7;
   public static final int indexV5 = 16;
   /**
    * indexW = 16 is the largest unsuffixed index and needs 17 entries. styleableAttrsJ1 has
    * exactly 17, so 16 is its last slot.
    */
   public static final int indexW = 16;
   public static final int indexW0 = 6;
   public static final int indexW1 = 12;
   public static final int indexW2 = 7;
   public static final int indexW3 = 6;
   public static final int indexW4 = 8;
   public static final int indexW5 = 17;
   public static final int indexX1 = 15;
   public static final int indexX2 = 8;
   public static final int indexX3 = 7;
   public static final int indexX4 = 9;
   public static final int indexX5 = 18;
   /**
    * indexY = 3 breaks the run that climbs to 16 just above. Its value, like every other here,
    * follows no alphabetical rule that could be used to compute it.
    */
   public static final int indexY = 3;
   public static final int indexY0 = 0;
   public static final int indexY1 = 16;
   public static final int indexY2 = 9;
   public static final int indexY3 = 8;
   public static final int indexY4 = 10;
   public static final int indexY5 = 19;
   public static final int indexZ0 = 1;
   public static final int indexZ3 = 9;
   public static final int indexZ4 = 11;
   public static final int indexZ5 = 20;
   public static final int indexa0 = 0;
   public static final int indexa1 = 2;
   public static final int indexa2 = 0;
   public static final int indexa3 = 0;
   public static final int indexa4 = 10;
   public static final int indexa5 = 12;
   public static final int indexa6 = 21;
   public static final int indexb = 0;
   public static final int indexb0 = 1;
   public static final int indexb3 = 1;
   public static final int indexb5 = 13;
   public static final int indexb6 = 22;
   public static final int indexc = 1;
   public static final int indexc0 = 2;
   public static final int indexc1 = 0;
   public static final int indexc2 = 0;
   public static final int indexc3 = 2;
   public static final int indexc4 = 0;
   public static final int indexc5 = 14;
   public static final int indexc6 = 23;
   public static final int indexd = 2;
   public static final int indexd0 = 3;
   public static final int indexd1 = 1;
   public static final int indexd2 = 1;
   public static final int indexd3 = 3;
   public static final int indexd5 = 15;
   public static final int indexd6 = 24;
   public static final int indexe = 3;
   public static final int indexe0 = 4;
   public static final int indexe3 = 4;
   public static final int indexe4 = 0;
   public static final int indexe5 = 16;
   public static final int indexe6 = 25;
   public static final int indexf = 4;
   public static final int indexf0 = 5;
   public static final int indexf1 = 0;
   public static final int indexf2 = 0;
   public static final int indexf3 = 5;
   public static final int indexf5 = 17;
   public static final int indexf6 = 26;
   public static final int indexg = 5;
   public static final int indexg0 = 6;
   public static final int indexg1 = 1;
   public static final int indexg2 = 1;
   public static final int indexg3 = 6;
   public static final int indexg4 = 0;
   public static final int indexg5 = 18;
   public static final int indexg6 = 27;
   public static final int indexh = 6;
   public static final int indexh0 = 7;
   public static final int indexh1 = 2;
   public static final int indexh2 = 2;
   public static final int indexh3 = 7;
   public static final int indexh4 = 1;
   public static final int indexh5 = 19;
   public static final int indexh6 = 28;
   public static final int indexi = 7;
   public static final int indexi0 = 8;
   public static final int indexi3 = 8;
   public static final int indexi4 = 2;
   public static final int indexi5 = 20;
   public static final int indexi6 = 29;
   public static final int indexj0 = 9;
   public static final int indexj1 = 0;
   public static final int indexj2 = 0;
   public static final int indexj3 = 9;
   public static final int indexj4 = 3;
   public static final int indexj5 = 21;
   public static final int indexj6 = 30;
   public static final int indexk = 0;
   public static final int indexk0 = 10;
   public static final int indexk1 = 1;
   public static final int indexk2 = 1;
   public static final int indexk4 = 4;
   public static final int indexk5 = 22;
   public static final int indexk6 = 31;
   public static final int indexl = 1;
   public static final int indexl0 = 11;
   public static final int indexl1 = 2;
   public static final int indexl3 = 0;
   public static final int indexl4 = 5;
   public static final int indexl5 = 23;
   public static final int indexl6 = 32;
   public static final int indexm0 = 12;
   public static final int indexm1 = 3;
   public static final int indexm2 = 0;
   public static final int indexm3 = 1;
   public static final int indexm4 = 6;
   public static final int indexm5 = 24;
   public static final int indexm6 = 33;
   public static final int indexn = 0;
   public static final int indexn0 = 13;
   public static final int indexn1 = 4;
   public static final int indexn2 = 1;
   public static final int indexn3 = 2;
   public static final int indexn4 = 7;
   public static final int indexn5 = 25;
   public static final int indexn6 = 34;
   public static final int indexo = 1;
   public static final int indexo0 = 14;
   public static final int indexo1 = 5;
   public static final int indexo2 = 2;
   public static final int indexo3 = 3;
   public static final int indexo4 = 8;
   public static final int indexo6 = 35;
   public static final int indexp = 2;
   public static final int indexp0 = 15;
   public static final int indexp1 = 6;
   public static final int indexp2 = 3;
   public static final int indexp3 = 4;
   public static final int indexp4 = 9;
   public static final int indexp5 = 0;
   public static final int indexp6 = 36;
   public static final int indexq = 3;
   public static final int indexq0 = 16;
   public static final int indexq1 = 7;
   public static final int indexq3 = 5;
   public static final int indexq5 = 1;
   public static final int indexq6 = 37;
   public static final int indexr = 4;
   public static final int indexr0 = 17;
   public static final int indexr1 = 8;
   public static final int indexr2 = 0;
   public static final int indexr3 = 6;
   public static final int indexr4 = 0;
   public static final int indexr5 = 2;
   public static final int indexr6 = 38;
   public static final int indexs = 5;
   public static final int indexs0 = 18;
   public static final int indexs1 = 9;
   public static final int indexs3 = 10;
   public static final int indexs4 = 1;
   public static final int indexs5 = 3;
   public static final int indexs6 = 39;
   public static final int indext = 6;
   public static final int indext0 = 19;
   public static final int indext1 = 10;
   public static final int indext2 = 0;
   /**
    * indext3 = 11 is the largest name ending in 3 and needs 12 entries, which styleableAttrsK3 has
    * exactly.
    */
   public static final int indext3 = 11;
   public static final int indext4 = 2;
   public static final int indext5 = 4;
   public static final int indext6 = 40;
   public static final int indexu0 = 20;
   public static final int indexu1 = 11;
   public static final int indexu2 = 1;
   public static final int indexu4 = 3;
   public static final int indexu5 = 5;
   public static final int indexu6 = 41;
   public static final int indexv = 1;
   public static final int indexv0 = 21;
   public static final int indexv1 = 12;
   public static final int indexv2 = 2;
   public static final int indexv3 = 0;
   public static final int indexv4 = 4;
   public static final int indexv5 = 6;
   public static final int indexv6 = 42;
   public static final int indexw = 2;
   public static final int indexw0 = 22;
   public static final int indexw1 = 13;
   public static final int indexw2 = 3;
   public static final int indexw3 = 1;
   public static final int indexw4 = 5;
   public static final int indexw5 = 7;
   public static final int indexw6 = 43;
   public static final int indexx = 3;
   public static final int indexx0 = 23;
   public static final int indexx1 = 14;
   public static final int indexx2 = 4;
   public static final int indexx4 = 6;
   public static final int indexx5 = 8;
   public static final int indexx6 = 44;
   public static final int indexy = 4;
   public static final int indexy0 = 24;
   public static final int indexy1 = 15;
   public static final int indexy2 = 5;
   public static final int indexy3 = 0;
   public static final int indexy4 = 9;
   public static final int indexy5 = 9;
   public static final int indexy6 = 45;
   public static final int indexz = 5;
   public static final int indexz0 = 25;
   public static final int indexz1 = 16;
   public static final int indexz2 = 6;
   public static final int indexz3 = 1;
   public static final int indexz4 = 10;
   public static final int indexz5 = 10;
   public static final int indexz6 = 46;
   /**
    * The arrays are not compile-time constants. Each one is built once when the class is
    * initialized, and every reader shares that one object. Checked entry by entry, every array
    * here lists its values in strictly ascending order with no repeats. Inserting or removing an
    * entry shifts every later position by one, so each index constant counted past that point must
    * move with it. This array has 8 entries, positions 0 to 7.
    */
   public static final int[] styleableAttrsA = new int[] {16842964, 16843919, 16844096, 2130968989, 2130969013, 2130969263, 2130969264, 2130969621};
   /**
    * Two entries, so only positions 0 and 1 are in range and any larger index throws here.
    */
   public static final int[] styleableAttrsJ = new int[] {2130969259, 2130969260};
   public static final int[] styleableAttrsM = new int[] {2130968649, 2130968660, 2130968662, 2130969099, 2130969346, 2130969437, 2130969796};
   public static final int[] styleableAttrsU = new int[] {16843065, 2130969089, 2130969122, 2130969377, 2130969575, 2130969577, 2130969764, 2130969767, 2130969769};
   /**
    * A one-entry array like this one, and likewise styleableAttrsZ1, styleableAttrsQ2,
    * styleableAttrsB4, styleableAttrsD4 and styleableAttrsC5, accepts only position 0.
    */
   public static final int[] styleableAttrsD = new int[] {2130969146};
   /**
    * Eighteen entries, positions 0 to 17. Value 2130969546 sits at position 16 and 2130969549 at
    * 17 here, but at 37 and 38 in styleableAttrsZ and at 0 and 1 in styleableAttrsA3. The same
    * value lands at a different position in each array, so an index holds only for the array it
    * was counted in.
    */
   public static final int[] styleableAttrsF = new int[] {16843039, 16843840, 2130968658, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968675, 2130968676, 2130968677, 2130969078, 2130969449, 2130969451, 2130969452, 2130969455, 2130969546, 2130969549};
   public static final int[] styleableAttrsX = new int[] {16843071, 16843072, 2130968724, 2130968725, 2130968726, 2130968730, 2130968731, 2130968734, 2130968845, 2130968846, 2130968848, 2130968849, 2130968851};
   /**
    * Forty-two entries, positions 0 to 41. The seven smaller values fill positions 0 to 6, and
    * position 41 holds 2130969712. This is the second longest array, so indices from 22 up to 41
    * fit only this one, styleableAttrsN4 up to 25, and styleableAttrsE5.
    */
   public static final int[] styleableAttrsZ = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968750, 2130968751, 2130968754, 2130968755, 2130968757, 2130968758, 2130968759, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968772, 2130968773, 2130968774, 2130968776, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130969001, 2130969090, 2130969102, 2130969106, 2130969525, 2130969546, 2130969549, 2130969582, 2130969703, 2130969712};
   public static final int[] styleableAttrsP0 = new int[] {2130968749, 2130968768, 2130968769, 2130968770, 2130969543, 2130969588, 2130969589};
   public static final int[] styleableAttrsX0 = new int[] {2130969123, 2130969125, 2130969126};
   public static final int[] styleableAttrsB1 = new int[] {2130968787, 2130968790};
   public static final int[] styleableAttrsE1 = new int[] {2130968788, 2130969338, 2130969544};
   /**
    * Twenty entries, positions 0 to 19. Positions 3 to 9 hold the consecutive run 2130969015 to
    * 2130969021, and position 10 jumps to 2130969024, so an index cannot be computed from the gap
    * between values.
    */
   public static final int[] styleableAttrsI1 = new int[] {2130968802, 2130968803, 2130968852, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969024, 2130969072, 2130969350, 2130969533, 2130969535, 2130969622, 2130969739, 2130969741, 2130969742, 2130969752};
   public static final int[] styleableAttrsD1 = new int[] {2130969189, 2130969190};
   public static final int[] styleableAttrsG1 = new int[] {2130968667, 2130968668};
   /**
    * Seventeen entries, positions 0 to 16. Position 0 holds 16842766, which is also position 0 of
    * styleableAttrsE5.
    */
   public static final int[] styleableAttrsJ1 = new int[] {16842766, 2130968658, 2130968659, 2130968681, 2130968989, 2130969001, 2130969030, 2130969031, 2130969090, 2130969100, 2130969348, 2130969500, 2130969525, 2130969546, 2130969549, 2130969582, 2130969792};
   public static final int[] styleableAttrsZ1 = new int[] {2130968667};
   public static final int[] styleableAttrsB2 = new int[] {2130969160, 2130969267};
   public static final int[] styleableAttrsE2 = new int[] {16843017, 16843264, 2130969073};
   public static final int[] styleableAttrsI2 = new int[] {2130969120, 2130969124};
   public static final int[] styleableAttrsL2 = new int[] {2130968651, 2130968652, 2130968653, 2130968654};
   public static final int[] styleableAttrsQ2 = new int[] {16843296};
   /**
    * Twenty-one entries, positions 0 to 20. Its last two values, 2130969624 and 2130969625, are
    * also the last two of styleableAttrsK3 at positions 10 and 11 and of styleableAttrsQ4 at
    * positions 9 and 10.
    */
   public static final int[] styleableAttrsS2 = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658, 2130968659, 2130968861, 2130968989, 2130969101, 2130969103, 2130969104, 2130969105, 2130969107, 2130969108, 2130969525, 2130969546, 2130969549, 2130969624, 2130969625};
   public static final int[] styleableAttrsM2 = new int[] {2130968748, 2130969543, 2130969589};
   /**
    * Ten entries. The last, 2130969827, is the largest value in any array here and still below the
    * int limit of 2147483647.
    */
   public static final int[] styleableAttrsQ2b = new int[] {16843277, 2130968936, 2130968937, 2130968938, 2130968939, 2130969435, 2130969511, 2130969825, 2130969826, 2130969827};
   public static final int[] styleableAttrsZ2 = new int[] {16843191, 16843192, 16843193, 16843194, 2130969144, 2130969153, 2130969154, 2130969161, 2130969162, 2130969166};
   public static final int[] styleableAttrsK3 = new int[] {16843237, 2130968727, 2130968750, 2130968752, 2130968753, 2130968754, 2130969525, 2130969546, 2130969549, 2130969617, 2130969624, 2130969625};
   /**
    * This array and styleableAttrsX3 hold the same two values in the same order, yet they are two
    * separate array objects. == between them is false while java.util.Arrays.equals reports them
    * equal, and a write to one is not seen through the other.
    */
   public static final int[] styleableAttrsU3 = new int[] {2130968711, 2130969793};
   public static final int[] styleableAttrsX3 = new int[] {2130968711, 2130969793};
   public static final int[] styleableAttrsA3 = new int[] {2130969546, 2130969549};
   /**
    * This array and styleableAttrsH3 differ only at position 0. Positions 1 and 2 hold 16844159
    * and 2130969266 in both.
    */
   public static final int[] styleableAttrsD3 = new int[] {16843958, 16844159, 2130969266};
   public static final int[] styleableAttrsH3 = new int[] {16842804, 16844159, 2130969266};
   public static final int[] styleableAttrsL3 = new int[] {2130969429, 2130969629, 2130969740};
   public static final int[] styleableAttrsP3 = new int[] {2130968658, 2130968989, 2130969143, 2130969148, 2130969149, 2130969152, 2130969164, 2130969165, 2130969166, 2130969174, 2130969372};
   public static final int[] styleableAttrsB4 = new int[] {2130969338};
   public static final int[] styleableAttrsD4 = new int[] {2130968674};
   /**
    * Ten entries. Positions 0 to 4 run 2130968856 to 2130968860, and position 5 jumps to
    * 2130968862 because 2130968861 is absent here; that value appears in styleableAttrsS2 instead.
    */
   public static final int[] styleableAttrsF4 = new int[] {2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866};
   public static final int[] styleableAttrsQ4 = new int[] {2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130969546, 2130969549, 2130969624, 2130969625};
   public static final int[] styleableAttrsA4 = new int[] {16843039, 2130968613, 2130968630, 2130968655, 2130968658, 2130968659, 2130968989, 2130969344};
   public static final int[] styleableAttrsJ4 = new int[] {16842754, 16842994, 16843087};
   /**
    * Twenty-six entries, positions 0 to 25. Positions 0 to 22 hold 2130969641 to 2130969663 in
    * steps of one, and positions 23 to 25 hold 2130969665 to 2130969667. From position 23 on, a
    * position no longer equals its value minus 2130969641.
    */
   public static final int[] styleableAttrsN4 = new int[] {2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969665, 2130969666, 2130969667};
   /**
    * Sixteen entries. The twelve smaller values fill positions 0 to 11, and the four larger ones
    * fill 12 to 15.
    */
   public static final int[] styleableAttrsO5 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969061, 2130969070, 2130969673, 2130969707};
   public static final int[] styleableAttrsC5 = new int[] {2130969705};
   /**
    * Sixty-five entries, positions 0 to 64, making this the longest array here. It is the only one
    * long enough for indices from 42 to 64. Positions 55 and 56 hold 2130969546 and 2130969549.
    */
   public static final int[] styleableAttrsE5 = new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969014, 2130969085, 2130969086, 2130969087, 2130969088, 2130969093, 2130969094, 2130969095, 2130969096, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969482, 2130969483, 2130969484, 2130969496, 2130969497, 2130969498, 2130969546, 2130969549, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969633, 2130969634, 2130969635};
   /**
    * Three entries. 16842804 at position 0 also opens styleableAttrsZ and styleableAttrsH3.
    */
   public static final int[] styleableAttrsQ6 = new int[] {16842804, 2130968999, 2130969000};
}
