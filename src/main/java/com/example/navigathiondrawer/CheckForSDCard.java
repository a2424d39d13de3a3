/*
 * Reports whether external storage is currently mounted by comparing its state with MEDIA_MOUNTED.
 */
package com.example.navigathiondrawer;

import android.os.Environment;

class CheckForSDCard {
    //Проверяет, подключена ли SD-карта.
    static boolean isSDCardPresent() {
        if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)){
            return true;
        }
        return false;
    }
}
