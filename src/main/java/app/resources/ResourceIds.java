/*
 * Holds only fixed data and no behaviour: public static final int constants whose values are small
 * positions from 0 to 73, and public static final int arrays of large identifier values. A
 * position is usable with an array only when it is below that array's length. Nothing in the class
 * ties a given constant to a given array, so that pairing is up to the code that reads them. The
 * arrays are built once when the class initializes, and there is no call order to respect.
 */
package app.resources;

// Styleable attribute sets and the indices of single attributes within them.
public final class ResourceIds {
    /**
     * Each scalar here is a compile-time constant, so Java copies its value into every class that
     * reads it; changing a value has no effect on those classes until they are recompiled too.
     * Every scalar value lies between 0 and 73, and each is meaningful only as a position strictly
     * below the length of the array it is used with.
     */
    public static final int idA = 3;
    public static final int idA0 = 21;
    /**
     * idA1 and idA2 both hold 0, and 0 recurs under many other names, so values are not unique and
     * a value cannot be mapped back to one name. Two of these constants with equal values also
     * cannot both be case labels in one switch, because Java rejects duplicate labels at compile
     * time.
     */
    public static final int idA1 = 0;
    public static final int idA2 = 0;
    public static final int idA3 = 8;
    public static final int idA4 = 4;
    public static final int idA5 = 35;
    public static final int idA6 = 4;
    public static final int idA7 = 20;
    /**
     * From idA (3) through idX (26) these names rise by exactly one in declaration order. Together
     * with idn, ido and idp (0, 1 and 2), they cover every integer from 0 to 26 exactly once.
     */
    public static final int idB = 4;
    public static final int idB0 = 23;
    public static final int idB1 = 1;
    public static final int idB2 = 1;
    public static final int idB3 = 9;
    public static final int idB6 = 5;
    public static final int idB7 = 21;
    public static final int idB8 = 0;
    public static final int idC = 5;
    public static final int idC2 = 2;
    public static final int idC4 = 0;
    public static final int idC6 = 6;
    public static final int idC7 = 22;
    public static final int idC8 = 1;
    public static final int idD = 6;
    public static final int idD1 = 0;
    public static final int idD2 = 3;
    public static final int idD4 = 1;
    public static final int idD6 = 7;
    public static final int idD7 = 23;
    public static final int idD8 = 2;
    public static final int idE = 7;
    public static final int idE1 = 1;
    public static final int idE2 = 4;
    public static final int idE3 = 0;
    public static final int idE4 = 2;
    public static final int idE6 = 8;
    public static final int idE7 = 24;
    public static final int idF = 8;
    public static final int idF1 = 2;
    public static final int idF2 = 5;
    public static final int idF3 = 1;
    public static final int idF4 = 3;
    public static final int idF6 = 9;
    public static final int idF7 = 25;
    public static final int idG = 9;
    /**
     * Within the run that ends at idZ0, idJ0 is 0 and idK0 is 1, and the values then continue from
     * 3 at idL0 up to 17 at idZ0.
     */
    public static final int idG0 = 0;
    public static final int idG2 = 6;
    public static final int idG3 = 2;
    public static final int idG4 = 4;
    public static final int idG7 = 26;
    public static final int idH = 10;
    public static final int idH3 = 3;
    public static final int idH4 = 5;
    public static final int idH5 = 0;
    public static final int idH7 = 27;
    public static final int idI = 11;
    public static final int idI2 = 0;
    public static final int idI3 = 4;
    public static final int idI4 = 6;
    public static final int idI7 = 28;
    public static final int idJ = 12;
    public static final int idJ0 = 0;
    public static final int idJ2 = 1;
    /**
     * Among the names ending in 3 from idE3 (0) to idN3 (10), idI3 is 4 and idJ3 is 6, so none of
     * them holds 5.
     */
    public static final int idJ3 = 6;
    public static final int idJ4 = 7;
    public static final int idJ7 = 29;
    public static final int idK = 13;
    public static final int idK0 = 1;
    public static final int idK2 = 2;
    public static final int idK3 = 7;
    public static final int idK4 = 8;
    public static final int idK7 = 30;
    public static final int idL = 14;
    /**
     * idK0 is 1 and idL0 is 3, so this run skips 2. A reader expecting the value 2 after idK0
     * would need a different name, such as idd0 or idh0, both of which hold 2.
     */
    public static final int idL0 = 3;
    public static final int idL2 = 3;
    public static final int idL3 = 8;
    public static final int idL4 = 9;
    public static final int idL5 = 0;
    public static final int idL7 = 31;
    public static final int idM = 15;
    public static final int idM0 = 4;
    public static final int idM2 = 4;
    public static final int idM3 = 9;
    public static final int idM4 = 10;
    public static final int idM7 = 32;
    public static final int idN = 16;
    public static final int idN0 = 5;
    public static final int idN2 = 5;
    public static final int idN3 = 10;
    public static final int idN4 = 11;
    public static final int idN5 = 0;
    public static final int idN7 = 33;
    public static final int idO = 17;
    public static final int idO0 = 6;
    public static final int idO2 = 6;
    public static final int idO4 = 12;
    public static final int idO7 = 34;
    public static final int idP = 18;
    public static final int idP0 = 7;
    public static final int idP2 = 7;
    public static final int idP4 = 13;
    public static final int idP5 = 0;
    public static final int idP7 = 35;
    public static final int idQ = 19;
    public static final int idQ0 = 8;
    public static final int idQ2 = 8;
    public static final int idQ4 = 14;
    /**
     * idQ6 through idZ6 hold 0 to 9 without gaps. ida6, idb6 and idc6 further down then repeat 7,
     * 8 and 9.
     */
    public static final int idQ6 = 0;
    public static final int idQ7 = 36;
    public static final int idR = 20;
    public static final int idR0 = 9;
    public static final int idR2 = 9;
    public static final int idR3 = 0;
    /**
     * idC4 through idR4 hold 0 to 15 with no gap and no repeat inside that run. idA4 also holds 4,
     * the same value as idG4.
     */
    public static final int idR4 = 15;
    public static final int idR6 = 1;
    public static final int idR7 = 37;
    public static final int idS = 21;
    public static final int idS0 = 10;
    public static final int idS2 = 10;
    public static final int idS3 = 1;
    public static final int idS6 = 2;
    public static final int idS7 = 38;
    public static final int idT = 22;
    public static final int idT0 = 11;
    public static final int idT2 = 11;
    public static final int idT5 = 0;
    public static final int idT6 = 3;
    public static final int idT7 = 39;
    public static final int idU = 23;
    public static final int idU0 = 12;
    public static final int idU2 = 12;
    public static final int idU3 = 0;
    public static final int idU4 = 1;
    /**
     * From idU5 (1) the names ending in 5 rise by one per declaration through ida5 (7) and on into
     * the lowercase names. The run breaks once at idw5.
     */
    public static final int idU5 = 1;
    public static final int idU6 = 4;
    public static final int idU7 = 40;
    public static final int idV = 24;
    public static final int idV0 = 13;
    public static final int idV1 = 0;
    public static final int idV2 = 13;
    public static final int idV3 = 1;
    public static final int idV4 = 2;
    public static final int idV5 = 2;
    public static final int idV6 = 5;
    public static final int idV7 = 41;
    public static final int idW = 25;
    public static final int idW0 = 14;
    public static final int idW1 = 1;
    public static final int idW2 = 14;
    public static final int idW4 = 3;
    public static final int idW5 = 3;
    public static final int idW6 = 6;
    public static final int idW7 = 42;
    public static final int idX = 26;
    public static final int idX0 = 15;
    public static final int idX2 = 15;
    public static final int idX4 = 4;
    public static final int idX5 = 4;
    public static final int idX6 = 7;
    public static final int idX7 = 43;
    public static final int idY0 = 16;
    public static final int idY2 = 16;
    public static final int idY3 = 0;
    public static final int idY4 = 5;
    public static final int idY5 = 5;
    public static final int idY6 = 8;
    public static final int idY7 = 44;
    public static final int idZ0 = 17;
    public static final int idZ1 = 0;
    /**
     * idY2 is 16 and idZ2 is 19, so the run from idI2 (0) to idY2 skips 17 and 18.
     */
    public static final int idZ2 = 19;
    public static final int idZ3 = 1;
    public static final int idZ4 = 6;
    public static final int idZ5 = 6;
    public static final int idZ6 = 9;
    public static final int idZ7 = 45;
    public static final int ida1 = 18;
    public static final int ida3 = 20;
    public static final int ida4 = 2;
    public static final int ida5 = 7;
    public static final int ida6 = 7;
    /**
     * ida7, idb7 and idc7 step by two (10, 12, 14) rather than by one. They repeat values that
     * idq7, ids7 and idu7 also hold.
     */
    public static final int ida7 = 10;
    public static final int ida8 = 46;
    public static final int idb0 = 0;
    public static final int idb1 = 19;
    public static final int idb3 = 21;
    public static final int idb5 = 8;
    public static final int idb6 = 8;
    public static final int idb7 = 12;
    public static final int idb8 = 47;
    public static final int idc0 = 1;
    public static final int idc1 = 20;
    public static final int idc4 = 0;
    public static final int idc5 = 9;
    public static final int idc6 = 9;
    public static final int idc7 = 14;
    public static final int idc8 = 48;
    public static final int idd0 = 2;
    public static final int idd1 = 21;
    public static final int idd3 = 0;
    public static final int idd4 = 1;
    public static final int idd5 = 10;
    public static final int idd8 = 49;
    public static final int ide1 = 22;
    public static final int ide2 = 0;
    public static final int ide3 = 1;
    public static final int ide4 = 2;
    public static final int ide5 = 11;
    public static final int ide6 = 0;
    public static final int ide7 = 0;
    public static final int ide8 = 50;
    public static final int idf0 = 0;
    public static final int idf1 = 23;
    public static final int idf2 = 1;
    public static final int idf3 = 2;
    public static final int idf5 = 12;
    public static final int idf6 = 1;
    public static final int idf8 = 51;
    public static final int idg0 = 1;
    public static final int idg1 = 24;
    public static final int idg2 = 2;
    public static final int idg3 = 3;
    public static final int idg5 = 13;
    public static final int idg6 = 2;
    /**
     * ide7 and idg7 both hold 0. From idh7 the names ending in 7 rise by one through idz7 (19) and
     * continue through idA7 (20) to idZ7 (45).
     */
    public static final int idg7 = 0;
    public static final int idg8 = 52;
    public static final int idh0 = 2;
    public static final int idh1 = 25;
    public static final int idh4 = 0;
    public static final int idh5 = 14;
    public static final int idh6 = 3;
    public static final int idh7 = 1;
    public static final int idh8 = 53;
    public static final int idi0 = 3;
    public static final int idi1 = 26;
    public static final int idi3 = 1;
    public static final int idi4 = 1;
    public static final int idi5 = 15;
    public static final int idi6 = 4;
    public static final int idi7 = 2;
    public static final int idi8 = 54;
    public static final int idj0 = 4;
    public static final int idj1 = 27;
    public static final int idj3 = 2;
    public static final int idj4 = 2;
    public static final int idj5 = 16;
    public static final int idj6 = 5;
    public static final int idj7 = 3;
    public static final int idj8 = 55;
    public static final int idk0 = 5;
    public static final int idk1 = 28;
    public static final int idk3 = 3;
    public static final int idk4 = 3;
    public static final int idk5 = 17;
    public static final int idk6 = 6;
    public static final int idk7 = 4;
    public static final int idk8 = 56;
    public static final int idl0 = 6;
    public static final int idl1 = 29;
    public static final int idl3 = 4;
    public static final int idl4 = 4;
    public static final int idl5 = 18;
    /**
     * idk6 is 6 and idl6 is 9, so the run starting at ide6 (0) skips 7 and 8 before idm6 takes 10.
     */
    public static final int idl6 = 9;
    public static final int idl7 = 5;
    public static final int idl8 = 57;
    public static final int idm0 = 7;
    public static final int idm1 = 30;
    public static final int idm3 = 5;
    public static final int idm5 = 19;
    public static final int idm6 = 10;
    public static final int idm7 = 6;
    public static final int idm8 = 58;
    /**
     * idn, ido and idp (0, 1, 2) repeat exactly the values of idx, idy and idz declared further
     * down.
     */
    public static final int idn = 0;
    public static final int idn0 = 8;
    public static final int idn1 = 31;
    public static final int idn3 = 7;
    public static final int idn5 = 20;
    public static final int idn7 = 7;
    public static final int idn8 = 59;
    public static final int ido = 1;
    public static final int ido0 = 9;
    public static final int ido1 = 32;
    public static final int ido3 = 8;
    public static final int ido5 = 21;
    public static final int ido6 = 2;
    public static final int ido7 = 8;
    public static final int ido8 = 60;
    public static final int idp = 2;
    public static final int idp0 = 10;
    public static final int idp1 = 33;
    public static final int idp3 = 9;
    public static final int idp5 = 22;
    public static final int idp6 = 3;
    public static final int idp7 = 9;
    public static final int idp8 = 61;
    public static final int idq0 = 11;
    public static final int idq1 = 34;
    public static final int idq3 = 10;
    public static final int idq5 = 23;
    public static final int idq6 = 4;
    public static final int idq7 = 10;
    /**
     * idp8 is 61 and idq8 is 64, so 62 and 63 are skipped, and the run continues to 73 at idz8,
     * the largest scalar here. With idg7 (0), idh7 through idZ7 (1 to 45) and ida8 through idp8
     * (46 to 61), every integer from 0 to 73 except 62 and 63 has a name in this family.
     */
    public static final int idq8 = 64;
    public static final int idr0 = 12;
    public static final int idr1 = 35;
    public static final int idr5 = 24;
    public static final int idr6 = 5;
    public static final int idr7 = 11;
    public static final int idr8 = 65;
    public static final int ids0 = 13;
    public static final int ids1 = 36;
    public static final int ids3 = 0;
    public static final int ids5 = 25;
    public static final int ids6 = 6;
    public static final int ids7 = 12;
    public static final int ids8 = 66;
    public static final int idt0 = 14;
    public static final int idt1 = 37;
    public static final int idt3 = 1;
    public static final int idt5 = 26;
    public static final int idt7 = 13;
    public static final int idt8 = 67;
    public static final int idu0 = 15;
    /**
     * idt1 is 37 and idu1 is 39, so the run that starts at ida1 (18) skips 38 before ending at
     * idw1 (41).
     */
    public static final int idu1 = 39;
    public static final int idu3 = 2;
    public static final int idu5 = 27;
    public static final int idu7 = 14;
    public static final int idu8 = 68;
    public static final int idv0 = 16;
    public static final int idv1 = 40;
    public static final int idv3 = 3;
    public static final int idv5 = 28;
    public static final int idv7 = 15;
    public static final int idv8 = 69;
    public static final int idw0 = 17;
    public static final int idw1 = 41;
    public static final int idw3 = 4;
    public static final int idw4 = 0;
    /**
     * idv5 is 28 and idw5 is 31, so this run skips 29 and 30, then continues through idz5 (34) to
     * idA5 (35).
     */
    public static final int idw5 = 31;
    public static final int idw6 = 0;
    public static final int idw7 = 16;
    public static final int idw8 = 70;
    public static final int idx = 0;
    public static final int idx0 = 18;
    public static final int idx3 = 5;
    public static final int idx4 = 1;
    public static final int idx5 = 32;
    public static final int idx6 = 1;
    public static final int idx7 = 17;
    public static final int idx8 = 71;
    public static final int idy = 1;
    public static final int idy0 = 19;
    public static final int idy3 = 6;
    public static final int idy4 = 2;
    public static final int idy5 = 33;
    public static final int idy6 = 2;
    public static final int idy7 = 18;
    public static final int idy8 = 72;
    public static final int idz = 2;
    public static final int idz0 = 20;
    public static final int idz3 = 7;
    public static final int idz4 = 3;
    public static final int idz5 = 34;
    public static final int idz6 = 3;
    public static final int idz7 = 19;
    public static final int idz8 = 73;
    /**
     * Each array field is a final reference to a mutable int array. final fixes only which array
     * the field points to, and every reader gets that same instance, so a write to an element is
     * seen by all of them. attrsa holds 29 entries in ascending order, so its valid indices are 0
     * to 28. An entry's index is its position, so inserting or removing a value shifts the index
     * of every entry after it.
     */
    public static final int[] attrsa = {2130968657, 2130968664, 2130968665, 2130968927, 2130968928, 2130968929,
            2130968930, 2130968931, 2130968932, 2130968974, 2130968997, 2130968998, 2130969033, 2130969159, 2130969167,
            2130969175, 2130969176, 2130969180, 2130969200, 2130969223, 2130969366, 2130969503, 2130969565, 2130969573,
            2130969574, 2130969723, 2130969727, 2130969869, 2130969883};
    /**
     * With a single entry, 0 is the only valid index. The same value also opens attrsP1, attrsT4
     * and attrsu2, each at index 0.
     */
    public static final int[] attrsb = {16842931};
    public static final int[] attrsc = {16843071};
    /**
     * Zero length: any index, 0 included, throws ArrayIndexOutOfBoundsException, and a loop over
     * the array runs no iterations. attrsq below has the same contents but is a distinct array
     * object.
     */
    public static final int[] attrsd = new int[0];
    /**
     * Five of these six entries also appear in attrsa, but at other positions. For example,
     * 2130969883 is index 5 here and index 28 in attrsa, so an index means something only together
     * with its own array.
     */
    public static final int[] attrse = {2130968657, 2130968664, 2130968828, 2130969159, 2130969727, 2130969883};
    public static final int[] attrsf = {2130969062, 2130969207};
    public static final int[] attrsg = {16842994, 2130968735, 2130968738, 2130969354, 2130969355, 2130969498,
            2130969654, 2130969674};
    /**
     * Holds the same six values in the same order as attrsI6, yet the two are separate objects.
     * attrsh == attrsI6 is false while Arrays.equals(attrsh, attrsI6) is true, and writing into
     * one leaves the other unchanged.
     */
    public static final int[] attrsh = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16842960 comes first, so 16843161 is index 1 here. It is index 0 in attrsj and the only
     * entry of attrsJ6.
     */
    public static final int[] attrsi = {16842960, 16843161};
    public static final int[] attrsj = {16843161, 16843849, 16843850, 16843851};
    /**
     * Nine entries. The value 2130969033 sits at index 3 here, at index 12 in attrsa, and at index
     * 0 in attrsS1, where it is the only entry.
     */
    public static final int[] attrsk = {16842964, 16843919, 16844096, 2130969033, 2130969063, 2130969343, 2130969344,
            2130969345, 2130969713};
    public static final int[] attrsl = {2130969704, 2130969705, 2130969709, 2130969710};
    /**
     * Its three values are consecutive integers, as are those of attrsF0 (11 values), attrsb2 (7),
     * attrsy2 (6), attrsp4 (6), attrsu4 (3), attrsu6 (3) and attrsU1 (2). In each of these, an
     * entry's index equals its value minus the first entry: in attrsF0, 2130968764 minus
     * 2130968759 gives index 5.
     */
    public static final int[] attrsm = {2130969338, 2130969339, 2130969340};
    public static final int[] attrsq = new int[0];
    public static final int[] attrsr = {16843033, 2130969692, 2130969866, 2130969867};
    public static final int[] attrss = {16843074, 2130969859, 2130969860, 2130969861};
    public static final int[] attrst = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 entries, so the valid indices are 0 to 21. The values 2130969134, 2130969143, 2130969774
     * and 2130969829 sit at indices 16, 17, 20 and 21 here, but at indices 12 to 15 in attrsP6,
     * where they are the last four of its 16 entries.
     */
    public static final int[] attrsu = {16842804, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653,
            2130969013, 2130969014, 2130969015, 2130969016, 2130969018, 2130969019, 2130969020, 2130969021, 2130969037,
            2130969096, 2130969134, 2130969143, 2130969253, 2130969347, 2130969774, 2130969829};
    /**
     * 127 entries, indices 0 to 126, in ascending order. Sorted order lets Arrays.binarySearch
     * return the position of a present value, or a negative number for an absent one. Reordering
     * the entries would break such searches and would change the position of every moved value.
     */
    public static final int[] attrsv = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
            2130968611, 2130968616, 2130968620, 2130968621, 2130968622, 2130968623, 2130968647, 2130968707, 2130968727,
            2130968728, 2130968729, 2130968730, 2130968731, 2130968740, 2130968741, 2130968775, 2130968786, 2130968841,
            2130968842, 2130968843, 2130968845, 2130968846, 2130968847, 2130968848, 2130968873, 2130968875, 2130968897,
            2130968942, 2130968994, 2130968995, 2130968996, 2130969003, 2130969008, 2130969026, 2130969027, 2130969030,
            2130969031, 2130969032, 2130969175, 2130969193, 2130969350, 2130969351, 2130969352, 2130969353, 2130969356,
            2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969532,
            2130969533, 2130969534, 2130969564, 2130969566, 2130969581, 2130969583, 2130969584, 2130969585, 2130969623,
            2130969624, 2130969625, 2130969626, 2130969684, 2130969685, 2130969738, 2130969797, 2130969799, 2130969800,
            2130969801, 2130969803, 2130969804, 2130969805, 2130969806, 2130969817, 2130969818, 2130969886, 2130969887,
            2130969889, 2130969890, 2130969942, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962,
            2130969963, 2130969964, 2130969965, 2130969966};
    /**
     * 27 entries, indices 0 to 26. 2130968672 is at index 6 and the next entry, 2130968674, is at
     * index 7, because 2130968673 is not in the array; a value's index cannot be worked out from
     * its size alone.
     */
    public static final int[] attrsw = {2130968645, 2130968658, 2130968668, 2130968669, 2130968670, 2130968671,
            2130968672, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681,
            2130968682, 2130968683, 2130968684, 2130969177, 2130969178, 2130969252, 2130969427, 2130969432, 2130969511,
            2130969513, 2130969940, 2130969941};
    /**
     * attrsY and attrsy1 are different fields because Java names are case-sensitive. attrsY has
     * ten entries and attrsy1 has three, and they share no value.
     */
    public static final int[] attrsY = {16843065, 2130969164, 2130969201, 2130969206, 2130969442, 2130969643,
            2130969645, 2130969899, 2130969902, 2130969909};
    /**
     * 17 entries, indices 0 to 16. 2130969033 is index 2 here, another position for the value that
     * attrsa, attrsk and attrsS1 also hold.
     */
    public static final int[] attrsZ = {2130968619, 2130968666, 2130969033, 2130969081, 2130969082, 2130969083,
            2130969084, 2130969085, 2130969086, 2130969087, 2130969168, 2130969437, 2130969502, 2130969524, 2130969526,
            2130969527, 2130969595};
    public static final int[] attrsa0 = {16843072, 2130968917, 2130969217, 2130969630, 2130969638};
    /**
     * 24 entries. The array holds 2130969524, 2130969526, 2130969527 and 2130969531 but not
     * 2130969529, which attrsm2 includes. So 2130969531 is index 20 here and index 7 in attrsm2.
     */
    public static final int[] attrse0 = {16843039, 16843040, 16843840, 2130968666, 2130968693, 2130968694, 2130968695,
            2130968696, 2130968697, 2130968699, 2130968700, 2130968701, 2130968702, 2130969152, 2130969374, 2130969375,
            2130969376, 2130969524, 2130969526, 2130969527, 2130969531, 2130969630, 2130969638, 2130969642};
    public static final int[] attrsC0 = {2130968626};
    public static final int[] attrsD0 = {2130969580, 2130969641};
    /**
     * 13 entries. Index 0 holds 16843071, the only value of attrsc. Of the run 2130968933 to
     * 2130968939, the values 935 and 938 are left out here, while attrsd6 keeps all seven.
     */
    public static final int[] attrsE0 = {16843071, 16843072, 2130968751, 2130968752, 2130968753, 2130968755,
            2130968756, 2130968757, 2130968933, 2130968934, 2130968936, 2130968937, 2130968939};
    public static final int[] attrsF0 = {2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764,
            2130968765, 2130968766, 2130968767, 2130968768, 2130968769};
    public static final int[] attrsH0 = {16843016, 2130968772, 2130968773, 2130968774};
    /**
     * 42 entries, indices 0 to 41. Its first seven values are the small ones, and the larger
     * values start at index 7.
     */
    public static final int[] attrsI0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968778, 2130968779, 2130968783, 2130968784, 2130968787, 2130968788, 2130968789, 2130968791, 2130968792,
            2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968802, 2130968803, 2130968804, 2130968806,
            2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130969049, 2130969165,
            2130969181, 2130969185, 2130969604, 2130969630, 2130969638, 2130969651, 2130969819, 2130969834};
    public static final int[] attrsx1 = {2130968777, 2130968798, 2130968799, 2130968800, 2130969627, 2130969675,
            2130969676};
    public static final int[] attrsy1 = {2130969202, 2130969204, 2130969205};
    public static final int[] attrsz1 = {2130968817, 2130968820};
    public static final int[] attrsC1 = {2130968818, 2130969405, 2130969628};
    /**
     * 24 entries, indices 0 to 23.
     */
    public static final int[] attrsG1 = {2130968832, 2130968833, 2130968834, 2130968940, 2130969065, 2130969066,
            2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969080, 2130969145, 2130969431,
            2130969612, 2130969614, 2130969714, 2130969869, 2130969871, 2130969872, 2130969879, 2130969882, 2130969885};
    public static final int[] attrsH1 = {2130969268, 2130969269};
    public static final int[] attrsI1 = {16843173, 16843551, 16844359, 2130968627, 2130969248};
    public static final int[] attrsJ1 = {16843015, 2130968732, 2130968742, 2130968743};
    /**
     * 124 entries, indices 0 to 123. attrsN1 shares most of these values but adds and drops some,
     * so the same value usually has a different index in the two arrays. For example, 16843551 is
     * index 13 here and index 15 in attrsN1, because attrsN1 inserts 16843189 and 16843190 before
     * it.
     */
    public static final int[] attrsK1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968631, 2130968634, 2130968688, 2130968689, 2130968690, 2130968771, 2130968922, 2130968923, 2130969012,
            2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122,
            2130969123, 2130969124, 2130969125, 2130969126, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132,
            2130969155, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
            2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286,
            2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
            2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
            2130969314, 2130969315, 2130969317, 2130969318, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969327, 2130969328, 2130969331, 2130969342, 2130969492, 2130969493, 2130969540, 2130969548, 2130969557,
            2130969575, 2130969576, 2130969577, 2130969912, 2130969914, 2130969916, 2130969947};
    public static final int[] attrsL1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
            16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968688, 2130968689,
            2130968690, 2130968771, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968919, 2130968922,
            2130968923, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121,
            2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969128, 2130969129, 2130969130, 2130969131,
            2130969132, 2130969155, 2130969261, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
            2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
            2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315, 2130969317, 2130969318, 2130969322, 2130969323, 2130969324,
            2130969325, 2130969326, 2130969327, 2130969328, 2130969331, 2130969336, 2130969342};
    public static final int[] attrsM1 = {2130968925, 2130969552};
    /**
     * Starts with the same thirteen values as attrsK1, so indices 0 to 12 agree between the two
     * arrays. From index 13 onward, positions differ.
     */
    public static final int[] attrsN1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130968631, 2130968634, 2130968688, 2130968689, 2130968690, 2130968771, 2130968918,
            2130968922, 2130968923, 2130968992, 2130969012, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
            2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969128,
            2130969129, 2130969130, 2130969131, 2130969132, 2130969155, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969289, 2130969290, 2130969291, 2130969292,
            2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
            2130969312, 2130969313, 2130969314, 2130969315, 2130969317, 2130969318, 2130969322, 2130969323, 2130969324,
            2130969325, 2130969326, 2130969327, 2130969328, 2130969331, 2130969342, 2130969492, 2130969493, 2130969540,
            2130969548, 2130969557, 2130969577, 2130969914, 2130969916};
    public static final int[] attrsO1 = {2130969247, 2130969712};
    public static final int[] attrsP1 = {16842931, 2130969265, 2130969266, 2130969267, 2130969316, 2130969329,
            2130969330};
    public static final int[] attrsQ1 = {2130968644, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972,
            2130968973, 2130968975, 2130968976, 2130968977, 2130969439};
    public static final int[] attrsR1 = {2130968641, 2130968642, 2130968685, 2130968840, 2130969017, 2130969151,
            2130969683, 2130969840};
    public static final int[] attrsS1 = {2130969033};
    /**
     * Seven entries. Here 2130969033 is at index 1.
     */
    public static final int[] attrsT1 = {2130968831, 2130969033, 2130969073, 2130969074, 2130969165, 2130969651,
            2130969664};
    public static final int[] attrsU1 = {2130968691, 2130968692};
    public static final int[] attrsX1 = {16842766, 2130968666, 2130968667, 2130968706, 2130969033, 2130969049,
            2130969088, 2130969089, 2130969165, 2130969179, 2130969429, 2130969571, 2130969604, 2130969630, 2130969638,
            2130969651, 2130969933};
    /**
     * Holds only the first value of attrsU1. Both arrays place that value at index 0, and
     * attrsU1's second value is reachable only at index 1 there.
     */
    public static final int[] attrsY1 = {2130968691};
    public static final int[] attrsa2 = {2130969234, 2130969348};
    public static final int[] attrsb2 = {2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
            2130969141};
    public static final int[] attrsc2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969133, 2130969142,
            2130969143, 2130969144, 2130969921};
    public static final int[] attrsd2 = {16843017, 16843264, 2130969147};
    public static final int[] attrsh2 = {16842755, 16842960, 16842961};
    /**
     * attrsh2 without its middle value, so 16842961 moves from index 2 in attrsh2 to index 1 here.
     * An index taken from one of these arrays cannot be reused with the other.
     */
    public static final int[] attrsi2 = {16842755, 16842961};
    public static final int[] attrsj2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrsk2 = {16843173, 16844052};
    public static final int[] attrsl2 = {2130968629, 2130968703, 2130968725, 2130968941, 2130968963, 2130969194,
            2130969195, 2130969196, 2130969197, 2130969522, 2130969606, 2130969607, 2130969609, 2130969950};
    public static final int[] attrsm2 = {2130969374, 2130969375, 2130969376, 2130969524, 2130969526, 2130969527,
            2130969529, 2130969531};
    /**
     * 19 entries. Unlike attrso2 and attrsq2, it includes 16843552, 16843553 and 2130969912, so
     * its later entries sit at higher indices than theirs.
     */
    public static final int[] attrsn2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968967, 2130969148, 2130969492, 2130969494,
            2130969912, 2130969914, 2130969916};
    public static final int[] attrso2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968967, 2130969148, 2130969492, 2130969494, 2130969914, 2130969916,
            2130969952, 2130969953, 2130969954, 2130969955, 2130969956};
    public static final int[] attrsp2 = {2130968967, 2130969012, 2130969148, 2130969245, 2130969494, 2130969540,
            2130969543, 2130969544, 2130969545, 2130969546, 2130969677, 2130969914};
    /**
     * Same length (21) and the same first 16 entries as attrso2. It ends with 2130969951 to
     * 2130969955, where attrso2 ends with 2130969952 to 2130969956, so 2130969952 is index 17 here
     * and index 16 in attrso2.
     */
    public static final int[] attrsq2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968967, 2130969148, 2130969492, 2130969494, 2130969914, 2130969916,
            2130969951, 2130969952, 2130969953, 2130969954, 2130969955};
    public static final int[] attrsr2 = {2130969148, 2130969494, 2130969495, 2130969496, 2130969514, 2130969516,
            2130969517, 2130969918, 2130969919, 2130969920, 2130969944, 2130969945, 2130969946};
    public static final int[] attrss2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130968688, 2130968689, 2130968690, 2130968771, 2130968922, 2130968923, 2130969155,
            2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
            2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296,
            2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969305, 2130969306,
            2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315,
            2130969317, 2130969318, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
            2130969331, 2130969342, 2130969428, 2130969434, 2130969441, 2130969445};
    public static final int[] attrst2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968998, 2130969006,
            2130969435, 2130969649};
    public static final int[] attrsu2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] attrsv2 = {2130969199, 2130969203, 2130969908};
    public static final int[] attrsw2 = {16843436, 16843437};
    public static final int[] attrsx2 = {2130968659, 2130968660, 2130968661, 2130968662, 2130968666};
    public static final int[] attrsy2 = {2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382};
    public static final int[] attrsz2 = {16843296, 16843916, 2130969025, 2130969670, 2130969671, 2130969672,
            2130969673};
    /**
     * 22 entries. 2130968666 and 2130968667 sit at indices 6 and 7.
     */
    public static final int[] attrsH2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968666,
            2130968667, 2130968951, 2130969033, 2130969180, 2130969182, 2130969183, 2130969184, 2130969186, 2130969187,
            2130969604, 2130969630, 2130969638, 2130969715, 2130969716, 2130969884};
    public static final int[] attrsc3 = {16842766, 2130968776, 2130969627, 2130969676};
    public static final int[] attrsh3 = {16843277, 2130968666, 2130968980, 2130968981, 2130968982, 2130968983,
            2130969508, 2130969582, 2130969967, 2130969968, 2130969969};
    public static final int[] attrsr3 = {16843191, 16843192, 16843193, 16843194, 2130969215, 2130969227, 2130969228,
            2130969235, 2130969236, 2130969241};
    public static final int[] attrsC3 = {16843237, 2130968754, 2130968778, 2130968780, 2130968781, 2130968782,
            2130968783, 2130969604, 2130969630, 2130969638, 2130969706, 2130969715, 2130969716};
    public static final int[] attrsD3 = {16843015, 2130968732, 2130968734, 2130968736, 2130968737, 2130968742,
            2130968770, 2130968785, 2130969051, 2130969058, 2130969935};
    public static final int[] attrsO3 = {2130969707, 2130969708};
    public static final int[] attrsP3 = {2130968999, 2130969004, 2130969005, 2130969007, 2130969254};
    /**
     * Both entries also appear in attrsD3, at indices 5 and 10 of its 11 entries. 2130969935 is
     * also the only entry of attrsM6.
     */
    public static final int[] attrsQ3 = {2130968742, 2130969935};
    /**
     * The pair 2130969630, 2130969638 recurs as adjacent entries in many arrays. In attrsH2, for
     * example, they sit at indices 17 and 18.
     */
    public static final int[] attrsT3 = {2130969630, 2130969638};
    public static final int[] attrsW3 = {2130969844, 2130969845, 2130969846, 2130969847, 2130969903, 2130969904,
            2130969905};
    public static final int[] attrsX3 = {16843958, 16844159, 2130969347};
    /**
     * Differs from attrsX3 only in its first entry, so indices 1 and 2 hold the same values in
     * both arrays.
     */
    public static final int[] attrsb4 = {16842804, 16844159, 2130969347};
    public static final int[] attrsf4 = {2130968666, 2130968819, 2130969246};
    public static final int[] attrsg4 = {2130969367, 2130969369, 2130969502, 2130969724, 2130969870};
    public static final int[] attrsm4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] attrsn4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968628,
            2130968926, 2130969186, 2130969187, 2130969512, 2130969644, 2130969892};
    public static final int[] attrso4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969570, 2130969717};
    public static final int[] attrsp4 = {2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451};
    public static final int[] attrsq4 = {2130968631, 2130968634, 2130969012, 2130969491, 2130969493, 2130969540,
            2130969575, 2130969576, 2130969577, 2130969914};
    public static final int[] attrsr4 = {2130969515, 2130969518};
    public static final int[] attrss4 = {2130968638, 2130968964, 2130969261, 2130969452, 2130969492, 2130969652};
    public static final int[] attrst4 = {2130968984, 2130969262};
    public static final int[] attrsu4 = {2130969771, 2130969772, 2130969773};
    public static final int[] attrsv4 = {16843093, 16843097, 16843173, 2130969373, 2130969630};
    public static final int[] attrsB4 = {2130968615, 2130968666, 2130969033, 2130969213, 2130969214, 2130969219,
            2130969220, 2130969224, 2130969225, 2130969226, 2130969238, 2130969239, 2130969240, 2130969241, 2130969251,
            2130969436};
    public static final int[] attrsS4 = {2130969158, 2130969222, 2130969438, 2130969524, 2130969529, 2130969531,
            2130969630, 2130969638};
    /**
     * 36 entries, indices 0 to 35. Like attrsb, it opens with 16842931 at index 0.
     */
    public static final int[] attrsT4 = {16842931, 16842964, 16842973, 16843039, 2130968709, 2130969004, 2130969005,
            2130969023, 2130969033, 2130969158, 2130969214, 2130969216, 2130969218, 2130969219, 2130969220, 2130969221,
            2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969237,
            2130969239, 2130969241, 2130969242, 2130969436, 2130969630, 2130969638, 2130969718, 2130969719, 2130969720,
            2130969721, 2130969893};
    public static final int[] attrsB5 = {2130968816, 2130969769};
    public static final int[] attrsC5 = {2130968646, 2130969009, 2130969010, 2130969011, 2130969346, 2130969424,
            2130969433, 2130969497, 2130969506, 2130969520, 2130969605, 2130969687, 2130969688, 2130969689, 2130969690,
            2130969691, 2130969894, 2130969895, 2130969896};
    public static final int[] attrsD5 = {16843126, 16843465, 2130969521};
    public static final int[] attrsE5 = {2130969703};
    public static final int[] attrsF5 = {16842972, 16843551, 2130969304, 2130969492, 2130969947};
    public static final int[] attrsG5 = {2130969405};
    public static final int[] attrsI5 = {2130969443, 2130969939};
    public static final int[] attrsJ5 = {2130969523, 2130969530};
    public static final int[] attrsK5 = {16842948, 16842987, 16842993, 2130969090, 2130969091, 2130969092,
            2130969093, 2130969094, 2130969263, 2130969602, 2130969682, 2130969693};
    public static final int[] attrsM5 = {2130969208};
    public static final int[] attrsO5 = {2130968698};
    public static final int[] attrsQ5 = {16842804, 16843087, 16843088, 2130968666, 2130968985, 2130968987, 2130969033,
            2130969146, 2130969166, 2130969502, 2130969715, 2130969716, 2130969868};
    /**
     * 29 entries, indices 0 to 28. The seven smaller values occupy indices 0 to 6.
     */
    public static final int[] attrsR5 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968632, 2130968633, 2130968648, 2130968656, 2130968666, 2130968821, 2130968916, 2130968986, 2130969153,
            2130969158, 2130969166, 2130969188, 2130969260, 2130969578, 2130969579, 2130969620, 2130969621, 2130969622,
            2130969722, 2130969733, 2130969934, 2130969948};
    public static final int[] attrsS5 = {2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968952,
            2130968953, 2130968954, 2130968955, 2130968956};
    public static final int[] attrsd6 = {2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938,
            2130968939, 2130969630, 2130969638, 2130969715, 2130969716};
    public static final int[] attrsn6 = {16843039, 16843040, 16843840, 2130968666, 2130968693, 2130968945, 2130969630,
            2130969638};
    /**
     * 30 entries, indices 0 to 29.
     */
    public static final int[] attrst6 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969156, 2130969157,
            2130969249, 2130969250, 2130969444, 2130969841, 2130969842, 2130969843, 2130969848, 2130969849, 2130969850,
            2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969862, 2130969863, 2130969864, 2130969899,
            2130969900, 2130969901, 2130969906, 2130969907, 2130969908};
    public static final int[] attrsu6 = {2130969679, 2130969680, 2130969681};
    public static final int[] attrsv6 = {16843039, 2130968613, 2130968635, 2130968663, 2130968666, 2130968667,
            2130969033, 2130969425, 2130969630, 2130969638};
    public static final int[] attrsG6 = {16842930, 16843126, 16843131, 16843362, 2130969565};
    public static final int[] attrsH6 = {16842960, 2130968924};
    public static final int[] attrsI6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrsJ6 = {16843161};
    public static final int[] attrsK6 = {2130968988};
    public static final int[] attrsL6 = {16843044, 16843045, 16843074, 2130969653, 2130969686, 2130969736, 2130969737,
            2130969739, 2130969851, 2130969852, 2130969853, 2130969898, 2130969910, 2130969911};
    public static final int[] attrsM6 = {2130969935};
    public static final int[] attrsN6 = {16842754, 16842994, 16843087};
    /**
     * 27 entries drawn from 2130969740 to 2130969768, with 2130969762 and 2130969765 absent. An
     * entry's index is its offset from 2130969740, minus one from 2130969763 on and minus two from
     * 2130969766 on. So 2130969768 gives 28 minus 2, which is index 26, the last one.
     */
    public static final int[] attrsO6 = {2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745,
            2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754,
            2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969763, 2130969764,
            2130969766, 2130969767, 2130969768};
    public static final int[] attrsP6 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130969134, 2130969143, 2130969774, 2130969829};
    public static final int[] attrsd7 = {2130969824};
    /**
     * 74 entries, so the valid indices are 0 to 73. That top index equals idz8, the largest scalar
     * constant above.
     */
    public static final int[] attrsf7 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722,
            2130968723, 2130968724, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968965,
            2130968966, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046,
            2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969059, 2130969060, 2130969064,
            2130969160, 2130969161, 2130969162, 2130969163, 2130969171, 2130969172, 2130969173, 2130969174, 2130969535,
            2130969536, 2130969537, 2130969538, 2130969539, 2130969549, 2130969550, 2130969551, 2130969567, 2130969568,
            2130969569, 2130969630, 2130969638, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701,
            2130969702, 2130969730, 2130969731, 2130969732};
    public static final int[] attrsA8 = {16842804, 2130969047, 2130969048};
    /**
     * 30 entries. 2130968927 to 2130968932 occupy indices 5 to 10 here, but indices 3 to 8 in
     * attrsa.
     */
    public static final int[] attrsE8 = {16842927, 16843072, 2130968733, 2130968829, 2130968830, 2130968927,
            2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969366, 2130969368, 2130969426, 2130969436,
            2130969500, 2130969501, 2130969565, 2130969723, 2130969725, 2130969726, 2130969869, 2130969873, 2130969874,
            2130969875, 2130969876, 2130969877, 2130969878, 2130969880, 2130969881};
    public static final int[] attrsF8 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968666, 2130969650};
    public static final int[] attrsG8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130969912};
    public static final int[] attrsH8 = {16842960, 2130968654, 2130968920, 2130968921, 2130969028, 2130969262,
            2130969489, 2130969540, 2130969694, 2130969913, 2130969915};
    public static final int[] attrsI8 = {2130968924, 2130969591, 2130969592, 2130969593, 2130969594};
    public static final int[] attrsJ8 = {16842752, 16842970, 2130969525, 2130969528, 2130969839};
    /**
     * Its last two values also appear next to each other in attrsX1, at indices 1 and 2, and in
     * attrsH2, at indices 6 and 7.
     */
    public static final int[] attrsK8 = {16842964, 2130968666, 2130968667};
    /**
     * This single value also opens attrsK1, attrsL1, attrsN1 and attrss2, at index 0 in each.
     */
    public static final int[] attrsL8 = {16842948};
    /**
     * Three entries, valid indices 0 to 2. Its first value, 16842960, also opens attrsH6 and
     * attrsH8 at index 0.
     */
    public static final int[] attrsM8 = {16842960, 16842994, 16842995};
}
