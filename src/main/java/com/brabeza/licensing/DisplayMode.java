/*
 * Builds a three-entry name table when the class loads and maps option indexes to OptionBase
 * values through it. Each name is made by unmasking a character array, interning it and passing it
 * through StringDecoder.decode. Instances forward their fields to OptionBase. The static
 * getOptionValue turns an index into a name and hands that name to OptionBase.lookup, and the JVM
 * guarantees the table is filled before that method can first run.
 */
package com.brabeza.licensing;

import com.brabeza.spv.StringDecoder;

public class DisplayMode extends OptionBase{
    /**
     * Holds exactly three decoded names once the static block finishes; the option argument of
     * getOptionValue indexes into it.
     */
    public static final String[] names;

    // each entry is XOR-masked with a five-value key before it is looked up
    static {
        String[] arr = new String[3];

        char[] buff = "".toCharArray();
        int len = buff.length;
        int idx = 0;
        // The position modulo 5 picks the key, for example index 7 gives 7 % 5 = 2 and is XORed
        // with 14, while index 4 falls to the default branch and uses 117.
        while (len > idx) {
            switch (idx % 5) {
                case 0:
                    buff[idx] = (char) (buff[idx] ^ 29);
                    break;
                case 1:
                    buff[idx] = (char) (buff[idx] ^ 76);
                    break;
                case 2:
                    buff[idx] = (char) (buff[idx] ^ 14);
                    break;
                case 3:
                    buff[idx] = (char) (buff[idx] ^ 47);
                    break;
                default:
                    buff[idx] = (char) (buff[idx] ^ 117);
                    break;
            }
            idx++;
        }
        // Interning makes equal unmasked text share one String instance before it is decoded.
        String tmp = new String(buff).intern();
        arr[0] = StringDecoder.decode(tmp);

        buff = "".toCharArray();
        len = buff.length;
        idx = 0;
        while (len > idx) {
            switch (idx % 5) {
                case 0:
                    buff[idx] = (char) (buff[idx] ^ 29);
                    break;
                case 1:
                    buff[idx] = (char) (buff[idx] ^ 76);
                    break;
                case 2:
                    buff[idx] = (char) (buff[idx] ^ 14);
                    break;
                case 3:
                    buff[idx] = (char) (buff[idx] ^ 47);
                    break;
                default:
                    buff[idx] = (char) (buff[idx] ^ 117);
                    break;
            }
            idx++;
        }
        tmp = new String(buff).intern();
        arr[1] = StringDecoder.decode(tmp);

        buff = "".toCharArray();
        len = buff.length;
        idx = 0;
        while (len > idx) {
            switch (idx % 5) {
                case 0:
                    buff[idx] = (char) (buff[idx] ^ 29);
                    break;
                case 1:
                    buff[idx] = (char) (buff[idx] ^ 76);
                    break;
                case 2:
                    buff[idx] = (char) (buff[idx] ^ 14);
                    break;
                case 3:
                    buff[idx] = (char) (buff[idx] ^ 47);
                    break;
                default:
                    buff[idx] = (char) (buff[idx] ^ 117);
                    break;
            }
            idx++;
        }
        tmp = new String(buff).intern();
        arr[2] = StringDecoder.decode(tmp);


        // Assigned only after all three slots are filled, so the final field never refers to a
        // partly built array.
        names = arr;
    }

    public DisplayMode(String name, int column, int order, int enumValue) {
        super(name, column, order, enumValue);

        // Only enum value 1 gets the extra setOption call with 4, and every other value skips it.
        switch (enumValue) {
            case 1:
                super.setOption(enumValue, 4);
                break;
        }
    }

    /**
     * option must be 0, 1 or 2, and any other value throws ArrayIndexOutOfBoundsException before
     * OptionBase.lookup is reached.
     */
    public static int getOptionValue(int option) {
        return OptionBase.lookup(names[option]);
    }
}
