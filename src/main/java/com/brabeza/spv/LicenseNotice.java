/*
 * Shows a modal licence message chosen by kind and returns true only for kinds 3 and 7, which also
 * get the information icon; every other kind is shown as a warning.
 */
package com.brabeza.spv;

import javax.swing.JOptionPane;

public class LicenseNotice {

    public static boolean show(int kind) {
        String text;
        switch (kind) {
            case 1:
                text = "No licence file was found.";
                break;
            case 2:
                text = "The licence key is not valid.";
                break;
            case 3:
                text = "This is a permanent licence.";
                break;
            case 4:
                text = "The program runs in demo mode.";
                break;
            // Every kind other than 1 to 4, including 7, shows this text.
            default:
                text = "The licence expires soon.";
                break;
        }
        JOptionPane.showMessageDialog(null, text, "Licence", kind == 3 || kind == 7 ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE);
        return kind == 3 || kind == 7;
    }
}
