/*
 * Shows the main_menu layout as its content view when created, with no further behaviour of its
 * own.
 */
package com.brimemex.prism;

import android.app.Activity;
import android.os.Bundle;

public class Main_menu extends Activity{
    @Override
    public void onCreate(Bundle icicle){
        super.onCreate(icicle);
        setContentView(R.layout.main_menu);
    }
}
